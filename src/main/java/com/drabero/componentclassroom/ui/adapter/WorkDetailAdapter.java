/*
 * Lists the teacher's voice comments on a work's detail page. Each row shows the clip length in
 * whole seconds and either a static audio icon or, while that comment plays, an animated GIF. A
 * tap on the row reports its position and comment to the listener that setOnItemOnclick
 * registered.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.WorkWallDetailBean;

public class WorkDetailAdapter extends CommonAdapter<WorkWallDetailBean.StudentCourseTaskCommentBean> {
    private OnItemOnclick mOnItemOnclick;

    public WorkDetailAdapter(Context mContext, int layoutId) {
        super(mContext, layoutId);
    }

    /**
     * Returns the adapter so the call can be chained after construction. Taps are ignored until a
     * listener is set.
     */
    public WorkDetailAdapter setOnItemOnclick(OnItemOnclick onItemOnclick) {
        mOnItemOnclick = onItemOnclick;
        return this;
    }
    @Override
    protected void convert(ViewHolder holder, WorkWallDetailBean.StudentCourseTaskCommentBean item, final int position) {
        // Comment length is stored in milliseconds and shown in whole seconds by integer division.
        // For example, 2500 ms shows as 2".
        holder.setText(R.id.tv_seconds, item.getSoundCommentSecond() / 1000 + "\"");
        // Cancels any earlier Glide load on this recycled icon so a GIF from an earlier binding
        // cannot replace the static icon set next.
        Glide.with(mContext).clear((ImageView) holder.getView(R.id.gif_listen_comment));
        holder.setImageResource(R.id.gif_listen_comment, R.mipmap.room_audio_db);
        // While playing, the "listen" label is hidden and the GIF loads with no memory or disk
        // caching.
        if (item.isPlayState()) {
            holder.setVisible(R.id.tv_listen_comment, false);
            Glide.with(mContext)
                    .asGif().load(R.mipmap.room_play_audio)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into((ImageView) holder.getView(R.id.gif_listen_comment));
        } else {
            holder.setVisible(R.id.tv_listen_comment, true);
        }
        // The listener captures this binding's position and item, so a tap reports the row as it
        // was when last bound.
        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemOnclick != null) {
                mOnItemOnclick.onItemclick(position, item);
            }
        });
    }

    public interface OnItemOnclick {
        void onItemclick(int position, WorkWallDetailBean.StudentCourseTaskCommentBean item);
    }
}
