/*
 * A share-board entry that shares to a WeChat chat session: on click it builds a scene-0
 * WechatShareInfo according to mType and hands it to WechatUtils. Types 0, 2 and 3 behave as in
 * WechatCircleView, except that type 0 substitutes a fixed text when the title or description is
 * empty. Type 4 shares a mini program, showing a loading indicator while its thumbnail is
 * produced. Any other type value does nothing.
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
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.R;
import com.drabero.component.model.bean.WechatShareInfo;
import com.drabero.component.util.WechatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The lint suppression is needed because the only constructor takes extra arguments, so the view
 * cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class WechatView extends ItemView {

    private Context mContext;

    /**
     * mType is inherited, and onViewClicked reads it to pick the share kind. Of the values handled
     * there, 0 is a web link, 2 a base64 image, 3 a ready Bitmap and 4 a mini program.
     */
    public WechatView(Context context, int type, ShareInfo shareInfo) {
        super(context, shareInfo);
        mType = type;
        mContext = context;
    }

    @Override
    public void setIcon(ImageView iconView) {
        iconView.setImageResource(R.drawable.shareboard_lb_wechat);
    }

    @Override
    public void setContent(TextView contentView) {
        contentView.setText("微信");
    }


    @SuppressLint("CheckResult")
    @Override
    public void onViewClicked(View view, ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        // scene 0: WeChat chat session
        switch (mType) {
            case 0:
                WechatShareInfo wechatShareInfo = new WechatShareInfo();
                // A null or empty title or description falls back to the same fixed text, so the
                // share never goes out with blank text.
                wechatShareInfo.setTitle(!TextUtils.isEmpty(shareInfo.shareTitle) ? shareInfo.shareTitle : "示例艺术课堂");
                wechatShareInfo.setDescription(!TextUtils.isEmpty(shareInfo.shareContent) ? shareInfo.shareContent : "示例艺术课堂");
                wechatShareInfo.setWebUrl(shareInfo.webUrl);
                wechatShareInfo.setScence(0);
                // Both handlers run on the main thread. On error, the bundled logo bitmap replaces
                // the thumbnail bytes and the share still goes ahead.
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
                    // The base64 string is decoded to bytes, which Glide decodes into an image. A
                    // load failure returns false without sharing or any message.
                    Glide.with(getContext()).load(Base64Util.decode(shareInfo.imageUndecodeBytes)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The cast expects a BitmapDrawable, and the resulting bitmap is
                            // shared as a whole image rather than as a link.
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            WechatShareInfo wechatShareInfo = new WechatShareInfo();
                            wechatShareInfo.setBitmap(bitmap);
                            wechatShareInfo.setScence(0);
                            WechatUtils.getInstance(mContext).shareToWechatImage(wechatShareInfo);
                            return false;
                        }
                    }).submit();
                }
                break;
            case 3:
                WechatShareInfo wechatShareInfo2 = new WechatShareInfo();
                // The caller's bitmap is forwarded as-is for an image share in the chat session.
                wechatShareInfo2.setBitmap(shareInfo.bitmap);
                wechatShareInfo2.setScence(0);
                WechatUtils.getInstance(mContext).shareToWechatImage(wechatShareInfo2);
                break;
            case 4:
                // The loading indicator stays up until the thumbnail arrives and the mini-program
                // share has been started, or until loading the thumbnail fails.
                LoadingUtils.getInstance().showLoading(getContext());
                // The values 350 and 280 are passed straight to pathToBitmap, and the result is
                // observed on the main thread so the share and the dismiss both run there.
                WechatUtils.getInstance(mContext).pathToBitmap(shareInfo.shareIcon, 350, 280).observeOn(AndroidSchedulers.mainThread()).subscribe((Bitmap bitmap) -> {
                    WechatShareInfo info = new WechatShareInfo();
                    // The web page URL is fixed here, while the origin id and path come from
                    // ShareInfo.
                    info.setMiniWebpageUrl("https://www.art-app.example/h5/fortyNine/fortyNineExperienceB?channelId=4");
                    info.setMiniType(0);
                    info.setMiniOriginId(shareInfo.minUserName);
                    info.setMiniPath(shareInfo.minPath);
                    info.setTitle(shareInfo.shareTitle);
                    info.setDescription(shareInfo.shareContent);
                    // A null bitmap from pathToBitmap falls back to the bundled share_min_path
                    // drawable, so a thumbnail is always set.
                    if (bitmap == null) {
                        info.setThumbBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.share_min_path));
                    } else {
                        info.setThumbBitmap(bitmap);
                    }
                    WechatUtils.getInstance(mContext).shareToWehatMini(info);
                    LoadingUtils.getInstance().dissmiss();
                }, (throwable) -> LoadingUtils.getInstance().dissmiss());
                break;
        }
    }

}
