/*
 * Drives the shop screen: getBearBiData loads tasks, products, account, sign-in info and ads in
 * one GET and splits them into view callbacks. Task and product data are wrapped as typed sections
 * in the shared mShopTypeList, and each time a section is added the list is re-sorted through
 * sortShopData before it is handed to the view. Sign-in and task completion both return an account
 * bean through onSignSuccess. smoothMoveToPosition scrolls a RecyclerView so that a target item
 * comes into view.
 */
package com.drabero.main.presenter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.util.LoggerUtil;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.GetBearBiBean;
import com.drabero.main.model.bean.ShopTypeBean;
import com.drabero.main.mvp.view.IShopView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ShopPresenter {

    private IShopView mView;
    /**
     * Holds the sections for the current load; it is cleared at the start of every getBearBiData,
     * so it only ever holds the sections from the latest response.
     */
    private List<ShopTypeBean> mShopTypeList = new ArrayList<>();

    public ShopPresenter(IShopView mView) {
        this.mView = mView;
    }

    @MVP_Itr
    public void getBearBiData(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("subject", "CALLIGRAPHY_APP");
        if (mShopTypeList != null) {
            // Cleared before the request is sent, not in the callback, so sections from an earlier
            // load are never kept.
            mShopTypeList.clear();
        }
        RxNet.getInstance().get("home/v2/config/home3Init", map, GetBearBiBean.class, new DefaultCallBack<GetBearBiBean>() {
            @Override
            public void success(GetBearBiBean bean) {
                if (bean != null) {
                    mView.onSuccess();
                    //数据显示
                    if (bean.getUserTaskList() != null && bean.getUserTaskList().size() > 0) {
                        ShopTypeBean listTypeArr = new ShopTypeBean();
                        listTypeArr.isRecommendTask = true;
                        listTypeArr.userTaskList = bean.getUserTaskList();
                        listTypeArr.type = 0;
                        mShopTypeList.add(listTypeArr);
                        mView.onTaskListSuccess(sortShopData(mShopTypeList));
                    }

                    // Only null is checked, so an empty product list still adds a type 1 section;
                    // onProductList receives the sorted list of all sections so far, e.g. both
                    // tasks and products when both came back.
                    if (bean.getSimpleProductList() != null) {
                        ShopTypeBean shoptypeProduct = new ShopTypeBean();
                        shoptypeProduct.isConvertPrize = true;
                        shoptypeProduct.productList = bean.getSimpleProductList();
                        shoptypeProduct.type = 1;
                        mShopTypeList.add(shoptypeProduct);
                        mView.onProductList(sortShopData(mShopTypeList));
                    }
                    if (bean.getAccount() != null) {
                        mView.onAccountSuccess(bean.getAccount());
                    }
                    if (null !=bean.getSignInInfo()) {
                        mView.onSignInInfoSuccess(bean.getSignInInfo());
                    }
                    if (null !=bean.getAdvertises()) {
                        mView.onAdvertisesList(bean.getAdvertises());
                    }
                    if (null !=bean.getInviteAds()) {
                        mView.onBannerSuccess(bean.getInviteAds());
                    }
                }
            }
            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.onError();
            }
        });
    }


    @MVP_Itr
    public void completesign(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        RxNet.getInstance().get("a/v1/task/completeSign", map, AccountBean.class, new DefaultCallBack<AccountBean>() {
            @Override
            public void success(AccountBean bean) {
                if (bean != null) {
                    mView.onSignSuccess(bean);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                LoggerUtil.e("failed=====" + errorCode + errorMsg);
                // The view hears about a failed sign-in only when the error message is non-empty;
                // otherwise it is only logged.
                if(!TextUtils.isEmpty(errorMsg)){
                    mView.onSignFinish(errorMsg);
                }
            }
        });
    }


    /**
     * Success goes through the same onSignSuccess callback as signing in; failure is only logged
     * and the view is not told.
     */
    public void completeTask(String userId, String taskId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("taskId", taskId);
        RxNet.getInstance().get("a/v1/task/completeTask", map, AccountBean.class, new DefaultCallBack<AccountBean>() {
            @Override
            public void success(AccountBean bean) {
                if (bean != null) {
                    mView.onSignSuccess(bean);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                LoggerUtil.e("failed=====");
            }
        });
    }

    //排序展示
    @MVP_Itr
    public List<ShopTypeBean> sortShopData(List<ShopTypeBean> list) {
        List<ShopTypeBean> sortList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            TreeSet<ShopTypeBean> sortShoptypeList = new TreeSet<>();
            for (ShopTypeBean shopTypeBean : list) {
                sortShoptypeList.add(shopTypeBean);
            }
            if (sortShoptypeList.size() > 0) {
                Iterator<ShopTypeBean> it = sortShoptypeList.iterator();
                while (it.hasNext()) {
                    sortList.add(it.next());
                }
            }
        }
        return sortList;
    }

    @MVP_Itr
    public void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Outside the visible range the layout manager's own smooth scroll brings the item in;
        // inside it, the list scrolls by the child's top offset.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // Example: visible items 5 to 9 and position 7 give movePosition 2, and scrolling by
            // child 2's top moves item 7 to the top edge.
            int movePosition = position - firstItem;
            // Guards getChildAt against an index outside the children that are currently attached.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                // 目标item距离顶部的距离
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
