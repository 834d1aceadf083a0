/*
 * Shows a teacher's review of one student work, fetched by comment id through a presenter that
 * reports back through the view callbacks. The student's recording plays through
 * MediaPlayerManager, with a one-second Rx timer showing elapsed time. The teacher's comment audio
 * plays through AudioPlayer, whose handler messages send progress positions to the presenter,
 * while drawing actions arrive through onEvent and are replayed on the DrawboardView.
 * mCurrentPosition, isshowlinian and the timer counter cont are shared across these paths.
 * initgetView must run before any other view access, and the click listeners only exist after the
 * data has loaded.
 */
package com.drabero.main.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drabero.component.base.BaseActivity
import com.drabero.component.util.MMKVUtil
import com.drabero.component.util.MediaPlayerManager
import com.drabero.component.util.SystemUtil
import com.drabero.component.util.TimeUtil
import com.drabero.main.R
import com.drabero.main.model.bean.WorkReviewPagBean
import com.drabero.main.mvp.controller.IWorkReviewController
import com.drabero.main.presenter.WorkReviewPagePersenter
import com.drabero.main.util.AudioPlayer
import com.drabero.main.util.HandlerUtils
import com.drabero.main.widget.drawboard.ClassActionInfo
import com.drabero.main.widget.drawboard.DrawboardView
import com.drabero.network.utils.RxUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class WorkReviewPageActivity : BaseActivity(), IWorkReviewController.viewPage, MediaPlayerManager.OnPlayListener {

    private var mRealAge = ""
    /**
     * Command tags passed to the presenter's audio calls and matched in getAudioPlayer; linian and
     * dianping pick the branch taken in switchType.
     */
    private val start = "STOP"
    private val pause = "PAUSE"
    private val resume = "RESUME"
    private val linian = "LINIAN"
    private val dianping = "DIANPING"
    private lateinit var taskCommentId: String
    private var playType = ""
    private lateinit var iv_back: ImageView
    private var strUserName = ""
    private var age = ""
    /**
     * Last playback position of the teacher audio, set from MSG_PROGRESS; -1 means not started or
     * finished, and the play click uses it to choose between start and resume.
     */
    private var mCurrentPosition = -1
    private lateinit var mPresenter: IWorkReviewController.persenterPage
    private lateinit var mAudioPlayer: AudioPlayer
    private var mHandler: Handler? = null
    private var mItemFrameWidth = 0
    private var mItemImageWidth = 0
    private var mItemWidth = 0

    //控件
    private lateinit var ll_linian: LinearLayout
    private lateinit var iv_gif: ImageView
    private lateinit var tv_lin: TextView
    private lateinit var tv_linian: TextView
    /**
     * Length of the student recording in seconds; stays -1 until data arrives and is compared
     * against the timer count.
     */
    private var taskSoundSecond = -1
    private lateinit var tv_right_time: TextView
    /**
     * True only when the first task has a non-empty taskSound; otherwise the student-recording
     * panel is hidden.
     */
    private var isshowlinian = false

    private lateinit var tv_linian_start: ImageView
    private lateinit var tv_teacher_name: TextView
    private lateinit var teacher_comment: TextView
    private lateinit var teacher_review_bg: ImageView
    private lateinit var tv_teacher_icon: ImageView
    private lateinit var tv_teacher_time: TextView
    private lateinit var tv_unit_s: TextView
    private lateinit var iv_user_icon: ImageView
    private lateinit var tv_name: TextView
    private lateinit var tv_age: TextView
    private lateinit var tv_left_time: TextView
    private lateinit var tv_linianbg: ImageView

    // 点评时绘制视图
    private lateinit var viewDraw: DrawboardView
    private lateinit var mediaplay: MediaPlayerManager

    override fun initLayoutResID(): Int {
        return R.layout.activity_work_review_page_main
    }

    override fun onCacheDir(): String {
        return cacheDir.toString()
    }

    override fun requestFail(msg: String) {
    }

    companion object {
        /**
         * 新建intent,主要用于页面传值
         */
        @JvmStatic
        fun buildIntent(activity: Activity, taskCommentId: String): Intent { // 带参数的跳转到本类
            val i = Intent(activity, WorkReviewPageActivity::class.java)
            i.putExtra("taskCommentId", taskCommentId)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This id is used for both presenter requests below and again when the teacher comment is
        // uploaded on play.
        taskCommentId = intent.getStringExtra("taskCommentId")
        initgetView()
        // The board only replays strokes here; the user cannot draw on it.
        viewDraw.setIsCanDrawLine(false)
        mediaplay = MediaPlayerManager()
        mediaplay.setOnPlayListener(this)
        mPresenter = WorkReviewPagePersenter(this)
        mPresenter.getWorkReviewPageData(taskCommentId)

        // The handler is passed to AudioPlayer below, and its messages come back through
        // onReceive.
        mHandler = HandlerUtils.AudioHandler(this)
        iv_back.setOnClickListener {
            finish()
        }
        mAudioPlayer = AudioPlayer(this, mHandler)
        //判断是否点评已查阅
        mPresenter.isReview(taskCommentId)
    }

    /**
     * 通过状态,切换UI
     */
    fun switchType(type: String) {
        // For linian with a recording, shows the time labels and the animated background, and
        // pauses teacher audio so the two tracks never play together; for dianping it restores the
        // idle look; without a recording, both branches hide the panel.
        if (type == linian) {
            if (isshowlinian) {
                tv_left_time.visibility = View.VISIBLE
                tv_lin.visibility = View.VISIBLE
                tv_right_time.visibility = View.VISIBLE
                tv_linian.visibility = View.GONE
                // The same resource is loaded asGif while the student track plays and asBitmap in
                // linianUIUpdate, so it only animates during playback.
                Glide.with(this).asGif().load(R.mipmap.main_workreview_linianbggif).into(tv_linianbg)
                if (mAudioPlayer.playing) {
                    mPresenter.onAudioPause(pause)
                    tv_linian_start.setImageResource(R.mipmap.main_work_linian_statr)
                }
            } else {
                ll_linian.visibility = View.GONE
                tv_linianbg.visibility = View.GONE
            }
        } else if (type == dianping) {
            if (isshowlinian) {
                linianUIUpdate()
            } else {
                ll_linian.visibility = View.GONE
                tv_linianbg.visibility = View.GONE
            }
        }
    }

    /**
     * 初始化原图
     */
    private fun linianUIUpdate() {
        // Idle look of the student panel: time labels hidden, caption shown, background frozen as
        // a still bitmap.
        tv_left_time.visibility = View.GONE
        tv_lin.visibility = View.GONE
        tv_right_time.visibility = View.GONE
        tv_linian.visibility = View.VISIBLE
        Glide.with(this).asBitmap().load(R.mipmap.main_workreview_linianbggif).into(tv_linianbg)
    }

    private fun initgetView() {
        iv_back = findViewById(R.id.iv_back)
        tv_lin = findViewById(R.id.tv_lin)
        iv_gif = findViewById(R.id.iv_gif)
        tv_linian = findViewById(R.id.tv_linian)
        ll_linian = findViewById(R.id.ll_linian)
        tv_teacher_icon = findViewById(R.id.tv_teacher_icon)
        tv_unit_s = findViewById(R.id.tv_unit_s)
        iv_user_icon = findViewById(R.id.iv_user_icon)
        tv_name = findViewById(R.id.tv_name)
        tv_age = findViewById(R.id.tv_age)
        tv_left_time = findViewById(R.id.tv_left_time)
        tv_right_time = findViewById(R.id.tv_right_time)
        tv_linianbg = findViewById(R.id.tv_linianbg)
        viewDraw = findViewById(R.id.prepare_draw_view)

        // 点评窗口控件
        tv_teacher_name = findViewById(R.id.tv_teacher_name)
        tv_linian_start = findViewById(R.id.tv_linian_start)
        tv_teacher_time = findViewById(R.id.tv_teacher_time)
        teacher_comment = findViewById(R.id.teacher_comment)
        teacher_review_bg = findViewById(R.id.teacher_review_bg)
    }

    override fun requestDataPageSuccess(workReviewBean: WorkReviewPagBean) {
        // Listeners are attached here because they capture the loaded bean.
        initClick(workReviewBean)
        Glide.with(this)
                .load(workReviewBean.userHead)
                .placeholder(R.mipmap.public_user_icon_bg)
                .error(R.mipmap.public_user_icon_bg)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(iv_user_icon)
        Glide.with(this)
                .load(workReviewBean.teacherHead)
                .placeholder(R.mipmap.public_user_icon_bg)
                .error(R.mipmap.public_user_icon_bg)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(tv_teacher_icon)
        // Names longer than four characters are cut: a six-character name becomes its first four
        // plus "...", while a name of four or fewer is shown unchanged.
        if (workReviewBean.username.length > 4) {
            strUserName = workReviewBean.username.substring(0, 4) + "..."
        } else {
            strUserName = workReviewBean.username
        }
        tv_name.text = strUserName
        tv_teacher_name.text = workReviewBean.teacherNickname
        // Only the first task is shown; its sound length becomes the total time on the right.
        val task = workReviewBean.taskList[0]
        taskSoundSecond = task.taskSoundSecond
        tv_right_time.text = TimeUtil.toTimeBySecond(taskSoundSecond)
        //画板
        updateDrawboard(task.taskImage)

        //老师点评信息
        val taskComment = workReviewBean.taskComment
        tv_teacher_time.text = TimeUtil.toTimeBySecondTwo(taskComment.soundCommentSecond)

        // Decides whether the student-recording panel appears at all, which switchType also checks
        // later.
        isshowlinian = !TextUtils.isEmpty(workReviewBean.taskList[0].taskSound)
        if (isshowlinian) {
            tv_linianbg.visibility = View.VISIBLE
            ll_linian.visibility = View.VISIBLE
        }
        //设置年龄显示岁数,如果有岁单位则只显示个数量
        age = MMKVUtil.getInstance().getString("userage")
        // Keeps everything up to and including the first 岁: "5岁3个月" gives index 1, so i is 2 and
        // the label is "5岁".
        if (age.contains("岁")) {
            val i = age.indexOf("岁") + 1
            age = age.substring(0, i)
        }
        tv_age.text = age
    }

    /**
     * 点击事件
     *
     * @param workReviewPagBean
     */
    private fun initClick(workReviewPagBean: WorkReviewPagBean) {
        tv_linian_start.setOnClickListener {
            // Resets the comment panel to idle first; the start branch then switches it back to
            // the animated look.
            dianpingvideoPlayback()
            if (mAudioPlayer.playing) {
                mPresenter.onAudioPause(pause)
                tv_linian_start.setImageResource(R.mipmap.main_work_linian_statr)
            } else {
                switchType(dianping)
                dianpingvideoStart()
                // A fresh start clears the board so replayed strokes begin on a blank image, while
                // a resume keeps the strokes already drawn.
                if (mCurrentPosition == -1) {
                    viewDraw.cleanDrawBoard()
                    mPresenter.onAudioStart(start)
                } else {
                    mPresenter.onAudioResume(resume)
                }
                // Called every time playback starts or resumes, not only the first time.
                mPresenter.upLoadTeacherComment(taskCommentId, workReviewPagBean.taskComment.studentId)
                tv_linian_start.setImageResource(R.mipmap.main_work_linian_stop)
            }
        }
        ll_linian.setOnClickListener(View.OnClickListener {
            // A click during playback stops the student track, zeroes the timer and restores the
            // idle look; otherwise it starts playback, and the timer begins in onPrepared.
            if (mediaplay.isPlaying()) {
                mediaplay.stop()
                stopTimer()
                linianUIUpdate()
                return@OnClickListener
            }
            switchType(linian)
            if (mAudioPlayer.playing) {
                mPresenter.onAudioPause(pause)
                tv_linian_start.setImageResource(R.mipmap.main_work_linian_statr)
            }
            mediaplay.play(this@WorkReviewPageActivity, workReviewPagBean.taskList[0].taskSound)
        })
    }

    override fun onEvent(action: ClassActionInfo) {
        when (action.action) {
            // Action codes: 4 draws a line to the point, 5 shows a GIF when a URL is present, 6
            // hides it, 7 clears the board and loads a new background, 1 undoes; any other code is
            // ignored.
            4 -> viewDraw.drawLine(action, action.x, action.y)
            5 -> if (action.gifUrl != null) {
                showGif(View.VISIBLE, action.gifUrl)
            }
            6 -> showGif(View.GONE, "")
            7 -> {
                viewDraw.cleanDrawBoard()
                updateDrawboard(action.bgImageUrl)
            }
            1 -> viewDraw.undo()
        }
    }

    private fun showGif(visible: Int, s: String) {
        if (visible == View.VISIBLE) {
            iv_gif.visibility = View.VISIBLE
            Glide.with(this).load(s).into(iv_gif)
        } else {
            iv_gif.visibility = View.GONE
        }
    }

    override fun onDraw(action: ClassActionInfo?) {}
    /**
     * The presenter gets the player through this method; the type also switches the comment panel,
     * animated for start and resume and static for pause.
     */
    override fun getAudioPlayer(type: String): AudioPlayer {
        if (type == start) {
            dianpingvideoStart()
        } else if (type == pause) {
            dianpingvideoPlayback()
        } else if (type == resume) {
            dianpingvideoStart()
        }
        return mAudioPlayer
    }

    override fun onPrepared() {
        // The elapsed-time counter starts only once the student audio is prepared, so load time is
        // not counted.
        timerRecord()
    }

    override fun onPlayError() {
        stopTimer()
    }

    override fun onPlayCompleted() {
        // Returns the student panel to idle and the timer to 0 so the next click replays from the
        // start.
        initStop()
        stopTimer()
    }

    /**
     * 原始播放样式
     */
    private fun initStop() {
        linianUIUpdate()
    }

    private fun dianpingvideoStart() {
        teacher_comment.visibility = View.GONE
        tv_teacher_time.visibility = View.GONE
        teacher_review_bg.visibility = View.VISIBLE
        Glide.with(this).asGif().load(R.mipmap.main_worksreview_dianpingbggif).into(teacher_review_bg)
    }

    override fun onPause() {
        super.onPause()
        // The student track is paused and reset visually, while teacher audio is only paused and
        // mCurrentPosition is kept, so the next play click resumes.
        if (mediaplay.isPlaying()) {
            mediaplay.pause()
            stopTimer()
            initStop()
        }
        if (mAudioPlayer.playing) {
            mAudioPlayer.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaplay.release()
        mAudioPlayer.release()
        stopTimer()
        // Removing all queued messages keeps late progress or completion messages from reaching
        // onReceive after destruction.
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }

    private fun updateDrawboard(imageUrl: String) {
        // Two loads of the same URL: this one scales the bitmap to screen width, and the second
        // gives the board a placeholder and error image.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {

                        val w: Int = resource.width
                        val h: Int = resource.height

                        val realW = SystemUtil.getWidth(this@WorkReviewPageActivity) - SystemUtil.dp2px(
                            this@WorkReviewPageActivity, 0f
                        )
                        // Width and height scale equally: a 540 px image on a 1080 px screen gives
                        // scale 2.0 and a 1080 px-wide bitmap with double its height.
                        val scale = realW.toFloat() / w

                        // 取得想要缩放的matrix参数
                        val matrix = Matrix()
                        matrix.postScale(scale, scale)
                        // 得到新的图片
                        val bmpNew = Bitmap.createBitmap(resource, 0, 0, w, h, matrix, true)
                        viewDraw.setImageBitmap(bmpNew)
                    }
                })

        // 设置占位图
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.public_icon_default_color)
                .error(R.drawable.public_icon_default_color)
                .into(viewDraw)
    }

    /**
     * 等比缩放
     */
    private fun resizeHeightForTaskImage(wt: Int, ht: Int) {
        val ratio = wt * 1.0f / mItemImageWidth
        val layoutParams = viewDraw.layoutParams
        val relativeLayout = layoutParams as RelativeLayout.LayoutParams
        relativeLayout.height = (ht / ratio).toInt() - SystemUtil.dp2px(mContext, 30f)
        relativeLayout.width = (mItemImageWidth
                - SystemUtil.dp2px(mContext, 40f))
        viewDraw.layoutParams = relativeLayout
    }

    /**
     * MSG_PROGRESS carries the position as an Int and forwards it to the presenter; MSG_COMPLETE
     * sets the position back to -1 so the next click restarts and clears the board.
     */
    fun onReceive(message: Message) {
        when (message.what) {
            AudioPlayer.MSG_COMPLETE -> {
                mPresenter.onAudioComplete()
                mCurrentPosition = -1
                stopTimer()
                resetView()
            }
            AudioPlayer.MSG_PROGRESS -> {
                mCurrentPosition = message.obj as Int
                mPresenter.onEventPoint(mCurrentPosition)
            }
        }
    }

    /**
     * Idle state after teacher audio ends: drawing stays off, the comment text and duration show
     * again, and any GIF is hidden.
     */
    fun resetView() {
        viewDraw.setIsCanDrawLine(false)
        dianpingvideoPlayback()
        iv_gif.visibility = View.GONE
    }

    /**
     * Static comment panel with text, duration and the play icon; the opposite of
     * dianpingvideoStart.
     */
    private fun dianpingvideoPlayback() {
        teacher_comment.visibility = View.VISIBLE
        tv_teacher_time.visibility = View.VISIBLE
        teacher_review_bg.visibility = View.GONE
        tv_linian_start.setImageResource(R.mipmap.main_work_linian_statr)
    }

    /**
     * 监听录制的时间
     */
    private var cont = 0
    private var mTimerDisposable: Disposable? = null

    fun timerRecord() {
        // Any running interval is disposed first, so only one timer ever counts.
        mTimerDisposable?.dispose()
        mTimerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.netUI<Long>())
                .subscribe(object : Consumer<Long?> {
                    override fun accept(integer: Long?) {
                        // Each one-second tick adds one and shows the new elapsed time in the left
                        // label.
                        cont++
                        tv_left_time.text = TimeUtil.toTimeBySecond(cont)
                        if (cont == taskSoundSecond) {
                            return
                        }
                    }
                })
    }

    fun stopTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable!!.dispose()
        }
        // The left label is reset to the formatted zero time.
        cont = 0
        tv_left_time.text = TimeUtil.toTimeBySecond(cont)
    }
}
