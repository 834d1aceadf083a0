/*
 * Loads one work's detail screen from its intent extras. loadData asks the presenter for the work,
 * the author's profile and the first comment page, and, for a signed-in viewer, the like and
 * follow state. Each asynchronous callback then fills its own part of the layout. mCurrentPage
 * tracks comment paging: a refresh resets it and each loaded page advances it, while mComments
 * backs the adapter and feeds the teacher voice block. Like and follow results adjust local counts
 * and icons before being broadcast. One MediaPlayerManager plays both the voice description and
 * teacher comments, and its listener swaps the matching icon between still and animated.
 */
package com.drabero.works.worksTwo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.base.BaseApp;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.UIUtils;
import com.drabero.network.response.IResponse;
import com.drabero.works.R;
import com.drabero.works.mvp.manager.AttentionFragmentMvpManager;
import com.drabero.works.mvp.manager.MyHomePageMvpManager;
import com.drabero.works.mvp.presenter.IAttentionFragmentPresenter;
import com.drabero.works.mvp.presenter.IMyHomePagePresenter;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.myattention.persenter.AttentionPresenter;
import com.drabero.works.presenter.MyHomePagePresenter;
import com.drabero.works.utils.AddressUtil;
import com.drabero.works.utils.LikeUtil;
import com.drabero.works.widget.SDAvatarListLayout;
import com.drabero.works.worksTwo.adapter.ListOfWorksDetailsTwoAdapter;
import com.drabero.works.worksTwo.bean.IzanBean;
import com.drabero.works.worksTwo.bean.ShareTwoBean;
import com.drabero.works.worksTwo.bean.worksdetails.CommentBean;
import com.drabero.works.worksTwo.bean.worksdetails.FindIsLikeByWorksIdAndUserIdBean;
import com.drabero.works.worksTwo.bean.worksdetails.PostCommentBean;
import com.drabero.works.worksTwo.bean.worksdetails.RxBuxIzanBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorkDetailsLike;
import com.drabero.works.worksTwo.bean.worksdetails.WorksByIdBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorksDetailCommentListBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorksUserInfoBean;
import com.drabero.works.worksTwo.mvp.manager.ListOfWorksDetailsActivityTwoMvpManager;
import com.drabero.works.worksTwo.mvp.presenter.IListOfWorksDetailsActivityTwoPersenter;
import com.drabero.works.worksTwo.mvp.view.IListOfWorksDetailsActivityTwoView;
import com.drabero.works.worksTwo.persenter.ListOfWorksDetailsActivityTwoPersenter;
import com.drabero.works.worksTwo.widget.MyRecyclerView;
import com.drabero.works.worksTwo.widget.SendMsgDialogTwo;
import com.drabero.works.worksTwo.widget.WorkShareView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen of one work, opened with the extras "worksId", "WORKSUSERID" (the author) and
 * "pageName". It shows the author, the picture, the voice description, likes, the teacher's voice
 * comment and the paged comment list, and lets the user like, comment, follow the author and
 * share. Like and follow changes are posted on RxBus so the lists behind follow them.
 */
@MVP_V(key = "ListOfWorksDetailsActivityTwo", packaged = "com.drabero.works.worksTwo.mvp", presenters = {ListOfWorksDetailsActivityTwoPersenter.class, AttentionPresenter.class, MyHomePagePresenter.class})
public class ListOfWorksDetailsActivityTwo extends BaseActivity implements IListOfWorksDetailsActivityTwoView {

    // Comments requested per page, for the refresh and for each load-more.
    private static final int PAGE_SIZE = 20;
    /**
     * Type of the RxBus like and follow messages this screen posts: 3 asks the receivers to match
     * their rows by works or user id, as for the other screens' broadcasts.
     */
    private static final int RX_TYPE_DETAIL = 3;

    // None of these views is assigned in this class, yet initView uses them at once, so they must
    // already be set before initView runs.
    ImageView stuImg;
    TextView stuName;
    TextView stuId;
    RelativeLayout worksRelativelayout;
    SDAvatarListLayout like_avatar_layout;
    TextView likesStuTv;
    ImageView iv_works_img;
    ImageView iv_front_taskimgebox;
    RelativeLayout iv_photo_frame;
    ImageView likeb;
    ImageView share;
    ImageView iv_status;
    ImageView iv_error;
    ImageView works_linian;
    ConstraintLayout te;
    TextView netError;
    TextView idea;
    LinearLayout ll_linian;
    SmartRefreshLayout srl_sub_list;
    RelativeLayout rl_like;
    RelativeLayout rl_works_img;
    RelativeLayout rl_enter_detail;
    ImageView iv_like;
    TextView tv_like_count;
    ImageView ivTeacherImage;
    TextView tvTeacherName;
    TextView teacherBg;
    TextView tvCommentLength;
    ConstraintLayout ll_teacher_comment;
    ConstraintLayout teacherView;
    NestedScrollView nestedScrollView;
    MyRecyclerView recycleView;
    ImageView iv_teacher_image_new;
    TextView tv_teacher_name_new;
    ImageView teacher_bg_new;

