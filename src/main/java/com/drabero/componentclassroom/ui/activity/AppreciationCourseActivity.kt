/*
 * Shows the details of an appreciation course and lets the student enter its live room. onCreate
 * reads the course parameters from the launching intent, binds the views, asks the presenter for
 * course data by courseId, and wires a scroll listener and click handlers. Results come back
 * through the View callbacks: requestDataSuccess fills the header and teacher views and hands the
 * appreciate list to the adapter, and requestFail shows a toast. While the page scrolls, the
 * toolbar fades in over the first 200 pixels. Tapping the bottom bar either explains why the
 * course is closed, warns that it is too early, or routes to the player with the same intent
 * values.
 */
package com.drabero.componentclassroom.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.google.android.material.appbar.AppBarLayout
import com.drabero.commonlib.errohandler.Log
import com.drabero.commonlib.widget.DialogUtil
import com.drabero.commonlib.widget.MyToast
import com.drabero.component.base.BaseActivity
import com.drabero.componentclassroom.R
import com.drabero.componentclassroom.model.bean.AppreciationBean
import com.drabero.componentclassroom.mvp.controller.IAppreciationController
import com.drabero.componentclassroom.presenter.AppreciationCoursePersenter
import com.drabero.componentclassroom.ui.adapter.AppreciationCourseAdapter
import com.drabero.componentclassroom.util.GlideRoundTransform
import com.yalantis.ucrop.util.ScreenUtils

class AppreciationCourseActivity : BaseActivity(), IAppreciationController.View {


    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque. At or past
     * this value the toolbar is fully shown.
     */
    private val MAX_SCROLL_Y = 200f
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var iv_fu_finsh: ImageView
    private var titlename = ""
    private lateinit var mPresenter: IAppreciationController.Presenter
    private lateinit var mAdapter: AppreciationCourseAdapter
    private lateinit var tvTitle: TextView
    private lateinit var recycle_view: RecyclerView
    private lateinit var ib_teachericon: ImageView
    private lateinit var tv_teachername: TextView
    private lateinit var tv_teacher_comment: TextView
    private lateinit var tv_coutse_name: TextView
    private lateinit var tv_timer: TextView
    private lateinit var tv_fu_titlename: TextView
    private lateinit var tv_jianjie_comment: TextView
    private lateinit var iv_bg: ImageView
    private lateinit var scrollow:NestedScrollView
    private var locked = -1 //0表示可以进入课堂 1表示不能进入课堂
    private var courseStateTip:String = ""      // 未解锁 未满足 解锁条件 的文案描述
    private var courseState:String = ""         // 课程状态

