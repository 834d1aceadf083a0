package com.drabero.componentclassroom.coursewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.FileUtil;
import com.drabero.componentclassroom.MainActivityTest;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.game.CoreService;
import com.drabero.componentclassroom.ui.activity.JSBridgeWebViewActivity;
import com.drabero.componentclassroom.widget.sort.ImageSortView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The courseware and web game lists, reached from the classroom home with a course id: the
 * courseware's content and resources are downloaded, its answer steps listed and each opened with
 * its question view; a web game is unpacked, served by the local game server and played, its result
 * handed back. A course the server does not know is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewaresActivityTest {

    private static Intent fromHome(int courseType, String courseId) throws Exception {
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        return MainActivityTest.open(MainActivityTest.home(), courseType, courseId);
    }

    @Test
    public void anUnknownCourseIsToldOnTheCoursewareList() throws Exception {
        CoursewaresActivity wares = Robolectric.buildActivity(CoursewaresActivity.class, fromHome(R.id.rb_answer, "c999")).setup().get();
        assertEquals("课件列表", ((TextView) wares.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(AppHarness.waitUntil(() -> "no such course".equals(AppHarness.toast()), AppHarness.PATIENCE));
        assertEquals(null, ((ListView) wares.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void anUnknownCourseIsToldOnTheWebGameList() throws Exception {
        CourseWebgameActivity games = Robolectric.buildActivity(CourseWebgameActivity.class, fromHome(R.id.rb_tv_game, "c999")).setup().get();
        assertTrue(AppHarness.waitUntil(() -> "no such course".equals(AppHarness.toast()), AppHarness.PATIENCE));
        games.finish();
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_course_waresname)).getText().toString();
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The question frame of the detail screen that a row's tap opens. */
    private static FrameLayout detail(ListView list, int position) throws Exception {
        tap(list, position);
        CoursewaresDetailActivity detail = Robolectric.buildActivity(CoursewaresDetailActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE)).setup().get();
        return detail.findViewById(R.id.frame_layout);
    }

    @Test
    public void theAnswerStepsAreDownloadedListedAndOpened() throws Exception {
        ActivityController<CoursewaresActivity> screen = Robolectric.buildActivity(CoursewaresActivity.class, fromHome(R.id.rb_answer, "w201")).setup();
        CoursewaresActivity wares = screen.get();
        ListView list = wares.findViewById(R.id.list_view);
        assertTrue(AppHarness.waitUntil(() -> list.getAdapter() != null, AppHarness.PATIENCE));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("T1 choose", row(list, 0));
        assertEquals("T2 sort", row(list, 1));
        assertEquals("给彩虹涂色", row(list, 2));
        assertEquals("T4 webgame", row(list, 3));
        // the answers' pictures are in the course folder, each game unpacked into its own
        String course = FileUtil.getCourseSavePath(wares) + "w201/";
        assertTrue(new File(course, "images/orange.png").isFile());
        assertTrue(AppHarness.waitUntil(() -> new File(FileUtil.getCourseResourceGamePath(wares) + "w201/cloud/index.html").isFile(), AppHarness.PATIENCE));

        // each step opens with the question view of its scene
        assertTrue(AppHarness.shows(detail(list, 0), "彩虹最上面是什么颜色？"));
        assertTrue(detail(list, 1).getChildAt(0) instanceof ImageSortView);
        screen.pause().stop().destroy();
    }

    @Test
    public void aWebGameIsServedPlayedAndItsResultHandedBack() throws Exception {
        Intent intent = fromHome(R.id.rb_tv_game, "w201");
        AppHarness.externalStorageAsDevice();
        ActivityController<CourseWebgameActivity> screen = Robolectric.buildActivity(CourseWebgameActivity.class, intent).setup();
        CourseWebgameActivity games = screen.get();
        TextView title = games.findViewById(R.id.toolbar_title);
        assertTrue(AppHarness.waitUntil(() -> "webgame列表".equals(title.getText().toString()), AppHarness.PATIENCE));
        ListView list = games.findViewById(R.id.list_view);
        // the answer steps are listed, the web games to be played here
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("给彩虹涂色", row(list, 2));
        assertTrue(AppHarness.waitUntil(() -> new File(FileUtil.getCourseResourceGamePath(games) + "w201/rainbow/game.json").isFile(), AppHarness.PATIENCE));

        // the tap starts the game server; the host runs the service as the system would
        tap(list, 2);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CoreService> server = Robolectric.buildService(CoreService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent open = AppHarness.nextStarted(AppHarness.PATIENCE);
        JSBridgeWebViewActivity page = Robolectric.buildActivity(JSBridgeWebViewActivity.class, open).setup().get();
        BridgeWebView web = (BridgeWebView) ((FrameLayout) page.findViewById(R.id.fl_content)).getChildAt(0);
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>给彩虹涂色</h1>"));
        }
        web.call("gameResources", "", "cb1");
        assertTrue(AppHarness.waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("images\\/sky.png"), AppHarness.PATIENCE));

        // all answered right at the first try: the reward, and the step's stars to the server
        web.call("gameOver", "{\"playLottie\":1,\"answerNumber\":2}", "cb2");
        assertTrue(AppHarness.waitUntil(page::isFinishing, AppHarness.PATIENCE));
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_gold_coin)).getText().toString());
        assertTrue(AppHarness.waitUntil(() -> AppHarness.backend.table("paragraphStars").toString()
                .contains("\"courseId\":\"w201\",\"paragraph\":\"T3\",\"chapterId\":\"1\",\"star\":3"), AppHarness.PATIENCE));
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("gameAnswerNumber", 0));
        shadowOf(games).receiveResult(open, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // the game's end stops the server
        assertTrue(shadowOf(app).getNextStoppedService() != null);
        server.destroy();
        screen.pause().stop().destroy();
    }
}
