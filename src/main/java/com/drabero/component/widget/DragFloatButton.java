/*
 * ImageView that the user can drag around inside its parent and still tap. onMeasure and each
 * ACTION_DOWN record the view and parent sizes. A move beyond 10 px re-lays the view at a position
 * clamped to the parent with layout(). On release, performClick runs only if no drag happened.
 */
package com.drabero.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class DragFloatButton extends ImageView {

    /**
     * Parent bounds used for clamping, refreshed on every down so a resized parent is respected.
     */
    private int parentHeight;
    private int parentWidth;

    private Context mContext;

    private int width;
    private int height;

    /**
     * Touch point within the view at the down event. getX is relative to the view, and layout()
     * moves the view under the finger, so each move's offset is measured from the view's new
     * position.
     */
    private float downX;
    private float downY;
    private float mXDistance;
    private float mYDistance;
    /**
     * Reset on each down and set on the first move past 10 px; callers can read it through
     * isDrag() after the gesture.
     */
    private boolean isDrag = false;

    public DragFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public boolean isDrag() {
        return isDrag;
    }

    /**
     * 获取自身及父View的宽、高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            parentHeight = parent.getHeight();
            parentWidth = parent.getWidth();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called first so pressed state still updates; its return value is ignored. On release it
        // gets a cancel instead, so the click below is the only one.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(event);
        }
        // A disabled button consumes nothing, though the base handler above has already run.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    if (getParent() != null) {
                        ViewGroup parent = (ViewGroup) getParent();
                        parentHeight = parent.getHeight();
                        parentWidth = parent.getWidth();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mXDistance = event.getX() - downX;
                    mYDistance = event.getY() - downY;
                    // Movement of up to 10 px on both axes counts as a tap, so small jitter
                    // neither moves the view nor stops the click.
                    if (Math.abs(mXDistance) > 10 || Math.abs(mYDistance) > 10) {
                        isDrag = true;
                        // Clamp example: with parent width 1000 and view width 100, a computed
                        // left of 950 becomes 900, with right at 1000.
                        int l = (int) (this.getLeft() + mXDistance);
                        int r = l + width;
                        int t = (int) (this.getTop() + mYDistance);
                        int b = t + height;
                        // Clamp to the parent's bounds and keep the view's size. Bounds are read
                        // from the parent on each down.
                        if (l < 0) {
                            l = 0;
                            r = 0 + width;
                        } else if (r > parentWidth) {
                            l = parentWidth - width;
                            r = parentWidth;
                        }
                        if (t < 0) {
                            t = 0;
                            b = 0 + height;
                        } else if (b > parentHeight) {
                            t = parentHeight - height;
                            b = parentHeight;
                        }
                        this.layout(l, t, r, b);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Returning false after a drag skips performClick, so a drag never produces a
                    // click.
                    if (isDrag)
                        return false;
                    else performClick();
                    break;
            }
            return true;
        }
        return false;
    }

}
