/*
 * Draws a menu button with two looks: selected (rounded black background, selected icon) and
 * unselected (transparent background, unselected icon). open() and close() switch at once;
 * openWithAnim() and closeWithAnim() switch over 200 ms. The view listens to both animators and
 * tells them apart by identity. The open run swaps in the selected look and then fades and widens
 * it, and the close run fades and shrinks it before swapping in the unselected look. mIsSelected
 * changes only when a run ends.
 */
package com.drabero.componentclassroom.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabero.componentclassroom.R;

public class CropActionView extends FrameActionView implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener{
    private ImageView mIvMenuIcon;

    /**
     * Set from the layout attribute, then changed only in onAnimationEnd, so it keeps its old
     * value during a run and is untouched by direct open() or close() calls.
     */
    private boolean mIsSelected;

    //圆角大小
    private float mRadios;

    //按钮icon
    private int mIconSelectedId;
    private int mIconUnselectedId;

    //界面长宽高与最小宽度
    private int mWidth;
    private int mHeight;
    private int mMinWidth;

    //动画
    private ValueAnimator mOpenAnimtor;
    private ValueAnimator mCloseAnimtor;


    private int mPaddingLeft;
    /**
     * Horizontal padding reached at the end of an open run; equals the dp_20 dimension read in
     * initAttrs.
     */
    private int mPadding;

    //背景
    private GradientDrawable mBgDrawable;

    public CropActionView(Context context) {
        this(context,null);
    }

