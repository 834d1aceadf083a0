/*
 * Drives the JS-bridge game activity end to end under Robolectric. open() builds a one-step course
 * with one game resource, launches the activity through its own intent factory, and checks that
 * the bridge web view loaded the game's index.html from the local server address. The first test
 * calls the page's "gameResources" handler and reads the answer from the URL the web view loads
 * last, then calls "gameOver" and checks the result intent. The second test leaves by back. Every
 * test calls open() first, because page and web are set only there.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.FileUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.GameData;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

/**
 * The JS-bridge game page, opened as the web game list opens it once the game server runs: the
 * game's index.html from the server, its resources handed to the page, its result handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeWebViewActivityTest {
    /**
     * Server address that both the game URL and the resource addresses handed to the page are
     * expected to start with.
     */
    private static final String IP = "http://127.0.0.1:8089";
    private JSBridgeWebViewActivity page;
    private BridgeWebView web;

    private void open() throws Exception {
        AppHarness.start();
        AppHarness.externalStorageAsDevice();
        // The activity reads the signed-in user from the UserManager singleton, so the user is set
        // before the intent is built.
        UserManager.getInstance().setUserEntity(new LoginBean().setUser(new LoginBean.UserBean().setId("u1001")));
        Application app = RuntimeEnvironment.getApplication();
        CoursePlayStepBean.StepsBean step = new CoursePlayStepBean.StepsBean();
        step.setTag("T3");
        step.setScene("webgame");
        step.setSkip(true);
        Map<String, String> resources = Collections.singletonMap("bg", "images/sky.png");
        step.setGameData(new GameData().setZip("games/rainbow.zip").setResources(resources));
        CoursePlayStepBean course = new CoursePlayStepBean().setSteps(Collections.singletonList(step));
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String game = IP + (FileUtil.getCourseResourceGamePath(app) + "c1/rainbow").replace(root, "");
        String savePath = FileUtil.getCourseSavePath(app) + "c1/";
        // The 5 passed here is what the first test later expects in the gold-coin text.
        Intent intent = JSBridgeWebViewActivity.openJsBrideWeb(app, "T3", IP, game, course, savePath, true, 5, step, "c1", "1");
        page = Robolectric.buildActivity(JSBridgeWebViewActivity.class, intent).setup().get();
        // Takes the bridge web view as the first child of the content frame, so the activity must
        // add it there at index 0.
        web = (BridgeWebView) ((FrameLayout) page.findViewById(R.id.fl_content)).getChildAt(0);
        // Confirms the game's entry page was loaded before any bridge call is made.
        assertEquals(game + "/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void thePageGetsItsResourcesAndItsResultComesBack() throws Exception {
        open();
        assertEquals("5", ((TextView) page.findViewById(R.id.tv_gold_coin)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_game_skip).getVisibility());

        // The answer to callback id cb1 comes back as a URL loaded into the web view, so the test
        // polls until the last loaded URL mentions cb1.
        web.call("gameResources", "", "cb1");
        assertTrue(AppHarness.waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("cb1"), AppHarness.PATIENCE));
        // The JSON in the answer escapes slashes as "\/". They are unescaped so plain paths can be
        // matched.
        String answer = shadowOf(web).getLastLoadedUrl().replace("\\/", "/");
        // The resource base is the server address plus the course save folder for c1. The "bg"
        // entry's relative path appears exactly as it was given.
        assertTrue(answer, answer.contains(IP + "/Android/data/com.welravel.shy/course/c1/"));
        assertTrue(answer, answer.contains("images/sky.png"));

        // The getter defaults are the opposite of the expected values (true for finishPlay, 0 for
        // the answer count), so a missing extra fails instead of passing by default.
        web.call("gameOver", "{\"playLottie\":0,\"answerNumber\":2}", "cb2");
        assertTrue(AppHarness.waitUntil(page::isFinishing, AppHarness.PATIENCE));
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra("finishPlay", true));
        assertEquals(2, shadow.getResultIntent().getIntExtra("gameAnswerNumber", 0));
    }

    @Test
    public void leavingByBackReportsThePlayFinished() throws Exception {
        open();
        // Back press finishes the page synchronously, so no wait is needed. The default of false
        // makes a missing finishPlay extra fail.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("finishPlay", false));
    }
}
