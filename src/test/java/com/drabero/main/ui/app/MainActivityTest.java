/*
 * Robolectric tests of MainActivity as a whole. They cover switching among the five bottom tabs,
 * the Mine menu's last row, a config flag that picks the old works tab, and tab selection by
 * intent extra and by RxBus event. They also cover the unread message badge, the upgrade dialog
 * and its download, and the batch upload of course reports kept in the GreenDao table. setUp
 * starts the harness, accepts privacy, logs in u1001 and grants storage permissions. Tests reach
 * the screen through the splash or by building it directly, and tearDown destroys the controller
 * that start stored.
 */
package com.drabero.main.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabero.component.event.RxEvent;
import com.drabero.component.model.bean.CourseSyncDataBean;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.model.db.CourseSyncDataBeanDao;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.home.fragment.HomeFragment;
import com.drabero.main.ui.mine.fragment.MineFragment;
import com.drabero.main.ui.shop.fragment.ShopFragment;
import com.welravel.shy.AppHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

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
public class MainActivityTest {
    /**
     * Tests edit its config, popups and routes before the screen starts so the app sees the change
     * on its first requests.
     */
    private Backend backend;
    /**
     * Set only by start, so tearDown checks for null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        // Storage permissions are granted up front because the upgrade test expects the package in
        // the external Download folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The user's way in: the splash, its ad, then the skip button. */
    private MainActivity startFromSplash() throws Exception {
        // Every splash-based test therefore also stores its controller through start.
        return start(AppHarness.throughSplash());
    }

