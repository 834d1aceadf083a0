package com.drabero.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabero.main.R;
import com.drabero.modulehybird.webview.Router;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Welcome shown once after the first purchase of the system course. Its texts and picture come
 * from the popup's JSON ("title", "content", "image", "buttonContent"); the button opens the
 * popup's link. Call setData, then show, then showData.
 */
public class SystemCourseFirstBuyDialog extends Dialog {

    private final Context mContext;
    private String mPopJson;
    private String mJumpUrl;

    private TextView mTitle;
    private TextView mContent;
    private ImageView mImage;
    private TextView mButton;

    public SystemCourseFirstBuyDialog(Context context) {
        super(context, R.style.public_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainw_dialog_first_buy);
        setCanceledOnTouchOutside(false);
        mTitle = findViewById(R.id.tv_first_buy_title);
        mContent = findViewById(R.id.tv_first_buy_content);
        mImage = findViewById(R.id.iv_first_buy);
        mButton = findViewById(R.id.tv_first_buy);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        mButton.setOnClickListener(v -> {
            // Without a link the button only closes the dialog.
            if (!TextUtils.isEmpty(mJumpUrl)) {
                Router.getInstance().handleWebUrl(mContext, "系统课首购弹窗", mJumpUrl);
            }
            dismiss();
        });
    }

    public void setData(String popJson, String jumpUrl) {
        mPopJson = popJson;
        mJumpUrl = jumpUrl;
    }

    /**
     * Fills the views from the popup JSON; the dialog must have been shown so its views exist.
     * Text that is not JSON is shown as the content; missing keys keep the default texts.
     */
    public void showData() {
        if (mTitle == null || TextUtils.isEmpty(mPopJson)) {
            return;
        }
        String title = null;
        String content;
        String image = null;
        String button = null;
        try {
            JSONObject json = new JSONObject(mPopJson);
            title = json.optString("title");
            content = json.optString("content");
            image = json.optString("image");
            button = json.optString("buttonContent");
        } catch (JSONException e) {
            content = mPopJson;
        }
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
            mContent.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(image)) {
            Glide.with(mContext).load(image).placeholder(R.drawable.mainw_bg_first_buy).into(mImage);
        }
        if (!TextUtils.isEmpty(button)) {
            mButton.setText(button);
        }
    }
}
