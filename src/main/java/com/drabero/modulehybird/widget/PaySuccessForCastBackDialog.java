package com.drabero.modulehybird.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drabero.modulehybird.R;

/**
 * Asked when the user leaves a paid course's share page before sharing: sharing still gets the
 * tuition back (the amount the page was opened with). "残忍离开" answers true (leave), "继续分享"
 * false (stay); the host closes the dialog.
 */
public class PaySuccessForCastBackDialog extends DialogFragment {

    private static final String KEY_CASH_BACK = "cashBack";

    /** The answer: {@code isBack} true to leave the page, false to stay. */
    public interface ClickButtonInterface {
        void clickButton(boolean isBack);
    }

    private ClickButtonInterface mClickButtonInterface;

    /** @param cashBack the tuition that sharing gets back, as the page gave it */
    public static PaySuccessForCastBackDialog getInstance(String cashBack) {
        PaySuccessForCastBackDialog dialog = new PaySuccessForCastBackDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CASH_BACK, cashBack);
        dialog.setArguments(args);
        return dialog;
    }

    public void setClickButtonInterface(ClickButtonInterface clickButtonInterface) {
        mClickButtonInterface = clickButtonInterface;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.public_dialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_dialog_cash_back, container, false);
        String cashBack = getArguments() == null ? null : getArguments().getString(KEY_CASH_BACK);
        TextView message = view.findViewById(R.id.web_tv_cash_back);
        if (!TextUtils.isEmpty(cashBack)) {
            message.setText(getString(R.string.web_cash_back_message, cashBack));
        }
        view.findViewById(R.id.web_btn_leave).setOnClickListener(v -> answer(true));
        view.findViewById(R.id.web_btn_stay).setOnClickListener(v -> answer(false));
        return view;
    }

    private void answer(boolean isBack) {
        if (mClickButtonInterface != null) {
            mClickButtonInterface.clickButton(isBack);
        } else {
            dismiss();
        }
    }
}
