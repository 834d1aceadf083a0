/*
 * Shows a task center screen with two tabbed task lists, the user's coin balance, and links to a
 * rules page and a shop page. initFragmenAdapter builds the pager with one TaskCenterFragment per
 * tab title, each given its tab index as the "type" argument. It then sets up custom tab views and
 * a listener that recolors titles on selection. The balance starts from the stored "bearbi" value
 * and is later updated by two RxBus subscriptions made in initEvent, both disposed in onDestroy.
 * ivRed holds the red-dot view that refreshTab shows or hides from the stored "taskCenterRedot"
 * flag.
 */
package com.drabero.main.ui.shop.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.event.BearEvent;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.presenter.UserPresenter;
import com.drabero.main.ui.shop.adapter.TabPagerAdapter;
import com.drabero.main.ui.shop.fragment.TaskCenterFragment;
import com.drabero.modulehybird.webview.Router;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this path so ARouter can open the screen by path rather than by class.
 */
@Route(path = "/main/TaskCenterActivity")
public class TaskCenterActivity extends BaseActivity {

    /**
     * Fields marked BindView are filled by TaskCenterActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.tablayout)
    TabLayout tablayout;

    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    @BindView(R2.id.tv_my_bearbi)
    TextView tvMyBearbi;
    @BindView(R2.id.tv_bear_bi_num)
    TextView tvBearBiNum;
    @BindView(R2.id.tv_get_bearbi)
    TextView tvGetBearbi;
    @BindView(R2.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Subscriptions are kept so onDestroy can dispose them and stop the callbacks from writing to
     * views after the screen is gone.
     */
    private Disposable mBearChangeDisposable;
    private Disposable perfectUserInfoDisposable;
    /**
     * Red-dot image found inside a tab's custom view; after initFragmenAdapter it refers to the
     * view of the last tab processed, which is the one refreshTab changes.
     */
    private ImageView ivRed;

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_task_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        toolbarTitle.setText(R.string.task_center);
        tvGetBearbi.setText(R.string.con_shop);
        initFragmenAdapter();
        // Reads the stored int under "bearbi" so a balance shows before any balance event arrives;
        // a stored 120 is shown as "120".
        String strNum = String.valueOf(MMKVUtil.getInstance().getInt("bearbi"));
        tvBearBiNum.setText(strNum);
    }

    public void initFragmenAdapter() {
        // Nothing is built if there is no fragment manager to back the adapter.
        if (getSupportFragmentManager() == null) {
            return;
        }

        List<Fragment> mFragments = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<>();
        // The titles list decides the tab count: one fragment and one tab are made per entry, in
        // this order.
        titles.add("未完成");
        titles.add("已完成");

        for (int i = 0; i < titles.size(); i++) {
            // The loop index becomes the fragment's "type", so the first tab gets 0 and the second
            // gets 1.
            mFragments.add(createListFragments(i));
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        // The adapter is built before this check, but nothing is attached when either bound view
        // is missing.
        if (viewpager == null || tablayout == null) {
            return;
        }
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so getTabAt below finds one tab
        // per fragment.
        tablayout.setupWithViewPager(viewpager);
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets main_tab_taskcenter as its custom view, which holds a title and a
                // red dot.
                tab.setCustomView(R.layout.main_tab_taskcenter);
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
                    ivRed = customView.findViewById(R.id.iv_redot);
                    // The tab with the first title always hides its dot; any other tab shows or
                    // hides it through refreshTab, which reads the ivRed assigned just above.
                    if (titles.get(i).equals("未完成")) {
                        ivRed.setVisibility(View.INVISIBLE);
                    } else {
                        refreshTab();
                    }
                    // The title is set on the custom view because that view replaces the tab's
                    // default text.
                    tvTitle.setText(titles.get(i));
                }
            }
        }
        // Selected tabs get the color_ff9c00 title color and unselected ones color666666;
        // reselecting a tab changes nothing.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tv.setTextColor(getResources().getColor(R.color.color_ff9c00));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tv.setTextColor(getResources().getColor(R.color.color666666));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 刷新小红点
     */
    public void refreshTab() {
        // Does nothing until initFragmenAdapter has found a red-dot view.
        if (ivRed != null) {
            // The stored "taskCenterRedot" flag decides visibility; INVISIBLE rather than GONE
            // keeps the dot's space in the tab layout.
            if (MMKVUtil.getInstance().getBoolean("taskCenterRedot")) {
                ivRed.setVisibility(View.VISIBLE);
            } else {
                ivRed.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the tips menu, whose menu_tips item opens the rules page.
        getMenuInflater().inflate(R.menu.public_menu_tips, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_tips) {
            // Opens the coin rules page through the web Router and returns true to mark the item
            // as handled.
            Router.getInstance().handleWebUrl(this, URLConstants.BEARCOIN_RULE_PATH);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Updates the balance only for events whose getPickedType is true; other BEARBICHANGEEVENT
        // events leave the shown number as it is.
        mBearChangeDisposable = RxBus.getDefault().register(RxEvent.BEARBICHANGEEVENT, BearEvent.class)
                .subscribe(bearEvent -> {
                    if (bearEvent != null && bearEvent.getPickedType()) {
                        tvBearBiNum.setText(String.valueOf(bearEvent.getBalance()));
                    }
                });
        // Any PERFECTUSERINFOEVENT value triggers a fresh account request; a new UserPresenter is
        // made per event, and its listener writes the returned balance into the same text view.
        perfectUserInfoDisposable = RxBus.getDefault().register(RxEvent.PERFECTUSERINFOEVENT, Boolean.class).subscribe(perfectUseInfo -> {
            UserPresenter presenter = new UserPresenter();
            presenter.setOnUserPresenterListener(bean -> tvBearBiNum.setText(String.valueOf(bean.getBalance())));
            presenter.getAccount();
        });
    }

    @OnClick(R2.id.tv_get_bearbi)
    public void onViewClick(View view) {
        // Clicking the shop text opens the shop page through the web Router.
        Router.getInstance().handleWebUrl(this, "https://www.art-shop.example/shop/");
    }

    /**
     * 创建列表Fragments
     */
    private TaskCenterFragment createListFragments(int type) {
        // The "type" argument tells each TaskCenterFragment which list to show.
        Bundle bundle = new Bundle();
        TaskCenterFragment bearCoinFragment = new TaskCenterFragment();
        bundle.putInt("type", type);
        bearCoinFragment.setArguments(bundle);
        return bearCoinFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks let onDestroy run even if initEvent never subscribed; clearing the
        // fields prevents a second dispose.
        if (null != mBearChangeDisposable) {
            mBearChangeDisposable.dispose();
            mBearChangeDisposable = null;
        }
        if (null != perfectUserInfoDisposable) {
            perfectUserInfoDisposable.dispose();
            perfectUserInfoDisposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent is told of each resume here and of each pause in onPause, so its calls
        // stay paired with the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
