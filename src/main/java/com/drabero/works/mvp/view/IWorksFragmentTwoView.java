/*
 * Callbacks for a banner request: a list of WorksBannerBean on success, an error string on
 * failure.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.bean.WorksBannerBean;

import java.util.List;

public interface IWorksFragmentTwoView {
    void getBannerSuccess(List<WorksBannerBean> worksBannerBeans);

    void getBannerFail(String e);
}
