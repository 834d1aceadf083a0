/*
 * Declares one paged fetch, keyed by user id, page number and load type.
 */
package com.drabero.main.mvp.presenter;

/**
 * 描述：个人中心，熊币明细数据
 */
public interface IBearCoinDetailPresenter {
     public void getData(int userId, int pageNo, String loadType);
}
