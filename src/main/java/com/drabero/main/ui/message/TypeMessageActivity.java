package com.drabero.main.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyHeaderView;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.MessageBean;
import com.drabero.main.model.bean.NoReadBean;
import com.drabero.main.model.bean.TotalMessageBeaan;
import com.drabero.main.mvp.manager.AllMessageMvpManager;
import com.drabero.main.mvp.presenter.IMessagePresenter;
import com.drabero.main.presenter.MessagePresenter;
import com.drabero.modulehybird.util.RouterUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@MVP_V(presenters = {MessagePresenter.class}, key = "AllMessage", packaged = "com.drabero.main.mvp")
public class TypeMessageActivity extends BaseActivity {
    @BindView(R2.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_content)
    RecyclerView rv_content;
    @BindView(R2.id.view_error_view)
    EmptyLottieView mErrorView;

    private int totalElements;
    private MessageAdapter messageAdapter;
    private IMessagePresenter mPresenter;
    private int currentPage;
    private boolean isNeedLoadMore;
    private String messageType;
    // Stays -1 until initView maps messageType, so no unread entry matches before then.
    private int type = -1;

    /**
     * @param messageType 消息类型
     */
    public static Intent joinTypeMessageActivity(Context context, String messageType) {
        Intent intent = new Intent(context, TypeMessageActivity.class);
        // The extra key must match the one read in initView.
        intent.putExtra("message_type", messageType);
        return intent;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_type_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Load-more stays off until the first response reports its page count.
        isNeedLoadMore = false;
        currentPage = 1;
        messageType = getIntent().getStringExtra("message_type");
        if (TextUtils.isEmpty(messageType)) {
            type = MessageType.TYPE_INT_ACTIVITY;
        } else {
            // A missing or empty extra means activity; any other unknown value means service. The
            // raw messageType, possibly null, is still what gets sent to the presenter.
            type = messageType.equals(MessageType.TYPE_ACTIVITY) ? MessageType.TYPE_INT_ACTIVITY : (messageType.equals(MessageType.TYPE_COURSE) ? MessageType.TYPE_INT_COURSE : MessageType.TYPE_INT_SERVICE);
        }
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setHasFixedSize(true);
        rv_content.setNestedScrollingEnabled(false);
        messageAdapter = new MessageAdapter(this, R.layout.main_message_item);
        rv_content.setAdapter(messageAdapter);
        refreshSetting(mRefreshLayout);
        initToolBarRightView();
        MyHeaderView myHeaderView = new MyHeaderView(this);
        mRefreshLayout.setRefreshHeader(myHeaderView);
        mRefreshLayout.setEnableRefresh(true);
        mPresenter = AllMessageMvpManager.createMessagePresenterDelegate(this);
        initDatas();
        initLister();
    }

