/*
 * Builds share posters by inflating a layout off-screen, filling it with the user's avatar, a logo
 * and a background picture that Glide loads asynchronously, and then drawing the view into a
 * bitmap. setContext, setShareInfo and setShareInfoTypeBean must be called before shareImage or
 * shareAfter, because both methods read those fields, some of them inside Glide callbacks.
 * shareAfter also reads the QR string and the guide text, keeps the rendered bitmap in the
 * ShareInfo, and opens a Shareboard with three actions. Each action goes through ShareListener,
 * which logs the share to analytics and asks for storage permission before saving.
 */
package com.drabero.component.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.R;
import com.drabero.component.model.bean.ShareInfoTypeBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.share.ItemView;
import com.drabero.component.share.SavePicView;
import com.drabero.component.share.ShareInfo;
import com.drabero.component.share.Shareboard;
import com.drabero.component.share.WechatCircleView;
import com.drabero.component.share.WechatView;
import com.drabero.component.user.UserManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ShareImage {

    /**
     * Used for inflation, Glide requests, the loading dialog and toasts, so it has to be set
     * before either share method runs.
     */
    private Context mContext;
    private ShareInfo mShareInfo;
    /**
     * Supplies the logo URL, the outer and inner background pictures, and the text colour string
     * read by both share methods.
     */
    private ShareInfoTypeBean mShareInfoTypeBean;
    /**
     * Holds either a Base64-encoded image or plain text, which shareAfter tries in that order for
     * the QR code.
     */
    private String qrCodeUrl;
    private String guideText;

    /**
     * Fills the share_layout poster and, once the background arrives, draws it to a bitmap sized
     * to that background drawable's minimum size.
     */
    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void shareImage(FragmentActivity activity) {
        this.mActivity = activity;
        // The view is inflated with a null parent, so it is never attached and gets a size only
        // from explicit measuring or drawing.
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_layout, null, false);
        ImageView img = view.findViewById(R.id.iv_share_image);
        ImageView icon = view.findViewById(R.id.iv_share_avatar);
        TextView txt = view.findViewById(R.id.tv_share_desc);
        ImageView logo = view.findViewById(R.id.iv_art_logo);
        LoadingUtils.getInstance().showLoading(mContext ,"生成海报中...");
        // Nothing waits for this avatar load or the logo load below, so the render only includes
        // whichever of them has already arrived.
        Glide.with(mContext).load(UserManager.getInstance().getUserEntity().getHead())
                .placeholder(R.mipmap.public_user_icon_bg)
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .into(icon);

        // The logo is loaded as a Bitmap so that its pixel size can overwrite the ImageView's
        // layout params. For example, a 120x40 logo makes the view 120 wide and 40 tall.
        Glide.with(mContext)
                .asBitmap()
                .load(mShareInfoTypeBean.getShareLogo())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
                        layoutParams.height = resource.getHeight();
                        layoutParams.width = resource.getWidth();
                        logo.setLayoutParams(layoutParams);
                        logo.setImageBitmap(resource);
                    }
                });

        Glide.with(mContext).load(mShareInfoTypeBean.getSharePicOut())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        LoadingUtils.getInstance().dissmiss();
                        txt.setText(getShareTxt());
                        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                        // IllegalArgumentException for any other string, which would abort this
                        // callback.
                        txt.setTextColor(Color.parseColor(mShareInfoTypeBean.getShareColour()));
                        img.setImageDrawable(resource);
                        // For most drawables getMinimumWidth and getMinimumHeight return the
                        // intrinsic size, and they return 0 when there is none.
                        BitmapUtil.convertViewToBitmap(view, resource.getMinimumWidth(), resource.getMinimumHeight());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed background load only hides the loading dialog, so no poster is
                        // built and no message is shown.
                        LoadingUtils.getInstance().dissmiss();
                    }
                });
    }

    /**
     * A logged-in user gets their username in front of the invitation phrase, and anyone else gets
     * the fixed default name.
     */
    private String getShareTxt() {
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().getUserEntity().getUsername() + "邀你一起学画画";
        }
        return "小熊邀你一起学画画";
    }

    /**
     * Used by ShareListener as the host for RxPermissions, and set again on every share call.
     */
    private FragmentActivity mActivity;

    /**
     * Fills the share_after_layout poster with a QR code, stores the rendered bitmap in
     * mShareInfo.bitmap, and shows the Shareboard with that bitmap as its preview.
     */
    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void shareAfter(FragmentActivity activity) {
        this.mActivity = activity;
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_after_layout, null, false);
        ImageView img = view.findViewById(R.id.iv_share_image);
        ImageView qrCode = view.findViewById(R.id.iv_qrcode);
        ImageView icon = view.findViewById(R.id.iv_share_avatar);
        TextView txt = view.findViewById(R.id.tv_share_desc);
        ImageView logo = view.findViewById(R.id.iv_art_logo_after);
        LoadingUtils.getInstance().showLoading(mContext ,"生成海报中...");
        Glide.with(mContext).load(UserManager.getInstance().getUserEntity().getHead())
                .placeholder(R.mipmap.public_user_icon_bg)
                .apply(RequestOptions.circleCropTransform())
                .into(icon);

        Glide.with(mContext)
                .asBitmap()
                .load(mShareInfoTypeBean.getShareLogo())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
                        layoutParams.height = resource.getHeight();
                        layoutParams.width = resource.getWidth();
                        logo.setLayoutParams(layoutParams);
                        logo.setImageBitmap(resource);
                    }
                });

        Glide.with(mContext).load(mShareInfoTypeBean.getSharePicIn())
                .into(new SimpleTarget<Drawable>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        LoadingUtils.getInstance().dissmiss();
                        txt.setText(getShareTxt());
                        txt.setTextColor(Color.parseColor(mShareInfoTypeBean.getShareColour()));
                        img.setImageDrawable(resource);
                        // If qrCodeUrl decodes as a Base64 image, that image is used. If decoding
                        // returns null or throws, the same string is encoded into a 65x65 code
                        // instead.
                        try {
                            Bitmap bitmap = Base64Object.base64ToBitmap(qrCodeUrl);
                            if(bitmap==null){
                                bitmap = BitmapUtil.createBarcode(qrCodeUrl, 65, 65);
                            }
                            qrCode.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            qrCode.setImageBitmap(BitmapUtil.createBarcode(qrCodeUrl, 65, 65));
                        }

                        // Both arguments are MeasureSpec UNSPECIFIED with size 0, so the detached
                        // view measures to its wrap-content size, and the bitmap is drawn at that
                        // size.
                        view.measure(0, 0);
                        mShareInfo.bitmap = BitmapUtil.convertViewToBitmap(view, view.getMeasuredWidth(), view.getMeasuredHeight());

                        // The three item views share the same mShareInfo, so they act on the
                        // bitmap assigned just above.
                        WechatCircleView wechatCircleView = new WechatCircleView(mContext, 3, mShareInfo);
                        WechatView wechatView = new WechatView(mContext, 3, mShareInfo);
                        SavePicView savePicView = new SavePicView(mContext, mShareInfo);
                        // A null or empty guide text is passed as an empty string.
                        new Shareboard(mContext)
                                .addShareGuideText(TextUtils.isEmpty(guideText)?"":guideText)
                                .addActionView(wechatView, new ShareListener(wechatView,"微信"))
                                .addActionView(wechatCircleView, new ShareListener(wechatCircleView,"朋友圈分享"))
                                .addActionView(savePicView, new ShareListener(savePicView,"保存图片"))
                                .addBitmapPreviewImage(mShareInfo.bitmap)
                                .show();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LoadingUtils.getInstance().dissmiss();
                    }

                });
    }

    private String mSensorsEntrancePage;

    /**
     * Returns an empty string instead of null, so the analytics call never gets null for the page
     * name.
     */
    public String getSensorsEntrancePage() {
        return mSensorsEntrancePage == null?"":mSensorsEntrancePage;
    }

    public ShareImage setSensorsEntrancePage(String sensorsEntrancePage){
        mSensorsEntrancePage = sensorsEntrancePage;
        return this;
    }

    private String mSensorsCurrentPage;

    public String getSensorsCurrentPage() {
        return mSensorsCurrentPage == null?"":mSensorsCurrentPage;
    }

    public ShareImage setSensorsCurrentPage(String sensorsCurrentPage) {
        mSensorsCurrentPage = sensorsCurrentPage;
        return this;
    }

    /**
     * Wraps one Shareboard item together with the label that is reported to analytics when it is
     * clicked.
     */
    private class ShareListener implements Shareboard.ActionListener {

        private ShareListener(ItemView itemView ,String viewType) {
            this.mItemView = itemView;
            this.viewType = viewType;
        }

        private ItemView mItemView;
        private String viewType;
        @SuppressLint("CheckResult")
        @Override
        public void onViewClicked(View view) {
            // Clicks are ignored until shareAfter has stored a bitmap. Success is logged before
            // the action runs, and before any permission result.
            if(mShareInfo.bitmap != null){
                SensorsDataEvent.shareResultEvent(getSensorsEntrancePage()
                        , getSensorsCurrentPage(), viewType, "成功", null);
                if(mItemView instanceof SavePicView){
                    // requestEachCombined emits one result that is granted only if the permission
                    // is granted. The save then runs inside the callback, and a denial shows a
                    // toast instead.
                    new RxPermissions(mActivity)
                            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(permission ->{
                                if (permission.granted) {
                                    mItemView.onViewClicked(view ,mShareInfo);
                                } else {
                                    MyToast.getInstance().showShortToast(mContext, mContext.getString(R.string.public_no_album_permission));
                                }
                            });
                }else{
                    mItemView.onViewClicked(view,mShareInfo);
                }
            }
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    public void setShareInfoTypeBean(ShareInfoTypeBean shareInfoTypeBean) {
        this.mShareInfoTypeBean = shareInfoTypeBean;
    }

    /**
     * Returns this for chaining, unlike setContext, setShareInfo and setShareInfoTypeBean.
     */
    public ShareImage setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
        return this;
    }

    /**
     * Read only by shareAfter, where it becomes the Shareboard guide text.
     */
    public void setShareGuide(String text){

        this.guideText = text;
    }
}
