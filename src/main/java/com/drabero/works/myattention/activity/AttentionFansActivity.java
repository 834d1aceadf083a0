/*
 * Hosts two AttentionFansFragment pages in a ViewPager, with tabs titled by an attention count and
 * a fans count read from the launching Intent, and the first page shown chosen by its type extra.
 * buildIntent writes the three extras that initToolbar reads back under the same keys. initView
 * runs initToolbar before initFragmentAdapter because the titles and starting page use the fields
 * it fills. changeTabAttention updates the first tab's count right away and reloads one fragment
 * after a half-second timer, which onDestroy disposes.
 */
package com.drabero.works.myattention.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.drabero.commonlib.widget.FragmentAdapter;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.CommonUtil;
import com.drabero.network.utils.RxUtil;
import com.drabero.works.R;
import com.drabero.works.myattention.fragment.AttentionFansFragment;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AttentionFansActivity extends BaseActivity {
    @BindView(R.id.tb_mytab)
    TabLayout mTabLayout;
    @BindView(R.id.vp_myviewpager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView toolbarTitle;
    /**
     * Number of pages; the loop creates one fragment for each index, 0 and 1, matching the two
     * titles.
     */
    private static final int TAB_CNT = 2;
    private List<Fragment> mFragmentList;
    /**
     * Count shown on the first tab; changeTabAttention adds or subtracts one from it on each call.
     */
    private int mAttentionCount;
    private int mFansCount;
    /**
     * Page index passed to setCurrentItem: 0 opens the first tab and 1 the second.
     */
    private int mType;
    /**
     * Holds the latest timer from changeTabAttention so that onDestroy can dispose it.
     */
    private Disposable mDisposableAttention;

    @Override
    public int initLayoutResID() {
        return R.layout.works_activity_attrntion_fans;
    }

    /**
     * The keys must match the getIntExtra calls in initToolbar. Example: buildIntent(ctx, 12, 3,
     * 1) opens on the second tab, with titles built from 12 and 3.
     */
    public static Intent buildIntent(Context context, int attentionCount, int fansCount, int type) {
        Intent intent = new Intent(context, AttentionFansActivity.class);
        intent.putExtra("attentionCount", attentionCount);
        intent.putExtra("fansCount", fansCount);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initToolbar();
        initFragmentAdapter();
    }

    private void initToolbar() {
        // The title comes from the current user's username held by UserManager, not from the
        // Intent.
        toolbarTitle.setText(UserManager.getInstance().getUserEntity().getUsername());
        // Missing extras default to 0, so the counts then start at zero and the first page opens.
        mAttentionCount = getIntent().getIntExtra("attentionCount", 0);
        mFansCount = getIntent().getIntExtra("fansCount", 0);
        mType = getIntent().getIntExtra("type", 0);

    }

    private void initFragmentAdapter() {
        if (getSupportFragmentManager() == null) {
            return;
        }
        // Titles are built in tab order, attention at index 0 and fans at index 1, matching
        // fragment types 0 and 1.
        List<String> mTitleList = new ArrayList<>();    //页卡标题集合
        mFragmentList = new ArrayList<>();
        // Each title is a label, a space, then the count text formatted by CommonUtil.getCountNum.
        mTitleList.add("关注 " + CommonUtil.getCountNum(mAttentionCount));
        mTitleList.add("粉丝 " + CommonUtil.getCountNum(mFansCount));
        for (int i = 0; i < TAB_CNT; i++) {
            mFragmentList.add(createListFragments(i));
        }
        FragmentAdapter adapter =
                new FragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        //给ViewPager设置适配器
        if (viewPager != null && mTabLayout != null) {
            // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter
            // has to be set first; only then is the starting page selected.
            viewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(mType);
        }
    }

    /**
     * Each fragment receives its page index under the "type" key of its arguments.
     */
    private AttentionFansFragment createListFragments(int type) {
        AttentionFansFragment fragment = new AttentionFansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("CheckResult")
    public void changeTabAttention(boolean isAttention, int type) {
        if (isAttention) {
            mAttentionCount++;
        } else {
            mAttentionCount--;
        }
        String count = CommonUtil.getCountNum(mAttentionCount);
        // requireNonNull throws if the tab layout has no tab at index 0.
        Objects.requireNonNull(mTabLayout.getTabAt(0)).setText("关注 " + count);
        mDisposableAttention = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(l -> {
                    // Skips the reload if the fragment list was never built, for example when
                    // initFragmentAdapter returned early.
                    if (mFragmentList != null && mFragmentList.size() > 0) {
                        // A type of 1 reloads the first page; any other value reloads the second.
                        if (type == 1) {
                            ((AttentionFansFragment) mFragmentList.get(0)).initData();
                        } else {
                            ((AttentionFansFragment) mFragmentList.get(1)).initData();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity's resume and pause to the MobclickAgent analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the most recent timer stops its pending reload from reaching the fragments
        // after the activity is destroyed.
        if (mDisposableAttention != null) {
            mDisposableAttention.dispose();
        }
    }
}
