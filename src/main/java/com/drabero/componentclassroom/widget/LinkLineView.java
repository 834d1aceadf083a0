/*
 * Runs a matching game over two vertical columns of pictures built from two bean lists. setData
 * resets the state and refills both columns. A tap on a left picture sets mSelectedLeft, and a
 * following tap on a right picture checks the pair with isPair; a match is recorded in mLinks, and
 * the result listener hears right, wrong or end. dispatchDraw paints an orange line for each
 * recorded link, and showTipHand moves a hand picture over the next picture to tap. Both listeners
 * are optional and are checked for null before each call.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The line-matching game: a column of left pictures and a column of right pictures. A tap on a
 * left picture selects it, a tap on a right picture then links the two: a pair whose left item
 * names the right one (its pairId is the right item's id, or both have the same id when there is
 * no pairId) stays linked with a line and counts as right, any other link is wrong and undone.
 * When every left picture is linked the game ends.
 */
public class LinkLineView extends FrameLayout {

    /**
     * Called for every accepted tap on a left picture, and for a right tap that completes a
     * selection, before the result is known.
     */
    public interface ImageClickLister {
        void selectClick();
    }

    /**
     * Receives the game's outcomes; leftTipShow gets the sound of the left picture that was just
     * selected.
     */
    public interface LinkeResultLister {
        void linkeResultRight();

        void linkeResultWrong();

        void linkeResultEnd();

        void leftTipShow(String path);
    }

    private final LinearLayout mLeftColumn;
    private final LinearLayout mRightColumn;
    private final ImageView mHand;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<LikeWhatBean> mLeft = new ArrayList<>();
    private final List<LikeWhatBean> mRight = new ArrayList<>();
    /**
     * Each entry is {left index, right index} of a correct link. The indexes point into mLeft and
     * mRight and match the child positions in the two columns, because fill builds the columns in
     * list order.
     */
    private final List<int[]> mLinks = new ArrayList<>();
    /**
     * -1 means no left picture is waiting for its partner.
     */
    private int mSelectedLeft = -1;
    /**
     * Cleared once all left pictures are linked, which blocks further taps until setIsEnable turns
     * it back on; setData does not reset it.
     */
    private boolean mEnable = true;
    private ImageClickLister mImageClickLister;
    private LinkeResultLister mResultLister;

