/*
 * Binds one work entry to a list row: the author's avatar, name and info line, the follow icon,
 * the like state and liker avatars, the main or boxed work image, and an optional sound note.
 * bindData stores the item, the pixel widths and a MediaPlayerManager shared with other rows, then
 * runs the bind steps in a fixed order. Each image is first loaded into a SimpleTarget to learn
 * whether it loads and how large it is. The views are then resized and the same URL is loaded into
 * the ImageView. The sound note plays on the shared player; a tap registers this holder as its
 * listener, and the player callbacks keep the GIF, the saved offset and the done flag in step.
 */
package com.drabero.works.worksTwo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.UIUtils;
import com.drabero.works.R;
import com.drabero.works.utils.AddressUtil;
import com.drabero.works.utils.LikeUtil;
import com.drabero.works.widget.SDAvatarListLayout;
import com.drabero.works.worksTwo.bean.WorksListBean;

import java.util.List;

/**
 * Implements the shared player's listener, so the row whose note was tapped last receives the
 * prepare, pause, stop, error, completion and ownership-change events.
 */
public class ListOfWorkViewHolderTwo extends RecyclerView.ViewHolder implements MediaPlayerManager.OnPlayWithOtherStatueListener {

    public ImageView stu_img; // 学生头像
    public TextView stu_names; // 学生名字
    public TextView stu_id; // 各种信息

    public RelativeLayout rl_enter_detail; // 进入详情页的布局

    public RelativeLayout iv_photo_frame; // 照片相框

    public RelativeLayout rl_works_img; // 主图布局
    public ImageView iv_front_taskimgebox; // 前置背景
    public ImageView iv_works_img; // 作品主图
    public ImageView iv_error; // 加载失败时显示

    public SDAvatarListLayout like_avatar_layout;
    public TextView likes_stu_tv;

    public LinearLayout ll_linian; // 立念
    public ImageView works_linian; // 立念gif
    public TextView idea; // 文字立念

    public ImageView iv_like; // 点赞的icon
    public ImageView like; // 点赞图标

    public ImageView share; // 分享
    public ImageView comment; // 评论
    public TextView comment_cont; // 评论数

    /**
     * The item bound last. Image callbacks compare the item they captured against this field and
     * drop results meant for an earlier item after the holder was recycled.
     */
    private WorksListBean.ContentBean data;
    private MediaPlayerManager mPlayerManager;
    private int position;

    public View view;

    public TextView comment_item1;
    public TextView comment_item2;
    public LinearLayout comment_edit;
    public TextView send;

    public ImageView iv_status; // 关注状态的图标

    public TextView teacher_name;
    public TextView teacher_bg;
    public ImageView iv_play_comment;
    public ConstraintLayout ll_teacher_comment;
    public TextView tv_comment_length;

    /**
     * Set in onPrepared once the GIF has loaded, and stopped by every stop-type callback; it stays
     * null until this holder's note has been prepared.
     */
    public GifDrawable ideaGifDrawable;
    /**
     * These pixel widths come with each bindData call: mItemWidth sizes the box image,
     * mItemImageWidth the main image and mItemFrameWidth the frame around it.
     */
    private int mItemFrameWidth;
    private int mItemImageWidth;
    private int mItemWidth;
    private String muserid;
    public TextView tv_like_count;
    public TextView tv_comment_count;

    /**
     * Playback offset saved by onPlayPause and used as the seek target in onPrepared. A tap resets
     * it to 0, so a fresh play starts at the beginning.
     */
    private int currentPosition;
    /**
     * The length reported by the player in onPrepared; onPlayPause treats a saved offset equal to
     * it as finished.
     */
    private int ideaDuration;
    /**
     * While this is false, onResume starts the note again. A stop by tap, an error, completion, or
     * a pause at exactly the end sets it true.
     */
    private boolean ideaIsDone;
    /** True from when this row's sound starts on the shared player until another row takes it. */
    private boolean ownsPlayer;
    /**
     * Taken from the item view; onPrepared casts it to Activity, so the list must live in an
     * Activity context.
     */
    private Context mContext;

