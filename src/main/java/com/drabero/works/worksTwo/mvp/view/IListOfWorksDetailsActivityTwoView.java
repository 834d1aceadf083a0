/*
 * Declares the callbacks a works detail presenter calls on its view. They cover the work, its
 * author, comment pages for refresh and load-more, likes, posted comments, follow state, a general
 * failure and like info.
 */
package com.drabero.works.worksTwo.mvp.view;

import com.drabero.network.response.IResponse;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.worksTwo.bean.IzanBean;
import com.drabero.works.worksTwo.bean.worksdetails.FindIsLikeByWorksIdAndUserIdBean;
import com.drabero.works.worksTwo.bean.worksdetails.PostCommentBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorkDetailsLike;
import com.drabero.works.worksTwo.bean.worksdetails.WorksByIdBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorksDetailCommentListBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorksUserInfoBean;

public interface IListOfWorksDetailsActivityTwoView {
    void getDataWorksByIdSuccess(WorksByIdBean worksByIdBean);
    void getDataWorkDetailUserInfoSuccess(WorksUserInfoBean worksUserInfoBean);
    void loadMoregetDataWorkDetailsCommentSuccess(WorksDetailCommentListBean worksDetailCommentListBean);
    void loadMoregetDataWorkDetailsCommentFail(String msg);
    void refreshgetDataWorkDetailsCommentSuccess(WorksDetailCommentListBean worksDetailCommentListBean);
    void refreshgetDataWorkDetailsCommentFail(String msg);
    void getDataWorksIzanFail(String msg);
    /**
     * Has a position variant further down; an implementing class must provide both, and the
     * presenter chooses one by passing or leaving out the position.
     */
    void getDataWorksIzanSuccess(boolean isLike, IzanBean izanBean);
    void getDataPostCommentFail(String msg);
    void getDataPostCommentSuccessv(PostCommentBean postCommentBean);
    void getDataUserIsFollowUserSuccess(AttentionBean attentionBean);
    void setAttentionStatusSuccess(AttentionBean attentionBean);
    void setAttentionStatusFailed(String msg);
    void cancelAttentionFailed(String msg);
    void getDataFail(String msg);
    /**
     * Shares its name with the single-argument comment callback above; the extra leading int
     * userId lets the compiler pick the overload by argument count.
     */
    void getDataPostCommentSuccessv(int userId, PostCommentBean postCommentBean);
    void getDataWorksIzanSuccess(boolean isLike, IzanBean izanBean, int position);

    void noMoreData();

    /**
     * Receives two results in one call: the IResponse wrapping a WorkDetailsLike and a
     * FindIsLikeByWorksIdAndUserIdBean.
     */
    void showLikeInfo(IResponse<WorkDetailsLike> like, FindIsLikeByWorksIdAndUserIdBean body);
}
