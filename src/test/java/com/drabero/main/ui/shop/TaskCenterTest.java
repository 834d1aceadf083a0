/*
 * Opens the task center and the coin statement directly, without the main screen, and checks each
 * task state a click leads to against the backend's tables. taskCenter builds the activity and
 * stores its controller in the shared field for tearDown. row waits for the to-do page's four
 * rows, and status reads u1001's state for a task from the userTasks table, so a test can see what
 * a click changed on the server. The list helpers come from ShopTest.
 */
package com.drabero.main.ui.shop;

import static com.drabero.main.ui.shop.ShopTest.laidOut;
import static com.drabero.main.ui.shop.ShopTest.tab;
import static com.drabero.main.ui.shop.ShopTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.event.RxEvent;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.shop.activity.BearCoinDetaillActivity;
import com.drabero.main.ui.shop.activity.TaskCenterActivity;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.welravel.shy.AppHarness;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

/** The task center's states and the bear-coin statement's pages, against the stand-in's state. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    private Backend backend;
    /**
     * Holds whichever screen the test opened, so tearDown needs no type.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1001").setToken("token-u1001")
                .setUser(new LoginBean.UserBean().setId("u1001")));
        // Puts 120 under the stored bearbi key, equal to u1001's balance in the backend; the
        // refusal test expects 120 to remain on screen.
        MMKVUtil.getInstance().putInt("bearbi", 120);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private TaskCenterActivity taskCenter() throws Exception {
        ActivityController<TaskCenterActivity> screen = Robolectric.buildActivity(TaskCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskCenterActivity.class)).setup();
        controller = screen;
        // The condition is never true, so this only lets 300 ms pass for the first loads.
        AppHarness.waitUntil(() -> false, 300);
        return screen.get();
    }

    /** The row of the to-do page for a task, once the page shows all four. */
    private static View row(TaskCenterActivity tasks, int position) throws InterruptedException {
        View todo = tab(tasks, 0);
        // laidOut runs on each poll, so rows added after the first check become children; position
        // counts children from the top.
        assertTrue(AppHarness.waitUntil(() -> laidOut(todo, R.id.rv_content).getChildCount() == 4, AppHarness.PATIENCE));
        return ((RecyclerView) todo.findViewById(R.id.rv_content)).getChildAt(position);
    }

    private String status(String taskId) {
        // Scans the whole table and returns the first log that u1001 has for the task.
        for (com.google.gson.JsonElement e : backend.table("userTasks")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("uid").getAsString().equals("u1001") && log.get("taskId").getAsString().equals(taskId)) {
                return log.get("status").getAsString();
            }
        }
        // A task with no log for the user reads as NOACTIVE.
        return "NOACTIVE";
    }

    @Test
    public void aRewardTakenElsewhereIsRefusedWithTheCodesMessage() throws Exception {
        TaskCenterActivity tasks = taskCenter();
        View share = row(tasks, 0);
        assertEquals("待领取", text(share, R.id.tv_task_state));
        // Marks the share task's log as taken on the server while the screen still offers the
        // reward.
        backend.find("userTasks", "taskLogId", "log2").addProperty("status", "PICKED");

        share.findViewById(R.id.tv_task_state).performClick();

        assertTrue(AppHarness.waitUntil(() -> "奖励领取失败".equals(AppHarness.toast()), AppHarness.PATIENCE));
        // The balance stays at 120 both on the server and on screen.
        assertEquals(120, backend.find("accounts", "uid", "u1001").get("balance").getAsInt());
        assertEquals("120", text(tasks.getWindow().getDecorView(), R.id.tv_bear_bi_num));
    }

    @Test
    public void claimingATaskTwiceGetsTheServersRefusal() throws Exception {
        TaskCenterActivity tasks = taskCenter();
        // Row 3 is the WeChat binding task, not yet started.
        View wechat = row(tasks, 3);
        assertEquals("绑定微信", text(wechat, R.id.tv_shop_tasktitle));
        assertEquals("去完成", text(wechat, R.id.tv_task_state));

        wechat.findViewById(R.id.tv_task_state).performClick();
        // The first click starts the task on the server.
        assertTrue(AppHarness.waitUntil(() -> "INPROGRESS".equals(status("t5")), AppHarness.PATIENCE));
        // binding WeChat asks to follow the account
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_goToAttentionWx) != null, AppHarness.PATIENCE));
        // Closes the dialog so the second click reaches the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_close).performClick();

        wechat.findViewById(R.id.tv_task_state).performClick();
        // The second click tries to start the same task again and gets the server's refusal as a
        // toast.
        assertTrue(AppHarness.waitUntil(() -> "这个任务已经领取过了".equals(AppHarness.toast()), AppHarness.PATIENCE));
    }

    @Test
    public void aClaimedCourseTaskTurnsTheMainScreenToTheCourses() throws Exception {
        // A list that allows adds from another thread while the test reads it.
        List<Integer> tabs = new CopyOnWriteArrayList<>();
        // Records every tab index sent as a CHECK_INDEX event while the test runs.
        io.reactivex.disposables.Disposable watch = RxBus.getDefault().register(RxEvent.CHECK_INDEX, Integer.class).subscribe(tabs::add);
        TaskCenterActivity tasks = taskCenter();
        View course = row(tasks, 1);
        assertEquals("观看一节课", text(course, R.id.tv_shop_tasktitle));

        course.findViewById(R.id.tv_task_state).performClick();

        // The task center closes itself after the click.
        assertTrue(AppHarness.waitUntil(tasks::isFinishing, AppHarness.PATIENCE));
        // Disposed before the checks, so no later event changes the list.
        watch.dispose();
        assertEquals("INPROGRESS", status("t3"));
        // Exactly one event, asking for tab 1, the courses.
        assertEquals(List.of(1), tabs);
    }

    @Test
    public void anExpiredRejectedTaskOpensItsPageAndIsDeactivated() throws Exception {
        TaskCenterActivity tasks = taskCenter();
        View drawing = row(tasks, 2);
        // The drawing task was rejected.
        assertEquals("未通过", text(drawing, R.id.tv_task_state));

        drawing.findViewById(R.id.tv_task_state).performClick();

        Intent page = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address carries the task id and its log id.
        assertEquals(backend.fileUrl("h5/activity/draw?taskId=t4&taskLogId=log3"), page.getStringExtra(RouteKeys.URL.name()));
        // The server marks the task FAILED after the click.
        assertTrue(AppHarness.waitUntil(() -> "FAILED".equals(status("t4")), AppHarness.PATIENCE));
    }

    @Test
    public void theDoneTabListsTakenRewardsAndItsDotShowsARewardWaiting() throws Exception {
        TaskCenterActivity tasks = taskCenter();
        View done = tab(tasks, 1);
        // Type 1 is the done page, which lists the single reward already taken.
        assertTrue(AppHarness.waitUntil(() -> laidOut(done, R.id.rv_content).getChildCount() == 1, AppHarness.PATIENCE));
        View profile = ((RecyclerView) done.findViewById(R.id.rv_content)).getChildAt(0);
        assertEquals("完善宝贝资料", text(profile, R.id.tv_shop_tasktitle));
        assertEquals("2026-12-02 18:30完成", text(profile, R.id.tv_finish_time));
        // The done tab's custom view holds a red dot.
        View dot = ((TabLayout) tasks.findViewById(R.id.tablayout)).getTabAt(1).getCustomView().findViewById(R.id.iv_redot);
        // The dot shows while a reward on the to-do page waits to be taken.
        assertTrue(AppHarness.waitUntil(() -> dot.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));

        // Taking the share reward leaves no reward waiting.
        row(tasks, 0).findViewById(R.id.tv_task_state).performClick();

        assertTrue(AppHarness.waitUntil(() -> dot.getVisibility() == View.INVISIBLE, AppHarness.PATIENCE));
        // Row 0 is task t2, which the click marked as taken.
        assertEquals("PICKED", status("t2"));
    }

    @Test
    public void theStatementLoadsItsNextPageAtTheEnd() throws Exception {
        // Appends two copies of the first statement line, each with a new description.
        for (int i = 1; i <= 2; i++) {
            JsonObject line = backend.table("statements").get(0).getAsJsonObject().deepCopy();
            line.addProperty("desc", "画画打卡 " + i);
            backend.table("statements").add(line);
        }
        ActivityController<BearCoinDetaillActivity> screen = Robolectric.buildActivity(BearCoinDetaillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BearCoinDetaillActivity.class)).setup();
        controller = screen;
        View got = tab(screen.get(), 0);
        RecyclerView lines = got.findViewById(R.id.rv_content);
        // The first page holds four lines, with the last line added shown first.
        assertTrue(AppHarness.waitUntil(() -> lines.getAdapter().getItemCount() == 4, AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> lines.getChildCount() > 0, AppHarness.PATIENCE));
        assertEquals("画画打卡 2", text(lines.getChildAt(0), R.id.tv_title));

        // Scrolls to the end so the pull-up starts there.
        lines.scrollBy(0, 2000);
        ShopTest.pullUp(got.findViewById(R.id.refreshLayout));

        // The next page brings one more line.
        assertTrue(AppHarness.waitUntil(() -> lines.getAdapter().getItemCount() == 5, AppHarness.PATIENCE));
    }

    @Test
    public void aStatementWithoutLinesSaysSo() throws Exception {
        // u1002 has no statement lines.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1002").setUser(new LoginBean.UserBean().setId("u1002")));
        ActivityController<BearCoinDetaillActivity> screen = Robolectric.buildActivity(BearCoinDetaillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BearCoinDetaillActivity.class)).setup();
        controller = screen;
        View got = tab(screen.get(), 0);
        View empty = got.findViewById(R.id.empty_null);
        assertTrue(AppHarness.waitUntil(() -> empty.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        assertEquals("还没有小熊币收入记录", text(empty, R.id.tv_net_empty_tips));
        // The list stays hidden while the empty view shows.
        assertEquals(View.GONE, got.findViewById(R.id.rv_content).getVisibility());
    }

    @Test
    public void aFailedTaskListShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // u9009 has no user row, so the task list fails to load.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u9009").setUser(new LoginBean.UserBean().setId("u9009")));
        TaskCenterActivity tasks = taskCenter();
        View todo = tab(tasks, 0);
        // On this page the same empty view serves for the error and holds the retry button.
        View error = todo.findViewById(R.id.empty_null);
        assertTrue(AppHarness.waitUntil(() -> error.getVisibility() == View.VISIBLE, AppHarness.PATIENCE));
        // Adds a copy of u1002 as u9009, so the retry succeeds.
        JsonObject user = backend.find("users", "id", "u1002").deepCopy();
        user.addProperty("id", "u9009");
        backend.table("users").add(user);

        error.findViewById(R.id.tv_net_empty_retry).performClick();

        // a new user has every task still to do
        assertTrue(AppHarness.waitUntil(() -> laidOut(todo, R.id.rv_content).getChildCount() == 4, AppHarness.PATIENCE));
        assertEquals(View.GONE, error.getVisibility());
    }
}
