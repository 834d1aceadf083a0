/*
 * Covers the second-generation works tab and its full-screen list. It checks the banner link, the
 * recommended list, and sound playback, like, follow and share on the full-screen list. It also
 * checks the place, age and follows filter tabs, the login redirect for a signed-out user, the
 * refusal to follow oneself, and the clearing of card pictures and author details when a holder is
 * rebound by hand. `item` scrolls a position into view before returning its row. `followStatus`,
 * `followIcon` and `followsIn` read follow state from the adapter, the icon and the backend table.
 * `find` searches a view tree for a type.
 */
package com.drabero.works.worksTwo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.component.share.WechatView;
import com.drabero.works.R;
import com.drabero.works.WorksTab;
import com.drabero.works.worksTwo.activity.ListOfWorksActivityTwo;
import com.drabero.works.worksTwo.adapter.WorksListAdapter;
import com.drabero.works.worksTwo.bean.WorksListTabBean;
import com.drabero.works.worksTwo.mvp.manager.ListOfWorksActivityTwoMvpManager;
import com.google.gson.JsonPrimitive;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class WorksFragmentTwoTest extends WorksTab {
    private static View item(RecyclerView list, int position) throws InterruptedException {
        // A position off screen has no holder until the list scrolls to it and lays it out, hence
        // the scroll and the wait.
        list.scrollToPosition(position);
        AppHarness.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, AppHarness.PATIENCE);
        // If the wait timed out, this lookup is null and the caller fails with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The works tab's recommended list, the first work opened in the full-screen list, its sound, like, follow and share. */
    @Test
    public void aWorkOfTheTabIsPlayedLikedFollowedAndShared() throws Exception {
        String idea = backend.fileUrl("files/works_3001_idea.mp3");
        // A 3000 ms duration with no preparation delay is registered for the idea sound, so
        // Robolectric's shadow player can play that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(idea), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every shadow player created during the test is collected, and the newest one is checked
        // later. The listener is cleared at the end of this test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        main = WorksTab.mainFromSplash();
        Fragment works = WorksTab.open(main.get());
        assertTrue(works instanceof WorksFragmentTwo);
        // the banner's page opens at its full address
        androidx.viewpager.widget.ViewPager banner = (androidx.viewpager.widget.ViewPager) ((ViewGroup) works.getView().findViewById(R.id.banner)).getChildAt(0);
        assertTrue(AppHarness.waitUntil(() -> banner.getChildCount() > 0, AppHarness.PATIENCE));
        banner.getChildAt(0).performClick();
        // The banner tap must request the web view route, with the `URL` extra set to the
        // backend's spring page address.
        assertEquals(backend.fileUrl("h5/works/spring"), AppHarness.requested("/hybird/WebViewActivity", AppHarness.PATIENCE).getString("URL"));
        RecyclerView tab = works.getView().findViewById(R.id.rv_list);
        assertTrue(AppHarness.waitUntil(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() == 5, AppHarness.PATIENCE));
        View first = item(tab, 0);
        assertEquals("朵朵", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The first card shows 1 like before any tap.
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_zan)).getText().toString());

        first.findViewById(R.id.rl_enter_detail).performClick();
        ActivityController<ListOfWorksActivityTwo> full = WorksTab.follow(ListOfWorksActivityTwo.class);
        RecyclerView list = full.get().findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 5, AppHarness.PATIENCE));
        // the visible work's spoken idea plays
        assertTrue(AppHarness.waitUntil(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED, AppHarness.PATIENCE));
        assertEquals(DataSource.toDataSource(idea), players.get(players.size() - 1).getDataSource());

        View work = item(list, 0);
        TextView likes = work.findViewById(R.id.tv_like_count);
        work.findViewById(R.id.iv_like).performClick();
        // One like raises the count from 1 to 2. The backend's `likes` array of painting 3001 then
        // holds wu1001.
        assertTrue(AppHarness.waitUntil(() -> "2".equals(likes.getText().toString()), AppHarness.PATIENCE));
        assertTrue(backend.find("paintings", "id", "3001").getAsJsonArray("likes").contains(new JsonPrimitive("wu1001")));
        // The row is fetched again through `item` before the second tap, so the current holder is
        // used. That tap removes the like and brings the count back to 1.
        item(list, 0).findViewById(R.id.iv_like).performClick();
        assertTrue(AppHarness.waitUntil(() -> "1".equals(likes.getText().toString()), AppHarness.PATIENCE));
        assertFalse(backend.find("paintings", "id", "3001").getAsJsonArray("likes").contains(new JsonPrimitive("wu1001")));

        // the author of 3002 follows the user: following makes it mutual, unfollowing a follow-back again
        assertEquals(R.mipmap.works_icon_reply_attention, followIcon(list, 1));
        item(list, 1).findViewById(R.id.iv_status).performClick();
        // Following back turns the status into `BOTH_FOLLOWED`, shown with the mutual picture, and
        // adds the wu1001 to wu2002 row.
        assertTrue(AppHarness.waitUntil(() -> "BOTH_FOLLOWED".equals(followStatus(list, 1)), AppHarness.PATIENCE));
        assertEquals(R.mipmap.works_icon_each_attention, followIcon(list, 1));
        assertTrue(followsIn(backend, "wu1001", "wu2002"));
        item(list, 1).findViewById(R.id.iv_status).performClick();
        // Unfollowing returns the status to `BACK_FOLLOWED` and the reply picture, and removes
        // that row.
        assertTrue(AppHarness.waitUntil(() -> "BACK_FOLLOWED".equals(followStatus(list, 1)), AppHarness.PATIENCE));
        assertEquals(R.mipmap.works_icon_reply_attention, followIcon(list, 1));
        assertFalse(followsIn(backend, "wu1001", "wu2002"));

        item(list, 0).findViewById(R.id.share).performClick();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, AppHarness.PATIENCE));
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share target is found by type in the popup's view tree, since the test does not look
        // it up by id.
        WechatView wechat = find(board.getContentView(), WechatView.class);
        wechat.performClick();
        // On the test device the client is not installed, so the tap ends in this toast.
        assertTrue(AppHarness.waitUntil(() -> "未安装微信客户端".equals(AppHarness.toast()), AppHarness.PATIENCE));
        full.pause().stop().destroy();
        // The create listener is static, so it is cleared so that later tests do not add to this
        // test's list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    private MainActivity mainScreen() throws InterruptedException {
        // Builds the main screen directly, without the splash route used by other tests.
        main = org.robolectric.Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // The works profile is awaited only when a user is signed in, since a signed-out test has
        // no profile to wait for.
        if (UserManager.getInstance().isLogin()) {
            WorksTab.worksProfileLoaded();
        }
        return main.get();
    }

    /** The names of the works that a list tab shows, once it shows count of them. */
    private static List<String> names(Fragment works, int tab, int count) throws InterruptedException {
        androidx.viewpager.widget.ViewPager pager = works.getView().findViewById(R.id.viewpager);
        // Takes the list of the tab's page fragment from the pager's adapter, cast to
        // `FragmentPagerAdapter`.
        RecyclerView list = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_list);
        // Waits for the exact count, so the names are read only after the filtered load has
        // replaced the earlier rows.
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == count, AppHarness.PATIENCE));
        List<String> names = new ArrayList<>();
        for (com.drabero.works.worksTwo.bean.WorksListTabBean.ContentBean row : ((com.drabero.works.worksTwo.adapter.WorksListAdapter) list.getAdapter()).getData()) {
            // Each name comes from the row's `worksEs` part, in adapter order; the callers compare
            // that order.
            names.add(row.getWorksEs().getWorks_name());
        }
        return names;
    }

    /**
     * Taps a list tab, and again once its page has settled: a page made by the first tap loads
     * once without its filter and once with it, in either order; the second tap reloads it filtered.
     */
    private static void tap(Fragment works, int tab) throws InterruptedException {
        works.getView().findViewById(tab).performClick();
        // A 1500 ms pause between the taps lets the page made by the first tap finish both of its
        // loads.
        AppHarness.waitUntil(() -> false, 1500);
        works.getView().findViewById(tab).performClick();
    }

    /** Same place (the user's province), same age (the user's), the painters the user follows. */
    @Test
    public void theTabsFilterByPlaceAgeAndFollows() throws Exception {
        // The user's province is set in the backend before the main screen opens, so the place
        // filter has a value to match.
        backend.find("painters", "id", "wu1001").addProperty("province", "北京市");
        Fragment works = WorksTab.open(mainScreen());
        // The recommended tab must show its 5 works before any filter tab is tapped.
        names(works, 0, 5);
        tap(works, R.id.rl_same_location);
        // The place filter leaves two works in this order. The age and follows tabs below likewise
        // each leave two.
        assertEquals(java.util.Arrays.asList("春天的花园", "雪人"), names(works, 1, 2));
        tap(works, R.id.rl_same_age);
        assertEquals(java.util.Arrays.asList("海底世界", "彩虹桥"), names(works, 2, 2));
        tap(works, R.id.rl_same_attention);
        assertEquals(java.util.Arrays.asList("春天的花园", "雪人"), names(works, 3, 2));
    }

    @Test
    public void aSignedOutUserIsSentToLogInByTheFollowsTab() throws Exception {
        // With the user signed out, the follows tab must start the login screen instead of loading
        // a list.
        UserManager.getInstance().logout();
        Fragment works = WorksTab.open(mainScreen());
        names(works, 0, 5);
        works.getView().findViewById(R.id.rl_same_attention).performClick();
        android.content.Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(com.drabero.main.ui.mine.activity.LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followingOneselfIsRefusedAndSaidSo() throws Exception {
        ActivityController<ListOfWorksActivityTwo> full = WorksTab.fullList(mainScreen());
        RecyclerView list = full.get().findViewById(R.id.recycle_view);
        // Position 3 is a work of the user, so its follow button asks the user to follow themself.
        item(list, 3).findViewById(R.id.iv_status).performClick();
        assertTrue(AppHarness.waitUntil(() -> "关注失败:不能关注自己".equals(AppHarness.toast()), AppHarness.PATIENCE));
        // The table keeps its 2 seeded rows, so the refused follow adds nothing.
        assertEquals(2, backend.table("follows").size());
        full.pause().stop().destroy();
    }

    /** A card rebound to another work keeps no picture of the work it showed before, nor its place when the work has no picture. */
    @Test
    public void aReboundCardKeepsNoPictureOfThePreviousWork() throws Exception {
        RecyclerView tab = WorksTab.open(mainScreen()).getView().findViewById(R.id.rv_list);
        assertTrue(AppHarness.waitUntil(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() == 5, AppHarness.PATIENCE));
        View card = item(tab, 0);
        WorksListAdapter adapter = (WorksListAdapter) tab.getAdapter();
        WorksListAdapter.ViewHolder holder = (WorksListAdapter.ViewHolder) tab.getChildViewHolder(card);
        ImageView box = card.findViewById(R.id.iv_front_taskimgebox);
        // a boxed picture without its size, loaded, then a card of another such work
        adapter.getData().get(0).getWorksEs().setWorks_image_box_width("");
        adapter.onBindViewHolder(holder, 0);
        // The box must end up with a loaded picture, not the small placeholder, before the holder
        // is rebound.
        assertTrue(AppHarness.waitUntil(() -> box.getDrawable() != null && shadowOf(box.getDrawable()).getCreatedFromResId() != R.mipmap.public_works_small_bg, AppHarness.PATIENCE));
        WorksListTabBean.ContentBean other = adapter.getData().get(2);
        // Work 2 is given a box picture equal to its main picture and an empty width, so it takes
        // the same sizeless path.
        other.getWorksEs().setWorks_image_box(other.getWorksEs().getWorks_image());
        other.getWorksEs().setWorks_image_box_width("");
        adapter.onBindViewHolder(holder, 2);
        // Right after rebinding, the box holds no drawable, so no picture of work 0 carries over
        // to work 2.
        assertNull(box.getDrawable());
        // a work with no picture at all
        WorksListTabBean.ContentBean bare = adapter.getData().get(1);
        // Both pictures are emptied, so work 1 has no picture at all.
        bare.getWorksEs().setWorks_image("");
        bare.getWorksEs().setWorks_image_box("");
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.rl_works_img).getVisibility());
        // With no picture, the box and picture area are hidden and the error view is shown.
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_error).getVisibility());
    }

    /** A card rebound to a work whose author has no avatar or name shows neither of the author before. */
    @Test
    public void aReboundCardShowsNoAvatarOrNameOfThePreviousAuthor() throws Exception {
        RecyclerView tab = WorksTab.open(mainScreen()).getView().findViewById(R.id.rv_list);
        assertTrue(AppHarness.waitUntil(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() == 5, AppHarness.PATIENCE));
        View card = item(tab, 0);
        ImageView avatar = card.findViewById(R.id.iv_avatar);
        TextView name = card.findViewById(R.id.tv_name);
        assertEquals("朵朵", name.getText().toString());
        assertTrue(AppHarness.waitUntil(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.public_user_icon_bg, AppHarness.PATIENCE));
        WorksListAdapter adapter = (WorksListAdapter) tab.getAdapter();
        // An empty author object, with no avatar and no name, replaces work 1's author.
        adapter.getData().get(1).setZpUser(new WorksListTabBean.ContentBean.ZpUserBean());
        adapter.onBindViewHolder((WorksListAdapter.ViewHolder) tab.getChildViewHolder(card), 1);
        // The name is cleared to an empty string, and the avatar falls back to the default user
        // picture.
        assertEquals("", name.getText().toString());
        assertEquals(R.mipmap.public_user_icon_bg, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // likewise a row of the full-screen list
        ActivityController<ListOfWorksActivityTwo> full = WorksTab.fullList(main.get());
        RecyclerView list = full.get().findViewById(R.id.recycle_view);
        View row = item(list, 0);
        TextView author = row.findViewById(R.id.stu_names);
        assertFalse(author.getText().toString().isEmpty());
        com.drabero.works.worksTwo.adapter.ListOfWorksAfapter rows = (com.drabero.works.worksTwo.adapter.ListOfWorksAfapter) list.getAdapter();
        // The author name of row 1 is set to null, and the row is rebound into the holder that
        // showed row 0.
        rows.mDataList.get(1).getData().getZpUserDto().setUsername(null);
        rows.onBindViewHolder((com.drabero.works.worksTwo.adapter.ListOfWorkViewHolderTwo) list.getChildViewHolder(row), 1);
        // A null name shows as an empty string, not as the previous author's name.
        assertEquals("", author.getText().toString());
        full.pause().stop().destroy();
    }

    @Test
    public void aPainterFollowedThroughTheListsAttentionPresenterShowsAsFollowed() throws Exception {
        ActivityController<ListOfWorksActivityTwo> full = WorksTab.fullList(mainScreen());
        RecyclerView list = full.get().findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 5, AppHarness.PATIENCE));
        // Before the call, work 3002's status is `BACK_FOLLOWED`.
        assertEquals("BACK_FOLLOWED", followStatus(list, 1));
        // The delegate is called with the follower, the followed painter and list position 1; the
        // status at that position must become `BOTH_FOLLOWED`.
        ListOfWorksActivityTwoMvpManager.createAttentionPresenterDelegate(full.get()).setAttentionStatus("wu1001", "小画家", "wu2002", "乐乐", 1);
        assertTrue(AppHarness.waitUntil(() -> "BOTH_FOLLOWED".equals(followStatus(list, 1)), AppHarness.PATIENCE));
        full.pause().stop().destroy();
    }

    private static String followStatus(RecyclerView list, int position) {
        // The status is read from the adapter's data, not from the view, so it can be polled
        // without rebinding rows.
        return ((com.drabero.works.worksTwo.adapter.ListOfWorksAfapter) list.getAdapter()).mDataList.get(position).getData().getFollowStatus();
    }

    private static int followIcon(RecyclerView list, int position) {
        // `item` may throw `InterruptedException`, which is rethrown unchecked so callers need not
        // declare it.
        try {
            ImageView icon = item(list, position).findViewById(R.id.iv_status);
            return shadowOf(icon.getDrawable()).getCreatedFromResId();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean followsIn(Backend backend, String userId, String other) {
        // A linear scan that returns true at the first row whose `userId` and `followUserId` both
        // match. An empty table gives false.
        for (com.google.gson.JsonElement e : backend.table("follows")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId) && e.getAsJsonObject().get("followUserId").getAsString().equals(other)) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Pre-order, depth first: the root itself is checked before its children, and the first
        // match in child order wins. The result is null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
