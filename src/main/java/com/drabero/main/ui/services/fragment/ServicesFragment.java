/*
 * Shows the services tab. initView finds the views and gets the presenter from ServicesMvpManager;
 * loadServices asks the presenter for the page data, passing the user's id or an empty string. The
 * presenter answers through the @MVP_Itr callbacks: one per button slot, one for the "more
 * questions" link and one for the question list. Each callback that gets usable data calls
 * showContent, which sets mHasData and swaps the error view for the content. onFail shows the
 * full-page error only while mHasData is false, and otherwise just a toast. Every entry's click
 * goes through openLink.
 */
package com.drabero.main.ui.services.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.model.bean.QuestionsBean;
import com.drabero.main.model.bean.ServiceDataBean;
import com.drabero.main.mvp.manager.ServicesMvpManager;
import com.drabero.main.mvp.presenter.IServicesPresenter;
import com.drabero.main.mvp.view.IServicesView;
import com.drabero.main.presenter.ServicesPresenter;
import com.drabero.modulehybird.util.RouterUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import java.util.List;

/**
 * The "services" tab of the main screen: four service buttons, a "more questions" link and the
 * list of common questions, all from the server's service page config. Each entry opens its link.
 */
@MVP_V(key = "Services", packaged = "com.drabero.main.mvp", presenters = ServicesPresenter.class)
public class ServicesFragment extends BaseFragment implements IServicesView, EmptyLottieView.ClickRefresh {

    /**
     * Indexed by bindButton: index 0 is ll_service_button1 and index 3 is ll_service_button4.
     */
    private static final int[] BUTTON_IDS = {R.id.ll_service_button1, R.id.ll_service_button2,
            R.id.ll_service_button3, R.id.ll_service_button4};

    /**
     * Null until initView creates it; loadServices does nothing while it is null.
     */
    private IServicesPresenter mPresenter;
    private View mTitleView;
    private View mContentView;
    private LinearLayout mQuestionsLayout;
    private TextView mMoreQuestion;
    private EmptyLottieView mErrorView;
    /** Set once any data has arrived, so a later failure keeps what is shown. */
    private boolean mHasData;

    @Override
    public int getLayoutID() {
        return R.layout.mainw_fragment_services;
    }

    @Override
    public void initView() {
        mTitleView = mRootView.findViewById(R.id.tv_services_title);
        mContentView = mRootView.findViewById(R.id.sv_services);
        mQuestionsLayout = mRootView.findViewById(R.id.ll_questions);
        mMoreQuestion = mRootView.findViewById(R.id.tv_more_question);
        mErrorView = mRootView.findViewById(R.id.view_error_view);
        // This fragment receives the error view's refresh and Skip callbacks.
        mErrorView.setClickRefresh(this);
        mPresenter = ServicesMvpManager.createServicesPresenterDelegate(this);
    }

    @Override
    public void initData() {
        loadServices();
    }

