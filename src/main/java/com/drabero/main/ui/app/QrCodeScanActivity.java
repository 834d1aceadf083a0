/*
 * Scanner screen built on the capture activity from the zxing library. It swaps in its own layout,
 * a dark status bar, and a toolbar with a white back arrow and the activity title. Callers get the
 * launch Intent from buildIntent. The toolbar's home button closes the screen through
 * onBackPressed.
 */
package com.drabero.main.ui.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.activity.CaptureActivity;
import com.drabero.component.util.StatusBarUtil;
import com.drabero.main.R;

/*
* 扫码
* */
public class QrCodeScanActivity extends CaptureActivity{

    public static Intent buildIntent(Context context) {
        return new Intent(context, QrCodeScanActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_qrcodescan);
        initView();
    }

    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.public_c_030303), 0);
        StatusBarUtil.setDarkMode(this);
        initToolbar();
    }

    @SuppressLint("ResourceAsColor")
    private void initToolbar() {
        View contentView = findViewById(R.id.toolbar);
        // A layout without a toolbar keeps the default action bar, and the title step is skipped
        // as well.
        if (contentView == null) {
            return;
        }
        Toolbar toolbar = (Toolbar) contentView;
        // The built-in title is emptied, so only the custom toolbar_title text shows the screen
        // name.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.public_icon_back_white);
        setSupportActionBar(toolbar);
        View titleView = findViewById(R.id.toolbar_title);
        if (titleView == null) {
            return;
        }
        TextView title = (TextView) titleView;
        title.setTextColor(getResources().getColor(R.color.public_c_ffffff));
        title.setText(getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the toolbar's navigation icon, so pressing it acts like the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
