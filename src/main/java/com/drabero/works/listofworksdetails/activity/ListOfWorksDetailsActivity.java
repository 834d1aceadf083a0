/*
 * Shows one work's detail screen: its image, author, likes, teacher voice comment, idea audio and
 * a paged comment list. The work arrives as the "bean" extra. initView fills the header and asks
 * the comment presenter for page 0; later pages come from load-more, and the MVP_Itr callbacks
 * fill the adapter and the count header. Likes and new comments are sent straight through RxNet,
 * updated on screen, then broadcast on RxBus keys that initData also listens to. One
 * MediaPlayerManager plays both clips, and soundType tells the shared listener which icon to
 * change.
 */
package com.drabero.works.listofworksdetails.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.aop.SingleClickAspect;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.base.BaseApp;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.GsonUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.UIUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.R;
import com.drabero.works.bean.ShareBean;
import com.drabero.works.bean.WorkWallCommentBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.listofworks.activity.ViewImageActivity;
import com.drabero.works.listofworks.bean.SendCommentBean;
import com.drabero.works.listofworksdetails.adapter.ListOfWorksDetailsAdapter;
import com.drabero.works.listofworksdetails.bean.ListOfWorksDetailsBean;
import com.drabero.works.listofworksdetails.bean.ListOfWorksTeacherBean;
import com.drabero.works.listofworksdetails.persenter.ListOfWorksDetailsPersenter;
import com.drabero.works.mvp.manager.ListOfWorksDetailsActivityMvpManager;
import com.drabero.works.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.mvp.presenter.IListOfWorksDetailsPersenter;
import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.mycenter.MyHomePageActivity;
import com.drabero.works.utils.LikeUtil;
import com.drabero.works.widget.MyListview;
import com.drabero.works.widget.SDAvatarListLayout;
import com.drabero.works.widget.SDCircleImageView;
import com.drabero.works.widget.SendMsgDialog;
import com.drabero.works.widget.ShareUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 作品详情的评论页面
 */
@MVP_V(key = "ListOfWorksDetailsActivity", packaged = "com.drabero.works.mvp", presenters = ListOfWorksDetailsPersenter.class)
public class ListOfWorksDetailsActivity extends BaseActivity {
    @BindView(R.layout.sobot_layout_net_error)
    //评论
            MyListview recycleView;
    /**
     * Empty-state view: shown when the first page comes back empty or missing, and hidden as soon
     * as any comment is displayed, whether it was loaded, reloaded or just posted.
     */
    @BindView(R.layout.select_dialog_item_material)
    TextView netError;
    @BindView(com.welravel.shy.R.layout.room_footer)
    //喜欢的人数
            TextView likesStuTv;
    /**
     * Created in initView around commentList while that list is still null. refreshDataSuccess and
     * postComment hand it a list via setData, and updateDataInList1 replaces it with a new
     * adapter.
     */
    private ListOfWorksDetailsAdapter listOfWorksAdapter;

    private boolean isteacherexist = false;

    private int conut;
    private String taskId;
    /**
     * The work passed in the "bean" extra. Its id drives comment paging, sharing, liking and
     * posting, and postComment and IZan change its counts and like state in place.
     */
    private WorksBean.ContentBean bean;
    MediaPlayerManager.OnPlayWithOtherStatueListener playListener;
    @BindView(com.welravel.shy.R.layout.main_activity_login)
    TextView commentCont;//评论
    @BindView(R.layout.picture_camera_view)
    //阿姨想法
            TextView idea;
    @BindView(com.welravel.shy.R.layout.room_activity_camera_view)
    ImageView iv_like;

    public static final int START_PAGE_NUMBER = 0;
    private MediaPlayerManager playerManager;
    /**
     * Values for soundType. The single MediaPlayerManager plays either the teacher's voice comment
     * or the idea audio, and the shared listener reads soundType to decide which icon to animate
     * or reset.
     */
    public final int PLAY_SOUND_COMMENT = 1;
    public final int PLAY_SOUND_IDEA = 2;
    private String head;
    private String username;
    /**
     * Read from the "worksId" extra; initLaction selects the comment whose worksId equals it.
     */
    private String worksid;
    @BindView(com.welravel.shy.R.layout.room_dialog_class_speed)
    //喜欢头像
            SDAvatarListLayout like_avatar_layout;
    @BindView(R.layout.sobot_ticket_detail_created_item)
    //喜欢的人
            RelativeLayout rl_like;
    @BindView(2131493882)
    //学生图片
            RelativeLayout stu_bg;
    /**
     * Set by each click handler just before it plays or stops, so it names the clip that the next
     * listener callback refers to.
     */
    private int soundType;
    @BindView(com.welravel.shy.R.layout.room_activity_workswall)
    //最上面图片
            ImageView iv_works_img;
    @BindView(2131493884)
    //学生班级及基础信息
            TextView stuId;
    @BindView(2131493886)
    // 学生姓名
            TextView stuName;
    @BindView(2131493885)
    // 学生头像
            ImageView stuImg;
    @BindView(R.layout.public_refresh_recycleview_margin)
    ImageView iv_front_taskimgebox;
    @BindView(2131493998)
    //喜欢的数目
            TextView tv_like_count;
    @BindView(2131493977)
    //voice评论
            TextView tv_comment_length;
    @BindView(2131493919)
    NestedScrollView test;
    @BindView(2131493913)
    //老师点评
            ConstraintLayout teacherView;
    @BindView(2131493912)
    //老师voice点评
            ConstraintLayout te;
    @BindView(2131493916)
    //老师图片
            ImageView teacherImage;
    @BindView(2131493918)
    //老师点评的name
            TextView teacherName;
    @BindView(2131493914)
    //老师点评的voice时间
            TextView teacherBg;
    @BindView(com.welravel.shy.R.layout.room_dialog_course_likewhat)
    ImageView likeb;
    /**
     * Computed only in updateDataInList1, from the reloaded list, mAllList and mTotalElements.
     */
    private int mNewTotalElements;//当前显示的评论的总数量
    /**
     * Server total as a string, stored by initSendComment. updateDataInList1 parses it with
     * Integer.parseInt, which throws for null or non-numeric text.
     */
    private String mTotalElements;//全部评论的总数量

