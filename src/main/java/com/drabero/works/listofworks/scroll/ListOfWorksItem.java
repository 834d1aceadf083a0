package com.drabero.works.listofworks.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.drabero.baserecycleview.sliding.items.RecyclerItem;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.listofworks.adapter.ListOfWorkViewHolder;

/**
 * One work in the scrolling works list, as the visibility calculator sees it: when its row becomes
 * the active one its voice description starts on the shared player, and when it stops being active
 * the sound and the voice GIF stop.
 */
public class ListOfWorksItem implements RecyclerItem {

    private final Rect mCurrentViewRect = new Rect();
    private final MediaPlayerManager mPlayerManager;
    private final WorksBean.ContentBean data;
    private final Context mContext;

    public ListOfWorksItem(MediaPlayerManager playerManager, WorksBean.ContentBean data, Context context) {
        this.mPlayerManager = playerManager;
        this.data = data;
        this.mContext = context;
    }

    public WorksBean.ContentBean getData() {
        return data;
    }

    @Override
    public int getVisibilityPercents(View view) {
        if (view == null || view.getHeight() == 0) {
            return 100;
        }
        int height = view.getHeight();
        // Not on screen at all.
        if (!view.getLocalVisibleRect(mCurrentViewRect)) {
            return 0;
        }
        if (mCurrentViewRect.top > 0) {
            // Clipped at the top.
            return (height - mCurrentViewRect.top) * 100 / height;
        }
        if (mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height) {
            // Clipped at the bottom.
            return mCurrentViewRect.bottom * 100 / height;
        }
        return 100;
    }

    @Override
    public void setActive(View view, int position) {
        Object tag = view == null ? null : view.getTag();
        if (tag instanceof ListOfWorkViewHolder) {
            mPlayerManager.setOnPlayListener((ListOfWorkViewHolder) tag);
        }
        // Something already playing is left alone.
        if (!TextUtils.isEmpty(data.getTaskSound()) && !mPlayerManager.isPlaying()) {
            mPlayerManager.play(mContext, data.getTaskSound());
        }
    }

    @Override
    public void deactivate(View view, int position) {
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.stop();
        }
        Object tag = view == null ? null : view.getTag();
        if (tag instanceof ListOfWorkViewHolder && ((ListOfWorkViewHolder) tag).ideaGifDrawable != null) {
            ((ListOfWorkViewHolder) tag).ideaGifDrawable.stop();
        }
    }
}
