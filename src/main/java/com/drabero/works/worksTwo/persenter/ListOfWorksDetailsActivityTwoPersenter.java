/*
 * Runs the network requests behind the work-detail screen and hands their results to one view.
 * Each public @MVP_Itr method delegates to a private method that builds a parameter map, calls a
 * fixed endpoint through RxNet, and forwards either the parsed bean or the error text to mView.
 * mView is the only shared state: it is set once in the constructor and read by the result
 * callbacks. getLikeInfo joins two requests with RxJava zipWith, while the other methods use
 * RxNet.getInstance() with a DefaultCallBack. The requests are independent of one another, but
 * comment paging expects zero-based page numbers from the caller.
 */
package com.drabero.works.worksTwo.persenter;

import android.util.Pair;

import com.drabero.network.RxNet;
import com.drabero.network.excepiton.ApiExeption;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.network.response.IResponse;
import com.drabero.network.response.RxResponse;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.worksTwo.bean.IzanBean;
import com.drabero.works.worksTwo.bean.worksdetails.FindIsLikeByWorksIdAndUserIdBean;
import com.drabero.works.worksTwo.bean.worksdetails.PostCommentBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorkDetailsLike;
import com.drabero.works.worksTwo.bean.worksdetails.WorksByIdBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorksDetailCommentListBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorksUserInfoBean;
import com.drabero.works.worksTwo.mvp.view.IListOfWorksActivityTwoView;
import com.drabero.works.worksTwo.mvp.view.IListOfWorksDetailsActivityTwoView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

public class ListOfWorksDetailsActivityTwoPersenter {
    /**
     * The single view that receives every result; the success and failure callbacks read it each
     * time a response arrives.
     */
    private IListOfWorksDetailsActivityTwoView mView;

    public ListOfWorksDetailsActivityTwoPersenter(IListOfWorksDetailsActivityTwoView mView) {
        this.mView = mView;
    }

    /**
     * Takes the list-screen view interface but keeps it only when the same object also implements
     * the details view; otherwise mView is left unset.
     */
    public ListOfWorksDetailsActivityTwoPersenter(IListOfWorksActivityTwoView iListOfWorksActivityTwoView) {
        if (iListOfWorksActivityTwoView instanceof IListOfWorksDetailsActivityTwoView)
            this.mView = (IListOfWorksDetailsActivityTwoView) iListOfWorksActivityTwoView;
    }

