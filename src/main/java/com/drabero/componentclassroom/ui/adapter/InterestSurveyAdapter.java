/*
 * Each bind draws one LikeWhatBean and gives its row a click that toggles the bean in mSelected
 * and redraws only that row; getLikeWhatData hands out the same list.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The interests of the course survey: each item shows its picture and title, a tap selects or
 * deselects it, and the selected items are what the survey sends.
 */
public class InterestSurveyAdapter extends CommonAdapter<LikeWhatBean> {
    /**
     * Selection is kept here in tap order and matched with equals, not stored on the beans; the
     * row's selected state is redrawn from it on every bind.
     */
    private final List<LikeWhatBean> mSelected = new ArrayList<>();

    public InterestSurveyAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, LikeWhatBean bean, int position) {
        holder.setText(R.id.tv_interest_title, bean.getTitle());
        ImageView image = holder.getView(R.id.iv_interest_image);
        // The picture is the bean's image path appended to CoursePlayerUtil.getPath().
        Glide.with(image).load(CoursePlayerUtil.getPath() + bean.getImage()).placeholder(R.drawable.room_placeholder).into(image);
        holder.itemView.setSelected(mSelected.contains(bean));
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the bean was not selected, so one tap adds it and the next
            // one removes it.
            if (!mSelected.remove(bean)) {
                mSelected.add(bean);
            }
            // The position is read at tap time, since the position given to convert may be stale
            // by then.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    public List<LikeWhatBean> getLikeWhatData() {
        // The caller gets the live list, so later taps change what it holds.
        return mSelected;
    }
}
