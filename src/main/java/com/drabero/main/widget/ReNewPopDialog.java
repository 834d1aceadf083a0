package com.drabero.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.drabero.component.constants.URLConstants;
import com.drabero.main.R;
import com.drabero.modulehybird.webview.Router;

/**
 * Renewal reminder shown on the classes tab when the system course is about to run out. Its
 * button opens the system course page; the cross closes it.
 */
public class ReNewPopDialog extends Dialog {

    private final Context mContext;

    public ReNewPopDialog(Context context) {
        super(context, R.style.public_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainw_dialog_renew_pop);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_renew).setOnClickListener(v -> {
            Router.getInstance().handleWebUrl(mContext, "续费弹窗", URLConstants.SYSTEMCOURSE_URL);
            dismiss();
        });
    }
}