    /**
     * Looks up the child views that the bind methods use; the other public view fields are not
     * assigned here.
     */
    public ListOfWorkViewHolderTwo(View itemView) {

        super(itemView);

        stu_img = itemView.findViewById(R.id.stu_img);
        stu_names = itemView.findViewById(R.id.stu_names);
        stu_id = itemView.findViewById(R.id.stu_id);
        rl_enter_detail = itemView.findViewById(R.id.rl_enter_detail);
        rl_works_img = itemView.findViewById(R.id.rl_works_img);
        iv_photo_frame = itemView.findViewById(R.id.iv_photo_frame);

        iv_works_img = itemView.findViewById(R.id.iv_works_img);
        iv_front_taskimgebox = itemView.findViewById(R.id.iv_front_taskimgebox);
        iv_error = itemView.findViewById(R.id.iv_error);

        like_avatar_layout = itemView.findViewById(R.id.like_avatar_layout);
        likes_stu_tv = itemView.findViewById(R.id.likes_stu_tv);

        ll_linian = itemView.findViewById(R.id.ll_linian);
        works_linian = itemView.findViewById(R.id.works_linian);
        idea = itemView.findViewById(R.id.idea);

        iv_like = itemView.findViewById(R.id.iv_like);
        like = itemView.findViewById(R.id.like);
        share = itemView.findViewById(R.id.share);

        iv_status = itemView.findViewById(R.id.iv_status);
        tv_like_count = itemView.findViewById(R.id.tv_like_count);

        view = itemView;

        mContext = itemView.getContext();

    }

    /**
     * Must run on every bind, because the load and player callbacks read data, the widths and
     * mPlayerManager from these fields. bingDataStatus picks the follow icon before
     * bingAnttentionStaaus decides whether that icon is visible.
     */
    public void bindData(WorksListBean.ContentBean data, int position, int mItemFrameWidth, int mItemImageWidth, int mItemWidth, MediaPlayerManager mPlayerManager,String muserid) {
        this.muserid=muserid;
        this.data = data;
        this.position = position;
        this.mItemFrameWidth = mItemFrameWidth;
        this.mItemImageWidth = mItemImageWidth;
        this.mItemWidth = mItemWidth;
        this.mPlayerManager = mPlayerManager;
        bingDataStatus();
        bingAnttentionStaaus(muserid);
        bindDataToBasicInfo();
        bindDataToProduction();
        bindDataToLike();
        bindDataToIdea();
        onFirstItemAction();
    }

    // 如果作品是自己的，就隐藏关注图标
    private void bingAnttentionStaaus(String muserid) {
        // muserid must be non-null because equals is called on it. When it matches the author id,
        // the follow icon is hidden.
        if (muserid.equals(data.getZpUserDto().getId())) {
            iv_status.setVisibility(View.GONE);
        } else {
            iv_status.setVisibility(View.VISIBLE);
        }
    }

    private void bingDataStatus() {
        String followStatus = data.getFollowStatus();
        // An empty or unrecognized status leaves iv_status with whatever image it already shows.
        if (!TextUtils.isEmpty(followStatus)) {
            if (followStatus.equals("DEFAULT")) {
                iv_status.setImageResource(R.mipmap.works_icon_add_attention);
            } else if (followStatus.equals("FOLLOWED")) {
                iv_status.setImageResource(R.mipmap.works_icon_already_attention);
            } else if (followStatus.equals("BACK_FOLLOWED")) {
                iv_status.setImageResource(R.mipmap.works_icon_reply_attention);
            } else if (followStatus.equals("BOTH_FOLLOWED")) {
                iv_status.setImageResource(R.mipmap.works_icon_each_attention);
            }
        }
    }

    private void onFirstItemAction() {
    }

