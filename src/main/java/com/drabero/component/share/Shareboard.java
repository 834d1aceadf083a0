/*
 * Shows a full-screen PopupWindow that acts as the share panel. The constructor inflates the
 * layout and wires up dismissal. Builder-style methods then set guide text, load a preview image
 * with Glide and append ItemView rows, each returning this so calls can be chained before show.
 * Clicking the preview, the cancel text or any added row closes the panel. show casts the context
 * to Activity and anchors the popup to its decor view.
 */
package com.drabero.component.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabero.component.R;

public class Shareboard extends PopupWindow {
    private Context mContext;
    private LinearLayout ll_share_container;
    private TextView mTvGuide;
    private ImageView iv_preview;

    public Shareboard(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View popWin = View.inflate(mContext, R.layout.shareboard_layout_littlebear, null);
        setContentView(popWin);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key input, including back, away from the activity
        // underneath.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        ll_share_container = popWin.findViewById(R.id.ll_share_container);
        iv_preview = popWin.findViewById(R.id.iv_preview);
        iv_preview.setOnClickListener(v -> dismiss());
        popWin.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        mTvGuide = popWin.findViewById(R.id.tv_guide);
        // The guide line stays hidden unless addShareGuideText gets non-empty text; null or empty
        // text leaves it as it was.
        mTvGuide.setVisibility(View.GONE);
    }

    public Shareboard addShareGuideText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvGuide.setVisibility(View.VISIBLE);
            mTvGuide.setText(text);
        }
        return this;
    }

    /**
     * 加载base64的图片
     * @param dataBytes
     */
    public Shareboard addBase64PreviewImage(String dataBytes) {
        // The decoded byte array goes to Glide, which decodes the image from those bytes.
        byte[] bytesToBitmap = Base64Util.decode(dataBytes);
        Glide.with(mContext)
                .load(bytesToBitmap)
                .fitCenter()
                .into(iv_preview);
        return this;
    }

    /**
     * 加载网络图片
     * @param imgUrl
     */
    public Shareboard addURLPreviewImage(String imgUrl) {
        Glide.with(mContext)
                .load(imgUrl)
                .fitCenter()
                .into(iv_preview);
        return this;
    }

    /**
     * 加载bitmap的图片
     * @param bitmap
     */
    public Shareboard addBitmapPreviewImage(Bitmap bitmap) {
        // Like the other preview methods, this loads into iv_preview, so whichever loader runs
        // last sets the image shown.
        Glide.with(mContext)
                .load(bitmap)
                .fitCenter()
                .into(iv_preview);
        return this;
    }

    /**
     * 在内容框中添加视图，支持对视图设置监听
     *
     * @param itemView 自己定义的视图
     */
    public Shareboard addActionView(ItemView itemView) {
        // Each overload forwards to the three-argument form, passing null for any listener it
        // lacks.
        return addActionView(itemView, null, null);
    }

    public Shareboard addActionView(ItemView itemView, ActionListener listener) {
        return addActionView(itemView, listener, null);
    }

    public Shareboard addActionView(ItemView itemView, ShareSuccessListener listener) {
        return addActionView(itemView, null, listener);
    }
    /**
     * @param itemView 自己定义的视图
     * @param listener 点击事件
     * @param listener1
     */
    public Shareboard addActionView(ItemView itemView, ActionListener listener, ShareSuccessListener listener1) {
        // A null container or item adds nothing, and the board is still returned for chaining.
        if (ll_share_container != null && itemView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 on every row makes the rows split the container's space evenly along its
            // orientation.
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            ll_share_container.addView(itemView);
            // The item is its own inflated container, so this replaces the listener that ItemView
            // set up. Every click closes the board, after the optional listeners run.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onViewClicked(v);
                }
                if (listener1 != null) {
                    listener1.onShareSuccess(v);
                }
                // Dismiss comes last, so both listeners run while the board is still showing.
                dismiss();
            });
        }
        return this;
    }

    public interface ActionListener {
        void onViewClicked(View view);
    }

    public interface ShareSuccessListener {
        void onShareSuccess(View view);
    }

    //展示分享板
    public void show() {
        // mContext must be an Activity, or this cast throws ClassCastException. The popup sits at
        // the bottom of the decor view with no offset and, being full size, covers the window.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
