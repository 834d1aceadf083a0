/*
 * Share card view: it inflates a layout holding the work image, the user's avatar and name and a
 * QR code, renders it into a bitmap and hands that to ShareUtil.share. Callers fill it through
 * setPageName, setUserData, setShareCode and one of setTaskImage or setTaskImageBox, then call
 * shareUserWorks. That method checks the share data, draws the QR code in setShareErcode and takes
 * the snapshot in setImage. The bound view fields become null after isDestroy, which is why the
 * setters check them first.
 */
package com.drabero.works.worksTwo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.widget.ShareUtil;

public class WorkShareView extends RelativeLayout {

    private Context mContext;
    private View mView;
    @BindView(R2.id.iv_photo_frame)
    RelativeLayout ivPhotoFrame;

    @BindView(R2.id.rl_works_old)
    RelativeLayout rlWorksOld;

    @BindView(R2.id.iv_works_new)
    ImageView ivWorksNew;

    @BindView(R2.id.rl_image_bg)
    RelativeLayout rlImageBg;

    @BindView(R2.id.image)
    ImageView image;

    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R2.id.iv_code)
    ImageView ivCode;

    @BindView(R2.id.tv_name)
    TextView tvName;

    @BindView(R2.id.tv_content)
    TextView tvContent;

    private Unbinder bind;
    /**
     * Page name passed to the analytics events recorded after a share.
     */
    private String current_page;
    /**
     * QR source: Base64 image data, possibly behind a comma-separated prefix, or text to encode as
     * a barcode; see setShareErcode.
     */
    private String mShareErcode;
    private String mHeadUrl;
    private String mShareText;
    private String mShareUrl;
    /**
     * Stays null or empty when no image setter ran, which makes shareUserWorks fall back to the
     * default picture.
     */
    private String mImageUrl;

    public WorkShareView(Context context) {
        this(context, null);
    }

    public WorkShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.works_share, null);

        // Fills the @BindView fields from the inflated layout; the returned Unbinder is released
        // in isDestroy.
        bind = ButterKnife.bind(this, mView);

        addView(mView);
    }

    public void setPageName(String current_page) {
        this.current_page = current_page;
    }

    public void setUserData(String mHeadUrl, String userName) {
        // Stored even when the views are gone, since shareUserWorks loads the avatar again from
        // this URL.
        this.mHeadUrl = mHeadUrl;
        if (ivAvatar != null&& tvName!=null) {
            Glide.with(this).load(mHeadUrl).placeholder(R.mipmap.public_user_icon_bg).error(R.mipmap.public_user_icon_bg).circleCrop().into(ivAvatar);
            tvName.setText(userName);
        }
    }

    public void setShareCode(String mShareUrl, String mShareErcode, String mShareText){
        this.mShareErcode = mShareErcode;
        this.mShareUrl = mShareUrl;
        this.mShareText = mShareText;
    }

    public void setTaskImageBox(String imageUrl, int h, int w) {
        this.mImageUrl = imageUrl;
        if (ivWorksNew != null && rlWorksOld != null) {
            // Box style: hides the framed layout and shows the plain image view, which ShareUtil
            // sizes from h and w before the load.
            rlWorksOld.setVisibility(GONE);
            ivWorksNew.setVisibility(VISIBLE);
            ShareUtil.setNewWH(mContext, h, w, ivWorksNew);
            Glide.with(mContext).load(imageUrl).thumbnail(0.5f).into(ivWorksNew);
        }

    }

    public void setTaskImage(String imageUrl, int h, int w) {
        this.mImageUrl = imageUrl;
        if (ivWorksNew != null && rlWorksOld != null
                && ivPhotoFrame != null && image != null) {
            ivWorksNew.setVisibility(GONE);
            rlWorksOld.setVisibility(VISIBLE);
            // Sizes both the image and its surrounding frame from h and w.
            ShareUtil.setOldWH(mContext, h, w, image, ivPhotoFrame);
            Glide.with(mContext).load(imageUrl).thumbnail(0.5f).into(image);
        }
    }

    /**
     * Needs both QR data and share URL. Without a work image, the default image is shown and
     * sharing waits until the avatar load finishes, so the snapshot includes it when available.
     */
    public void shareUserWorks(){
        //分享错误
        if (TextUtils.isEmpty(mShareErcode)
                || TextUtils.isEmpty(mShareUrl)) {
            showShortToast(mContext.getString(R.string.works_share_failed));
            return;
        }

        //设置默认分享图片
        if (TextUtils.isEmpty(mImageUrl)) {
            rlWorksOld.setVisibility(View.GONE);
            ivWorksNew.setVisibility(View.VISIBLE);
            ivWorksNew.setImageResource(R.mipmap.share_min_path);

            // Sharing waits for this request, since both callbacks call setShareErcode. Returning
            // false still lets Glide place the result into ivAvatar.
            Glide.with(mContext).load(mHeadUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure; sharing continues without the
                    // avatar.
                    setShareErcode();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Set directly because the snapshot in setShareErcode is taken inside this
                    // callback, before Glide applies the resource to its target.
                    ivAvatar.setImageDrawable(resource);
                    setShareErcode();
                    return false;
                }
            }).circleCrop().into(ivAvatar);
        } else {
            setShareErcode();
        }
    }

    /**
     * 设置分享二维码
     */
    private void setShareErcode(){
        if (ivCode != null) {
            Bitmap bitmap = null;
            try {
                // Keeps only the text after the first comma: "head,body" gives "body". With no
                // comma, indexOf is -1, so substring(0) keeps the whole string.
                int index = mShareErcode.indexOf(",");
                String temp = mShareErcode.substring(index + 1);
                bitmap = Base64Object.base64ToBitmap(temp);
                // When decoding yields no bitmap, the full original string is encoded as a 58 by
                // 58 barcode instead.
                if (bitmap == null) bitmap = BitmapUtil.createBarcode(mShareErcode, 58, 58);
                if (bitmap != null) {
                    ivCode.setImageBitmap(bitmap);
                    if (!TextUtils.isEmpty(mShareUrl)) setImage(mShareUrl, mShareText);
                } else showShortToast(mContext.getString(R.string.works_share_failed));
            } catch (Exception e) {
                // Any exception while decoding takes the same barcode fallback, then shares if a
                // URL is present.
                bitmap = BitmapUtil.createBarcode(mShareErcode, 58, 58);
                ivCode.setImageBitmap(bitmap);
                if (!TextUtils.isEmpty(mShareUrl)) setImage(mShareUrl, mShareText);
            }
        } else showShortToast(mContext.getString(R.string.works_share_failed));
    }

    private void setImage(String shareUrl, String shareText) {
        // Measuring with UNSPECIFIED lets the layout take its natural size, which then sets the
        // bitmap dimensions.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        // Each of the two lambdas records a share event for current_page with a different channel
        // string.
        ShareUtil.share(mContext, shareUrl, bitmap, shareText, mImageUrl,
                () -> SensorsDataEvent.addWorksShap(current_page, mContext.getString(R.string.works_xiao_xiong), mContext.getString(R.string.works_wechat)),
                () -> SensorsDataEvent.addWorksShap(current_page, mContext.getString(R.string.works_xiao_xiong), mContext.getString(R.string.works_wechat_circle)));
    }

    private void showShortToast(String str) {
        MyToast.getInstance().showShortToast(mContext, str);
    }

    /**
     * Releases the bindings and nulls the view fields. A second call makes the unbinder throw,
     * since its target is already cleared.
     */
    public void isDestroy() {
        if (bind != null) {
            bind.unbind();
        }
    }
}