    private void initLister() {
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Load-more is honoured only when the last response reported more pages than
            // currentPage.
            if (isNeedLoadMore) {
                ++currentPage;
                mPresenter.getAllMessage(messageType, currentPage, false);
                mRefreshLayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Resetting to page 1 makes allMessageSuccess replace the list instead of appending to
            // it.
            currentPage = 1;
            isNeedLoadMore = true;
            mPresenter.getAllMessage(messageType, currentPage, false);
        });
        //跳转
        messageAdapter.setOnItemClickListener((itemView, itemLayoutId, t, position) -> {
            // The item is marked read locally only when it is unread (0), so its state updates
            // without reloading the page.
            if (t instanceof MessageBean) {
                MessageBean messageBean = (MessageBean) t;
                mPresenter.readNoticeBatch(messageBean.getId());
                if (messageBean.getRead() == 0) {
                    messageBean.setRead(1);
                    messageAdapter.getDatas().set(position, messageBean);
                    messageAdapter.notifyDataSetChanged();
                }
                RouterUtil.parseUrlAndJump(TypeMessageActivity.this, Uri.decode(messageBean.getLink()));
                mPresenter.readNoticeBatch(messageBean.getId());
                // This uses the item's own type, not the page's type; unknown types send no event.
                sensorsDataEvent(messageBean.getType());
            }
        });
    }

    private void sensorsDataEvent(String type) {
        if (type.equals(MessageType.TYPE_ACTIVITY)) {
            SensorsDataEvent.addNewsCenterNewsCardClick("活动提醒页面");
        } else if (type.equals(MessageType.TYPE_COURSE)) {
            SensorsDataEvent.addNewsCenterNewsCardClick("课程提醒页面");
        } else if (type.equals(MessageType.TYPE_SERVICE)) {
            SensorsDataEvent.addNewsCenterNewsCardClick("服务提醒页面");
        }
    }

    private void initDatas() {
        // The loading indicator is dismissed by allMessageSuccess or allMessageError;
        // readNoNumberSuccess never dismisses it.
        LoadingUtils.getInstance().showLoading(this);
        mPresenter.getReadNoNumber();
        mPresenter.getAllMessage(messageType, currentPage, false);
    }

    private void initToolBarRightView() {
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText(getResources().getString(R.string.main_toolbar_right_no_read));
        Drawable tvToolbarRightDrawable = getResources().getDrawable(R.mipmap.main_message_read);
        tvToolbarRightDrawable.setBounds(0, 0, tvToolbarRightDrawable.getMinimumWidth(), tvToolbarRightDrawable.getMinimumHeight());
        tvToolbarRight.setCompoundDrawablesWithIntrinsicBounds(tvToolbarRightDrawable, null, null, null);
        tvToolbarRight.setCompoundDrawablePadding(4);
        tvToolbarRight.setTextColor(getResources().getColor(R.color.public_c_333333));
    }

    @MVP_Itr
    public void readNoNumberSuccess(List<NoReadBean> datas) {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                // totalElements changes only for an entry of this page's type with a positive
                // count; if several match, the last one wins. A zero count keeps the previous
                // value.
                if (datas.get(i).getType() == type && datas.get(i).getNoReadNum() > 0) {
                    totalElements = datas.get(i).getNoReadNum();
                }
            }
        }
    }

    @MVP_Itr
    public void readNoNumberError() {
        LoadingUtils.getInstance().dissmiss();
        totalElements = 0;
    }

    @MVP_Itr
    public void allMessageSuccess(TotalMessageBeaan beaan) {
        LoadingUtils.getInstance().dissmiss();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // getTotalPages is parsed as an integer. For example, totalPages "3" with currentPage 3
        // disables load-more, and with currentPage 2 it enables it.
        if (Integer.valueOf(beaan.getTotalPages()) > currentPage) {
            isNeedLoadMore = true;
        } else {
            isNeedLoadMore = false;
        }
        mRefreshLayout.setEnableLoadMore(isNeedLoadMore);
        // An empty page leaves the adapter untouched, so a refresh that returns nothing keeps the
        // old items on screen.
        if (beaan.getContent() != null && beaan.getContent().size() != 0) {
            if (currentPage == 1) {
                messageAdapter.setNewData(beaan.getContent());
            } else {
                messageAdapter.addDataAll(beaan.getContent());
                messageAdapter.notifyDataSetChanged();
            }
        }
        // This hides the refresh layout, which also removes pull-to-refresh. Nothing in this class
        // shows the list again.
        if (messageAdapter.getDatas() == null || messageAdapter.getDatas().size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setEmptyColoc(getResources().getColor(R.color.public_c_f6f6f6));
            mErrorView.setDataEmpty(getString(R.string.main_all_no_message));
        }
    }

    @MVP_Itr
    public void allMessageError() {
        LoadingUtils.getInstance().dissmiss();
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setEmptyColoc(getResources().getColor(R.color.public_c_f6f6f6));
        mErrorView.setDataEmpty(getString(R.string.main_all_no_message));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getReadNoNumber();
    }

    @OnClick(R2.id.tv_toolbar_right)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_toolbar_right) {
            showClickDialog();
        }
    }

    private void showClickDialog() {
        CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
        // The title shows the last fetched unread count, which may be stale until getReadNoNumber
        // returns.
        builder.setTitle(getString(R.string.mall_all_noread_message, totalElements))
                .setDescription(getString(R.string.mall_all_click_message));
        builder.setLeftText(mContext.getString(R.string.public_think))
                .setLeftTextColor(R.color.color999999)
                .setLeftClickListener(v -> {
                }).setRightText(mContext.getString(R.string.public_sure))
                .setRightTextColor(R.color.public_c_ff9c00)
                .setRightClickListener(v -> mPresenter.readTypeNoticeBatch(messageType, true));
        CommonCenterDialog commonCenterDialog = builder.build();
        commonCenterDialog.showDialog();
    }

    @MVP_Itr
    public void readNoticeSuccess(boolean isRefresh) {
        mPresenter.getReadNoNumber();
        if (isRefresh) {
            currentPage = 1;
            isNeedLoadMore = true;
            mPresenter.getAllMessage(messageType, currentPage, false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page statistics need onResume and onPause called as a pair.
        MobclickAgent.onResume(this);    //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
