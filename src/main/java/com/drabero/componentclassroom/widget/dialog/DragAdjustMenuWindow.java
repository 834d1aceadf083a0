/*
 * Builds a bottom popup of adjustment controls (frame color, card paper width, shadow, light,
 * reflection, scale) and relays every change to one AdjustListener. The constructor inflates the
 * layout and creates each control once; setCurrentData then loads a CurrentCropData snapshot into
 * those controls, and show picks which controls appear, and in what order, from the MenuType and
 * that snapshot. setCurrentData must therefore run before show, because the item selection reads
 * the frame, card paper and background mode it stores. The close and confirm buttons notify the
 * listener and then dismiss the window.
 */
package com.drabero.componentclassroom.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.module.compose.CropCardPaper;
import com.drabero.componentclassroom.module.compose.CropColor;
import com.drabero.componentclassroom.module.compose.CropFrame;
import com.drabero.componentclassroom.module.compose.CurrentCropData;
import com.drabero.componentclassroom.module.compose.MenuType;

public class DragAdjustMenuWindow extends PopupWindow implements View.OnClickListener{
    private Context mCtx;
    private View mRootView;
    private LinearLayout mItemContentll;//子条目
    private ImageView mCloseIv;//关闭
    private ImageView mConfirmIv;//确定
    private AdjustListener mListener;
    private DisplayMetrics mMetrics;
    /**
     * Single instances created in initItems; addItemsFromMenuType detaches and re-adds them on
     * each show instead of creating new ones.
     */
    private DragAdjustView mShadowAdv,mLightAdv,mRefactAdv,mCardPaperAdv,mScaleAdv;//统一进度条
    private ColorSelectorView mFrameColorView;//框色
    private MenuType mMenuType;
    private CropFrame mCurrentFrame;
    private CropCardPaper mCurrentCardPaper;
    /**
     * Holds the reference passed to setCurrentData, not a copy; getCurrentCropData and closeWin
     * hand back that same object.
     */
    private CurrentCropData mData;

    public DragAdjustMenuWindow(Context context) {
        super(context);
        setAnimationStyle(R.style.adjustMenuStyle);
        mCtx = context;
        mMetrics = mCtx.getResources().getDisplayMetrics();
        // initView must come first: it sets the content view and creates the container that
        // initItems' controls are later added to.
        initView();
        initItems();
        setWidth(mMetrics.widthPixels);
        // Full screen width and a fixed 228 dp height converted to pixels, e.g. density 3.0 gives
        // 684 px.
        setHeight((int) (228*mMetrics.density));
        // Runs after initView's setOutsideTouchable(true), so the window ends up not
        // outside-touchable.
        setOutsideTouchable(false);
        // Returning false lets each touch continue to the normal PopupWindow dispatch; the
        // interceptor consumes nothing.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // With a null background drawable the popup shows only what the inflated layout draws.
        this.setBackgroundDrawable(null);
    }

    void initView(){
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied; the size set in the constructor governs instead.
        mRootView = LayoutInflater.from(mCtx).inflate(R.layout.room_layout_drag_adjust_menu, null,false);
        mCloseIv = mRootView.findViewById(R.id.adjust_menu_close);
        mConfirmIv = mRootView.findViewById(R.id.adjust_menu_confirm);
        mItemContentll = mRootView.findViewById(R.id.adjust_menu_items_parent_ll);

        mCloseIv.setOnClickListener(this);
        mConfirmIv.setOnClickListener(this);
        setContentView(mRootView);
        setOutsideTouchable(true);
    }

