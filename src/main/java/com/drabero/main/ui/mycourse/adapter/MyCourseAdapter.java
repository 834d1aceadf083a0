/*
 * Drives a RecyclerView list of a student's courses. Adapter position 0 is always a summary header
 * built from a MyCourseBean, and each later position p shows element p-1 of a mixed list: String
 * entries become section titles and MyCourseItemListBean entries become course cards.
 * getItemViewType turns each entry's lesson-type string into a numeric view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder and wires its click. Clicks on locked cards show the course-state text in a dialog. Open
 * cards either go to the OnItemClick listener or open a web page, a live-room route or an activity
 * themselves. Rows after the header can only exist once setData has supplied a list, and the
 * locked-card dialogs cast the constructor's Context to Activity.
 */
package com.drabero.main.ui.mycourse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.component.model.bean.MyCourseBean;
import com.drabero.component.model.bean.MyCourseItemListBean;
import com.drabero.component.model.enums.ActionType;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.CollectionUtils;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.UIUtils;
import com.drabero.component.widget.LowDeviceDialog;
import com.drabero.main.R;
import com.drabero.main.ui.mycourse.activity.WeeklyReportListActivity;
import com.drabero.main.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts every holder back to its
 * concrete class. The cast matches because creation and binding both dispatch on the same
 * getItemViewType value.
 */
public class MyCourseAdapter extends RecyclerView.Adapter {

    /**
     * Lesson-type values compared against MyCourseItemListBean.getLessonType() in getItemViewType,
     * where each maps to a view type; values not listed fall back to the plain course card (type
     * 3). NORMAL and BOTTOM_VIEW are public so other code can build entries with them.
     */
    public static final String NORMAL = "NORMAL";//赠课
    private static final String BUY_SYSTEM_COURSE = "BUY_SYSTEM_COURSE";//购买美术课
    private static final String FESTIVAL = "FESTIVAL";//节日课
    private static final String CHANGE_TEACHER = "CHANGE_TEACHER";
    private static final String TRIAL_PARENT = "TRIAL_PARENT";//开放直播课
    private static final String TOPIC_TRIAL_COURSE = "TOPIC_TRIAL_COURSE";//主题课常规
    private static final String TOPIC_HOW_TEACH = "TOPIC_HOW_TEACH";//主题课类型
    private static final String NEW_HOW_TEACH = "NEW_HOW_TEACH";//新的主题课入口类型
    private static final String MASTER_LIVE = "MASTER_LIVE";//大师评图课
    private static final String FRIDAY = "FRIDAY";//体验课互动
    private static final String AD = "AD";//广告
    private static final String SATURDAY = "SATURDAY";//休闲课互动
    private static final String TRIAL = "TRIAL";//试听课
    private static final String CAMP_COURSE = "CAMP_COURSE"; //夏令营
    /**
     * Mixed list kept by reference exactly as passed to setData: Strings are section titles and
     * MyCourseItemListBean objects are cards. Index i here is shown at adapter position i+1.
     */
    private List<Object> mData;
    private String mWorkCount;
    private Context mContext;
    /**
     * Source of the header row. When it is null the header layout is hidden rather than removed,
     * so position 0 still exists.
     */
    private MyCourseBean mMyCourseBean;
    /**
     * Corner radius in pixels applied to every cover image, converted once from 8 dp in the
     * constructor.
     */
    private final int imageCorners;
    /**
     * Receives clicks on unlocked plain course, festival and practice cards; rows of the other
     * types route their clicks themselves.
     */
    private OnItemClick mOnItemClick;
    public static final String BOTTOM_VIEW = "BOTTOM_VIEW";
    //系统课
    private static final String PRACTICE_SYSTEM_COURSE = "PRACTICE_SYSTEM_COURSE";
    //系统课直播间
    private static final String SYSTEM_LIVE_TV = "SYSTEM_LIVE_TV";
    //体验课直播间
    private static final String TRIAL_LIVE_TV = "TRIAL_LIVE_TV";
    //欣赏直播版课程
    private static final String APPRECIATION_SYSTEM_COURSE = "APPRECIATION_SYSTEM_COURSE";
    //欣赏体验课程 APPRECIATION_TRIAL_COURSE
    private static final String APPRECIATION_TRIAL_COURSE= "APPRECIATION_TRIAL_COURSE";
    //练习体验课程
    private static final String PRACTICE_TRIAL_COURSE = "PRACTICE_TRIAL_COURSE";

    /**
     * Set while binding a type-2 row that has a how-to-teach card. It therefore holds the item of
     * the most recently bound such row, which is not necessarily the row the user clicked, and it
     * may be null before any such row binds.
     */
    private MyCourseItemListBean mCurrentClickItemData;

    public MyCourseItemListBean getCurrentClickItemData() {
        return mCurrentClickItemData;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MyCourseAdapter setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
        return this;
    }

    /**
     * Keeps the context for strings, Glide, dialogs and navigation; layouts are inflated from the
     * parent's context instead. Several click paths cast this context to Activity.
     */
    public MyCourseAdapter(Context context) {
        mContext = context;
        imageCorners = Dimensions.dip2px(8);
    }

    /**
     * Replaces the header bean, the count string and the row list in one step, then redraws every
     * row. A null list leaves only the header, because getItemCount then returns 1.
     */
    public void setData(MyCourseBean myCourseBean, String s, List<Object> list) {
        mData = list;
        mMyCourseBean = myCourseBean;
        mWorkCount = s;
        notifyDataSetChanged();
    }

