package com.drabero.component.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.drabero.component.util.AppUtils;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import butterknife.ButterKnife;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Base of the app's screens: sets the layout that {@link #initLayoutResID()} names, binds its
 * ButterKnife views, sets up the status bar and toolbar, lays the eye-care filter over the page
 * and then calls {@link #initView(Bundle)} and {@link #initEvent()}.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Stored setting: whether the eye-care filter is on. */
    public static final String EYE_CARE_KEY = "IS_EYE_CARE_OPEN";
    private static final int EYE_CARE_PERCENT = 30;

    protected Context mContext;
    /** True between onResume and onPause. */
    protected boolean mForeground;
    /** The toolbar's title text (the view with id toolbar_title), if the layout has one. */
    protected TextView mTitle;

    /** Closes the screen on a swipe back; null where {@link #isSupportSwipeBack()} says no. */
    protected BGASwipeBackHelper mSwipeBackHelper;

    private FrameLayout mEyeCareView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (isSupportSwipeBack()) {
            mSwipeBackHelper = new BGASwipeBackHelper(this);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(initLayoutResID());
        ButterKnife.bind(this);
        int titleId = getResources().getIdentifier("toolbar_title", "id", getPackageName());
        if (titleId != 0 && findViewById(titleId) instanceof TextView) {
            mTitle = findViewById(titleId);
        }
        setStatusBar(null);
        setToolbar();
        initEyeCare();
        initView(savedInstanceState);
        initEvent();
    }

    public abstract int initLayoutResID();

    /** Sets up the page; runs once in onCreate after the views are bound. */
    public void initView(Bundle savedInstanceState) {
    }

    /** Subscribes to events; runs in onCreate after {@link #initView(Bundle)}. */
    public void initEvent() {
    }

    /** Whether the screen closes on a swipe from its edge. */
    public boolean isSupportSwipeBack() {
        return true;
    }

    /** Whether the eye-care filter may be laid over this screen (games and cameras say no). */
    public boolean isEyeCareOpenSupport() {
        return true;
    }

    /**
     * Status bar of the page; onCreate calls it with null. The default is a white bar with dark
     * icons, or a transparent one with {@code view} moved below it when a view is given.
     */
    public void setStatusBar(View view) {
        if (view == null) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, view);
        }
        StatusBarUtil.setLightMode(this);
    }

    /** Screens with a toolbar set it up here, usually with {@link #settingToolbar}. */
    protected void setToolbar() {
    }

    /**
     * Makes the toolbar the action bar: {@code navIconRes} (0 for none) as the up button, which
     * goes back, and the title view's text and colour from {@code titleRes} / {@code titleColorRes}
     * (0 keeps what the layout says).
     */
    protected void settingToolbar(int toolbarId, int titleId, int navIconRes, int titleRes, int titleColorRes) {
        View toolbarView = findViewById(toolbarId);
        if (toolbarView instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) toolbarView;
            toolbar.setTitle("");
            try {
                setSupportActionBar(toolbar);
            } catch (IllegalStateException e) {
                // The theme brings its own action bar; the toolbar then only gets its up button.
                if (navIconRes != 0) {
                    toolbar.setNavigationIcon(navIconRes);
                    toolbar.setNavigationOnClickListener(v -> onBackPressed());
                }
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(navIconRes != 0);
                if (navIconRes != 0) {
                    actionBar.setHomeAsUpIndicator(navIconRes);
                }
            }
        }
        View titleView = findViewById(titleId);
        if (titleView instanceof TextView) {
            mTitle = (TextView) titleView;
            if (titleRes != 0) {
                ((TextView) titleView).setText(titleRes);
            }
            if (titleColorRes != 0) {
                ((TextView) titleView).setTextColor(ContextCompat.getColor(this, titleColorRes));
            }
        }
    }

    /** Shows the views (null ones are skipped). */
    protected void visibleView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Hides the views and frees their space (null ones are skipped). */
    protected void goneView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The usual pull-to-refresh setup: refresh and load-more on, a footer that says when the list ends. */
    public void refreshSetting(SmartRefreshLayout refreshLayout) {
        applyRefreshSetting(this, refreshLayout);
    }

    /** Shows the "no more data" footer once the last page has been loaded. */
    public void setNoMoreDataView(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    static void applyRefreshSetting(Context context, SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    /** Lays a see-through filter over the whole page, tinted while eye care is on. */
    private void initEyeCare() {
        if (!isEyeCareOpenSupport()) {
            return;
        }
        mEyeCareView = new FrameLayout(this);
        // Neither clickable nor focusable, so every touch goes on to the page below.
        mEyeCareView.setClickable(false);
        mEyeCareView.setFocusable(false);
        addContentView(mEyeCareView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        applyEyeCare();
    }

    private void applyEyeCare() {
        if (MMKVUtil.getInstance().getBoolean(EYE_CARE_KEY, false)) {
            openEye();
        } else {
            closeEye();
        }
    }

    /** Turns the eye-care tint on for this screen. */
    protected void openEye() {
        if (mEyeCareView != null) {
            mEyeCareView.setBackgroundColor(AppUtils.getFilterColor(EYE_CARE_PERCENT));
        }
    }

    /** Turns the eye-care tint off for this screen. */
    protected void closeEye() {
        if (mEyeCareView != null) {
            mEyeCareView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The setting may have changed on another screen meanwhile.
        if (mEyeCareView != null) {
            applyEyeCare();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mForeground = false;
    }
}
