/*
 * Builds works-list requests for a list fragment and sends the results back through
 * IWorksListFragmentView. getDataTwo posts a cursor-based query and remembers the last item it
 * received. The two getData overloads post tab queries, where mType picks the endpoint and which
 * filter fields are sent. getDataGet fetches the liked list by GET. Each success callback picks
 * the refresh, load-more or no-more-data callback from the page number and the response's
 * totalPages, and failures go to refreshDataFail or loadMoreDataFail the same way;
 * requestWorkDetailURL separately decides whether a work opens natively or as an H5 page.
 */
package com.drabero.works.worksTwo.persenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabero.component.model.bean.WorkDetailUrlBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.worksTwo.bean.PostWorksListBean;
import com.drabero.works.worksTwo.bean.PostWorksListTabBean;
import com.drabero.works.worksTwo.bean.WorksListBean;
import com.drabero.works.worksTwo.bean.WorksListTabBean;
import com.drabero.works.worksTwo.mvp.view.IWorksListFragmentView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestWorksPersenter {

    /**
     * Receives every callback from every request below; it is set once in the constructor and
     * never replaced.
     */
    private IWorksListFragmentView iWorksListFragmentView;

    public TestWorksPersenter(IWorksListFragmentView iWorksListFragmentView) {
        this.iWorksListFragmentView = iWorksListFragmentView;
    }

    /**
     * Last item of the most recent non-empty getDataTwo response, shared across calls; it stays
     * null until a page with content arrives.
     */
    private WorksListBean.ContentBean contentBean;

    @MVP_Itr
    public void getWorksListTWO(int mType,int pageSize,int pageNumber ,String lastCretetime ,String lastId,String userId ,String province,String worksAge) {
        getDataTwo(mType,pageSize,pageNumber,lastCretetime,lastId,userId,province,worksAge);
    }

    private void getDataTwo(int mType, int pageSize, int pageNumber, String lastCretetime, String lastId, String userId, String province, String worksAge) {
        PostWorksListBean postWorksListBean=new PostWorksListBean();
        String url="https://api.works.example/api/works/s/v1/works/bear/findWorks";
        // Type 5 switches to the follow-list endpoint; every other type uses findWorks.
        if (mType==5){
            url="https://api.works.example/api/works/s/v1/works/bear/getUserFollowWorksList";
        }
        postWorksListBean.setUserId(userId );
        // Once any page has loaded, later pages take the cursor from the last item of the previous
        // response, while page 0 always uses the caller's lastCretetime and lastId.
        postWorksListBean.setCreateTime(contentBean==null||pageNumber==0?lastCretetime:contentBean.getWorksEs().getCtime());
        postWorksListBean.setWorksId(contentBean==null||pageNumber==0?lastId:contentBean.getWorksEs().getId());
        postWorksListBean.setPagenumber(pageNumber);
        postWorksListBean.setPageSize(pageSize);
        // Province is sent only for type 1 and worksAge only for type 2, so other types leave both
        // fields unset in the JSON body.
        if (mType==1){
            postWorksListBean.setProvince(province);
        }
        if (mType==2){
            postWorksListBean.setWorksAge(worksAge);
        }

        LoggerUtil.d("qingqiucanshuliebiao"+new Gson().toJson(postWorksListBean)+"mType="+mType);

        RxNet.getInstance().postJson(url, new Gson().toJson(postWorksListBean), WorksListBean.class, new DefaultCallBack<WorksListBean>() {
            @Override
            public void success(WorksListBean worksListBean) {

                if (worksListBean == null) {
                    return;
                }
                // An empty page leaves contentBean unchanged, so the next load-more request reuses
                // the previous cursor.
                if (!worksListBean.getContent().isEmpty()) {
                    contentBean = worksListBean.getContent().get(worksListBean.getContent().size()-1);
                }

                // Page 0 replaces the list and later pages append to it; the no-more-data check
                // below still runs after either one.
                if (pageNumber == 0) {
                    iWorksListFragmentView.refreshDataListSuccess(worksListBean);
                } else {
                    iWorksListFragmentView.loadMoreDataListSuccess(worksListBean);
                }
                // totalPages arrives as a string and is parsed here; with totalPages "3", page 2
                // gives 3 >= 3, so the view is told there is no more data after page 2 has been
                // shown.
                if (pageNumber+1 >= Integer.parseInt(worksListBean.getTotalPages())) {
                    iWorksListFragmentView.noMoreData();
                }


            }

            @Override
            public void failed(String code, String msg) {
                if (pageNumber == 0) {
                    iWorksListFragmentView.refreshDataFail(msg);
                } else {
                    iWorksListFragmentView.loadMoreDataFail(msg);
                }
            }

        });

    }

    @MVP_Itr
    public void getRefreshDataTWO(int mType,String userId, int pageSize, int pageNumber,String province,String worksAge) {
        // An empty myUserId is passed, which only matters for mType 5, where it becomes
        // worksUserId.
        getData(mType,userId, "", pageSize, pageNumber,province,worksAge);

    }


    private void getData(int mType,String userId,String myUserId,int pageSize, int pageNumber,String province,String worksAge) {
        PostWorksListTabBean postWorksListTabBean=new PostWorksListTabBean();
        // With no userId given (null or empty), the id stored under WORKSLISTID in MMKV is sent
        // instead.
        if (!TextUtils.isEmpty(userId)){
            postWorksListTabBean.setUserId(userId);
        }else {
            postWorksListTabBean.setUserId(MMKVUtil.getInstance().getString("WORKSLISTID"));
        }

        postWorksListTabBean.setPageSize(pageSize);
        postWorksListTabBean.setPageNumber(pageNumber);
        String url="https://api.works.example/api/works/s/v1/works/bear/findWorksOfFirst";
        // Types 1 and 2 add a filter to findWorksOfFirst, type 3 switches to the follow endpoint,
        // and type 5 queries one user's painting works with isBear 0.
        if (mType == 1) {
            postWorksListTabBean.setProvince(province);
        } else if (mType == 2) {
            if (!TextUtils.isEmpty(worksAge)){
                String substring = worksAge.substring(0);
                postWorksListTabBean.setWorksAge(substring);
            }

        }else if (mType == 3){
            //关注
            url="https://api.works.example/api/works/s/v1/works/bear/getUserFollowWorks";
        }else if (mType ==5){
            postWorksListTabBean.setIsBear(0);
            postWorksListTabBean.setWorksUserId(myUserId);
            url="https://api.works.example/api/works/s/v1/works/painting/findWorksOfUser";
        }
        LoggerUtil.d("qingqiucanshu"+new Gson().toJson(postWorksListTabBean));
        RxNet.getInstance().postJson(url, new Gson().toJson(postWorksListTabBean), WorksListTabBean.class, new DefaultCallBack<WorksListTabBean>() {
            @Override
            public void success(WorksListTabBean worksListTabBean) {
                if (worksListTabBean != null) {

                    // Page 0 or below counts as a refresh and also hands mType to the view.
                    if (pageNumber<=0){
                        iWorksListFragmentView.refreshDataSuccess(worksListTabBean,mType);
                    }else {
                        // A later page is not delivered once it reaches totalPages: with
                        // totalPages 3, page 3 triggers noMoreData while page 2 is passed to
                        // loadMoreDataSuccess.
                        if (Integer.valueOf(worksListTabBean.getTotalPages())<=pageNumber){
                            iWorksListFragmentView.noMoreData();
                        }else {
                            iWorksListFragmentView.loadMoreDataSuccess(worksListTabBean);
                        }
                    }
                }
            }

            @Override
            public void failed(String s, String msg) {

                if (pageNumber<=0){
                    iWorksListFragmentView.refreshDataFail(msg);
                }else {
                    iWorksListFragmentView.loadMoreDataFail(msg);
                }

            }

        });
    }




    /**
     * Only getLoadMoreDataTWO calls the eight-argument getData, and it sets this flag first, so
     * that path always sends worksIds and lastCreateTime.
     */
    private Boolean MoreDataTWO=false;
    @MVP_Itr
    public void getLoadMoreDataTWO(int mType,String province,String worksAge,String userId,String lastId,String lastCreateTime,int pageNumber,int pageSize  ) {
        MoreDataTWO = true;

         getData(mType,province,worksAge,userId,lastId,lastCreateTime,pageNumber,pageSize);
    }

    /**
     * userId is not read here; the user id sent comes from MMKV and only when logged in.
     */
    private void getData(int mType,String province,String worksAge,String  userId,String lastId,String lastCreateTime,int pageNumber,int pageSize) {

        PostWorksListTabBean postWorksListTabBean=new PostWorksListTabBean();
        postWorksListTabBean.setPageSize(pageSize);
        postWorksListTabBean.setPageNumber(pageNumber);
        if (MoreDataTWO) {
            ArrayList<Long> list=new ArrayList<>();
            // lastId must parse as a decimal long, because Long.valueOf throws on anything else;
            // the list always holds this one id.
            list.add(Long.valueOf(lastId));
            postWorksListTabBean.setWorksIds(list);
            postWorksListTabBean.setLastCreateTime(lastCreateTime);
        }
        String url="https://api.works.example/api/works/s/v1/works/bear/findWorksOfFirst";
        if (mType == 1) {
            // Types 1 to 3 send the stored WORKSLISTID only for a logged-in user; any other type
            // leaves userId unset and posts to findWorksOfFirst.
            if (UserManager.getInstance().isLogin()) {
                postWorksListTabBean.setUserId(MMKVUtil.getInstance().getString("WORKSLISTID"));
            }
            postWorksListTabBean.setProvince(province);
        } else if (mType == 2) {

            if (UserManager.getInstance().isLogin()) {
                postWorksListTabBean.setUserId(MMKVUtil.getInstance().getString("WORKSLISTID"));
            }
            if (!TextUtils.isEmpty(worksAge)) {
                String substring = worksAge.substring(0);
                postWorksListTabBean.setWorksAge(substring);
            }
        }else if (mType == 3){
            //关注
            if (UserManager.getInstance().isLogin()) {
                postWorksListTabBean.setUserId(MMKVUtil.getInstance().getString("WORKSLISTID"));
            }
            url="https://api.works.example/api/works/s/v1/works/bear/getUserFollowWorks";
        }

        RxNet.getInstance().postJson(url, new Gson().toJson(postWorksListTabBean), WorksListTabBean.class, new DefaultCallBack<WorksListTabBean>() {
            @Override
            public void success(WorksListTabBean worksListTabBean) {
                if (worksListTabBean != null) {
                    // Unlike the other getData, a page equal to totalPages is still delivered:
                    // with totalPages 3, page 3 goes to loadMoreDataSuccess and page 4 gives
                    // noMoreData.
                    if (postWorksListTabBean.getPageNumber() <= Integer.parseInt(worksListTabBean.getTotalPages())) {
                        iWorksListFragmentView.loadMoreDataSuccess(worksListTabBean);
                    } else {
                        iWorksListFragmentView.noMoreData();
                    }
                }
            }

            @Override
            public void failed(String s, String msg) {

                // The page number is read back from the request body, so a page of 0 or below
                // reports a refresh failure.
                if (postWorksListTabBean.getPageNumber() <= 0) {
                    iWorksListFragmentView.refreshDataFail(msg);
                } else {
                    iWorksListFragmentView.loadMoreDataFail(msg);
                }

            }

        });


    }

    /**
     * Id used for the personal-center requests; each call to getLoadMoreData4PersonalCenter
     * recomputes it.
     */
    private String myUseId;


    /**
     * type:5 作品列表 6 点赞列表
     * @param mType
     * @param userId
     * @param myUserId
     * @param pageSize
     * @param pageNumber
     */
    @MVP_Itr
    public void getLoadMoreData4PersonalCenter(int mType,String userId,String myUserId,int pageSize, int pageNumber) {
        // The id is only read when logged in. Otherwise myUseId is cleared to null.
        if (UserManager.getInstance().isLogin()) {
            myUseId = MMKVUtil.getInstance().getString("WORKSLISTID");
        } else {
            myUseId = null;
        }
        // Only types 5 and 6 send a request; any other mType does nothing. For type 5 a null id
        // makes getData read WORKSLISTID itself, while for type 6 getDataGet sends an empty
        // userId.
        if (mType==6){
            getDataGet(6, myUseId,myUserId,pageSize,pageNumber);
        }else if (mType==5){
            getData(5,myUseId,myUserId,pageSize,pageNumber,"","");
        }

    }



    /**
     * like 列表
     * @param mType
     * @param userId
     * @param myUserId
     * @param pageSize
     * @param pageNumber
     */
    private void getDataGet(int mType,String userId,String myUserId,  int pageSize, int pageNumber) {
        String url="https://api.works.example/api/works/s/v1/works/bear/findWorksOfLike";

        Map<String,String> maps=new HashMap<>();
        // A null or empty userId is sent as an empty string so the query map has no null value for
        // it.
        maps.put("userId",TextUtils.isEmpty(userId)?"":userId);
        maps.put("worksUserId",myUserId);
        maps.put("pageSize",String.valueOf(pageSize));
        maps.put("pageNumber",String.valueOf(pageNumber));
        // The liked list is queried with isBear 1, while the personal works list in getData uses
        // isBear 0.
        maps.put("isBear",String.valueOf(1));


        RxNet.getInstance().get(url, maps, WorksListTabBean.class, new DefaultCallBack<WorksListTabBean>() {
            @Override
            public void success(WorksListTabBean worksListTabBean) {

                LoggerUtil.e("WorksListTabBean===like=="+new Gson().toJson(worksListTabBean));
                if (worksListTabBean != null) {
                    // Same routing as the tab getData: a page of 0 or below refreshes, and a page
                    // at or past totalPages gives noMoreData instead of data.
                    if (pageNumber<=0){
                        iWorksListFragmentView.refreshDataSuccess(worksListTabBean);
                    }else {
                        if (Integer.valueOf(worksListTabBean.getTotalPages())<=pageNumber){
                            iWorksListFragmentView.noMoreData();
                        }else {
                            iWorksListFragmentView.loadMoreDataSuccess(worksListTabBean);
                        }
                    }

                }
            }

            @Override
            public void failed(String s, String msg) {

                if (pageNumber<=0){
                    iWorksListFragmentView.refreshDataFail(msg);
                }else {
                    iWorksListFragmentView.loadMoreDataFail(msg);
                }

            }

        });

    }


    /**
     * 作品二层页
     * @param taskId
     */
    @MVP_Itr
    public void requestWorkDetailURL(String taskId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);

        String url = "ts/v1/teaching/student/course/task/report";

        RxNet.getInstance().get(url, paramMap, WorkDetailUrlBean.class, new DefaultCallBack<WorkDetailUrlBean>() {
            @Override
            public void success(WorkDetailUrlBean workDetailUrlBean) {
                // Every path ends in a jump: the H5 page is opened only for the work's own student
                // with a first comment of type 2, and every other case opens the native page.
                if (workDetailUrlBean == null) {
                    iWorksListFragmentView.jumpNativeWorkDetail();
                    return;
                }
                // Any exception while reading the user entity, the student or the comments also
                // falls back to the native page.
                try {
                    String id = UserManager.getInstance().getUserEntity().getId();
                    String sid = workDetailUrlBean.getStudent().getId();

                    // When the logged-in user is not the work's student, the viewer counts as a
                    // visitor.
                    if (!id.equals(sid)) {
                        //switch visitor
                        iWorksListFragmentView.jumpNativeWorkDetail();
                    } else {
                        List<WorkDetailUrlBean.TaskCommentsBean> taskComments = workDetailUrlBean.getTaskComments();
                        if (taskComments != null && !taskComments.isEmpty()) {
                            //判断显示版本
                            if (taskComments.get(0).getType() == 2) {
                                iWorksListFragmentView.jumpH5WorkDetail(workDetailUrlBean.getTaskUrl());
                            } else {
                                iWorksListFragmentView.jumpNativeWorkDetail();
                            }
                        } else {
                            iWorksListFragmentView.jumpNativeWorkDetail();
                        }
                    }
                } catch (Exception e) {
                    iWorksListFragmentView.jumpNativeWorkDetail();
                }
            }

            @Override
            public void failed(String s, String msg) {
                iWorksListFragmentView.jumpNativeWorkDetail();
            }
        });
    }


}
