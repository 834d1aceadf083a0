/*
 * Base row for the share board. The constructor stores the ShareInfo, inflates the item layout
 * into this view, has the subclass fill in the icon and text, and routes clicks to onViewClicked
 * with the stored data.
 */
package com.drabero.component.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabero.component.R;

/**
 * 子类完善
 */
public abstract class ItemView extends LinearLayout {
    public int mType = -1;
    public ShareInfo mData;
    private LinearLayout ll_container;

    public ItemView(Context context, ShareInfo shareInfo) {
        super(context);
        this.mData=shareInfo;
        init();
    }

    private void init() {
        // With this as root, the layout is attached and inflate returns this view, so ll_container
        // is the item itself.
        ll_container = (LinearLayout) View.inflate(getContext(), R.layout.shareboard_layout_item_view, this);
        ImageView iv_icon = ll_container.findViewById(R.id.iv_icon);
        TextView tv_content = ll_container.findViewById(R.id.tv_content);

        // These run inside the superclass constructor, before subclass field initializers, so
        // implementations should use only mData and the views passed in.
        setIcon(iv_icon);
        setContent(tv_content);

        ll_container.setOnClickListener(v -> onViewClicked(ll_container, mData));
    }

    /**
     * 设置图标(必须实现)
     * @param iv_icon
     */
    public abstract void setIcon(ImageView iv_icon);

    /**
     * 设置文本(必须实现)
     * @param tv_content
     */
    public abstract void setContent(TextView tv_content);

    /**
     * 点击事件
     * @param view
     */
    public abstract void onViewClicked(View view, ShareInfo data);
}
