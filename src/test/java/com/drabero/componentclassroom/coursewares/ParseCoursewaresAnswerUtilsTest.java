/*
 * Builds a CoursePlayStepBean from JSON with Gson and hands it to
 * ParseCoursewaresAnswerUtils.getInstance(), then reads back the answer steps, the web game steps
 * and the list of files to download. The second test also sets a null bean, checks that the course
 * already parsed is kept, and checks that clear() empties the answers.
 */
package com.drabero.componentclassroom.coursewares;

import static org.junit.Assert.assertEquals;

import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A courseware's steps parsed: which are answer steps and web games, and which files they need. */
@RunWith(RobolectricTestRunner.class)
public class ParseCoursewaresAnswerUtilsTest {

    private static ParseCoursewaresAnswerUtils parse(String steps) {
        // Wraps the given step objects in a steps array, so each test writes only the steps
        // themselves.
        CoursePlayStepBean bean = new Gson().fromJson("{\"steps\":[" + steps + "]}", CoursePlayStepBean.class);
        return ParseCoursewaresAnswerUtils.getInstance().setCoursePlayStepBean(bean);
    }

    private static List<String> tags(List<CoursePlayStepBean.StepsBean> steps) {
        List<String> tags = new ArrayList<>();
        for (CoursePlayStepBean.StepsBean step : steps) {
            tags.add(step.getTag());
        }
        return tags;
    }

    @Test
    public void answerStepsAndTheirFilesOnceInFirstSeenOrder() {
        // Expected download list traced: T1 gives q.png (type 0) and bg.png, then a.mp3 before
        // a.png for its first item, and its second item's bg.png is a repeat. T2's subject is text
        // under type 1, and its bg.png is again a repeat. T3 gives its zip and sky with the query
        // kept, skips readme.txt and the number 3, and finds c1.jpg and c.aac nested inside level.
        ParseCoursewaresAnswerUtils parsed = parse("{\"tag\":\"T0\",\"scene\":\"basic\",\"background\":\"v/bg.png\"},"
                + "{\"tag\":\"T1\",\"scene\":\"choose\",\"type\":\"0\",\"subject\":\"q.png\",\"background\":\"bg.png\","
                + "\"items\":[{\"image\":\"a.png\",\"sound\":\"a.mp3\"},{\"image\":\"bg.png\"}]},"
                + "{\"tag\":\"T2\",\"scene\":\"sort\",\"type\":\"1\",\"subject\":\"哪个先画？\",\"background\":\"bg.png\"},"
                + "{\"tag\":\"T3\",\"scene\":\"webgame\",\"gameData\":{\"zip\":\"g/rain.zip\",\"resources\":"
                + "{\"sky\":\"img/sky.png?v=2\",\"note\":\"readme.txt\",\"level\":{\"cards\":[\"c1.jpg\",3,{\"audio\":\"c.aac\"}]}}}}");
        // T0's basic scene is not an answer step, so its v/bg.png is never downloaded. The choose,
        // sort and webgame steps stay, in document order.
        assertEquals(List.of("T1", "T2", "T3"), tags(parsed.getAnswerList()));
        assertEquals(List.of("T3"), tags(parsed.getWebGameList()));
        // a subject is a picture only for type "0"; a resource counts where it names a media file
        assertEquals(List.of("q.png", "bg.png", "a.mp3", "a.png", "g/rain.zip", "img/sky.png?v=2", "c1.jpg", "c.aac"),
                parsed.getDownloadedList());
    }

    @Test
    public void resourcesThatAreNoObjectAreSkippedAndNoContentKeepsTheLastCourse() {
        // resources is an array here rather than an object, so x.png is not collected, while the
        // zip and the hotspot image are.
        ParseCoursewaresAnswerUtils parsed = parse("{\"tag\":\"T1\",\"scene\":\"webgame\",\"gameData\":{\"zip\":\"a.zip\",\"resources\":[\"x.png\"]}},"
                + "{\"tag\":\"T2\",\"scene\":\"hotspot\",\"image\":\"h.png\"}");
        assertEquals(List.of("a.zip", "h.png"), parsed.getDownloadedList());

        // A null bean does not replace the parsed course, so T1 and T2 are still the answers.
        parsed.setCoursePlayStepBean(null);
        assertEquals(List.of("T1", "T2"), tags(parsed.getAnswerList()));
        parsed.clear();
        assertEquals(0, parsed.getAnswerList().size());
    }
}
