package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.drabero.componentclassroom.impl.ICourseChooseListener;

/**
 * A step view of the course player: it shows its data and reports the user's answer to the
 * player through the choose listener. Given the page's lifecycle, it pauses, resumes and is torn
 * down with the page.
 */
public abstract class BaseView<T> extends FrameLayout implements LifecycleObserver {

    protected ICourseChooseListener mListener;
    private Lifecycle mOwnerLifecycle;

    public BaseView(@NonNull Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(T data);

    public void setOnChooseListener(ICourseChooseListener listener) {
        mListener = listener;
    }

    /**
     * 跟随页面生命周期的视图在此注册
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (mOwnerLifecycle != null) {
            mOwnerLifecycle.removeObserver(this);
            mOwnerLifecycle = null;
        }
        if (owner != null) {
            mOwnerLifecycle = owner.getLifecycle();
            mOwnerLifecycle.addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
    }

    public void onDestroy() {
    }
}
