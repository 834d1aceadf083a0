/*
 * Shows the stored coin balance above two tabs of coin records, each tab a BearCoinDetailFragment
 * told its index through its arguments. initView reads the starting tab from the check_index extra
 * and fills the ViewPager. The text button and the menu tip open web pages through Router, and
 * onResume and onPause report the page session to Umeng analytics.
 */
package com.drabero.main.ui.shop.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.drabero.commonlib.widget.FragmentAdapter;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.ui.shop.fragment.BearCoinDetailFragment;
import com.drabero.modulehybird.webview.Router;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/BearCoinDetaillActivity")
public class BearCoinDetaillActivity extends BaseActivity {
    /**
     * Argument key under which createListFragments stores the tab index: 0 for the first tab and 1
     * for the second.
     */
    public static final String TYPE = "type";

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

    private int mCheckIndex;

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_task_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Reuses the layout's text button with the shop label and hides its arrow.
        tvGetBearbi.setText(R.string.con_shop);
        ivArrow.setVisibility(View.GONE);
        // Defaults to the first tab when the extra is absent; it is applied in initFragmenAdapter
        // once the adapter is set.
        mCheckIndex = getIntent().getIntExtra("check_index", 0);
        initFragmenAdapter();
        initData();
    }

    private void initData() {
        // The balance comes from local key-value storage under bearbi, not from a request, so it
        // shows the last stored value.
        String balance = String.valueOf(MMKVUtil.getInstance().getInt("bearbi"));
        tvBearBiNum.setText(balance);
    }

    @OnClick(R2.id.tv_get_bearbi)
    public void onViewClick(View view) {
        Router.getInstance().handleWebUrl(this, "https://www.artapp.example/shop/");
    }

    private void initFragmenAdapter() {
        if (getSupportFragmentManager() != null) {
            // Fragment i gets type i, so the title order here must match the fragment order.
            List fragments = new ArrayList<>();
            List<String> title = new ArrayList<>();
            title.add("获取");
            title.add("支出");
            for (int i = 0; i < 2; i++) {
                fragments.add(createListFragments(i));
            }
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, title);
            // Without the bound views no adapter is set and the starting tab is not applied.
            if (viewpager != null && tablayout != null) {
                viewpager.setAdapter(fragmentAdapter);
                tablayout.setupWithViewPager(viewpager);
                viewpager.setCurrentItem(mCheckIndex);
            }
        }
    }

    private BearCoinDetailFragment createListFragments(int type) {
        BearCoinDetailFragment fragment = new BearCoinDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_menu_tips, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the coin rules page; other items fall through to the base handling.
        if (item.getItemId() == R.id.menu_tips) {
            Router.getInstance().handleWebUrl(BearCoinDetaillActivity.this, URLConstants.BEARCOIN_RULE_PATH);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
