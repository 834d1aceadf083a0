/*
 * Tests the profile screen a newly signed-up user fills in: nickname, sex, birthday from a picker
 * dialog and an avatar from the album, then saving to the harness backend. setUp signs in u1002
 * with an empty profile and grants camera and storage permissions before the screen is built.
 * fillInAndSave drives every step through clicks on views and dialogs, found by id or by visible
 * text with withText, and feeds the album's answer back with a registered content stream. The
 * tests then read the "users" record and the backend's stored files to see what was uploaded and
 * saved, or that nothing was.
 */
package com.drabero.main.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.google.gson.JsonObject;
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

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {
    private Backend backend;
    private ActivityController<ModifyUserInfoActivity> controller;
    private ModifyUserInfoActivity profile;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        // a new user, signed in, whose profile is still empty
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1002").setUser(new LoginBean.UserBean().setId("u1002")));
        MMKVUtil.getInstance().putString("TOKEN_KEY", "token-u1002");
        // Granted before the screen is built, so the avatar choices do not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(ModifyUserInfoActivity.class,
                ModifyUserInfoActivity.buildIntent(RuntimeEnvironment.getApplication(), "Mine")).setup();
        profile = controller.get();
        // The condition never holds, so the call only waits out the given time while the screen
        // finishes starting.
        AppHarness.waitUntil(() -> false, 200);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search: the view itself is checked before its children, children in index order,
     * and the first TextView whose text equals text exactly is returned, or null when none
     * matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(int id) throws InterruptedException {
        profile.findViewById(id).performClick();
        // The short pause lets work the click posts, such as opening a dialog, run before the next
        // step.
        AppHarness.waitUntil(() -> false, 100);
    }

    /** Fills in a name, a sex, a birthday and a picture from the album, then saves. */
    private void fillInAndSave() throws Exception {
        ((EditText) profile.findViewById(R.id.baby_nickname)).setText("小明");
        click(R.id.rb_boy);
        click(R.id.baby_birth);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its 完成 text inside the dialog's window rather
        // than by id.
        withText(picker.getWindow().getDecorView(), "完成").performClick();
        assertFalse(((TextView) profile.findViewById(R.id.baby_birth)).getText().toString().isEmpty());

        click(R.id.tv_modify_avatar);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.main_picture_album)).performClick();
        // Choosing the album starts an activity for result with ACTION_GET_CONTENT, which the test
        // answers itself.
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // the album hands back a content:// picture
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Four bytes are registered for the content URI so the app can open the picture's stream
        // when the result arrives.
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));

        click(R.id.btn_save);
    }

    @Test
    public void nameBirthdayAndAPickedAvatarAreUploadedAndSaved() throws Exception {
        fillInAndSave();

        JsonObject user = backend.find("users", "id", "u1002");
        assertTrue(AppHarness.waitUntil(() -> "小明".equals(user.get("username").getAsString()), AppHarness.PATIENCE));
        assertEquals("BOY", user.get("sex").getAsString());
        assertFalse(user.get("birthday").getAsString().isEmpty());
        String head = user.get("head").getAsString();
        assertEquals(1, backend.files.size());
        // The avatar address must end with the stored file's key minus its /oss/avatars prefix;
        // for a key /oss/avatars/a.jpg the head has to end in /a.jpg.
        assertTrue(head, head.endsWith(backend.files.keySet().iterator().next().replaceFirst("^/oss/avatars", "")));
        assertTrue(AppHarness.waitUntil(profile::isFinishing, AppHarness.PATIENCE));
    }

    @Test
    public void theStoredBirthdayOfAUserIsShown() throws Exception {
        // The birthday comes from the backend's record for u2001; the screen must show it as year,
        // month and day with Chinese unit characters, here 2016年03月02日.
        String birthday = backend.find("users", "id", "u2001").get("birthday").getAsString();
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u2001").setUser(new LoginBean.UserBean().setId("u2001").setBirthday(birthday)));
        ActivityController<ModifyUserInfoActivity> other = Robolectric.buildActivity(ModifyUserInfoActivity.class,
                ModifyUserInfoActivity.buildIntent(RuntimeEnvironment.getApplication(), "Mine")).setup();
        assertEquals("2016年03月02日", ((TextView) other.get().findViewById(R.id.baby_birth)).getText().toString());
        other.pause().stop().destroy();
    }

    @Test
    public void savingWithoutAnAvatarAsksForOne() throws Exception {
        ((EditText) profile.findViewById(R.id.baby_nickname)).setText("小明");
        click(R.id.btn_save);

        assertEquals("请上传您的头像", AppHarness.toast());
        // The record's username stays empty, so nothing was saved to the server.
        assertTrue(backend.find("users", "id", "u1002").get("username").getAsString().isEmpty());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aFailedUploadSaysSoAndSavesNothing() throws Exception {
        // Closing the backend's pictureStore makes the upload fail while the rest of the flow runs
        // unchanged.
        backend.state.getAsJsonObject("pictureStore").addProperty("open", false);
        fillInAndSave();

        // the upload fails on a background thread; its report comes to the screen on the main thread
        assertTrue(AppHarness.waitUntil(() -> AppHarness.toast() != null, AppHarness.PATIENCE));
        // The toast carries the failed upload's message, here the HTTP 503 reason phrase.
        assertEquals("Service Unavailable", AppHarness.toast());
        assertTrue(backend.files.isEmpty());
        assertTrue(backend.find("users", "id", "u1002").get("username").getAsString().isEmpty());
        assertFalse(profile.isFinishing());
    }
}
