/*
 * Builds a separate inner Dialog, mDialog, from layout main_shap_sign, and showDialog and
 * dismissDialog show and hide that inner dialog. The banner view loads and animates the image;
 * when its animation ends, setUrlImage reveals iv_banner with the same image. Cancelling the inner
 * dialog finishes the host Activity. The close button and a banner tap only dismiss it, and a
 * banner tap first opens mUrl through Router. setData feeds the marquee and works any time after
 * construction, because the constructor already runs initView.
 */
package com.drabero.main.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.main.R;
import com.drabero.modulehybird.webview.Router;

import java.util.ArrayList;

public class BannerDialog extends Dialog {
    private Activity mContext;
    private TextView dialog_btn;
    private MarqueeView temarqueeViewst;
    private ArrayList<String> arrayList = new ArrayList<>();
    private BannerView bottomImg;
    private TextView tv_dialog_sing;
    private TextView tv_main_sign;
    /**
     * The dialog that showDialog and dismissDialog act on, holding every view of this class.
     */
    private Dialog mDialog;
    private String urlImage;
    private boolean mIsSingned;
    private ImageView iv_banner;
    private String mUrl;

    public BannerDialog(@NonNull Activity context, String urlImage, boolean isSingned, String url) {
        super(context);
        this.mContext = context;
        this.urlImage = urlImage;
        this.mIsSingned = isSingned;
        this.mUrl = url;
        initView();
    }

    @SuppressLint("ResourceType")
    private void initView() {
        View dialog = View.inflate(mContext, R.layout.main_shap_sign, null);
        temarqueeViewst = (MarqueeView) dialog.findViewById(R.id.marqueeView);
        tv_dialog_sing = (TextView) dialog.findViewById(R.id.tv_dialog_sing);
        mDialog = new Dialog(mContext, R.style.main_banner_dialog2);
        mDialog.setContentView(dialog);
        // Outside taps do nothing, so the cancel listener below runs only on a cancel such as the
        // back key.
        mDialog.setCanceledOnTouchOutside(false);
        dialog_btn = mDialog.findViewById(R.id.dialog_btn);
        bottomImg = mDialog.findViewById(R.id.image);
        tv_main_sign = mDialog.findViewById(R.id.tv_main_sign);
        iv_banner = mDialog.findViewById(R.id.iv_banner);
        iv_banner.setVisibility(View.GONE);
        bottomImg.setData(urlImage);
        bottomImg.setAnimListener(() -> setUrlImage());
        // When signed in, the marquee is hidden and a fixed message is shown; otherwise both the
        // text and the marquee stay visible.
        if (mIsSingned) {
            tv_dialog_sing.setVisibility(View.VISIBLE);
            tv_dialog_sing.setText("参与下方活动领更多小熊币哦~");
            temarqueeViewst.setVisibility(View.GONE);
            tv_main_sign.setText("您已签到");
        } else {
            tv_dialog_sing.setVisibility(View.VISIBLE);
            temarqueeViewst.setVisibility(View.VISIBLE);
        }
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog展示在屏幕上的不同的位置效果不同
        window.setWindowAnimations(R.style.main_dialogWindowAnim); //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // dismiss() does not trigger the cancel listener, so only a cancel ends the Activity.
        mDialog.setOnCancelListener((dialog1) -> mContext.finish());
        dialog_btn.setOnClickListener(v -> mDialog.dismiss());

        bottomImg.setOnClickListener(v -> {
            Router.getInstance().handleWebUrl(mContext, mUrl);
            mDialog.dismiss();
        });
    }

    public void setData(ArrayList<String> data) {
        this.arrayList = data;
        temarqueeViewst.startWithList(arrayList);
    }

    /**
     * Shows the dialog only when it is not already showing; any exception from show is caught and
     * dropped.
     */
    public void showDialog() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs when the banner animation ends, and loads the same image with 60 px rounded corners
     * into iv_banner.
     */
    private void setUrlImage() {
        iv_banner.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(urlImage).apply(RequestOptions.bitmapTransform(new RoundedCorners(60))).into(iv_banner);
    }
}