    private void bindDataToIdea() {
            String works_sound_desc_url = data.getWorksEs().getWorks_sound_desc_url();
            // A non-empty sound URL shows the note strip with the static icon; otherwise the strip
            // is hidden and no click handler is set.
            if (!TextUtils.isEmpty(works_sound_desc_url)) {
                ll_linian.setVisibility(View.VISIBLE);
                works_linian.setImageResource(R.mipmap.works_linian);
                ll_linian.setOnClickListener(view -> {
                    currentPosition = 0;
                    // A tap while this row's note is playing stops it and marks it done, so
                    // onResume will not restart it. Any other tap, with the player idle or another
                    // row playing, takes over the listener and starts this note from offset 0.
                    if (mPlayerManager.isPlaying() && ownsPlayer) {
                        mPlayerManager.stop();
                        ideaIsDone = true;
                    } else {
                        mPlayerManager.setOnPlayListener(this);
                        ownsPlayer = true;
                        mPlayerManager.play(mContext, data.getWorksEs().getWorks_sound_desc_url());
                    }
                });
            } else {
                ll_linian.setVisibility(View.GONE);
            }
    }

    private void bindDataToBasicInfo() {
        Glide.with(mContext)
                .load(data.getZpUserDto().getHead())
                .apply(RequestOptions.placeholderOf(R.mipmap.public_user_icon_bg)) // 占位
                .error(R.mipmap.public_user_icon_bg) // 异常
                .circleCrop()// 圆切
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(stu_img);

        if (!TextUtils.isEmpty(data.getZpUserDto().getUsername())) {
            stu_names.setText(data.getZpUserDto().getUsername());
        } else {
            stu_names.setText("");
        }
        int userAge = data.getZpUserDto().getUserAge();
        String province = data.getZpUserDto().getProvince();
        String city = data.getZpUserDto().getCity();
        String madress = AddressUtil.getAddress(userAge, province, city);
        stu_id.setText(madress);
    }

