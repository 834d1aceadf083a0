/*
 * Shows StudentCourseLlevelVOListBean entries by their level text, styled from each bean's
 * isSelected flag: a selected row gets a highlight background, larger orange-yellow text with
 * bottom padding and the lock image variant. A dot appears for entries whose expressTime is
 * non-empty. As in ClassesPopupAdapter, selection lives in the beans of the caller's list. A tap
 * selects by level value, reports the bean and its bound position to the optional ActionListener,
 * then redraws all rows. setCurrentPosition selects by index without notifying the listener.
 */
package com.drabero.main.ui.newclasses.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.util.UIUtils;
import com.drabero.main.R;
import com.drabero.main.model.bean.UClassesBean;

import java.util.ArrayList;
import java.util.List;

public class LClassesAdapter extends RecyclerView.Adapter<LClassesAdapter.ViewHolder> {
    public Context mContext;
    // 数据集合
    public List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> mDataList;
    private ActionListener mListener;

    public LClassesAdapter(Context context, List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> dataList) {
        mDataList = dataList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LinearLayout.inflate(mContext, R.layout.main_classes_l_item, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean bean = mDataList.get(position);
        holder.tv_name.setText(bean.level);
        // Selected text uses #FFB626, all other rows white.
        holder.tv_name.setTextColor(Color.parseColor(bean.isSelected ? "#FFB626" : "#FFFFFF"));
        // Sizes are in dip: 18 when selected, 16 otherwise.
        holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (bean.isSelected ? 18 : 16));
        holder.tv_name.setPadding(0, 0, 0, bean.isSelected ? UIUtils.dip2px(mContext,6.0) : 0);
        // The icon appears only when lock equals 1. Its image follows selection, so a locked row
        // shows main_icon_l_classes_lock while selected and main_icon_l_classes_unlock otherwise.
        holder.iv_selected.setVisibility(bean.lock == 1 ? View.VISIBLE : View.GONE);
        holder.iv_selected.setImageResource(bean.isSelected ? R.mipmap.main_icon_l_classes_lock : R.mipmap.main_icon_l_classes_unlock);

        // Both branches set the margin because view holders are recycled. Setting it only for the
        // selected case would leave the 3dp margin on a reused unselected row.
        if(bean.isSelected){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  holder.iv_selected.getLayoutParams();
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dp_3);
            holder.iv_selected.setLayoutParams(layoutParams);
        }else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  holder.iv_selected.getLayoutParams();
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dp_0);
            holder.iv_selected.setLayoutParams(layoutParams);
        }
        // Unselected rows fall back to a transparent color, clearing any highlight left from the
        // row's previous bean.
        holder.ll_item.setBackgroundResource(bean.isSelected?R.mipmap.main_icon_l_classes_selected:R.color.transparent);
        // A non-empty expressTime shows the circle dot. A null or empty one gives a transparent
        // background, since TextUtils.isEmpty treats both alike.
        holder.tv_class_point.setBackgroundResource(!TextUtils.isEmpty(bean.expressTime) ?R.drawable.public_circle_point:R.color.transparent);
        holder.ll_item.setOnClickListener(view -> {
            for (int i = 0; i < mDataList.size(); i++) {
                // Matching is by level value, so entries with equal level are selected together.
                if (bean.level.equals(mDataList.get(i).level)) {
                    mDataList.get(i).isSelected = true;
                } else {
                    mDataList.get(i).isSelected = false;
                }
            }
            // The position passed is the one captured when this row was bound.
            if (mListener != null) mListener.onLUnitChanged(bean,position);

            notifyDataSetChanged();
        });
    }

    /**
     * Requires a non-null list and a position in range, otherwise get throws. Example: with three
     * entries and position 2, the flags become false, false, true. Unlike a tap, no listener is
     * called.
     */
    public void setCurrentPosition(int position) {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).isSelected = false;
        }
        mDataList.get(position).isSelected = true;
        this.notifyDataSetChanged();
    }

    public void setData(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> dataList) {
        mDataList = dataList;
        this.notifyDataSetChanged();
    }

    public void addData(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> dataList) {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        // Appends into the current list object, so the caller's list grows too.
        mDataList.addAll(dataList);
        this.notifyDataSetChanged();
    }


    public List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> getData() {
        return mDataList;
    }

    public void setOnActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public TextView tv_name;
        public ImageView iv_selected;
        public LinearLayout ll_item;
        public TextView tv_class_point;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
            this.ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.tv_class_point = (TextView) itemView.findViewById(R.id.tv_class_point);
            this.view = itemView;
        }
    }

    public interface ActionListener {
        /**
         * Receives the tapped bean and the adapter position it was bound at.
         */
        void onLUnitChanged(UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean bean,int position);
    }
}
