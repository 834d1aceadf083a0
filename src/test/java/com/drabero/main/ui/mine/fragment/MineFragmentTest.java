/*
 * Checks the mine tab of MainActivity under Robolectric in three cases: what a guest sees and
 * where its entries lead, the profile and menu taken from the local GreenDao cache when requests
 * fail, and the backend's profile and menu replacing that cache. Each test reaches the tab through
 * mineTab, which stores the MainActivity controller in main for tearDown to destroy. Every test
 * here calls mineTab, so main is set when tearDown runs. A click is judged by the class or URL
 * extra of the next Intent the app starts.
 */
package com.drabero.main.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.model.bean.MenuBean;
import com.drabero.component.model.bean.UserDetailBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.app.MySobotChatActivity;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.mine.activity.SettingActivity;
import com.drabero.main.ui.mine.activity.WorkReviewActivity;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Backend backend;
    /**
     * Set by mineTab and destroyed in tearDown after each test.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
    }

    @After
    public void tearDown() {
        // Relies on mineTab having run; a test that skips it would hit a null controller here.
        main.pause().stop().destroy();
    }

    private static void signIn() {
        // u1001 with username 小画家, the same name the backend's profile returns in the third test.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1001").setUser(new LoginBean.UserBean().setId("u1001").setUsername("小画家")));
    }

    /** From the app's start to the mine tab. */
    private View mineTab() throws Exception {
        // Goes through the splash to the main screen, then selects the bottom bar's third child
        // (index 2), the mine tab.
        main = AppHarness.mainFromSplash();
        ((ViewGroup) main.get().findViewById(R.id.bottombarlayout)).getChildAt(2).performClick();
        // The condition never holds, so this only waits out the limit while the fragment switch
        // settles.
        AppHarness.waitUntil(() -> false, 200);
        return main.get().getCurrentFragment().getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The menu as the window lays it out. */
    private static RecyclerView menu(View tab, int rows) throws InterruptedException {
        RecyclerView menu = tab.findViewById(R.id.rv_content_list);
        // Polls until the adapter holds the expected number of entries, so the count also checks
        // which entries the tab chose.
        assertTrue(AppHarness.waitUntil(() -> menu.getAdapter().getItemCount() == rows, AppHarness.PATIENCE));
        // Measured 1080 px wide with up to 3840 px of height and then laid out, so every row gets
        // a view holder; without layout, findViewHolderForAdapterPosition returns null.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920 * 2, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        return menu;
    }

    private static String opened() throws Exception {
        // Returns the target class name of the next started Intent, for comparing with an Activity
        // class's getName().
        return AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName();
    }

    @Test
    public void aGuestSeesTheLogInPromptAndEntriesAskForLogIn() throws Exception {
        View tab = mineTab();
        assertEquals("未登录", text(tab, R.id.tv_user_name));
        assertEquals("登录后开始学习吧", text(tab, R.id.tv_not_detail_info));
        // The detail block stays gone for a guest; only the prompt text shows.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_detail_info).getVisibility());

        tab.findViewById(R.id.tv_user_name).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
        tab.findViewById(R.id.ll_bear).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
        // a guest's menu: the entries for everyone; a web entry asks for log-in, the shop does not
        RecyclerView menu = menu(tab, 4);
        // Position 1 is a web entry, and a guest who clicks it is sent to log in.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(LoginActivity.class.getName(), opened());
        // Position 0, the shop, starts its web page at once and passes the URL under the
        // RouteKeys.URL extra.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://www.mall.example/shop/", AppHarness.nextStarted(AppHarness.PATIENCE).getStringExtra(RouteKeys.URL.name()));
    }

    @Test
    public void theCachedProfileAndMenuShowWhenTheBackendFails() throws Exception {
        signIn();
        // A cached profile plus, below, one cached menu entry; with requests failing, these are
        // all the tab can show.
        UserDetailBean cached = new UserDetailBean("旧名字", "", "BOY", "2017-05-01", "8岁", "", "", 0, 3, 2, 0, 0);
        GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().insert(cached);
        MenuBean setting = new MenuBean();
        setting.setName("设置");
        GreenDaoManager.getInstance().getDaoSession().getMenuBeanDao().insert(setting);
        // Points requests at a local address, so both the profile and the menu requests fail.
        MMKVUtil.getInstance().putString(Constants.BASE_URL, "http://127.0.0.1:9/api/");

        View tab = mineTab();
        TextView name = tab.findViewById(R.id.tv_user_name);
        assertTrue(AppHarness.waitUntil(() -> "旧名字".equals(name.getText().toString()), AppHarness.PATIENCE));
        // The 3 here comes from the cached bean, not the backend.
        assertEquals("3", text(tab, R.id.tv_remain_courses));
        // The card block stays gone when only cached data is shown.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_card).getVisibility());
        // The failed request surfaces as this toast while the cached data stays on screen.
        assertTrue(AppHarness.waitUntil(() -> "数据异常".equals(AppHarness.toast()), AppHarness.PATIENCE));

        // Only the cached 设置 entry appears, and it opens SettingActivity.
        RecyclerView menu = menu(tab, 1);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SettingActivity.class.getName(), opened());
    }

    @Test
    public void theBackendsProfileAndMenuReplaceTheCachedOnesAndEachEntryOpensItsScreen() throws Exception {
        signIn();
        // A stale cached name that the backend's profile must overwrite.
        GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().insert(new UserDetailBean("旧名字", "", "BOY", "", "8岁", "", "", 0, 3, 2, 0, 0));
        // Eye care is turned on here so the chat check at the end sees the tint.
        MMKVUtil.getInstance().putBoolean("IS_EYE_CARE_OPEN", true);
        View tab = mineTab();
        TextView name = tab.findViewById(R.id.tv_user_name);
        assertTrue(AppHarness.waitUntil(() -> "小画家".equals(name.getText().toString()), AppHarness.PATIENCE));
        assertEquals("9岁7个月", text(tab, R.id.tv_age));
        assertEquals("12", text(tab, R.id.tv_remain_courses));
        assertEquals("7", text(tab, R.id.tv_total_works));
        assertEquals("3", text(tab, R.id.tv_card_count));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.mine_fl_msg).getVisibility());
        TextView reviews = tab.findViewById(R.id.tv_bear_bi);
        // The review count arrives after the profile, hence a separate wait.
        assertTrue(AppHarness.waitUntil(() -> "7".equals(reviews.getText().toString()), AppHarness.PATIENCE));
        // The backend profile is written back to the GreenDao cache, so its first row takes the
        // new name.
        assertTrue(AppHarness.waitUntil(() -> "小画家".equals(GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().loadAll().get(0).getUsername()), AppHarness.PATIENCE));

        // the enabled entries in their order, then the app's own settings entry
        RecyclerView menu = menu(tab, 5);
        assertEquals("常见问题", text(menu.findViewHolderForAdapterPosition(2).itemView, R.id.tv_item));
        assertEquals("做任务赚小熊币", text(menu.findViewHolderForAdapterPosition(0).itemView, R.id.tv_item_desc));
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The FAQ URL is built from the backend's file URL for h5/service/faq.
        assertEquals(backend.fileUrl("h5/service/faq"), page.getStringExtra(RouteKeys.URL.name()));
        // Clicking an entry records a clicks field on menu 3 in the backend.
        assertTrue(AppHarness.waitUntil(() -> backend.find("menus", "id", "3").has("clicks"), AppHarness.PATIENCE));
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(SettingActivity.class.getName(), opened());
        tab.findViewById(R.id.ll_bear).performClick();
        assertEquals(WorkReviewActivity.class.getName(), opened());

        // the customer-service chat, under the eye-care tint
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent chat = AppHarness.nextStarted(AppHarness.PATIENCE);
        // The chat Intent is built into its own activity so its drawn content can be read.
        ActivityController<MySobotChatActivity> screen = Robolectric.buildActivity(MySobotChatActivity.class, chat).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        // The first child of the content shows text that begins with the signed-in username.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("小画家"));
        // With IS_EYE_CARE_OPEN set, the content's last child is a FrameLayout tint whose
        // background colour must equal AppUtils.getFilterColor(30).
        View tint = content.getChildAt(content.getChildCount() - 1);
        assertTrue(tint instanceof FrameLayout);
        assertEquals(AppUtils.getFilterColor(30), ((ColorDrawable) tint.getBackground()).getColor());
        screen.pause().stop().destroy();
    }
}
