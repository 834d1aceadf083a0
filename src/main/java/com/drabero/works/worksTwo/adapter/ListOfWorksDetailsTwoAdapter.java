/*
 * Shows the comments on a work's detail page, choosing one of two row layouts by the comment's
 * user type: student rows show text, name and a round avatar, and teacher rows show a voice
 * comment's length and play state. Teacher rows that have a length pass taps to an
 * ItemOnClickInterface, which can flip a bean's play status and rebind the row. setData replaces
 * the list and refreshes everything, while addData appends and reports only the inserted range.
 */
package com.drabero.works.worksTwo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.works.R;
import com.drabero.works.worksTwo.bean.worksdetails.WorksDetailCommentListBean;

import java.util.ArrayList;

public class ListOfWorksDetailsTwoAdapter extends RecyclerView.Adapter {


    private ArrayList<WorksDetailCommentListBean.ContentBean> mData;
    private Context mContext;
    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_STUDENT = 0, ITEM_TEACHER = 1;
    private ItemOnClickInterface itemOnClickInterface;
    /**
     * Scratch field that each teacher bind overwrites, and it is only read within that same bind.
     */
    private String videoLength;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public ListOfWorksDetailsTwoAdapter(ArrayList<WorksDetailCommentListBean.ContentBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than ITEM_STUDENT gets the teacher layout.
        if (viewType == ITEM_STUDENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.works_listworks_details_item, parent, false);
            return new StudentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.works_listworks_details_teacher_item, parent, false);
            return new TeacherViewHolder(view);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemType = getItemViewType(position);
        WorksDetailCommentListBean.ContentBean sub = mData.get(position);
        if (itemType == ITEM_STUDENT) {
            StudentViewHolder studentViewHolder = (StudentViewHolder) holder;
            studentViewHolder.stu_comment.setText(sub.getWorksWordsContent());
            studentViewHolder.stu_name.setText(sub.getUsername());
            // Glide crops the avatar into a circle and shows the default user icon while it loads
            // or if it fails.
            Glide.with(mContext).load(sub.getHead()).placeholder(R.mipmap.public_user_icon_bg).error(R.mipmap.public_user_icon_bg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(studentViewHolder.stu_img);

        } else {
            TeacherViewHolder teacherViewHolder = (TeacherViewHolder) holder;
            videoLength = sub.getSoundCommentSecond();
            // A null or empty length hides the whole voice block, and no click listener is set in
            // that branch.
            if (!TextUtils.isEmpty(videoLength)) {
                teacherViewHolder.teacherView.setVisibility(View.VISIBLE);
                // The length is taken as milliseconds and truncated to whole seconds, so "15999"
                // shows as 15". A non-numeric string makes parseInt throw NumberFormatException.
                teacherViewHolder.tv_comment_length.setText(Integer.parseInt(videoLength) / 1000 + "\"");
                // A playing comment shows the animated GIF with both memory and disk caching
                // turned off. Otherwise the Glide request is cleared first, so a pending GIF load
                // cannot replace the static icon.
                if (sub.isPlayStatus()) {
                    Glide.with(mContext).asGif().load(Integer.valueOf(R.mipmap.room_play_audio)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(teacherViewHolder.iv_play_comment);
                } else {
                    Glide.with(mContext).clear(teacherViewHolder.iv_play_comment);
                    teacherViewHolder.iv_play_comment.setImageResource(R.mipmap.works_teacher_jing);
                }
                teacherViewHolder.itemView.setOnClickListener(v -> {
                    if (itemOnClickInterface != null) {
                        // Passes the bind-time position, which can be stale if items are inserted
                        // before this row without rebinding it.
                        itemOnClickInterface.onItemClick(sub, position);
                    }
                });
            } else {
                teacherViewHolder.teacherView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        //判断是老师还是学生
        if (mData.get(position).getWorksCommentUserType().equals("STUDENT")) {
            return ITEM_STUDENT;
        } else {
            return ITEM_TEACHER;
        }
    }

    public void setData(ArrayList<WorksDetailCommentListBean.ContentBean> data) {
        // Keeps the caller's list reference, so later changes to that list outside the adapter
        // need a notify call.
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<WorksDetailCommentListBean.ContentBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Example: with 10 items already present and 5 added, positions 10 to 14 are reported as
        // inserted.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }


    public interface ItemOnClickInterface {
        void onItemClick(WorksDetailCommentListBean.ContentBean contentBean, int i);
    }


    private static class StudentViewHolder extends RecyclerView.ViewHolder {


        private ImageView stu_img;
        private TextView stu_comment;
        private TextView stu_name;
        private ConstraintLayout teacherView;


        private StudentViewHolder(@NonNull View itemView) {
            super(itemView);
            stu_comment = itemView.findViewById(R.id.stu_comment);
            stu_name = itemView.findViewById(R.id.stu_name);
            stu_img = itemView.findViewById(R.id.stu_img);
            teacherView = itemView.findViewById(R.id.teacherView);

        }
    }

    private static class TeacherViewHolder extends RecyclerView.ViewHolder {


        private ImageView iv_teacher_image, iv_play_comment;
        private TextView tv_teacher_name, tv_comment_length;
        private ConstraintLayout teacherView;


        /**
         * Only the length text, play icon and container are looked up, and iv_teacher_image and
         * tv_teacher_name stay unassigned.
         */
        private TeacherViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_comment_length = itemView.findViewById(R.id.tv_comment_length);
            iv_play_comment = itemView.findViewById(R.id.iv_play_comment);
            teacherView = itemView.findViewById(R.id.teacherView);
        }

    }
}
