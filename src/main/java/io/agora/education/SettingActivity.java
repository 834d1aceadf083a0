/*
 * Settings screen whose eye-care switch shows and updates the EyeProtection flag, turning the
 * protection overlay on or off as the switch changes.
 */
package io.agora.education;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import io.agora.education.base.BaseActivity;
import io.agora.education.widget.EyeProtection;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.switch_eye_care)
    protected Switch switch_eye_care;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_setting;
    }

    @Override
    protected void initView() {
        // setChecked fires the checked-change listener when the state changes, so if the binding
        // is already attached, this also runs onCheckedChanged.
        switch_eye_care.setChecked(EyeProtection.isNeedShow());
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.layout_policy, R.id.iv_back})
    public void onClick(View view) {

    }

    @OnCheckedChanged(R.id.switch_eye_care)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EyeProtection.setNeedShow(isChecked);
        if (isChecked) {
            showEyeProtection();
        } else {
            dismissEyeProtection();
        }
    }
}
