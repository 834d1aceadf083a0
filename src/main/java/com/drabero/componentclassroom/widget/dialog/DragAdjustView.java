/*
 * Wraps a titled MSeekBar as one adjustment row and reports value changes to a DragListener. Every
 * constructor calls init, which inflates the row into this view and attaches the seek bar
 * listener; setType then applies a per-type minimum and normal value, and setData or
 * setCurrentData move the progress.
 */
package com.drabero.componentclassroom.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.MSeekBar;

/**
 * 拖动调节视图
 */
public class DragAdjustView extends BaseAdjsutItemView {
    /**
     * Last forwarded progress, starting at 0; used to suppress repeated reports of an unchanged
     * value.
     */
    private int mLastValue;
    private DragListener mListener;
    private View mRootView;
    private TextView mTitleTv;
    private MSeekBar mSeekBar;
    private String mTitle;
    public DragAdjustView(@NonNull Context context) {
        super(context);
        init();
    }

    public DragAdjustView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragAdjustView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DragAdjustView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    void init(){
        initData();
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.room_layout_drag_adjust,this,true);
        mTitleTv = mRootView.findViewById(R.id.drag_adjust_title_tv);
        mSeekBar = mRootView.findViewById(R.id.drag_adjust_sb);
        // Because mLastValue starts at 0, an initial report of 0 is not forwarded; a drag from 40
        // to 41 fires once, and another report of 41 fires nothing.
        mSeekBar.setOnSeekBarChangeListener(value -> {
            //只有值变化时才回调
            if (mLastValue!=value){
                mLastValue = value;
                if (mListener!=null){
                    // The callback receives the new progress, the seek bar and a null third
                    // argument.
                    mListener.drag(value,mSeekBar,null);
                }
            }
        });
    }

    void initData(){

    }

    /**
     * Depends on init having created mSeekBar, which every constructor guarantees. process1 goes
     * to setMin and process2 to setNormalProcess; LIGHT and FRAMECOLOR keep 0 for both, SCALE gets
     * minimum 20 and normal 75, and any other type falls through with 0 and 0.
     */
    @Override
    public void setType(AdjustType type) {
        super.setType(type);
        //这里根据不同的条目设置不同的默认值和最小值
        int process1=0;
        int process2 = 0;
        switch (type){
            case SHADOW:
                process2 = 50;
                break;
            case LIGHT:
                break;
            case REEFACT:
                process2 = 75;
                break;
            case CARDWIDTH:
                process2 = 20;
                break;
            case FRAMECOLOR:
                break;
            case SCALE:
                process1 = 20;
                process2 = 75;
                break;
        }
        mSeekBar.setNormalProcess(process2);
        mSeekBar.setMin(process1);
    }

    public void setData(String title,int maxProcess,int currentProcess){
        mTitle = title;
        mTitleTv.setText(mTitle);
        mSeekBar.setProgress(currentProcess);
        mSeekBar.setMax(maxProcess);
    }

    public void setCurrentValue(int newValue){
        mSeekBar.setProgress(newValue);
    }

    public void setDragListener(DragListener listener){
        mListener = listener;
    }

    public interface DragListener{
        void drag(int type,View targetView,Object value);
    }
}
