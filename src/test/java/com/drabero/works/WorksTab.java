package com.drabero.works;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.ui.app.MainActivity;
import com.drabero.works.worksTwo.activity.ListOfWorksActivityTwo;
import com.drabero.works.worksTwo.activity.ListOfWorksDetailsActivityTwo;
import com.drabero.works.worksTwo.activity.MyHomePageActivityTwo;
import com.welravel.shy.AppHarness;
import com.welravel.shy.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

/** The user's way to the works gallery: the splash, its skip button, the main screen's works tab. */
public abstract class WorksTab {
    protected Backend backend;
    protected ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        backend = signedIn();
    }

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The stand-in started, consent given earlier, user u1001 (works painter wu1001) signed in, storage and camera allowed. */
    public static Backend signedIn() throws Exception {
        Backend backend = AppHarness.start();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        UserManager.getInstance().setUserEntity(new LoginBean().setId("u1001").setUser(new LoginBean.UserBean().setId("u1001").setUsername("小画家")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return backend;
    }

    public static ActivityController<MainActivity> mainFromSplash() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView jump = splash.get().findViewById(com.welravel.shy.R.id.btn_jump);
        assertTrue(AppHarness.waitUntil(() -> jump.getText().length() > 0, AppHarness.PATIENCE));
        jump.performClick();
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        worksProfileLoaded();
        // the works tab shows the older or newer square by the setting the main screen asks for on start
        assertTrue(AppHarness.waitUntil(() -> !android.text.TextUtils.isEmpty(MMKVUtil.getInstance().getString("VERSION_CONTROL")), AppHarness.PATIENCE));
        return main;
    }

    /** Waits until the main screen has stored the user's works profile (id, place, age), as it does on start. */
    public static void worksProfileLoaded() throws InterruptedException {
        assertTrue(AppHarness.waitUntil(() -> !android.text.TextUtils.isEmpty(MMKVUtil.getInstance().getString("ARGWORKS"))
                && !android.text.TextUtils.isEmpty(MMKVUtil.getInstance().getString("WORKSLISTID")), AppHarness.PATIENCE));
    }

    /** Taps the works tab (the fourth) and answers the fragment it shows. */
    public static Fragment open(MainActivity main) throws InterruptedException {
        ViewGroup bar = main.findViewById(com.drabero.main.R.id.bottombarlayout);
        bar.getChildAt(3).performClick();
        AppHarness.waitUntil(() -> false, 300);
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_WORKS);
    }

    /** Opens the works tab and taps its first work: the full-screen works list, loaded. */
    public static ActivityController<ListOfWorksActivityTwo> fullList(MainActivity main) throws InterruptedException {
        RecyclerView tab = open(main).getView().findViewById(R.id.rv_list);
        assertTrue(AppHarness.waitUntil(() -> tab.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        tab.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_enter_detail).performClick();
        ActivityController<ListOfWorksActivityTwo> list = follow(ListOfWorksActivityTwo.class);
        RecyclerView works = list.get().findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> works.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        return list;
    }

    /** From the full-screen list, the user's home page (the author tapped) and its first work: the work's page. */
    public static ActivityController<ListOfWorksDetailsActivityTwo> ownWork(MainActivity main) throws InterruptedException {
        ActivityController<ListOfWorksActivityTwo> list = fullList(main);
        RecyclerView works = list.get().findViewById(R.id.recycle_view);
        works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stu_img).performClick();
        ActivityController<MyHomePageActivityTwo> home = follow(MyHomePageActivityTwo.class);
        RecyclerView mine = home.get().findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> mine.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        return follow(ListOfWorksDetailsActivityTwo.class);
    }

    /** With the old-square setting on, the older square's first work, then in the older full-screen list its picture: the older work's page. */
    protected ActivityController<com.drabero.works.listofworksdetails.activity.ListOfWorksDetailsActivity> oldWork() throws Exception {
        backend.state.getAsJsonObject("config").addProperty("oldSquare", "true");
        main = mainFromSplash();
        RecyclerView square = open(main.get()).getView().findViewById(R.id.rv_list);
        assertTrue(AppHarness.waitUntil(() -> square.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        square.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_enter_detail).performClick();
        RecyclerView works = follow(com.drabero.works.listofworks.activity.ListOfWorksActivity.class).get().findViewById(R.id.recycle_view);
        assertTrue(AppHarness.waitUntil(() -> works.findViewHolderForAdapterPosition(0) != null, AppHarness.PATIENCE));
        works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_enter_detail).performClick();
        return follow(com.drabero.works.listofworksdetails.activity.ListOfWorksDetailsActivity.class);
    }

    /** Starts the screen the app started last, as the system would. */
    public static <T extends android.app.Activity> ActivityController<T> follow(Class<T> type) throws InterruptedException {
        Intent next = AppHarness.nextStarted(AppHarness.PATIENCE);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        AppHarness.waitUntil(() -> false, 300);
        return controller;
    }
}
