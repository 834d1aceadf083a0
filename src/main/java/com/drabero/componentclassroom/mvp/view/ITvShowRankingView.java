/*
 * Callbacks for a flower-ranking request: the ranking bean on success, or an error message.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.component.model.bean.TvShowFlowerRankingBean;

public interface ITvShowRankingView {
    void getRankingSuccess(TvShowFlowerRankingBean bean);

    void getRankingFaild(String errmsg);
}
