/*
 * Tests the works tab when the older square is selected, going from WorksFragment's list to the
 * older full-screen ListOfWorksActivity, a like and the author's older personal page. WorksTab
 * signs the user in before each test, and the inherited main controller is closed after each test.
 * WorksTab also supplies the helpers: mainFromSplash reaches the main screen through the splash
 * skip button, open taps the fourth bottom-bar tab, and follow builds whichever activity was
 * started last. Each step waits until the next list has bound its first row before reading or
 * tapping it.
 */
package com.drabero.works.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.works.R;
import com.drabero.works.WorksTab;
import com.drabero.works.listofworks.activity.ListOfWorksActivity;
import com.google.gson.JsonPrimitive;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WorksFragmentTest extends WorksTab {

    /** With the old-square setting on, the works tab is the older square: its list of the pupils' works. */
    @Test
    public void theOldSquareListsThePupilsWorks() throws Exception {
        // Set before mainFromSplash, since the main screen reads this setting on start to choose
        // which square the works tab shows.
        backend.state.getAsJsonObject("config").addProperty("oldSquare", "true");
        main = WorksTab.mainFromSplash();
        Fragment works = WorksTab.open(main.get());
        assertTrue(works instanceof WorksFragment);
        RecyclerView list = works.getView().findViewById(R.id.rv_list);
        // Waits for all five works from the backend and for the first row to be bound, since the
        // adapter count alone does not mean a view holder exists.
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        assertEquals("朵朵", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        // the first work opens the older full-screen list from it on
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_enter_detail).performClick();
        // follow checks that the started intent names ListOfWorksActivity before it builds that
        // activity.
        ActivityController<ListOfWorksActivity> full = WorksTab.follow(ListOfWorksActivity.class);
        RecyclerView works2 = full.get().findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> works2.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        assertEquals(5, works2.getAdapter().getItemCount());
        assertEquals("朵朵", ((TextView) works2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stu_names)).getText().toString());

        // liking it: the row counts the user among its likers and the like is kept
        TextView likers = works2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likes_stu_tv);
        // The first work starts with one liker; after the tap the count must rise to 2, the
        // signed-in user included.
        assertEquals("等1位小朋友喜欢", likers.getText().toString());
        works2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).performClick();
        assertTrue(AppHarness.waitUntil(() -> "等2位小朋友喜欢".equals(likers.getText().toString()), AppHarness.PATIENCE));
        // The backend must store the like under the signed-in user's works id in painting 3001's
        // likes array.
        assertTrue(backend.find("paintings", "id", "3001").getAsJsonArray("likes").contains(new JsonPrimitive("wu1001")));

        // its author opens the older personal page: the header and the author's two works
        works2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stu_img).performClick();
        ActivityController<com.drabero.works.mycenter.MyHomePageActivity> home = WorksTab.follow(com.drabero.works.mycenter.MyHomePageActivity.class);
        TextView name = home.get().findViewById(R.id.tv_name);
        assertTrue(AppHarness.waitUntil(() -> "朵朵".equals(name.getText().toString()), AppHarness.PATIENCE));
        assertEquals("学员ID2001", ((TextView) home.get().findViewById(R.id.tv_info)).getText().toString());
        RecyclerView own = home.get().findViewById(R.id.recycle_view);
        // The adapter may be null until the author's works load, so it is checked before the count
        // of 2 is read.
        assertTrue(AppHarness.waitUntil(() -> own.getAdapter() != null && own.getAdapter().getItemCount() == 2, AppHarness.PATIENCE));
        // These two are closed here because the inherited @After closes only the main controller.
        home.pause().stop().destroy();
        full.pause().stop().destroy();
    }
}
