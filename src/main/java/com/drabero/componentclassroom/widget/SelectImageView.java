/*
 * Tests a tap against a list of rectangular zones and marks the first one that contains it.
 * clickImage scales each zone to view pixels with toView, stores the hit rectangle and whether the
 * zone is a right answer, optionally plays a right or wrong sound, and calls back. onDraw then
 * rings the stored rectangle with an oval. dimiss and setShowOtherHotspot clear the mark.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.drabero.component.util.FileUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.RectBean;
import com.drabero.componentclassroom.model.bean.TvShowVideoScriptBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;

import java.util.List;

/**
 * The hot zones of a TV show question over the video: a tap inside a zone marks it (green when it
 * is a right answer, red when not) and reports whether it was right; a tap outside every zone is
 * ignored. Zones are in the course design's units (the view is 375 wide).
 */
public class SelectImageView extends AppCompatImageView {

    public interface HotspotClickResultCallBack {
        void hotspotClickResult(boolean isTrue);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final MediaPlayerManager mPlayerManager = new MediaPlayerManager();
    private HotspotClickResultCallBack mCallBack;
    private boolean mNeedTipSound;
    /**
     * The zone last hit, in view pixels; null means nothing is drawn.
     */
    private RectF mMarked;
    private boolean mMarkedRight;

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8f);
    }

    public void setHotspotClickResultCallBack(HotspotClickResultCallBack callBack) {
        mCallBack = callBack;
    }

    public void setNeedTipSound(boolean needTipSound) {
        mNeedTipSound = needTipSound;
    }

    public void clickImage(TvShowVideoScriptBean script, float x, float y, List<ZonesBean> zones) {
        // Taps are dropped while the view is disabled. x and y must already be in this view's
        // pixels, because they are compared with the scaled zones.
        if (!isEnabled() || zones == null) {
            return;
        }
        // Zones are tried in list order and the first hit wins, so where zones overlap the earlier
        // one decides the answer.
        for (ZonesBean zone : zones) {
            RectF rect = toView(zone.getRect());
            if (rect != null && rect.contains(x, y)) {
                mMarked = rect;
                mMarkedRight = zone.isResult();
                setVisibility(VISIBLE);
                invalidate();
                if (mNeedTipSound) {
                    mPlayerManager.play(getContext(), FileUtil.getRawPath(getContext()) + (mMarkedRight ? R.raw.retry_true : R.raw.retry_false));
                }
                if (mCallBack != null) {
                    mCallBack.hotspotClickResult(mMarkedRight);
                }
                return;
            }
        }
    }

    private RectF toView(RectBean rect) {
        // A zone without a rectangle cannot be hit, and neither can any zone before the view has a
        // width.
        if (rect == null || getWidth() == 0) {
            return null;
        }
        // Design units are scaled by the width alone on both axes. On a 750-pixel view the scale
        // is 2, so a zone at 10,20 of size 30 by 40 becomes the rectangle from 20,40 to 80,120.
        float scale = getWidth() / 375f;
        return new RectF((float) rect.getX() * scale, (float) rect.getY() * scale,
                (float) (rect.getX() + rect.getW()) * scale, (float) (rect.getY() + rect.getH()) * scale);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Clears the mark. */
    public void dimiss() {
        mMarked = null;
        invalidate();
    }

    public void setViewGone() {
        setVisibility(GONE);
    }

    /** Clears the mark so the other zones can be tapped again. */
    public void setShowOtherHotspot() {
        dimiss();
        setEnabled(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMarked != null) {
            mPaint.setColor(mMarkedRight ? Color.parseColor("#3CB371") : Color.parseColor("#E53935"));
            // drawOval fits the ring inside the rectangle; with a stroke of 8, half of the line
            // falls outside the rectangle's edges.
            canvas.drawOval(mMarked, mPaint);
        }
    }
}