    private IListOfWorksDetailsActivityTwoPersenter mPresenter;
    private IAttentionFragmentPresenter mAttentionPresenter;
    private IMyHomePagePresenter mSharePresenter;
    private MediaPlayerManager mPlayerManager;
    private WorkShareView mShareView;
    private ListOfWorksDetailsTwoAdapter mAdapter;
    // The single list the adapter is built on and handed again on every setData. A refresh clears
    // it, load-more appends to it, a posted comment goes in at index 0, and showTeacherComment
    // scans it.
    private final ArrayList<WorksDetailCommentListBean.ContentBean> mComments = new ArrayList<>();

    private String mWorksId;
    private String mWorksUserId;
    private String mWorksUserName;
    private String mWorksUserHead;
    // The viewer's own id, read from MMKV in initView; when it is empty, isMine is false and like
    // and follow state are not requested.
    private String mUserId;
    private String mPageName;
    // Stays null until getDataWorksByIdSuccess, so the big-image and description taps do nothing
    // before then.
    private WorksByIdBean mWorks;

    // Index of the next page to request. loadData sets 0 for the refresh, a refresh result sets 1,
    // and each load-more result adds 1, so after the first page plus two more pages it is 3.
    private int mCurrentPage = 0;
    // Starts as the work's own count, is then replaced by the comment list's total (or the loaded
    // size if larger), and gains one per posted comment.
    private int mCommentCount;
    private boolean mIsLike;
    // Drives both the badge and the sentence under the avatars; applyLike changes it by one per
    // flip and never takes it below zero.
    private int mLikeCount;
    // Likers newest first; applyLike inserts the viewer at index 0, and updateLikeViews shows at
    // most the first three.
    private final List<WorkDetailsLike.LikeUserBean> mLikers = new ArrayList<>();
    // Follow state string from the server. "DEFAULT" and "BACK_FOLLOWED" make a tap follow; any
    // other value makes a tap unfollow. It is also passed to the author page as "ISFOLLOW".
    private String mFollowStatus = "DEFAULT";
    /** Share info is asked for on a tap and the share made when it arrives. */
    private boolean mShareRequested;

    /** What the player is playing: the voice description or the teacher's comment. */
    private static final int SOUND_NONE = 0, SOUND_IDEA = 1, SOUND_TEACHER = 2;
    // Set just before play, so onPrepared knows which icon to animate and each toggle can tell
    // whether the current sound is its own.
    private int mSoundType = SOUND_NONE;
    // URL of the teacher block's voice comment; null until showTeacherComment finds one, and
    // playTeacherSound ignores an empty URL.
    private String mTeacherSoundUrl;
    // Set only for teacher sounds, so tapping the same teacher comment while it plays stops it
    // instead of restarting it.
    private String mPlayingUrl;
    // Kept so resetSoundIcons can stop the description animation, not just replace it.
    private GifDrawable mIdeaGif;

    // Screen width; the frame is 24dp narrower and the plain picture another 24dp narrower. At
    // 1080px and density 3 (24dp = 72px), the frame is 1008px and the picture 936px.
    private int mItemWidth;
    private int mItemFrameWidth;
    private int mItemImageWidth;

