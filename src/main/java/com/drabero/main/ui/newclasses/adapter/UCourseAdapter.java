/*
 * Shows a list of course entries in a RecyclerView, choosing one of five card layouts for each
 * entry from its lesson type string. getItemViewType maps that string to an ITEM_ constant.
 * onCreateViewHolder inflates the matching layout into a holder that looks up its child views
 * once. onBindViewHolder then fills the holder from the bean at the same position and attaches a
 * click handler. Every card's handler first checks the locked flag and shows a dialog instead of
 * acting; unlocked clicks go to the OnItemClick listener, open a web URL, or route to a live
 * screen after writing values to MMKV.
 */
package com.drabero.main.ui.newclasses.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.component.model.bean.MyCourseItemListBean;
import com.drabero.component.model.enums.ActionType;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.modulehybird.webview.Router;

import java.util.List;

/**
 * The adapter is declared with the raw RecyclerView.Adapter type, so onBindViewHolder casts each
 * holder to its concrete class; this relies on getItemViewType returning the same value at bind
 * time as when the holder was created.
 */
public class UCourseAdapter extends RecyclerView.Adapter {

    /**
     * Stores the list passed to setData itself rather than a copy, so notifyDataItemChange edits
     * the caller's list; it stays null until setData runs, and getItemCount reports zero
     * meanwhile.
     */
    private List<MyCourseItemListBean> mData;
    /**
     * Used for Glide loads, routing and dialogs; the click handlers cast it to Activity, so the
     * adapter must be built with an Activity context for the locked-card dialogs to open.
     */
    private Context mContext;
    /**
     * Lesson type strings compared against getLessonType() in getItemViewType; NORMAL and TRIAL
     * both select the plain course card and are public.
     */
    public static final String NORMAL = "NORMAL";
    public static final String TRIAL = "TRIAL";
    private final static String CHANGE_TEACHER = "CHANGE_TEACHER";//更换老师通知公告
    private final static String FESTIVAL = "FESTIVAL";//带节日的接口
    private final static String FRIDAY = "FRIDAY";//星级评价接口
    private final static String SATURDAY = "SATURDAY";//开放课堂接口
    private final static String MASTER_LIVE = "MASTER_LIVE";//大师课接口
    private final static String TRIAL_PARENT = "TRIAL_PARENT";//开放课直播
    private static final String TRIAL_LIVE_TV = "TRIAL_LIVE_TV";//试播
    private static final String SYSTEM_LIVE_TV = "SYSTEM_LIVE_TV";//会员直播
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; ITEM_FESTIVAL and ITEM_EXCHANGE keep separate ids but share one layout and
     * holder.
     */
    private final static int ITEM_CLASS = 3;//我的课程
    private final static int ITEM_EXCHANGE = 4;//周五重大课程
    private final static int ITEM_LIVE = 5;//周六开放课堂
    private final static int ITEM_FESTIVAL = 6;//节日课程
    private final static int ITEM_ADD_TEACHER = 7;//拼团老师通知框
    private final static int ITEM_TRIAL_PARENT = 8;
    private static final int ITEM_LIVE_TV = 9;//直播
    /**
     * Optional listener; the plain and festival cards check it for null before calling it.
     */
    private OnItemClick mOnItemClick;
    /**
     * Corner radius in pixels for Glide's RoundedCorners, computed once in the constructor and
     * reused by every image load.
     */
    private final int imageCorners;//圆角

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public UCourseAdapter setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
        return this;
    }

    public UCourseAdapter(Context context) {
        mContext = context;
        imageCorners = Dimensions.dip2px(8);

    }

    /**
     * Replaces the whole list and rebinds every row; passing null makes getItemCount return zero
     * and empties the list.
     */
    public void setData(List<MyCourseItemListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Updates one entry's star rating in place. It acts only when the position is inside the list
     * and the entry there still has the given course id. Example: with three entries, position 3
     * is skipped, and position 1 is skipped if its course id differs.
     */
    public void notifyDataItemChange(String courseId, int position, int star) {
        if (mData != null && position < mData.size()) {
            MyCourseItemListBean myCourseItemListBean = mData.get(position);
            if (myCourseItemListBean.getCourseId().equals(courseId)) {
                myCourseItemListBean.setStar(star);
                // The bean was edited in place, so this stores the same reference back at the same
                // index.
                mData.set(position, myCourseItemListBean);
                // Rebinds every row, not just the changed one, so every card's click listener is
                // replaced too.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type not matched below, including the 0 from the empty-data fallback in
        // getItemViewType, gets the plain course layout; layouts are inflated without a parent
        // view.
        if (viewType == ITEM_CLASS) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course, null);
            return new ItemCourseHolder(view);
        } else if (viewType == ITEM_FESTIVAL || viewType == ITEM_EXCHANGE) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course_theme_festival, null);
            return new ItemCourseFestivalHolder(view);
        } else if (viewType == ITEM_LIVE) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_my_course_theme_open, null);
            return new ItemCourseOpenHolder(view);
        } else if (viewType == ITEM_ADD_TEACHER) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_mycourse_add_teacher, null);
            return new ItemCourseAddTeacherHolder(view);

        } else if (viewType == ITEM_LIVE_TV) {
            View view = View.inflate(parent.getContext(), R.layout.main_item_course_live_tv, null);
            return new ItemLiveTvHolder(view);
        }
        View view = View.inflate(parent.getContext(), R.layout.main_item_my_course, null);
        return new ItemCourseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Recomputed here from the same list so the cast below matches the holder class chosen in
        // onCreateViewHolder.
        int i = getItemViewType(position);

        if (i == ITEM_CLASS) {
            //普通的课程按钮
            ItemCourseHolder itemCourseHolder = (ItemCourseHolder) holder;
            MyCourseItemListBean itemListBean = mData.get(position);
            itemCourseHolder.mLessonTitle.setText(itemListBean.getTitle());
            // Start time and day of week are joined by one space, e.g. a start time and a day name
            // shown as "<time> <day>".
            itemCourseHolder.mStartTime.setText(itemListBean.getStartTime() + " " + itemListBean.getDayOfWeek());
            itemCourseHolder.mLessonProcessing.setText(itemListBean.getProcessing());
            // Only the value 1 counts as locked; any other value hides the lock overlay.
            itemCourseHolder.mLock.setVisibility(itemListBean.getLocked() == 1 ? View.VISIBLE : View.GONE);
            itemCourseHolder.mTvLock.setText(itemListBean.getCourseState());
            // An empty or null description hides the view rather than leaving a blank line.
            if (TextUtils.isEmpty(itemListBean.getDesc())) {
                itemCourseHolder.mLessonDesc.setVisibility(View.GONE);
            } else {
                itemCourseHolder.mLessonDesc.setVisibility(View.VISIBLE);
                itemCourseHolder.mLessonDesc.setText(itemListBean.getDesc());
            }
            itemCourseHolder.mRatingBarView.setStar(itemListBean.getStar());
            // Placeholder and error image are the same drawable; CenterCrop runs before
            // RoundedCorners, so corners are cut on the cropped image.
            Glide.with(mContext).load(itemListBean.getImage())
                    .placeholder(R.mipmap.main_course_small)
                    .error(R.mipmap.main_course_small)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                    .into(itemCourseHolder.mLessonCover);

            // The lambda captures this bean and the bind-time position; each rebind replaces the
            // listener, so a stale one is not kept.
            itemCourseHolder.itemView.setOnClickListener(v -> {
                if (itemListBean.getLocked() == 1) {
                    // The dialog shows courseStateTip, falling back to courseState when the tip is
                    // empty or null.
                    DialogUtil.getInstance().displayDialog((Activity) mContext, TextUtils.isEmpty(itemListBean.getCourseStateTip()) ? itemListBean.getCourseState() : itemListBean.getCourseStateTip());
                } else if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(v, itemListBean, position);
                }
            });
        } else if (i == ITEM_EXCHANGE || i == ITEM_FESTIVAL) {
            //节日课程
            ItemCourseFestivalHolder itemCourseFestivalHolder = (ItemCourseFestivalHolder) holder;
            // Used for both festival and Friday entries, since both view types share this holder.
            MyCourseItemListBean itemListBean = mData.get(position);
            itemCourseFestivalHolder.mTvDate.setText(itemListBean.getStartTime() + " " + itemListBean.getDayOfWeek());
            itemCourseFestivalHolder.mLessonTpyeName.setText(itemListBean.getProcessing());
            itemCourseFestivalHolder.mLockLayout.setVisibility(itemListBean.getLocked() == 1 ? View.VISIBLE : View.GONE);
            itemCourseFestivalHolder.mTvLock.setText(itemListBean.getCourseState());

            Glide.with(mContext).load(itemListBean.getImage())
                    .placeholder(R.drawable.public_icon_default_color)
                    .error(R.drawable.public_icon_default_color)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                    .into(itemCourseFestivalHolder.mLessonCover);
            itemCourseFestivalHolder.mLessonTitleName.setText(itemListBean.getTitle());
            itemCourseFestivalHolder.mLessonDesc.setText(itemListBean.getDesc());
            // The tag label is shown only when the bean has a non-empty tag.
            itemCourseFestivalHolder.mFestival.setVisibility(TextUtils.isEmpty(itemListBean.getTag()) ? View.GONE : View.VISIBLE);
            itemCourseFestivalHolder.mFestival.setText(itemListBean.getTag());
            itemCourseFestivalHolder.mLessonStar.setStar(itemListBean.getStar());
            itemCourseFestivalHolder.itemView.setOnClickListener(v -> {
                if (itemListBean.getLocked() == 1) {
                    DialogUtil.getInstance().displayDialog((Activity) mContext, TextUtils.isEmpty(itemListBean.getCourseStateTip()) ? itemListBean.getCourseState() : itemListBean.getCourseStateTip());
                } else if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(v, itemListBean, position);
                }

            });
        } else if (i == ITEM_LIVE) {

            //开放课堂
            ItemCourseOpenHolder itemCourseOpenHolder = (ItemCourseOpenHolder) holder;
            MyCourseItemListBean itemListBean = mData.get(position);
            // Appending an empty string turns the start time into text; unlike other cards, the
            // day of week is not added.
            itemCourseOpenHolder.mTvDate.setText(itemListBean.getStartTime() + "");
            itemCourseOpenHolder.mLessonTpyeName.setText(itemListBean.getProcessing());
            // The processing text is set and then hidden, so this label never shows on open-class
            // cards.
            itemCourseOpenHolder.mLessonTpyeName.setVisibility(View.GONE);
            itemCourseOpenHolder.mLockLayout.setVisibility(itemListBean.getLocked() == 1 ? View.VISIBLE : View.GONE);
            itemCourseOpenHolder.mTvLock.setText(itemListBean.getCourseState());
            Glide.with(mContext).load(itemListBean.getImage())
                    .placeholder(R.drawable.public_icon_default_color)
                    .error(R.drawable.public_icon_default_color)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                    .into(itemCourseOpenHolder.mLessonCover);

            itemCourseOpenHolder.mLessonTitleName.setText(itemListBean.getTitle());
            itemCourseOpenHolder.mLessonDesc.setText(itemListBean.getDesc());
            // This card never calls mOnItemClick; unlocked clicks are handled entirely here.
            itemCourseOpenHolder.itemView.setOnClickListener(view -> {
                if (itemListBean.getLocked() == 1) {
                    DialogUtil.getInstance().displayDialog((Activity) mContext, TextUtils.isEmpty(itemListBean.getCourseStateTip()) ? itemListBean.getCourseState() : itemListBean.getCourseStateTip());
                } else {
                    // TRIAL_PARENT entries open the live entrance screen; the other types mapped
                    // to this card open their live URL instead.
                    if (TRIAL_PARENT.equals(itemListBean.getLessonType())) {
                        // The course id is written to MMKV under "mCourseId" before routing, so it
                        // is stored before the next screen opens.
                        MMKVUtil.getInstance().putString("mCourseId", itemListBean.getCourseId());
                        // Records a CLICKCARD event with the current user's id from UserManager
                        // and the course id.
                        SensorsDataEvent.initDataStatistics(ActionType.CLICKCARD, UserManager.getInstance().getUserEntity().getId(), itemListBean.getCourseId());
                        // courseState is passed under the key "CurriculumSystem" alongside the
                        // course id and title.
                        ARouter.getInstance().build("/live/LiveEntranceActivity")
                                .withString("CurriculumSystem", itemListBean.getCourseState())
                                .withString("courseId", itemListBean.getCourseId())
                                .withString("title", itemListBean.getTitle())
                                .navigation(mContext);
                    } else {
                        // Handed to Router with the entry's liveUrl as given.
                        Router.getInstance().handleWebUrl(mContext, itemListBean.getLiveUrl());
                    }
                }

            });


        } else if (i == ITEM_ADD_TEACHER) {
            ////添加老师的页面
            ItemCourseAddTeacherHolder itemCourseAddTeacherHolder = (ItemCourseAddTeacherHolder) holder;

            // This holder has no lock overlay, so a locked teacher notice looks unlocked and the
            // lock shows only when tapped.
            MyCourseItemListBean itemListBean = mData.get(position);

            itemCourseAddTeacherHolder.mLessonTitle.setText(itemListBean.getTitle());
            itemCourseAddTeacherHolder.mStartTime.setText(itemListBean.getStartTime() + " " + itemListBean.getDayOfWeek());
            itemCourseAddTeacherHolder.mLessonProcessing.setText(itemListBean.getProcessing());
            Glide.with(mContext).load(itemListBean.getImage())
                    .placeholder(R.mipmap.main_course_small)
                    .error(R.mipmap.main_course_small)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                    .into(itemCourseAddTeacherHolder.mLessonCover);
            itemCourseAddTeacherHolder.itemView.setOnClickListener(v -> {
                if (itemListBean.getLocked() == 1) {
                    DialogUtil.getInstance().displayDialog((Activity) mContext, TextUtils.isEmpty(itemListBean.getCourseStateTip()) ? itemListBean.getCourseState() : itemListBean.getCourseStateTip());
                } else {
                    Router.getInstance().handleWebUrl(mContext, itemListBean.getLiveUrl());
                }
            });
        } else if (i == ITEM_LIVE_TV) {
            ItemLiveTvHolder itemLiveTvHolder = (ItemLiveTvHolder) holder;
            MyCourseItemListBean itemListBean = mData.get(position);
            // Same lock rule as the other cards: only the value 1 shows the overlay.
            itemLiveTvHolder.mLockView.setVisibility(itemListBean.getLocked() == 1 ? View.VISIBLE : View.GONE);
            itemLiveTvHolder.mTvLockDesc.setText(itemListBean.getCourseState());
            itemLiveTvHolder.mTvTime.setText(itemListBean.getStartTime() + " " + itemListBean.getDayOfWeek());
            // The course type label is hidden when processing is empty or null.
            if (TextUtils.isEmpty(itemListBean.getProcessing())) {
                itemLiveTvHolder.mTvCourseType.setVisibility(View.GONE);
            } else {
                itemLiveTvHolder.mTvCourseType.setVisibility(View.VISIBLE);
                itemLiveTvHolder.mTvCourseType.setText(itemListBean.getProcessing());//公开课，会员课
            }
            itemLiveTvHolder.mTvCourseTitle.setText(itemListBean.getTitle());//课程名称
            itemLiveTvHolder.mTvCourseDesc.setText(itemListBean.getDesc());//slogan

            Glide.with(mContext).load(itemListBean.getImage())
                    .placeholder(R.drawable.public_icon_default_color)
                    .error(R.drawable.public_icon_default_color)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(imageCorners)))
                    .into(itemLiveTvHolder.mIvCourseConver);//课程封面
            // Clicks are checked in order: locked, then replay when liveIsOver is 1, then the
            // start-time gate before opening the live player.
            itemLiveTvHolder.itemView.setOnClickListener(v -> {
                if (itemListBean.getLocked() == 1) {
                    DialogUtil.getInstance().displayDialog((Activity) mContext, TextUtils.isEmpty(itemListBean.getCourseStateTip()) ? itemListBean.getCourseState() : itemListBean.getCourseStateTip());
                } else if (itemListBean.getLiveIsOver() == 1) {
                    //回放
                    mOnItemClick.onItemClick(v, itemListBean, position);
                    // After handing the replay to the listener, four MMKV keys that the live path
                    // writes are removed; courseName is left in place.
                    MMKVUtil.getInstance().removeKeys("lessonType", "type", "date", "term");
                } else {


                    // Seconds until the live start: startLiveTime is in milliseconds, and both
                    // sides are divided by 1000 before subtracting. Example: a start 400 s ahead
                    // gives 400; a start already passed gives a negative value.
                    long l = itemListBean.getStartLiveTime() / 1000 - System.currentTimeMillis() / 1000;
                    // More than 300 seconds (five minutes) before the start, a dialog says it has
                    // not begun and the click ends; at 300 or less, or after the start, entry is
                    // allowed.
                    if (l > 300) {
                        DialogUtil.getInstance().displayDialog((Activity) mContext, "还没开始呢，一会再进吧");
                        return;
                    }


                    // These values are written to MMKV before routing, so they are stored before
                    // the player screen opens.
                    MMKVUtil.getInstance().putString("courseName", itemListBean.getTitle());
                    MMKVUtil.getInstance().putString("lessonType", itemListBean.getLessonType());
                    MMKVUtil.getInstance().putString("type", itemListBean.getProcessing());
                    MMKVUtil.getInstance().putString("date", itemListBean.getStartTime() + " " + itemListBean.getDayOfWeek());
                    MMKVUtil.getInstance().putString("term", itemListBean.getTerm());
                    // LIVE_IS_OVER is sent as-is; it cannot be 1 here because that case was
                    // handled earlier.
                    ARouter.getInstance().build("/room/TVSHowPlayerActivity")
                            .withLong("tvStarTime", itemListBean.getStartLiveTime())
                            .withInt("LIVE_IS_OVER", itemListBean.getLiveIsOver())//是否结束
                            .withString("courseType", itemListBean.getLessonType())//课程类型
                            .withString("COURSE_ID", itemListBean.getCourseId())//课程id
                            .withString("STUDENT_ID", itemListBean.getStudentId())//学生id
                            .withString("TEACHER_ID", itemListBean.getTeacherId())//老师Id
                            .navigation(mContext);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without data, the base class's value (0) is returned, which onCreateViewHolder maps to
        // the plain course layout.
        if (mData == null || mData.size() <= 0) return super.getItemViewType(position);
        // Chooses the card layout from the entry's lesson type string; several types can share one
        // card.
        switch (mData.get(position).getLessonType()) {
            case NORMAL:
            case TRIAL:
                return ITEM_CLASS;
            case FESTIVAL:
                return ITEM_FESTIVAL;
            case SATURDAY://开放课堂
            case MASTER_LIVE://大师课
            case TRIAL_PARENT://开放课堂
                return ITEM_LIVE;

            case CHANGE_TEACHER:
                return ITEM_ADD_TEACHER;
            case TRIAL_LIVE_TV:
            case SYSTEM_LIVE_TV:
                return ITEM_LIVE_TV;
            case FRIDAY:
                return ITEM_EXCHANGE;
            // Any lesson type not listed, including new ones, falls back to the plain course card.
            default:
                return ITEM_CLASS;
        }
    }

    /**
     * Looks up the plain card's child views once so binding does not search the view tree again.
     */
    private static class ItemCourseHolder extends RecyclerView.ViewHolder {

        private TextView mStartTime;//时间
        private TextView mLessonProcessing;
        private ImageView mLessonCover;//课程封面
        private RelativeLayout mLock;
        private TextView mTvLock;//锁定说明
        private TextView mLessonTitle;//课程标题
        private TextView mLessonDesc;//课程简介
        private RatingBarView mRatingBarView;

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

        }
    }

    /**
     * Holds the views for festival and Friday cards, including the tag label and star rating.
     */
    private static class ItemCourseFestivalHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;//时间
        private TextView mLessonTpyeName;//课程标签
        private ImageView mLessonCover;//封面
        private TextView mLessonTitleName;//课程标题名称
        private TextView mFestival;//节日名称
        private RatingBarView mLessonStar;//课程评价
        private TextView mLessonDesc;//课程简介
        private RelativeLayout mLockLayout;//锁定
        private TextView mTvLock;//锁定提示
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
     * Holds the views for open-class cards; it has no star rating view.
     */
    private static class ItemCourseOpenHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;//时间
        private TextView mLessonTpyeName;//课程标签
        private ImageView mLessonCover;//封面
        private TextView mLessonTitleName;//课程标题名称
        private TextView mLessonDesc;//课程简介
        private RelativeLayout mLockLayout;//锁定
        private TextView mTvLock;//锁定提示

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
     * Holds only title, time, processing and cover views; there is no lock or description view.
     */
    private static class ItemCourseAddTeacherHolder extends RecyclerView.ViewHolder {

        private TextView mLessonTitle;//课程标题
        private TextView mStartTime;//时间
        private TextView mLessonProcessing;
        private ImageView mLessonCover;//课程封面

        private ItemCourseAddTeacherHolder(@NonNull View itemView) {
            super(itemView);
            mStartTime = itemView.findViewById(R.id.tv_start_time);
            mLessonProcessing = itemView.findViewById(R.id.tv_lesson_processing);
            mLessonCover = itemView.findViewById(R.id.iv_class_cover);
            mLessonTitle = itemView.findViewById(R.id.tv_class_name);
        }
    }

    /**
     * Holds the views for live TV cards; the cover image view is looked up by
     * R.id.tv_course_couver.
     */
    private static class ItemLiveTvHolder extends RecyclerView.ViewHolder {
        private TextView mTvTime;//时间
        private TextView mTvCourseTitle;//课程名称
        private TextView mTvCourseDesc;//简介
        private TextView mTvCourseType;//课程标签
        private ImageView mIvCourseConver;//课程封面
        private RelativeLayout mLockView;//锁定上一层的布局
        private TextView mTvLockDesc;//锁定说明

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
     * Receives the tapped view, the bound bean and the position captured when the row was bound.
     */
    public interface OnItemClick {
        void onItemClick(View v, MyCourseItemListBean bean, int position);
    }
}
