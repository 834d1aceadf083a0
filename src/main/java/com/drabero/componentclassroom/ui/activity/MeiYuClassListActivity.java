/*
 * Shows a two-column grid of lessons, first from a local database cache and then from a presenter
 * request, and switches between the content, an empty-state layout and a network-error view. On
 * each resume, initData reads the cache on an IO thread and renders it on the main thread if
 * present. It then asks the presenter for fresh data unless the cache is empty and there is no
 * network. Presenter results come back through getMeiyuListSuccess and getMeiyuListFaild, which
 * feed the same view-state helpers. Those helpers set isShowMenu and invalidate the options menu,
 * so the tips item appears only while a list is shown.
 */
package com.drabero.componentclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.model.bean.MeiYuClassListBean;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.MeiYuClassParamsBean;
import com.drabero.componentclassroom.mvp.manager.MeiYuMvpManager;
import com.drabero.componentclassroom.mvp.presenter.IMeiYuClassListPresenter;
import com.drabero.componentclassroom.presenter.MeiYuClassListPresenter;
import com.drabero.componentclassroom.ui.adapter.MeiyuClassListAdapter;
import com.drabero.componentclassroom.widget.dialog.MeiYuListTipDialog;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@MVP_V(key = "MeiYu", packaged = "com.drabero.componentclassroom.mvp", presenters = MeiYuClassListPresenter.class)
@Route(path = "/room/MeiYuClassListActivity")
public class MeiYuClassListActivity extends BaseActivity implements EmptyLottieView.ClickRefresh {

