package com.drabero.commonlib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.drabero.component.R;

/**
 * A dialog in the middle of the screen with a title, a description and either two buttons (left
 * and right) or one single button, made with {@link Builder}. Any button closes the dialog and then
 * runs its listener.
 */
public class CommonCenterDialog extends Dialog {
    private final Builder mBuilder;

    private CommonCenterDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.ui_dialog);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_center_dialog);
        setCanceledOnTouchOutside(false);

        TextView title = findViewById(R.id.ui_tv_dialog_title);
        TextView description = findViewById(R.id.ui_tv_dialog_description);
        View twoButtons = findViewById(R.id.ui_ll_dialog_buttons);
        TextView left = findViewById(R.id.ui_tv_dialog_left);
        TextView right = findViewById(R.id.ui_tv_dialog_right);
        TextView single = findViewById(R.id.ui_tv_dialog_single);

        bindText(title, mBuilder.mTitle, mBuilder.mTitleColorRes, mBuilder.mTitleTextSize);
        bindText(description, mBuilder.mDescription, mBuilder.mDescriptionColorRes, mBuilder.mDescriptionTextSize);
        if (mBuilder.mDescStyle) {
            description.setGravity(Gravity.START | Gravity.TOP);
        }
        if (TextUtils.isEmpty(mBuilder.mTitle)) {
            // Without a title the description moves up to the title's place.
            ((android.view.ViewGroup.MarginLayoutParams) description.getLayoutParams()).topMargin =
                    ((android.view.ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin;
        }

        if (mBuilder.mSingleButton) {
            twoButtons.setVisibility(View.GONE);
            single.setVisibility(View.VISIBLE);
            bindButton(single, mBuilder.mSingleText, mBuilder.mSingleColorRes, mBuilder.mSingleTextSize,
                    mBuilder.mSingleClickListener);
        } else {
            twoButtons.setVisibility(View.VISIBLE);
            single.setVisibility(View.GONE);
            bindButton(left, mBuilder.mLeftText, mBuilder.mLeftColorRes, 0, mBuilder.mLeftClickListener);
            bindButton(right, mBuilder.mRightText, mBuilder.mRightColorRes, 0, mBuilder.mRightClickListener);
        }
    }

    private void bindText(TextView view, CharSequence text, int colorRes, int textSizeSp) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
        if (textSizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    private void bindButton(TextView button, CharSequence text, int colorRes, int textSizeSp,
                            View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
        if (textSizeSp > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Shows the dialog, unless it belongs to an activity that is finishing or gone.
     */
    public void showDialog() {
        Activity activity = mBuilder.mContext instanceof Activity ? (Activity) mBuilder.mContext : null;
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Collects what the dialog shows. setTextSize and setSingleTextColor apply to the part named
     * last: the title after setTitle, the description after setDescription, the single button
     * after setSingleButton (also before any of these).
     */
    public static class Builder {
        private static final int TARGET_TITLE = 0;
        private static final int TARGET_DESCRIPTION = 1;
        private static final int TARGET_SINGLE = 2;

        private final Context mContext;
        private int mTarget = TARGET_SINGLE;
        private CharSequence mTitle;
        private int mTitleColorRes;
        private int mTitleTextSize;
        private CharSequence mDescription;
        private int mDescriptionColorRes;
        private int mDescriptionTextSize;
        private boolean mDescStyle;
        private CharSequence mLeftText;
        private int mLeftColorRes;
        private View.OnClickListener mLeftClickListener;
        private CharSequence mRightText;
        private int mRightColorRes;
        private View.OnClickListener mRightClickListener;
        private boolean mSingleButton;
        private CharSequence mSingleText;
        private int mSingleColorRes;
        private int mSingleTextSize;
        private View.OnClickListener mSingleClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            mTarget = TARGET_TITLE;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            mTarget = TARGET_DESCRIPTION;
            return this;
        }

        /**
         * true lays a long description out from the top left instead of centring it.
         */
        public Builder setDescStyle(boolean descStyle) {
            mDescStyle = descStyle;
            return this;
        }

        public Builder setLeftText(CharSequence leftText) {
            mLeftText = leftText;
            return this;
        }

        /** The left button's colour, as a colour resource. */
        public Builder setLeftTextColor(int colorRes) {
            mLeftColorRes = colorRes;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener listener) {
            mLeftClickListener = listener;
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            mRightText = rightText;
            return this;
        }

        /** The right button's colour, as a colour resource. */
        public Builder setRightTextColor(int colorRes) {
            mRightColorRes = colorRes;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener listener) {
            mRightClickListener = listener;
            return this;
        }

        /**
         * Shows one single button in place of the left and right ones.
         */
        public Builder setSingleButton() {
            mSingleButton = true;
            mTarget = TARGET_SINGLE;
            return this;
        }

        public Builder setSingleText(CharSequence singleText) {
            mSingleText = singleText;
            return this;
        }

        public Builder setSingleClickListener(View.OnClickListener listener) {
            mSingleClickListener = listener;
            return this;
        }

        /** The colour (a colour resource) of the part named last; see the class comment. */
        public Builder setSingleTextColor(int colorRes) {
            switch (mTarget) {
                case TARGET_TITLE:
                    mTitleColorRes = colorRes;
                    break;
                case TARGET_DESCRIPTION:
                    mDescriptionColorRes = colorRes;
                    break;
                default:
                    mSingleColorRes = colorRes;
                    break;
            }
            return this;
        }

        /** The text size in sp of the part named last; see the class comment. */
        public Builder setTextSize(int sizeSp) {
            switch (mTarget) {
                case TARGET_TITLE:
                    mTitleTextSize = sizeSp;
                    break;
                case TARGET_DESCRIPTION:
                    mDescriptionTextSize = sizeSp;
                    break;
                default:
                    mSingleTextSize = sizeSp;
                    break;
            }
            return this;
        }

        public CommonCenterDialog build() {
            return new CommonCenterDialog(mContext, this);
        }
    }
}
