/*
 * A share-board entry that shares to WeChat Moments: it shows its icon and label, and on click
 * builds a scene-1 WechatShareInfo according to the mType given at construction and hands it to
 * WechatUtils. Type 0 shares a web link whose thumbnail comes from bitmapToByte. Type 2 decodes a
 * base64 image through Glide before sharing it. Type 3 shares the Bitmap already held in
 * ShareInfo, and any other type value does nothing.
 */
package com.drabero.component.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.component.R;
import com.drabero.component.model.bean.WechatShareInfo;
import com.drabero.component.util.WechatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The lint suppression is needed because the only constructor takes extra arguments, so this view
 * cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class WechatCircleView extends ItemView {

    private Context mContext;

    /**
     * mType is inherited, and onViewClicked reads it at click time to choose what kind of content
     * to share.
     */
    public WechatCircleView(Context context, int type, ShareInfo shareInfo) {
        super(context, shareInfo);
        mContext = context;
        mType = type;
    }

    @Override
    public void setIcon(ImageView iconView) {
        iconView.setImageResource(R.drawable.shareboard_lb_wechat_circle);
    }

    @Override
    public void setContent(TextView contentView) {
        contentView.setText("朋友圈");
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewClicked(View view, ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        // scene 1: WeChat moments
        switch (mType) {
            case 0:
                WechatShareInfo wechatShareInfo = new WechatShareInfo();
                wechatShareInfo.setTitle(shareInfo.shareTitle);
                wechatShareInfo.setDescription(shareInfo.shareContent);
                wechatShareInfo.setWebUrl(shareInfo.webUrl);
                wechatShareInfo.setScence(1);
                // observeOn runs both handlers on the main thread. The error handler still shares,
                // using the bundled logo as a thumbnail bitmap, so a failed thumbnail conversion
                // never stops the share.
                WechatUtils.getInstance(mContext).bitmapToByte(shareInfo.shareIcon).observeOn(AndroidSchedulers.mainThread()).subscribe((byte[] bytes) -> {
                    wechatShareInfo.setThumbByte(bytes);
                    WechatUtils.getInstance(mContext).shareToWechat(wechatShareInfo);
                }, (throwable) -> {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.public_app_logo);
                    wechatShareInfo.setThumbBitmap(bitmap);
                    WechatUtils.getInstance(mContext).shareToWechat(wechatShareInfo);
                });
                break;
            case 2:
                if (!TextUtils.isEmpty(shareInfo.imageUndecodeBytes)) {
                    // submit() loads without a view target, and the listener does the sharing. If
                    // loading fails, onLoadFailed returns false and nothing is shared or shown.
                    Glide.with(getContext()).load(Base64Util.decode(shareInfo.imageUndecodeBytes)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The cast expects Glide to deliver a BitmapDrawable. Returning false
                            // lets Glide go on delivering the resource to its target.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            WechatShareInfo wechatShareInfo = new WechatShareInfo();
                            wechatShareInfo.setBitmap(bitmap);
                            wechatShareInfo.setScence(1);
                            WechatUtils.getInstance(mContext).shareToWechatImage(wechatShareInfo);
                            return false;
                        }
                    }).submit();
                }

                break;
            case 3:
                WechatShareInfo wechatShareInfo2 = new WechatShareInfo();
                // The bitmap is passed on unchanged, with no null check at this point.
                wechatShareInfo2.setBitmap(shareInfo.bitmap);
                wechatShareInfo2.setScence(1);
                WechatUtils.getInstance(mContext).shareToWechatImage(wechatShareInfo2);
                break;
        }
    }
}
