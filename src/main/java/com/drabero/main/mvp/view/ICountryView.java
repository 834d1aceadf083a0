/*
 * One callback that receives the country list entries on success.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.CountryBean;

import java.util.List;

public interface ICountryView {
    void requestSuccess(List<CountryBean.PayloadBean.ListBean> mListCountry);
}
