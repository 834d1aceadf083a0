/*
 * Shows the red-flower leaderboard on TV as a header, a list of ranked rows and a footer. The
 * header shows the teacher's flower count and the current student's own rank, name, avatar and
 * count. Those come from the ranking bean passed to the constructor or to setData. The rows come
 * from the item list handed to the base adapter. The header and each row share settingSort: ranks
 * 1 to 3 get a medal image, and higher ranks get a number.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.component.adapter.RecycleViewBaseAdapter;
import com.drabero.component.model.bean.TeacherStudentFlowerItemBean;
import com.drabero.component.model.bean.TvShowFlowerRankingBean;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.MultiFontTextView;

import java.util.List;

/**
 * tv端-小红花排行榜
 */
public class TvShowFlowerRankingAdapter extends RecycleViewBaseAdapter<TeacherStudentFlowerItemBean> {

    /**
     * The current student's own ranking entry, shown in the header rather than as a row.
     */
    private TeacherStudentFlowerItemBean mStudentBean;
    /**
     * Entry whose flower count fills the teacher total in the header.
     */
    private TeacherStudentFlowerItemBean mTeacherBean;

    public TvShowFlowerRankingAdapter(Context context, List<TeacherStudentFlowerItemBean> itemBeans, TvShowFlowerRankingBean rankingBean) {
        super(context, itemBeans);
        // Fills both header beans at construction, so the header can bind on first layout.
        setData(rankingBean);
    }

    /**
     * Replaces the header data. A null ranking bean becomes a freshly constructed one, so both
     * fields take whatever that bean returns. If either is null, the header binding is skipped.
     */
    public void setData(TvShowFlowerRankingBean rankingBean) {
        if (rankingBean == null) {
            rankingBean = new TvShowFlowerRankingBean();
        }
        mStudentBean = rankingBean.getStudentFlower();
        mTeacherBean = rankingBean.getTeacherFlower();
    }

    @Override
    protected int getViewResource() {
        // Layout for each ranked row; the header and footer use the two layouts below.
        return R.layout.room_item_ranking;
    }

    @Override
    protected int getViewHeaderResource() {
        return R.layout.room_head_flower_ranking;
    }

    @Override
    protected int getFooterViewResource() {
        return R.layout.room_footer;
    }


    @Override
    protected RecyclerView.ViewHolder getRecycleViewHolder(View view) {
        return new RankingItemViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getRecycleViewHeaderHolder(View view) {
        return new HeadViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getRecycleViewFooterHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    protected void dataRead(RecyclerView.ViewHolder holder, int position) {
        // Reads the row bean at the position the base adapter passes in and casts the holder to
        // the row type that getRecycleViewHolder created.
        TeacherStudentFlowerItemBean studentFlowerBean = mList.get(position);
        RankingItemViewHolder viewHolder = (RankingItemViewHolder) holder;
        // 排行
        settingSort(mContext, studentFlowerBean.getSort(), viewHolder.mTvRanking, viewHolder.mIvSort);
        // 头像
        Glide.with(mContext)
                .load(studentFlowerBean.getHead())
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.mIvAvatar);
        // 名称
        viewHolder.mTvUserName.setText(studentFlowerBean.getUsername());
        // 花数
        viewHolder.mTvFlowerNum.setText(TextUtils.isEmpty(studentFlowerBean.getFlower()) ?
                "0" : studentFlowerBean.getFlower());
    }

    @Override
    protected void dataReadByHeader(RecyclerView.ViewHolder holder, int position) {
        // Both beans are required. If either is missing, the header keeps whatever it showed
        // before.
        if (mTeacherBean == null || mStudentBean == null) {
            return;
        }
        HeadViewHolder viewHolder = (HeadViewHolder) holder;
        // 教师 花数
        viewHolder.mTeacherFlowerNum.setText(TextUtils.isEmpty(mTeacherBean.getFlower()) ?
                "0" : mTeacherBean.getFlower());
        // 学生 花数 ---> 排名
        viewHolder.mTvUserName.setText(mStudentBean.getUsername());
        // settingSort picks a medal or a number. The next line then writes the rank text again
        // even for ranks 1 to 3, where that text view is already hidden. For example, rank 2 shows
        // the second-place medal and a hidden "2".
        settingSort(mContext, mStudentBean.getSort(), viewHolder.mTvRanking, viewHolder.mIvSort);
        viewHolder.mTvRanking.setText(String.valueOf(mStudentBean.getSort()));
        // The student's count is coloured orange on every header bind. An empty count shows "0".
        viewHolder.mStudentFlowerNum.setTextColor(ContextCompat.getColor(mContext, R.color.public_c_ff9c00));
        viewHolder.mStudentFlowerNum.setText(TextUtils.isEmpty(mStudentBean.getFlower()) ?
                "0" : mStudentBean.getFlower());
        Glide.with(mContext)
                .load(mStudentBean.getHead())
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.mIvAvatar);
    }

