/*
 * Walks from the splash through the shop tab into the task center, the product list and the coin
 * statement, and after each action checks the balance both on screen and in the backend's accounts
 * table. Every screen, the main one included, is built through open, which checks the intent's
 * target, records the controller and waits briefly; tearDown destroys the recorded screens newest
 * first. Lists are read only after laidOut has measured and laid them out, since rows exist only
 * then. The static helpers laidOut, tab, pullUp and text are shared with TaskCenterTest.
 */
package com.drabero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.main.ui.shop.activity.BearCoinDetaillActivity;
import com.drabero.main.ui.shop.activity.ShopActivity;
import com.drabero.main.ui.shop.activity.TaskCenterActivity;
import com.google.gson.JsonObject;
import com.welravel.shy.AppHarness;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

/** The shop tab, the task center and the bear-coin statement, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private Backend backend;
    /**
     * Controllers in the order their screens opened; tearDown walks the list backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        // The same user u1001 whose account row the balance helper reads.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1001").setToken("token-u1001")
                .setUser(new LoginBean.UserBean().setId("u1001")));
    }

    @After
    public void tearDown() {
        // Reverse order destroys screens opened later first, the way a back stack would close
        // them.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // For intents the app started itself, this checks that the click opened the expected
        // screen before building it. getComponent is null for an intent with no explicit class,
        // and that fails here with an exception.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        // The condition is never true, so this only gives the new screen 300 ms for its first
        // loads.
        AppHarness.waitUntil(() -> false, 300);
        return screen.get();
    }

    /** The splash, its skip button, the main screen and the shop tab. */
    private View shopTab() throws Exception {
        // throughSplash gives the intent the splash leads to, and open requires it to name
        // MainActivity.
        MainActivity main = open(MainActivity.class, AppHarness.throughSplash());
        ViewGroup bar = main.findViewById(R.id.bottombarlayout);
        // Child 4 of the bottom bar is the shop entry.
        bar.getChildAt(4).performClick();
        AppHarness.waitUntil(() -> false, 200);
        // The shop fragment is looked up by its tag rather than taken as the current fragment.
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SHOP);
        return shop.getView();
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist. */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Both specs are EXACTLY, so the list takes the full 1080 by 4000 pixels whatever its
        // content; without measure and layout it would have no child views to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The view of the page of a tab screen whose list is of the given type. */
    static View tab(androidx.fragment.app.FragmentActivity screen, int type) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Bundle.getInt gives 0 for a missing key, so a page with arguments but no type counts
            // as type 0; the first match wins.
            if (page.getArguments() != null && page.getArguments().getInt("type") == type) {
                return page.getView();
            }
        }
        // A missing page fails the test here, not later with a null view.
        throw new AssertionError("no page of type " + type);
    }

    /** A finger drags the list's end up and lets go. */
    static void pullUp(View pager) {
        // Drags at x 100 from y 260 up to 0, in four events 50 ms apart: a press, a short move,
        // the long move, and the release.
        float[] ys = {260, 240, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Each event comes from MotionEvent's pool and goes back to it after dispatch.
            MotionEvent event = MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0);
            // Callers pass the refresh layout, which receives the events as a finger's drag,
            // starting with ACTION_DOWN.
            pager.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int balance() {
        // Reads the balance the backend stores for u1001, independent of what any screen shows.
        return backend.find("accounts", "uid", "u1001").get("balance").getAsInt();
    }

    @Test
    public void signInAndATaskRewardRaiseTheBalanceAndShowInTheStatement() throws Exception {
        View shop = shopTab();
        // 120 is u1001's starting balance.
        assertTrue(AppHarness.waitUntil(() -> text(shop, R.id.tv_gold_coin).equals("120"), AppHarness.PATIENCE));
        RecyclerView list = laidOut(shop, R.id.rv_content);
        assertEquals("今日签到获得5小熊币", text(shop, R.id.tv_sign_tips));
        assertEquals("推荐任务", text(shop, R.id.tv_shop_title));
        // one coin of a hundred and two of ten fall into the bottle
        assertEquals(3, ((ViewGroup) shop.findViewById(R.id.ca_bottle_view)).getChildCount());

        shop.findViewById(R.id.tv_sign).performClick();
        // Signing in adds 5 coins, so 120 becomes 125.
        assertTrue(AppHarness.waitUntil(() -> text(shop, R.id.tv_gold_coin).equals("125"), AppHarness.PATIENCE));
        assertEquals(125, balance());
        assertEquals("今日已签到", text(shop, R.id.tv_sign));
        // 125 coins make one coin of a hundred, two of ten and five of one, so the bottle holds 1
        // + 2 + 5 = 8 views.
        assertEquals(8, ((ViewGroup) shop.findViewById(R.id.ca_bottle_view)).getChildCount());

        // Laid out again because the list's content changed after the first layout, so row 1 is
        // fetched fresh.
        laidOut(shop, R.id.rv_content);
        // Row 1 of the shop list is the recommended-task section, and its button opens the task
        // center.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_shop_rectask).performClick();
        TaskCenterActivity tasks = open(TaskCenterActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        assertEquals("125", text(tasks.getWindow().getDecorView(), R.id.tv_bear_bi_num));
        // Page type 0 is the to-do list; laidOut runs on each poll, so rows that arrive later
        // become children.
        View todo = tab(tasks, 0);
        assertTrue(AppHarness.waitUntil(() -> laidOut(todo, R.id.rv_content).getChildCount() == 4, AppHarness.PATIENCE));
        View share = ((RecyclerView) todo.findViewById(R.id.rv_content)).getChildAt(0);
        assertEquals("分享作品到朋友圈", text(share, R.id.tv_shop_tasktitle));
        assertEquals("待领取", text(share, R.id.tv_task_state));

        share.findViewById(R.id.tv_task_state).performClick();
        // The reward of 10 takes the balance from 125 to 135.
        assertTrue(AppHarness.waitUntil(() -> text(tasks.getWindow().getDecorView(), R.id.tv_bear_bi_num).equals("135"), AppHarness.PATIENCE));
        assertEquals(135, balance());
        assertEquals("已领取", text(((RecyclerView) todo.findViewById(R.id.rv_content)).getChildAt(0), R.id.tv_task_state));

        laidOut(shop, R.id.rv_content);
        shop.findViewById(R.id.tv_go_bearbi_detaill).performClick();
        BearCoinDetaillActivity detail = open(BearCoinDetaillActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        // Type 0 of the statement is the income page; its newest line, the task reward, comes
        // first, then the sign-in.
        View got = tab(detail, 0);
        assertTrue(AppHarness.waitUntil(() -> laidOut(got, R.id.rv_content).getChildCount() == 4, AppHarness.PATIENCE));
        RecyclerView lines = got.findViewById(R.id.rv_content);
        assertEquals("分享作品到朋友圈", text(lines.getChildAt(0), R.id.tv_title));
        assertEquals("+10", text(lines.getChildAt(0), R.id.tv_bear_bi_num));
        assertEquals("签到奖励", text(lines.getChildAt(1), R.id.tv_title));
        assertEquals("+5", text(lines.getChildAt(1), R.id.tv_bear_bi_num));
    }

    @Test
    public void aSignInTheServerRefusesShowsItsMessageAndKeepsTheBalance() throws Exception {
        View shop = shopTab();
        assertTrue(AppHarness.waitUntil(() -> text(shop, R.id.tv_gold_coin).equals("120"), AppHarness.PATIENCE));
        laidOut(shop, R.id.rv_content);
        // signed meanwhile on another device
        backend.find("accounts", "uid", "u1001").getAsJsonArray("signDates").add(LocalDate.now().toString());

        shop.findViewById(R.id.tv_sign).performClick();

        // The refusal text comes from the server and shows as a toast.
        assertTrue(AppHarness.waitUntil(() -> "今天已经签到过了".equals(AppHarness.toast()), AppHarness.PATIENCE));
        assertEquals(120, balance());
        assertEquals("120", text(shop, R.id.tv_gold_coin));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // u9009 has no row in the users table, so the first load fails.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u9009").setUser(new LoginBean.UserBean().setId("u9009")));
        View shop = shopTab();
        View error = shop.findViewById(R.id.view_error_view);
        assertTrue(AppHarness.waitUntil(() -> error.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals(View.GONE, shop.findViewById(R.id.rv_content).getVisibility());
        // Adds a copy of u1002 under the id u9009, so the retried load succeeds.
        JsonObject user = backend.find("users", "id", "u1002").deepCopy();
        user.addProperty("id", "u9009");
        backend.table("users").add(user);

        shop.findViewById(R.id.tv_net_empty_retry).performClick();

        View list = shop.findViewById(R.id.rv_content);
        assertTrue(AppHarness.waitUntil(() -> list.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals(View.GONE, error.getVisibility());
        // The new user's balance reads 0.
        assertEquals("0", text(shop, R.id.tv_gold_coin));
    }

    @Test
    public void theTaskSectionShowsTwoTasksUntilOpened() throws Exception {
        View shop = shopTab();
        assertTrue(AppHarness.waitUntil(() -> text(shop, R.id.tv_gold_coin).equals("120"), AppHarness.PATIENCE));
        // Row 1 of the shop list holds its own nested list of tasks.
        View section = laidOut(shop, R.id.rv_content).findViewHolderForAdapterPosition(1).itemView;
        // While closed, the section shows only two of the four tasks.
        assertEquals(2, laidOut(section, R.id.rv_content).getChildCount());
        assertEquals(View.VISIBLE, section.findViewById(R.id.ll_show_more).getVisibility());

        section.findViewById(R.id.ll_show_more).performClick();

        // Once opened, all four show and the toggle's text changes.
        assertEquals(4, laidOut(section, R.id.rv_content).getChildCount());
        assertEquals("收起全部任务", text(section, R.id.tv_show_alltask));
    }

    @Test
    public void theShopAdOpensTheProductListWhichPagesAndLeadsToTheExchanges() throws Exception {
        View shop = shopTab();
        assertTrue(AppHarness.waitUntil(() -> text(shop, R.id.tv_gold_coin).equals("120"), AppHarness.PATIENCE));
        laidOut(shop, R.id.rv_content);
        // The ad block shows once the shop data has loaded.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ad_ratioLayout).getVisibility());

        shop.findViewById(R.id.iv_active).performClick();
        ShopActivity products = open(ShopActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        View root = products.getWindow().getDecorView();
        assertEquals("120", text(root, R.id.tv_bear_bi_num));
        RecyclerView list = root.findViewById(R.id.rv_content);
        // The first page holds four products; the second wait lets the list create its rows after
        // the adapter is filled.
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 4, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> list.getChildCount() > 0, AppHarness.PATIENCE));
        assertEquals("彩色画笔", text(list.getChildAt(0), R.id.tv_shop_title));
        assertEquals("已兑换10", text(list.getChildAt(0), R.id.tv_prize_state));

        // Scrolls past the last product, so the pull-up starts at the end of the list.
        list.scrollBy(0, 2000);
        pullUp(root.findViewById(R.id.srl));
        // Pulling at the end loads one more product, bringing the count from four to five.
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 5, AppHarness.PATIENCE));

        root.findViewById(R.id.tv_shop_conprize).performClick();
        Intent exchanges = AppHarness.nextStarted(AppHarness.PATIENCE);
        // getIntExtra falls back to 0 here, so reading 1 shows that the button asked for the
        // second statement page, the spendings.
        assertEquals(1, exchanges.getIntExtra("check_index", 0));
        BearCoinDetaillActivity detail = open(BearCoinDetaillActivity.class, exchanges);
        // Type 1 is the spent page, holding one exchange of 30 coins.
        View spent = tab(detail, 1);
        assertTrue(AppHarness.waitUntil(() -> laidOut(spent, R.id.rv_content).getChildCount() == 1, AppHarness.PATIENCE));
        assertEquals("-30", text(((RecyclerView) spent.findViewById(R.id.rv_content)).getChildAt(0), R.id.tv_bear_bi_num));
    }
}
