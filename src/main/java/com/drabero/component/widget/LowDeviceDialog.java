/*
 * A Dialog configured through chained setters before it is shown. The setters only store values;
 * onCreate applies them through initView and falls back to the description string resource, and to
 * the layout's own button text, logo and gravity, when a value is unset. show starts background
 * audio from a raw resource, onStop stops it, and dismiss releases it and clears the manager, so a
 * later show starts it again. The close icon dismisses the dialog, and the action button calls
 * DialogClick first and then dismisses.
 */
package com.drabero.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabero.component.R;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.MediaPlayerManager;

/**
 * 低端机Dialog
 */
public class LowDeviceDialog extends Dialog {

    private Context mContext;
    private DialogClick mDialogClick;
    private MediaPlayerManager mMediaPlayerManager;
    private String mDesc;
    /**
     * A value of 0 in either field means none: no audio, and the layout's default logo.
     */
    private int bgmResPath, mLogoResId;
    /**
     * -1 is the sentinel for keeping the gravity defined in the layout.
     */
    private int mGravity = -1;
    private String btnText;

    public LowDeviceDialog(@NonNull Context context) {
        super(context, R.style.public_dialog);
        this.mContext = context;
    }

    /**
     * 点击回调
     */
    public LowDeviceDialog setDialogClick(DialogClick dialogClick) {
        mDialogClick = dialogClick;
        return this;
    }

    /**
     * 设置Logo
     */
    public LowDeviceDialog setLogoResId(int resId) {
        mLogoResId = resId;
        return this;
    }


    /**
     * 自定义button显示
     */
    public LowDeviceDialog setBtnText(String s) {
        btnText = s;
        return this;
    }

    /**
     * 设置描述
     */
    public LowDeviceDialog setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    /**
     * 设置背景音乐
     */
    public LowDeviceDialog setBgmPath(int bgmPath) {
        bgmResPath = bgmPath;
        return this;
    }

    /**
     * 设置内容对齐方向
     */
    public LowDeviceDialog setContentDescGravity(int gravityType) {
        mGravity = gravityType;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_dialog_lowdevice);
        setCanceledOnTouchOutside(false);
        // initView runs only from onCreate, which the Dialog calls once, so setters called after
        // the first show do not update the views.
        initView();
    }

    private void initView() {
        TextView mTvDesc = findViewById(R.id.tv_desc);
        ImageView logo = findViewById(R.id.iv_dialog_logo);
        TextView mTvGoStudy = findViewById(R.id.tv_go_study);
        if (!TextUtils.isEmpty(mDesc)) {
            // Both the custom and the default description are parsed as HTML, so tags in the text
            // are rendered as formatting.
            mTvDesc.setText(Html.fromHtml(mDesc));
        } else {
            mTvDesc.setText(Html.fromHtml(mContext.getString(R.string.public_low_device_desc)));
        }
        if (!TextUtils.isEmpty(btnText)) {
            mTvGoStudy.setText(btnText);
        }
        if (mLogoResId != 0) {
            logo.setImageResource(mLogoResId);
        }
        if (mGravity != -1) {
            mTvDesc.setGravity(mGravity);
        }
        findViewById(R.id.iv_cloese).setOnClickListener(v -> {
            this.dismiss();
        });
        // The callback runs before dismiss, while the dialog is still showing.
        findViewById(R.id.tv_go_study).setOnClickListener(v -> {
            if (mDialogClick != null) {
                mDialogClick.dialogClick();
            }
            this.dismiss();
        });
    }

    private void playBgm() {
        // The manager is created even when no audio is set, so repeated show calls skip playBgm
        // until dismiss clears it.
        mMediaPlayerManager = new MediaPlayerManager();
        if (bgmResPath != 0) {
            // The int resource id is appended as decimal digits to the raw-resource path prefix.
            mMediaPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + bgmResPath);
        }
    }

    @Override
    public void show() {
        super.show();
        // This guard stops a repeated show from creating a second player over the first.
        if (mMediaPlayerManager == null) {
            playBgm();
        }
    }

    @Override
    protected void onStop() {
        // This only stops playback. Release happens in dismiss.
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.stop();
        }
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Release and null-out happen before super.dismiss, so the onStop that dismissal triggers
        // finds no manager and skips stop.
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.release();
            mMediaPlayerManager = null;
        }
        super.dismiss();
    }

    public interface DialogClick {
        void dialogClick();
    }
}
