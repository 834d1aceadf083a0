/*
 * Binds one weekday row of a course week, choosing locked or unlocked styling from the row's lock
 * flag. It then fills the weekday and title text, an optional themed-lesson block and an optional
 * activity label. The locked and unlocked branches each set the same backgrounds, colours and
 * visibilities, so a recycled row view never keeps the previous row's look. Only locked rows get a
 * click listener, which shows a toast instead of opening anything.
 */
package com.drabero.main.ui.mycourse.adapter;

import android.content.Context;

import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.main.R;
import com.drabero.main.model.bean.MyCourseListBean;

import java.util.List;

public class MyCourseListWeekAdapter extends CommonAdapter<MyCourseListBean.DataBean.WeeksBean> {

    /**
     * The same list instance that was given to the base adapter; it is read only to find the last
     * position, where the divider is hidden.
     */
    private List<MyCourseListBean.DataBean.WeeksBean> mList;

    public MyCourseListWeekAdapter(Context context, int layoutId, List<MyCourseListBean.DataBean.WeeksBean> datas) {
        super(context, layoutId, datas);
        this.mList = datas;
    }

    @Override
    protected void convert(ViewHolder holder, MyCourseListBean.DataBean.WeeksBean weeksBean, final int position) {

        // 最后一项不显示分隔线
        holder.setVisible(R.id.v_line, position != mList.size() - 1);

        // Both branches below touch the same set of views on purpose, because the holder may have
        // been styled for a row in the other state.
        final boolean lock = weeksBean.isIsLock();
        if (lock) {
            holder.setBackgroundRes(R.id.tv_week, R.drawable.main_shape_btn_gray_radius_week);
            holder.setBackgroundRes(R.id.tv_activity, R.drawable.main_shape_gray_border);
            holder.setTextColor(R.id.tv_activity, mContext.getResources().getColor(R.color.public_c_999999));
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.public_c_999999));
            holder.setVisible(R.id.rating_bar, false);
            holder.setVisible(R.id.iv_arrow, false);
            holder.setVisible(R.id.iv_lock, true);

            holder.setVisible(R.id.rating_day_main_bar, false);
            holder.setVisible(R.id.day_main_arrow, false);
            holder.setBackgroundRes(R.id.tv_day_main, R.drawable.main_shape_gray_border);
            holder.setTextColor(R.id.tv_day_main, mContext.getResources().getColor(R.color.public_c_999999));
            holder.setTextColor(R.id.tv_day_main_title, mContext.getResources().getColor(R.color.public_c_999999));

            //点击加锁item
            holder.setOnClickListener(R.id.ll_week, v ->
                    MyToast.getInstance().showShortToast(mContext, "课程未开始"));

        } else {
            holder.setBackgroundRes(R.id.tv_week, R.drawable.main_shape_btn_yellow_radius_week);
            holder.setBackgroundRes(R.id.tv_activity, R.drawable.main_shape_yellow_border);
            holder.setTextColor(R.id.tv_activity, mContext.getResources().getColor(R.color.public_c_ff9c00));
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.public_c_222222));
            holder.setVisible(R.id.rating_bar, true);
            holder.setVisible(R.id.iv_arrow, true);
            holder.setVisible(R.id.iv_lock, false);

            holder.setVisible(R.id.rating_day_main_bar, true);
            holder.setVisible(R.id.day_main_arrow, true);
            holder.setBackgroundRes(R.id.tv_day_main, R.drawable.main_shape_yellow_border);
            holder.setTextColor(R.id.tv_day_main, mContext.getResources().getColor(R.color.public_c_ff9c00));
            holder.setTextColor(R.id.tv_day_main_title, mContext.getResources().getColor(R.color.public_c_222222));

            ((RatingBarView) holder.getView(R.id.rating_bar)).setStar(weeksBean.getStar());
        }
        // Weekday and title text are set for both states; only the styling and stars depend on the
        // lock.
        holder.setText(R.id.tv_week, weeksBean.getWWeek());
        holder.setText(R.id.tv_title, weeksBean.getWTitle());

        // The themed-lesson block shows only when dayMain is non-empty, and its title repeats the
        // row's wTitle. Its star is set only when unlocked, because the locked branch has already
        // hidden that bar.
        if (weeksBean.getDayMain().isEmpty()) {
            holder.setVisible(R.id.week_day_main_title, false);
        } else {
            holder.setVisible(R.id.week_day_main_title, true);
            holder.setText(R.id.tv_day_main_title, weeksBean.getWTitle());
            holder.setText(R.id.tv_day_main, weeksBean.getDayMain());
            if (!lock) {
                ((RatingBarView) holder.getView(R.id.rating_day_main_bar)).setStar(weeksBean.getDayMainStar());
            }
        }

        // The activity label is hidden only when both activity strings are empty.
        String masterInteract = weeksBean.getMasterInteract();
        String teacherPlaying = weeksBean.getTeacherPlaying();

        if (masterInteract.isEmpty() && teacherPlaying.isEmpty()) {
            holder.setVisible(R.id.tv_activity, false);
        } else {
            holder.setVisible(R.id.tv_activity, true);
            // Text is set only for an exact match. The teacher check runs second, so if both
            // values match, the teacher label is the one shown.
            if (!masterInteract.isEmpty() && "大师互动课".equals(masterInteract)) {
                holder.setText(R.id.tv_activity, masterInteract);
            }

            if (!teacherPlaying.isEmpty() && "名师直播课".equals(teacherPlaying)) {
                // This overrides the rating bar made visible in the unlocked branch. For example,
                // the 周六 row with teacherPlaying "名师直播课" shows that label and no week stars.
                holder.setVisible(R.id.rating_bar, false);
                holder.setText(R.id.tv_activity, teacherPlaying);
            }

        }
    }
}
