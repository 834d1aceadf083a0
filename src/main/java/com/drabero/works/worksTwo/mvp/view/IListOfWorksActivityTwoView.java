/*
 * Declares the callbacks the list screen's presenters call on their view. They cover page refresh
 * and load-more results, attention and like changes by list position, posted comments, the end of
 * data and share info.
 */
package com.drabero.works.worksTwo.mvp.view;

import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.worksTwo.bean.IzanBean;
import com.drabero.works.worksTwo.bean.ShareTwoBean;
import com.drabero.works.worksTwo.bean.WorksListBean;
import com.drabero.works.worksTwo.bean.worksdetails.PostCommentBean;

public interface IListOfWorksActivityTwoView {
    /**
     * 下拉刷新页面数据
     * @param worksListBean
     */
    void refreshDataListSuccess(WorksListBean worksListBean);
    void refreshDataFail(String msg);
    void loadMoreDataListSuccess(WorksListBean worksListBean);
    void loadMoreDataFail(String msg);
    void setAttentionStatusSuccess(AttentionBean attentionBean,int position);
    void setAttentionStatusFailed(String msg,int position);
    void cancelAttentionFailed(String msg,int position) ;
    void getDataWorksIzanSuccess(boolean isLike, IzanBean izanBean, int position);
    /**
     * Unlike the other callbacks here, this one takes an int userId in front of the comment
     * result.
     */
    void getDataPostCommentSuccessv(int userId, PostCommentBean postCommentBean) ;

    void noMoreData();

    void getWeChatShareSuccess(ShareTwoBean shareTwoBean);
    void getWeChatShareFailed(String msg);

}
