/*
 * Declares the MVP contracts for work reviews. View and Presenter cover a paged list of a
 * student's reviews. viewPage and persenterPage cover one review's detail, which replays a timed
 * list of drawing actions alongside an audio comment. The detail view supplies the cache directory
 * and the audio players. Its presenter drives playback and posts records back to the server.
 */
package com.drabero.main.mvp.controller

import com.drabero.main.model.bean.WorkReviewBean
import com.drabero.main.model.bean.WorkReviewPagBean
import com.drabero.main.util.AudioPlayer
import com.drabero.main.widget.drawboard.ClassActionInfo

class IWorkReviewController {
    interface View {
        fun requestFail(msg: String)
        fun requestDataSuccess(workReviewBean: WorkReviewBean)
    }

    interface Presenter {
        fun getWorkReviewData(studentId: String, pageNumber: Int, pageSize: Int)
        fun getWorkReviewCon()
    }

    interface viewPage {
        fun requestFail(msg: String)
        fun requestDataPageSuccess(workReviewBean: WorkReviewPagBean)
        /**
         * onEvent receives each action when its time point is reached. onDraw receives earlier
         * actions that are replayed to restore a board after a switch.
         */
        fun onEvent(action: ClassActionInfo)
        fun onDraw(action: ClassActionInfo?)
        fun onCacheDir(): String
        fun getAudioPlayer(type: String): AudioPlayer
    }

    interface persenterPage {
        fun getWorkReviewPageData(taskCommentId: String)
        fun onEventPoint(playerPosition: Int)
        //开始播放
        fun onAudioStart(type: String)
        fun onAudioResume(type: String)
        fun onAudioPause(type: String)
        fun onAudioComplete()
        fun isReview(id: String)
        fun upLoadTeacherComment(taskCommentId: String, studentId: String)
    }
}
