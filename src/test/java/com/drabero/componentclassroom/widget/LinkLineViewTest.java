/*
 * Drives LinkLineView in a bare Activity: setData builds a left and a right column from
 * LikeWhatBean lists, and clicks on their children are scored through the LinkeResultLister
 * callbacks. The test records these callbacks as words in results. A left item links correctly to
 * the right item whose id equals its pairId.
 */
package com.drabero.componentclassroom.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.drabero.componentclassroom.model.bean.LikeWhatBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The line-matching game: the user's links are checked against the step's pairs. */
@RunWith(RobolectricTestRunner.class)
public class LinkLineViewTest {
    /**
     * Collects callback names in call order, so one string comparison checks both which results
     * fired and their order.
     */
    private final StringBuilder results = new StringBuilder();

    /**
     * Only id and pairId are set; right-hand items carry a null pairId.
     */
    private static LikeWhatBean item(String id, String pairId) {
        LikeWhatBean bean = new LikeWhatBean();
        bean.setId(id);
        bean.setPairId(pairId);
        return bean;
    }

    @Test
    public void aWrongLinkIsRefusedAndLinkingEveryPairEndsTheGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkLineView view = new LinkLineView(activity, null);
        activity.setContentView(view);
        view.setLinkeResultLister(new LinkLineView.LinkeResultLister() {
            public void linkeResultRight() { results.append("right "); }
            public void linkeResultWrong() { results.append("wrong "); }
            public void linkeResultEnd() { results.append("end "); }
            public void leftTipShow(String path) { }
        });
        List<LikeWhatBean> left = Arrays.asList(item("cat", "fish"), item("dog", "bone"));
        List<LikeWhatBean> right = Arrays.asList(item("bone", null), item("fish", null));
        view.setData(left, right);
        // The left column is child 0 and the right column is child 1, with one child per item in
        // list order.
        ViewGroup leftColumn = (ViewGroup) view.getChildAt(0);
        ViewGroup rightColumn = (ViewGroup) view.getChildAt(1);

        // A right tap with no left item chosen reports nothing; cat then bone is wrong, since cat
        // pairs with fish.
        rightColumn.getChildAt(0).performClick();
        leftColumn.getChildAt(0).performClick();
        rightColumn.getChildAt(0).performClick();
        assertEquals("wrong ", results.toString());

        // cat–fish is right. After dog, tapping the already linked fish reports nothing. dog–bone
        // is right and, as the last pair, also ends the game.
        leftColumn.getChildAt(0).performClick();
        rightColumn.getChildAt(1).performClick();
        leftColumn.getChildAt(1).performClick();
        rightColumn.getChildAt(1).performClick();
        rightColumn.getChildAt(0).performClick();
        assertEquals("wrong right right end ", results.toString());
    }
}
