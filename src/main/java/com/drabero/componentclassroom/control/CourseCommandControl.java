/*
 * Picks feedback audio for right and wrong answers and finds steps by tag, doing the work on an IO
 * thread through ThreadUtils and passing each result to ICommandListener on the UI thread. The
 * answer methods prefer the step's own audio list and fall back to the course-wide list held by
 * CoursePlayStepBean. The two chain methods run the same scan over a step list and differ only in
 * which listener callback gets the result. Nothing is returned directly, so callers must wait for
 * the callback.
 */
package com.drabero.componentclassroom.control;

import android.text.TextUtils;

import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.impl.ICommandListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean.StepsBean;
import com.drabero.componentclassroom.model.bean.CourseRoomProgressBean;

import java.util.List;

public class CourseCommandControl {

    private int zoomOutIndex = -1, audioIndex;

    /**
     * Receives every result; it may be null, in which case each result is dropped.
     */
    private ICommandListener mListener;

    public CourseCommandControl(ICommandListener listener) {
        this.mListener = listener;
    }

    /**
     * Takes one entry from the step's rights list at an index from CommonUtil.getRandomNum, or
     * from the course-level list when the step's list is null or empty. If both are empty the
     * listener gets null. Nothing is sent when either bean is null.
     */
    public void clickTrue(final StepsBean stepsBean, final CoursePlayStepBean playContentBean) {
        if(stepsBean != null && playContentBean != null) {
            ThreadUtils.doOnIOThread(() -> {
                String mp3 = null;
                List<String> rights = stepsBean.getRights();
                if(rights != null && rights.size() > 0){
                    int random=CommonUtil.getRandomNum(rights.size());
                    mp3 = rights.get(random);
                }else {
                    List<String> allRights = playContentBean.getRights();
                    if(allRights != null && allRights.size() > 0){
                        int random=CommonUtil.getRandomNum(allRights.size());
                        mp3 = allRights.get(random);
                    }
                }
                // Copied into a variable assigned once, because the UI lambda can only capture
                // effectively final locals and mp3 is reassigned above.
                String mp3AudioUrl = mp3;
                ThreadUtils.runOnUiThread(() -> {
                    if(mListener != null)
                        mListener.onPlayRightAudio(mp3AudioUrl);
                });
            });
        }
    }

    /**
     * Same choice as clickTrue, but over the errors lists, reported through onPlayErrorAudio.
     */
    public void clickFalse(final StepsBean stepsBean, final CoursePlayStepBean playContentBean) {
        if(stepsBean != null && playContentBean != null) {
            ThreadUtils.doOnIOThread(() -> {
                String mp3 = null;
                List<String> errors = stepsBean.getErrors();
                if(errors != null && errors.size() > 0){
                    int random=CommonUtil.getRandomNum(errors.size());
                    mp3 = errors.get(random);
                }else {
                    List<String> allErrors = playContentBean.getErrors();
                    if(allErrors != null && allErrors.size() > 0){
                        int random=CommonUtil.getRandomNum(allErrors.size());
                        mp3 = allErrors.get(random);
                    }
                }
                String mp3AudioUrl = mp3;
                ThreadUtils.runOnUiThread(() -> {
                    if(mListener != null)
                        mListener.onPlayErrorAudio(mp3AudioUrl);
                });
            });
        }
    }

    /**
     * Finds the index of the step whose tag equals tag and of a step whose scale is "zoom_out".
     * Both keep moving to later matches until the tag index is above 0 and a zoom-out step has
     * been seen. Example: zoom_out at 1 and tag at 3 stop the loop at i = 3, reporting (3, 1). A
     * tag match at index 0 does not stop the loop. A missing or empty tag reports 0, the same as a
     * match at the first step, and no zoom-out step reports -1.
     */
    public void chainByTag(final List<StepsBean> newList, String tag) {
        if(newList != null) {
            ThreadUtils.doOnIOThread(() -> {
                int index = 0, zoomOutIndex = -1;
                for(int i = 0; i < newList.size(); i++) {
                    String nTag = newList.get(i).getTag();
                    String scale = newList.get(i).getScale();
                    if(!TextUtils.isEmpty(nTag) && !TextUtils.isEmpty(tag) && nTag.equals(tag)) {
                        index = i;
                    }
                    if(!TextUtils.isEmpty(scale) && scale.equals("zoom_out")) {
                        zoomOutIndex = i;
                    }
                    if(index > 0 && zoomOutIndex > -1) break;
                }
                int finalIndex = index;
                int finalZoomOutIndex = zoomOutIndex;
                ThreadUtils.runOnUiThread(() -> {
                    if(mListener != null)
                        mListener.onResetTagResult(finalIndex, finalZoomOutIndex);
                });
            });
        }
    }

    /**
     * Same scan as chainByTag; the progress bean is passed unchanged to onResetTagForBranchResult.
     */
    public void chainByTagForBranch(final List<StepsBean> newList, String tag, final CourseRoomProgressBean courseRoomProgressBean) {
        if(newList != null) {
            ThreadUtils.doOnIOThread(() -> {
                int index = 0, zoomOutIndex = -1;
                for(int i = 0; i < newList.size(); i++) {
                    String nTag = newList.get(i).getTag();
                    String scale = newList.get(i).getScale();
                    if(!TextUtils.isEmpty(nTag) && !TextUtils.isEmpty(tag) && nTag.equals(tag)) {
                        index = i;
                    }
                    if(!TextUtils.isEmpty(scale) && scale.equals("zoom_out")) {
                        zoomOutIndex = i;
                    }
                    if(index > 0 && zoomOutIndex > -1) break;
                }
                int finalIndex = index;
                int finalZoomOutIndex = zoomOutIndex;
                ThreadUtils.runOnUiThread(() -> {
                    if(mListener != null)
                        mListener.onResetTagForBranchResult(finalIndex, finalZoomOutIndex, courseRoomProgressBean);
                });
            });
        }
    }

}
