/*
 * Provides a horizontally scrolling menu of square, circle, arc and heart crop buttons. onMeasure
 * spreads the buttons across the available width using left margins. A click closes the previously
 * selected button with an animation and records the clicked one as pending. When that close
 * animation reports back through onAnimFinish, the pending button opens and becomes the selection.
 * Clicks stay blocked from the tap until the pending button reports its own animation finished.
 * Each click also scrolls so that buttons in the right half become visible.
 */
package com.drabero.componentclassroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.drabero.componentclassroom.R;

public class CropActionLayout extends HorizontalScrollView implements View.OnClickListener,
        CropActionView.OnAnimatorFinishedListener, CropActionView.OnAnimatorUpdateListener {

    /**
     * 菜单子项个数
     */
    private int mChildCount = 5;

    /**
     * 正方形菜单
     */
    private CropActionView mSquareBtn;
    /**
     * 圆形菜单
     */
    private CropActionView mCircleBtn;
    /**
     * 弧形菜单
     */
    private CropActionView mArcBtn;
    /**
     * 心形菜单
     */
    private CropActionView mHeartBtn;

    private OnMenuClickListener mOnMenuClickListener;

    /**
     * 记录上一次按下的菜单
     */
    private CropActionView mLastMenu;

    /**
     * 将要按下的菜单
     */
    private CropActionView mPendingMenu;

    private boolean mClickable = true;// 是否可以点击事件，有布局动画时不可以

    public CropActionLayout(Context context) {
        this(context, null);
    }

    public CropActionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropActionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initListeners();
    }

    /**
     * The four-argument View constructor exists only from API level 21, hence the lint
     * suppression.
     */
    @SuppressLint("NewApi")
    public CropActionLayout(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
        initView(context);
        initListeners();
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the menu row as the scroll view's single child,
        // which onMeasure and setSelected read.
        View view = LayoutInflater.from(context).inflate(R.layout.room_layout_crop_menu, this);
        mSquareBtn = (CropActionView) view.findViewById(R.id.crop_menu_squares);
        mCircleBtn = (CropActionView) view.findViewById(R.id.crop_menu_circle);
        mArcBtn = (CropActionView) view.findViewById(R.id.crop_menu_arc);
        mHeartBtn = (CropActionView) view.findViewById(R.id.crop_menu_heart);
        // Square is the initial selection, so the first tap on another shape closes the square.
        mLastMenu = mSquareBtn;
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    private void initListeners() {
        mSquareBtn.setOnClickListener(this);
        mCircleBtn.setOnClickListener(this);
        mArcBtn.setOnClickListener(this);
        mHeartBtn.setOnClickListener(this);
        // All four buttons report both open and close animation ends to the same onAnimFinish,
        // which tells them apart by identity.
        mSquareBtn.setOnOpenAnimatorFinishedListener(this);
        mCircleBtn.setOnOpenAnimatorFinishedListener(this);
        mArcBtn.setOnOpenAnimatorFinishedListener(this);
        mHeartBtn.setOnOpenAnimatorFinishedListener(this);
        mSquareBtn.setOnCloseAnimatorFinishedListener(this);
        mCircleBtn.setOnCloseAnimatorFinishedListener(this);
        mArcBtn.setOnCloseAnimatorFinishedListener(this);
        mHeartBtn.setOnCloseAnimatorFinishedListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The layout's root must be a LinearLayout, because its children's margins are cast to
        // LinearLayout.LayoutParams.
        LinearLayout child = (LinearLayout)getChildAt(0);
        measureChild(child, widthMeasureSpec, heightMeasureSpec);// 计算子控件的大小

        int widthSpace = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = child.getChildCount();
        if (mChildCount > childCount)
            mChildCount = childCount;

        int childWidths = 0;
        for (int i = 0; i < mChildCount; i++) {
            View childView = child.getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            childWidths += childView.getMeasuredWidth();
        }

        // The gap is the leftover width shared between the mChildCount - 1 spaces. For example, a
        // width of 1080 and five 150-pixel children give (1080 − 750) / 4 = 82. This needs at
        // least two children, and the gap goes negative when the children are wider than the
        // space.
        int offset = (widthSpace - childWidths) / (mChildCount - 1);
        for (int i = 0; i < child.getChildCount(); i++) {
            View childView = child.getChildAt(i);
            // The first child keeps its margin; every later child, including any beyond
            // mChildCount, gets the computed gap.
            if (i > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)childView
                        .getLayoutParams();
                params.leftMargin = offset;
                childView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch follows the same rules. A tap on the selected button, or any tap during an
        // animation, is ignored. Buttons starting past half the width scroll the view by half its
        // width; others scroll it back to the start. Then clicks are locked, the last menu closes,
        // the pending menu is recorded and the listener is told.
        if (id == R.id.crop_menu_squares) {
                if (mSquareBtn.getSelected())
                    return;
                if (!mClickable)
                    return;
                if (mSquareBtn.getLeft() > getWidth() / 2) {
                    scrollTo(getWidth() / 2, 0);
                } else {
                    scrollTo(0, 0);
                }
                mClickable = false;
                mLastMenu.closeWithAnim();
                mPendingMenu = mSquareBtn;
                if (mOnMenuClickListener != null)
                    mOnMenuClickListener.onSquareClick();
        } else if (id == R.id.crop_menu_circle) {
                if (mCircleBtn.getSelected())
                    return;
                if (!mClickable)
                    return;
                if (mCircleBtn.getLeft() > getWidth() / 2) {
                    scrollTo(getWidth() / 2, 0);
                } else {
                    scrollTo(0, 0);
                }
                mClickable = false;
                mLastMenu.closeWithAnim();
                mPendingMenu = mCircleBtn;
                if (mOnMenuClickListener != null)
                    mOnMenuClickListener.onCircleClick();
        } else if (id == R.id.crop_menu_arc) {
                if (mArcBtn.getSelected())
                    return;
                if (!mClickable)
                    return;
                if (mArcBtn.getLeft() > getWidth() / 2) {
                    scrollTo(getWidth() / 2, 0);
                } else {
                    scrollTo(0, 0);
                }
                mClickable = false;
                mLastMenu.closeWithAnim();
                mPendingMenu = mArcBtn;
                if (mOnMenuClickListener != null)
                    mOnMenuClickListener.onArcClick();
        } else if (id == R.id.crop_menu_heart) {
                if (mHeartBtn.getSelected())
                    return;
                if (!mClickable)
                    return;
                if (mHeartBtn.getLeft() > getWidth() / 2) {
                    scrollTo(getWidth() / 2, 0);
                } else {
                    scrollTo(0, 0);
                }
                mClickable = false;
                mLastMenu.closeWithAnim();
                mPendingMenu = mHeartBtn;
                if (mOnMenuClickListener != null)
                    mOnMenuClickListener.onHeartClick();
        }
    }

    /**
     * 选底部菜单的其中一项
     *
     * @param index
     *            子项下标
     */
    public void setSelected(int index) {
        // An out-of-range index is ignored. Otherwise the child is tapped in code, so the same
        // click rules and animations apply.
        ViewGroup mViewGroup = (ViewGroup)getChildAt(0);
        if (index < 0 || index >= mViewGroup.getChildCount())
            return;
        View child = mViewGroup.getChildAt(index);
        FrameActionView mActionView = (FrameActionView)child;
        mActionView.performClick();
    }

    @Override
    public void onAnimFinish(CropActionView who) {
        // When the current selection reports a finished animation, the pending button opens and
        // becomes the selection. When the pending one reports, clicks are allowed again.
        if (who == mLastMenu) {
            mPendingMenu.openWithAnim();
            mLastMenu = mPendingMenu;
        }
        if (who == mPendingMenu)
            mClickable = true;
        if (who == mHeartBtn) {
            // The heart scrolls to half the width and the square back to the start after a 30 ms
            // delay, so the end buttons stay in view once animations settle.
            mHeartBtn.postDelayed(() -> scrollTo(getWidth() / 2, 0), 30);
        }
        if (who == mSquareBtn) {
            mSquareBtn.postDelayed(() -> scrollTo(0, 0), 30);
        }
    }

    @Override
    public void onAnimUpdate(CropActionView view) {
        // While the heart animates, the view stays scrolled to half its width.
        if (view == mHeartBtn)
            scrollTo(getWidth() / 2, 0);
    }

    /**
     * 底部菜单的点击事件接口，包括：正方形、圆形、弧形、心形菜单
     */
    public interface OnMenuClickListener {
        /**
         * Each callback fires from onClick, after the previous menu has started closing and before
         * the new one opens.
         */
        public void onSquareClick();
        public void onCircleClick();
        public void onArcClick();
        public void onHeartClick();
    }

    /**
     * 底部菜单的点击事件
     *
     * @param onMenuClickListener
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        // A null listener is allowed; clicks then still animate and scroll.
        mOnMenuClickListener = onMenuClickListener;
    }

}
