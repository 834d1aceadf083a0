/*
 * Wraps one work entry for a sliding recycler list: it reports how much of its row is on screen,
 * and it starts or stops the entry's voice description when the row becomes active or inactive.
 * setActive and deactivate read the row's view holder from the view tag. Both work through one
 * MediaPlayerManager supplied by the caller.
 */
package com.drabero.works.worksTwo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.drabero.baserecycleview.sliding.items.RecyclerItem;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.works.worksTwo.adapter.ListOfWorkViewHolderTwo;
import com.drabero.works.worksTwo.bean.WorksListBean;

public class ListOfWorksItem implements RecyclerItem {

    /**
     * Filled by getLocalVisibleRect on each call; both viewHide checks read it, so they must run
     * after that fill.
     */
    private final Rect mCurrentViewRect = new Rect() ;  //判断可见高度

    /**
     * 数据Bean
     */
    private WorksListBean.ContentBean data;


    private Context mContext;

    private ObjectAnimator commentAnimator;


    /**
     * 音乐播放类
     */
    private MediaPlayerManager mPlayerManager;

    public ListOfWorksItem(MediaPlayerManager mPlayerManager, WorksListBean.ContentBean data, Context mContext) {
        this.mPlayerManager = mPlayerManager;
        this.data = data;
        this.mContext = mContext;
    }

    public WorksListBean.ContentBean getData(){
        return data;
    }

    @Override
    public int getVisibilityPercents(View view) {
        // Starts at 100 for a null view or a fully shown row. With height 200, a visible top of 50
        // gives (200-50)*100/200 = 75, and a visible bottom of 120 gives 120*100/200 = 60.
        int percent = 100;
        if (view == null) {
            return percent;
        }
        view.getLocalVisibleRect(mCurrentViewRect);
        int height = view.getHeight() ;
        if(viewHideInTop()){
            percent = ((height - mCurrentViewRect.top)*100)/height ;
        }else if(viewHideInBottom(height)){
            percent = (mCurrentViewRect.bottom*100)/height ;
        }
        return percent ;
    }

    private boolean viewHideInBottom(int height){
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height ;
    }

    private boolean viewHideInTop(){
        return mCurrentViewRect.top > 0 ;
    }

    /**
     * 播放语音
     * @param view
     * @param position
     */
    @Override
    public void setActive(View view, int position) {
        ListOfWorkViewHolderTwo holder = (ListOfWorkViewHolderTwo) view.getTag();
        // The holder becomes the play listener before any playback. Audio starts only when the
        // sound URL is non-empty and nothing is already playing.
        mPlayerManager.setOnPlayListener(holder);

        if (!TextUtils.isEmpty(data.getWorksEs().getWorks_sound_desc_url()) && !mPlayerManager.isPlaying()) {
            mPlayerManager.play(mContext, data.getWorksEs().getWorks_sound_desc_url());//播放音频
        }
    }

    /**
     * 停止语音播放
     * @param view
     * @param position
     */
    @Override
    public void deactivate(View view, int position) {
        ListOfWorkViewHolderTwo holder = (ListOfWorkViewHolderTwo) view.getTag();
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.stop();//停止播放
        }

        //有声图片，停止gif播放
        if(holder.ideaGifDrawable != null){
            holder.ideaGifDrawable.stop();
        }
    }
}
