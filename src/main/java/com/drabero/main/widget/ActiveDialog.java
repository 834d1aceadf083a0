/*
 * Shows a coupon image in a dialog. When the image is tapped, it reports the coupon name to an
 * optional listener and routes to the coupon's click URL. initView sizes the image from the screen
 * width, then Glide loads the picture with a center crop and 8 dp rounded corners, and a failed
 * load dismisses the dialog. The listener is read only in onClick, so it only has to be set before
 * the tap.
 */
package com.drabero.main.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.main.R;
import com.drabero.main.model.bean.CouponBean;
import com.drabero.modulehybird.util.RouterUtil;

/**
 * 优惠券主页弹框
 */
public class ActiveDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private CouponBean mCouponBean;
    private ClickLinstener mClickLinstener;

    public interface ClickLinstener {
        void clickLinstener(String title);
    }

    public ActiveDialog setClickLinstener(ClickLinstener linstener) {
        this.mClickLinstener = linstener;
        return this;
    }

    /**
     * This is the only constructor that stores the context and the coupon, and initView depends on
     * mContext for both sizing and loading.
     */
    public ActiveDialog(@NonNull Context context, CouponBean couponBean) {
        super(context, R.style.public_dialog);
        mContext = context;
        mCouponBean = couponBean;
    }

    /**
     * These two constructors leave mContext and mCouponBean null.
     */
    public ActiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ActiveDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_active);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.public_DialogScaleFadeAnimation);
        }

        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        ImageView iv_active = findViewById(R.id.iv_active);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_active.getLayoutParams();
        // Width is the screen width minus 60 dp, and height is the width divided by 0.75, which
        // gives a 3:4 portrait box. On a 1080 px screen at density 3, that is 1080 - 180 = 900 px
        // wide and 1200 px tall.
        layoutParams.width = Dimensions.getScreenWidth(mContext) - Dimensions.dip2px(60);
        layoutParams.height = (int) (layoutParams.width / 0.75f);
        iv_active.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_active.setLayoutParams(layoutParams);

        // With no coupon, no image is loaded, but the click listener below is still attached.
        if (mCouponBean != null) {
            Glide.with(mContext).load(mCouponBean.getImageUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(Dimensions.dip2px(8))))
                    .addListener(new RequestListener<Drawable>() {
                // Dismissing on failure keeps an empty dialog off the screen. Returning false
                // still lets Glide run its normal failure handling on the target.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    dismiss();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide place the drawable into iv_active itself.
                    return false;
                }
            }).into(iv_active);
        }
        iv_active.setOnClickListener(this);
    }

    /**
     * The listener is called before the route jump. A tap on the image dismisses the dialog even
     * when there is no coupon.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_active) {
            if (mCouponBean != null) {
                if (mClickLinstener != null)
                    mClickLinstener.clickLinstener(mCouponBean.getName());
                RouterUtil.parseUrlAndJump(mContext, mCouponBean.getClickUrl(), mCouponBean.getWechatId(), mCouponBean.getWechatName());
            }
            dismiss();
        }
    }
}
