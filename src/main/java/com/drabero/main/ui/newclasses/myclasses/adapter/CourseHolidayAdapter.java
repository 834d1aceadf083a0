/*
 * Binds CourseHolidayBean items into main_item_my_course_holiday rows, showing only those whose
 * lesson type equals classType. Each shown row gets its title, time, progress, lock state,
 * optional tag and description, a star rating and a cover image.
 */
package com.drabero.main.ui.newclasses.myclasses.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.component.model.bean.CourseHolidayBean;
import com.drabero.main.R;

public class CourseHolidayAdapter extends CommonAdapter<CourseHolidayBean> {

    /**
     * This is a shared static, so changing it changes the filter for every instance. Rows of other
     * lesson types are hidden, so a recycled row shows nothing of the item it held before.
     */
    public static String classType="FESTIVAL";
    /**
     * The corner radius in pixels, converted once from 8dp in the constructor and reused for every
     * cover.
     */
    private int imageCorners;

    public CourseHolidayAdapter(Context context) {
        super(context, R.layout.main_item_my_course_holiday);
        imageCorners = Dimensions.dip2px(8.0F);
    }

    @Override
    protected void convert(ViewHolder holder, CourseHolidayBean bean, int position) {
        // only items of the holiday lesson type are bound and shown
        holder.getConvertView().setVisibility(bean.getLessonType().equals(classType) ? View.VISIBLE : View.GONE);
        // Hidden rows return before any text or image binding, so no Glide load starts for them.
        if(!bean.getLessonType().equals(classType)){
            return;
        }
        // A null or empty text field becomes "", and the tag and description views are also hidden
        // when their text is empty.
        holder.setText(R.id.tv_class_name,  !TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "");
        // The start time and day of week are joined with one space, so "10:00" and "Sat" show as
        // "10:00 Sat".
        holder.setText(R.id.tv_start_time, bean.getStartTime()+" "+bean.getDayOfWeek());
        holder.setText(R.id.tv_lesson_processing,  !TextUtils.isEmpty(bean.getProcessing()) ? bean.getProcessing() : "");
        // The lock overlay shows only when locked equals 1; every other value hides it.
        holder.setVisible(R.id.rl_lock,bean.getLocked() == 1);
        holder.setText(R.id.tv_lock,  !TextUtils.isEmpty(bean.getCourseState()) ? bean.getCourseState() : "");
        holder.setVisible(R.id.tv_festival,!TextUtils.isEmpty(bean.getTag()));
        holder.setText(R.id.tv_festival,  !TextUtils.isEmpty(bean.getTag()) ? bean.getTag() : "");
        holder.setVisible(R.id.tv_class_desc,!TextUtils.isEmpty(bean.getDesc()));
        holder.setText(R.id.tv_class_desc,  !TextUtils.isEmpty(bean.getDesc()) ? bean.getDesc() : "");

        RatingBarView ratingBarView =  holder.getView(R.id.rb_lesson_star);
        ratingBarView.setStar(bean.getStar());

        ImageView imageView = holder.getView(R.id.iv_class_cover);
        // Glide center-crops the cover and then rounds its corners by imageCorners, and the same
        // mipmap is used while loading and on error.
        Glide.with(mContext).load(bean.getImage()).placeholder(
                R.mipmap.main_course_small).error(R.mipmap.main_course_small).
                transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(imageCorners))).into(imageView);
    }

}
