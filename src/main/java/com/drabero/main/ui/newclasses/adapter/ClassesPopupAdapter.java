/*
 * Shows a list of StudentCourseSupVOListBean entries, marking the selected one with bold text and
 * a visible check image. Selection is kept in each bean's isSelected flag, not in the adapter, so
 * the caller's list is the shared state. A tap selects by sup value, reports the tapped bean to
 * the optional ActionListener, then redraws every row.
 */
package com.drabero.main.ui.newclasses.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.main.R;
import com.drabero.main.model.bean.UClassesBean;

import java.util.ArrayList;
import java.util.List;

public class ClassesPopupAdapter extends RecyclerView.Adapter<ClassesPopupAdapter.ViewHolder> {
    public Context mContext;
    // 数据集合
    public List<UClassesBean.StudentCourseSupVOListBean> mDataList;
    private ActionListener mListener;

    public ClassesPopupAdapter(Context context, List<UClassesBean.StudentCourseSupVOListBean> dataList) {
        mDataList = dataList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LinearLayout.inflate(mContext, R.layout.main_classes_popup_item, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UClassesBean.StudentCourseSupVOListBean bean = mDataList.get(position);
        holder.tv_s_name.setText(bean.showSup);
        // Style follows the flag on every bind, so a recycled row never keeps the bold style from
        // a previously selected bean.
        holder.tv_s_name.setTypeface(Typeface.defaultFromStyle((bean.isSelected ? Typeface.BOLD : Typeface.NORMAL)));
        holder.iv_selected.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
        // The listener captures this row's bean, so a tap always acts on the bean bound here.
        holder.ll_item.setOnClickListener(view -> {
            for (int i = 0; i < mDataList.size(); i++) {
                // Entries are matched by sup value, not by position, so two entries with equal sup
                // both end up selected.
                if (bean.sup.equals(mDataList.get(i).sup)) {
                    mDataList.get(i).isSelected = true;
                } else {
                    mDataList.get(i).isSelected = false;
                }
            }
            // Called after the flags are updated, so the listener already sees the new selection
            // in the list.
            if (mListener != null) mListener.onSUnitChanged(bean);

            // A full refresh is needed because the previously selected row, possibly elsewhere in
            // the list, must lose its bold text and check image.
            notifyDataSetChanged();
        });
    }

    public void setData(List<UClassesBean.StudentCourseSupVOListBean> dataList) {
        mDataList = dataList;
        this.notifyDataSetChanged();
    }

    public void addData(List<UClassesBean.StudentCourseSupVOListBean> dataList) {
        // Appends into the current list object, so the caller's list grows too; a new list is
        // created only when none was set.
        if (mDataList == null)
            mDataList = new ArrayList<>();
        mDataList.addAll(dataList);
        this.notifyDataSetChanged();
    }


    public List<UClassesBean.StudentCourseSupVOListBean> getData() {
        return mDataList;
    }

    public void setOnActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public TextView tv_s_name;
        public ImageView iv_selected;
        public LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_s_name = (TextView) itemView.findViewById(R.id.tv_s_name);
            this.iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
            this.ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.view = itemView;
        }
    }

    public interface ActionListener {
        /**
         * Receives the bean that was just tapped.
         */
        void onSUnitChanged(UClassesBean.StudentCourseSupVOListBean bean);
    }
}
