/*
 * Builds SwipeActivity directly from an intent whose imagelist extra holds picture URLs and whose
 * position extra holds the page to open. The tests read the toolbar title, the page count and the
 * current page through the activity's viewPager field. Without extras the pager still gets an
 * adapter, with zero pages.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.drabero.componentclassroom.R;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import standin.Backend;

/** The swipe screen: the pictures it is given, opened at the chosen one; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class SwipeActivityTest {

    @Test
    public void opensAtTheChosenPictureAndATapCloses() throws Exception {
        Backend backend = AppHarness.start();
        // Both URLs come from backend.fileUrl, so the pages load files the backend serves;
        // position 1 selects the second one.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(backend.fileUrl("files/work1.png"), backend.fileUrl("files/work2.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeActivity.class)
                .putExtra("imagelist", pictures).putExtra("position", 1);
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class, intent).setup().get();

        assertEquals("图片", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The pager's last child is the page tapped; the activity must be finishing right after
        // the click.
        activity.viewPager.getChildAt(activity.viewPager.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPicturesThePagerIsEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeActivity.class);
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class, intent).setup().get();
        assertEquals(0, activity.viewPager.getAdapter().getCount());
    }
}
