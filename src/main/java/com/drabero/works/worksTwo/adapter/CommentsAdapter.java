/*
 * Fills each teacher comment row with a play icon and a length label, and forwards taps on the row
 * to an optional listener. The icon is an animated GIF while the item reports it is playing and a
 * still image otherwise.
 */
package com.drabero.works.worksTwo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.works.R;
import com.drabero.works.worksTwo.bean.TeacherCommentBean;

public class CommentsAdapter extends CommonAdapter<TeacherCommentBean> {

    private OnItemClick mListener;

    public CommentsAdapter(Context context, int layoutId){
        super(context,layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, TeacherCommentBean s, int position) {

        if (s.isPlay()) {
            Glide.with(mContext).asGif().load(R.mipmap.works_teacher_yuyin).into((ImageView) holder.getView(R.id.iv_play_comment));
        }else {
            // The pending GIF load is cleared before the still image is set, so a recycled row
            // cannot switch back to the animation when that load finishes.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_play_comment));
            holder.setImageResource(R.id.iv_play_comment,R.mipmap.works_teacher_jing);
        }
        // getSecond() is parsed and divided by 1000 with truncation, so "4500" gives 4 and is
        // shown as 4". A non-numeric string throws NumberFormatException.
        int v = Integer.parseInt(s.getSecond()) / 1000;
        holder.setText(R.id.tv_comment_length,v+"\"");

        holder.setOnClickListener(R.id.ll_teacher_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnItemClick supplies a listener.
                if (null != mListener){
                    mListener.onTeacherComment(v, s, position);
                }
            }
        });
    }

    public void setOnItemClick(OnItemClick listener){
        mListener = listener;
    }

    public interface OnItemClick{
        void onTeacherComment(View view,TeacherCommentBean teacherComment,int position);
    }
}
