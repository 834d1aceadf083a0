/*
 * Callbacks for a failed works id and a successful version control fetch.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.VersionCtrolBean;

public interface IMainView {
    void failedWorksId(String workId);

    void successVersionControl(VersionCtrolBean versionControlBean);

    void sd();
}
