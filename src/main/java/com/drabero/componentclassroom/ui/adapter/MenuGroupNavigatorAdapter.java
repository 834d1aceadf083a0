/*
 * Feeds a pager tab strip with one text title per group and a small rounded indicator. Each
 * title's text is that group's groupName. setData copies the groups into mDataList and notifies.
 * getTitleView builds a title whose tag is its index and reports taps through
 * OnTitleClickListener. postAddTitileView then sets the margins so the titles sit centred within
 * the screen width, minus 25dp each side, with 40dp gaps between them. The inner title view flips
 * its colour between gray and black as the pager reports enter and leave progress.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;

import com.drabero.component.util.UIUtils;
import com.drabero.componentclassroom.module.compose.BaseGroup;
import com.drabero.componentclassroom.widget.SimplePagerTitleView;
import com.drabero.componentclassroom.widget.crop.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class MenuGroupNavigatorAdapter<T extends BaseGroup> extends CommonNavigatorAdapter {

    private List<T> mDataList;

    @Override
    public int getCount() {
        // A null list counts as empty until setData is first called.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorFlipPagerTitleView pagerTitleView = new ColorFlipPagerTitleView(context);
        pagerTitleView.setText(mDataList.get(index).groupName);
        pagerTitleView.setNormalColor(Color.GRAY);
        pagerTitleView.setSelectedColor(Color.BLACK);
        // The index is stored as the tag so the click lambda reads it back from the view itself.
        pagerTitleView.setTag(index);
        pagerTitleView.setTextSize(Dimension.SP, 14);
        pagerTitleView.setOnClickListener(v -> {
            final int index1 = (int) v.getTag();
            // The bounds check drops taps whose index no longer fits after setData shrank the
            // list.
            if (index1 >= 0 && index1 < mDataList.size()) {
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onTitleClick(v, index1);
                }
            }
        });
        Log.e("TAG", "getTitleView: "+(pagerTitleView instanceof IPagerTitleView) );
        return pagerTitleView;
    }

    @Override
    public void postAddTitileView(Context context, View currentView, int position) {
        // Leftover width = screen width − 2×25dp − total text width − 40dp × (count − 1). The
        // first title gets half of it as its left margin and every other title gets 40dp.
        int count = getCount();
        float titleNum = 0;

        for (int i = 0; i < count; i++) {
            // Every name is measured with the current view's paint, which works because all titles
            // share the same 14sp size.
            TextPaint textPaint = ((ColorFlipPagerTitleView)currentView).getPaint();
            final String groupName = mDataList.get(i).groupName;
            final float dataWidth = textPaint.measureText(groupName);
            titleNum = titleNum + dataWidth;
        }
        // Example at 3px per dp on a 1080px screen with 3 titles totalling 300px: 1080 − 150 − 300
        // − 240 = 390, so the first left margin is 195px.
        float tran = UIUtils.getScreenWidth(context) - UIUtils.dip2px(context,25)*2 - titleNum - UIUtils.dip2px(context,40)*(getCount() - 1);
        // Titles wider than the space would give a negative value; clamping to 0 keeps the first
        // margin from going negative.
        tran = tran>0 ? tran : 0;

        if (position !=0){
            // The cast requires the title to sit in a LinearLayout.
            LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)  currentView.getLayoutParams();
            params.leftMargin = UIUtils.dip2px(context,40);
        }else {
            LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)  currentView.getLayoutParams();
            params.leftMargin =(int)( tran/2);
        }
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineHeight(UIUtils.dip2px(context, 4));
        indicator.setLineWidth(UIUtils.dip2px(context, 4));
        indicator.setRoundRadius(UIUtils.dip2px(context, 2));
        // The indicator's start edge accelerates and its end edge decelerates while it moves
        // between titles.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.BLACK);

        return indicator;
    }

    public void setData(List<T>  list){
        // The list is created lazily and then refilled in place; the argument must not be null.
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnTitleClickListener {
        void onTitleClick(View view, int position);
    }

    private OnTitleClickListener mOnTitleClickListener;

    /**
     * lambda表达式：只能处理接口为单一的方法实现
     * @param onTitleClickListener
     */
    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        // Passing null stops title taps from being reported.
        this.mOnTitleClickListener = onTitleClickListener;
    }

    private class ColorFlipPagerTitleView extends SimplePagerTitleView implements IPagerTitleView {

        /**
         * Share of a swipe at which a title flips colour, 0.5 by default.
         */
        private float mChangePercent = 0.5f;

        public ColorFlipPagerTitleView(Context context) {
            super(context);
        }

        /**
         * Selection callbacks change nothing; colours follow only onLeave and onEnter.
         */
        @Override
        public void onSelected(int index, int totalCount) {

        }

        @Override
        public void onDeselected(int index, int totalCount) {

        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            // At 0.6 with the default threshold, the leaving title turns gray and the entering
            // one, also at 0.6, turns black. At 0.4 the leaving title stays black and the entering
            // one stays gray.
            if (leavePercent >= mChangePercent) {
                setTextColor(mNormalColor);
            } else {
                setTextColor(mSelectedColor);
            }
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            if (enterPercent >= mChangePercent) {
                setTextColor(mSelectedColor);
            } else {
                setTextColor(mNormalColor);
            }
        }

        public float getChangePercent() {
            return mChangePercent;
        }

        public void setChangePercent(float changePercent) {
            // Lower values flip earlier in a swipe; at 0.3 the entering title turns black at 30%.
            this.mChangePercent = changePercent;
        }
    }
}
