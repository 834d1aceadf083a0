/*
 * Shows the chapter's opening image in the course player. The constructor records the course
 * resource directory, inflates the start layout and binds its one image view. setInfo then loads a
 * file from that directory into the image, and onDestory releases the binding.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;

public class CoursePlayerStartView extends FrameLayout {

    private final Context mContext;
    private Unbinder bind;

    /**
     * Directory prefix; setInfo appends the path to it without adding a separator.
     */
    private String mCourseResourceFilePath;

    @BindView(R2.id.iv_class_start_bg)
    ImageView ivClassStartBg;

    public CoursePlayerStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        mCourseResourceFilePath = FileUtil.getCourseResourcePath(mContext);
        View view = View.inflate(mContext, R.layout.room_include_class_start, null);
        //butterknife
        bind = ButterKnife.bind(CoursePlayerStartView.this, view);
        addView(view);
    }

    /**
     * 设置开场图片
     */
    public void setInfo(String title, String path) {
        // On failure the error is logged and a resource-failure flag is posted on RxBus; returning
        // false lets Glide show room_icon_start_1 instead.
        Glide.with(mContext).load(mCourseResourceFilePath+path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LoggerUtil.e("课程开场图片加载失败==="+(e != null ? e.getMessage() : null));
                RxBus.getDefault().post(RxEvent.COURSERESOURCEFAILEVENT, true);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).error(R.mipmap.room_icon_start_1).into(ivClassStartBg);
    }

    /**
     * Call this only once, because unbinding a second time throws.
     */
    public void onDestory() {
        if (bind != null) {
            bind.unbind();
        }
    }
}