    /**
     * Fetches the work's like details and whether userId has liked it, then reports both to the
     * view in one call; the like-details request itself sends only worksId.
     */
    @MVP_Itr
    public void getLikeInfo(String worksId, String userId) {
        String url = "https://api.artworks.example/api/works/s/v1/works/getWorkDetailsLike";
        Map<String, String> params = new HashMap<>();
        params.put("worksId", worksId);
        // handleResultObservable keeps the IResponse wrapper, so the view gets the whole response
        // for the like details, whereas the second request below uses handleCustomObservable and
        // emits the bean directly.
        Observable<IResponse<WorkDetailsLike>> worksDetailsLike = RxNet.getReqeustService().get(url, params).compose(RxResponse.<WorkDetailsLike>handleResultObservable(WorkDetailsLike.class));

        String url_is_like = "https://api.artworks.example/api/works/s/v1/works/findIsLikeByWorksIdAndUserId";
        Map<String, String> params_islike = new HashMap<>();
        params_islike.put("worksId", worksId);
        params_islike.put("userId", userId);
        Observable<FindIsLikeByWorksIdAndUserIdBean> find_is_like = RxNet.getReqeustService().get(url_is_like, params_islike).compose(RxResponse.<FindIsLikeByWorksIdAndUserIdBean>handleCustomObservable(FindIsLikeByWorksIdAndUserIdBean.class));

        // zipWith waits for one item from each request and combines them; if either request
        // errors, no pair is built and onError runs instead.
        worksDetailsLike.zipWith(find_is_like, new BiFunction<IResponse<WorkDetailsLike>, FindIsLikeByWorksIdAndUserIdBean, Pair>() {
            @Override
            public Pair apply(IResponse<WorkDetailsLike> workDetailsLikeResponse,
                              FindIsLikeByWorksIdAndUserIdBean findIsLikeByWorksIdAndUserIdBean) throws Exception {
                return new Pair(workDetailsLikeResponse, findIsLikeByWorksIdAndUserIdBean);
            }
        }).subscribe(new Observer<Pair>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Pair pair) {
                // Pair is used raw, so both halves are cast back to the types they were built from
                // in apply.
                IResponse<WorkDetailsLike> workDetailsLikeI = (IResponse<WorkDetailsLike>) pair.first;
                FindIsLikeByWorksIdAndUserIdBean likeByWorksIdAndUserIdBean = (FindIsLikeByWorksIdAndUserIdBean) pair.second;
                mView.showLikeInfo(workDetailsLikeI, likeByWorksIdAndUserIdBean);
            }

            @Override
            public void onError(Throwable e) {
                // Only ApiExeption errors reach the view, carrying their display message; any
                // other Throwable ends the stream without notifying the view.
                if (e instanceof ApiExeption)
                    mView.getDataFail(((ApiExeption) e).getDisplayMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests the work's details by worksId. A null bean produces no view call, and a failure
     * passes only the description to getDataFail, dropping errorCode.
     */
    @MVP_Itr
    public void getWorksById(String worksId) {
        getDataWorksById(worksId);
    }

    private void getDataWorksById(String worksId) {
        final String url = "https://api.artworks.example/api/works/s/v1/works/getWorksById";
        Map<String, String> params = new HashMap<>();
        params.put("worksId", worksId);

        RxNet.getInstance()
                .get(url, params, WorksByIdBean.class, new DefaultCallBack<WorksByIdBean>() {
                    @Override
                    public void success(WorksByIdBean worksByIdBean) {
                        if (worksByIdBean != null)
                            mView.getDataWorksByIdSuccess(worksByIdBean);
                    }

                    @Override
                    public void failed(String errorCode, String desc) {
                        mView.getDataFail(desc);
                    }
                });
    }

    /**
     * Sends both user ids to the follow-status endpoint and passes the resulting AttentionBean to
     * the view; failures share the generic getDataFail path.
     */
    @MVP_Itr
    public void getUserIsFollowUser(String followUserId, String userId) {
        getDataUserIsFollowUser(followUserId, userId);
    }

    private void getDataUserIsFollowUser(String followUserId, String userId) {
        final String url = "https://api.artworks.example/api/works/u/v1/user/getUserIsFollowUser";
        Map<String, String> params = new HashMap<>();
        params.put("followUserId", followUserId);
        params.put("userId", userId);

        RxNet.getInstance()
                .get(url, params, AttentionBean.class, new DefaultCallBack<AttentionBean>() {
                    @Override
                    public void success(AttentionBean attentionBean) {
                        if (attentionBean != null)
                            mView.getDataUserIsFollowUserSuccess(attentionBean);
                    }

                    @Override
                    public void failed(String errorCode, String desc) {
                        mView.getDataFail(desc);
                    }
                });
    }

    // loadMore 和 refresh
    @MVP_Itr
    public void getLoadMoreData(int pageNumber, String worksId, int mCorrectionId) {
        getDataWorkDetailsComment(pageNumber, worksId, mCorrectionId);
    }

    /**
     * Identical to getLoadMoreData. Which view callback fires is decided only by pageNumber inside
     * getDataWorkDetailsComment, not by which entry point was called, so a refresh must pass 0.
     */
    @MVP_Itr
    public void getRefreshData(int pageNumber, String worksId, int mCorrectionId) {
        getDataWorkDetailsComment(pageNumber, worksId, mCorrectionId);
    }

    /**
     * Loads one page of comments for a work. The mCorrectionId argument is sent as pageSize, and
     * fromType is fixed to BEAR.
     */
    private void getDataWorkDetailsComment(final int pageNumber, String worksId, int mCorrectionId) {
        final String url = "https://api.artworks.example/api/works/s/v1/works/getWorkDetailsComment";
        HashMap<String, String> params = new HashMap<>();
        params.put("worksId", worksId);
        params.put("pageSize", String.valueOf(mCorrectionId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("fromType", "BEAR");

        RxNet.getInstance()
                .get(url, params, WorksDetailCommentListBean.class, new DefaultCallBack<WorksDetailCommentListBean>() {
                    @Override
                    public void success(WorksDetailCommentListBean worksDetailCommentListBean) {
                        if (worksDetailCommentListBean != null) {
                            // Pages are zero-based: a pageNumber of 0 or below is delivered as a
                            // refresh, and any higher number is delivered as an appended page.
                            if (pageNumber <= 0) {
                                mView.refreshgetDataWorkDetailsCommentSuccess(worksDetailCommentListBean);
                            } else {
                                mView.loadMoregetDataWorkDetailsCommentSuccess(worksDetailCommentListBean);
                            }
                            // totalPages arrives as a string and is parsed here, so a non-numeric
                            // value makes parseInt throw. With totalPages "3", pageNumber 2 gives
                            // 3 <= 3 and signals no more data, while pageNumber 1 gives 3 <= 2 and
                            // leaves paging open. The signal always comes after the page has been
                            // delivered.
                            if (Integer.parseInt(worksDetailCommentListBean.getTotalPages()) <= pageNumber + 1) {
                                mView.noMoreData();
                            }
                        }
                    }

                    @Override
                    public void failed(String errorCode, String desc) {
                        // Failures are routed by the same page test as successes, so the view can
                        // end whichever refresh or load-more state it started.
                        if (pageNumber <= 0) {
                            mView.refreshgetDataWorkDetailsCommentFail(desc);
                        } else {
                            mView.loadMoregetDataWorkDetailsCommentFail(desc);
                        }
                    }
                });
    }

    /**
     * Loads the profile behind the work's author id; the worksUserId argument is sent under the
     * key userId.
     */
    @MVP_Itr
    public void getWorkDetailUserInfo(String worksUserId) {
        getDataWorkDetailUserInfo(worksUserId);
    }

    // 作品的用户信息
    private void getDataWorkDetailUserInfo(String userId) {
        final String url = "https://api.artworks.example/api/works/u/v1/user/painting/getUserInfo";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        RxNet.getInstance()
                .get(url, params, WorksUserInfoBean.class, new DefaultCallBack<WorksUserInfoBean>() {
                    @Override
                    public void success(WorksUserInfoBean worksUserInfoBean) {
                        if (worksUserInfoBean != null)
                            mView.getDataWorkDetailUserInfoSuccess(worksUserInfoBean);
                    }

                    @Override
                    public void failed(String errorCode, String desc) {
                        mView.getDataFail(desc);
                    }
                });
    }

    /**
     * isLike is the work's current like state. true calls the cancel endpoint and false calls the
     * like endpoint, and the same flag is passed back to getDataWorksIzanSuccess so the view knows
     * which toggle completed.
     */
    @MVP_Itr
    public void getWorkDetailIzan(boolean isLike, String worksId, String mUserId, String mWorksUserId, String mStudentId, String mSubject) {
        getDataWorkIzan(isLike, worksId, mUserId, mWorksUserId, mStudentId, mSubject);
    }

    /**
     * The same toggle, but the head value is added to the request and position is passed back on
     * success, so the view can tell which item the result belongs to.
     */
    @MVP_Itr
    public void getWorkDetailIzan(boolean isLike, String worksId, String mUserId, String mWorksUserId, String mStudentId, String mSubject, int position, String head) {
        getDataWorkIzan(isLike, worksId, mUserId, mWorksUserId, mStudentId, mSubject, position, head);
    }

    private void getDataWorkIzan(final boolean isLike, String worksId, String mUserId, String mWorksUserId, String mStudentId, String mSubject) {
        Map<String, Object> params = new HashMap<>();
        params.put("worksId", worksId);
        // The keys are filled as written: mUserId goes to worksUserId, mWorksUserId to
        // worksLikeUserId, mSubject to fromType and mStudentId to userType.
        params.put("worksUserId", mUserId);
        params.put("worksLikeUserId", mWorksUserId);
        params.put("fromType", mSubject);
        params.put("userType", mStudentId);

        String url;
        if (isLike) {
            url = "https://api.artworks.example/api/works/s/v1/works/likeCancleWork";
        } else {
            url = "https://api.artworks.example/api/works/s/v1/works/likeWork";
        }

        RxNet.getInstance()
                .post(url, params, IzanBean.class, new DefaultCallBack<IzanBean>() {
                    @Override
                    public void success(IzanBean izanBean) {
                        // A null bean produces neither callback, whereas every failure goes to
                        // getDataWorksIzanFail.
                        if (izanBean != null) {
                            mView.getDataWorksIzanSuccess(isLike, izanBean);
                        }
                    }

                    @Override
                    public void failed(String errorCode, String desc) {
                        mView.getDataWorksIzanFail(desc);
                    }
                });
    }

    private void getDataWorkIzan(final boolean isLike, String worksId, String mUserId, String mWorksUserId, String mStudentId, String mSubject, final int position, String head) {
        Map<String, Object> params = new HashMap<>();
        params.put("worksId", worksId);
        params.put("worksUserId", mUserId);
        params.put("worksLikeUserId", mWorksUserId);
        params.put("fromType", mSubject);
        params.put("userType", mStudentId);
        // Only this overload sends head; the rest of the map is the same as in the overload above.
        params.put("head", head);
        String url;
        if (isLike) {
            url = "https://api.artworks.example/api/works/s/v1/works/likeCancleWork";
        } else {
            url = "https://api.artworks.example/api/works/s/v1/works/likeWork";
        }

        RxNet.getInstance()
                .post(url, params, IzanBean.class, new DefaultCallBack<IzanBean>() {
                    @Override
                    public void success(IzanBean izanBean) {
                        if (izanBean != null) {
                            // position is captured as a final parameter so the asynchronous
                            // callback can return it with the result.
                            mView.getDataWorksIzanSuccess(isLike, izanBean, position);
                        }
                    }

                    @Override
                    public void failed(String errorCode, String desc) {
                        mView.getDataWorksIzanFail(desc);
                    }
                });
    }

    /**
     * Posts a comment as a student: the commenter id comes from mStudentId, worksCommentUserType
     * is fixed to STUDENT and fromType to BEAR, and username and head travel with the text.
     */
    @MVP_Itr
    public void getPostComment(String worksId, String mWorksUserId, String mStudentId, String content, String username, String head) {
        getDataPostComment(worksId, mWorksUserId, mStudentId, content, username, head);
    }

    /**
     * Sends the same request but keeps position for the success callback; failures report only the
     * description and drop position.
     */
    @MVP_Itr
    public void getPostComment(int position, String worksId, String mWorksUserId, String mStudentId, String content, String username, String head) {
        getDataPostComment(position, worksId, mWorksUserId, mStudentId, content, username, head);
    }

    private void getDataPostComment(String worksId, String mWorksUserId, String mStudentId, String content, String username, String head) {
        Map<String, Object> params = new HashMap<>();
        params.put("worksId", worksId);
        params.put("worksCommentUserId", mStudentId);
        params.put("worksCommentUserType", "STUDENT");
        params.put("worksUserId", mWorksUserId);
        params.put("worksWordsContent", content);
        params.put("fromType", "BEAR");
        params.put("username", username);
        params.put("head", head);

        String url = "https://api.artworks.example/api/works/s/v1/works/commentWork";

        RxNet.getInstance()
                .post(url, params, PostCommentBean.class, new DefaultCallBack<PostCommentBean>() {
                    @Override
                    public void success(PostCommentBean postCommentBean) {
                        // A null response bean gives no success callback and no failure callback.
                        if (postCommentBean != null)
                            mView.getDataPostCommentSuccessv(postCommentBean);
                    }

                    @Override
                    public void failed(String errorCode, String desc) {
                        mView.getDataPostCommentFail(desc);
                    }
                });
    }

    private void getDataPostComment(final int position, String worksId, String mWorksUserId, String mStudentId, String content, String username, String head) {
        Map<String, Object> params = new HashMap<>();
        params.put("worksId", worksId);
        params.put("worksCommentUserId", mStudentId);
        params.put("worksCommentUserType", "STUDENT");
        params.put("worksUserId", mWorksUserId);
        params.put("worksWordsContent", content);
        params.put("fromType", "BEAR");
        params.put("username", username);
        params.put("head", head);

        String url = "https://api.artworks.example/api/works/s/v1/works/commentWork";

        RxNet.getInstance()
                .post(url, params, PostCommentBean.class, new DefaultCallBack<PostCommentBean>() {
                    @Override
                    public void success(PostCommentBean postCommentBean) {
                        // position is handed back with the posted comment, so the view can attach
                        // the result to the item it came from.
                        if (postCommentBean != null)
                            mView.getDataPostCommentSuccessv(position, postCommentBean);
                    }

                    @Override
                    public void failed(String errorCode, String desc) {
                        mView.getDataPostCommentFail(desc);
                    }
                });
    }
}
