package com.drabero.modulehybird.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.modulehybird.R;
import com.welravel.shy.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private Backend backend;
    private ActivityController<WebViewActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startsWithTheFragmentLoadingTheUrl() throws Exception {
        String url = AppHarness.backend.h5Url() + "about";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(RouteKeys.URL.name(), url)
                .putExtra(RouteKeys.FROMPAGE.name(), "test");
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        AppHarness.waitUntil(() -> false, 300);

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(fragment instanceof WebViewFragment);
        assertTrue(fragment.isAdded());
        WebViewFragment web = (WebViewFragment) fragment;
        WebView webView = web.getWebView();
        assertNotNull(webView);
        assertEquals(url, web.getUrl());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // the web view sits in the fragment's page frame, the toolbar shows outside replay mode
        FrameLayout frame = activity.findViewById(R.id.container);
        assertSame(webView, frame.getChildAt(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_roomBrack).getVisibility());
    }
}
