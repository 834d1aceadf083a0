/*
 * Declares the requests a works detail presenter accepts: loading the work, its author and its
 * comment pages, follow state, likes and posting comments.
 */
package com.drabero.works.worksTwo.mvp.presenter;

public interface IListOfWorksDetailsActivityTwoPersenter {
    void getWorksById(String workId);
    void getWorkDetailUserInfo(String userId);
    void getLoadMoreData(int pageIndex, String workId, int pageSize);
    /**
     * Refresh and load-more take the same arguments in the same order, so only the method chosen
     * tells the two page requests apart.
     */
    void getRefreshData(int pageIndex, String workId, int pageSize);
    void getUserIsFollowUser(String fansUserId, String followUserId);
    void getWorkDetailIzan(boolean isLike, String userId, String workId, String Token, String nickName,String images);//点赞和取消赞
    void getPostComment(String comment, String token, String worksId, //发表评论
                        String userId, String replyUserId, String replyCommentId);
    void getPostComment(int position, String comment, String token, String worksId, //发表评论
                        String userId, String replyUserId, String replyCommentId);
    void getWorkDetailIzan(boolean isLike, String userId, String workId, String Token, String nickName, String iamge
    , int position, String isLikeId);//点赞和取消赞
    void getLikeInfo(String worksId,String userId);
}
