/*
 * Callbacks a course detail screen implements to receive results: the course data with one colour
 * per paragraph, parsed play steps, download progress and failures, the disabled-game list, and
 * the end of resource unzipping. CourseDetailPresenter drives the detail and disabled-game
 * callbacks from its network responses.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.componentclassroom.event.DownloadEvent;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.DisableGameBean;
import com.drabero.componentclassroom.presenter.DownloadPresenter;

import java.util.ArrayList;
import java.util.List;

public interface ICourseDetailView {
  void onCourseDetailSuccess(CourseDetailBean data, ArrayList<String> colors);

  void onCourseDetailFail(String msg);

  void onParseJson(CoursePlayStepBean data, String path);

  void onDownloadProgress(DownloadEvent progress);

  void onDownloadFail(
      DownloadPresenter.DownloadFileType fileType, String courseId, String msg);

  void onDisablegameSuccess(List<DisableGameBean> allDisableGames);

  void onDisablegameError();

  void onUnZipResourceBack();
}
