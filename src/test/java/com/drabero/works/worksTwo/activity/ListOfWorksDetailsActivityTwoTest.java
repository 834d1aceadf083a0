/*
 * Tests the second-generation details page. It covers posting a comment on the user's own work
 * (3004), the teacher block and the refusal of an empty comment on work 3001, and how a follow
 * made through the page's attention presenter changes the author's icon. `comment` drives the send
 * dialog through its keyboard action. `comments` reads the list size for polling. `open` starts
 * the page directly with a chosen work and author after storing the current user id.
 */
package com.drabero.works.worksTwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.util.MMKVUtil;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.works.R;
import com.drabero.works.WorksTab;
import com.drabero.works.worksTwo.mvp.manager.ListOfWorksDetailsActivityTwoMvpManager;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ListOfWorksDetailsActivityTwoTest extends WorksTab {
    /** Types a comment in the comment box and sends it from the keyboard. */
    static void comment(ListOfWorksDetailsActivityTwo page, String text) throws InterruptedException {
        // Tapping the comment box adds the dialog fragment asynchronously, hence the wait for its
        // tag.
        page.findViewById(R.id.wk_comment_edit).performClick();
        // The wait's result is not checked; if the dialog never appears, the next line gets null
        // and the cast of `box` fails at its first use.
        AppHarness.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("sendMsgDialog") != null, AppHarness.PATIENCE);
        DialogFragment box = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("sendMsgDialog");
        EditText edit = box.getDialog().findViewById(R.id.dialog_edit);
        edit.setText(text);
        // The send is triggered as the keyboard's send action, not by a button; this is the path
        // the test exercises.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A fixed 200 ms pause: the condition is never true, so this only gives the send time to
        // start.
        AppHarness.waitUntil(() -> false, 200);
    }

    /**
     * Returns -1 while the list has no adapter, so a wait for 0 comments cannot pass before the
     * list has loaded. An empty but loaded list gives 0.
     */
    private static int comments(ListOfWorksDetailsActivityTwo page) {
        RecyclerView list = page.findViewById(R.id.recycle_view);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The user's own work, opened from the works of the home page, gets a comment that is listed and kept. */
    @Test
    public void aCommentOnTheUsersWorkIsPostedAndListed() throws Exception {
        main = WorksTab.mainFromSplash();
        ActivityController<ListOfWorksDetailsActivityTwo> details = WorksTab.ownWork(main.get());
        ListOfWorksDetailsActivityTwo page = details.get();
        // The own-work route must hand the page work id 3004 as a string extra.
        assertEquals("3004", page.getIntent().getStringExtra("worksId"));
        assertTrue(AppHarness.waitUntil(() -> comments(page) == 0, AppHarness.PATIENCE));

        comment(page, "我的彩虹桥");
        assertTrue(AppHarness.waitUntil(() -> comments(page) == 1, AppHarness.PATIENCE));
        // The stored row found by work id 3004 must carry the text exactly as typed.
        assertEquals("我的彩虹桥", backend.find("worksComments", "worksId", "3004").get("content").getAsString());
        details.pause().stop().destroy();
    }

    private ActivityController<ListOfWorksDetailsActivityTwo> open(String worksId, String authorId) {
        // The user id is written to MMKV before the activity is built, so anything read during
        // setup already sees user wu1001.
        MMKVUtil.getInstance().putString("WORKSLISTID", "wu1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListOfWorksDetailsActivityTwo.class)
                .putExtra("worksId", worksId).putExtra("WORKSUSERID", authorId);
        // `setup()` runs the activity through create, start and resume in one call.
        return Robolectric.buildActivity(ListOfWorksDetailsActivityTwo.class, intent).setup();
    }

    @Test
    public void aTeachersSpokenCommentShowsInItsBlockAndAnEmptyCommentIsNotSent() throws Exception {
        ActivityController<ListOfWorksDetailsActivityTwo> details = open("3001", "wu2001");
        ListOfWorksDetailsActivityTwo page = details.get();
        // Work 3001 starts with 2 comments. The same count is checked again after the blank send.
        assertTrue(AppHarness.waitUntil(() -> comments(page) == 2, AppHarness.PATIENCE));
        assertEquals(View.VISIBLE, page.findViewById(R.id.teacherView).getVisibility());
        assertEquals("王老师", ((TextView) page.findViewById(R.id.tv_teacher_name)).getText().toString());

        // Only spaces are sent; the checks below show that neither the list nor the backend table
        // grows.
        comment(page, "   ");
        // A fixed 500 ms pause gives any wrongly sent comment time to show up before the counts
        // are compared.
        AppHarness.waitUntil(() -> false, 500);
        assertEquals(2, comments(page));
        assertEquals(2, backend.table("worksComments").size());
        details.pause().stop().destroy();
    }

    /** A follow sent through the page's own attention presenter comes back to the page. */
    @Test
    public void aPainterFollowedThroughTheDetailsAttentionPresenterShowsAsFollowed() throws Exception {
        ActivityController<ListOfWorksDetailsActivityTwo> details = open("3002", "wu2002");
        ListOfWorksDetailsActivityTwo page = details.get();
        ImageView status = page.findViewById(R.id.iv_status);
        // The status icon starts as the reply-follow picture, because the author wu2002 already
        // follows the user.
        assertTrue(AppHarness.waitUntil(() -> status.getDrawable() != null
                && shadowOf(status.getDrawable()).getCreatedFromResId() == R.mipmap.works_icon_reply_attention, AppHarness.PATIENCE));
        // The presenter delegate is called directly with the follower's id and name and the
        // followed painter's id and name, bypassing the icon's click.
        ListOfWorksDetailsActivityTwoMvpManager.createAttentionPresenterDelegate(page).setAttentionStatus("wu1001", "小画家", "wu2002", "乐乐");
        // After the follow, the same view must switch to the mutual-follow picture.
        assertTrue(AppHarness.waitUntil(() -> shadowOf(status.getDrawable()).getCreatedFromResId() == R.mipmap.works_icon_each_attention, AppHarness.PATIENCE));
        details.pause().stop().destroy();
    }
}
