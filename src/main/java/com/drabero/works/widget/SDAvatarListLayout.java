package com.drabero.works.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of three overlapping round avatars (of the users who liked a work). The avatars start
 * hidden; the listener shows and fills the ones it needs each time it is set.
 */
public class SDAvatarListLayout extends FrameLayout {

    private static final int AVATAR_COUNT = 3;

    private final List<SDCircleImageView> mAvatars = new ArrayList<>();
    private int mAvatarSize;
    private int mStep;

    public SDAvatarListLayout(Context context) {
        this(context, null);
    }

    public SDAvatarListLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDAvatarListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAvatarSize = dp(20);
        // Each avatar covers a third of the one before it.
        mStep = mAvatarSize * 2 / 3;
        for (int i = 0; i < AVATAR_COUNT; i++) {
            SDCircleImageView avatar = new SDCircleImageView(context);
            LayoutParams lp = new LayoutParams(mAvatarSize, mAvatarSize);
            lp.leftMargin = mStep * i;
            avatar.setLayoutParams(lp);
            avatar.setVisibility(View.GONE);
            addView(avatar);
            mAvatars.add(avatar);
        }
    }

    /**
     * Hides all three avatars, then hands them (left to right) to the listener to fill.
     */
    public void setAvatarListListener(ShowAvatarListener listener) {
        for (SDCircleImageView avatar : mAvatars) {
            avatar.setImageDrawable(null);
            avatar.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.showImageView(mAvatars);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps the three avatar slots even while some are hidden, so the row keeps its width.
        int width = resolveSize(mStep * (AVATAR_COUNT - 1) + mAvatarSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mAvatarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface ShowAvatarListener {
        void showImageView(List<SDCircleImageView> avatars);
    }
}
