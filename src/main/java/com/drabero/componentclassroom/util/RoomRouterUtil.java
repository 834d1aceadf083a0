package com.drabero.componentclassroom.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabero.component.model.bean.CourseSyncDataBean;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.ui.activity.LittlePainterActivity;

/**
 * The classroom's shared jumps, and progress reports kept for a later batch when their request failed.
 */
public class RoomRouterUtil {

    /** Opens the little painter's page of a chapter that asks for a work. */
    public static void skipLittlePainterActivity(Context context, String courseId, String tvLiveShow, ParagraphListBean bean) {
        Intent intent = new Intent(context, LittlePainterActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("TVLiveShow", tvLiveShow);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /** Shows a picture over the whole screen; a tap closes it. */
    public static void lookBigImg(Activity activity, String url) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        Glide.with(activity).load(url).placeholder(R.drawable.room_placeholder).into(imageView);
        dialog.setContentView(imageView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.show();
    }

    /**
     * Keeps a progress report whose own request failed (a course or chapter opened or completed,
     * a paragraph's stars) in the database; the main screen sends the kept reports in one batch
     * (MainPresenter.loadAllBySyncData) and clears them once the server has them.
     */
    public static void syncCourseData(boolean isLearned, String studentId, String courseId, String chapterId,
                                      String type, String star, String tag) {
        CourseSyncDataBean bean = new CourseSyncDataBean(studentId, courseId, chapterId, tag, type, System.currentTimeMillis(), star, isLearned);
        ThreadUtils.doOnIOThread(() -> GreenDaoManager.getInstance().getDaoSession().getCourseSyncDataBeanDao().insert(bean));
    }
}
