/*
 * Declares shop requests plus two local helpers. sortShopData takes and returns a ShopTypeBean
 * list, and smoothMoveToPosition acts on a RecyclerView directly.
 */
package com.drabero.main.mvp.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.main.model.bean.ShopTypeBean;

import java.util.List;

public interface IShopPresenter {
    void completesign(String userId);

    void getBearBiData(String userId);

   List<ShopTypeBean> sortShopData(List<ShopTypeBean> dataList);

    void smoothMoveToPosition(RecyclerView recyclerView, int currentPosition);
}
