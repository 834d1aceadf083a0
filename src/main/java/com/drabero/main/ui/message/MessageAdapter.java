/*
 * Binds one MessageBean per row through CommonAdapter's convert callback. Null text fields become
 * empty strings, and the read flag drives both the unread dot and the title color.
 */
package com.drabero.main.ui.message;

import android.content.Context;
import android.text.TextUtils;

import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.main.R;
import com.drabero.main.model.bean.MessageBean;

/**
 * 某一类消息的列表：每行显示标题、时间、内容、未读红点和可选的查看按钮文字。
 */
public class MessageAdapter extends CommonAdapter<MessageBean> {

    public MessageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean bean, int position) {
        // A null item is skipped, so this row's views keep whatever they were last set to.
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_message_title, bean.getTitle() == null ? "" : bean.getTitle());
        holder.setText(R.id.tv_message_time, bean.getCreateTime() == null ? "" : bean.getCreateTime());
        holder.setText(R.id.tv_message_content, bean.getContent() == null ? "" : bean.getContent());
        // 0 未读时显示红点，已读隐藏。
        holder.setVisibleOrInvisible(R.id.view_message_unread, bean.getRead() == 0);
        // Null or empty button text hides the button view; its text is set only when it will be
        // shown.
        boolean hasButton = !TextUtils.isEmpty(bean.getButton());
        holder.setVisible(R.id.tv_message_button, hasButton);
        if (hasButton) {
            holder.setText(R.id.tv_message_button, bean.getButton());
        }
        // Uses the same read == 0 test as the dot: any other read value counts as read and gets
        // the second color.
        holder.setTextColor(R.id.tv_message_title, bean.getRead() == 0 ? 0xff333333 : 0xff999999);
    }
}
