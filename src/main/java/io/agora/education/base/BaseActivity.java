package io.agora.education.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import io.agora.education.widget.EyeProtection;

/**
 * Base of the live classes' screens: sets the layout of {@link #getLayoutResId()}, binds its
 * views, then calls {@link #initView()} and {@link #initData()}; lays the eye-protection layer
 * over the screen while its setting is on.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the setting may have changed on another screen meanwhile
        if (EyeProtection.isNeedShow()) {
            showEyeProtection();
        } else {
            dismissEyeProtection();
        }
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected void showEyeProtection() {
        EyeProtection.show(this);
    }

    protected void dismissEyeProtection() {
        EyeProtection.dismiss(this);
    }
}
