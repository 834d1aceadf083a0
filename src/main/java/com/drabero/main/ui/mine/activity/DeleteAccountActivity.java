/*
 * Shows a delete-account screen whose button only works after a confirmation checkbox is ticked.
 * Ticking enables the button and styles it red, and unticking disables it and greys it again.
 * Tapping the enabled button opens a bottom dialog that offers to call the customer service number
 * from a string resource, or to cancel. No account data is changed here, because the flow ends in
 * a phone call.
 */
package com.drabero.main.ui.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.component.base.BaseActivity;
import com.drabero.modulehybird.util.RouterUtil;
import com.welravel.shy.R;

@Route(path = "/main/DeleteAccountActivity")
public class DeleteAccountActivity extends BaseActivity {

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.delete_account)
    TextView deleteAccount;
    @Override
    public int initLayoutResID() {
        return R.layout.main_delete_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before initView, because initView uses the checkbox and button
        // fields.
        ButterKnife.bind(this);
        initView();

    }

    /**
     * This runs again on every tick, but setOnClickListener replaces the earlier listener, so only
     * one listener is ever attached. Before the first tick no listener is set.
     */
    private void initClick() {
        deleteAccount.setOnClickListener(v -> {
            showPhoneDialog();
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                initClick();
                deleteAccount.setEnabled(true);
                deleteAccount.setBackground(getResources().getDrawable(R.drawable.public_shape_btn_red_radius));
                deleteAccount.setTextColor(getResources().getColor(R.color.public_c_ffffff));
            } else {
                // The click listener stays attached after unticking, and disabling the button is
                // what stops taps.
                deleteAccount.setEnabled(false);
                deleteAccount.setBackground(getResources().getDrawable(R.drawable.public_shape_grey_small_radius));
                deleteAccount.setTextColor(getResources().getColor(R.color.public_c_999999));
            }
        });
    }

    private void showPhoneDialog() {
        // The layout is inflated without a parent because DialogUtil hosts it and shows it at the
        // bottom.
        View phoneView = LayoutInflater.from(this).inflate(R.layout.main_call_phone, null, false);
        phoneView.findViewById(R.id.phone_number).setOnClickListener(v -> {
            // This dials the service number through RouterUtil, then closes the dialog.
            RouterUtil.skipCallPhone(this, getString(R.string.main_custom_service_telephone));
            DialogUtil.getInstance().dismissDialog(this);
        });
        phoneView.findViewById(R.id.cancel).setOnClickListener(v -> DialogUtil.getInstance().dismissDialog(this));
        DialogUtil.getInstance().displayDialog(this, phoneView, Gravity.BOTTOM);
    }
}