    public CropActionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CropActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first: initView picks the background and icon from mIsSelected
        // and the icon ids, and needs mBgDrawable to exist.
        initAttrs(context,attrs);
        initView(context);
        initAnim();
    }

    public CropActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context,attrs);
        initView(context);
        initAnim();
    }

    /**
     * 获取attrs中的属性
     * @param context   上下文
     * @param attrs     attr属性
     */
    private void initAttrs(Context context,AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropActionView);
        mRadios = ta.getDimension(R.styleable.CropActionView_crop_menu_radios,0);
        mIconSelectedId = ta.getResourceId(R.styleable.CropActionView_crop_icon_selected,0);
        mIconUnselectedId = ta.getResourceId(R.styleable.CropActionView_crop_icon_unselected,0);
        mIsSelected = ta.getBoolean(R.styleable.CropActionView_crop_menu_selected,false);
        ta.recycle();

        mBgDrawable = new GradientDrawable();
        mBgDrawable.setCornerRadius(mRadios);
        mBgDrawable.setColor(Color.BLACK);

        mMinWidth = (int) getResources().getDimension(R.dimen.dp_20);
        mPadding = mMinWidth;
    }

    /**
     * 初始化View
     *
     * @param context   上下文
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.room_widget_crop_button_,this);
        mIvMenuIcon = view.findViewById(R.id.iv_menu_button_icon);
        
        if(mIsSelected){
            setBackground(mBgDrawable);
            mIvMenuIcon.setImageResource(mIconSelectedId);
        }else{
            setBackgroundColor(Color.TRANSPARENT);
            mIvMenuIcon.setImageResource(mIconUnselectedId);
        }
    }

    /**
     * 初始化动画
     */
    private void initAnim(){
        // Both animators run the fraction 0 to 1; the close run inverts it in onAnimationUpdate
        // instead of animating 1 to 0.
        mOpenAnimtor = ValueAnimator.ofFloat(0,1).setDuration(200);
        mCloseAnimtor = ValueAnimator.ofFloat(0,1).setDuration(200);

        mOpenAnimtor.addListener(this);
        mOpenAnimtor.addUpdateListener(this);

        mCloseAnimtor.addListener(this);
        mCloseAnimtor.addUpdateListener(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取整体View的长宽
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        //获取内部的padding
        mPaddingLeft =  getPaddingLeft();

        //测量模式
        int wms = MeasureSpec.getMode(widthMeasureSpec);
        int hms = MeasureSpec.getMode(heightMeasureSpec);

        //重新测量内部各个空间
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth,wms);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight,hms);
        for (int i = 0;i < getChildCount();i++){
            measureChild(getChildAt(i),widthMeasureSpec,heightMeasureSpec);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if(animation == mOpenAnimtor){
           // open() runs before the first update, so the black drawable is already the background
           // while its alpha rises from 0.
           open();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(animation == mOpenAnimtor){
            // Selected only once the open run ends; until then both guards in openWithAnim and
            // closeWithAnim see the old state.
            mIsSelected = true;
            if(mOnOpenAnimatorFinishListener != null){
                mOnOpenAnimatorFinishListener.onAnimFinish(this);
            }
        }

        if(animation == mCloseAnimtor) {
            mIsSelected = false;
            // The transparent background and unselected icon replace the drawable only after the
            // fade, so the shrinking shape stays visible during the run.
            close();
            if(mOnCloseAnimatorFinishListener != null){
                mOnCloseAnimatorFinishListener.onAnimFinish(this);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();

        // Example: with mPadding 40 px at fraction 0.5, the open run sets alpha (int)(255 * 0.5) =
        // 127 and padding 20 on each side; the close run uses 1 - 0.5 and lands on the same
        // values.
        if(animation == mOpenAnimtor) {
            //设置透明度
            int alpha = (int)(Color.alpha(Color.BLACK) * value);
            mBgDrawable.mutate().setAlpha(alpha);

            //设置 padding
            int padding = (int) (mPadding*value);
            Log.e("dev_user", "onAnimationUpdate: padding:" + padding);
            setPadding(padding,0,padding,0);
            if(mOnOpenAnimatorUpdateListener != null){
                mOnOpenAnimatorUpdateListener.onAnimUpdate(this);
            }
        }

        if(animation == mCloseAnimtor){
            value = 1 - value;

            //设置透明度
            int alpha = (int)(Color.alpha(Color.BLACK) * value);
            mBgDrawable.mutate().setAlpha(alpha);

            //设置 padding
            int padding = (int) (mPadding*value);
            setPadding(padding,0,padding,0);
        }
    }

    public void open(){
        // A color background left by close() fails this check, so the shared mBgDrawable is put
        // back; if it is already set it is left alone.
        if(!(getBackground() instanceof GradientDrawable)){
            setBackground(mBgDrawable);
        }

        mIvMenuIcon.setImageResource(mIconSelectedId);
    }

    public void close(){
        setBackgroundColor(Color.TRANSPARENT);
        mIvMenuIcon.setImageResource(mIconUnselectedId);
    }

    public void openWithAnim(){
        // Blocked while an open run is going or when already selected; a running close run also
        // blocks it, since mIsSelected stays true until that run ends.
        if(!mOpenAnimtor.isRunning() && !mIsSelected ){
            mOpenAnimtor.start();
        }
    }

    public void closeWithAnim(){
        // Runs only from the selected state, so it is blocked during an open run, while
        // mIsSelected is still false.
        if(!mCloseAnimtor.isRunning() && mIsSelected){
            mCloseAnimtor.start();
        }
    }

    //回调接口
    private OnAnimatorFinishedListener mOnOpenAnimatorFinishListener;
    private OnAnimatorFinishedListener mOnCloseAnimatorFinishListener;
    /**
     * Only the open run reports updates; the close run has no update callback.
     */
    private OnAnimatorUpdateListener mOnOpenAnimatorUpdateListener;


    public interface OnAnimatorFinishedListener{
        void onAnimFinish(CropActionView view);
    }

    public interface OnAnimatorUpdateListener{
        void onAnimUpdate(CropActionView view);
    }

    /**
     * Returns the state as of the last finished run, not the target of a run in progress.
     */
    public boolean getSelected(){
        return mIsSelected;
    }


    public void setOnOpenAnimatorFinishedListener(OnAnimatorFinishedListener listener){
        mOnOpenAnimatorFinishListener = listener;
    }

    public void setOnCloseAnimatorFinishedListener(OnAnimatorFinishedListener listener){
        mOnCloseAnimatorFinishListener = listener;
    }

    public void setOnOpenAnimatorUpdateListener(OnAnimatorUpdateListener listener){
        mOnOpenAnimatorUpdateListener = listener;
    }
}