    /**
     * Updates one card's star rating in place. It acts only when position lies inside the list,
     * the entry there is a MyCourseItemListBean, and its course id equals courseId; otherwise
     * nothing changes. position is a data-list index, as passed to OnItemClick, not an adapter
     * position: data index 2 is shown at adapter position 3.
     */
    public void notifyDataItemChange(String courseId, int position, int star) {
        if (mData != null) {
            if (position < mData.size()) {
                Object object = mData.get(position);
                if (object instanceof MyCourseItemListBean) {
                    if (((MyCourseItemListBean) object).getCourseId().equals(courseId)) {//为当前的item
                        ((MyCourseItemListBean) object).setStar(star);
                        mData.set(position, object);
                        // Redraws all rows rather than just the changed one, so the header also
                        // rebinds.
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reserves one extra slot for the header: a list of 5 entries gives 6 positions, and no
        // list gives 1.
        return mData != null ? 1 + mData.size() : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The holder created for each type number must match the cast in onBindViewHolder for that
        // number. Any number not listed here, such as 8, gets the plain course-card layout.
        if (viewType == 0) {
            View view = View.inflate(parent.getContext(), R.layout.main_head_my_course, null);
            holder = new HeadViewHolder(view);
        } else if (viewType == 1) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course_lesson_type, null);
            holder = new ItemLessonTypeHolder(view);
        } else if (viewType == 6 || viewType == 3|| viewType == 11) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course, null);
            holder = new ItemCourseHolder(view);
        } else if (viewType == 12) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course_practice, null);
            holder = new ItemCoursePracticeHolder(view);
        } else if (viewType == 4) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course_theme_festival, null);
            holder = new ItemCourseFestivalHolder(view);
        } else if (viewType == 5) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course_theme_open, null);
            holder = new ItemCourseOpenHolder(view);
        } else if (viewType == 7) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_mycourse_add_teacher, null);
            holder = new ItemCourseAddTeacherHolder(view);
        }else if (viewType == 2){
            View view = View.inflate(parent.getContext(), R.layout.main_item_course_new_how_teach, null);
            holder = new ItemNewHowTeachHolder(view);
        }else if (viewType == 9){
            View view = View.inflate(parent.getContext(), R.layout.main_item_course_live_tv, null);
            holder = new ItemLiveTvHolder(view);
        }else if (viewType == 10){
            View view = View.inflate(parent.getContext(), R.layout.main_item_course_ad, null);
            holder = new ItemAdHolder(view);
        }else if (viewType == 13){
            View view = View.inflate(parent.getContext(), R.layout.main_public_course_list_footer_bg, null);
            holder = new BottomHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course, null);
            holder = new ItemCourseHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the holder cast below matches the class
        // chosen in onCreateViewHolder.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            HeadViewHolder headViewHolder = ((HeadViewHolder) holder);
            // Hidden rather than removed: position 0 is counted even when no bean is set.
            headViewHolder.mLayout.setVisibility(mMyCourseBean == null?View.GONE:View.VISIBLE);

            MMKVUtil.getInstance().getString("VERSION_CONTROL");

            if (mMyCourseBean != null) {
                headViewHolder.tvCourseLevelName.setText(mMyCourseBean.getLevel());
                // The fill is the percentage returned by progress(). For example, level 3 of 8
                // fills 38.
                headViewHolder.pbCourseProgress.setProgress(progress(mMyCourseBean.getLevelValue(), mMyCourseBean.getLevelCount()));
                headViewHolder.tvCurrentProgress.setText(mContext.getString(R.string.study_level, mMyCourseBean.getLevelValue(), mMyCourseBean.getLevelCount()));
                headViewHolder.tvStayTime.setText(mContext.getString(R.string.day, mMyCourseBean.getStudyDays()));

                String progressCourseType = mMyCourseBean.getProgressCourseType();
                // When the progress type is "TOPIC_COURSE" the day-based string is used; any other
                // type, including null, uses the week-based string. Both receive getStydyingWeek()
                // as their number.
                headViewHolder.tvLearning.setText(mContext.getString("TOPIC_COURSE".equals(progressCourseType) ? R.string.at_day : R.string.at_weack, mMyCourseBean.getStydyingWeek()));
                    // The weekly-report block appears only when the bean's show flag is set, and
                    // its new-report marker also needs getHaveNew(). The hiding branch resets both
                    // views so recycled headers do not keep an old state.
                    if (mMyCourseBean.getShow()) {
                        headViewHolder.ll_weekly.setVisibility(View.VISIBLE);
                        headViewHolder.ivWeekly.setVisibility(mMyCourseBean.getHaveNew() ? View.VISIBLE : View.GONE);
                        headViewHolder.tvWeekly.setText(mContext.getString(R.string.individual, mMyCourseBean.getReportCount()));
                        headViewHolder.ll_weekly.setOnClickListener(v -> mContext.startActivity(WeeklyReportListActivity.buildIntent(mContext)));
                    } else {
                        headViewHolder.ll_weekly.setVisibility(View.GONE);
                        headViewHolder.ivWeekly.setVisibility(View.GONE);
                    }

                // A null or empty works count is shown as "0".
                headViewHolder.tvWorks.setText(mContext.getString(R.string.zhang, TextUtils.isEmpty(mMyCourseBean.getWorks())?"0":mMyCourseBean.getWorks()));
                // Runs after the three texts have been set, so UIUtils styles their final content
                // with the grey color resource.
                UIUtils.setTextSpannable(mContext, R.color.public_c_ff878787, headViewHolder.tvStayTime, headViewHolder.tvLearning, headViewHolder.tvWorks);
                headViewHolder.ll_total.setOnClickListener(v -> RouterUtil.skipTotalWorksActivity(mContext));
            }
        } else {
            // Shifts the adapter position by one into mData. mData is non-null here, because
            // getItemCount exceeds 1 only when a list is set.
            int dataPosition = position - 1;
            if (viewType == 1) {
                ItemLessonTypeHolder itemLessonTypeHolder = ((ItemLessonTypeHolder) holder);
                // getItemViewType returns 1 only for String entries, so this cast holds.
                String itemText = (String) mData.get(dataPosition);
                // An empty title hides the whole section row while keeping its slot in the list.
                if (TextUtils.isEmpty(itemText)) {
                    itemLessonTypeHolder.mLayout.setVisibility(View.GONE);
                } else {
                    itemLessonTypeHolder.mLayout.setVisibility(View.VISIBLE);
                    itemLessonTypeHolder.mLessonType.setText(itemText);
                }

                // Tips appear only on the title at data index 0, and only when the bean's future
                // list is non-empty and tips exist. Every other title hides them, which also
                // clears tips from recycled holders.
                if (dataPosition == 0) {
                    if (mMyCourseBean != null && mMyCourseBean.getStudentCourseListGroup() != null && !CollectionUtils.isEmpty(mMyCourseBean.getStudentCourseListGroup().getFutureList())) {
                        List<String> tips = mMyCourseBean.getStudentCourseListGroup().getTips();
                        if (!CollectionUtils.isEmpty(tips)) {
                            // Joins the trimmed tips with "、", so [" A ", "B"] becomes "A、B". The
                            // separator is added only once the builder holds text, so a first tip
                            // that trims to empty leaves no leading separator.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String tip : tips) {
                                if (!TextUtils.isEmpty(stringBuilder)) {
                                    stringBuilder.append("、");
                                }
                                stringBuilder.append(tip.trim());
                            }
                            itemLessonTypeHolder.mTips.setVisibility(View.VISIBLE);
                            itemLessonTypeHolder.mTips.setText(stringBuilder.toString());
                        } else {
                            itemLessonTypeHolder.mTips.setVisibility(View.GONE);
                        }
                    } else {
                        itemLessonTypeHolder.mTips.setVisibility(View.GONE);
                    }
                } else {
                    itemLessonTypeHolder.mTips.setVisibility(View.GONE);
                }
            } else if (viewType == 3|| viewType == 6|| viewType == 11) {
                ItemCourseHolder itemHolder = ((ItemCourseHolder) holder);
                MyCourseItemListBean itemData = (MyCourseItemListBean) mData.get(dataPosition);
                itemHolder.mLessonTitle.setText(itemData.getTitle());
                // The date line is the start time and the weekday joined by a space.
                itemHolder.mStartTime.setText(itemData.getStartTime() + " " + itemData.getDayOfWeek());
                itemHolder.mLessonProcessing.setText(itemData.getProcessing());
                // Only a getLocked() value of 1 counts as locked; any other value shows the card
                // as open.
                itemHolder.mLock.setVisibility(itemData.getLocked() == 1 ? View.VISIBLE : View.GONE);
                itemHolder.mTvLock.setText(itemData.getCourseState());
                // The tag label is hidden when the tag is null or empty.
                itemHolder.tvFestival.setVisibility(TextUtils.isEmpty(itemData.getTag()) ? View.GONE : View.VISIBLE);
                itemHolder.tvFestival.setText(itemData.getTag());
                if (TextUtils.isEmpty(itemData.getDesc())) {
                    itemHolder.mLessonDesc.setVisibility(View.GONE);
                } else {
                    itemHolder.mLessonDesc.setVisibility(View.VISIBLE);
                    itemHolder.mLessonDesc.setText(itemData.getDesc());
                }
                itemHolder.mRatingBarView.setStar(itemData.getStar());
                // The small course image is shown while the cover loads and if loading fails. The
                // cover is cropped to fill, then rounded by imageCorners.
                Glide.with(mContext).load(itemData.getImage())
                        .placeholder(R.mipmap.main_course_small)
                        .error(R.mipmap.main_course_small)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                        .into(itemHolder.mLessonCover);
                // The lambda captures itemData and dataPosition from this bind. Each rebind
                // replaces the listener, so they always match the row on screen.
                itemHolder.itemView.setOnClickListener(v -> {
                    if (itemData.getLocked() == 1) {
                        // A locked paid-course card shows a centered notice with no logo and an
                        // empty click callback. Any other locked card shows its state tip, or its
                        // state text when the tip is empty. In both cases the click ends there.
                        if("BUY_SYSTEM_COURSE".equals(itemData.getLessonType())){
                            new LowDeviceDialog(mContext)
                                    .setLogoResId(0)
                                    .setDesc(mContext.getString(R.string.public_buy_course_desc))
                                    .setBtnText(mContext.getString(R.string.public_i_know))
                                    .setContentDescGravity(Gravity.CENTER)
                                    .setDialogClick(() -> {
                                    })
                                    .show();
                        }else{
                            DialogUtil.getInstance().displayDialog((Activity) mContext, TextUtils.isEmpty(itemData.getCourseStateTip()) ? itemData.getCourseState() : itemData.getCourseStateTip());
                        }
                        return;
                    }
                    if (mOnItemClick != null) {
                        // -1 marks a click from a plain course card; practice cards pass 12
                        // instead.
                        mOnItemClick.onItemClick(v, itemData, dataPosition, -1);
                    }
                });
            } else if (viewType == 12) {
                ItemCoursePracticeHolder itemHolder = ((ItemCoursePracticeHolder) holder);
                MyCourseItemListBean itemData = (MyCourseItemListBean) mData.get(dataPosition);
                itemHolder.mLessonTitle.setText(itemData.getTitle());
                itemHolder.mStartTime.setText(itemData.getStartTime() + " " + itemData.getDayOfWeek());
                itemHolder.mLessonProcessing.setText(itemData.getProcessing());
                itemHolder.mLock.setVisibility(itemData.getLocked() == 1 ? View.VISIBLE : View.GONE);
                itemHolder.mTvLock.setText(itemData.getCourseState());
                if (TextUtils.isEmpty(itemData.getDesc())) {
                    itemHolder.mLessonDesc.setVisibility(View.GONE);
                } else {
                    itemHolder.mLessonDesc.setVisibility(View.VISIBLE);
                    itemHolder.mLessonDesc.setText(itemData.getDesc());
                }
                Glide.with(mContext).load(itemData.getImage())
                        .placeholder(R.mipmap.main_course_small)
                        .error(R.mipmap.main_course_small)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                        .into(itemHolder.mLessonCover);
                itemHolder.itemView.setOnClickListener(v -> {
                    // Locked practice cards ignore clicks without showing any dialog.
                    if (itemData.getLocked() == 1) return;
                    if (mOnItemClick != null) {
                        // 12 tells the listener that the click came from a practice card.
                        mOnItemClick.onItemClick(v, itemData, dataPosition, 12);
                    }
                });
            } else if (viewType == 4) {
                ItemCourseFestivalHolder itemHolder = ((ItemCourseFestivalHolder) holder);
                MyCourseItemListBean itemData = (MyCourseItemListBean) mData.get(dataPosition);
                itemHolder.mTvDate.setText(itemData.getStartTime() + " " + itemData.getDayOfWeek());
                itemHolder.mLessonTpyeName.setText(itemData.getProcessing());
                itemHolder.mLockLayout.setVisibility(itemData.getLocked() == 1 ? View.VISIBLE : View.GONE);
                itemHolder.mTvLock.setText(itemData.getCourseState());

                Glide.with(mContext).load(itemData.getImage())
                        .placeholder(R.drawable.public_icon_default_color)
                        .error(R.drawable.public_icon_default_color)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                        .into(itemHolder.mLessonCover);

                itemHolder.mLessonTitleName.setText(itemData.getTitle());
                itemHolder.mLessonDesc.setText(itemData.getDesc());
                // The festival tag label is shown only when the tag is non-empty.
                itemHolder.mFestival.setVisibility(!(TextUtils.isEmpty(itemData.getTag())) ? View.VISIBLE : View.GONE);
                itemHolder.mFestival.setText(itemData.getTag());
                itemHolder.mLessonStar.setStar(itemData.getStar());
                itemHolder.itemView.setOnClickListener(v -> {
                    if (itemData.getLocked() == 1) {
                        DialogUtil.getInstance().displayDialog((Activity) mContext,TextUtils.isEmpty(itemData.getCourseStateTip()) ? itemData.getCourseState() : itemData.getCourseStateTip());
                        return;
                    }
                    if (mOnItemClick != null) {
                        mOnItemClick.onItemClick(v, itemData, dataPosition, -1);
                    }
                });
                return;
            } else if (viewType == 5) {
                ItemCourseOpenHolder itemHolder = ((ItemCourseOpenHolder) holder);
                MyCourseItemListBean itemData = (MyCourseItemListBean) mData.get(dataPosition);
                // Open-class rows show only the start time, without the weekday that other cards
                // append.
                itemHolder.mTvDate.setText(itemData.getStartTime()+ "");
                itemHolder.mLessonTpyeName.setText(itemData.getProcessing());
                // The processing text is set, but the label stays hidden for these rows.
                itemHolder.mLessonTpyeName.setVisibility(View.GONE);
                itemHolder.mLockLayout.setVisibility(itemData.getLocked() == 1 ? View.VISIBLE : View.GONE);
                itemHolder.mTvLock.setText(itemData.getCourseState());

                Glide.with(mContext).load(itemData.getImage())
                        .placeholder(R.drawable.public_icon_default_color)
                        .error(R.drawable.public_icon_default_color)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                        .into(itemHolder.mLessonCover);

                itemHolder.mLessonTitleName.setText(itemData.getTitle());
                itemHolder.mLessonDesc.setText(itemData.getDesc());
                itemHolder.itemView.setOnClickListener(v -> {
                    if (itemData.getLocked() == 1) {
                        DialogUtil.getInstance().displayDialog((Activity) mContext,TextUtils.isEmpty(itemData.getCourseStateTip()) ? itemData.getCourseState() : itemData.getCourseStateTip());
                        return;
                    }
                    // Only TRIAL_PARENT cards open the live entrance screen; SATURDAY and
                    // MASTER_LIVE cards fall through to their live URL below.
                    if ("TRIAL_PARENT".equals(itemData.getLessonType())){
                        // Saves the course id under "mCourseId" in MMKV and sends a CLICKCARD
                        // statistics event with the current user's id and the course id. It then
                        // navigates by ARouter path, passing the course state, id and title as
                        // extras.
                        MMKVUtil.getInstance().putString("mCourseId",itemData.getCourseId());
                        SensorsDataEvent.initDataStatistics(ActionType.CLICKCARD,UserManager.getInstance().getUserEntity().getId(),itemData.getCourseId());
                        ARouter.getInstance().build("/live/LiveEntranceActivity").withString("CurriculumSystem", itemData.getCourseState()).withString("courseId",itemData.getCourseId()).withString("title",itemData.getTitle()).navigation(mContext);
                        return;
                    }
                    Router.getInstance().handleWebUrl(mContext, itemData.getLiveUrl());
                });
                return;
            } else if (viewType == 7) {
                ItemCourseAddTeacherHolder itemHolder = ((ItemCourseAddTeacherHolder) holder);
                MyCourseItemListBean itemData = (MyCourseItemListBean) mData.get(dataPosition);
                // Add-teacher rows show no lock overlay; the lock is checked only when the row is
                // clicked.
                itemHolder.mLessonTitle.setText(itemData.getTitle());
                itemHolder.mStartTime.setText(itemData.getStartTime() + " " + itemData.getDayOfWeek());
                itemHolder.mLessonProcessing.setText(itemData.getProcessing());
                Glide.with(mContext).load(itemData.getImage())
                        .placeholder(R.mipmap.main_course_small)
                        .error(R.mipmap.main_course_small)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                        .into(itemHolder.mLessonCover);
                itemHolder.itemView.setOnClickListener(v -> {
                    if (itemData.getLocked() == 1) {
                        DialogUtil.getInstance().displayDialog((Activity) mContext,TextUtils.isEmpty(itemData.getCourseStateTip()) ? itemData.getCourseState() : itemData.getCourseStateTip());
                        return;
                    } else {
                        // An unlocked add-teacher row opens its live URL through the web router.
                        Router.getInstance().handleWebUrl(mContext, itemData.getLiveUrl());
                    }
                });
                return;
            }else if (viewType == 2){
                //新的主题课
                ItemNewHowTeachHolder itemNewHowTeachHolder = ((ItemNewHowTeachHolder) holder);
                MyCourseItemListBean itemData = (MyCourseItemListBean) mData.get(dataPosition);
                MyCourseItemListBean.HowToTeachCard howToTeachCard = itemData.getHowToTeachCard();
                // Without a card the row is cleared and its click targets removed.
                // mCurrentClickItemData is not updated.
                if (howToTeachCard == null) {
                    itemNewHowTeachHolder.tvTime.setText("");
                    itemNewHowTeachHolder.tvName.setText("");
                    itemNewHowTeachHolder.tvCourseDesc.setText("");
                    itemNewHowTeachHolder.rlAddressLayout.setVisibility(View.GONE);
                    itemNewHowTeachHolder.rlAddressLayout.setOnClickListener(null);
                    itemNewHowTeachHolder.llCopyWechat.setOnClickListener(null);
                    itemNewHowTeachHolder.rlHowStudyLayout.setOnClickListener(null);
                    Glide.with(mContext).clear(itemNewHowTeachHolder.ivCourseCover);
                    itemNewHowTeachHolder.ivCourseCover.setImageResource(R.mipmap.main_course_small);
                    return;
                }
                mCurrentClickItemData = itemData;

                // The time comes from the card's start time, but the weekday comes from the item
                // itself.
                itemNewHowTeachHolder.tvTime.setText(howToTeachCard.getStartTime() + " " + itemData.getDayOfWeek());
                itemNewHowTeachHolder.tvCourseTypeName.setVisibility(View.GONE);

                // The greeting and the teacher line are built from string resources using the
                // card's nicknames.
                itemNewHowTeachHolder.tvName.setText(mContext.getString(R.string.hello_user,howToTeachCard.getNikeName()));
                itemNewHowTeachHolder.tvCourseDesc.setText(mContext.getString(R.string.add_teacher, howToTeachCard.getTeacherNikeName()));

                // The address area is shown only when the card has an address URL, and clicking it
                // opens that URL through the web router.
                if (TextUtils.isEmpty(howToTeachCard.getAddressUrl())) {
                    itemNewHowTeachHolder.rlAddressLayout.setVisibility(View.GONE);
                } else {
                    itemNewHowTeachHolder.rlAddressLayout.setVisibility(View.VISIBLE);
                    itemNewHowTeachHolder.rlAddressLayout.setOnClickListener(v ->
                        Router.getInstance().handleWebUrl(mContext, howToTeachCard.getAddressUrl())
                    );
                }
                // The copy flow sets the "copy_open_wechat" flag in MMKV, puts the teacher's
                // WeChat id on the clipboard and shows a centered toast for 1500 ms. The toast's
                // callback then calls RouterUtil.getWechatApi to switch to WeChat.
                itemNewHowTeachHolder.llCopyWechat.setOnClickListener(v -> {
                    if (mContext != null) {
                        MMKVUtil.getInstance().putBoolean("copy_open_wechat",true);
                        AppUtils.copyToClipboard(mContext, howToTeachCard.getTeacherWeChat());
                        MyToast.getInstance().makeTextCenter(mContext,
                                0,
                                "已复制微信号，正在跳转到微信首页",
                                1500, () -> RouterUtil.getWechatApi(mContext)
                        );
                    }
                });
                // Opens the card's how-to-teach URL through the web router, passing whatever value
                // the card holds.
                itemNewHowTeachHolder.rlHowStudyLayout.setOnClickListener(v ->
                    Router.getInstance().handleWebUrl(mContext, howToTeachCard.getHowToTeachUrl())
                );

                Glide.with(mContext).load(itemData.getHowToTeachCard().getImage())
                        .placeholder(R.mipmap.main_course_small)
                        .error(R.mipmap.main_course_small)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                        .into(itemNewHowTeachHolder.ivCourseCover);
            }else if (viewType == 9){
                ItemLiveTvHolder liveTvHolder = ((ItemLiveTvHolder) holder);
                MyCourseItemListBean itemData = (MyCourseItemListBean) mData.get(dataPosition);
                    // The lock overlay and its text are set on every bind, so a recycled holder
                    // does not keep another row's lock state.
                    liveTvHolder.mLockView.setVisibility(itemData.getLocked() == 1 ? View.VISIBLE : View.GONE);
                    liveTvHolder.mTvLockDesc.setText(itemData.getCourseState());
                    liveTvHolder.mTvTime.setText(itemData.getStartTime() + " " + itemData.getDayOfWeek());
                    // The type label is hidden when the processing text is empty.
                    if (TextUtils.isEmpty(itemData.getProcessing()))
                        liveTvHolder.mTvCourseType.setVisibility(View.GONE);
                    else {
                        liveTvHolder.mTvCourseType.setVisibility(View.VISIBLE);
                        liveTvHolder.mTvCourseType.setText(itemData.getProcessing());
                    }
                    liveTvHolder.mTvCourseTitle.setText(itemData.getTitle());
                    liveTvHolder.mTvCourseDesc.setText(itemData.getDesc());

                    Glide.with(mContext).load(itemData.getImage())
                            .placeholder(R.drawable.public_icon_default_color)
                            .error(R.drawable.public_icon_default_color)
                            .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                            .into(liveTvHolder.mIvCourseConver);

                    // The click does not check the lock. It saves the course name, lesson type,
                    // processing text, date and term in MMKV, then passes the lock flag, the state
                    // texts and the ids to the target screen, which decides what to show.
                    liveTvHolder.itemView.setOnClickListener(v -> {
                              //存储直播间的课程信息
                              MMKVUtil.getInstance().putString("courseName",itemData.getTitle());
                              MMKVUtil.getInstance().putString("lessonType",itemData.getLessonType());
                              MMKVUtil.getInstance().putString("type",itemData.getProcessing());
                              MMKVUtil.getInstance().putString("date",itemData.getStartTime() + " " + itemData.getDayOfWeek());
                              MMKVUtil.getInstance().putString("term",itemData.getTerm());
                              try {
                                  // The target activity is looked up by class name at run time. If
                                  // that class is not in the app, the exception is printed and
                                  // nothing opens.
                                  Intent intent = new Intent(mContext, Class.forName("com.drabero.componentclassroom.ui.activity.AppreciationCourseActivity"));
                                  intent.putExtra("TITLE", itemData.getProcessing());
                                  intent.putExtra("LOCKED", itemData.getLocked());
                                  intent.putExtra("COURSESTATETIP", itemData.getCourseStateTip());
                                  intent.putExtra("CONRSESTATE", itemData.getCourseState());
                                  intent.putExtra("LIVE_IS_OVER",itemData.getLiveIsOver());
                                  intent.putExtra("tvStarTime",itemData.getStartLiveTime());
                                  intent.putExtra("courseType", itemData.getLessonType());
                                  intent.putExtra("COURSE_ID", itemData.getCourseId());
                                  intent.putExtra("STUDENT_ID", itemData.getStudentId());
                                  intent.putExtra("TEACHER_ID", itemData.getTeacherId());
                                  // "date" is built the same way as the date shown on the card and
                                  // the one saved to MMKV.
                                  intent.putExtra("date",itemData.getStartTime() + " " + itemData.getDayOfWeek());
                                  mContext.startActivity(intent);
                              } catch (ClassNotFoundException e) {
                                  e.printStackTrace();
                              }
                    });
                }else if (viewType == 10){
                    ItemAdHolder adHolder = ((ItemAdHolder)holder);
                    MyCourseItemListBean itemData = (MyCourseItemListBean) mData.get(dataPosition);
                    adHolder.mTvTitle.setText(itemData.getTitle());
                    adHolder.mTvDesc.setText(itemData.getDesc());
                    Glide.with(mContext).load(itemData.getImage())
                            .placeholder(R.drawable.public_icon_default_color)
                            .error(R.drawable.public_icon_default_color)
                            .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                            .into(adHolder.mConver);

                    // Ad rows have no lock check; any tap opens the item's live URL.
                    adHolder.itemView.setOnClickListener(v ->  Router.getInstance().handleWebUrl(mContext, itemData.getLiveUrl()));
                }else if (viewType == 13){
                    // Footer rows have nothing to bind.
                    BottomHolder bottomHolder = ((BottomHolder)holder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            // mData is read without a null check. This holds because a null list gives
            // getItemCount 1, so only position 0 is ever asked for.
            Object object = mData.get(position - 1);
            if (object instanceof String) {
                return 1;
            } else if (object instanceof MyCourseItemListBean) {
                // Lesson types are matched by string equality, and several types share one layout.
                // For example, a FRIDAY entry gets type 4, the festival card, and SATURDAY gets
                // type 5, the open-class card.
                switch (((MyCourseItemListBean) object).getLessonType()) {
                    case NEW_HOW_TEACH:
                        return 2;
                    case TRIAL:
                    case NORMAL:
                    case FESTIVAL:
                    case BUY_SYSTEM_COURSE:
                    case TOPIC_HOW_TEACH:
                    case TOPIC_TRIAL_COURSE:
                    case CAMP_COURSE:
                        return 3;
                    case FRIDAY:
                        return 4;
                    case SATURDAY:
                    case MASTER_LIVE:
                    case TRIAL_PARENT:
                        return 5;
                    case CHANGE_TEACHER:
                        return 7;
                    case TRIAL_LIVE_TV:
                    case SYSTEM_LIVE_TV:
                    case APPRECIATION_TRIAL_COURSE:
                    case APPRECIATION_SYSTEM_COURSE:
                        return 9;
                    case AD:
                        return 10;
                    case PRACTICE_TRIAL_COURSE:
                    case PRACTICE_SYSTEM_COURSE:
                        return 12;
                    case BOTTOM_VIEW:
                        return 13;
                    // Unknown lesson types are shown as a plain course card.
                    default:
                        return 3;
                }
            }
        }
        // Entries that are neither String nor MyCourseItemListBean get RecyclerView's default type
        // 0, so they are bound as the header.
        return super.getItemViewType(position);
    }

    /**
     * Returns the percentage of value over count, or 0 when count is 0. DecimalFormat("#") drops
     * decimals using half-even rounding: 3/8 is 37.5 and gives "38", 1/8 is 12.5 and gives "12",
     * and 2/3 is about 66.67 and gives "67". The text is parsed back to an int for
     * ProgressBar.setProgress.
     */
    private int progress(int value, int count) {
        if (count == 0) {
            return 0;
        }
        return Integer.parseInt(new DecimalFormat("#").format(((float) value / (float) count) * 100f));
    }

    /**
     * Looks up the header's views by id once per holder from main_head_my_course.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivGo;
        private RelativeLayout mLayout;
        private TextView tvCourseLevelName;
        private ProgressBar pbCourseProgress;
        private TextView tvCurrentProgress;
        private TextView tvStayTime;
        private TextView tvLearning;
        private TextView tvWorks;
        private TextView tvWeekly;
        private LinearLayout ll_total;
        private ImageView ivWeekly;
        private LinearLayout ll_weekly;
        private LinearLayout ll_learning;
        private ConstraintLayout cons_layout;

        private HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGo = itemView.findViewById(R.id.iv_go);
            mLayout = itemView.findViewById(R.id.rl_head_my_course);
            tvCourseLevelName = itemView.findViewById(R.id.tv_level);
            pbCourseProgress = itemView.findViewById(R.id.pb_course_progress);
            tvCurrentProgress = itemView.findViewById(R.id.tv_current_progress);
            tvStayTime = itemView.findViewById(R.id.tv_stay_time);
            tvLearning = itemView.findViewById(R.id.tv_learning);
            tvWorks = itemView.findViewById(R.id.tv_works);
            tvWeekly = itemView.findViewById(R.id.tv_weekly);
            ll_total = itemView.findViewById(R.id.ll_total);
            ivWeekly = itemView.findViewById(R.id.icon_weekly);
            ll_weekly = itemView.findViewById(R.id.ll_weekly);
            ll_learning = itemView.findViewById(R.id.ll_learning);
            cons_layout = itemView.findViewById(R.id.cons_layout);
        }
    }

    /**
     * Holder for the plain course-card layout, shared by types 3, 6, 11 and by any type number not
     * listed in onCreateViewHolder.
     */
    private static class ItemCourseHolder extends RecyclerView.ViewHolder {
        private TextView mStartTime;
        private TextView mLessonProcessing;
        private ImageView mLessonCover;
        private RelativeLayout mLock;
        private TextView mTvLock;
        private TextView mLessonTitle;
        private TextView mLessonDesc;
        private RatingBarView mRatingBarView;
        private TextView tvFestival;

        private ItemCourseHolder(@NonNull View itemView) {
            super(itemView);
            mStartTime = itemView.findViewById(R.id.tv_start_time);
            mLessonProcessing = itemView.findViewById(R.id.tv_lesson_processing);
            mLessonCover = itemView.findViewById(R.id.iv_class_cover);
            mLock = itemView.findViewById(R.id.rl_lock);
            mTvLock = itemView.findViewById(R.id.tv_lock);
            mLessonTitle = itemView.findViewById(R.id.tv_class_name);
            mLessonDesc = itemView.findViewById(R.id.tv_class_desc);
            mRatingBarView = itemView.findViewById(R.id.rb_lesson_star);
            tvFestival = itemView.findViewById(R.id.tv_festival);
        }
    }

    /**
     * 练习课
     */
    private static class ItemCoursePracticeHolder extends RecyclerView.ViewHolder {
        private TextView mStartTime;
        private TextView mLessonProcessing;
        private ImageView mLessonCover;
        private RelativeLayout mLock;
        private TextView mTvLock;
        private TextView mLessonTitle;
        private TextView mLessonDesc;

        /**
         * Uses the same view ids as the plain card, minus the rating and tag views.
         */
        private ItemCoursePracticeHolder(@NonNull View itemView) {
            super(itemView);
            mStartTime = itemView.findViewById(R.id.tv_start_time);
            mLessonProcessing = itemView.findViewById(R.id.tv_lesson_processing);
            mLessonCover = itemView.findViewById(R.id.iv_class_cover);
            mLock = itemView.findViewById(R.id.rl_lock);
            mTvLock = itemView.findViewById(R.id.tv_lock);
            mLessonTitle = itemView.findViewById(R.id.tv_class_name);
            mLessonDesc = itemView.findViewById(R.id.tv_class_desc);
        }
    }

    /**
     * 节日课
     */
    private static class ItemCourseFestivalHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;
        private TextView mLessonTpyeName;
        private ImageView mLessonCover;
        private TextView mLessonTitleName;
        private TextView mFestival;
        private RatingBarView mLessonStar;
        private TextView mLessonDesc;
        private RelativeLayout mLockLayout;
        private TextView mTvLock;

        /**
         * Unlike the plain card, the festival layout has its own date view, class-type view and
         * lock layout ids.
         */
        private ItemCourseFestivalHolder(@NonNull View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mLessonTpyeName = itemView.findViewById(R.id.tv_class_type);
            mLessonCover = itemView.findViewById(R.id.iv_lesson_cover);
            mLessonTitleName = itemView.findViewById(R.id.tv_class_name);
            mFestival = itemView.findViewById(R.id.tv_festival);
            mLessonStar = itemView.findViewById(R.id.rb_lesson_star);
            mLessonDesc = itemView.findViewById(R.id.tv_class_desc);
            mLockLayout = itemView.findViewById(R.id.rl_lock);
            mTvLock = itemView.findViewById(R.id.tv_lock);
        }
    }

    /**
     * 开放课
     */
    private static class ItemCourseOpenHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;
        private TextView mLessonTpyeName;
        private ImageView mLessonCover;
        private TextView mLessonTitleName;
        private TextView mLessonDesc;
        private RelativeLayout mLockLayout;
        private TextView mTvLock;
        /**
         * Uses the same ids as the festival layout except for the tag and rating views, which the
         * open-class layout does not use.
         */
        private ItemCourseOpenHolder(@NonNull View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mLessonTpyeName = itemView.findViewById(R.id.tv_class_type);
            mLessonCover = itemView.findViewById(R.id.iv_lesson_cover);
            mLessonTitleName = itemView.findViewById(R.id.tv_class_name);
            mLessonDesc = itemView.findViewById(R.id.tv_class_desc);
            mLockLayout = itemView.findViewById(R.id.rl_lock);
            mTvLock = itemView.findViewById(R.id.tv_lock);
        }
    }

    /**
     * 加老师
     */
    private static class ItemCourseAddTeacherHolder extends RecyclerView.ViewHolder {
        private TextView mStartTime;
        private TextView mLessonProcessing;
        private ImageView mLessonCover;
        private TextView mLessonTitle;

        private ItemCourseAddTeacherHolder(@NonNull View itemView) {
            super(itemView);
            mStartTime = itemView.findViewById(R.id.tv_start_time);
            mLessonProcessing = itemView.findViewById(R.id.tv_lesson_processing);
            mLessonCover = itemView.findViewById(R.id.iv_class_cover);
            mLessonTitle = itemView.findViewById(R.id.tv_class_name);
        }
    }

    /**
     * 课程类型标题
     */
    private static class ItemLessonTypeHolder extends RecyclerView.ViewHolder {
        private TextView mLessonType;
        private RelativeLayout mLayout;
        private TextView mTips;

        /**
         * rl_lesson_type is the container that binding hides for an empty title; tv_tips holds the
         * joined tips shown on the first title.
         */
        private ItemLessonTypeHolder(@NonNull View itemView) {
            super(itemView);
            mLessonType = itemView.findViewById(R.id.tv_course_type);
            mLayout = itemView.findViewById(R.id.rl_lesson_type);
            mTips = itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * 主题课(新)
     */
    private static class ItemNewHowTeachHolder extends RecyclerView.ViewHolder{
        /**
         * tvCourseTypeName is looked up here but is always hidden during binding.
         */
        private TextView tvTime,tvCourseTypeName,tvName,tvCourseDesc;
        private ImageView ivCourseCover;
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
     * 直播课
     */
    private static class ItemLiveTvHolder extends  RecyclerView.ViewHolder{
        private TextView mTvLockDesc;
        private TextView mTvTime;
        private TextView mTvCourseType;
        private TextView mTvCourseTitle;
        private TextView mTvCourseDesc;
        private ImageView mIvCourseConver;
        private RelativeLayout mLockView;


        /**
         * The cover view id is tv_course_couver, even though it is held as an ImageView.
         */
        private ItemLiveTvHolder(@NonNull View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tv_datetime);
            mTvCourseTitle = itemView.findViewById(R.id.tv_class_title);
            mTvCourseDesc = itemView.findViewById(R.id.tv_class_desc);
            mTvCourseType = itemView.findViewById(R.id.tv_class_type);
            mIvCourseConver = itemView.findViewById(R.id.tv_course_couver);
            mLockView = itemView.findViewById(R.id.rl_lock);
            mTvLockDesc = itemView.findViewById(R.id.tv_lock);
        }
    }

    /**
     * 广告
     */
    private static class ItemAdHolder extends RecyclerView.ViewHolder{

        private ImageView mConver;

        private TextView mTvTitle;
        private TextView mTvDesc;

        /**
         * Ad rows use only a cover, a title and a description.
         */
        public ItemAdHolder(@NonNull View itemView) {
            super(itemView);
            mConver  = itemView.findViewById(R.id.iv_lesson_cover);
            mTvTitle = itemView.findViewById(R.id.tv_class_name);
            mTvDesc = itemView.findViewById(R.id.tv_class_desc);
        }
    }

    /**
     * Footer holder for type 13; it holds no views.
     */
    private class BottomHolder extends RecyclerView.ViewHolder{
        public BottomHolder(View view){
            super(view);
        }
    }
    /**
     * Callback for plain course, festival and practice cards. position is the index into the data
     * list, not the adapter position. viewId is -1 from plain course and festival cards and 12
     * from practice cards.
     */
    public interface OnItemClick {
        void onItemClick(View view, MyCourseItemListBean data, int position, int viewId);
    }
}
