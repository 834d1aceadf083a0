/*
 * Lays out children in rows that wrap like text, with set horizontal and vertical gaps. onMeasure
 * measures every child and picks the container width. It then splits the children into WarpLine
 * rows, each tracking its summed width and tallest child, and stores them in mWarpLineGroup.
 * onLayout places each row from that list, so it relies on onMeasure having run first. Settings
 * live in a Type read from XML attributes, and gravity or the fill flag (isFull) decide how a
 * row's leftover width is used.
 */
package com.drabero.componentclassroom.widget.choicepuzzle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.drabero.componentclassroom.R;

import java.util.ArrayList;
import java.util.List;

public class DragLinearLayout extends ViewGroup {

    /**
     * Rebuilt from scratch on each onMeasure; onLayout reads it without recomputing anything.
     */
    public List<WarpLine> mWarpLineGroup;
    private Type mType;

    public DragLinearLayout(Context context) {
        this(context,null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DragLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        mType=new Type(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //当前控件的上级父类传过来的模式
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);

        //子view的数量
        int childCount=getChildCount();
        // 测量每一个子view
        measureChildren(widthMeasureSpec,heightMeasureSpec);

        // Width of all children in one row: their widths, plus one gap between each pair, plus
        // horizontal padding. E.g. three 100px children, gap 10 and padding 0 give 320.
        int allContentWidth=0;
        switch (widthMode){
            case MeasureSpec.EXACTLY:
                //当前控件父类确切指定了控件的宽度
                break;
            case MeasureSpec.AT_MOST:
                //得到当前容器父类分配的最大连续宽度, 根据所有子view的总宽度决定，不超过父类的最大宽度
                for (int i = 0; i < childCount; i++) {
                    if (i!=0){
                        allContentWidth+=mType.horizontal_Space;
                    }
                    allContentWidth+=getChildAt(i).getMeasuredWidth();
                }
                allContentWidth+=getPaddingLeft()+getPaddingRight();
                // AT_MOST caps that total at the parent's limit; the rows below are then wrapped
                // against the resulting width.
                if (allContentWidth<=widthSize){
                    widthSize=allContentWidth;
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                for (int i = 0; i < childCount; i++) {
                    if (i!=0){
                        allContentWidth+=mType.horizontal_Space;
                    }
                    allContentWidth+=getChildAt(i).getMeasuredWidth();
                }
                allContentWidth+=getPaddingLeft()+getPaddingRight();
                // UNSPECIFIED takes the single-row total as is, so the wrapping below keeps every
                // child on one line.
                widthSize=allContentWidth;
                break;
        }

        WarpLine warpLine=new WarpLine();
        mWarpLineGroup=new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            //如果此控件的宽度因为加上space以后分配到下一行的话，那么就是换行
            if (warpLine.lineWidth+getChildAt(i).getMeasuredWidth()+mType.horizontal_Space>widthSize){
                // A child too wide for even an empty row gets a row to itself, and a fresh empty
                // row follows it.
                if (warpLine.lineView.size()==0){
                    warpLine.addView(getChildAt(i));
                    mWarpLineGroup.add(warpLine);
                    warpLine=new WarpLine();
                    //换新行
                }else {
                    //换新行
                    mWarpLineGroup.add(warpLine);
                    warpLine=new WarpLine();
                    warpLine.addView(getChildAt(i));
                }
            }else{
                warpLine.addView(getChildAt(i));
            }
        }

        // Appends the last, partly filled row; an empty trailing row, as left after an oversized
        // child, is not added.
        if (warpLine.lineView.size()>0&&!mWarpLineGroup.contains(warpLine)){
            mWarpLineGroup.add(warpLine);
        }

        // Height is vertical padding plus each row's tallest child plus one vertical gap between
        // consecutive rows.
        int allContentHeight=0;
        allContentHeight+=getPaddingTop()+getPaddingBottom();

        for (int i = 0; i < mWarpLineGroup.size(); i++) {
            if (i!=0){
                allContentHeight+=mType.vertical_Space;
            }
            allContentHeight+=mWarpLineGroup.get(i).height;
        }

        switch (heightMode){
            case MeasureSpec.EXACTLY:
                //当前控件父类明确传递了高度
                break;
            case MeasureSpec.AT_MOST:
                //根据所有行的总高度决定，不超过父类分配的最大高度
                if (allContentHeight<=heightSize){
                    heightSize=allContentHeight;
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize=allContentHeight;
                break;
        }


        setMeasuredDimension(widthSize,heightSize);
    }

    /**
     * left, top, right, bottom: 自定义viewgroup 上下左右的位置
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rows are stacked from the top padding; children in a row share the row's top, so shorter
        // children are top-aligned.
        int lastTop=getPaddingTop();
        for (int i = 0; i < mWarpLineGroup.size(); i++) {
            int lastleft=getPaddingLeft();
            WarpLine warpLine=mWarpLineGroup.get(i);
            // WarpLine.lineWidth already includes both paddings, so this is the free space between
            // the row's content and the right padding, e.g. width 300 and lineWidth 240 leave 60.
            int spaceWidth=getMeasuredWidth()-warpLine.lineWidth;
            // 后续布局每一行的时候，上一行的留下高度
            for (int j = 0; j < warpLine.lineView.size(); j++) {
                View view=warpLine.lineView.get(j);
                if (isFull()){
                    // Fill mode widens each child by an equal share of the leftover, using integer
                    // division: 60px over 3 children adds 20px to each, and the next child's left
                    // moves by the same amount.
                    view.layout(lastleft,lastTop,lastleft+view.getMeasuredWidth()+spaceWidth/warpLine.lineView.size(),lastTop+view.getMeasuredHeight());
                    lastleft+=view.getMeasuredWidth()+mType.horizontal_Space+spaceWidth/warpLine.lineView.size();
                }else {
                    // Gravity.RIGHT is 0, which is also the default of Type.gravity, so a layout
                    // without the gravity attribute aligns right; only values outside the three
                    // constants fall to the left case.
                    switch (getGravity()){
                        case Gravity.LEFT:
                        default:
                            view.layout(lastleft,lastTop,lastleft+view.getMeasuredWidth(),lastTop+view.getMeasuredHeight());
                            break;
                        case Gravity.RIGHT:
                            // Shifting by the full leftover puts the row's right edge at the
                            // measured width minus the right padding.
                            view.layout(lastleft+spaceWidth,lastTop,lastleft+spaceWidth+view.getMeasuredWidth(),lastTop+view.getMeasuredHeight());
                            break;
                        case Gravity.CENTER:
                            view.layout(lastleft+spaceWidth/2,lastTop,lastleft+spaceWidth/2+view.getMeasuredWidth(),lastTop+view.getMeasuredHeight());
                            break;
                    }
                    lastleft+=view.getMeasuredWidth()+mType.horizontal_Space;
                }
            }
            lastTop+=warpLine.height + mType.vertical_Space;
        }
    }

    public int getGravity() {
        return mType.gravity;
    }

    public float getHorizontal_Space() {
        return mType.horizontal_Space;
    }

    public float getVertical_Space() {
        return mType.vertical_Space;
    }

    public boolean isFull() {
        return mType.isFull;
    }


    /**
     * Setters only store the value and don't request a new layout, so callers must trigger measure
     * and layout for the change to show.
     */
    public void setGravity(int gravity) {
        this.mType.gravity = gravity;
    }

    public void setHorizontal_Space(float horizontal_Space) {
        this.mType.horizontal_Space = horizontal_Space;
    }

    public void setVertical_Space(float vertical_Space) {
        this.mType.vertical_Space = vertical_Space;
    }

    public void setIsFull(boolean isFull) {
        this.mType.isFull = isFull;
    }


    /**
     * Collects one row's children; the width starts at the container's horizontal padding so it
     * can be compared directly with the full container width.
     */
    private final class WarpLine{
        private List<View> lineView=new ArrayList<>();
        private int lineWidth=getPaddingLeft()+getPaddingRight();
        private int height=0;

        /**
         * Gaps are added only between views, so a row of n views holds n-1 gaps.
         */
        private void addView(View view){
            if (lineView.size()!=0){
                //当前view宽度加相邻两view间的space距离
                this.lineWidth+=mType.horizontal_Space;
            }
            //找出当前行最高的view的高度作为当前行的高度
            this.height=height>view.getMeasuredHeight()?height:view.getMeasuredHeight();
            //累加当前view的宽度到lineWidth中
            this.lineWidth+=view.getMeasuredWidth();
            this.lineView.add(view);
        }
    }

    /**
     * Without an AttributeSet every field stays 0 or false, and attributes missing from the XML
     * keep those same defaults.
     */
    private static final class Type{
        private int gravity;
        private float horizontal_Space;
        private float vertical_Space;
        private boolean isFull;

        Type(Context context,AttributeSet attrs){
            if (attrs==null){
                return;
            }
            TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.WarpLinearLayout);
            gravity=typedArray.getInt(R.styleable.WarpLinearLayout_gravity,gravity);
            // getDimension returns pixels as a float; the gaps are truncated when they are added
            // into the int totals.
            horizontal_Space=typedArray.getDimension(R.styleable.WarpLinearLayout_horizontal_Space,horizontal_Space);
            vertical_Space=typedArray.getDimension(R.styleable.WarpLinearLayout_vertical_Space,vertical_Space);
            isFull=typedArray.getBoolean(R.styleable.WarpLinearLayout_isFull,isFull);
            // Returns the TypedArray to the framework; it must not be read after this.
            typedArray.recycle();
        }
    }

    /**
     * 非fill模式下view的对齐方式
     */
    public static final class Gravity {

        /**
         * 右对齐
         */
        public static final int RIGHT = 0;
        /** 左 */
        public static final int LEFT = 1;
        /** 居中 */
        public static final int CENTER = 2;
    }


    /**
     * Gives the rows from the last measure pass; null before the first onMeasure.
     */
    public List<WarpLine> getmWarpLineGroup() {
        return mWarpLineGroup;
    }
}