    /**
     * 赋值 排行标题
     *
     * @param mContext  上下文
     * @param sort      排名
     * @param mTvRanking 排名name
     * @param mIvSort    排名标识
     */
    private static void settingSort(Context mContext, int sort, TextView mTvRanking, ImageView mIvSort) {
        // Ranks above 3 show as text. For example, rank 7 hides the medal and shows "7". Ranks 1
        // to 3 pick a medal. Rank 0 or below gets a null drawable, which clears the image and
        // hides the text.
        if (sort > 3) {
            mIvSort.setVisibility(View.GONE);
            mTvRanking.setVisibility(View.VISIBLE);
            mTvRanking.setText(String.valueOf(sort));
        } else {
            Drawable sortDrawable = null;
            switch (sort) {
                case 1:
                    sortDrawable = ContextCompat.getDrawable(mContext, R.mipmap.room_icon_rank_first);
                    break;
                case 2:
                    sortDrawable = ContextCompat.getDrawable(mContext, R.mipmap.room_icon_rank_second);
                    break;
                case 3:
                    sortDrawable = ContextCompat.getDrawable(mContext, R.mipmap.room_icon_rank_third);
                    break;
                default:
                    break;
            }
            // Clears the text so a recycled view does not keep an old number under the medal.
            mTvRanking.setText("");
            mTvRanking.setVisibility(View.GONE);
            mIvSort.setVisibility(View.VISIBLE);
            mIvSort.setImageDrawable(sortDrawable);
        }

    }

    /**
     * Holds the header views; the teacher count and the student's count use separate text views.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvAvatar;

        private TextView mTvUserName;

        private MultiFontTextView mTvRanking;

        private MultiFontTextView mTeacherFlowerNum;

        private MultiFontTextView mStudentFlowerNum;

        private ImageView mIvSort;

        private HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            mTeacherFlowerNum = itemView.findViewById(R.id.tv_teacher_flower_num);
            mTvRanking = itemView.findViewById(R.id.tv_ranking);
            mStudentFlowerNum = itemView.findViewById(R.id.tv_student_flower_num);
            mIvAvatar = itemView.findViewById(R.id.iv_head);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mIvSort = itemView.findViewById(R.id.iv_sort);
        }
    }

    /**
     * Holds the row views. Each row's flower count uses the same tv_student_flower_num id as the
     * header's student count.
     */
    private static class RankingItemViewHolder extends RecyclerView.ViewHolder {

        private MultiFontTextView mTvRanking;

        private MultiFontTextView mTvFlowerNum;

        private ImageView mIvAvatar;

        private TextView mTvUserName;

        private ImageView mIvSort;

        private RankingItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRanking = itemView.findViewById(R.id.tv_ranking);
            mTvFlowerNum = itemView.findViewById(R.id.tv_student_flower_num);
            mIvAvatar = itemView.findViewById(R.id.iv_head);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mIvSort = itemView.findViewById(R.id.iv_sort);
        }
    }

    /**
     * The footer has no binding; its layout is shown as it is.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