    /**
     * Creates the six controls once and wires each one to the matching AdjustListener method;
     * events fired while no listener is set are dropped by the null checks.
     */
    void initItems(){
        mFrameColorView = new ColorSelectorView(mCtx);
        mFrameColorView.setType(AdjustType.FRAMECOLOR);
        mFrameColorView.setData("框色", null);
        mFrameColorView.setItemSelectedListener(new ColorSelectorView.ColorItemSelectedListener() {
            @Override
            public void selectedItem(int type,View view, CropColor color) {
                if (mListener!=null){
                    mListener.adjustFrameColor(type,view,color);
                }
            }
        });

        mShadowAdv = new DragAdjustView(mCtx);
        mShadowAdv.setType(AdjustType.SHADOW);
        // Title, maximum 100 and starting progress 50, which matches the normal value
        // DragAdjustView.setType gives SHADOW.
        mShadowAdv.setData("阴影",100,50);
        mShadowAdv.setDragListener(new DragAdjustView.DragListener() {
            @Override
            public void drag(int type,View view, Object value) {
                if (mListener!=null){
                    mListener.adjustShadow(type,view,value);
                }
            }
        });
        mLightAdv = new DragAdjustView(mCtx);
        mLightAdv.setType(AdjustType.LIGHT);
        mLightAdv.setData("光影",100,0);
        mLightAdv.setDragListener(new DragAdjustView.DragListener() {
            @Override
            public void drag(int type,View view, Object value) {
                if (mListener!=null){
                    mListener.adjustLight(type,view,value);
                }
            }
        });
        mRefactAdv = new DragAdjustView(mCtx);
        mRefactAdv.setType(AdjustType.REEFACT);
        mRefactAdv.setData("反光",100,75);
        mRefactAdv.setDragListener(new DragAdjustView.DragListener() {
            @Override
            public void drag(int type,View view, Object value) {
                if (mListener!=null){
                    mListener.adjustRefact(type,view,value);
                }
            }
        });
        mCardPaperAdv = new DragAdjustView(mCtx);
        mCardPaperAdv.setType(AdjustType.CARDWIDTH);
        // Card paper uses a maximum of 80 rather than 100 and starts at 20.
        mCardPaperAdv.setData("卡纸",80,20);
        mCardPaperAdv.setDragListener(new DragAdjustView.DragListener() {
            @Override
            public void drag(int type,View view, Object value) {
                if (mListener!=null){
                    mListener.adjustCardWidth(type,view,value);
                }
            }
        });
        mScaleAdv = new DragAdjustView(mCtx);
        mScaleAdv.setType(AdjustType.SCALE);
        // Scale runs up to 90 and starts at 75; setType just above has already passed a minimum of
        // 20 to the seek bar's setMin.
        mScaleAdv.setData("缩放",90,75);
        mScaleAdv.setDragListener(new DragAdjustView.DragListener() {
            @Override
            public void drag(int type,View view, Object value) {
                if (mListener!=null){
                    mListener.adjustScale(type,view,value);
                }
            }
        });

    }


    /**
     * 展示在底部
     * @param parent 那个父布局
     */
    public void show(View parent,MenuType enumData){
        mMenuType = enumData;
        addItemsFromMenuType();
        // Anchored to the bottom of parent's window with no x or y offset.
        showAtLocation(parent,Gravity.BOTTOM,0,0);
    }