    public LinkLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.parseColor("#FF8A00"));
        mPaint.setStrokeWidth(8f);
        mLeftColumn = column(Gravity.START);
        mRightColumn = column(Gravity.END);
        mHand = new ImageView(context);
        mHand.setImageResource(R.drawable.room_icon_hand);
        mHand.setVisibility(GONE);
        // Added last, so the hand draws above both columns; it stays hidden until showTipHand
        // finds a target.
        addView(mHand, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each column is as tall as this view and is pinned to the start or end edge by its gravity,
     * so the two columns sit on opposite sides and the lines cross the gap between them.
     */
    private LinearLayout column(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity);
        addView(column, params);
        return column;
    }

    /**
     * Copies both lists, so later changes to the caller's lists do not affect the game, then drops
     * all links and the selection before rebuilding the pictures.
     */
    public void setData(List<LikeWhatBean> left, List<LikeWhatBean> right) {
        mLeft.clear();
        mLeft.addAll(left);
        mRight.clear();
        mRight.addAll(right);
        mLinks.clear();
        mSelectedLeft = -1;
        fill(mLeftColumn, mLeft, true);
        fill(mRightColumn, mRight, false);
        invalidate();
    }

    private void fill(LinearLayout column, List<LikeWhatBean> items, boolean left) {
        column.removeAllViews();
        // Each picture is a dp_60 square with a quarter of that size above and below it. At 60 px
        // that is 15 px top and bottom, so neighbours are 30 px apart.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_60);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the loop index, so each click listener reports the position of its
            // own picture.
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setContentDescription(items.get(i).getTitle());
            Glide.with(image).load(CoursePlayerUtil.getPath() + items.get(i).getImage())
                    .placeholder(R.drawable.room_placeholder).into(image);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, size / 4, 0, size / 4);
            image.setOnClickListener(v -> {
                if (left) {
                    onLeftClick(index);
                } else {
                    onRightClick(index);
                }
            });
            column.addView(image, params);
        }
    }

    public void setIsEnable(boolean enable) {
        mEnable = enable;
    }

    private boolean linkedLeft(int left) {
        for (int[] link : mLinks) {
            if (link[0] == left) {
                return true;
            }
        }
        return false;
    }

    private boolean linkedRight(int right) {
        for (int[] link : mLinks) {
            if (link[1] == right) {
                return true;
            }
        }
        return false;
    }

    private void onLeftClick(int index) {
        // A left picture that is already linked cannot be selected again. Selecting a different
        // unlinked one replaces the current selection.
        if (!mEnable || linkedLeft(index)) {
            return;
        }
        mSelectedLeft = index;
        // Only the chosen child is marked selected, which clears the mark from any earlier choice.
        for (int i = 0; i < mLeftColumn.getChildCount(); i++) {
            mLeftColumn.getChildAt(i).setSelected(i == index);
        }
        mHand.setVisibility(GONE);
        if (mImageClickLister != null) {
            mImageClickLister.selectClick();
        }
        if (mResultLister != null) {
            mResultLister.leftTipShow(mLeft.get(index).getSound());
        }
    }

    private void onRightClick(int index) {
        // A right tap only counts when a left picture is waiting and the right picture is still
        // free, so each right picture takes part in at most one link.
        if (!mEnable || mSelectedLeft < 0 || linkedRight(index)) {
            return;
        }
        int left = mSelectedLeft;
        // The selection is dropped before the pair is checked, so after a wrong match the player
        // has to tap a left picture again.
        mSelectedLeft = -1;
        mLeftColumn.getChildAt(left).setSelected(false);
        mHand.setVisibility(GONE);
        if (mImageClickLister != null) {
            mImageClickLister.selectClick();
        }
        if (!isPair(mLeft.get(left), mRight.get(index))) {
            if (mResultLister != null) {
                mResultLister.linkeResultWrong();
            }
            return;
        }
        mLinks.add(new int[]{left, index});
        invalidate();
        if (mResultLister != null) {
            mResultLister.linkeResultRight();
            // When the number of links reaches the number of left pictures (for example 4 of 4),
            // taps are locked and the end is reported right after the last right result.
            if (mLinks.size() == mLeft.size()) {
                mEnable = false;
                mResultLister.linkeResultEnd();
            }
        }
    }

    /**
     * When the left item has a pairId, only that id counts: pairId b matches a right item with id
     * b, whatever the left item's own id is. Without a pairId, both ids must be equal and
     * non-empty, so two items with no id never match.
     */
    static boolean isPair(LikeWhatBean left, LikeWhatBean right) {
        if (!TextUtils.isEmpty(left.getPairId())) {
            return left.getPairId().equals(right.getId());
        }
        return !TextUtils.isEmpty(left.getId()) && left.getId().equals(right.getId());
    }

    /**
     * Shows the hand: on the first left picture not linked yet ({@code left}), or on the right
     * picture that the selected left one belongs with.
     */
    public void showTipHand(boolean left, String path) {
        View target = null;
        if (left) {
            // Stops at the first free left picture, in column order.
            for (int i = 0; i < mLeft.size() && target == null; i++) {
                if (!linkedLeft(i)) {
                    target = mLeftColumn.getChildAt(i);
                }
            }
        } else if (mSelectedLeft >= 0) {
            for (int i = 0; i < mRight.size() && target == null; i++) {
                if (!linkedRight(i) && isPair(mLeft.get(mSelectedLeft), mRight.get(i))) {
                    target = mRightColumn.getChildAt(i);
                }
            }
        }
        if (target == null) {
            mHand.setVisibility(GONE);
            return;
        }
        // A child's position is relative to its column, so the column's offset is added to get
        // coordinates in this view. This puts the hand's top-left corner at the picture's centre.
        View column = (View) target.getParent();
        mHand.setTranslationX(column.getLeft() + target.getLeft() + target.getWidth() / 2f);
        mHand.setTranslationY(column.getTop() + target.getTop() + target.getHeight() / 2f);
        mHand.setVisibility(VISIBLE);
    }

    public void setImageClickLister(ImageClickLister lister) {
        mImageClickLister = lister;
    }

    public void setLinkeResultLister(LinkeResultLister lister) {
        mResultLister = lister;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the lines lie over the pictures.
        super.dispatchDraw(canvas);
        for (int[] link : mLinks) {
            View from = mLeftColumn.getChildAt(link[0]);
            View to = mRightColumn.getChildAt(link[1]);
            // A link whose picture is not present in its column is skipped instead of failing.
            if (from == null || to == null) {
                continue;
            }
            // Each line runs from the right edge of the left picture to the left edge of the right
            // picture, both at their vertical centres, with the column offsets added.
            canvas.drawLine(mLeftColumn.getLeft() + from.getRight(), mLeftColumn.getTop() + (from.getTop() + from.getBottom()) / 2f,
                    mRightColumn.getLeft() + to.getLeft(), mRightColumn.getTop() + (to.getTop() + to.getBottom()) / 2f, mPaint);
        }
    }
}
