/*
 * RecyclerView adapter for the units of one course level. Each row shows a cover, a name, the
 * knowledge and target texts, a learned count and a lock overlay. Taps on unlocked rows go to the
 * registered ActionListener, while locked rows only show a toast. setData swaps the list
 * reference, addData appends to it, and both refresh every row.
 */
package com.drabero.main.ui.newclasses.myclasses.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.main.R;
import com.drabero.main.model.bean.UClassesBean;

import java.util.ArrayList;
import java.util.List;

public class UClassesAdapter extends RecyclerView.Adapter<UClassesAdapter.ViewHolder> {

    public Context mContext;
    /**
     * Holds the list exactly as the caller passed it, so the caller and the adapter share the same
     * list object.
     */
    public List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> mDataList;
    private ActionListener mListener;

    public UClassesAdapter(Context context, List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> datas) {
        this.mDataList = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent for layout params but not attached, since
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_classes_u_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean bean = mDataList.get(position);
        // Both branches set the overlay, so a recycled row never keeps the lock state of the unit
        // it showed before.
        if (bean.lock == 1) {
            holder.ll_lock_bg.setVisibility(View.VISIBLE);
        } else {
            holder.ll_lock_bg.setVisibility(View.GONE);
        }

        // The corner radius comes from the dp_10 dimension, truncated to whole pixels by the int
        // cast.
        Glide.with(mContext).load(bean.image)
                .placeholder(R.drawable.public_icon_default_color)
                .error(R.drawable.public_icon_default_color)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_10))))
                .into(holder.iv_bg);

        // The unit and title are joined by a space, so "U1" and "Colors" give "U1 Colors"; if both
        // are empty the text is a single space.
        holder.tv_name.setText((!TextUtils.isEmpty(bean.unit) ? bean.unit : "") + " " + (!TextUtils.isEmpty(bean.title) ? bean.title : ""));
        holder.tv_u_knowledge.setText(!TextUtils.isEmpty(bean.knowledge) ? bean.knowledge : "");
        holder.tv_u_target.setText(!TextUtils.isEmpty(bean.target) ? bean.target : "");
        // The learned label is the prefix plus completeCount/totalCount, so counts 3 and 10 give
        // "已学3/10".
        holder.tv_learned.setText("已学" + bean.completeCount + "/" + bean.totalCount);

        // A fresh listener is set on each bind and captures this position's bean; a locked unit
        // stops at the toast, and a missing listener makes the tap do nothing.
        holder.ll_item.setOnClickListener(view -> {
            if (bean.lock == 1) {
                MyToast.getInstance().showShortToast(mContext, "当前单元未解锁，无法选择");
                return;
            }
            if (mListener!=null)mListener.onUClassClicked(bean);
        });
    }

    /**
     * Caches the row's views once per holder; tv_name is looked up from the tv_u_name id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item, ll_lock_bg;
        public ImageView iv_bg;
        public TextView tv_name, tv_u_knowledge, tv_u_target, tv_learned;

        public ViewHolder(View view) {
            super(view);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ll_lock_bg = (LinearLayout) view.findViewById(R.id.ll_lock_bg);
            tv_name = (TextView) view.findViewById(R.id.tv_u_name);
            tv_u_knowledge = (TextView) view.findViewById(R.id.tv_u_knowledge);
            tv_u_target = (TextView) view.findViewById(R.id.tv_u_target);
            tv_learned = (TextView) view.findViewById(R.id.tv_learned);
        }
    }

    /**
     * Replaces the list reference, and a null list is allowed since getItemCount treats it as
     * empty.
     */
    public void setData(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> datas) {
        this.mDataList = datas;
        notifyDataSetChanged();
    }

    public void addData(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> datas) {
        // Creates a list first if none is held, then appends datas and redraws every row rather
        // than only the new ones.
        if (this.mDataList == null) this.mDataList = new ArrayList<>();
        this.mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean> getData() {
        return this.mDataList;
    }


    public void setOnActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for a tap on an unlocked unit, which receives that unit's bean.
     */
    public interface ActionListener {
        void onUClassClicked(UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean.StudentCourseUnitVOListBean unitBean);
    }

}