    @Override
    public int initLayoutResID() {
        return R.layout.wk_activity_list_of_works_details_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // "WORKSUSERID" may be missing; getDataWorksByIdSuccess then takes the author id from the
        // work.
        mWorksId = getIntent().getStringExtra("worksId");
        mWorksUserId = getIntent().getStringExtra("WORKSUSERID");
        mPageName = getIntent().getStringExtra("pageName");
        mUserId = MMKVUtil.getInstance().getString("WORKSLISTID");

        mItemWidth = UIUtils.getScreenWidth(this);
        mItemFrameWidth = mItemWidth - SystemUtil.dp2px(this, 24);
        mItemImageWidth = mItemFrameWidth - SystemUtil.dp2px(this, 24);

        // The activity is the view of all three presenters; their results arrive in the @MVP_Itr
        // methods below.
        mPresenter = ListOfWorksDetailsActivityTwoMvpManager.createListOfWorksDetailsActivityTwoPersenterDelegate(this);
        mAttentionPresenter = AttentionFragmentMvpManager.createAttentionFragmentPresenterDelegate(this);
        mSharePresenter = MyHomePageMvpManager.createMyHomePagePresenterDelegate(this);
        mShareView = new WorkShareView(this);
        // A missing page name falls back to the screen's own title.
        mShareView.setPageName(TextUtils.isEmpty(mPageName) ? getString(R.string.wk_works_detail_title) : mPageName);

        mPlayerManager = new MediaPlayerManager();
        // Registered before any play call, so prepare and end events always reach the icon
        // handling.
        mPlayerManager.setOnPlayListener(mPlayListener);

        mAdapter = new ListOfWorksDetailsTwoAdapter(mComments, this);
        // A tap on a comment row plays that row's voice through the same toggle as the teacher
        // block.
        mAdapter.setItemOnClickInterface((bean, position) -> playTeacherSound(bean.getWorksVideoContent()));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the NestedScrollView, so it scrolls with that view instead of by
        // itself.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(mAdapter);

        initClicks();
        initRefreshLayout();
        // The teacher block, description row and empty hint stay hidden until their data arrives.
        teacherView.setVisibility(View.GONE);
        ll_linian.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
        // No follow button on one's own work or when signed out; recomputed once the author id is
        // known from the work.
        iv_status.setVisibility(isMine() || !UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        // Paints the unliked, zero-count state before any like result arrives.
        updateLikeViews();
        loadData();
    }

    private boolean isMine() {
        // Also false while the author id is still null, because equals(null) is false.
        return !TextUtils.isEmpty(mUserId) && mUserId.equals(mWorksUserId);
    }

    // Used both by initView and by pull-to-refresh. Without a works id it only shows a toast and
    // requests nothing.
    private void loadData() {
        if (TextUtils.isEmpty(mWorksId)) {
            MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed));
            return;
        }
        mPresenter.getWorksById(mWorksId);
        // With no author id yet, getDataWorksByIdSuccess requests the profile once the work
        // reveals it.
        if (!TextUtils.isEmpty(mWorksUserId)) {
            mPresenter.getWorkDetailUserInfo(mWorksUserId);
        }
        // Page 0 is requested through the refresh call, whose result replaces the whole list.
        mCurrentPage = 0;
        mPresenter.getRefreshData(mCurrentPage, mWorksId, PAGE_SIZE);
        // Like state needs a signed-in viewer with a stored id; follow state is skipped as well on
        // one's own work.
        if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(mUserId)) {
            mPresenter.getLikeInfo(mWorksId, mUserId);
            if (!isMine() && !TextUtils.isEmpty(mWorksUserId)) {
                mPresenter.getUserIsFollowUser(mWorksUserId, mUserId);
            }
        }
    }

    private void initClicks() {
        rl_enter_detail.setOnClickListener(v -> openBigImage());
        iv_like.setOnClickListener(v -> clickLike());
        iv_status.setOnClickListener(v -> clickFollow());
        ll_linian.setOnClickListener(v -> {
            if (mWorks == null || TextUtils.isEmpty(mWorks.getWorksSoundDescUrl())) {
                return;
            }
            // A tap while the description plays stops it. Otherwise the type is switched first, so
            // onPrepared animates the description icon rather than the teacher one.
            if (mPlayerManager.isPlaying() && mSoundType == SOUND_IDEA) {
                mPlayerManager.stop();
            } else {
                mSoundType = SOUND_IDEA;
                mPlayerManager.play(this, mWorks.getWorksSoundDescUrl());
            }
        });
        ll_teacher_comment.setOnClickListener(v -> playTeacherSound(mTeacherSoundUrl));
        // This view is looked up by id and may be absent from the layout, hence the null check.
        View commentEdit = findViewById(R.id.wk_comment_edit);
        if (commentEdit != null) {
            commentEdit.setOnClickListener(v -> openCommentDialog());
        }
    }

    private void initRefreshLayout() {
        refreshSetting(srl_sub_list);
        srl_sub_list.setEnableRefresh(true);
        srl_sub_list.setEnableLoadMore(true);
        srl_sub_list.setOnRefreshListener(layout -> {
            // noMoreData turns load-more off; a pull-to-refresh turns it back on before reloading
            // from page 0.
            srl_sub_list.setEnableLoadMore(true);
            loadData();
        });
        // mCurrentPage was already advanced by the previous result, so this requests the page
        // after the last one loaded.
        srl_sub_list.setOnLoadMoreListener(layout -> mPresenter.getLoadMoreData(mCurrentPage, mWorksId, PAGE_SIZE));
    }

    /** Clicks bound by the ViewBinding: the author's avatar, share and back. */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.brack) {
            finish();
        } else if (id == R.id.stu_img) {
            if (TextUtils.isEmpty(mWorksUserId)) {
                return;
            }
            Intent intent = new Intent(this, MyHomePageActivityTwo.class);
            intent.putExtra("WORKSUSERID", mWorksUserId);
            // The current follow state goes along so the author page can start with the same
            // button.
            intent.putExtra("ISFOLLOW", mFollowStatus);
            startActivity(intent);
        } else if (id == R.id.share) {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            // Set before the request, so getWeChatShareSuccess shares only when a tap asked for
            // it.
            mShareRequested = true;
            LoadingUtils.getInstance().showLoading(this);
            mSharePresenter.getWeChatShareInfo(mWorksUserId, mWorksId, mUserId);
        }
    }

    private void openBigImage() {
        // Does nothing before the work has loaded, since the viewer needs the whole work object.
        if (mWorks == null) {
            return;
        }
        Intent intent = new Intent(this, ViewImageActivityTwo.class);
        intent.putExtra("worksByIdBean", mWorks);
        intent.putExtra("myHead", UserManager.getInstance().getUserHeadIcon());
        intent.putExtra("followUserId", mWorksUserId);
        intent.putExtra("userId", mUserId);
        intent.putExtra("worksid", mWorksId);
        intent.putExtra("fenxiangId", mWorksUserId);
        intent.putExtra("sharename", mWorksUserName);
        intent.putExtra("sharehead", mWorksUserHead);
        startActivity(intent);
    }

    private void openCommentDialog() {
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
            return;
        }
        SendMsgDialogTwo dialog = SendMsgDialogTwo.newFragment();
        dialog.setSendClickCallback(msg -> {
            // Null, blank or whitespace-only text is dropped; the trimmed text is posted with the
            // viewer's name and avatar.
            if (TextUtils.isEmpty(msg == null ? null : msg.trim())) {
                return;
            }
            mPresenter.getPostComment(mWorksId, mWorksUserId, mUserId, msg.trim(),
                    UserManager.getInstance().getUserEntity().getUsername(), UserManager.getInstance().getUserHeadIcon());
        });
        dialog.show(getSupportFragmentManager(), "sendMsgDialog");
    }

    private void clickLike() {
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
            return;
        }
        // Sends the current mIsLike along; applyLike reads the new state from the result rather
        // than trusting this flag.
        mPresenter.getWorkDetailIzan(mIsLike, mWorksId, mWorksUserId, mUserId, "APP_USER", "BEAR");
    }

    private void clickFollow() {
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
            return;
        }
        // "DEFAULT" or "BACK_FOLLOWED" follows the author; "FOLLOWED", "BOTH_FOLLOWED" and any
        // other value unfollow.
        if ("DEFAULT".equals(mFollowStatus) || "BACK_FOLLOWED".equals(mFollowStatus)) {
            mAttentionPresenter.setAttentionStatus(mUserId, UserManager.getInstance().getUserEntity().getUsername(),
                    mWorksUserId, mWorksUserName);
        } else {
            mAttentionPresenter.cancelAttention(mUserId, mWorksUserId);
        }
    }

    private void playTeacherSound(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Stops only when this same URL is already playing as a teacher sound; a different teacher
        // URL or a playing description is replaced.
        if (mPlayerManager.isPlaying() && mSoundType == SOUND_TEACHER && url.equals(mPlayingUrl)) {
            mPlayerManager.stop();
            return;
        }
        mSoundType = SOUND_TEACHER;
        mPlayingUrl = url;
        mPlayerManager.play(this, url);
    }

    // ---------------------------------------------------------------- the work itself

    @MVP_Itr
    @Override
    public void getDataWorksByIdSuccess(WorksByIdBean worksByIdBean) {
        mWorks = worksByIdBean;
        // Only when the intent gave no author id: it is taken from the work, then the profile,
        // button visibility and follow state that were skipped earlier are requested.
        if (TextUtils.isEmpty(mWorksUserId)) {
            mWorksUserId = worksByIdBean.getUserId();
            mPresenter.getWorkDetailUserInfo(mWorksUserId);
            iv_status.setVisibility(isMine() || !UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
            if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(mUserId) && !isMine() && !TextUtils.isEmpty(mWorksUserId)) {
                mPresenter.getUserIsFollowUser(mWorksUserId, mUserId);
            }
        }
        showPicture(worksByIdBean);
        // The voice description, with the written one beside it.
        boolean hasSound = !TextUtils.isEmpty(worksByIdBean.getWorksSoundDescUrl());
        boolean hasDesc = !TextUtils.isEmpty(worksByIdBean.getWorksDesc());
        // The row appears if there is sound or text; the speaker icon appears only with sound.
        ll_linian.setVisibility(hasSound || hasDesc ? View.VISIBLE : View.GONE);
        works_linian.setVisibility(hasSound ? View.VISIBLE : View.GONE);
        works_linian.setImageResource(R.mipmap.works_linian);
        // Written text wins. Sound alone shows the label plus seconds, e.g. 12 seconds gives the
        // label followed by 12" (or the bare label at 0).
        if (hasDesc) {
            idea.setText(worksByIdBean.getWorksDesc());
        } else if (hasSound) {
            idea.setText(worksByIdBean.getWorksSoundSecond() > 0
                    ? getString(R.string.wk_works_idea_sound) + " " + worksByIdBean.getWorksSoundSecond() + "\""
                    : getString(R.string.wk_works_idea_sound));
        }
        // The work's count is used only while no like result has set a count or likers, so it does
        // not overwrite the fuller like info.
        if (mLikers.isEmpty() && mLikeCount == 0) {
            mLikeCount = worksByIdBean.getLikeCount();
            updateLikeViews();
        }
        mCommentCount = Math.max(mCommentCount, worksByIdBean.getWorksCommentCount());

        // The share card shows the same picture.
        if (!TextUtils.isEmpty(worksByIdBean.getWorksImageBox())) {
            // The share card uses the boxed picture when there is one, else the plain picture,
            // with dimensions parsed as in showPicture.
            mShareView.setTaskImageBox(worksByIdBean.getWorksImageBox(), parse(worksByIdBean.getWorksImageBoxHeight()), parse(worksByIdBean.getWorksImageBoxWidth()));
        } else if (!TextUtils.isEmpty(worksByIdBean.getWorksImage())) {
            mShareView.setTaskImage(worksByIdBean.getWorksImage(), parse(worksByIdBean.getWorksImageHeight()), parse(worksByIdBean.getWorksImageWidth()));
        }
    }

    // Null, empty or non-integer text gives 0 after trimming: " 640" gives 640, "640.5" gives 0.
    private static int parse(String number) {
        try {
            return TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A boxed picture spans the screen; a plain one sits in a photo frame. */
    private void showPicture(WorksByIdBean works) {
        iv_error.setVisibility(View.GONE);
        boolean box = !TextUtils.isEmpty(works.getWorksImageBox());
        String url = box ? works.getWorksImageBox() : works.getWorksImage();
        // Without any picture URL, both picture views are hidden and the error image is shown
        // instead.
        if (TextUtils.isEmpty(url)) {
            rl_works_img.setVisibility(View.GONE);
            iv_front_taskimgebox.setVisibility(View.GONE);
            iv_error.setVisibility(View.VISIBLE);
            return;
        }
        iv_front_taskimgebox.setVisibility(box ? View.VISIBLE : View.GONE);
        rl_works_img.setVisibility(box ? View.GONE : View.VISIBLE);
        ImageView target = box ? iv_front_taskimgebox : iv_works_img;
        int width = parse(box ? works.getWorksImageBoxWidth() : works.getWorksImageWidth());
        int height = parse(box ? works.getWorksImageBoxHeight() : works.getWorksImageHeight());
        // Known dimensions size the view before loading; otherwise the drawable's own size is used
        // once it arrives.
        if (width > 0 && height > 0) {
            resize(box, width, height);
        }
        // Drops any existing query and appends the resize and quality parameters, so "a.jpg?v=2"
        // becomes "a.jpg?x-oss-process=...".
        String image = (url.contains("?") ? url.split("\\?")[0] : url) + "?x-oss-process=image/resize,w_800/quality,q_70";
        Glide.with(this).load(image)
                .placeholder(R.mipmap.public_works_small_bg)
                .error(R.mipmap.public_works_small_bg)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // These are the dimensions captured before the load; the drawable's size
                        // is used only when either of them was missing.
                        if (width <= 0 || height <= 0) {
                            resize(box, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                        target.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        target.setImageDrawable(placeholder);
                    }

                    // On failure, the whole chosen container is hidden (the frame, for a plain
                    // picture), not just the image.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        (box ? iv_front_taskimgebox : rl_works_img).setVisibility(View.GONE);
                        iv_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // The placeholder replaces the cleared drawable so the view never keeps a
                        // recycled image.
                        target.setImageDrawable(placeholder);
                    }
                });
    }

    // The width is fixed and the height scales by the same factor. An 800x600 boxed picture on a
    // 1080px screen becomes 1080x810. As a plain picture at 936px it becomes 702px tall, inside a
    // 1008px frame 702 plus 24dp tall.
    private void resize(boolean box, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (box) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_front_taskimgebox.getLayoutParams();
            lp.width = mItemWidth;
            lp.height = (int) (height * (mItemWidth / (float) width));
            iv_front_taskimgebox.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_works_img.getLayoutParams();
            lp.width = mItemImageWidth;
            lp.height = (int) (height * (mItemImageWidth / (float) width));
            iv_works_img.setLayoutParams(lp);
            RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) iv_photo_frame.getLayoutParams();
            frame.width = mItemFrameWidth;
            frame.height = lp.height + SystemUtil.dp2px(this, 24);
            iv_photo_frame.setLayoutParams(frame);
        }
    }

    @MVP_Itr
    @Override
    public void getDataWorkDetailUserInfoSuccess(WorksUserInfoBean info) {
        // Name and avatar are kept for the big-image screen's share extras.
        mWorksUserName = info.getUsername();
        mWorksUserHead = info.getHead();
        stuName.setText(info.getUsername());
        stuId.setText(AddressUtil.getAddress(info.getUserAge(), info.getProvince(), info.getCity()));
        Glide.with(this).load(info.getHead())
                .placeholder(R.mipmap.public_user_icon_bg)
                .error(R.mipmap.public_user_icon_bg)
                .circleCrop()
                .into(stuImg);
        // The share card shows the author as well.
        mShareView.setUserData(info.getHead(), info.getUsername());
    }

    @MVP_Itr
    @Override
    public void getDataFail(String msg) {
        // Any failed request stops both the refresh and the load-more spinners.
        srl_sub_list.finishRefresh();
        srl_sub_list.finishLoadMore();
        if (!TextUtils.isEmpty(msg)) {
            MyToast.getInstance().showShortToast(this, msg);
        }
    }

    // ---------------------------------------------------------------- comments

    @MVP_Itr
    @Override
    public void refreshgetDataWorkDetailsCommentSuccess(WorksDetailCommentListBean bean) {
        srl_sub_list.finishRefresh();
        // The first page is now loaded, so the next load-more asks for page 1.
        mCurrentPage = 1;
        mComments.clear();
        if (bean.getContent() != null) {
            mComments.addAll(bean.getContent());
        }
        mAdapter.setData(mComments);
        // totalElements arrives as text: "35" with 20 loaded gives 35, and unreadable text gives
        // 20.
        mCommentCount = Math.max(parse(bean.getTotalElements()), mComments.size());
        netError.setVisibility(mComments.isEmpty() ? View.VISIBLE : View.GONE);
        // Rechecked after every list change, because the teacher comment may lie on any page.
        showTeacherComment();
    }

    @MVP_Itr
    @Override
    public void refreshgetDataWorkDetailsCommentFail(String msg) {
        srl_sub_list.finishRefresh();
        // Earlier comments stay on screen; the empty hint shows only when there are none.
        netError.setVisibility(mComments.isEmpty() ? View.VISIBLE : View.GONE);
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed));
    }

    @MVP_Itr
    @Override
    public void loadMoregetDataWorkDetailsCommentSuccess(WorksDetailCommentListBean bean) {
        srl_sub_list.finishLoadMore();
        // Advanced even when the page came back empty.
        mCurrentPage++;
        if (bean.getContent() != null && !bean.getContent().isEmpty()) {
            mComments.addAll(bean.getContent());
            mAdapter.setData(mComments);
        }
        netError.setVisibility(mComments.isEmpty() ? View.VISIBLE : View.GONE);
        showTeacherComment();
    }

    @MVP_Itr
    @Override
    public void loadMoregetDataWorkDetailsCommentFail(String msg) {
        srl_sub_list.finishLoadMore();
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed));
    }

    @MVP_Itr
    @Override
    public void noMoreData() {
        srl_sub_list.finishLoadMore();
        // Stays off until the next pull-to-refresh turns it back on.
        srl_sub_list.setEnableLoadMore(false);
    }

    /** The first teacher comment with a voice message goes into the teacher block. */
    private void showTeacherComment() {
        // Scans in list order and takes the first comment whose user type is not "STUDENT" (a null
        // type also counts) and that has a voice URL.
        WorksDetailCommentListBean.ContentBean teacher = null;
        for (WorksDetailCommentListBean.ContentBean comment : mComments) {
            if (!"STUDENT".equals(comment.getWorksCommentUserType()) && !TextUtils.isEmpty(comment.getWorksVideoContent())) {
                teacher = comment;
                break;
            }
        }
        if (teacher == null) {
            teacherView.setVisibility(View.GONE);
            return;
        }
        teacherView.setVisibility(View.VISIBLE);
        te.setVisibility(View.VISIBLE);
        mTeacherSoundUrl = teacher.getWorksVideoContent();
        tvTeacherName.setText(teacher.getUsername());
        tv_teacher_name_new.setText(R.string.wk_works_teacher_comment);
        teacherBg.setText(TextUtils.isEmpty(teacher.getWorksWordsContent()) ? getString(R.string.wk_works_teacher_voice) : teacher.getWorksWordsContent());
        // The value is divided by 1000 before display: 15000 shows as 15", while zero or
        // unreadable text shows nothing.
        int ms = parse(teacher.getSoundCommentSecond());
        tvCommentLength.setText(ms > 0 ? ms / 1000 + "\"" : "");
        teacher_bg_new.setImageResource(R.mipmap.works_teacher_jing);
        Glide.with(this).load(teacher.getHead()).placeholder(R.mipmap.public_user_icon_bg)
                .error(R.mipmap.public_user_icon_bg).circleCrop().into(ivTeacherImage);
        Glide.with(this).load(teacher.getHead()).placeholder(R.mipmap.public_user_icon_bg)
                .error(R.mipmap.public_user_icon_bg).circleCrop().into(iv_teacher_image_new);
    }

    @MVP_Itr
    @Override
    public void getDataPostCommentSuccessv(PostCommentBean postCommentBean) {
        // Both result overloads add the posted comment the same way.
        addPostedComment(postCommentBean);
    }

    @MVP_Itr
    @Override
    public void getDataPostCommentSuccessv(int userId, PostCommentBean postCommentBean) {
        addPostedComment(postCommentBean);
    }

    // Builds a list row from the post result, filling a missing user type, name or avatar from the
    // signed-in user. The row goes to the top, the count rises by one and the empty hint is
    // hidden.
    private void addPostedComment(PostCommentBean posted) {
        WorksDetailCommentListBean.ContentBean comment = new WorksDetailCommentListBean.ContentBean();
        comment.setId(posted.getId());
        comment.setWorksId(posted.getWorksId());
        comment.setWorksUserId(posted.getWorksUserId());
        comment.setWorksCommentUserId(posted.getWorksCommentUserId());
        comment.setWorksCommentUserType(TextUtils.isEmpty(posted.getWorksCommentUserType()) ? "STUDENT" : posted.getWorksCommentUserType());
        comment.setWorksWordsContent(posted.getWorksWordsContent());
        comment.setUsername(TextUtils.isEmpty(posted.getUsername()) ? UserManager.getInstance().getUserEntity().getUsername() : posted.getUsername());
        comment.setHead(TextUtils.isEmpty(posted.getHead()) ? UserManager.getInstance().getUserHeadIcon() : posted.getHead());
        comment.setCtime(posted.getCtime());
        mComments.add(0, comment);
        mAdapter.setData(mComments);
        mCommentCount++;
        netError.setVisibility(View.GONE);
        MyToast.getInstance().showShortToast(this, getString(R.string.wk_works_comment_success));
    }

    @MVP_Itr
    @Override
    public void getDataPostCommentFail(String msg) {
        MyToast.getInstance().showShortToast(this, TextUtils.isEmpty(msg) ? getString(R.string.works_request_failed) : msg);
    }

    // ---------------------------------------------------------------- likes

    @MVP_Itr
    @Override
    public void showLikeInfo(IResponse<WorkDetailsLike> like, FindIsLikeByWorksIdAndUserIdBean body) {
        // Null like data keeps the previous count and likers; a null body keeps the previous
        // mIsLike.
        if (like != null && like.getData() != null) {
            WorkDetailsLike data = like.getData();
            mLikeCount = data.getLikeCount();
            mLikers.clear();
            if (data.getZpWorksLikes() != null) {
                mLikers.addAll(data.getZpWorksLikes());
            }
        }
        if (body != null) {
            mIsLike = body.isData();
        }
        updateLikeViews();
    }

    @MVP_Itr
    @Override
    public void getDataWorksIzanSuccess(boolean isLike, IzanBean izanBean) {
        applyLike(izanBean);
    }

    @MVP_Itr
    @Override
    public void getDataWorksIzanSuccess(boolean isLike, IzanBean izanBean, int position) {
        applyLike(izanBean);
    }

    /** "ACTIVE" means the work is liked now; the liker list and count follow locally. */
    private void applyLike(IzanBean izanBean) {
        boolean liked = "ACTIVE".equals(izanBean.getStatus());
        // Falls back to the viewer's own id when the result names no liker.
        String likerId = TextUtils.isEmpty(izanBean.getWorksLikeUserId()) ? mUserId : izanBean.getWorksLikeUserId();
        // Counts change only when the state actually flips against mIsLike, so a repeated "ACTIVE"
        // result does not count twice.
        if (liked && !mIsLike) {
            WorkDetailsLike.LikeUserBean me = new WorkDetailsLike.LikeUserBean();
            me.setWorksLikeUserId(likerId);
            me.setHead(UserManager.getInstance().getUserHeadIcon());
            me.setUsername(UserManager.getInstance().getUserEntity().getUsername());
            mLikers.add(0, me);
            mLikeCount++;
            LikeUtil.giveLikeAnim(this, likeb);
        } else if (!liked && mIsLike) {
            // Removes only the first liker with a matching id, if there is one.
            for (int i = 0; i < mLikers.size(); i++) {
                if (likerId != null && likerId.equals(mLikers.get(i).getWorksLikeUserId())) {
                    mLikers.remove(i);
                    break;
                }
            }
            mLikeCount = Math.max(0, mLikeCount - 1);
        }
        mIsLike = liked;
        updateLikeViews();

        // Posted even when nothing flipped, so listeners get the result's state and the current
        // count.
        RxBuxIzanBean event = new RxBuxIzanBean(RX_TYPE_DETAIL);
        event.setWorksid(mWorksId);
        event.setIslike(liked);
        event.setLikecont(mLikeCount);
        event.setIzanBean(izanBean);
        RxBus.getDefault().post("izan_likesync", event);
    }

    @MVP_Itr
    @Override
    public void getDataWorksIzanFail(String msg) {
        MyToast.getInstance().showShortToast(this, getString(R.string.wk_works_operate_failed));
    }

    private void updateLikeViews() {
        iv_like.setImageResource(mIsLike ? R.mipmap.zaned : R.mipmap.unzan);
        if (mLikeCount > 0) {
            tv_like_count.setVisibility(View.VISIBLE);
            // The badge stops at "99+" while the sentence below shows the full number: 150 gives
            // "99+" and 150 respectively.
            tv_like_count.setText(mLikeCount > 99 ? "99+" : String.valueOf(mLikeCount));
            likesStuTv.setVisibility(View.VISIBLE);
            likesStuTv.setText("等" + mLikeCount + "位小朋友喜欢");
        } else {
            tv_like_count.setVisibility(View.INVISIBLE);
            likesStuTv.setVisibility(View.GONE);
        }
        // The listener is replaced on every call, so it always reads the current likers.
        if (mLikers.isEmpty()) {
            like_avatar_layout.setVisibility(View.GONE);
            return;
        }
        like_avatar_layout.setVisibility(View.VISIBLE);
        like_avatar_layout.setAvatarListListener(avatars -> {
            // Up to three likers fill the avatars from index 2 downward, so liker 0 lands in
            // avatars[2]. The avatar list must therefore hold at least three views.
            int count = Math.min(3, mLikers.size());
            for (int i = 0; i < count; i++) {
                ImageView avatar = avatars.get(2 - i);
                avatar.setVisibility(View.VISIBLE);
                Glide.with(this).load(mLikers.get(i).getHead())
                        .placeholder(R.mipmap.public_user_icon_bg)
                        .error(R.mipmap.public_user_icon_bg)
                        .circleCrop()
                        .into(avatar);
            }
        });
    }

    // ---------------------------------------------------------------- following

    @MVP_Itr
    @Override
    public void getDataUserIsFollowUserSuccess(AttentionBean attentionBean) {
        showFollowStatus(attentionBean.getFollowStatus());
    }

    @MVP_Itr
    @Override
    public void setAttentionStatusSuccess(AttentionBean attentionBean) {
        // A null result changes nothing and is not broadcast.
        if (attentionBean == null) {
            return;
        }
        showFollowStatus(attentionBean.getFollowStatus());
        // Broadcasts the author id with the new state so other lists can update their follow
        // buttons.
        RxBuxIzanBean event = new RxBuxIzanBean(RX_TYPE_DETAIL);
        event.setUserId(mWorksUserId);
        event.setAttentionstatus(mFollowStatus);
        RxBus.getDefault().post("updata_attention", event);
        // The works list behind updates its rows from this result.
        CommentBean result = new CommentBean();
        // The author id goes into the works-id field of the result bean.
        result.setWorksid(mWorksUserId);
        result.setStatus(mFollowStatus);
        setResult(RESULT_OK, new Intent().putExtra("attentionbean", result));
    }

    @MVP_Itr
    @Override
    public void setAttentionStatusFailed(String msg) {
        MyToast.getInstance().showShortToast(this, getString(R.string.wk_works_follow_failed) + (TextUtils.isEmpty(msg) ? "" : msg));
    }

    @MVP_Itr
    @Override
    public void cancelAttentionFailed(String msg) {
        MyToast.getInstance().showShortToast(this, getString(R.string.wk_works_unfollow_failed) + (TextUtils.isEmpty(msg) ? "" : msg));
    }

    private void showFollowStatus(String status) {
        // An empty status becomes "DEFAULT". An unrecognised status keeps its value but shows the
        // add icon, and clickFollow treats it as followed.
        mFollowStatus = TextUtils.isEmpty(status) ? "DEFAULT" : status;
        switch (mFollowStatus) {
            case "FOLLOWED":
                iv_status.setImageResource(R.mipmap.works_icon_already_attention);
                break;
            case "BACK_FOLLOWED":
                iv_status.setImageResource(R.mipmap.works_icon_reply_attention);
                break;
            case "BOTH_FOLLOWED":
                iv_status.setImageResource(R.mipmap.works_icon_each_attention);
                break;
            default:
                iv_status.setImageResource(R.mipmap.works_icon_add_attention);
                break;
        }
    }

    // ---------------------------------------------------------------- sharing

    @MVP_Itr
    public void getWeChatShareSuccess(ShareTwoBean bean) {
        LoadingUtils.getInstance().dissmiss();
        // The loading dialog is dismissed either way, but a result with no pending tap, or a null
        // bean, does not share.
        if (!mShareRequested || bean == null) {
            return;
        }
        mShareRequested = false;
        mShareView.setShareCode(bean.getShareUr(), bean.getShareErcode(), bean.getShareText());
        mShareView.shareUserWorks();
    }

    @MVP_Itr
    public void getWeChatShareFailed(String e) {
        LoadingUtils.getInstance().dissmiss();
        // Cleared so a late success does not open a share the user has given up on.
        mShareRequested = false;
        MyToast.getInstance().showShortToast(this, getString(R.string.works_share_failed));
    }

    // ---------------------------------------------------------------- sound

    private final MediaPlayerManager.OnPlayWithOtherStatueListener mPlayListener = new MediaPlayerManager.OnPlayWithOtherStatueListener() {
        @Override
        public void onPrepared() {
            // Callbacks can arrive after the screen is gone; loading into a destroyed activity is
            // skipped.
            if (isDestroyed()) {
                return;
            }
            if (mSoundType == SOUND_IDEA) {
                Glide.with(ListOfWorksDetailsActivityTwo.this).asGif().load(R.mipmap.works_linian)
                        .into(new ImageViewTarget<GifDrawable>(works_linian) {
                            @Override
                            protected void setResource(@Nullable GifDrawable resource) {
                                // Stored so a later stop, pause or error can halt this animation.
                                mIdeaGif = resource;
                                setDrawable(resource);
                            }
                        });
            } else if (mSoundType == SOUND_TEACHER) {
                // The teacher icon animates inside teacher_bg_new; resetSoundIcons puts the still
                // image back.
                Glide.with(ListOfWorksDetailsActivityTwo.this).asGif().load(R.mipmap.works_teacher_yuyin).into(teacher_bg_new);
            }
        }

        @Override
        public void onPlayCompleted() {
            // Every way playback ends resets both icons, whichever sound was playing.
            resetSoundIcons();
        }

        @Override
        public void onPlayError() {
            resetSoundIcons();
        }

        @Override
        public void onPlayPause() {
            resetSoundIcons();
        }

        @Override
        public void onPlayStop() {
            resetSoundIcons();
        }

        @Override
        public void onChangeListener() {
            resetSoundIcons();
        }
    };

    // Resets both icons without checking mSoundType, which keeps it correct when one sound
    // replaces the other.
    private void resetSoundIcons() {
        if (mIdeaGif != null) {
            mIdeaGif.stop();
            mIdeaGif = null;
        }
        if (works_linian != null) {
            works_linian.setImageResource(R.mipmap.works_linian);
        }
        if (teacher_bg_new != null) {
            teacher_bg_new.setImageResource(R.mipmap.works_teacher_jing);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback, and onPlayPause then restores the still icons.
        if (mPlayerManager != null && mPlayerManager.isPlaying()) {
            mPlayerManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayerManager != null) {
            // Releases the player before the activity goes, so no sound outlives the screen.
            mPlayerManager.release();
        }
        if (mShareView != null) {
            mShareView.isDestroy();
        }
        super.onDestroy();
    }
}
