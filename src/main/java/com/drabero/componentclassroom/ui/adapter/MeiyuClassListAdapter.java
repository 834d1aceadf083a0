/*
 * Binds course entries into cards and adds a footer row. Each card has a cover, an optional label,
 * a lock or video icon, a new badge, and a title that gains a trailing icon once the course is
 * learned. The overrides below give RecycleViewBaseAdapter the item and footer layouts and their
 * view holders. dataRead binds one entry from mList into an ItemViewHolder. Taps are filtered at
 * bind time: a locked course only shows a toast, and an unlocked one goes to the OnItemClick set
 * through setOnItemClick.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.adapter.RecycleViewBaseAdapter;
import com.drabero.component.model.bean.MeiYuClassListBean;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CenterImageSpan;

import java.util.List;

public class MeiyuClassListAdapter extends RecycleViewBaseAdapter<MeiYuClassListBean.SendEducationCourseListBean> {

    /**
     * Receives taps on unlocked courses only; may stay null.
     */
    private OnItemClick mOnItemClick;

    public MeiyuClassListAdapter(Context ctx, List<MeiYuClassListBean.SendEducationCourseListBean> data) {
        super(ctx, data);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    protected int getViewResource() {
        return R.layout.room_item_meiyulist;
    }

    @Override
    protected int getFooterViewResource() {
        return R.layout.room_item_footer_meiyulist;
    }

    @Override
    protected RecyclerView.ViewHolder getRecycleViewFooterHolder(View view) {
        // Footer rows need no view lookups, so the holder just wraps the view.
        return new FooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getRecycleViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * Context.getDrawable(int), used for the learned icon, needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void dataRead(RecyclerView.ViewHolder holder, int position) {

        final MeiYuClassListBean.SendEducationCourseListBean item = mList.get(position);
        // The cast requires that dataRead is called only for item rows, never for the footer.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        //tag
        if (TextUtils.isEmpty(item.getLabel())) {
            // TextUtils.isEmpty treats a null and an empty label alike, so either one hides the
            // tag view.
            itemHolder.lTvClassTag.setVisibility(View.GONE);
        } else {
            itemHolder.lTvClassTag.setVisibility(View.VISIBLE);
            itemHolder.lTvClassTag.setText(item.getLabel());
        }
        //check_lock_state=1锁住图标  ==0解锁图标
        if (item.getLocked() == 1) {
            // Only locked == 1 shows the lock; any other value shows the video icon.
            itemHolder.videoLockStatus.setImageResource(R.mipmap.public_icon_lock);
        } else {
            itemHolder.videoLockStatus.setImageResource(R.mipmap.public_icon_video);
        }

        //是否是最新标志
        itemHolder.classNewLockTag.setVisibility(item.getIsNew() == 1 ? View.VISIBLE : View.GONE);

        //设置标题
        if (item.getLearned() == 0) {
            // Only learned == 0 shows the plain title; any other value takes the icon branch.
            itemHolder.tvClassTtile.setText(item.getTitle());
        } else {
            Drawable d = mContext.getDrawable(R.mipmap.public_icon_leaned);
            // A freshly loaded drawable has empty bounds; sizing it to its minimum width and
            // height gives the span a size to draw.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

            String s = item.getTitle();
            //title后面追加空格，图标放在最后一个空格上
            SpannableStringBuilder spannable = new SpannableStringBuilder(s);
            spannable.append("  ");
            CenterImageSpan span = new CenterImageSpan(d);
            // The span covers only the last of the two appended spaces, so one plain space
            // separates title and icon. For example, "Art" grows to length 5 and the icon sits on
            // 4 to 5.
            spannable.setSpan(span, spannable.length() - 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.tvClassTtile.setText(spannable);
        }

        //设置封面
        Glide.with(mContext)
                .load(item.getImage())
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(Dimensions.dip2px(8))))
                .into(itemHolder.classCover);
        //设置item点击事件
        itemHolder.itemView.setOnClickListener((view) -> {
            // The item is captured at bind time, and its lock state is read again when tapped, so
            // a later change to that same object takes effect.
            if (item.getLocked() == 1) {
                // The course's own tip is used when present; the fixed message covers a null or
                // empty tip.
                MyToast.getInstance().showLongToast(mContext, !TextUtils.isEmpty(item.getCourseStateTip()) ?
                        item.getCourseStateTip() : "课程未解锁");
            } else {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(item);
                }
            }

        });

    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView videoLockStatus;
        private ImageView classNewLockTag;
        private ImageView classCover;
        private TextView lTvClassTag;
        private TextView tvClassTtile;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            videoLockStatus = itemView.findViewById(R.id.iv_video_status);
            // In dataRead this view carries the new badge, shown when isNew is 1.
            classNewLockTag = itemView.findViewById(R.id.iv_class_lock_status);
            classCover = itemView.findViewById(R.id.iv_class_cover);
            lTvClassTag = itemView.findViewById(R.id.tv_class_type_tag);
            tvClassTtile = itemView.findViewById(R.id.tv_class_title);
        }
    }

    /**
     * Called only for unlocked courses, with the entry bound to the tapped row.
     */
    public interface OnItemClick {
        void onItemClick(MeiYuClassListBean.SendEducationCourseListBean itembean);
    }
}
