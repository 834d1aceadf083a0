/*
 * Banner result callbacks, with the same shape as IWorksFragmentTwoView: a bean list or an error
 * message.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.bean.WorksBannerBean;

import java.util.List;

public interface IWorksFragmentView {

    void getBannerSuccess(List<WorksBannerBean> beans);

    void getBannerFail(String msg);

}