    // 点赞
    private void bindDataToLike() {
        if (data.isLike()) {
            iv_like.setImageResource(R.mipmap.zaned);
        }else {
            iv_like.setImageResource(R.mipmap.unzan);
        }
        // The animation runs once per request: the flag is cleared right after starting it, so
        // rebinding the same item does not replay it.
        if (data.isNeedShowAnim()) {
            LikeUtil.giveLikeAnim(mContext, like);
            data.setNeedShowAnim(false);
        }

        // For a like count of 120, the likes text shows the full 120 while the small counter shows
        // "99+" through checkZan. A count of 0 hides the text and makes the counter INVISIBLE, so
        // it keeps its space.
        if (data.getWorksEs() != null && data.getWorksEs().getLike_count() > 0) {
            likes_stu_tv.setVisibility(View.VISIBLE);
            String worksLikeCount = "等" + data.getWorksEs().getLike_count() + "位小朋友喜欢";
            likes_stu_tv.setText(worksLikeCount);
            tv_like_count.setVisibility(View.VISIBLE);
            tv_like_count.setText(checkZan(data.getWorksEs().getLike_count()));
        } else {
            likes_stu_tv.setVisibility(View.GONE);
            tv_like_count.setVisibility(View.INVISIBLE);
        }

        List<WorksListBean.ContentBean.ZpWorksLikesBean> zpWorksLikes = data.getZpWorksLikes();
        if (zpWorksLikes != null && zpWorksLikes.size() > 0) {
            like_avatar_layout.setVisibility(View.VISIBLE);
            // The avatar views are filled from the last one backwards: liker 0 goes into view 2,
            // liker 1 into view 1 and liker 2 into view 0. The list passed in must therefore hold
            // at least three views.
            like_avatar_layout.setAvatarListListener(imageViewlist -> {
                List<WorksListBean.ContentBean.ZpWorksLikesBean> likeBeans;
                if (zpWorksLikes.size() > 3) {
                    likeBeans = zpWorksLikes.subList(0, 3); // 只取前三个
                }else {
                    likeBeans = zpWorksLikes;
                }
                for (int i = 0; i < likeBeans.size(); i++) {
                    imageViewlist.get(2-i).setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(zpWorksLikes.get(i).getHead())
                            .placeholder(R.mipmap.public_user_icon_bg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .circleCrop()
                            .into(imageViewlist.get(2-i));
                }
            });
        } else {
            like_avatar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps 0 or less to "", 1 to 99 to the number itself, and anything larger to "99+"; for
     * example 57 gives "57" and 150 gives "99+".
     */
    private String checkZan(int like_count) {
        String count = "";
        if (like_count <= 0) {
            count = "";
        } else if (like_count <= 99) {
            count = String.valueOf(like_count);
        } else {
            count = "99+";
        }
        return count;
    }

    // 处理主图ui
    private void bindDataToProduction() {

        // A box image takes priority over the plain work image. When both are empty, neither image
        // view is changed.
        if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image_box())) {
            handleTaskImageBox();
        } else if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image())) {
            handleTaskImage();
        }
    }
    private void handleTaskImage() {

        iv_front_taskimgebox.setVisibility(View.GONE);
        iv_error.setVisibility(View.GONE);
        rl_works_img.setVisibility(View.VISIBLE);

        // The URL is rewritten to the resized, compressed variant before loading; see
        // getImageUrlWrapper.
        String url = getImageUrlWrapper(data.getWorksEs().getWorks_image());

        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.public_works_small_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.public_works_small_bg);

        // With stored dimensions, the display size is fixed before loading, and the ImageView is
        // not resized in this branch.
        if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image_height()) && !TextUtils.isEmpty(data.getWorksEs().getWorks_image_width())) {

            // 目的是获取最终展示的宽高(highX -- highY)
            int highX = 0;
            int highY = 0;

            if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image_width()) && !TextUtils.isEmpty(data.getWorksEs().getWorks_image_height())) {
                // 已知上传的图片 宽 高(smallX -- smallY)
                int smallX = Integer.parseInt(data.getWorksEs().getWorks_image_width());
                int smallY = Integer.parseInt(data.getWorksEs().getWorks_image_height());
                highX = Dimensions.getScreenWidth(mContext); // 根据图片宽度适配屏幕宽度
                // The height follows the uploaded aspect ratio at full screen width. For an
                // 800x600 upload on a 1080-pixel screen, highY = 1080 * 600 / 800 = 810. A stored
                // width of "0" divides by zero in float and yields a non-finite value.
                highY = (int) ((float) highX * ((float) smallY / (float) smallX)); // 按照比例算出需要的宽高
            }

            // 有宽高资源，通过override方式来做
            int finalHighX = highX;
            int finalHighY = highY;
            // Captured so the callbacks can detect that the holder was rebound to another item
            // while the load was running.
            WorksListBean.ContentBean boundData = data;
            requestBuilder.override(finalHighX, finalHighY).into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (boundData != data) {
                        return;
                    }
                    rl_works_img.setVisibility(View.GONE);
                    iv_error.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (boundData != data) {
                        return;
                    }
                    // The first load only confirmed success. The URL is then loaded into the view
                    // with the same override size.
                    Glide.with(mContext)
                            .load(url)
                            .placeholder(R.mipmap.public_works_small_bg)
                            .error(R.mipmap.public_works_small_bg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(finalHighX, finalHighY)
                            .into(iv_works_img);
                }
            });

        } else {

            // 没有宽高资源(本地适配高度，网络加载图片到imageview)
            WorksListBean.ContentBean boundData = data;
            // Without stored dimensions, the loaded drawable's intrinsic size drives the resize
            // before the image is shown.
            requestBuilder.into(new SimpleTarget<Drawable>() {

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (boundData != data) {
                        return;
                    }
                    rl_works_img.setVisibility(View.GONE);
                    iv_error.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (boundData != data) {
                        return;
                    }
                    // 先处理ui
                    if (resource != null) { // 根据资源宽、高、屏幕适配调整
                        resizeHeightForTaskImage(resource.getIntrinsicWidth(), resource.getIntrinsicHeight()); // 资源宽、高、屏幕适配调整
                    }

                    // 后网络加载
                    Glide.with(mContext)
                            .load(url)
                            .placeholder(R.mipmap.public_works_small_bg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.public_works_small_bg)
                            .into(iv_works_img);

                }
            });

        }
    }
    private void handleTaskImageBox() {

        // Box mode shows only the foreground box view and hides the main image block and the error
        // view.
        iv_front_taskimgebox.setVisibility(View.VISIBLE);
        rl_works_img.setVisibility(View.GONE);
        iv_error.setVisibility(View.GONE);

        String url = getImageUrlWrapper(data.getWorksEs().getWorks_image_box());

        if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image_box_height()) && !TextUtils.isEmpty(data.getWorksEs().getWorks_image_box_width())) {

            // 动态设置box 尺寸 根据屏幕宽
            resizeHeightForTaskImageBox(Integer.parseInt(data.getWorksEs().getWorks_image_box_width()), Integer.parseInt(data.getWorksEs().getWorks_image_box_height()));

            // 前景
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.public_works_small_bg)
                    .error(R.mipmap.public_works_small_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed load hides the box and shows the error view. These
                            // callbacks do not check whether the holder has since been rebound.
                            iv_front_taskimgebox.setVisibility(View.GONE);
                            iv_error.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Reloads into the box view, center-cropped with corners rounded by
                            // the dp_4 dimension.
                            Glide.with(mContext)
                                    .load(url)
                                    .placeholder(R.mipmap.public_works_small_bg)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.public_works_small_bg)
                                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.dp_4))))
                                    .into(iv_front_taskimgebox);
                        }
                    });

        } else {
            // 前景
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.public_works_small_bg)
                    .error(R.mipmap.public_works_small_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            iv_front_taskimgebox.setVisibility(View.GONE);
                            iv_error.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Here the size is known only after loading, so the box is resized
                            // from the drawable's intrinsic size before the rounded image is
                            // shown.
                            resizeHeightForTaskImageBox(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            Glide.with(mContext)
                                    .load(url)
                                    .placeholder(R.mipmap.public_works_small_bg)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.public_works_small_bg)
                                    .transform(new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.dp_4)))
                                    .into(iv_front_taskimgebox);
                        }
                    });
        }
    }

    // 图片裁剪功能包装
    private String getImageUrlWrapper(String url) {
        // Any existing query is dropped and the two processing parameters are appended:
        // "a.jpg?v=1" becomes "a.jpg?x-oss-process=image/resize,w_800/quality,q_70".
        String compressWrapper = "/quality,q_70"; // 压缩
        String cutWrapper = "?x-oss-process=image/resize,w_800"; // 裁剪
        String baseUrl; // 基本图片url地址
        if (url.contains("?")) {
            // The question mark is escaped because split takes a regex. Only the text before the
            // first ? is kept.
            String[] split = url.split("\\?");
            baseUrl = split[0];
        } else {
            baseUrl = url;
        }
        return baseUrl + cutWrapper + compressWrapper;
    }
    /**
     * Scales the box to mItemWidth while keeping its aspect ratio, then takes 2 pixels off the
     * height. For an 800x600 image with mItemWidth 400, the ratio is 2 and the height is 600 / 2 -
     * 2 = 298.
     */
    private void resizeHeightForTaskImageBox(int width, int height) {
        float imgHeight = width * 1.0f;
        float imgRatio = imgHeight / mItemWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_front_taskimgebox.getLayoutParams();
        params.height = (int) (height / imgRatio) - 2;
        params.width = mItemWidth;
        iv_front_taskimgebox.setLayoutParams(params);
    }
    /**
     * Scales the image to mItemImageWidth, then shrinks both sides by 30dp. The frame gets its
     * full width and is 24dp taller than the image. For 1000x800 with mItemImageWidth 500 at
     * density 2: the ratio is 2, the height 400 - 60 = 340 and the width 440; the frame height is
     * 340 + 48 = 388.
     */
    private void resizeHeightForTaskImage(int width, int height) {
        float imgHeight = width * 1.0f;
        float imgRatio = imgHeight / mItemImageWidth;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_works_img.getLayoutParams();
        params.height = (int) (height / imgRatio) - UIUtils.dip2px(mContext,30d);
        params.width = mItemImageWidth- UIUtils.dip2px(mContext,30d);
        iv_works_img.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iv_photo_frame.getLayoutParams();
        params2.height = params.height + SystemUtil.dp2px(mContext,24f);
        params2.width = mItemFrameWidth;
        iv_photo_frame.setLayoutParams(params2);
    }

    @Override
    public void onPrepared() {
        // The GIF load is skipped once the Activity is destroyed; the player state below is
        // updated either way.
        if (!((Activity) mContext).isDestroyed()) {
            Glide.with(mContext).asGif().load(R.mipmap.works_linian).into(new ImageViewTarget<GifDrawable>(works_linian) {
                @Override
                protected void setResource(@Nullable GifDrawable resource) {
                    ideaGifDrawable = resource;
                    setDrawable(ideaGifDrawable);
                }

                // Left empty so that a lifecycle start does not run ImageViewTarget's default
                // onStart, which would start the animation again.
                @Override
                public void onStart() {
                }
            });
        }
        // Preparing claims the player again and resets the done flag. It then seeks to the offset
        // saved by onPlayPause, which is 0 after a tap, and clears that offset for the next play.
        ownsPlayer = true;
        ideaIsDone = false;
        ideaDuration = mPlayerManager.getPlayer().getDuration();
        mPlayerManager.getPlayer().seekTo(currentPosition);
        currentPosition = 0;
    }
    @Override
    public void onPlayError() {
        if (ideaGifDrawable != null) {
            ideaGifDrawable.stop();
        }
        ideaIsDone = true;
    }
    @Override
    public void onPlayCompleted() {
        if (ideaGifDrawable != null) {
            ideaGifDrawable.stop();
        }
        ideaIsDone = true;
    }
    /**
     * Saves the offset only while the note is unfinished; a note already marked done keeps its
     * flag and saved offset.
     */
    @Override
    public void onPlayPause() {
        if (ideaGifDrawable != null) {
            ideaGifDrawable.stop();
        }
        if (ideaIsDone) {
            return;
        }
        currentPosition = mPlayerManager.getPlayer().getCurrentPosition();
        // The note counts as finished only if it paused exactly at the prepared duration; any
        // earlier offset lets onResume continue from that point.
        if (ideaDuration == currentPosition) {
            ideaIsDone = true;
        } else {
            ideaIsDone = false;
        }
    }
    /**
     * Called from outside, since it is not part of the listener interface. play triggers
     * onPrepared again, which seeks to the offset saved at pause.
     */
    public void onResume() {
        // 未播放完成时恢复播放
        if (!ideaIsDone) {
            mPlayerManager.play(mContext, data.getWorksEs().getWorks_sound_desc_url());
        }
    }

    @Override
    public void onPlayStop() {
        if (ideaGifDrawable != null) {
            ideaGifDrawable.stop();
        }
    }
    @Override
    public void onChangeListener() {
        // Another row has taken the shared player, so a later tap here starts this note afresh
        // instead of stopping the other row.
        ownsPlayer = false;
        if (ideaGifDrawable != null) {
            ideaGifDrawable.stop();
        }
        // Loading the GIF resource as a bitmap puts a still frame back in place of the animation.
        Glide.with(mContext).asBitmap().load(R.mipmap.works_linian).into(works_linian);
    }

}
