package com.drabero.component.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the layout that {@link #initLayoutResID()} names.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(initLayoutResID());
    }

    public abstract int initLayoutResID();

    /** Whether the screen closes on a swipe from its edge. */
    public boolean isSupportSwipeBack() {
        return true;
    }
}
