/*
 * Loads pages of a works list and its share data, and reports them to mView. The three public load
 * methods all go through getData, which builds the query from the list type, the page and the
 * current user, and whose callback picks refresh, load-more or no-more-data from pageNum and
 * totalPages. The two getShareInfo overloads query different endpoints but report through the same
 * pair of view callbacks. mView is the only state.
 */
package com.drabero.works.presenter;

import android.text.TextUtils;

import com.drabero.component.user.UserManager;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.bean.ShareBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.mvp.view.IWorksListFragmentView;
import com.drabero.works.mvp.view.IworksListView;
import com.drabero.works.worksTwo.bean.ShareTwoBean;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class WorksListPresenter {
    /**
     * Set once by a constructor, either directly or as a proxy over an IworksListView.
     */
    private IWorksListFragmentView mView;

    public WorksListPresenter(IWorksListFragmentView view) {
        this.mView = view;
    }

    public WorksListPresenter(IworksListView view) {
        // mView forwards each callback to the method of the same name and parameters that the given
        // view carries; the callbacks it does not carry are dropped.
        this.mView = (IWorksListFragmentView) Proxy.newProxyInstance(IWorksListFragmentView.class.getClassLoader(), new Class[]{IWorksListFragmentView.class}, new ViewDelegateInvocationHandler(view));
    }

    @MVP_Itr
    public void getRefreshData(int type, double longitude, double latitude) {
        // Page 0 with flag and utime "0" makes getData report through the refresh callbacks.
        getData(type, 0, longitude, latitude, "0", "0", null);
    }

    @MVP_Itr
    public void getLoadMoreData(int type, int pageNum, double longitude, double latitude, String flag, String utime) {
        getData(type, pageNum, longitude, latitude, flag, utime, null);
    }

    @MVP_Itr
    public void getLoadMoreData4PersonalCenter(int type, int pageNum, String flag, String utime, String studentId) {
        // Coordinates are 0, but getData sends them only for type 1; studentId is used only for
        // types 3 and 4.
        getData(type, pageNum, 0, 0, flag, utime, studentId);
    }


    private void getData(int type, int pageNum, double longitude, double latitude, String flag, String utime, String studentId) {
        Map<String, String> map = new HashMap<>();
        // The server's type is one higher than the caller's: type 0 is sent as "1", type 3 as "4".
        map.put("type", String.valueOf(type + 1));
        // A negative page is sent as 0, for example -2 becomes "0"; the callback below still
        // treats it as a refresh.
        map.put("page", String.valueOf(pageNum <= 0 ? 0 : pageNum));
        map.put("flag", flag);
        map.put("utime", utime);
        // Falls back to "0" when the current user's id is null or empty, as TextUtils.isEmpty
        // treats both the same.
        map.put("userId", TextUtils.isEmpty(UserManager.getInstance().getUserEntity().getId()) ? "0" : UserManager.getInstance().getUserEntity().getId());
        // Only types 3 and 4 use the studentId argument; every other type sends the current user's
        // id and ignores it.
        if (type == 3 || type == 4) {
            map.put("studentId", TextUtils.isEmpty(studentId) ? "0" : studentId);
        } else {
            map.put("studentId", TextUtils.isEmpty(UserManager.getInstance().getUserEntity().getId()) ? "0" : UserManager.getInstance().getUserEntity().getId());
        }
        // Location is sent only for type 1.
        if (type == 1) {
            map.put("lng", String.valueOf(longitude));
            map.put("lat", String.valueOf(latitude));
        }

        RxNet.getInstance().get("ts/v1/teaching/course/task/square", map, WorksBean.class, new DefaultCallBack<WorksBean>() {
            @Override
            public void success(WorksBean worksBean) {
                // A null body produces no callback at all.
                if (worksBean != null) {
                    if (pageNum <= 0) {
                        mView.refreshDataSuccess(worksBean);
                    } else {
                        // Example: with totalPages 3, pageNum 2 delivers the page through
                        // loadMoreDataSuccess, while pageNum 3 calls noMoreData and that page's
                        // items are not passed on.
                        if (worksBean.totalPages <= pageNum) {
                            mView.noMoreData();
                        } else {
                            mView.loadMoreDataSuccess(worksBean);
                        }
                    }
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // Failures are routed by the same pageNum test, so a refresh failure never reaches
                // loadMoreDataFail.
                if (pageNum <= 0) {
                    mView.refreshDataFail(errorMsg);
                } else {
                    mView.loadMoreDataFail(errorMsg);
                }
            }
        });
    }

    @MVP_Itr
    public void getShareInfo(String taskId, String shareUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("shareUserId", shareUserId);
        // A null body is dropped here too, with no callback.
        RxNet.getInstance().get("ts/v1/teaching/student/task/square/share", map, ShareBean.class, new DefaultCallBack<ShareBean>() {
            @Override
            public void success(ShareBean shareBean) {
                if (shareBean != null) {
                    mView.getShareInfoSuccess(shareBean);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.getShareInfoFailed(errorMsg);
            }
        });
    }

    /**
     * The overload is chosen by argument count. This one passes a ShareTwoBean to
     * getShareInfoSuccess while the one above passes a ShareBean, so mView must accept both.
     */
    @MVP_Itr
    public void getShareInfo(String userId, String worksId, String shareUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("worksId", worksId);
        map.put("shareUserId", shareUserId);
        map.put("fromType", "PAINTING");
        RxNet.getInstance().get("https://ums.works.example/api/works/w/v1/weixin/getShareInfo", map, ShareTwoBean.class, new DefaultCallBack<ShareTwoBean>() {
            @Override
            public void success(ShareTwoBean shareBean) {
                if (shareBean != null) {
                    mView.getShareInfoSuccess(shareBean);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.getShareInfoFailed(errorMsg);
            }
        });
    }

}
