/*
 * Shows a paged product list with a pull-up load-more footer, plus the user's bearbi balance and
 * links to the task, detail and rule screens. initView wires up the views and asks the presenter
 * for page 0, and each pull-up moves currentPage ahead and requests the next page. Pages that
 * arrive are appended to one list that feeds the adapter. A last-page flag lets the scroll
 * listener call setNoMoreDataView. A failure rolls back the page and swaps the list for an empty
 * view whose refresh() restarts from page 0. The balance is shown from the MMKV cache first and
 * reloaded on onRestart.
 */
package com.drabero.main.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.SimpleProductListBean;
import com.drabero.main.model.bean.TopicProductListBean;
import com.drabero.main.mvp.manager.TopicProductListMvpManager;
import com.drabero.main.mvp.presenter.ITopicProductListPresenter;
import com.drabero.main.presenter.TopicProductListPresenter;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.shop.adapter.ShopAdapter;
import com.drabero.main.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.welravel.shy.R;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/ShopActivity")
@MVP_V(key = "TopicProductList", presenters = TopicProductListPresenter.class, packaged = "com.drabero.main.mvp")
public class ShopActivity extends BaseActivity implements EmptyLottieView.ClickRefresh {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    @BindView(R.id.tv_shop_rectask)
    TextView tvShopRectask;
    @BindView(R.id.rl_title_view)
    RelativeLayout rlTitleView;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_show_alltask)
    TextView tvShowAlltask;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_show_more)
    LinearLayout llShowMore;
    @BindView(R.id.tv_shop_conprize)
    TextView tvShopConprize;
    @BindView(R.id.tv_my_bearbi)
    TextView tvMyBearbi;
    @BindView(R.id.tv_bear_bi_num)
    TextView tvBearBiNum;
    @BindView(R.id.tv_get_bearbi)
    TextView tvGetBearbi;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Starts true and turns false when a page reports isLast. Only the scroll listener reads it.
     */
    private boolean isNeedLoadMore = true;
    /**
     * Holds every page loaded so far, in order, and the adapter is handed this same list each
     * time.
     */
    private List<SimpleProductListBean> list = new ArrayList<>();
    private ShopAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Zero-based index of the page last requested. It moves ahead before each load-more request
     * and back after a failed one.
     */
    private int currentPage = 0;
    @BindView(R.id.empty_null)
    EmptyLottieView empty_null;
    private ITopicProductListPresenter mPresenter;

    @Override
    public int initLayoutResID() {
        return com.drabero.main.R.layout.main_activity_shop_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvShopTitle.setText(getString(com.drabero.main.R.string.con_shop));
        mPresenter = TopicProductListMvpManager.createTopicProductListPresenterDelegate(this);
        // REFRESH_FOOTER_NOTHING is static, so this text applies to every ClassicsFooter in the
        // process, not just this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(com.drabero.main.R.string.shop_no_moredata);
        tvShopConprize.setVisibility(View.VISIBLE);
        tvShopConprize.setText(getString(com.drabero.main.R.string.convert_list));
        tvShopRectask.setVisibility(View.GONE);
        mAdapter = new ShopAdapter(this, com.drabero.main.R.layout.main_item_shop_view);
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }
        };
        rvContent.setLayoutManager(linearLayoutManager);
        refreshSetting(mRefreshLayout);
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);
        // Each pull-up asks for the page after the current one. With pages 0 and 1 loaded, the
        // next request is for page 2.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            currentPage++;
            mPresenter.requestNetwork(currentPage);
        });
        // Shows the cached balance at once, before any account request. getAccountSuccess keeps
        // this cache up to date.
        String bearBi = String.valueOf(MMKVUtil.getInstance().getInt("bearbi"));
        tvBearBiNum.setText(bearBi);
        rvContent.addOnScrollListener(mOnScrollListener);
        ivArrow.setVisibility(View.VISIBLE);
        // initData uses mPresenter, so it must run after the presenter is created above.
        initData();
        empty_null.setClickRefresh(this);
    }

    private void initData() {
        // The loading dialog is closed again in both requestNetworkSuccess and
        // requestNetworkFaild.
        LoadingUtils.getInstance().showLoading(mContext);
        mPresenter.requestNetwork(currentPage);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the balance each time the user comes back to this activity, but not on its first
        // start.
        mPresenter.getAccount();
    }

    @OnClick(R.id.tv_get_bearbi)
    public void onGetBearBiClick() {
        RouterUtil.skipTaskCenterActivity(this);
    }

    @OnClick({R.id.tv_my_bearbi, R.id.iv_arrow})
    public void onMyBearBiClick() {
        RouterUtil.skipBearBiDetaillActivity(this);
    }

    @OnClick(R.id.tv_shop_conprize)
    public void onConprizeClick() {
        // A user who is not logged in is sent to the login screen, and the detail screen is not
        // opened.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(LoginActivity.buildIntent(ShopActivity.this));
            return;
        }
        Intent intent = new Intent(this, BearCoinDetaillActivity.class);
        intent.putExtra("check_index", 1);
        startActivity(intent);
    }

    @MVP_Itr
    public void getAccountSuccess(AccountBean bean) {
        int balance = bean.getBalance();
        tvBearBiNum.setText(String.valueOf(balance));
        // Stored under the same bearbi key that initView reads, so the next start shows this value
        // straight away.
        MMKVUtil.getInstance().putInt("bearbi", balance);
    }

    @MVP_Itr
    public void requestNetworkSuccess(TopicProductListBean bean) {
        mRefreshLayout.setVisibility(View.VISIBLE);
        List<SimpleProductListBean> content = bean.getContent();
        LoadingUtils.getInstance().dissmiss();
        mRefreshLayout.finishLoadMore();
        // Pages are appended rather than replacing the list, so refresh() must clear it before
        // reloading page 0. A null content would make addAll throw.
        list.addAll(content);
        mAdapter.setNewData(list);
        // Nothing else happens on the last page until the user scrolls to the final row.
        if (bean.isLast()) {
            isNeedLoadMore = false;
        }
    }

    @MVP_Itr
    public void requestNetworkFaild(String msg) {
        LoadingUtils.getInstance().dissmiss();
        // Page 0 has nothing to roll back. If page 3 fails, currentPage returns to 2, so the next
        // pull-up asks for page 3 again.
        if (currentPage != 0) {
            //如果加载失败则页码需要回退一下
            currentPage--;
            mRefreshLayout.finishLoadMore(false);
        }
        // Any failure, including one on a later page, hides the whole list and shows the network
        // empty view. Tapping that view calls refresh().
        if (mRefreshLayout!=null){
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (empty_null!=null){
            empty_null.setVisibility(View.VISIBLE);
            empty_null.setNetEmpty();
        }
    }

    /**
     * 规则
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.drabero.main.R.menu.public_menu_tips, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == com.drabero.main.R.id.menu_tips) {
            Router.getInstance().handleWebUrl(this, URLConstants.SHOP_RULE_PATH);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A back press during a swipe-back is ignored. Otherwise the keyboard is closed and the
        // back animation started, and then AppUtils.back runs.
        if (mSwipeBackHelper != null) {
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            BGAKeyboardUtil.closeKeyboard(this);
            mSwipeBackHelper.executeBackwardAnim();
        }
        AppUtils.back(this);
    }

    private RecyclerView.OnScrollListener mOnScrollListener =
            new RecyclerView.OnScrollListener() {

                //最后一个可见的ITEM
                private int mLastVisibleItemPosition;

                @Override public void onScrolled(
                        RecyclerView recyclerView,
                        int dx,
                        int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Recorded on every scroll so that the idle check below knows how far down the
                    // user got.
                    mLastVisibleItemPosition =
                            linearLayoutManager.findLastVisibleItemPosition();
                }

                @Override
                public void onScrollStateChanged(
                        RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // For example, with 20 items the check passes only once scrolling has stopped
                    // with row 19 as the last visible row.
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE)
                            && (mLastVisibleItemPosition + 1
                            == mAdapter.getItemCount())) {
                        if (!isNeedLoadMore && mRefreshLayout != null) {
                            setNoMoreDataView(mRefreshLayout);
                        }
                    }
                }
            };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so that the analytics library can measure time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void Skip() {
        //不用重写
    }

    @Override
    public void refresh() {
        empty_null.setVisibility(View.GONE);
        currentPage = 0;
        list.clear();
        initData();
    }
}
