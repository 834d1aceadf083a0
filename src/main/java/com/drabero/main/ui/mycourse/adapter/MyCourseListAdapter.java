/*
 * Binds each course card in a list with its title, week, content text and a cover image loaded by
 * Glide, plus two nested vertical RecyclerViews, one for the card's weeks and one for its
 * description lines. Each bind creates new nested adapters over new lists and then fills those
 * lists from the DataBean, so nested rows from a recycled card are never reused.
 */
package com.drabero.main.ui.mycourse.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.main.R;
import com.drabero.main.model.bean.MyCourseListBean;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListAdapter extends CommonAdapter<MyCourseListBean.DataBean> {

    /**
     * These two lists hold the rows of the last bound card. Each bind replaces them with new lists,
     * so every nested adapter keeps the rows of its own card.
     */
    private List<MyCourseListBean.DataBean.WeeksBean> mList = new ArrayList<>();
    private List<String> mDescription = new ArrayList<>();


    public MyCourseListAdapter(Context context, int layoutId, List<MyCourseListBean.DataBean> datas, int i) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyCourseListBean.DataBean dataBean, int position) {
        // Disabled on every bind, so a recycled holder never carries over an enabled state.
        holder.itemView.setEnabled(false);

        holder.setImageResource(R.id.iv_course, R.mipmap.main_icon_allcourse);
        holder.setText(R.id.tv_title, dataBean.getTitle());
        holder.setText(R.id.tv_weeks, dataBean.getWeek());
        holder.setText(R.id.tv_content, dataBean.getContent());

        ImageView ivCourse = holder.getView(R.id.iv_course);
        Glide.with(mContext).load(dataBean.getImagePath()).into(ivCourse);

        RecyclerView rlvWeek = holder.getView(R.id.rlv_week);
        // The layout manager and adapter are set again on each bind, because the nested
        // RecyclerView belongs to a holder that may be reused for another card.
        rlvWeek.setLayoutManager(new LinearLayoutManager(mContext));
        rlvWeek.setHasFixedSize(true);
        mList = new ArrayList<>();
        // The adapter is given mList itself, so rows added to mList after this line appear once
        // notifyDataSetChanged runs.
        MyCourseListWeekAdapter adapter = new MyCourseListWeekAdapter(mContext, R.layout.main_my_course_list_week, mList);
        rlvWeek.setAdapter(adapter);

        List<MyCourseListBean.DataBean.WeeksBean> weeks = dataBean.getWeeks();
        // When weeks is null, the new mList stays empty.
        if (weeks != null) {
            mList.clear();
            mList.addAll(weeks);
            // This notify is needed because the rows were added after setAdapter had already read
            // the empty list.
            adapter.notifyDataSetChanged();
        }

        RecyclerView rlvDescription = holder.getView(R.id.rlv_description);
        rlvDescription.setLayoutManager(new LinearLayoutManager(mContext));
        rlvDescription.setHasFixedSize(true);
        mDescription = new ArrayList<>();
        // The description adapter keeps this same list and compares positions with its size, so it
        // must hold every description string, including the last.
        MyCourseListDescriptionAdapter descriptionAdapter = new MyCourseListDescriptionAdapter(mContext, R.layout.main_item_course_description, mDescription);
        rlvDescription.setAdapter(descriptionAdapter);

        // A null description leaves the new list empty, so the nested view shows no rows.
        List<String> description = dataBean.getDescription();
        if (description != null) {
            mDescription.clear();
            mDescription.addAll(description);
            descriptionAdapter.notifyDataSetChanged();
        }
    }
}
