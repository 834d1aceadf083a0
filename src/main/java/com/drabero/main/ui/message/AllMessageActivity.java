package com.drabero.main.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drabero.component.base.BaseActivity;
import com.drabero.main.R;
import com.drabero.main.model.bean.NoReadBean;
import com.drabero.main.mvp.manager.AllMessageMvpManager;
import com.drabero.main.mvp.presenter.IMessagePresenter;
import com.drabero.main.presenter.MessagePresenter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import java.util.List;

/**
 * The message center: one entry per kind of message (activity, course and service reminders) with
 * its unread count. An entry opens that kind's list; "全部已读" marks every message read.
 */
@MVP_V(presenters = {MessagePresenter.class}, key = "AllMessage", packaged = "com.drabero.main.mvp")
public class AllMessageActivity extends BaseActivity {

    /** Unread counts by MessageType int code: activity, course, service. */
    private final int[] mUnread = new int[3];
    private final TextView[] mBadges = new TextView[3];
    private TextView mReadAll;
    private IMessagePresenter mPresenter;

    @Override
    public int initLayoutResID() {
        return R.layout.mainw_activity_all_message;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mainw_message_center);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        mReadAll = findViewById(R.id.tv_toolbar_right);
        mReadAll.setText(R.string.mainw_message_read_all);
        mReadAll.setOnClickListener(v -> readAll());

        initEntry(R.id.rl_message_activity, MessageType.TYPE_INT_ACTIVITY, MessageType.TYPE_ACTIVITY,
                R.string.mainw_message_activity, R.string.mainw_message_activity_desc, R.drawable.mainw_icon_message_activity);
        initEntry(R.id.rl_message_course, MessageType.TYPE_INT_COURSE, MessageType.TYPE_COURSE,
                R.string.mainw_message_course, R.string.mainw_message_course_desc, R.drawable.mainw_icon_message_course);
        initEntry(R.id.rl_message_service, MessageType.TYPE_INT_SERVICE, MessageType.TYPE_SERVICE,
                R.string.mainw_message_service, R.string.mainw_message_service_desc, R.drawable.mainw_icon_message_service);

        mPresenter = AllMessageMvpManager.createMessagePresenterDelegate(this);
    }

    private void initEntry(int entryId, int type, String messageType, int nameRes, int descRes, int iconRes) {
        View entry = findViewById(entryId);
        ((ImageView) entry.findViewById(R.id.iv_type_icon)).setImageResource(iconRes);
        ((TextView) entry.findViewById(R.id.tv_type_name)).setText(nameRes);
        ((TextView) entry.findViewById(R.id.tv_type_desc)).setText(descRes);
        mBadges[type] = entry.findViewById(R.id.tv_unread);
        entry.setOnClickListener(v -> startActivity(TypeMessageActivity.joinTypeMessageActivity(this, messageType)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts change while a list is open, so they are fetched each time this screen shows.
        mPresenter.getReadNoNumber();
    }

    private void readAll() {
        if (totalUnread() > 0) {
            // Without a type the server marks every kind read.
            mPresenter.readTypeNoticeBatch("", false);
        }
    }

    @MVP_Itr
    public void readNoNumberSuccess(List<NoReadBean> noReadBeans) {
        for (int i = 0; i < mUnread.length; i++) {
            mUnread[i] = 0;
        }
        if (noReadBeans != null) {
            for (NoReadBean bean : noReadBeans) {
                if (bean != null && bean.getType() >= 0 && bean.getType() < mUnread.length) {
                    mUnread[bean.getType()] += bean.getNoReadNum();
                }
            }
        }
        showCounts();
    }

    @MVP_Itr
    public void readNoNumberError() {
        for (int i = 0; i < mUnread.length; i++) {
            mUnread[i] = 0;
        }
        showCounts();
    }

    @MVP_Itr
    public void readNoticeSuccess(boolean result) {
        mPresenter.getReadNoNumber();
    }

    private void showCounts() {
        for (int i = 0; i < mBadges.length; i++) {
            TextView badge = mBadges[i];
            int count = mUnread[i];
            if (count > 0) {
                badge.setVisibility(View.VISIBLE);
                badge.setText(count > 99 ? "99+" : String.valueOf(count));
            } else {
                badge.setVisibility(View.GONE);
            }
        }
        mReadAll.setVisibility(totalUnread() > 0 ? View.VISIBLE : View.GONE);
    }

    private int totalUnread() {
        int total = 0;
        for (int count : mUnread) {
            total += count;
        }
        return total;
    }
}