    /**
     * Builds and shows the screen, then pauses 300 ms so its first asynchronous loads can land
     * before assertions run.
     */
    private MainActivity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppHarness.waitUntil(() -> false, 300);
        return controller.get();
    }

    /**
     * Positions follow the tests below: 0 home, 1 my course, 2 mine, 3 works, 4 shop; each tap is
     * followed by a 200 ms pause.
     */
    private void tapTab(MainActivity main, int position) throws InterruptedException {
        ViewGroup bar = main.findViewById(R.id.bottombarlayout);
        bar.getChildAt(position).performClick();
        AppHarness.waitUntil(() -> false, 200);
    }

    /**
     * A fragment counts as shown only when it is added and not hidden; null gives false.
     */
    private static boolean shown(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void tabsSwitchTheShownFragmentAndKeepTheOthers() throws Exception {
        MainActivity main = startFromSplash();
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        Fragment home = main.getCurrentFragment();

        tapTab(main, 2);
        assertTrue(main.getCurrentFragment() instanceof MineFragment);
        assertTrue(shown(main.getCurrentFragment()));
        // Home is hidden but still added, so switching tabs hides fragments rather than removing
        // them.
        assertFalse(shown(home));
        assertTrue(home.isAdded());

        tapTab(main, 1);
        assertTrue(shown(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MYCOURSE)));
        tapTab(main, 3);
        assertTrue(shown(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_WORKS)));
        tapTab(main, 4);
        assertTrue(shown(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SHOP)));
        tapTab(main, 0);
        assertTrue(shown(home));
        // Returning to tab 0 shows the same home instance that is registered under TAB_HOME.
        assertEquals(home, main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME));
    }

    @Test
    public void mineTabsMenuEndsWithTheSettingsRow() throws Exception {
        MainActivity main = startFromSplash();
        tapTab(main, 2);
        androidx.recyclerview.widget.RecyclerView menu = main.findViewById(R.id.rv_content_list);
        assertTrue(AppHarness.waitUntil(() -> menu.getAdapter().getItemCount() > 1, AppHarness.PATIENCE));
        // The list is measured and laid out over a 4000-pixel-tall area so the RecyclerView binds
        // rows down to the last one before findViewByPosition is called.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        View settings = menu.getLayoutManager().findViewByPosition(menu.getAdapter().getItemCount() - 1);
        assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_item)).getText().toString());
        settings.performClick();
        assertEquals(com.drabero.main.ui.mine.activity.SettingActivity.class.getName(), AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName());
    }

    @Test
    public void theOldSquareSettingShowsTheOldWorksTabWithItsTabs() throws Exception {
        // The flag must be on the backend before start; the test then waits for VERSION_CONTROL in
        // MMKV to read "true" before tapping works.
        backend.state.getAsJsonObject("config").addProperty("oldSquare", "true");
        MainActivity main = startFromSplash();
        assertTrue(AppHarness.waitUntil(() -> "true".equals(com.drabero.component.util.MMKVUtil.getInstance().getString("VERSION_CONTROL")), AppHarness.PATIENCE));
        tapTab(main, 3);
        Fragment works = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_WORKS);
        assertTrue(works instanceof com.drabero.works.fragment.WorksFragment);
        // Only the old works fragment has the rl_same_location tab checked here.
        ViewGroup tabs = works.getView().findViewById(R.id.rl_same_location);
        assertEquals("同城", ((TextView) tabs.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void checkIndexExtraAndEventSelectTheTab() throws Exception {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // the main screen is single-task: a later start with check_index reaches it as a new intent
        controller.newIntent(MainActivity.buildIntent(RuntimeEnvironment.getApplication(), 2));
        // buildIntent with index 2 selects the Mine tab.
        assertTrue(main.getCurrentFragment() instanceof MineFragment);

        // An RxBus CHECK_INDEX event with value 4 selects the shop tab without any new intent.
        RxBus.getDefault().post(RxEvent.CHECK_INDEX, 4);
        AppHarness.waitUntil(() -> false, 200);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SHOP) instanceof ShopFragment);
        assertTrue(shown(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SHOP)));
    }

    @Test
    public void messageBadgeShowsTheUnreadCount() throws Exception {
        MainActivity main = startFromSplash();
        TextView badge = main.findViewById(R.id.tv_online_tip_);
        // The badge fills in asynchronously, so the test waits for it to become visible before
        // reading its count.
        assertTrue(AppHarness.waitUntil(() -> badge.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("2", badge.getText().toString());
    }

    /**
     * Returns the file's text, or "" when it is missing or unreadable, so the polling below never
     * throws while the download is in progress.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void upgradeDialogShowsTheNewVersionAndDownloadsIt() throws Exception {
        // The path where the test expects the 1.0.1 package to be saved.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/1.0.1.apk");
        MainActivity main = startFromSplash();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0.1", ((TextView) dialog.findViewById(R.id.upgrade_title)).getText().toString());
        // Showing the dialog also marks popup pop1 ACTIVATED on the backend.
        assertTrue(AppHarness.waitUntil(() -> "ACTIVATED".equals(backend.find("popups", "id", "pop1").get("status").getAsString()), AppHarness.PATIENCE));

        dialog.findViewById(R.id.upgrade).performClick();

        // Polls until the saved file's contents include the release package name.
        assertTrue(AppHarness.waitUntil(() -> read(apk).contains("app-release-1.0.1.apk"), AppHarness.PATIENCE));
        // then the installer opens on the package, shared through the app's FileProvider
        Intent install = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.welravel.shy.fileprovider", install.getData().getAuthority());
        assertNotNull(main);
    }

    @Test
    public void anOptionalUpgradeCanBeLeftForLater() throws Exception {
        // With pop1's description emptied, the dialog offers the no_upgrade button.
        backend.find("popups", "id", "pop1").addProperty("description", "");
        startFromSplash();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView later = dialog.findViewById(R.id.no_upgrade);
        assertEquals("以后再说", later.getText().toString());
        later.performClick();
        // Choosing later must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCourseReportKeptWhileTheBatchIsSentStaysForTheNextBatch() throws Exception {
        // two reports whose own requests failed are kept; the main screen sends them in one batch
        CourseSyncDataBeanDao kept = GreenDaoManager.getInstance().getDaoSession().getCourseSyncDataBeanDao();
        // Both rows use the same user and course with operate types START_COURSE and
        // START_CHAPTER.
        kept.insert(new CourseSyncDataBean("u1001", "c105", null, null, "START_COURSE", System.currentTimeMillis(), null, false));
        kept.insert(new CourseSyncDataBean("u1001", "c105", "p1", null, "START_CHAPTER", System.currentTimeMillis(), null, false));
        String batch = "ts/v2/teaching/student/operate/batch";
        // The existing batch handler is kept so the wrapper can add a row and then answer exactly
        // as before.
        Function<Backend.Request, Object> upload = backend.handler(batch);
        AtomicBoolean sent = new AtomicBoolean();
        // Inserting inside the handler places the third row after the batch was read but before
        // its answer arrives.
        backend.route(batch, r -> {
            // while the batch is on its way a third report is kept
            kept.insert(new CourseSyncDataBean("u1001", "c105", "p1", null, "COMPLETED_CHAPTER", System.currentTimeMillis(), null, false));
            sent.set(true);
            return upload.apply(r);
        });
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until the batch was sent and its answer has removed rows; the pause then lets any
        // remaining deletes finish.
        assertTrue(AppHarness.waitUntil(() -> sent.get() && kept.count() < 3, AppHarness.PATIENCE));
        AppHarness.waitUntil(() -> false, 300);
        // the batch's answer clears what it carried; the third report waits for the next batch
        assertEquals(1, kept.count());
        assertEquals("COMPLETED_CHAPTER", kept.loadAll().get(0).getOperateType());
    }

    @Test
    public void aKeptStarReportCarriesItsStarsAndLearnedFlagInTheBatch() throws Exception {
        // a paragraph's star report whose own request failed is kept for the main screen's batch
        CourseSyncDataBeanDao kept = GreenDaoManager.getInstance().getDaoSession().getCourseSyncDataBeanDao();
        // Passing true with star "3" should leave one kept row rather than a sent request.
        com.drabero.componentclassroom.util.RoomRouterUtil.syncCourseData(true, "u1001", "c105", "p1", "PARAGRAPH_STAR", "3", "102");
        assertTrue(AppHarness.waitUntil(() -> kept.count() == 1, AppHarness.PATIENCE));
        // the batch is the kept rows as JSON
        String json = new com.google.gson.Gson().toJson(kept.loadAll());
        assertTrue(json, json.contains("\"star\":\"3\""));
        assertTrue(json, json.contains("\"learned\":true"));
    }
}
