/*
 * Fetches one page of student comments for a task and reports it to the view, and separately
 * fetches the list of teacher comments for that task. The load-more and refresh entry points both
 * run getData, and the page number, not the entry point, decides which view callbacks fire. The
 * view given to the constructor is the only receiver of results.
 */
package com.drabero.works.listofworksdetails.persenter;

import com.drabero.commonlib.errohandler.Log;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.network.request.IRequest;
import com.drabero.works.listofworksdetails.bean.ListOfWorksDetailsBean;
import com.drabero.works.listofworksdetails.bean.ListOfWorksTeacherBean;
import com.drabero.works.mvp.view.IListOfWorksDetailsActivityView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListOfWorksDetailsPersenter {
    private IListOfWorksDetailsActivityView mView;

    public ListOfWorksDetailsPersenter(IListOfWorksDetailsActivityView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void getLoadMoreData(String worksId, int page, String size) {
        getData(worksId, page, size);
    }

    @MVP_Itr
    public void getRefreshData(String worksId, int page, String size) {
        getData(worksId, page, size);
    }

    private void getData(String worksId, int page, String size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", worksId);
        // A page below zero is sent as 0, so page -2 becomes "0", while size is passed on
        // unchanged.
        map.put("page", String.valueOf((page <= 0) ? 0 : page));
        map.put("size", size);

        RxNet.getInstance().get("ts/v1/teaching/student/task/comment/list", map, ListOfWorksDetailsBean.class, new DefaultCallBack<ListOfWorksDetailsBean>() {
            @Override
            public void success(ListOfWorksDetailsBean response) {
                // A null response triggers no callback at all, so the view gets neither data nor a
                // failure.
                if (null != response) {
                    // Page 0 or below counts as a refresh, and page 1 or higher counts as loading
                    // more.
                    if (page <= 0) {
                        mView.refreshDataSuccess(response);
                    } else {
                        mView.loadMoreDataSuccess(response);
                    }
                    // This check runs after the page has been delivered: with totalPages "3", page
                    // 3 also calls noMoreData, but page 2 does not.
                    if (Integer.parseInt(response.getTotalPages()) <= page) {
                        mView.noMoreData();
                    }
                }
            }

            @Override
            public void failed(String errorCode, String msg) {
                if (page <= 0) {
                    mView.refreshDataFail(msg);
                } else {
                    mView.loadMoreDataFail(msg);
                }
            }
        });
    }

    @MVP_Itr
    public void getTercher(String worksId) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", worksId);
        RxNet.getInstance().postForList("ts/v1/teaching/student/task/teacher/comment/list", map, ListOfWorksTeacherBean.class, new IRequest.CallBack<List<ListOfWorksTeacherBean>>() {
            @Override
            public void success(List<ListOfWorksTeacherBean> root) {
                Log.w("MJ======", "CHENGG");
                // A null list is ignored and failures are only logged, so the view hears nothing
                // unless a list arrives.
                if (root != null) {
                    mView.requestSuccess(root);
                }
            }

            @Override
            public void failed(String errorCode, String msg) {
                Log.w("MJ======", "SHIBIA");
            }

            @Override
            public void complete() {

            }

            @Override
            public void start(Disposable disposable) {

            }
        });
    }

}