    /**
     * 根据当前操作menu，添加对应的条目
     */
    void addItemsFromMenuType(){
        // A frame counts as present only when it has at least one frame name; shadow, reflection
        // and card paper all depend on it.
        boolean hasFrame = (mCurrentFrame.mFrameNames!=null&&mCurrentFrame.mFrameNames.size()>0);
        if (mMenuType == MenuType.FRAME){
            // Every branch clears first because the same control instances are re-added, and
            // adding a view that still has a parent throws IllegalStateException. A MenuType
            // outside these four branches leaves the previous items in place.
            mItemContentll.removeAllViews();
            //底框
            if (mCurrentFrame.frameClass==1){
                mItemContentll.addView(mFrameColorView,getItemParams());//框色
            }

            //卡片
            if (mCurrentCardPaper!=null&&hasFrame&&!mCurrentCardPaper.isTransparent){
                mItemContentll.addView(mCardPaperAdv,getItemParams());
            }
            if (hasFrame){
                mItemContentll.addView(mShadowAdv,getItemParams());//阴影
            }
            if (mData.mBgMode!=6){//背景模式为6时没有光影
                mItemContentll.addView(mLightAdv,getItemParams());//光影
            }
            if (hasFrame){
                mItemContentll.addView(mRefactAdv,getItemParams());//反光
            }
            if (mData.mBgMode!=6){//背景模式为6时没有缩放
                mItemContentll.addView(mScaleAdv,getItemParams());//缩放
            }

        }else if(mMenuType == MenuType.CARDPAPER){
            mItemContentll.removeAllViews();
            // In this menu card paper comes first and, unlike the other branches, is added even
            // when the card paper is transparent.
            if (mCurrentCardPaper!=null&&hasFrame){
                mItemContentll.addView(mCardPaperAdv,getItemParams());//卡片
            }
            if (mCurrentFrame.frameClass==1){
                mItemContentll.addView(mFrameColorView,getItemParams());//框色
            }
            if (hasFrame){
                mItemContentll.addView(mShadowAdv,getItemParams());//阴影
            }
            if (mData.mBgMode!=6){//背景模式为6时没有光影
                mItemContentll.addView(mLightAdv,getItemParams());//光影
            }
            if (hasFrame){
                mItemContentll.addView(mRefactAdv,getItemParams());//反光
            }
            if (mData.mBgMode!=6){//背景模式为6时没有缩放
                mItemContentll.addView(mScaleAdv,getItemParams());//缩放
            }

        }else if(mMenuType == MenuType.COLOR||mMenuType == MenuType.WALL){
            mItemContentll.removeAllViews();
            mItemContentll.addView(mScaleAdv,getItemParams());//缩放
            if (hasFrame){
                mItemContentll.addView(mShadowAdv,getItemParams());//阴影
            }
            if (mData.mBgMode!=6){//背景模式为6时没有光影
                mItemContentll.addView(mLightAdv,getItemParams());//光影
            }
            if (hasFrame){
                mItemContentll.addView(mRefactAdv,getItemParams());//反光
            }
            if (mCurrentCardPaper!=null&&hasFrame&&!mCurrentCardPaper.isTransparent){
                mItemContentll.addView(mCardPaperAdv,getItemParams());//卡片
            }
            if (mCurrentFrame.frameClass==1){
                mItemContentll.addView(mFrameColorView,getItemParams());//框色
            }

        }else if (mMenuType == MenuType.SCENE){
            mItemContentll.removeAllViews();
            if (hasFrame){
                mItemContentll.addView(mShadowAdv,getItemParams());//阴影
            }
            if (hasFrame){
                mItemContentll.addView(mRefactAdv,getItemParams());//反光
            }
            if (mCurrentCardPaper!=null&&hasFrame&&!mCurrentCardPaper.isTransparent){
                mItemContentll.addView(mCardPaperAdv,getItemParams());//卡片
            }
            if (mCurrentFrame.frameClass==1){
                mItemContentll.addView(mFrameColorView,getItemParams());//框色
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons notify the listener before dismissing; close also passes back the crop data
        // held from setCurrentData.
        int id = v.getId();
        if (id == R.id.adjust_menu_close){
            if (mListener!=null){
                mListener.closeWin(mData);
            }
            dismiss();
        }else if (id == R.id.adjust_menu_confirm){
            if (mListener!=null){
                mListener.confirm();
            }
            dismiss();
        }
    }

    LinearLayout.LayoutParams getItemParams(){
        // A new params object per child, width filling the container and 5 dp vertical margins,
        // e.g. 10 px above and below at density 2.0.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (5*mMetrics.density);
        lp.bottomMargin = (int) (5*mMetrics.density);
        return lp;
    }

    /**
     * 更新当前各个条目的值
     * 来自于当前操作的值
     * @param data
     */
    public void setCurrentData(CurrentCropData data){
        // Stores the snapshot and pushes its values into the controls; the frame and card paper
        // kept here drive the next addItemsFromMenuType.
        mData = data;
        //设置各个值，进度值和颜色选择
        mShadowAdv.setCurrentValue((int) data.mShadowAlpha);
        mRefactAdv.setCurrentValue((int) data.mRefactAlpha);
        mLightAdv.setCurrentValue((int) data.mLightValue);
        mScaleAdv.setCurrentValue(data.mSelectedScale.scaleRatio);
        mCardPaperAdv.setCurrentValue(data.mCardPaperWidth);
        mCurrentFrame = data.mSelectedFrameData;
        mCurrentCardPaper = data.mSelectedCardPaper;
        // Frame colors are loaded only when the list is non-empty; otherwise the color picker
        // keeps whatever it showed before.
        if (mCurrentFrame.frameColors!=null&&mCurrentFrame.frameColors.size()>0){
            mFrameColorView.setColorData(mCurrentFrame.frameColors,data.mFrameColorIndex);//框色选中
        }

    }

    /**
     * 获取当前操作的最终值
     * @return
     */
    public CurrentCropData getCurrentCropData(){
        // Returns the object given to setCurrentData; this window never writes to it, so any
        // changes come from code holding the same reference.
        return mData;
    }

    public void setAdjustListener(AdjustListener listener){
        mListener = listener;
    }

    /**
     * Receives every adjustment from the controls plus the two button events; the adjust methods
     * get the three arguments exactly as each control's callback supplied them.
     */
    public interface AdjustListener{
        /**
         * 调整背景色
         */
        void adjustBgColor(int type, View targetView, CropColor adjustData);
        /**
         * 调整阴影
         */
        void adjustShadow(int type, View targetView, Object adjustData);
        /**
         * 调整光影
         */
        void adjustLight(int type, View targetView, Object adjustData);
        /**
         * 调整反光
         */
        void adjustRefact(int type, View targetView, Object adjustData);
        /**
         * 调整卡纸
         */
        void adjustCardWidth(int type, View targetView, Object adjustData);
        /**
         * 调整框色
         */
        void adjustFrameColor(int type, View targetView, CropColor adjustData);
        /**
         * 缩放
         */
        void adjustScale(int type, View targetView, Object adjustData);

        /**
         * 点击呈现回调
         */
        void confirm();

        /**
         * Called on close with the CurrentCropData held from setCurrentData, which is null if
         * setCurrentData never ran.
         */
        void closeWin(CurrentCropData currentCropData);
    }
}