    //接口的处理
    private IListOfWorksDetailsPersenter mPresenter;
    private IWorksListPresenter mSharePresenter;
    /**
     * Next page to request. It starts at 0 and goes up by one after the first page and after each
     * load-more success, so the first load-more asks for page 1. A failed load-more leaves it
     * unchanged, so the same page is requested again.
     */
    private int mCurrentPage = 0;
    /**
     * Id received on the "worksid" bus key; updateDataInList1 drops "refreshcomment" lists unless
     * the current bean's id equals it.
     */
    private String worksId;
    /**
     * Holds the disposable of the last subscription made in initData; onDestroy passes it to
     * RxBus.unregister.
     */
    private Disposable mUpdateDataDispo;
    /**
     * Comments currently shown. Each first-page result replaces it, newly posted comments are
     * inserted at index 0, and it is sent back to the caller as the "list" result extra.
     */
    private ArrayList<ListOfWorksDetailsBean.ContentBean> commentList; //评论数据的集合
    /**
     * Every comment page loaded so far, the first page plus load-more pages; updateDataInList1
     * uses its size to adjust the displayed total.
     */
    ArrayList<ListOfWorksDetailsBean.ContentBean> mAllList = new ArrayList<>();
    /**
     * Pixel widths set in initView: full screen width for the taskImageBox view, 24dp less for the
     * photo frame, and 24dp less again for the framed image.
     */
    private int mItemWidth;
    private int mItemFrameWidth;
    private int mItemImageWidth;
    @BindView(com.welravel.shy.R.layout.room_activity_disting)
    ImageView iv_play_comment;
    @BindView(com.welravel.shy.R.layout.room_include_painting_work_idea)
    //阿姨的点评
            ConstraintLayout ll_teacher_comment;
    @BindView(com.welravel.shy.R.layout.room_include_my_course)
    //理念语音
            LinearLayout ll_linian;
    @BindView(com.welravel.shy.R.layout.room_activity_coursewares)
    //选中相框
            RelativeLayout iv_photo_frame;//选中相框
    @BindView(com.welravel.shy.R.layout.room_activity_ranking)
    //问题状态
            ImageView iv_status;
    @BindView(2131494096)
    ImageView works_linian;
    /**
     * Image URLs captured by shareData; setImage shares with mTaskImageBox when it is non-empty,
     * otherwise with mTaskImage.
     */
    private String mTaskImage;
    private String mTaskImageBox;
    @BindView(2131493861)
    SmartRefreshLayout srl_sub_list;
    /**
     * Share card layout inflated off-screen by shareData and rendered to a bitmap in setImage.
     * mIv_code is its code image, filled once share info arrives.
     */
    private View mView;
    private ImageView mIv_code;
    @BindView(2131493488)
    ImageView share;
    @BindView(2131494098)
    RelativeLayout worksRelativelayout;
    @BindView(2131493976)
    TextView tv_comment_count;
    /**
     * Gif of the idea icon, kept from the idea load so later callbacks can stop its animation;
     * null until the idea clip has been prepared once.
     */
    private GifDrawable ideaGifDrawable;
    private String sendComment;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_list_of_works_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Lets the swipe-back gesture start anywhere on the screen rather than only at the left
        // edge.
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(false);
        // dispatchTouchEvent feeds every touch to this detector, whose fling handler opens the
        // author's home page.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        initslide();
        // One delegate loads comment pages and calls back the MVP_Itr methods below. The other,
        // shared with the works list, fetches share info for getShareInfoSuccess and
        // getShareInfoFailed.
        mPresenter = ListOfWorksDetailsActivityMvpManager.createListOfWorksDetailsPersenterDelegate(this);
        mSharePresenter = WorksListFragmentMvpManager.createWorksListPresenterDelegate(this);
        mItemWidth = UIUtils.getScreenWidth(mContext);//图片背景大小
        // Example: a 1080px screen at density 3 gives mItemWidth 1080, mItemFrameWidth 1080 - 72 =
        // 1008 and mItemImageWidth 1008 - 72 = 936.
        mItemFrameWidth = mItemWidth - SystemUtil.dp2px(mContext, 24);//相框
        //图片大小
        mItemImageWidth = mItemFrameWidth - SystemUtil.dp2px(mContext, 24);


        //音频播放
        playerManager = new MediaPlayerManager();

