/*
 * A coupon dialog that shows a remote image with Glide and reports three events through
 * OnBtnClickListener: the image finished loading, the claim button was clicked, or the user
 * touched outside. The coupon data arrives through the constructor, and the view setup runs in
 * onCreate.
 */
package com.drabero.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.main.R;
import com.drabero.main.model.bean.CouponBean;

public class CouponDialog extends OutsideClickDialog {
    private Context mContext;
    private CouponBean mCouponBean;
    private OnBtnClickListener mClickListener;

    public CouponDialog(@NonNull Context context, CouponBean couponBean) {
        super(context, R.style.public_dialog);
        mContext = context;
        mCouponBean = couponBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout_coupon_dialog);
        // Lets an outside touch close the dialog; onTouchOutside below reports that touch to the
        // listener.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // The image is loaded asynchronously once the dialog is created. The listener is read only
        // when loading finishes, so it should be set before then.
        Glide.with(mContext)
                .load(mCouponBean.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide. onActivated is never
                        // called in this case, so a caller waiting for it is not notified.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (mClickListener != null) {
                            mClickListener.onActivated();
                        }
                        // Returning false lets Glide go on to place the drawable into the
                        // ImageView.
                        return false;
                    }
                })
                .into((ImageView) findViewById(R.id.iv_coupon_bg));
        findViewById(R.id.btn_getCoupon).setOnClickListener((View v) -> {
            if (mClickListener != null) {
                mClickListener.onBtnClick();
            }
        });
    }

    @Override
    protected void onTouchOutside() {
        if (mClickListener != null) {
            mClickListener.outsideClick();
        }
    }

    public void setClickListener(OnBtnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnBtnClickListener {
        /**
         * 领券按钮点击
         */
        void onBtnClick();

        /**
         * view加载完毕后才显示
         */
        void onActivated();

        void outsideClick();
    }
}
