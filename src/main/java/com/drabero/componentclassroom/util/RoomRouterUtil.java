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
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.ui.activity.LittlePainterActivity;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The classroom's shared jumps and the fallback report of a student's progress.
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
     * Sends a progress report whose own request failed (a course or chapter opened or completed,
     * a paragraph's stars) once more, as one record of what happened.
     */
    public static void syncCourseData(boolean isLearned, String studentId, String courseId, String chapterId,
                                      String type, String star, String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("learned", isLearned);
        params.put("studentId", studentId);
        params.put("courseId", courseId);
        params.put("chapterId", chapterId);
        params.put("type", type);
        params.put("star", star);
        params.put("tag", tag);
        RxNet.getInstance().post("ts/v2/teaching/student/course/sync", params, JSONObject.class, new DefaultCallBack<JSONObject>() {
            @Override
            public void success(JSONObject result) {
            }

            @Override
            public void failed(String code, String msg) {
                LoggerUtil.e("sync " + type + " failed: " + msg);
            }
        });
    }
}