    private void loadServices() {
        if (mPresenter == null) {
            return;
        }
        // Without a logged-in user the config is asked for without a uid.
        LoginBean.UserBean user = UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserEntity() : null;
        mPresenter.getServicesHomeData(user != null ? user.getId() : "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: the buttons may depend on the user, who may have changed meanwhile.
        if (!hidden) {
            loadServices();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When BaseFragment's mBarControlListener is set, mTitleView is passed to it each time
        // this tab becomes visible to the user.
        if (isVisibleToUser && mBarControlListener != null) {
            mBarControlListener.onNeedOffsetView(mTitleView);
        }
    }

    /**
     * The four button callbacks differ only in slot index: button1 fills index 0, up to button4,
     * which fills index 3.
     */
    @MVP_Itr
    @Override
    public void onServiceButton1Data(ServiceDataBean.ButtonsBean data) {
        bindButton(0, data);
    }

    @MVP_Itr
    @Override
    public void onServiceButton2Data(ServiceDataBean.ButtonsBean data) {
        bindButton(1, data);
    }

    @MVP_Itr
    @Override
    public void onServiceButton3Data(ServiceDataBean.ButtonsBean data) {
        bindButton(2, data);
    }

    @MVP_Itr
    @Override
    public void onServiceButton4Data(ServiceDataBean.ButtonsBean data) {
        bindButton(3, data);
    }

    @MVP_Itr
    @Override
    public void onServiceMoreQuestionData(ServiceDataBean.ButtonsBean data) {
        // A null entry returns before showContent, so it neither changes the link nor counts as
        // loaded data.
        if (mMoreQuestion == null || data == null) {
            return;
        }
        showContent();
        String title = data.getTitle();
        // A blank title falls back to the default text, without the arrow. Otherwise the text is
        // the title, a space and the arrow string; for example, "More" becomes "More " followed by
        // the arrow.
        mMoreQuestion.setText(TextUtils.isEmpty(title) ? getString(R.string.mainw_services_more) : title + " " + getString(R.string.mainw_arrow));
        mMoreQuestion.setVisibility(View.VISIBLE);
        // Passes the raw title, not the displayed text, so the keyword test in openLink sees an
        // empty title when the fallback text was shown.
        mMoreQuestion.setOnClickListener(v -> openLink(data.getTitle(), data.getUrl()));
    }

    @MVP_Itr
    @Override
    public void onServiceQuestionData(List<QuestionsBean> dataList) {
        // dataList itself is not checked; an empty list still calls showContent and clears the
        // rows.
        if (mQuestionsLayout == null) {
            return;
        }
        showContent();
        // Rows are rebuilt from scratch on each callback, so loading again each time the tab is
        // shown does not add duplicate rows.
        mQuestionsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mRootView.getContext());
        for (QuestionsBean question : dataList) {
            // Null entries are skipped without a row.
            if (question == null) {
                continue;
            }
            View row = inflater.inflate(R.layout.mainw_item_service_question, mQuestionsLayout, false);
            TextView tvQuestion = row.findViewById(R.id.tv_question);
            tvQuestion.setText(question.getTitle());
            row.setOnClickListener(v -> openLink(question.getTitle(), question.getUrl()));
            mQuestionsLayout.addView(row);
        }
    }

    @MVP_Itr
    @Override
    public void onFail(String msg) {
        if (mErrorView == null) {
            return;
        }
        // Once any data has arrived, a failure only shows a toast with msg, or the default text
        // when msg is empty, and keeps the content on screen.
        if (mHasData) {
            MyToast.getInstance().showShortToast(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.mainw_services_failed) : msg);
            return;
        }
        // Reached only when no data has arrived yet: the content is hidden and the error view
        // shows its network-empty state.
        mContentView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setNetEmpty();
    }

    /**
     * Fills button slot index (0 to 3) with the entry's icon and title and makes it open the
     * entry's link.
     */
    private void bindButton(int index, ServiceDataBean.ButtonsBean data) {
        // A null entry leaves the slot's visibility and click handler as they were.
        if (mRootView == null || data == null) {
            return;
        }
        showContent();
        // index picks the slot container from BUTTON_IDS; the name and icon views are found inside
        // that container.
        View button = mRootView.findViewById(BUTTON_IDS[index]);
        TextView tvName = button.findViewById(R.id.tv_service_name);
        ImageView ivIcon = button.findViewById(R.id.iv_service_icon);
        tvName.setText(data.getTitle());
        // The Glide request is tied to this fragment. The service icon shows while loading and if
        // the load fails, and DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(this)
                .load(data.getIcon())
                .placeholder(R.drawable.mainw_icon_service)
                .error(R.drawable.mainw_icon_service)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivIcon);
        // Slots become visible only when data arrives; a slot that is never filled keeps the
        // layout's visibility.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> openLink(data.getTitle(), data.getUrl()));
    }

    /**
     * A link opens its page or screen. An entry without one that is about consulting opens the
     * online service chat, which asks logged-out users to log in first.
     */
    private void openLink(String title, String url) {
        // Without an attached activity there is nothing to open from, so the click is ignored.
        if (getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            RouterUtil.parseUrlAndJump(getActivity(), url);
        } else if (title != null && (title.contains("客服") || title.contains("咨询"))) {
            RouterUtil.skipOnlineServices(getActivity());
        }
    }

    private void showContent() {
        // Set before the view check, so the data counts as loaded even if the views are not there.
        mHasData = true;
        if (mContentView != null && mErrorView != null) {
            mContentView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the error view's refresh action. mHasData is still false at this point, so a
     * failed retry brings the error view back.
     */
    @Override
    public void refresh() {
        mErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        loadServices();
    }

    /**
     * Required by EmptyLottieView.ClickRefresh; this tab does nothing on it.
     */
    @Override
    public void Skip() {

    }
}
