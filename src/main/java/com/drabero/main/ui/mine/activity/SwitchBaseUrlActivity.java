/*
 * Developer screen for picking the server environment. initView reads the stored type, API address
 * and H5 address from MMKV, shows them in a header, and builds one tappable row per ENVIRONMENTS
 * entry plus a form for custom addresses. Every choice ends in switchTo, which writes the three
 * values back under the same keys and finishes the activity. On the next visit, the stored type
 * and API address decide which row is ticked and whether the custom fields are refilled.
 */
package com.drabero.main.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.Constants;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;

/**
 * 切换服务器（开发者设置）：列出已知的环境和一个自定义地址入口，选中后把环境类型、接口地址和 H5
 * 地址存入 MMKV（RxNet 每次请求都读；URLConstants 在下次启动时读），然后关闭。
 */
public class SwitchBaseUrlActivity extends BaseActivity {
    /**
     * Also the type assumed when nothing is stored yet, both in the header text and when choosing
     * the ticked row.
     */
    private static final String TYPE_RELEASE = "release";
    /**
     * Stored as the type for hand-entered addresses; initView refills the custom fields only when
     * this is the stored type.
     */
    private static final String TYPE_CUSTOM = "custom";
    /**
     * Also used as the H5 address when the custom form leaves H5 blank.
     */
    private static final String RELEASE_H5_URL = "https://h5.app.example/h5/";

    /** type, name, api address, h5 address */
    private static final Object[][] ENVIRONMENTS = {
            {TYPE_RELEASE, R.string.mn_env_release, "https://www.app.example/api/", RELEASE_H5_URL},
            {"debug", R.string.mn_env_test, "https://test.artclass.example/api/", "https://test.artclass.example/h5/"},
            {"dev", R.string.mn_env_dev, "https://dev.artclass.example/api/", "https://dev.artclass.example/h5/"},
            {"pandapaint", R.string.mn_env_classroom, "https://www.pandapaint.example/api/", "https://www.pandapaint.example/h5/"},
    };

    private TextView mCurrentEnv;
    private LinearLayout mEnvList;
    private EditText mCustomApi;
    private EditText mCustomH5;

    @Override
    public int initLayoutResID() {
        return R.layout.mn_activity_switch_base_url;
    }

    @Override
    protected void setToolbar() {
        settingToolbar(R.id.toolbar, R.id.toolbar_title, R.mipmap.main_icon_back, R.string.mn_switch_base_url_title, 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mCurrentEnv = findViewById(R.id.mn_tv_current_env);
        mEnvList = findViewById(R.id.mn_ll_env_list);
        mCustomApi = findViewById(R.id.mn_et_custom_api);
        mCustomH5 = findViewById(R.id.mn_et_custom_h5);

        MMKVUtil settings = MMKVUtil.getInstance();
        String type = settings.getString(Constants.BASE_TYPE);
        String baseUrl = settings.getString(Constants.BASE_URL);
        String h5Url = settings.getString(Constants.BASE_H5URL);
        // An empty stored type is shown as release; the two addresses are passed on exactly as
        // MMKVUtil returned them.
        mCurrentEnv.setText(getString(R.string.mn_switch_current, TextUtils.isEmpty(type) ? TYPE_RELEASE : type, baseUrl, h5Url));

        LayoutInflater inflater = LayoutInflater.from(this);
        for (Object[] environment : ENVIRONMENTS) {
            // Reads each table row by position: 0 type, 1 string resource id, 2 API address, 3 H5
            // address. The casts throw ClassCastException if an entry's order changes.
            String envType = (String) environment[0];
            String name = getString((Integer) environment[1]);
            String api = (String) environment[2];
            String h5 = (String) environment[3];
            // Inflated against mEnvList for its layout params but not attached, because addView
            // attaches it below.
            View row = inflater.inflate(R.layout.mn_item_switch_base_url, mEnvList, false);
            ((TextView) row.findViewById(R.id.mn_tv_env_name)).setText(name);
            ((TextView) row.findViewById(R.id.mn_tv_env_address)).setText(api + "\n" + h5);
            // Ticked when it is the stored environment; nothing stored yet means release.
            boolean current = TextUtils.isEmpty(type) ? TYPE_RELEASE.equals(envType) : envType.equals(type) && api.equals(baseUrl);
            // With a type stored, both type and API must match; for example, a stored "debug" with
            // a different API address ticks no row.
            row.findViewById(R.id.mn_tv_env_checked).setVisibility(current ? View.VISIBLE : View.INVISIBLE);
            // The lambda captures this row's own four values, so each row switches to its own
            // environment.
            row.setOnClickListener(v -> switchTo(envType, name, api, h5));
            mEnvList.addView(row);
        }

        // The custom fields are prefilled only when the custom addresses are the ones in use.
        if (TYPE_CUSTOM.equals(type)) {
            mCustomApi.setText(baseUrl);
            mCustomH5.setText(h5Url);
        }
        findViewById(R.id.mn_btn_custom_confirm).setOnClickListener(v -> switchToCustom());
    }

    /**
     * Validates the form before storing. A blank H5 falls back to RELEASE_H5_URL; a non-blank H5
     * must pass the same check as the API address.
     */
    private void switchToCustom() {
        String api = mCustomApi.getText().toString().trim();
        String h5 = mCustomH5.getText().toString().trim();
        if (!isHttpUrl(api) || (!TextUtils.isEmpty(h5) && !isHttpUrl(h5))) {
            MyToast.getInstance().showShortToast(this, getString(R.string.mn_custom_invalid));
            return;
        }
        switchTo(TYPE_CUSTOM, getString(R.string.mn_env_custom), api, TextUtils.isEmpty(h5) ? RELEASE_H5_URL : h5);
    }

    /** Stores the environment (addresses end with "/", as RxNet and URLConstants append paths) and closes. */
    private void switchTo(String type, String name, String api, String h5) {
        MMKVUtil settings = MMKVUtil.getInstance();
        settings.putString(Constants.BASE_TYPE, type);
        settings.putString(Constants.BASE_URL, withSlash(api));
        settings.putString(Constants.BASE_H5URL, withSlash(h5));
        MyToast.getInstance().showShortToast(this, getString(R.string.mn_switch_done, name));
        finish();
    }

    private static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))
                && url.length() > url.indexOf("://") + 3;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