        // A single listener serves both clips. Each callback switches on soundType, so only the
        // icon of the clip that changed state is animated or reset.
        playerManager.setOnPlayListener(playListener = new MediaPlayerManager.OnPlayWithOtherStatueListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onPrepared() {
                // 语音播放状态已改变
                switch (soundType) {
                    // Teacher comment: swaps the static icon for the animated voice gif while the
                    // clip plays.
                    case PLAY_SOUND_COMMENT:
                        //语音播放状态改变时候改变播放图片的状态
                        Glide.with(mContext).asGif().load(R.mipmap.works_teacher_yuyin).into(iv_play_comment);
                        break;
                    case PLAY_SOUND_IDEA:
                        // Idea clip: a custom target keeps the loaded GifDrawable in
                        // ideaGifDrawable, so the stop, pause, error and completion callbacks can
                        // halt it.
                        Glide.with(mContext).asGif().load(R.mipmap.works_linian).into(new ImageViewTarget<GifDrawable>(works_linian) {
                            @Override
                            protected void setResource(@Nullable GifDrawable resource) {
                                ideaGifDrawable = resource;
                                setDrawable(ideaGifDrawable);
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                        break;
                }
            }

            @Override
            public void onPlayError() {
                // 语音播放出错
                switch (soundType) {
                    case PLAY_SOUND_COMMENT:
                        // Back to the static icon. The idea gif is only stopped, not replaced, and
                        // the null check covers the case where it never loaded.
                        iv_play_comment.setImageResource(R.mipmap.works_teacher_jing);
                        break;
                    case PLAY_SOUND_IDEA:
                        if (ideaGifDrawable != null) {
                            ideaGifDrawable.stop();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayCompleted() {
                // 语音播放完成
                switch (soundType) {
                    case PLAY_SOUND_COMMENT:
                        iv_play_comment.setImageResource(R.mipmap.works_teacher_jing);
                        break;
                    case PLAY_SOUND_IDEA:
                        if (ideaGifDrawable != null) {
                            ideaGifDrawable.stop();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Pause, and also a listener change below, reset both icons without looking at
            // soundType.
            @Override
            public void onPlayPause() {
                // 语音播放暂停
                iv_play_comment.setImageResource(R.mipmap.works_teacher_jing);
                if (ideaGifDrawable != null) {
                    ideaGifDrawable.stop();
                }
            }

            @Override
            public void onPlayStop() {
                // 语音播放停止
                switch (soundType) {
                    case PLAY_SOUND_COMMENT:
                        iv_play_comment.setImageResource(R.mipmap.works_teacher_jing);
                        break;
                    case PLAY_SOUND_IDEA:
                        if (ideaGifDrawable != null) {
                            ideaGifDrawable.stop();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onChangeListener() {
                // 设置了新的监听事件
                iv_play_comment.setImageResource(R.mipmap.works_teacher_jing);
                if (ideaGifDrawable != null) {
                    ideaGifDrawable.stop();
                }
            }
        });

        // The work to show comes from the "bean" extra; without it the header, the teacher block
        // and the first comment load are all skipped.
        bean = getIntent().getParcelableExtra("bean");
        worksid = getIntent().getStringExtra("worksId");
        // commentList is still null here; refreshDataSuccess supplies the real list through
        // setData once the first page arrives.
        listOfWorksAdapter = new ListOfWorksDetailsAdapter(ListOfWorksDetailsActivity.this, commentList);
        if (bean != null) {
            // Publishes this work's id on the "worksid" key, the same key that initData subscribes
            // to when it sets worksId.
            RxBus.getDefault().post("worksid", bean.id);
            taskId = bean.getId();
            initViewData(bean);
            // Loads the first comment page, page 0.
            mPresenter.getRefreshData(bean.id, mCurrentPage, "");
            // The teacher block reads element 0 of commentTeacherModelList, so isAddTeacher is
            // reached only when that list has at least one entry.
            if (bean.commentTeacherModelList == null || bean.commentTeacherModelList.size() == 0) {
                teacherView.setVisibility(View.GONE);
            } else {
                isAddTeacher();
            }
        }
        initClick();
        // Builds the share card up front, so it is ready to render when share info comes back.
        shareData(bean);
        initRefreshLayout();

    }

    /**
     * Called from onResume. Subscribes on the main thread to work updates, reloaded comment lists
     * and the current work id.
     */
    public void initData() {

        mUpdateDataDispo = RxBus.getDefault().register("sendsuccess", WorksBean.ContentBean.class, AndroidSchedulers.mainThread())
                .subscribe(contentBean -> {
                    updateDataInList(contentBean);
                });

        mUpdateDataDispo = RxBus.getDefault().register("refreshcomment", String.class, AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    LoggerUtil.e("listDetail ====");
                    // The payload is the JSON of a comment list, as produced by postComment,
                    // converted back into comment beans.
                    updateDataInList1(GsonUtil.jsonToList(ListOfWorksDetailsBean.ContentBean.class, bean));
                });

        mUpdateDataDispo = RxBus.getDefault().register("worksid", String.class, AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    worksId = id;
                });


    }

    private void updateDataInList1(List<ListOfWorksDetailsBean.ContentBean> contentBeans) {
        // Lists for another work are ignored: the current bean's id must equal the last id
        // received on "worksid".
        if (!bean.getId().equals(worksId)) {
            return;
        }
        List<ListOfWorksDetailsBean.ContentBean> data = listOfWorksAdapter.getData();
        if (data != null && data.size() > 0) {
            data.clear();
        } else {
            data = new ArrayList<>();
        }
        data.addAll(contentBeans);
        // Example: 11 comments in the new list, 10 loaded before and a server total of "25" give
        // 11 - 10 + 25 = 26. With nothing loaded before, the new list's size is used.
        if (mAllList != null && mAllList.size() > 0) {
            mNewTotalElements = data.size() - mAllList.size() + Integer.parseInt(mTotalElements);
        } else {
            mNewTotalElements = data.size();
        }
        // An empty list leaves the screen as it was. Otherwise the header shows the list's own
        // size rather than the server total, and a fresh adapter is attached.
        if (contentBeans.size() > 0) {
            commentCont.setVisibility(View.VISIBLE);
            tv_comment_count.setVisibility(View.VISIBLE);
            commentCont.setText("共" + (contentBeans.size()) + "条评论");
            tv_comment_count.setText(contentBeans.size() + "");
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            commentList.clear();
            commentList.addAll(contentBeans);
            listOfWorksAdapter = new ListOfWorksDetailsAdapter(ListOfWorksDetailsActivity.this, commentList);
            recycleView.setAdapter(listOfWorksAdapter);
            netError.setVisibility(View.GONE);
            listOfWorksAdapter.notifyDataSetChanged();
        }

    }

    private void updateDataInList(WorksBean.ContentBean contentBean) {
        // Applies a work broadcast on "sendsuccess" to the like text and like icon; a work with no
        // id is ignored.
        if (contentBean == null || TextUtils.isEmpty(contentBean.getId())) {
            return;
        }
        int likeCount = contentBean.getLikeCount();
        if (likeCount > 0) {
            likesStuTv.setVisibility(View.VISIBLE);
            likesStuTv.setText("等" + likeCount + "位小朋友喜欢");
        } else {
            likesStuTv.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(contentBean.like)) {
            // A like value of "0" means not liked and any other non-empty value means liked; an
            // empty value leaves the icon unchanged.
            if ("0".equals(contentBean.getLike())) {
                iv_like.setImageResource(R.mipmap.unzan);
            } else {
                iv_like.setImageResource(R.mipmap.zaned);
            }
        }

    }

    private void initslide() {
        new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        });
    }




    /**
     * Moves the list to the comment whose worksId matches worksid. There is no break, so with
     * several matches the last one stays selected.
     */
    private void initLaction(ArrayList<ListOfWorksDetailsBean.ContentBean> commentList) {

        if (commentList != null && !commentList.isEmpty()) {
            for (int i = 0; i < commentList.size(); i++) {
                if (TextUtils.equals(commentList.get(i).getWorksId(), worksid)) {
                    recycleView.setSelection(i);
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent, then stops audio so it does not keep playing
        // once the screen is left.
        MobclickAgent.onPause(this);
        //关闭页面后停止播放
        if (playerManager != null) {
            playerManager.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the bus subscriptions, reports the resume to the analytics agent and redraws
        // the comment list.
        initData();
        MobclickAgent.onResume(this);
        listOfWorksAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        // Frees the player before the activity goes away and drops the bus subscription held in
        // mUpdateDataDispo.
        if (playerManager != null) {
            playerManager.release();
        }
        RxBus.getDefault().unregister(mUpdateDataDispo);
        super.onDestroy();
    }

    private void initRefreshLayout() {
        // Only pulling up to load more is enabled; pull-down refresh is off. Each load-more asks
        // the presenter for page mCurrentPage of this work's comments.
        refreshSetting(srl_sub_list);
        srl_sub_list.setEnableRefresh(false);
        srl_sub_list.setEnableLoadMore(true);
        srl_sub_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getLoadMoreData(bean.id, mCurrentPage, "");
            }
        });
    }

    /**
     * Fills the off-screen share card from the work: avatar, name, and either the new single image
     * or the old framed image. Missing width or height strings leave both at 0 before they reach
     * ShareUtil's sizing; non-numeric strings make Integer.parseInt throw.
     */
    private void shareData(WorksBean.ContentBean contentBean) {
        if (contentBean != null) {
            mView = LayoutInflater.from(this).inflate(R.layout.works_share,
                    null, false);
            ImageView iv_works_new = (ImageView) mView.findViewById(R.id.iv_works_new);
            ImageView iv_works_old = (ImageView) mView.findViewById(R.id.image);
            ImageView share_avatar = (ImageView) mView.findViewById(R.id.iv_avatar);
            mIv_code = (ImageView) mView.findViewById(R.id.iv_code);
            RelativeLayout rl_works_old = (RelativeLayout) mView.findViewById(R.id.rl_works_old);
            RelativeLayout iv_photo_frame = (RelativeLayout) mView.findViewById(R.id.iv_photo_frame);
            TextView tv_name = (TextView) mView.findViewById(R.id.tv_name);
            if (contentBean != null) {
                Glide.with(this).load(contentBean.getHead()).placeholder(R.mipmap.public_user_icon_bg).error(R.mipmap.public_user_icon_bg).circleCrop().into(share_avatar);
                tv_name.setText(contentBean.getUsername());
                int width = 0, height = 0;
                if (!TextUtils.isEmpty(contentBean.getTaskImageWidth()) && !TextUtils.isEmpty(contentBean.getTaskImageHeight())) {
                    width = Integer.parseInt(contentBean.getTaskImageWidth());
                    height = Integer.parseInt(contentBean.getTaskImageHeight());
                }
                mTaskImageBox = contentBean.getTaskImageBox();
                // A non-empty taskImageBox selects the new layout; otherwise the old framed layout
                // is used with taskImage.
                if (!TextUtils.isEmpty(mTaskImageBox)) {
                    iv_works_new.setVisibility(View.VISIBLE);
                    rl_works_old.setVisibility(View.GONE);
                    ShareUtil.setNewWH(this, width, height, iv_works_new);
                    Glide.with(this).load(mTaskImageBox).error(R.mipmap.public_user_icon_bg).into(iv_works_new);
                } else {
                    iv_works_new.setVisibility(View.GONE);
                    rl_works_old.setVisibility(View.VISIBLE);
                    ShareUtil.setOldWH(this, width, height, iv_works_old, iv_photo_frame);
                    //老作品
                    mTaskImage = contentBean.getTaskImage();
                    Glide.with(this).load(mTaskImage).error(R.mipmap.public_user_icon_bg).into(iv_works_old);
                }
            }
        }
    }


    /**
     * First-page result. A non-empty page replaces commentList, updates the count header, attaches
     * the adapter, scrolls to the comment matching worksid, advances mCurrentPage and records the
     * page in mAllList. A null result or an empty page shows the zero-comment state.
     */
    @MVP_Itr
    public void refreshDataSuccess(ListOfWorksDetailsBean listOfWorksDetailsBean) {
        List<ListOfWorksDetailsBean.ContentBean> list = new ArrayList<>();
        if (listOfWorksDetailsBean != null) {
            if (listOfWorksDetailsBean.content != null && !listOfWorksDetailsBean.content.isEmpty()) {
                netError.setVisibility(View.GONE);
                commentList = listOfWorksDetailsBean.getContent();
                initSendComment(listOfWorksDetailsBean);
                recycleView.setAdapter(listOfWorksAdapter);
                listOfWorksAdapter.notifyDataSetChanged();
                initLaction(commentList);
                mCurrentPage++;
                // Posted here on success and in refreshDataFail on failure, so subscribers hear
                // about every finished first-page request.
                RxBus.getDefault().post("REFRESH_FINISHED", new Object());
                listOfWorksAdapter.setData(commentList);
                mAllList.addAll(this.commentList);
            } else if (list.size() > 0) {
                commentList.addAll(list);
                recycleView.setAdapter(listOfWorksAdapter);
                listOfWorksAdapter.notifyDataSetChanged();
            } else {
                // Zero-comment state: the header reads zero, the count badge is hidden and the
                // empty view is shown.
                commentCont.setText("共0条评论");
                commentCont.setVisibility(View.VISIBLE);
                tv_comment_count.setVisibility(View.INVISIBLE);
                netError.setVisibility(View.VISIBLE);
            }
        } else if (list.size() > 0) {
            commentList.addAll(list);
            recycleView.setAdapter(listOfWorksAdapter);
            listOfWorksAdapter.notifyDataSetChanged();
        } else {
            commentCont.setText("共0条评论");
            commentCont.setVisibility(View.VISIBLE);
            tv_comment_count.setVisibility(View.INVISIBLE);
            netError.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Header and badge show the server's total, not the page size: a page of 10 with totalElements
     * "37" reads "共37条评论" with badge 37. The total string is also kept in mTotalElements.
     */
    private void initSendComment(ListOfWorksDetailsBean listOfWorksDetailsBean) {
        int commentsize = commentList.size();
        mTotalElements = listOfWorksDetailsBean.getTotalElements();
        if (commentsize != 0) {
            commentCont.setVisibility(View.VISIBLE);
            commentCont.setText("共" + (listOfWorksDetailsBean.getTotalElements()) + "条评论");
            tv_comment_count.setVisibility(View.VISIBLE);
            tv_comment_count.setText(listOfWorksDetailsBean.getTotalElements() + "");
        } else {
            commentCont.setText("共0条评论");
            tv_comment_count.setVisibility(View.INVISIBLE);
            commentCont.setVisibility(View.VISIBLE);
        }
    }


    @MVP_Itr
    public void refreshDataFail(String failMsg) {
        RxBus.getDefault().post("REFRESH_FINISHED", new Object());

    }

    /**
     * Next page appended: the page counter advances, the load-more and refresh spinners stop, and
     * the rows are added to both the adapter and mAllList.
     */
    @MVP_Itr
    public void loadMoreDataSuccess(ListOfWorksDetailsBean listOfWorksDetailsBean) {
        mCurrentPage++;
        srl_sub_list.finishLoadMore();
        srl_sub_list.finishRefresh();
        if (listOfWorksAdapter != null) {
            listOfWorksAdapter.addData(listOfWorksDetailsBean.content);
            listOfWorksAdapter.notifyDataSetChanged();

        }
        mAllList.addAll(listOfWorksDetailsBean.content);
    }

    @MVP_Itr
    public void loadMoreDataFail(String failMsg) {
        // mCurrentPage is not advanced, so the next load-more requests the same page again.
        srl_sub_list.finishLoadMore();
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed));

    }

    @MVP_Itr
    public void noMoreData() {
        srl_sub_list.finishLoadMore();
        // After the last page, load-more is switched off so no further requests are made.
        srl_sub_list.setEnableLoadMore(false);
    }

    /**
     * Fills the header from the work: liker avatars, author name and avatar, idea audio button,
     * age and region line, work image, like text and icon, and the like click handler.
     */
    @SuppressLint("SetTextI18n")
    private void initViewData(WorksBean.ContentBean contentBean) {
        updateHeadView(contentBean);
        // Caches the logged-in user's avatar and name; when nobody is logged in, they keep their
        // previous values.
        if (UserManager.getInstance().isLogin()) {
            head = UserManager.getInstance().getLoginBean().getUser().getHead();
            username = UserManager.getInstance().getLoginBean().getUser().getUsername();
        }
        stuName.setText(contentBean.username);
        Glide.with(this).load(contentBean.head).placeholder(R.mipmap.public_user_icon_bg).error(R.mipmap.public_user_icon_bg).circleCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(stuImg);
        //语音
        if (!TextUtils.isEmpty(contentBean.getTaskSound())) {
            ll_linian.setVisibility(View.VISIBLE);
            works_linian.setImageResource(R.mipmap.works_linian);

            // Toggles playback: if anything is playing, the tap only stops it; otherwise the idea
            // audio starts from the work's taskSound URL.
            ll_linian.setOnClickListener(view -> {
                //设置播放的类型为理念语音
                soundType = PLAY_SOUND_IDEA;
                if (playerManager.isPlaying()) {
                    playerManager.stop();
                } else {
                    //开始播放语音
                    playerManager.play(ListOfWorksDetailsActivity.this, contentBean.getTaskSound());
                }
            });
        } else {
            ll_linian.setVisibility(View.GONE);
        }
        //学生年龄及地区
        if (TextUtils.isEmpty(contentBean.age)) {
            // Without an age, only the region shows, and the city is added only after a non-empty
            // province.
            stuId.setText(TextUtils.isEmpty(contentBean.province)? "": contentBean.province + (TextUtils.isEmpty(contentBean.city)? "" : contentBean.city));
        } else {
            String age = contentBean.getAge();
            // The age is cut just after the first "岁", so "5岁3个月" becomes "5岁"; with no "岁",
            // indexOf returns -1 and the age becomes empty.
            age = age.substring(0, age.indexOf("岁") + 1);
            // " · " is added only when a province or city exists, giving for example "5岁 · 广东深圳".
            stuId.setText(age + (TextUtils.isEmpty(contentBean.province) && TextUtils.isEmpty(contentBean.city)? "" : " · ") + (TextUtils.isEmpty(contentBean.province)? "" : contentBean.province + (TextUtils.isEmpty(contentBean.city)? "" : contentBean.city )));
        }


        //作品图片的显示
        if (!TextUtils.isEmpty(contentBean.taskImageBox)) {
            // taskImageBox wins over taskImage. It is shown full width in its own view with the
            // photo frame hidden, while taskImage is drawn inside the frame.
            iv_front_taskimgebox.setVisibility(View.VISIBLE);
            iv_works_img.setVisibility(View.GONE);
            iv_photo_frame.setVisibility(View.GONE);
            //图片地址加上缩放参数
            String image = "";
            // Any existing query is dropped before the resize request is appended, so "a.jpg?v=2"
            // becomes "a.jpg" followed by the width-800, quality-70 parameters.
            if (contentBean.taskImageBox.contains("?")) {
                String[] split = contentBean.taskImageBox.split("\\?");
                image = split[0] + "?x-oss-process=image/resize,w_" + 800 + "/quality,q_70";
            } else {
                image = contentBean.taskImageBox + "?x-oss-process=image/resize,w_" + 800 + "/quality,q_70";
            }

            // Without stored dimensions, the image is loaded once just to read its intrinsic size;
            // the view is resized, then the same URL is loaded again into the view.
            if (TextUtils.isEmpty(contentBean.getTaskImageHeight()) || TextUtils.isEmpty(contentBean.getTaskImageWidth())) {
                final String finalImage = image;
                Glide.with(mContext).load(image).apply(RequestOptions.placeholderOf(R.drawable.public_icon_default_color)).placeholder(R.drawable.public_icon_default_color).error(R.drawable.public_icon_default_color).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resizeHeight2(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        Glide.with(mContext).load(finalImage).placeholder(R.mipmap.public_works_small_bg).error(R.mipmap.public_works_small_bg).into(iv_front_taskimgebox);
                    }

                });
            } else {
                // With stored dimensions, the view is sized up front; Integer.parseInt throws if
                // either string is not a number.
                resizeHeight2(Integer.parseInt(contentBean.getTaskImageWidth()), Integer.parseInt(contentBean.getTaskImageHeight()));
                Glide.with(mContext).load(image).placeholder(R.mipmap.public_works_small_bg).error(R.mipmap.public_works_small_bg).transform(new MultiTransformation(new CenterCrop())).into(iv_front_taskimgebox);
            }
        } else if (!TextUtils.isEmpty(contentBean.taskImage)) {
            iv_front_taskimgebox.setVisibility(View.GONE);
            iv_works_img.setVisibility(View.VISIBLE);
            iv_photo_frame.setVisibility(View.VISIBLE);
            //图片地址加上缩放参数
            String image = "";
            if (contentBean.taskImage.contains("?")) {
                String[] split = contentBean.taskImage.split("\\?");
                image = split[0] + "?x-oss-process=image/resize,w_" + 800 + "/quality,q_70";
            } else {
                image = contentBean.taskImage + "?x-oss-process=image/resize,w_" + 800 + "/quality,q_70";
            }

            if (TextUtils.isEmpty(contentBean.getTaskImageHeight()) || TextUtils.isEmpty(contentBean.getTaskImageWidth())) {
                final String finalImage = image;
                Glide.with(mContext).load(image).placeholder(R.mipmap.public_works_small_bg).error(R.mipmap.public_works_small_bg).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resizeHeight(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        Glide.with(mContext).load(finalImage).placeholder(R.mipmap.public_works_small_bg).error(R.mipmap.public_works_small_bg).into(iv_works_img);
                    }

                });
            } else {
                int width = 0, height = 0;
                if (!TextUtils.isEmpty(contentBean.getTaskImageWidth()) && !TextUtils.isEmpty(contentBean.getTaskImageHeight())) {
                    width = Integer.parseInt(contentBean.getTaskImageWidth());
                    height = Integer.parseInt(contentBean.getTaskImageHeight());
                }
                // Height follows the image's aspect ratio at screen width: a 600x800 image on a
                // 1080px screen gives v = 1.333 and height1 = 1440, and Glide is asked for a
                // 1080x1440 result.
                int screenWidth = Dimensions.getScreenWidth(mContext);
                //计算出他的高度
                float v = (float) height / width;
                int height1 = (int) (screenWidth * v);
                Glide.with(mContext).load(image).placeholder(R.mipmap.public_works_small_bg).error(R.mipmap.public_works_small_bg).override(screenWidth, height1).into(iv_works_img);
            }
        }
        if (contentBean.getLikeCount() > 0) {
            likesStuTv.setVisibility(View.VISIBLE);
            likesStuTv.setText("等" + contentBean.getLikeCount() + "位小朋友喜欢");
        } else {
            likesStuTv.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(contentBean.like)) {
            if ("0".equals(contentBean.getLike())) {
                iv_like.setImageResource(R.mipmap.unzan);
            } else {
                iv_like.setImageResource(R.mipmap.zaned);
            }
        }
        // Tapping like sends a guest to the login screen. A logged-in user toggles the like
        // through IZan, and the work is returned to the caller as the "works_item_linian" result.
        rl_like.setOnClickListener(view -> {
            if(!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
            } else {
                username = UserManager.getInstance().getLoginBean().getUser().getUsername();
                IZan(contentBean, iv_like);
                Intent intent=new Intent();
                intent.putExtra("works_item_linian",contentBean);
                setResult(RESULT_OK,intent);
            }


        });

    }

    /**
     * Refreshes the liker avatars and the like badge from the size of worksUserLikeList; nothing
     * changes when that list is null.
     */
    private void updateHeadView(WorksBean.ContentBean contentBean) {
        if (contentBean == null || contentBean.getWorksUserLikeList() == null) {
            return;
        }
        setHeadView(contentBean);
        if (contentBean.getWorksUserLikeList().size() > 0) {
            tv_like_count.setVisibility(View.VISIBLE);
            tv_like_count.setText(contentBean.getWorksUserLikeList().size() + "");
        } else {
            tv_like_count.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the like count on the badge and installs a listener that draws up to three liker
     * avatars.
     */
    private void setHeadView(WorksBean.ContentBean contentBean) {

        if (contentBean.getWorksUserLikeList() == null || contentBean.getWorksUserLikeList() == null) {
            return;
        }
        tv_like_count.setVisibility(View.VISIBLE);
        tv_like_count.setText(contentBean.getWorksUserLikeList().size() + "");

        like_avatar_layout.setAvatarListListener(new SDAvatarListLayout.ShowAvatarListener() {
            @Override
            public void showImageView(List<SDCircleImageView> avatars) {
                List<WorksBean.ContentBean.WorksUserLikeListBean> like = null;
                // Only the first three likers are drawn, filling the slots from the end: liker 0
                // goes to avatar 2, liker 1 to avatar 1 and liker 2 to avatar 0. The layout must
                // therefore provide at least three avatar views.
                if(contentBean.getWorksUserLikeList().size() > 3) {
                    like = contentBean.getWorksUserLikeList().subList(0, 3);
                } else {
                    like = contentBean.getWorksUserLikeList();
                }
                for (int i = 0; i < like.size(); i++) {
                    avatars.get(2 - i).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(like.get(i).getHead()).apply(RequestOptions.placeholderOf(R.mipmap.public_user_icon_bg)).error(R.mipmap.public_user_icon_bg).placeholder(R.mipmap.public_user_icon_bg).circleCrop().into(avatars.get(2 - i));
                }

            }
        });

    }

    /**
     * Share info arrived: hides the loading dialog, turns the returned code into a bitmap for the
     * share card, then renders and shares the card. A missing code or URL ends with a failure
     * toast.
     */
    @MVP_Itr
    public void getShareInfoSuccess(ShareBean bean) {
        LoadingUtils.getInstance().dissmiss();
        if (bean != null) {
            //shareurl
            String shareUrl = bean.getShareUrl();
            String shareText = bean.getShareText();
            String shareErcode = bean.getShareErcode();
            if (TextUtils.isEmpty(shareErcode) || TextUtils.isEmpty(shareUrl)) {
                MyToast.getInstance().showShortToast(this, "分享失败");
                return;
            }
            try {
                // Drops everything up to the first comma, such as a data URI header, leaving the
                // Base64 text; a string with no comma is kept whole because indexOf returns -1.
                shareErcode = shareErcode.substring(shareErcode.indexOf(",") + 1);
                Bitmap bitmap = Base64Object.base64ToBitmap(shareErcode);
                if (bitmap == null) {
                    // If decoding yields no bitmap, a barcode is generated from the same text with
                    // size arguments 58 and 58. Any exception takes the same fallback and still
                    // shares.
                    bitmap = BitmapUtil.createBarcode(shareErcode, 58, 58);
                }
                if (bitmap != null) {
                    mIv_code.setImageBitmap(bitmap);
                    setImage(shareUrl, shareText);
                } else {
                    MyToast.getInstance().showShortToast(this, "分享失败");
                }
            } catch (Exception e) {
                mIv_code.setImageBitmap(BitmapUtil.createBarcode(shareErcode, 58, 58));
                setImage(shareUrl, shareText);
            }
        }
    }

    /**
     * Measures the card with UNSPECIFIED specs so it takes its natural size, renders it at that
     * size and shares it with the work's image URL, preferring mTaskImageBox. With neither URL
     * set, nothing is shared.
     */
    private void setImage(String shareUrl, String shareText) {
        //分享
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap1 = BitmapUtil.convertViewToBitmap(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        if (!TextUtils.isEmpty(mTaskImageBox)) {
            ShareUtil.share(this, shareUrl, bitmap1, shareText, mTaskImageBox);
        } else if (!TextUtils.isEmpty(mTaskImage)) {
            ShareUtil.share(this, shareUrl, bitmap1, shareText, mTaskImage);
        }
    }

    @MVP_Itr
    public void getShareInfoFailed(String failMsg) {

        // Hides the loading dialog shown by the share click before reporting the failure.
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(this, "分享失败");

    }

    private void initClick() {
    }


    @MVP_Itr
    public void requestSuccess(ListOfWorksTeacherBean bean) {

    }


    //老师评论
    public void isAddTeacher() {
        // Shows the first teacher comment: name, voice length and a tap-to-play handler. It reads
        // element 0 of commentTeacherModelList, so that list must not be empty.
        teacherView.setVisibility(View.VISIBLE);
        Glide.with(this).load("").apply(RequestOptions.placeholderOf(R.mipmap.public_user_icon_bg))
                .error(R.mipmap.public_user_icon_bg).circleCrop().into(teacherImage);

        if (!TextUtils.isEmpty(bean.getCommentTeacherModelList().get(0).getUsername())) {
            teacherName.setText("" + bean.getCommentTeacherModelList().get(0).getUsername());

        }
        if (!TextUtils.isEmpty(bean.getCommentTeacherModelList().get(0).getSoundCommentSecond())) {
            // The length is shown in seconds with a trailing quote mark, so "12" becomes 12".
            tv_comment_length.setText(bean.getCommentTeacherModelList().get(0).getSoundCommentSecond() + "\"");
        }

        // Same toggle as the idea button: a tap while anything plays only stops it; otherwise the
        // first teacher comment's audio URL starts.
        ll_teacher_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置播放的类型为评语音
                soundType = PLAY_SOUND_COMMENT;
                if (playerManager.isPlaying()) {
                    playerManager.stop();
                } else {
                    //开始播放
                    playerManager.play(ListOfWorksDetailsActivity.this, bean.getCommentTeacherModelList().get(0).getWorksVideoContent());
                }
            }
        });
    }

    //点击事件
    @OnClick({2131492971, 2131493885, 2131493410, 2131493882, 2131493488, 2131493005})
    public void onClick(View view) {
        // One handler for all the bound views, told apart by id. Share and both comment views send
        // guests to the login screen first.
        int id = view.getId();
        if (id == R.id.stu_img) {
            //作品的头像点击 到作者的学员详情页面
            Intent intent = new Intent(this, MyHomePageActivity.class);
            // Opens the author's home page only when the work has a non-empty studentId.
            if (bean.studentId != null && !TextUtils.isEmpty(bean.studentId)) {
                intent.putExtra("studentId", bean.studentId);
                startActivity(intent);
            }
        } else if (id == R.id.stu_bg) {
            //查看作品大图
            skipViewImage(stu_bg);
        } else if (id == R.id.share) {
            //分享，需要判断是否登陆
            if(!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
            } else {
                if (bean != null) {
                    //作品id 用户id
                    mSharePresenter.getShareInfo(bean.id, UserManager.getInstance().getUserEntity().getId());
                    // Shows a loading dialog while the presenter fetches share info;
                    // getShareInfoSuccess or getShareInfoFailed hides it.
                    LoadingUtils.getInstance().showLoading(this);
                }
            }
        } else if (id == R.id.brack) {
            // Back: posts the current work, with any like change made here, on "likesuccess"
            // before closing.
            RxBus.getDefault().post("likesuccess", bean);
            finish();
        } else if (id == R.id.rl_comment) {
            //评论，未登录时跳登陆
            if(!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
            } else {
                head = UserManager.getInstance().getLoginBean().getUser().getHead();
                username = UserManager.getInstance().getLoginBean().getUser().getUsername();
                SendMsgDialog dialog3 = SendMsgDialog.newFragment();
                dialog3.show(getSupportFragmentManager(), "sendMsgDialog");
                // The dialog's send callback posts the text as a comment with user type 1 and
                // empty audio and duration fields.
                dialog3.setSendClickCallback((s) -> {
                    postComment(bean.id, 1, UserManager.getInstance().getLoginBean().getUser().getId(),"", "", s);

                });


            }
        } else if (id == R.id.comment_edit) {
            //评论，未登录时跳登陆
            if(!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
            } else {
                SendMsgDialog dialog1 = SendMsgDialog.newFragment();
                dialog1.show(getSupportFragmentManager(), "sendMsgDialog");
                dialog1.setSendClickCallback((s) -> {
                    postComment(bean.id, 1, UserManager.getInstance().getLoginBean().getUser().getId(),"", "", s);
                });
            }
        }

    }

    /**
     * Cached SingleClick annotation of skipViewImage, looked up once by reflection on first use.
     */
    private static Annotation skipViewImageAnnotation;
    /**
     * Static description of skipViewImage's execution, built once when the class loads and used to
     * create a join point for each call.
     */
    private static final JoinPoint.StaticPart SKIP_VIEW_IMAGE_PART;

    static {
        Factory factory = new Factory("ListOfWorksDetailsActivity.java", ListOfWorksDetailsActivity.class);
        SKIP_VIEW_IMAGE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "skipViewImage",
                        "com.drabero.works.listofworksdetails.activity.ListOfWorksDetailsActivity", "android.view.View",
                        "view", "", "void"), 992);
    }

    //交给 SingleClick 切面处理后再打开大图
    @SingleClick
    private void skipViewImage(View v) {
        // Routes the call through SingleClickAspect's around advice. The advice receives a join
        // point backed by SkipViewImageClosure, and the image screen opens through doSkipViewImage
        // only if the advice proceeds.
        try {
            JoinPoint joinPoint = Factory.makeJP(SKIP_VIEW_IMAGE_PART, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SkipViewImageClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = skipViewImageAnnotation;
            if (annotation == null) {
                annotation = ListOfWorksDetailsActivity.class.getDeclaredMethod("skipViewImage", View.class)
                        .getAnnotation(SingleClick.class);
                skipViewImageAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, leaves this method unchanged.
            throw rethrow(throwable);
        }
    }

    //打开作品大图
    static final void doSkipViewImage(ListOfWorksDetailsActivity activity, View view, JoinPoint joinPoint) {
        // Opens the full image screen with the current work in the "bean" extra.
        Intent intent = new Intent(activity.mContext, ViewImageActivity.class);
        intent.putExtra("bean", activity.bean);
        activity.mContext.startActivity(intent);
    }

    //不包装地重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, including checked ones, is thrown
        // as it is. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    //发表评论
    private void postComment(String taskId, int worksCommentUserType, String userId, String worksVideoContent, String soundCommentSecond, String worksWordsContent) {
        // Posts the comment as form parameters. On success the list is updated in place rather
        // than reloaded: a bean holding the text and the user's name and avatar goes to index 0,
        // the work's commentCount rises by one, and the header uses that count.
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("worksCommentUserType", worksCommentUserType);
        params.put("userId", userId);

        params.put("worksVideoContent", worksVideoContent);
        params.put("soundCommentSecond", soundCommentSecond);
        params.put("worksWordsContent", worksWordsContent);

        RxNet.getInstance().post("ts/v1/teaching/student/task/comment", params,SendCommentBean.class, new DefaultCallBack<SendCommentBean>() {
            @Override
            public void success(SendCommentBean sendCommentBean) {

                ListOfWorksDetailsBean.ContentBean contentBean = new ListOfWorksDetailsBean.ContentBean();
                contentBean.setWorksWordsContent(worksWordsContent);
                contentBean.setUsername(UserManager.getInstance().getLoginBean().getUser().getUsername());
                contentBean.setUserHead(UserManager.getInstance().getLoginBean().getUser().getHead());
                if (commentList == null) {
                    commentList = new ArrayList<>();
                }
                commentList.add(0, contentBean);
                //传入初始化的数据去设置adapter
                listOfWorksAdapter.setData(commentList);
                recycleView.setAdapter(listOfWorksAdapter);
                listOfWorksAdapter.notifyDataSetChanged();
                commentCont.setVisibility(View.VISIBLE);
                // Example: commentCount 4 becomes 5, so the header reads "共5条评论" and the badge
                // shows 5.
                bean.setCommentCount(bean.getCommentCount() + 1);
                commentCont.setText("共" + bean.getCommentCount() + "条评论");
                tv_comment_count.setVisibility(View.VISIBLE);
                tv_comment_count.setText(bean.getCommentCount() + "");
                netError.setVisibility(View.GONE);
                // Returns the updated list to the caller as the "list" extra.
                Intent intent=new Intent();
                intent.putParcelableArrayListExtra("list", commentList);
                setResult(RESULT_OK,intent);
                // This JSON is broadcast on "refreshcomment" below, and updateDataInList1 parses
                // it back into beans.
                String s = GsonUtil.toJson(commentList);
                MyToast.getInstance().showShortToast(ListOfWorksDetailsActivity.this, "评论成功");
                //通知作品数据已更新
                RxBus.getDefault().post("sendsuccess", bean);
                //列表中展示的评论的数据
                RxBus.getDefault().post("refreshcomment", s);
            }

            @Override
            public void failed(String resCode, String msg) {
                // Shows the server's message on failure; the list and counts stay as they were.
                MyToast.getInstance().showShortToast(ListOfWorksDetailsActivity.this, msg);
            }
        });
    }

    /**
     * 根据图片的成宽和高进行按比例重绘高度
     *
     * @param width
     * @param height
     */
    private void resizeHeight(int width, int height) {
        // Scales the height so the image fits mItemImageWidth, takes 30dp off the height and
        // width, and makes the frame 24dp taller. Example at density 3 with width 936: a 1872x2400
        // image gives ratio 2.0, a view 2400 / 2 - 90 = 1110 high and 936 - 90 = 846 wide, and a
        // frame 1182 high and 1008 wide.
        float ratio = width * 1f / mItemImageWidth;
        RelativeLayout.LayoutParams imageViewLp = (RelativeLayout.LayoutParams) iv_works_img.getLayoutParams();
        imageViewLp.height = (int) (height / ratio) - UIUtils.dip2px(mContext, 30);
        imageViewLp.width = mItemImageWidth - UIUtils.dip2px(mContext, 30);
        iv_works_img.setLayoutParams(imageViewLp);
        RelativeLayout.LayoutParams framLp = (RelativeLayout.LayoutParams) iv_photo_frame.getLayoutParams();
        framLp.height = imageViewLp.height + SystemUtil.dp2px(mContext, 24);
        framLp.width = mItemFrameWidth;
        iv_photo_frame.setLayoutParams(framLp);
    }

    private void resizeHeight2(int width, int height) {
        // Example on a 1080px screen: a 2160x1620 image gives ratio 2.0 and a view 1620 / 2 - 2 =
        // 808 high and 1080 wide.
        float ratio = width * 1f / mItemWidth;
        RelativeLayout.LayoutParams imageViewLp = (RelativeLayout.LayoutParams) iv_front_taskimgebox.getLayoutParams();
        imageViewLp.height = (int) (height / ratio) - 2;
        imageViewLp.width = mItemWidth;
        iv_front_taskimgebox.setLayoutParams(imageViewLp);
    }



    /**
     * 点赞 0代表没点赞，1代表点赞
     */
    public void IZan(WorksBean.ContentBean data, final ImageView ivLike) {
        //0代表没点赞 1 代表点赞
        String url = "";
        // The endpoint follows the current state: a like value of "0" calls the like endpoint, and
        // any other value, including null, calls the cancel endpoint.
        if ("0".equals(data.like)) {
            url = "ts/v1/teaching/student/like/task";
        } else {
            url = "ts/v1/teaching/student/like/task/cancel";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        params.put("taskId", data.id);
        RxNet.getInstance().post(url, params,WorkWallCommentBean.class, new DefaultCallBack<WorkWallCommentBean>() {
            @Override
            public void success(WorkWallCommentBean response) {
                //点赞/取消点赞成功
                //0代表没点赞 1 代表点赞
                if (response != null) {//点赞
                    // Liked: marks "1", plays the like animation, puts the user's entry first in
                    // the liker list and raises likeCount, then redraws and broadcasts the work on
                    // "sendsuccess" and "sendcenter".
                    if ("0".equals(data.like)) {
                        data.like = "1";//已经点赞
                        ivLike.setImageResource(R.mipmap.zaned);
                        List<WorksBean.ContentBean.WorksUserLikeListBean> infoList = data.getWorksUserLikeList();
                        // A null liker list is replaced by a new one, which setWorksUserLikeList
                        // below attaches to the work.
                        if (infoList == null) {
                            infoList = new ArrayList<>();
                        }
                        LikeUtil.giveLikeAnim(mContext, likeb);
                        WorksBean.ContentBean.WorksUserLikeListBean info = new WorksBean.ContentBean.WorksUserLikeListBean();
                        info.setHead(UserManager.getInstance().getLoginBean().getUser().getHead());
                        info.setBearUserId(UserManager.getInstance().getUserEntity().getId());
                        info.setUsername(UserManager.getInstance().getUserEntity().getUsername());
                        //头部显示头像
                        infoList.add(0, info);
                        data.setLikeCount(data.getLikeCount() + 1);
                        data.setWorksUserLikeList(infoList);
                        updateHeadView(data);
                        likesStuTv.setVisibility(View.VISIBLE);
                        likesStuTv.setText("等" + data.getLikeCount() + "位小朋友喜欢");
                        //通知点赞数据已更新
                        RxBus.getDefault().post("sendsuccess", data);
                        RxBus.getDefault().post("sendcenter", data);
                    } else {
                        //取消点赞
                        data.like = "0";//已经取消点赞
                        ivLike.setImageResource(R.mipmap.unzan);
                        // Removes only the first entry whose bearUserId equals the user's id; the
                        // break stops the scan after it.
                        if (data.worksUserLikeList != null && !data.worksUserLikeList.isEmpty()) {
                            for (int i = 0; i < data.worksUserLikeList.size(); i++) {
                                if (UserManager.getInstance().getUserEntity().getId().equals(data.worksUserLikeList.get(i).getBearUserId())) {
                                    data.worksUserLikeList.remove(i);
                                    break;
                                }
                            }
                        }
                        updateHeadView(data);
                        // Keeps likeCount from going below zero: a count already at 0 stays 0, and
                        // the text is then hidden.
                        if (data.getLikeCount() != 0) {
                            data.setLikeCount(data.getLikeCount() - 1);
                        }

                        if (data.getLikeCount() == 0) {
                            likesStuTv.setVisibility(View.GONE);
                        } else {
                            likesStuTv.setVisibility(View.VISIBLE);
                            likesStuTv.setText("等" + data.getLikeCount() + "位小朋友喜欢");
                        }
                        RxBus.getDefault().post("sendsuccess", data);
                        RxBus.getDefault().post("sendcenter", data);
                    }
                }
            }

            @Override
            public void failed(String resCode, String msg) {
                MyToast.getInstance().showShortToast(ListOfWorksDetailsActivity.this,"操作失败，请稍后重试");
            }
        });

    }

    private GestureDetector mGestureDetector;


    /**
     * Fling handler: a right-to-left swipe of more than 200 px at any horizontal speed opens the
     * author's home page; for example, down at x = 900 and up at x = 600 gives 300. The fling is
     * reported as handled in every case.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 0) {
                Intent intent = new Intent(ListOfWorksDetailsActivity.this, MyHomePageActivity.class);
                intent.putExtra("studentId", bean.getStudentId());
                startActivity(intent);
            }
            return true;
        }
    }
    //管理手指滑动
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaches the gesture detector before normal dispatch, so swipes are seen even
        // over children that handle touches themselves. The method returns false whatever dispatch
        // returned.
        mGestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds touches that reach the activity itself to the same detector and reports them as
        // unhandled.
        mGestureDetector.onTouchEvent(event);
        return false;
    }
}
