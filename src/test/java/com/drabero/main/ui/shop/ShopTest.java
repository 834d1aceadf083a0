package com.drabero.main.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
import com.drabero.main.ui.shop.activity.TaskCenterActivity;
import com.welravel.shy.AppHarness;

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

/** J11: the shop tab, the task center and the bear-coin statement, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private Backend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1001").setToken("token-u1001")
                .setUser(new LoginBean.UserBean().setId("u1001")));
    }

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        AppHarness.waitUntil(() -> false, 300);
        return screen.get();
    }

    /** The splash, its skip button, the main screen and the shop tab. */
    private View shopTab() throws Exception {
        MainActivity main = open(MainActivity.class, AppHarness.throughSplash());
        ViewGroup bar = main.findViewById(R.id.bottombarlayout);
        bar.getChildAt(4).performClick();
        AppHarness.waitUntil(() -> false, 200);
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SHOP);
        return shop.getView();
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist. */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int balance() {
        return backend.find("accounts", "uid", "u1001").get("balance").getAsInt();
    }

    @Test
    public void signInAndATaskRewardRaiseTheBalanceAndShowInTheStatement() throws Exception {
        View shop = shopTab();
        assertTrue(AppHarness.waitUntil(() -> text(shop, R.id.tv_gold_coin).equals("120"), AppHarness.PATIENCE));
        RecyclerView list = laidOut(shop, R.id.rv_content);
        assertEquals("今日签到获得5小熊币", text(shop, R.id.tv_sign_tips));
        assertEquals("推荐任务", text(shop, R.id.tv_shop_title));
        // one coin of a hundred and two of ten fall into the bottle
        assertEquals(3, ((ViewGroup) shop.findViewById(R.id.ca_bottle_view)).getChildCount());

        shop.findViewById(R.id.tv_sign).performClick();
        assertTrue(AppHarness.waitUntil(() -> text(shop, R.id.tv_gold_coin).equals("125"), AppHarness.PATIENCE));
        assertEquals(125, balance());
        assertEquals("今日已签到", text(shop, R.id.tv_sign));
        assertEquals(8, ((ViewGroup) shop.findViewById(R.id.ca_bottle_view)).getChildCount());

        laidOut(shop, R.id.rv_content);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_shop_rectask).performClick();
        TaskCenterActivity tasks = open(TaskCenterActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        assertEquals("125", text(tasks.getWindow().getDecorView(), R.id.tv_bear_bi_num));
        View todo = tasks.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(AppHarness.waitUntil(() -> laidOut(todo, R.id.rv_content).getChildCount() == 3, AppHarness.PATIENCE));
        View share = ((RecyclerView) todo.findViewById(R.id.rv_content)).getChildAt(0);
        assertEquals("分享作品到朋友圈", text(share, R.id.tv_shop_tasktitle));
        assertEquals("待领取", text(share, R.id.tv_task_state));

        share.findViewById(R.id.tv_task_state).performClick();
        assertTrue(AppHarness.waitUntil(() -> text(tasks.getWindow().getDecorView(), R.id.tv_bear_bi_num).equals("135"), AppHarness.PATIENCE));
        assertEquals(135, balance());
        assertEquals("已领取", text(((RecyclerView) todo.findViewById(R.id.rv_content)).getChildAt(0), R.id.tv_task_state));

        laidOut(shop, R.id.rv_content);
        shop.findViewById(R.id.tv_go_bearbi_detaill).performClick();
        BearCoinDetaillActivity detail = open(BearCoinDetaillActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        View got = detail.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(AppHarness.waitUntil(() -> laidOut(got, R.id.rv_content).getChildCount() == 3, AppHarness.PATIENCE));
        RecyclerView lines = got.findViewById(R.id.rv_content);
        assertEquals("分享作品到朋友圈", text(lines.getChildAt(0), R.id.tv_title));
        assertEquals("+10", text(lines.getChildAt(0), R.id.tv_bear_bi_num));
        assertEquals("签到奖励", text(lines.getChildAt(1), R.id.tv_title));
        assertEquals("+5", text(lines.getChildAt(1), R.id.tv_bear_bi_num));
    }
}
