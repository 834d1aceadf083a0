/*
 * Feeds a RecyclerView with a header row at adapter position 0, followed by one row for each entry
 * of a mixed list: String entries become section-title rows and MyCourseItemListBean entries
 * become course rows. getItemCount and getItemViewType both apply the same one-row offset for the
 * header, so data index i is shown at adapter position i + 1. getItemViewType chooses a view type
 * from each bean's lesson type string, and the constructor registers a layout for those types with
 * the base multi-item adapter. setData swaps in a new list and redraws everything, while
 * notifyDataItemChange changes one bean's star value in place; the nested ViewHolder classes cache
 * the view lookups of the layouts.
 */
package com.drabero.main.ui.mycourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.component.model.bean.MultipleItem;
import com.drabero.component.model.bean.MyCourseBean;
import com.drabero.component.model.bean.MyCourseItemListBean;
import com.drabero.main.R;

import java.text.DecimalFormat;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The base adapter receives the MultipleItem list given to the constructor, but the row count and
 * view types here come from mData, which only setData assigns.
 */
public class MyCourseAdapter__ extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * Lesson type values that getItemViewType compares with MyCourseItemListBean.getLessonType;
     * these two are public, unlike the rest.
     */
    public static final String NORMAL = "NORMAL";
    public static final String TRIAL = "TRIAL";

    private static final String TOPIC_TRIAL_COURSE = "TOPIC_TRIAL_COURSE";
    private static final String FESTIVAL = "FESTIVAL";

    private static final String CHANGE_TEACHER = "CHANGE_TEACHER";
    private static final String NEW_HOW_TEACH = "NEW_HOW_TEACH";
    private static final String BUY_SYSTEM_COURSE = "BUY_SYSTEM_COURSE";
    private static final String TOPIC_HOW_TEACH = "TOPIC_HOW_TEACH";
    private static final String TRIAL_PARENT = "TRIAL_PARENT";
    private static final String FRIDAY = "FRIDAY";
    private static final String SATURDAY = "SATURDAY";
    private static final String MASTER_LIVE = "MASTER_LIVE";
    private static final String SYSTEM_LIVE_TV = "SYSTEM_LIVE_TV";
    private static final String TRIAL_LIVE_TV = "TRIAL_LIVE_TV";
    private static final String CAMP_COURSE = "CAMP_COURSE";
    private static final String AD = "AD";

    /**
     * View type ids, each paired with a layout by addItemType in the constructor and returned by
     * getItemViewType; ITEM_HEAD is returned only for adapter position 0.
     */
    private static final int ITEM_HEAD = 0;

    private static final int ITEM_LESS_TYPE = 1;

    private static final int ITEM_NEW_HOW_TEACH = 2;

    private static final int ITEM_CLASS = 3;

    private static final int ITEM_EXCHANGE = 4;

    private static final int ITEM_LIVE = 5;

    private static final int ITEM_FESTIVAL = 6;

    // 加老师
    private static final int ITEM_ADD_TEACHER = 7;

    private static final int ITEM_TRIAL_PARENT = 8;

    // 直播课
    private static final int ITEM_LIVE_TV = 9;

    // 广告
    private static final int ITEM_AD = 10;

    private static final int ITEM_CAMP_COURSE = 11;
    /**
     * Eight dp converted to pixels once, in the constructor, through Dimensions.dip2px.
     */
    private final int imageCorners;

    private Context mContext;

    /**
     * Holds String section titles and MyCourseItemListBean rows, one per adapter position after
     * the header; it stays null until setData is called.
     */
    private List<Object> mData;
    private OnItemClick mOnItemClick;
    private MyCourseBean mMyCourseBean;
    private MyCourseItemListBean mCurrentClickItemData;
    private String mWorkCount;

    /**
     * The context is kept in mContext, and the data list goes to the base adapter rather than to
     * mData.
     */
    public MyCourseAdapter__(Context context, @Nullable List<MultipleItem> data) {
        super(data);
        mContext = context;
        imageCorners = Dimensions.dip2px(8.0F);
        addItemType(ITEM_HEAD, R.layout.main_head_my_course);
        addItemType(ITEM_LESS_TYPE, R.layout.main_item_my_course_lesson_type);

        // These three view types share the main_item_my_course layout, so they differ only in
        // their type id.
        addItemType(ITEM_FESTIVAL, R.layout.main_item_my_course);
        addItemType(ITEM_CLASS, R.layout.main_item_my_course);
        addItemType(ITEM_CAMP_COURSE, R.layout.main_item_my_course);

        addItemType(ITEM_EXCHANGE, R.layout.main_item_my_course_theme_festival);
        addItemType(ITEM_LIVE, R.layout.main_item_my_course_theme_open);

        addItemType(ITEM_ADD_TEACHER, R.layout.main_item_mycourse_add_teacher);

        addItemType(ITEM_NEW_HOW_TEACH, R.layout.main_item_course_new_how_teach);
        addItemType(ITEM_LIVE_TV, R.layout.main_item_course_live_tv);
        addItemType(ITEM_AD, R.layout.main_item_course_ad);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultipleItem item) {
        int itemType = item.getItemType();
    }

    public MyCourseItemListBean getCurrentClickItemData() {
        return mCurrentClickItemData;
    }


    /**
     * Returns this, so it can be chained straight after the constructor.
     */
    public MyCourseAdapter__ setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
        return this;
    }

    /**
     * Stores the caller's list object itself and does not copy it, so changes the caller makes to
     * that list show on the next bind; the count then becomes data size + 1 for the header.
     */
    public void setData(MyCourseBean myCourseBean, String workCount, List<Object> data) {
        mData = data;
        mMyCourseBean = myCourseBean;
        mWorkCount = workCount;
        notifyDataSetChanged();
    }

    /**
     * position is an index into mData, not an adapter position: adapter row 3 is mData index 2.
     * The method returns without change when there is no data or the index is past the end.
     */
    public void notifyDataItemChange(String courseId, int position, int star) {
        if (mData == null) {
            return;
        }

        if (position >= mData.size()) {
            return;
        }
        Object item = mData.get(position);

        if (item instanceof MyCourseItemListBean) {
            MyCourseItemListBean bean = (MyCourseItemListBean) item;
            // The star is written only when the course id matches, so an index that now points at
            // a different course changes nothing.
            if (bean.getCourseId().equals(courseId)) {
                bean.setStar(star);
                // Puts back the same object that setStar already changed; the list entry is not
                // replaced by a new bean.
                mData.set(position, item);
                // Redraws every row rather than only the changed one.
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 5 entries give 6 rows, and null data gives only the
        // header.
        return mData != null ? mData.size() + 1 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is handled before mData is read, and with null data getItemCount is 1, so
        // only position 0 is requested in that case.
        if (position == 0) {
            return ITEM_HEAD;
        }
        // Subtracting one undoes the header offset, so position 1 reads mData index 0.
        Object item = mData.get(position - 1);
        if (item instanceof String) {
            return ITEM_LESS_TYPE;
        } else if (item instanceof MyCourseItemListBean) {
            MyCourseItemListBean bean = (MyCourseItemListBean) item;
            String lessonType = bean.getLessonType();
            // Any lesson type that matches no case keeps this default and is drawn as a normal
            // class row.
            int itemType = ITEM_CLASS;
            // A switch on a null String throws NullPointerException, so every bean here needs a
            // non-null lesson type. FRIDAY maps to the exchange layout, and SATURDAY, TRIAL_PARENT
            // and MASTER_LIVE map to the live layout.
            switch (lessonType) {
                case CHANGE_TEACHER:
                    itemType = ITEM_ADD_TEACHER;
                    break;
                case TOPIC_TRIAL_COURSE:
                    itemType = ITEM_CLASS;
                    break;
                case TRIAL:
                    itemType = ITEM_CLASS;
                    break;
                case NORMAL:
                    itemType = ITEM_CLASS;
                    break;
                case FESTIVAL:
                    itemType = ITEM_CLASS;
                    break;
                case FRIDAY:
                    itemType = ITEM_EXCHANGE;
                    break;
                case SATURDAY:
                    itemType = ITEM_LIVE;
                    break;
                case TOPIC_HOW_TEACH:
                    itemType = ITEM_CLASS;
                    break;
                case BUY_SYSTEM_COURSE:
                    itemType = ITEM_CLASS;
                    break;

                case NEW_HOW_TEACH:
                    itemType = ITEM_NEW_HOW_TEACH;
                    break;
                case TRIAL_PARENT:
                    itemType = ITEM_LIVE;
                    break;
                case MASTER_LIVE:
                    itemType = ITEM_LIVE;
                    break;
                case SYSTEM_LIVE_TV:
                    itemType = ITEM_LIVE_TV;
                    break;
                case TRIAL_LIVE_TV:
                    itemType = ITEM_LIVE_TV;
                    break;
                case AD:
                    itemType = ITEM_AD;
                    break;
                case CAMP_COURSE:
                    itemType = ITEM_CLASS;
                    break;
            }
            return itemType;
        }
        // Entries that are neither a String nor a bean get the base adapter's type for the same
        // position value.
        return super.getItemViewType(position);
    }


    /**
     * Percentage of done over total, rounded to a whole number by DecimalFormat("#"), which rounds
     * half-even by default: 1/3 gives 33.33 and then 33, 2/3 gives 67, and 1/8 gives 12.5 and then
     * 12. Nothing caps the result, so 3/2 gives 150.
     */
    private int progress(int done, int total) {
        // A zero total returns 0 instead of dividing by zero.
        if (total == 0) {
            return 0;
        }
        DecimalFormat df = new DecimalFormat("#");
        return Integer.parseInt(df.format(((float) done / (float) total) * 100));
    }

    /**
     * Callback that receives the clicked view, its bean and the view type, so one listener can
     * tell the row layouts apart.
     */
    public interface OnItemClick {
        void onItemClick(View view, MyCourseItemListBean myCourseItemListBean, int itemType);
    }

    /**
     * Caches the header layout's views: progress bar and text, weekly, works and learning rows,
     * and the course warning and pay rows.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWorks, tvStayTime, tvLearning, tvCourseLevelName, tvWeekly, tvCourseWarnText, tvCoursePayText;
        private LinearLayout ll_total, ll_weekly, ll_learning, llCourseWarn, llCoursePay;
        private ImageView ivGo, ivWeekly;
        private RelativeLayout mLayout;
        private ConstraintLayout cons_layout;
        private TextView tvCurrentProgress;
        private ProgressBar pbCourseProgress;

        private HeadViewHolder(@NonNull View view) {
            super(view);
            ivGo = view.findViewById(R.id.iv_go);
            cons_layout = view.findViewById(R.id.cons_layout);
            mLayout = view.findViewById(R.id.rl_head_my_course);
            tvCurrentProgress = view.findViewById(R.id.tv_current_progress);
            tvStayTime = view.findViewById(R.id.tv_stay_time);
            ll_total = view.findViewById(R.id.ll_total);
            ll_weekly = view.findViewById(R.id.ll_weekly);
            ll_learning = view.findViewById(R.id.ll_learning);
            tvLearning = view.findViewById(R.id.tv_learning);
            tvWeekly = view.findViewById(R.id.tv_weekly);
            tvWorks = view.findViewById(R.id.tv_works);
            ivWeekly = view.findViewById(R.id.icon_weekly);
            tvCourseWarnText = view.findViewById(R.id.tv_course_warn_text);
            llCourseWarn = view.findViewById(R.id.ll_course_warn);
            pbCourseProgress = view.findViewById(R.id.pb_course_progress);
            tvCourseLevelName = view.findViewById(R.id.tv_level);
            llCoursePay = view.findViewById(R.id.ll_course_pay);
            tvCoursePayText = view.findViewById(R.id.tv_course_pay_text);

        }
    }

    /**
     * 节日
     */
    private static class ItemCourseFestivalHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up the same ids as the other course row holders, plus the star bar and the
         * festival label.
         */
        private TextView mTvDate, mLessonTpyeName, mLessonTitleName, mLessonDesc, mTvLock, mFestival;
        private ImageView mLessonCover;
        private RatingBarView mLessonStar;
        private RelativeLayout mLockLayout;

        private ItemCourseFestivalHolder(@NonNull View view) {
            super(view);
            mTvDate = view.findViewById(R.id.tv_date);
            mLessonTpyeName = view.findViewById(R.id.tv_class_type);
            mLessonCover = view.findViewById(R.id.iv_lesson_cover);
            mLessonTitleName = view.findViewById(R.id.tv_class_name);
            mFestival = view.findViewById(R.id.tv_festival);
            mLessonStar = view.findViewById(R.id.rb_lesson_star);
            mLessonDesc = view.findViewById(R.id.tv_class_desc);
            mLockLayout = view.findViewById(R.id.rl_lock);
            mTvLock = view.findViewById(R.id.tv_lock);
        }
    }

    /**
     * Uses the same ids as ItemCourseFestivalHolder but without the star bar and festival label.
     */
    private static class ItemCourseOpenHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate, mLessonTpyeName, mLessonTitleName, mLessonDesc, mTvLock;
        private ImageView mLessonCover;
        private RelativeLayout mLockLayout;

        private ItemCourseOpenHolder(@NonNull View view) {
            super(view);
            mTvDate = view.findViewById(R.id.tv_date);
            mLessonTpyeName = view.findViewById(R.id.tv_class_type);
            mLessonCover = view.findViewById(R.id.iv_lesson_cover);
            mLessonTitleName = view.findViewById(R.id.tv_class_name);
            mLessonDesc = view.findViewById(R.id.tv_class_desc);
            mLockLayout = view.findViewById(R.id.rl_lock);
            mTvLock = view.findViewById(R.id.tv_lock);
        }
    }

    /**
     * 加老师
     */
    private static class ItemCourseAddTeacherHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up only the start time, progress text, cover and title ids.
         */
        private TextView mStartTime, mLessonTitle, mLessonProcessing;
        private ImageView mLessonCover;

        private ItemCourseAddTeacherHolder(@NonNull View view) {
            super(view);
            mStartTime = view.findViewById(R.id.tv_start_time);
            mLessonProcessing = view.findViewById(R.id.tv_lesson_processing);
            mLessonCover = view.findViewById(R.id.iv_class_cover);
            mLessonTitle = view.findViewById(R.id.tv_class_name);
        }
    }

    /**
     * Holds the shared course row views: cover, title, description, progress text, lock overlay
     * with its text, star bar and festival label.
     */
    private static class ItemCourseHolder extends RecyclerView.ViewHolder {

        private TextView mStartTime;
        private TextView mLessonTitle, mLessonProcessing, mLessonDesc, tvFestival, mTvLock;
        private ImageView mLessonCover;
        private RatingBarView mRatingBarView;
        private RelativeLayout mLock;

        private ItemCourseHolder(@NonNull View view) {
            super(view);

            mStartTime = view.findViewById(R.id.tv_start_time);
            mLessonProcessing = view.findViewById(R.id.tv_lesson_processing);
            mLessonCover = view.findViewById(R.id.iv_class_cover);
            mLock = view.findViewById(R.id.rl_lock);
            mTvLock = view.findViewById(R.id.tv_lock);
            mLessonTitle = view.findViewById(R.id.tv_class_name);
            mLessonDesc = view.findViewById(R.id.tv_class_desc);
            mRatingBarView = view.findViewById(R.id.rb_lesson_star);
            tvFestival = view.findViewById(R.id.tv_festival);
        }
    }


    /**
     * Its constructor is public, unlike most holders here; llCopyWechat is bound to the view with
     * id ll_add_teacher.
     */
    private static class ItemNewHowTeachHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvCourseTypeName;
        private TextView tvCourseDesc;
        private ImageView ivCourseCover;
        private TextView tvName;
        private LinearLayout llCopyWechat;
        private RelativeLayout rlAddressLayout;
        private RelativeLayout rlHowStudyLayout;

        public ItemNewHowTeachHolder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_start_time);
            tvCourseTypeName = itemView.findViewById(R.id.tv_lesson_processing);
            tvCourseDesc = itemView.findViewById(R.id.tv_desc);
            ivCourseCover = itemView.findViewById(R.id.iv_class_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            llCopyWechat = itemView.findViewById(R.id.ll_add_teacher);
            rlAddressLayout = itemView.findViewById(R.id.rl_address);
            rlHowStudyLayout = itemView.findViewById(R.id.rl_how_study);
        }
    }

    /**
     * Holds the section-title row that is used for String entries in mData.
     */
    private static class ItemLessonTypeHolder extends RecyclerView.ViewHolder {
        private TextView mLessonType, mTips;
        private RelativeLayout mLayout;

        private ItemLessonTypeHolder(@NonNull View view) {
            super(view);
            mLessonType = view.findViewById(R.id.tv_course_type);
            mLayout = view.findViewById(R.id.rl_lesson_type);
            mTips = view.findViewById(R.id.tv_tips);
        }
    }

    /**
     * 直播课
     */
    private static class ItemLiveTvHolder extends RecyclerView.ViewHolder {
        /**
         * The ids differ from the other course holders, for example tv_datetime and tv_class_title
         * are used instead of tv_start_time and tv_class_name.
         */
        private TextView mTvTime, mTvCourseTitle, mTvCourseType, mTvCourseDesc, mTvLockDesc;
        private ImageView mIvCourseConver;
        private RelativeLayout mLockView;

        private ItemLiveTvHolder(@NonNull View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tv_datetime);
            mTvCourseTitle = view.findViewById(R.id.tv_class_title);
            mTvCourseDesc = view.findViewById(R.id.tv_class_desc);
            mTvCourseType = view.findViewById(R.id.tv_class_type);
            mIvCourseConver = view.findViewById(R.id.tv_course_couver);
            mLockView = view.findViewById(R.id.rl_lock);
            mTvLockDesc = view.findViewById(R.id.tv_lock);
        }
    }

    /**
     * 广告
     */
    private static class ItemAdHolder extends RecyclerView.ViewHolder {

        /**
         * Uses the same cover, title and description ids as the festival row layout.
         */
        private ImageView mConver;
        private TextView mTvTitle, mTvDesc;

        public ItemAdHolder(@NonNull View view) {
            super(view);
            mConver = view.findViewById(R.id.iv_lesson_cover);
            mTvTitle = view.findViewById(R.id.tv_class_name);
            mTvDesc = view.findViewById(R.id.tv_class_desc);
        }
    }
}
