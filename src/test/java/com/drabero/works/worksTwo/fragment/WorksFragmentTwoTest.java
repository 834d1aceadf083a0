package com.drabero.works.worksTwo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        list.scrollToPosition(position);
        AppHarness.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, AppHarness.PATIENCE);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The works tab's recommended list, the first work opened in the full-screen list, its sound, like, follow and share. */
    @Test
    public void aWorkOfTheTabIsPlayedLikedFollowedAndShared() throws Exception {
        String idea = backend.fileUrl("files/works_3001_idea.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(idea), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        main = WorksTab.mainFromSplash();
        Fragment works = WorksTab.open(main.get());
        assertTrue(works instanceof WorksFragmentTwo);
        RecyclerView tab = works.getView().findViewById(R.id.rv_list);
        assertTrue(AppHarness.waitUntil(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() == 5, AppHarness.PATIENCE));
        View first = item(tab, 0);
        assertEquals("朵朵", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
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
        assertTrue(AppHarness.waitUntil(() -> "2".equals(likes.getText().toString()), AppHarness.PATIENCE));
        assertTrue(backend.find("paintings", "id", "3001").getAsJsonArray("likes").contains(new JsonPrimitive("wu1001")));
        item(list, 0).findViewById(R.id.iv_like).performClick();
        assertTrue(AppHarness.waitUntil(() -> "1".equals(likes.getText().toString()), AppHarness.PATIENCE));
        assertFalse(backend.find("paintings", "id", "3001").getAsJsonArray("likes").contains(new JsonPrimitive("wu1001")));

        // the author of 3002 follows the user: following makes it mutual, unfollowing a follow-back again
        assertEquals(R.mipmap.works_icon_reply_attention, followIcon(list, 1));
        item(list, 1).findViewById(R.id.iv_status).performClick();
        assertTrue(AppHarness.waitUntil(() -> followIcon(list, 1) == R.mipmap.works_icon_each_attention, AppHarness.PATIENCE));
        assertTrue(followsIn(backend, "wu1001", "wu2002"));
        item(list, 1).findViewById(R.id.iv_status).performClick();
        assertTrue(AppHarness.waitUntil(() -> followIcon(list, 1) == R.mipmap.works_icon_reply_attention, AppHarness.PATIENCE));
        assertFalse(followsIn(backend, "wu1001", "wu2002"));

        item(list, 0).findViewById(R.id.share).performClick();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, AppHarness.PATIENCE));
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WechatView wechat = find(board.getContentView(), WechatView.class);
        wechat.performClick();
        assertTrue(AppHarness.waitUntil(() -> "未安装微信客户端".equals(AppHarness.toast()), AppHarness.PATIENCE));
        full.pause().stop().destroy();
        ShadowMediaPlayer.setCreateListener(null);
    }

    private static int followIcon(RecyclerView list, int position) {
        try {
            ImageView icon = item(list, position).findViewById(R.id.iv_status);
            return shadowOf(icon.getDrawable()).getCreatedFromResId();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean followsIn(Backend backend, String userId, String other) {
        for (com.google.gson.JsonElement e : backend.table("follows")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId) && e.getAsJsonObject().get("followUserId").getAsString().equals(other)) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T find(View root, Class<T> type) {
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