    private var liveIsOver = -1
    /**
     * Live start time in milliseconds, compared with System.currentTimeMillis when the bottom bar
     * is tapped. It stays -1 when the intent carries no value.
     */
    private var startLiveTime:Long = -1L
    private var courseId=""
    private var studentId = ""
    private var teacherId = ""
    private lateinit var ll_bottom:LinearLayout
    private lateinit var tv_teacher:TextView
    private var lessonType = ""
    /**
     * Date text from the intent, shown as-is in tv_timer. It is separate from the data parameter
     * of initsetData.
     */
    private var data =""
    private lateinit var iv_back:ImageView
    private var jianjie_comment =""
    private var name =""
    override fun initLayoutResID(): Int {

        return R.layout.room_activty_appreciation_course_view
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound first because the setAlpha calls below need them. The intent values are
        // kept in fields and forwarded again when routing to the player.
        initgetView()
      titlename =intent.getStringExtra("TITLE")
        locked =intent.getIntExtra("LOCKED", -1)//0表示可以进入课堂 1表示不能进入课堂
        courseStateTip =intent.getStringExtra("COURSESTATETIP")
        courseState =intent.getStringExtra("CONRSESTATE")
        liveIsOver =intent.getIntExtra("LIVE_IS_OVER",-1)
        startLiveTime =intent.getLongExtra("tvStarTime",-1L)
        lessonType =intent.getStringExtra("courseType")
       courseId =intent.getStringExtra("COURSE_ID")
       studentId =intent.getStringExtra("STUDENT_ID")
       teacherId =intent.getStringExtra("TEACHER_ID")
        data =intent.getStringExtra("date")
        // The title, back arrow and toolbar background start invisible to match scrollY 0.
        // mutate() gives this background its own drawable state, so the alpha change does not
        // affect other users of the same drawable.
        tvTitle.setAlpha(0f)
        iv_back.setAlpha(0f)
        var drawable=appBarLayout.getBackground().mutate()
        drawable.setAlpha(0)
        tvTitle.typeface =Typeface.defaultFromStyle(Typeface.BOLD)
        // scrollow is bound here rather than in initgetView, and this must happen before its
        // listener is set below.
        scrollow =findViewById(R.id.scrollow)
        mPresenter =AppreciationCoursePersenter(this)
        mAdapter = AppreciationCourseAdapter(this)
        // The request goes out before the RecyclerView is given its adapter. Because mAdapter
        // already exists, a result arriving later can still be handed to it.
        mPresenter.getData(courseId)
        var manager = LinearLayoutManager(this);
        recycle_view.setLayoutManager(manager)
        recycle_view.setHasFixedSize(true)
        recycle_view.setAdapter(mAdapter)
        scrollow.setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                setScrollViewStatus(scrollY);
            }
        })
        initClick()

    }
    private fun initClick() {
        iv_fu_finsh.setOnClickListener {
            finish()
        }
        iv_back.setOnClickListener {
            finish()
        }
        ll_bottom.setOnClickListener {

            // locked == 1 means the course cannot be entered. The dialog shows courseStateTip, or
            // courseState when the tip is empty. Any other value, including the default -1, goes
            // on to the time check.
            if (locked == 1) {
                DialogUtil.getInstance().displayDialog(mContext as Activity, if (TextUtils.isEmpty(courseStateTip)) courseState else courseStateTip);
            } else {
                // Compares whole seconds until the start. For example, with a start 10 minutes
                // away the difference is 600 > 300, so the dialog shows. At 4 minutes away it is
                // 240, and after the start it is negative; both cases route to the player.
                if ((startLiveTime / 1000 - System.currentTimeMillis() / 1000) > 300){
                    DialogUtil.getInstance().displayDialog(mContext as Activity, mContext!!.getString(R.string.room_check_in_late));
                }else {
                    // Forwards the same keys this activity read from its own intent.
                    ARouter.getInstance().build("/room/TVSHowPlayerActivity")
                        .withLong("tvStarTime", startLiveTime)
                        .withInt("LIVE_IS_OVER", liveIsOver)
                        .withString("courseType", lessonType)
                        .withString("COURSE_ID", courseId)
                        .withString("STUDENT_ID", studentId)
                        .withString("TEACHER_ID", teacherId)
                        .navigation(this)
                }
            }
        }
    }

    private fun initgetView() {
        appBarLayout = findViewById(R.id.app_bar_layout)
        iv_fu_finsh = findViewById(R.id.iv_fu_finsh)
        tvTitle = findViewById(R.id.tv_title)
        recycle_view = findViewById(R.id.recycle_view)
        ib_teachericon = findViewById(R.id.ib_teachericon)
        tv_teachername = findViewById(R.id.tv_teachername)
        tv_teacher_comment = findViewById(R.id.tv_teacher_comment)
        tv_coutse_name = findViewById(R.id.tv_coutse_name)
        tv_timer = findViewById(R.id.tv_timer)
        tv_fu_titlename = findViewById(R.id.tv_fu_titlename)
        tv_jianjie_comment = findViewById(R.id.tv_jianjie_comment)
        iv_bg = findViewById(R.id.iv_bg)
        ll_bottom = findViewById(R.id.ll_bottom)
        tv_teacher =findViewById(R.id.tv_teacher)
        iv_back =findViewById(R.id.iv_back)

    }

    /**
     * 设置根据滚动距离设置滚动状态
     */
    private fun setScrollViewStatus(scrollY: Int){
        Log.i("xxx","setScrollViewStatus scrollY = " + scrollY)
        // At the very top everything is reset. The branch below also runs for 0 and sets the same
        // values.
        if (scrollY == 0){//置顶
            var drawable=appBarLayout.getBackground().mutate()
            drawable.setAlpha(0)
            tvTitle.setAlpha(0f)
            iv_back.setAlpha(0f)
            iv_fu_finsh.setAlpha(1f)
        }

        if (scrollY < MAX_SCROLL_Y){// 范围内都会渐变



            // Linear fade. For example, scrollY 50 gives alphaF 0.25, and 255 * 0.25 = 63.75,
            // which becomes 63 for the background. The close button gets 0.75.
            var alphaF = scrollY.toFloat() / MAX_SCROLL_Y

            var _255Alpha = 255 * alphaF

            Log.i("xxx","setScrollViewStatus alphaF : " + alphaF + " 255Alpha : " + _255Alpha)

            var drawable=appBarLayout.getBackground().mutate()
            drawable.setAlpha(_255Alpha.toInt())

            tvTitle.setAlpha(alphaF)
            iv_back.setAlpha(alphaF)
            // The close button fades out as the back arrow fades in, so the two cross over.
            iv_fu_finsh.setAlpha(1-alphaF)


        }else{// 超出最大值 ，全部颜色
            // Covers scrollY >= 200. Values above the range are pinned to full opacity.
            var drawable=appBarLayout.getBackground().mutate()
            drawable.setAlpha(255)

            tvTitle.setAlpha(1f)
            iv_back.setAlpha(1f)
            iv_fu_finsh.setAlpha(0f)
        }
    }
    /**
     * Header views are filled before the list is handed to the adapter.
     */
    override fun requestDataSuccess(appreciationBean: AppreciationBean) {

        var tasks = appreciationBean.appreciates
        initsetData( appreciationBean)
    mAdapter.setNewInstance(tasks)


    }
    @SuppressLint("SetTextI18n")
    private fun initsetData(data:AppreciationBean) {
        tv_coutse_name.setText(data!!.courseware!!.title)
        tvTitle.setText(data!!.courseware!!.title)
        // this.data is the intent date, not the AppreciationBean parameter that shadows it here.
        tv_timer.setText(this.data)
        tv_fu_titlename.setText(titlename)
        tv_jianjie_comment.setText(data!!.courseware!!.encyclopedias)
        tv_teacher.setText(data!!.teacher!!.position)
        // The teacher avatar is scaled with CenterInside, then its left corners are rounded. The
        // 8dp radius is converted to pixels for this screen.
        Glide.with(this).asDrawable().load(data!!.teacher!!.teacherHead)
            .transform(
                CenterInside(), GlideRoundTransform(
                    ScreenUtils.dip2px(this,8f ), 0, GlideRoundTransform.CornerType.LEFT
                )
            )
            .into(ib_teachericon)
        Glide.with(this).load(data!!.courseware!!.introduceImage).into(iv_bg)
         name =data!!.teacher!!.teacherName
        // Names longer than 10 characters are cut. For example, a 12-character name keeps its
        // first 10 characters plus "...".
        if (name!!.length>10){
            name =name!!.substring(0,10)+"..."
            tv_teachername.setText(name)
        }else{
            tv_teachername.setText(name)
        }
        tv_teacher_comment.setText(data!!.teacher!!.desc)
    }

    /**
     * The failure message is shown as a short toast. The views keep whatever they showed before.
     */
    override fun requestFail(msg: String) {
        MyToast.getInstance().showShortToast(this, msg)
    }
}
