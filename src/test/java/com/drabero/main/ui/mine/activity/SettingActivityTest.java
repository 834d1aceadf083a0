/*
 * Tests the settings screen for a signed-in user with an id, a mobile number and a token: logging
 * out, clearing the cache, the two switches, the info panel opened by a long press, the
 * server-address switcher and the agreement link. setUp builds a fresh SettingActivity for each
 * test and tearDown destroys it. Actions that ask first are confirmed with confirmDialog, and
 * results are read from MMKV, the file system, the clipboard or the Intent the screen starts.
 */
package com.drabero.main.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.Constants;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.welravel.shy.AppHarness;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        AppHarness.start();
        // The mobile number is set so the copied info text can contain it.
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001").setMobile("13800000001")));
        MMKVUtil.getInstance().putString("TOKEN_KEY", "token-u1001");
        controller = Robolectric.buildActivity(SettingActivity.class, SettingActivity.buildIntent(RuntimeEnvironment.getApplication())).setup();
        settings = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void confirmDialog() {
        // In these dialogs the right-hand button is the one that confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_tv_dialog_right).performClick();
    }

    @Test
    public void logOutClearsTheUserAndCloses() throws Exception {
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        settings.findViewById(R.id.tv_logout).performClick();
        confirmDialog();

        assertFalse(UserManager.getInstance().isLogin());
        // Logout must also clear the token stored under TOKEN_KEY, which then reads back as an
        // empty string.
        assertEquals("", MMKVUtil.getInstance().getString("TOKEN_KEY"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectories() throws Exception {
        // A file inside a subdirectory of the cache directory checks that clearing reaches nested
        // folders, not only top-level files.
        File cached = new File(settings.getCacheDir(), "video-cache/part.mp4");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.rl_clear_cache).performClick();
        confirmDialog();

        // Deletion is waited for because it may finish after the dialog has closed.
        assertTrue(AppHarness.waitUntil(() -> !cached.exists(), AppHarness.PATIENCE));
    }

    @Test
    public void switchesAreStored() {
        ((Switch) settings.findViewById(R.id.sw_low_performance)).setChecked(true);
        ((Switch) settings.findViewById(R.id.sw_eye_care)).setChecked(true);

        // Setting each switch is enough to store its value under its MMKV key; no save step is
        // involved.
        assertTrue(MMKVUtil.getInstance().getBoolean("ISLOWMODELTURNON", false));
        assertTrue(MMKVUtil.getInstance().getBoolean("IS_EYE_CARE_OPEN", false));
    }

    @Test
    public void longPressOnTheTitleShowsTheInfoPanelWhoseCopyIsDecrypted() {
        settings.findViewById(R.id.toolbar_title).performLongClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_app_Info).getVisibility());
        String shown = ((TextView) settings.findViewById(R.id.tv_app_info)).getText().toString();
        // The panel's own text must not contain the user id in plain form.
        assertFalse(shown.contains("u1001"));

        settings.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text does contain it, starting with the id line and then the phone line.
        assertTrue(copied, copied.startsWith("user_id : u1001\nphone: 13800000001"));
    }

    @Test
    public void serverSwitchStoresTheAddressesTheAppReads() throws Exception {
        settings.findViewById(R.id.rl_switch_baseurl).performClick();
        // The switcher is opened through the Intent the settings row starts.
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        ActivityController<SwitchBaseUrlActivity> switcher = Robolectric.buildActivity(SwitchBaseUrlActivity.class, next).setup();
        ((EditText) switcher.get().findViewById(R.id.mn_et_custom_api)).setText("http://127.0.0.1:8080/api/");
        ((EditText) switcher.get().findViewById(R.id.mn_et_custom_h5)).setText("http://127.0.0.1:8080/h5/");
        switcher.get().findViewById(R.id.mn_btn_custom_confirm).performClick();

        assertEquals("http://127.0.0.1:8080/api/", MMKVUtil.getInstance().getString(Constants.BASE_URL));
        assertEquals("http://127.0.0.1:8080/h5/", MMKVUtil.getInstance().getString(Constants.BASE_H5URL));
        // BASE_TYPE only needs to be non-empty; its value is not checked.
        assertFalse(MMKVUtil.getInstance().getString(Constants.BASE_TYPE).isEmpty());
        // Confirming stores all three values and closes the switcher.
        assertTrue(switcher.get().isFinishing());
        switcher.pause().stop().destroy();
    }

    @Test
    public void agreementOpensItsWebPage() throws Exception {
        settings.findViewById(R.id.tv_user_register_proto).performClick();
        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URLConstants.REGISTER_PROTOCOL_URL, page.getStringExtra(RouteKeys.URL.name()));
    }
}
