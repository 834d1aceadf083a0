/*
 * Exercises the second-generation personal home page. It reaches another painter's page from the
 * full-screen list and the user's own page built directly. On the own page it covers cover upload
 * success and failure through the album picker, liking a work, the follows and interactions
 * screens opened from the header, and the share card. `ownPage` stores the user id and waits until
 * the header name is filled, so every test that uses it starts from a loaded header. `pickCover`
 * drives the album dialog and feeds back a small temporary file as the picked picture.
 */
package com.drabero.works.worksTwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.works.R;
import com.drabero.works.WorksTab;
import com.drabero.works.myattention.activity.AttentionFansActivity;
import com.drabero.works.myattention.activity.InteractionActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyHomePageActivityTwoTest extends WorksTab {
    /** From a work's author in the full-screen list to the user's home page: header and works. */
    @Test
    public void homePageShowsTheHeaderAndTheUsersWorks() throws Exception {
        // `main` is kept in a field, presumably of `WorksTab`, while only the list and home
        // controllers are destroyed here.
        main = WorksTab.mainFromSplash();
        ActivityController<ListOfWorksActivityTwo> list = WorksTab.fullList(main.get());
        RecyclerView works = list.get().findViewById(R.id.recycle_view);
        // Tapping the avatar of row 0 in the full-screen list is what starts the home page picked
        // up on the next line.
        works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stu_img).performClick();
        ActivityController<MyHomePageActivityTwo> home = WorksTab.follow(MyHomePageActivityTwo.class);
        MyHomePageActivityTwo page = home.get();
        TextView name = page.findViewById(R.id.tv_my_home_page2_user_name);
        assertTrue(AppHarness.waitUntil(() -> "小画家".equals(name.getText().toString()), AppHarness.PATIENCE));
        TextView count = page.findViewById(R.id.tv_my_home_page2_works_num);
        // The works count label must read exactly the label text followed by a space and 1,
        // matching the single work in the list below.
        assertTrue(AppHarness.waitUntil(() -> "作品 1".equals(count.getText().toString()), AppHarness.PATIENCE));
        RecyclerView mine = page.findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1, AppHarness.PATIENCE));
        home.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    private ActivityController<MyHomePageActivityTwo> ownPage() throws InterruptedException {
        // The id is stored before the activity is built, so the page opens as the user's own page.
        MMKVUtil.getInstance().putString("WORKSLISTID", "wu1001");
        ActivityController<MyHomePageActivityTwo> home = Robolectric.buildActivity(MyHomePageActivityTwo.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivityTwo.class)).setup();
        TextView name = home.get().findViewById(R.id.tv_my_home_page2_user_name);
        // A non-empty name is the signal that the header has loaded; callers rely on this before
        // they tap anything.
        assertTrue(AppHarness.waitUntil(() -> name.getText().length() > 0, AppHarness.PATIENCE));
        return home;
    }

    /** The cover: a picture from the album, uploaded to the picture store and saved as the page's cover. */
    private void pickCover(MyHomePageActivityTwo page) throws Exception {
        // Tapping the cover area shows a dialog, found through Robolectric's latest-dialog record.
        page.findViewById(R.id.ll_click).performClick();
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_album).performClick();
        // The album button must start an activity for a result with `ACTION_GET_CONTENT`. That
        // intent is then reused to deliver the result.
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picture = File.createTempFile("cover", ".png");
        // Four arbitrary bytes are written so the picked file exists and is non-empty; the content
        // is never decoded by the test.
        Files.write(picture.toPath(), new byte[]{5, 6, 7, 8});
        // The file URI is returned as if the album had answered OK, which starts the upload.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aPickedCoverIsUploadedAndSaved() throws Exception {
        ActivityController<MyHomePageActivityTwo> home = ownPage();
        // The cover area is visible on the user's own page before a cover is set.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.ll_click).getVisibility());
        pickCover(home.get());
        JsonObject painter = backend.find("painters", "id", "wu1001");
        // The painter's `mineCover` is filled asynchronously, so it is polled until it is no
        // longer empty.
        assertTrue(AppHarness.waitUntil(() -> !painter.get("mineCover").getAsString().isEmpty(), AppHarness.PATIENCE));
        // Exactly one file reaches the backend's file store for one picked cover.
        assertEquals(1, backend.files.size());
        // Once a cover is saved, the cover area is hidden.
        assertEquals(View.GONE, home.get().findViewById(R.id.ll_click).getVisibility());
        home.pause().stop().destroy();
    }

    @Test
    public void aFailedCoverUploadSaysSoAndKeepsTheOldCover() throws Exception {
        // The picture store is switched off before the page opens, so the upload in this test
        // fails.
        backend.state.getAsJsonObject("pictureStore").addProperty("open", false);
        ActivityController<MyHomePageActivityTwo> home = ownPage();
        pickCover(home.get());
        assertTrue(AppHarness.waitUntil(() -> AppHarness.toast() != null, AppHarness.PATIENCE));
        // The failure text shown is the HTTP reason phrase as the toast.
        assertEquals("Service Unavailable", AppHarness.toast());
        // The stored cover stays empty, so a failed upload never overwrites it.
        assertTrue(backend.find("painters", "id", "wu1001").get("mineCover").getAsString().isEmpty());
        home.pause().stop().destroy();
    }

    /** Liking a work on one's own page: the like is saved and the like tab shows a count. */
    @Test
    public void likingAWorkOnTheOwnPageCountsItOnTheLikeTab() throws Exception {
        ActivityController<MyHomePageActivityTwo> home = ownPage();
        RecyclerView mine = home.get().findViewById(R.id.recycle_view);
        // Row 0 may not be laid out at once, so the wait is for a holder before the like button is
        // tapped.
        assertTrue(AppHarness.waitUntil(() -> mine.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));

        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).performClick();

        assertTrue(AppHarness.waitUntil(() -> "点赞成功".equals(AppHarness.toast()), AppHarness.PATIENCE));
        // The like is kept as the user id wu1001 inside the `likes` array of painting 3004.
        assertTrue(backend.find("paintings", "id", "3004").getAsJsonArray("likes").contains(new JsonPrimitive("wu1001")));
        TabLayout tabs = home.get().findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        // The second of the two tabs must read the like label, a space and one or more digits; the
        // exact count is not fixed here.
        assertTrue(String.valueOf(tabs.getTabAt(1).getText()).matches("喜欢 \\d+"));
        home.pause().stop().destroy();
    }

    /** The follows list of the page: the followed painter, unfollowed from the list; the interactions. */
    @Test
    public void followsAndInteractionsOpenFromTheHeader() throws Exception {
        ActivityController<MyHomePageActivityTwo> home = ownPage();
        // The follows entry in the header opens `AttentionFansActivity`, picked up by
        // `WorksTab.follow`.
        home.get().findViewById(R.id.ll_attention).performClick();
        ActivityController<AttentionFansActivity> fans = WorksTab.follow(AttentionFansActivity.class);
        RecyclerView follows = fans.get().findViewById(R.id.rv_list);
        assertTrue(AppHarness.waitUntil(() -> follows.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        View row = follows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("朵朵", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The follow label is read before the tap so the wait below can compare against it.
        String follow = fans.get().getString(R.string.mainw_attention_follow);
        // The only followed painter shows the followed label before the tap.
        assertEquals(fans.get().getString(R.string.mainw_attention_followed), ((TextView) row.findViewById(R.id.tv_attention)).getText().toString());
        row.findViewById(R.id.tv_attention).performClick();
        // The holder is looked up again inside the wait instead of reusing `row`, since the row
        // may be rebound after the unfollow.
        assertTrue(AppHarness.waitUntil(() -> follow.equals(((TextView) follows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_attention)).getText().toString()), AppHarness.PATIENCE));
        // One row is left in the `follows` table after the unfollow.
        assertEquals(1, backend.table("follows").size());
        fans.pause().stop().destroy();

        // The home page is still alive after the follows screen is destroyed, so its interaction
        // entry can be tapped next.
        home.get().findViewById(R.id.ll_interaction).performClick();
        ActivityController<InteractionActivity> interaction = WorksTab.follow(InteractionActivity.class);
        RecyclerView rows = interaction.get().findViewById(R.id.rv_interaction);
        assertTrue(AppHarness.waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        // Row 0 of the interactions names the painter who interacted with the user's work.
        assertEquals("乐乐", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        interaction.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** The page's share card: the page's address as its QR code, on the share board. */
    @Test
    public void thePagesShareCardGoesToTheShareBoard() throws Exception {
        ActivityController<MyHomePageActivityTwo> home = ownPage();
        RecyclerView mine = home.get().findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1, AppHarness.PATIENCE));
        // A fixed 500 ms pause after the works load, before the share tap.
        AppHarness.waitUntil(() -> false, 500);
        home.get().findViewById(R.id.tv_share).performClick();
        // The share board counts as shown once Robolectric records a popup window for the
        // application.
        assertTrue(AppHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, AppHarness.PATIENCE));
        home.pause().stop().destroy();
    }
}
