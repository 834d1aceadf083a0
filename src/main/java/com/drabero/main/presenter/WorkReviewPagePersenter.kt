/*
 * Loads one work-review comment, then downloads and parses a JSON list of timed drawing actions so
 * they can be replayed in step with the teacher's audio comment. getWorkReviewPageData must
 * succeed first: it stores the audio URL and starts the download. A successful download resets the
 * action cursor and enables onAudioStart. The view then calls onEventPoint with the player
 * position, and each due action is forwarded to the view while the shared cursor advances. The
 * remaining calls post click and playback records and ignore the responses.
 */
package com.drabero.main.presenter

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drabero.component.user.UserManager
import com.drabero.main.model.bean.WorkReviewPagBean
import com.drabero.main.mvp.controller.IWorkReviewController
import com.drabero.main.util.FileUtils
import com.drabero.main.widget.drawboard.ClassActionInfo
import com.drabero.network.RxNet
import com.drabero.network.request.DefaultCallBack
import com.drabero.network.request.IRequest

import io.reactivex.disposables.Disposable

import org.json.JSONObject

class WorkReviewPagePersenter(var view: IWorkReviewController.viewPage) : IWorkReviewController.persenterPage {


    /**
     * Replay depends on this list being sorted by timePoint, because only the entry at the cursor
     * is compared with the position.
     */
    private var mDataList: List<ClassActionInfo> = ArrayList()
    /**
     * Index of the next action to fire. A value of -1 means no file has been parsed yet, and
     * onEventPoint then returns at once.
     */
    private var mCurrentPositionEvent = -1
    private var isLoadSuccess = false//文件是否解析成功
    /**
     * Set from the page response before the action file is downloaded, so it is initialised
     * whenever isLoadSuccess is true.
     */
    private lateinit var mAudioPath: String

    override fun getWorkReviewPageData(taskCommentId: String) {
        val map = HashMap<String, String>()
        map["id"] = taskCommentId
        map["subject"] = "CALLIGRAPHY_APP"
        RxNet.getInstance().get("tm/v2/teacher/manager/task/getCommentDetailById", map, WorkReviewPagBean::class.java, object : DefaultCallBack<WorkReviewPagBean>() {
            override fun failed(code: String, msg: String) {
                view.requestFail(msg)
            }

            override fun success(workReviewPagBean: WorkReviewPagBean) {
                view.requestDataPageSuccess(workReviewPagBean)
                mAudioPath = workReviewPagBean.taskComment.soundComment
                // Without an action file, isLoadSuccess stays false and onAudioStart never plays
                // the audio.
                if (workReviewPagBean.otherCommentJson != null) {
                    downloadFile(workReviewPagBean.otherCommentJson)
                }
            }
        })
    }

    /**
     * Called repeatedly with the current playback position. At most one action fires per call, so
     * several actions due at the same moment are released over successive calls.
     */
    override fun onEventPoint(playerPosition: Int) {
        try {
            if (mCurrentPositionEvent == -1) {
                return
            }
            if (mCurrentPositionEvent >= mDataList.size) {
                return
            }
            if (!view.getAudioPlayer("").playing) {
                return
            }
            if (!mDataList.isEmpty()) {
                val info = mDataList[mCurrentPositionEvent]
                Log.e("QING", "总数据量 = " + mDataList.size + " 执行到的数据下标 = " + mCurrentPositionEvent)
                // Example: with timePoints 0, 500 and 1200 and the cursor at 1, a position of 800
                // fires the 500 entry and moves the cursor to 2. The 1200 entry waits for a later
                // call.
                if (playerPosition.toLong() >= info.timePoint) {
                    view.onEvent(info)
                    mCurrentPositionEvent++
                    if (info.action == 7) {
                        //画板切换
                        if (info.bgImageIndex == -1) {
                            Log.e("QING", "切换画板失败 , 未获得画板下标")
                        } else {
                            //遍历所有数据，直到找到之前所有的点数据 恢复状态
                            for (i in mDataList.indices) {
                                // Replays every action on the same board whose time has passed,
                                // including the switch action itself, so the board is redrawn as
                                // it stood at this position.
                                if (mDataList[i].bgImageIndex == info.bgImageIndex && playerPosition.toLong() >= mDataList[i].timePoint) {
                                    view.onDraw(mDataList[i])
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception during replay is printed and swallowed, and the cursor stays where it
            // was at that point.
            e.printStackTrace()
        }
    }

    private fun downloadFile(remoteUrl: String) {
        // Every download targets point.json in the view's cache directory.
        RxNet.getInstance().downloadFile(remoteUrl, view.onCacheDir() + "/point.json", object : IRequest.DownloadCallback<String> {
            override fun start(d: Disposable?) {
            }

            override fun onProgress(fileSize: Long, downloadedSize: Long) {
            }

            override fun complete() {

            }

            override fun success(savePath: String) {
                val readLocalFile = FileUtils.readLocalFile(savePath)
                Log.e("QING", "文件读取并解析成功 JsonData " + readLocalFile)
                // json 转 list
                val type = object : TypeToken<List<ClassActionInfo>>() {

                }.type
                // If fromJson throws on a malformed file, the assignments below are skipped, so
                // the previous list, cursor and load flag stay as they were.
                val list = Gson().fromJson<List<ClassActionInfo>>(readLocalFile, type)
                mDataList = list
                Log.e("QING", "文件读取并解析成功 list " + mDataList)
                // Resetting the cursor to 0 arms onEventPoint, and the flag lets onAudioStart
                // begin playback.
                mCurrentPositionEvent = 0
                isLoadSuccess = true
            }

            override fun failed(code: String?, msg: String?) {

            }
        })
    }

    override fun onAudioComplete() {
        // Rewinds replay so the next playback starts from the first action. The player itself is
        // not touched.
        mCurrentPositionEvent = 0
    }

    override fun onAudioPause(type: String) {
        view.getAudioPlayer(type).pause()
    }

    override fun onAudioStart(type: String) {
        // Playback starts only after the action file has parsed and an audio URL is present;
        // otherwise the call does nothing.
        if (isLoadSuccess) {
            if (!TextUtils.isEmpty(mAudioPath)) {
                view.getAudioPlayer(type).playUrl(mAudioPath)
            }
        }
    }

    override fun onAudioResume(type: String) {
        // Resume and pause go straight to the view's player, without checking isLoadSuccess.
        view.getAudioPlayer(type).play()
    }

    /**
     * clickRecord 点击学生作品评语记录
     */
    override fun isReview(id: String) {
        // The logged-in user's id is sent as studentId, and both callbacks are empty, so the
        // result is ignored.
        val map: MutableMap<String, Any> = HashMap()
        map["id"] = id
        map["studentId"] = UserManager.getInstance().loginBean.id
        map["subject"] = "CALLIGRAPHY_APP"
        RxNet.getInstance().post("ts/v2/teaching/comment/aggregate/clickRecord", map, Any::class.java, object : DefaultCallBack<Any>() {
            override fun failed(code: String, msg: String) {
            }

            override fun success(t: Any) {
            }

        })
    }

    override fun upLoadTeacherComment(taskCommentId: String, studentId: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["taskCommentId"] = taskCommentId
        map["studentId"] = studentId
        map["subject"] = "CALLIGRAPHY_APP"

        // Posts a play record for this comment and student. Both callbacks are empty, so a failure
        // is silent.
        RxNet.getInstance().post("ts/v2/teaching/student/play/task/comment", map, JSONObject::class.java, object : DefaultCallBack<JSONObject>() {
            override fun failed(code: String?, msg: String?) {
            }

            override fun success(s: JSONObject?) {
            }
        })
    }
}
