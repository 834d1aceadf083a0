/*
 * Derives two string labels from a course play step for analytics attributes: a game name for
 * web-game steps, and an interaction template id for a fixed set of interactive scenes. Both
 * methods return an empty string, never null, when the step is null or its scene does not qualify.
 */
package com.drabero.componentclassroom.util;

import android.text.TextUtils;

import com.drabero.component.util.CommonUtil;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;

public class SensorsDataUtils{

    /**
     * Returns the name of the file bean that CommonUtil builds from the game's zip value. This
     * happens only when the scene is exactly "webgame" and the zip value is non-empty.
     */
    public static String getGameName(CoursePlayStepBean.StepsBean stepBean) {
        String name = "";
        if (stepBean == null) {
            return  name;
        }
        if (!TextUtils.isEmpty(stepBean.getScene()) && stepBean.getScene().equals("webgame")) {
            if (!TextUtils.isEmpty(stepBean.getGameData().getZip())) {
                name = CommonUtil.getFilPathBean(stepBean.getGameData().getZip()).getName();
            }

        }
        return name;
    }

    public static String getInteractionTemplatId(CoursePlayStepBean.StepsBean stepBean) {
        String templatId = "";
        if (stepBean == null) {
            return templatId;
        }
        // The template id is the scene string itself, returned unchanged when it matches one of
        // the eleven listed names. Matching is exact and case-sensitive, so "HotSpot" yields "".
        if (!TextUtils.isEmpty(stepBean.getScene()) &&
                (stepBean.getScene().equals("choose") || stepBean.getScene().equals("hotspot") || stepBean.getScene().equals("puzzle")
                        || stepBean.getScene().equals("multiHotSpot") || stepBean.getScene().equals("sort") || stepBean.getScene().equals("choosePuzzle")
                        || stepBean.getScene().equals("graffiti") || stepBean.getScene().equals("puzzleOrder") || stepBean.getScene().equals("ligature")
                        || stepBean.getScene().equals("choiceQuestionPuzzle") || stepBean.getScene().equals("finddiff") )) {
            templatId = stepBean.getScene();

        }
        return templatId;
    }


}