    /**
     * Backing list shared with the adapter; onDataRead replaces its contents in place, so the
     * adapter keeps the same reference.
     */
    private List<MeiYuClassListBean.SendEducationCourseListBean> mList;
    private MeiyuClassListAdapter mListAdapter;
    private Disposable mDisposable;
    /**
     * Whether the tips menu item should be visible; onPrepareOptionsMenu reads it after each
     * invalidateOptionsMenu.
     */
    private boolean isShowMenu;

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.tv_go_buy)
    TextView goBuy;
    @BindView(R2.id.ll_empty_view)
    LinearLayout mNoDataEmptyView;
    @BindView(R2.id.ll_content)
    LinearLayout mContentView;
    @BindView(R2.id.empty_null)
    EmptyLottieView mEmptyView;
    @BindView(R2.id.iv_study_progress)
    TextView ivStudyProgress;

    private IMeiYuClassListPresenter mPresenter;

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_meiyuclasslist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter is created with this activity as its view, and every later call checks it
        // for null.
        mPresenter = MeiYuMvpManager.createMeiYuClassListPresenterDelegate(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // The last item fills both columns and every other item takes one. For example, with 5
        // items, positions 0–3 form two rows of two and position 4 sits alone on a full-width row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mListAdapter != null) {
                    if (mListAdapter.getItemCount() - 1 == position)
                        return 2;
                    else
                        return 1;
                } else {
                    return 0;
                }
            }
        });
        recycleView.setLayoutManager(manager);
        // Created empty here and filled by onDataRead, so the adapter is attached before any data
        // arrives.
        mList = new ArrayList<>();
        mListAdapter = new MeiyuClassListAdapter(this, mList);
        recycleView.setAdapter(mListAdapter);
        initLinstener();
    }

    private void initLinstener() {
        mEmptyView.setClickRefresh(this);
        // The buy link just closes this screen.
        goBuy.setOnClickListener(v -> finish());
        // The learned and watched reports run for any tapped item, locked or not; only opening the
        // player depends on the locked flag.
        mListAdapter.setOnItemClick(bean -> {
           if (bean.getLearned() == 0 && mPresenter != null) {
               mPresenter.educationClassLearnedApi(bean.getCourseId());
           }

           if (bean.getIsNew() == 1 && mPresenter != null) {
               mPresenter.educationClassWatchApi(bean.getCourseId());
           }
           if (bean.getLocked() == 0) {
                MeiYuClassParamsBean params = new MeiYuClassParamsBean();
                params.setClassCoverImage(bean.getImage());
                params.setClassLabel(bean.getLabel());
                params.setClassPath(bean.getLiveUrl());
                params.setClassTitle(bean.getTitle());
                params.setCourseId(bean.getCourseId());
                params.setLearned(bean.getLearned());
                // The item's isNew flag is passed on as the player's repeat-play setting.
                params.setIsRepeatPlay(bean.getIsNew());
                startActivity(MeiYuClassActivity.buildIntent(this, params));
           }
        });
    }

    @SuppressLint("CheckResult")
    private void initData() {
        // The cached lists are loaded on an IO thread and inspected on the main thread, because
        // the branches below touch views. Only the first cached entry is ever rendered.
        mDisposable = Observable.create((ObservableOnSubscribe<List<MeiYuClassListBean>>) e ->
                e.onNext(GreenDaoManager.getInstance().getDaoSession().getMeiYuClassListBeanDao().loadAll()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(list -> {
                    // flag is true when nothing is cached.
                    boolean flag = list == null || list.isEmpty();
                    if (flag) {
                        //无缓存且无网络时不再请求接口
                        if (!NetWorkUtil.isNetworkAvailable(this)) {
                            showErrorView();
                            // Returning a source that completes without emitting skips the
                            // subscriber, so no request is made.
                            return e -> e.onComplete();
                        }
                    } else {
                        // Cached data is drawn immediately, and the request in the subscriber then
                        // refreshes it.
                        onDataRead(list.get(0));
                    }
                    return Observable.just(flag);
                }).subscribe(flag -> {
                    if (mPresenter != null) {
                        mPresenter.getMeiYuEducationClassListApi();
                    }
                }, Throwable::printStackTrace);
    }

    @SuppressLint("SetTextI18n")
    private void onDataRead(MeiYuClassListBean dataBean) {
        // Shows progress as learned over unlocked; for example, 3 learned of 10 unlocked displays
        // "3/10".
        ivStudyProgress.setText(dataBean.getLearnedCount() + "/" + dataBean.getUnLockCount());
        List<MeiYuClassListBean.SendEducationCourseListBean> list = dataBean.getSendEducationCourseList();
        // A null course list is treated as an error and an empty one as no data. In both cases the
        // list already on screen is left unchanged.
        if (list == null) {
            showErrorView();
            return;
        } else {
            if (list.isEmpty()) {
                showEmptyView();
                return;
            } else {
                hideEmptyView();
            }
        }

        mList.clear();
        mList.addAll(list);
        // Scrolls to the first item flagged new, or to the top if none is. For example, isNew
        // values 0,0,1,1 scroll to position 2.
        int scrollPos = 0;
        for (int i = 0; i < mList.size(); i++) {
            MeiYuClassListBean.SendEducationCourseListBean bean = mList.get(i);
            if (bean.getIsNew() == 1) {
                scrollPos = i;
                break;
            }
        }
        recycleView.scrollToPosition(scrollPos);
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
        // A populated list enables the tips menu item.
        isShowMenu = true;
        invalidateOptionsMenu();
    }

    private void showEmptyView() {
        mContentView.setVisibility(View.GONE);
        mNoDataEmptyView.setVisibility(View.VISIBLE);
        isShowMenu = false;
        invalidateOptionsMenu();
    }

    private void hideEmptyView() {
        // Restores the content and hides both the empty-state layout and the error view, undoing
        // either earlier state.
        if (mContentView.getVisibility() == View.GONE) {
            mContentView.setVisibility(View.VISIBLE);
        }
        mNoDataEmptyView.setVisibility(View.GONE);
        hideErrorView();
    }

    @Override
    public void Skip() {

    }

    /**
     * The error view replaces both the content and the empty-state layout, and hides the tips
     * item.
     */
    private void showErrorView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setNetEmpty();
        mContentView.setVisibility(View.GONE);
        mNoDataEmptyView.setVisibility(View.GONE);
        isShowMenu = false;
        invalidateOptionsMenu();
    }

    private void hideErrorView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Success callback from the presenter; it renders the same way as cached data.
     */
    @MVP_Itr
    public void getMeiyuListSuccess(MeiYuClassListBean meiYuClassListBean) {
        onDataRead(meiYuClassListBean);
    }

    @MVP_Itr
    public void getMeiyuListFaild(String code, String msg) {
        // Error code "17" shows the empty-state layout without a toast. Any other code shows the
        // network-error view, plus a toast if a message was supplied.
        if ("17".equals(code)) {
            showEmptyView();
        } else {
            showErrorView();
            if (!TextUtils.isEmpty(msg)) {
                MyToast.getInstance().showShortToast(this, msg);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_menu_tips, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_tips);
        // The item is re-shown only if it is currently hidden, but it is hidden unconditionally;
        // returning true lets the menu display.
        if (isShowMenu) {
            if (!item.isVisible()) {
                item.setVisible(true);
                item.setEnabled(true);
            }
        } else {
            item.setVisible(false);
            item.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_tips) {
            MeiYuListTipDialog dialog = new MeiYuListTipDialog(this);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the BindView-annotated fields to views in this activity's layout.
        ButterKnife.bind(this);
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, MeiYuClassListActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Stops the cache read if it is still running when the activity goes away.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在这重新从数据库拿
        initData();
    }

    @Override
    public void refresh() {
        // Retry from the error view: it hides that view and requests the list again, without
        // reading the cache or checking the network.
        mEmptyView.setVisibility(View.GONE);
        if (mPresenter != null) {
            mPresenter.getMeiYuEducationClassListApi();
        }
    }
}
