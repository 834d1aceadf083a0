/*
 * One callback that hands over the PosterBean from a poster fetch.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.PosterBean;

public interface IClassesView {
    void getPosterDataSuccess(PosterBean posterBean);
}
