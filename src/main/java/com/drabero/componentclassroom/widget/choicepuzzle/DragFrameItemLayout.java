/*
 * Wraps one draggable answer image for the choice puzzle. setItemImageView sizes the image to 62
 * dp square, loads it with Glide, retries with a second URL on failure, and starts a platform drag
 * on touch down. The dragged view is the drag's local state, which is how ChoicePuzzleView's drop
 * handler finds the image in its map.
 */
package com.drabero.componentclassroom.widget.choicepuzzle;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.util.CourseRealDownUtils;

public class DragFrameItemLayout extends FrameLayout {
    private Context mContext;
    private View root;

    public DragFrameItemLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DragFrameItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DragFrameItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Every constructor inflates the item layout into this frame.
     */
    void initView(Context context){
        mContext = context;
        root = LayoutInflater.from(mContext).inflate(R.layout.room_choice_drag_item,this,true);
    }

    /**
     * Adds the given image as a child, so it can be called once per image; a view that already has
     * a parent cannot be added again.
     */
    public void setItemImageView(ImageView mCollectionImageView, String path , String url,Double ratio, double w, double h, float scale) {
        try {
            int dip2px = dip2px(62f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = dip2px;
            layoutParams.height = dip2px;
            mCollectionImageView.setLayoutParams(layoutParams);
            Glide.with(mContext).load(path + url).fitCenter().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setImageView(TextUtils.isEmpty(CourseRealDownUtils.getRealUrl(url))?path + url : CourseRealDownUtils.getRealUrl(url), mCollectionImageView);
                        }
                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(mCollectionImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCollectionImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN starts the drag, so no long press is needed. The touched view
                // is both the shadow source and the local state; other actions return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData clipData = ClipData.newPlainText("puzzle_item", "");

                    View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);

                    view.startDrag(clipData, dragShadowBuilder, view, View.DRAG_FLAG_OPAQUE );
                    // 触觉反馈
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    return true;
                }
                return false;
            }
        });
        addView(mCollectionImageView);
    }

    public void setImageView(String realUrl, ImageView mCollectionImageView) {
        Glide.with(mContext).load(realUrl).fitCenter().into(mCollectionImageView);
    }

    /**
     * Converts using the system display density, rounding to nearest. Example: density 3 gives 62
     * × 3 + 0.5 = 186.5, which truncates to 186.
     */
    public static int dip2px(float dpValue) {
        Resources resources = Resources.getSystem();
        float scale = resources.getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
