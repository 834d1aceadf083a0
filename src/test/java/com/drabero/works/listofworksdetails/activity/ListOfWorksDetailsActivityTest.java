/*
 * Checks the comment flow on the older work's details page. The page must first list the two
 * stored comments and show the matching total. A whitespace-only entry in the send dialog must
 * leave both the dialog and the backend's `worksComments` table unchanged. A real comment must
 * raise the adapter, the total label and the table to three, with the new text at row 0.
 */
package com.drabero.works.listofworksdetails.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drabero.works.R;
import com.drabero.works.WorksTab;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListOfWorksDetailsActivityTest extends WorksTab {

    /** The older work's page lists its comments; an empty comment is not sent, a written one is posted, kept and listed first. */
    @Test
    public void aCommentIsPostedAndListedFirst() throws Exception {
        ActivityController<ListOfWorksDetailsActivity> details = oldWork();
        ListOfWorksDetailsActivity page = details.get();
        assertEquals("朵朵", ((TextView) page.findViewById(R.id.stu_name)).getText().toString());
        ListView comments = page.findViewById(R.id.recycle_view);
        // Comments arrive asynchronously, so the wait needs both an adapter and a count of exactly
        // 2 before the total label is read.
        assertTrue(AppHarness.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2, AppHarness.PATIENCE));
        assertEquals("共2条评论", ((TextView) page.findViewById(R.id.comment_cont)).getText().toString());

        page.findViewById(R.id.comment_edit).performClick();
        // The condition is never true, so this is a fixed 300 ms pause that lets the dialog
        // fragment be added before it is looked up by tag.
        AppHarness.waitUntil(() -> false, 300);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("sendMsgDialog");
        assertNotNull(dialog);
        EditText edit = dialog.getDialog().findViewById(R.id.wk_dialog_edit);
        // nothing written: nothing is sent and the dialog stays
        edit.setText("  ");
        dialog.getDialog().findViewById(R.id.wk_dialog_send).performClick();
        AppHarness.waitUntil(() -> false, 300);
        // The dialog is still showing and the table still holds 2 rows, which proves nothing was
        // sent.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(2, backend.table("worksComments").size());

        edit.setText("小花真好看");
        dialog.getDialog().findViewById(R.id.wk_dialog_send).performClick();
        assertTrue(AppHarness.waitUntil(() -> "评论成功".equals(AppHarness.toast()), AppHarness.PATIENCE));
        // The adapter grows from 2 to 3 without reopening the page.
        assertEquals(3, comments.getAdapter().getCount());
        // Binding position 0 with no recycled view shows that the new comment is placed first, not
        // appended.
        assertEquals("小花真好看", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.stu_comment)).getText().toString());
        assertEquals("共3条评论", ((TextView) page.findViewById(R.id.comment_cont)).getText().toString());
        assertEquals(3, backend.table("worksComments").size());
        details.pause().stop().destroy();
    }
}
