/*
 * Binds one work into a list row and tracks playback of its voice description on a
 * MediaPlayerManager that the rows share. bindData resets the voice state when the row is reused
 * for another work, then fills the header, picture, voice button, likes and comments in turn. The
 * picture is either the boxed image or the framed one, sized from the server's dimensions or,
 * without those, from the decoded image. Playback state lives in currentPosition, ideaIsDone and
 * ownsPlayer: the player callbacks update it, the voice button and onResume read it, and
 * onChangeListener returns the row to its still icon when another row starts playing.
 */
package com.drabero.works.listofworks.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.works.R;
import com.drabero.works.bean.CommentUserModelListBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.widget.SDAvatarListLayout;

import java.util.List;

/**
 * One row of the works list (WorksBean.ContentBean): author, the framed or boxed picture, the
 * voice description, likes and the first two comments. It also follows the shared player, so the
 * voice GIF animates only while this row's sound plays and an interrupted sound resumes where it
 * stopped.
 */
public class ListOfWorkViewHolder extends RecyclerView.ViewHolder implements MediaPlayerManager.OnPlayWithOtherStatueListener {

    public ImageView stu_img;
    public TextView stu_names;
    public TextView stu_id;

    public RelativeLayout rl_enter_detail;
    public RelativeLayout rl_works_img;
    public RelativeLayout iv_photo_frame;
    public ImageView iv_works_img;
    public ImageView iv_front_taskimgebox;
    public ImageView iv_error;

    public LinearLayout ll_linian;
    public ImageView works_linian;

    public SDAvatarListLayout like_avatar_layout;
    public TextView likes_stu_tv;
    public ImageView iv_like;
    public ImageView like;
    public TextView tv_like_count;

    public ImageView share;
    public ImageView comment;
    public TextView comment_cont;
    public TextView tv_comment_count;
    public TextView comment_item1;
    public TextView comment_item2;
    public TextView send;

    /** The voice GIF while it is shown animated, so the row can stop it. */
    public GifDrawable ideaGifDrawable;

    private final Context mContext;
    private WorksBean.ContentBean data;
    private MediaPlayerManager mPlayerManager;
    /**
     * Pixel widths taken from bindData; resizeBox and resizeFramed scale pictures to them.
     */
    private int mItemFrameWidth;
    private int mItemImageWidth;
    private int mItemWidth;

    /** Where an interrupted voice description stopped; onPrepared seeks there. */
    private int currentPosition;
    /**
     * Clip length read in onPrepared; it stays 0 until then, which keeps onPlayPause from ever
     * marking the clip finished.
     */
    private int ideaDuration;
    /** True once the voice description finished or was stopped by the user. */
    private boolean ideaIsDone;
    /** True from when this row's sound starts on the shared player until another row takes it. */
    private boolean ownsPlayer;

    /**
     * Looks up every child view once, so the row layout must contain all of these ids.
     */
    public ListOfWorkViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        stu_img = itemView.findViewById(R.id.stu_img);
        stu_names = itemView.findViewById(R.id.stu_names);
        stu_id = itemView.findViewById(R.id.stu_id);
        rl_enter_detail = itemView.findViewById(R.id.rl_enter_detail);
        rl_works_img = itemView.findViewById(R.id.rl_works_img);
        iv_photo_frame = itemView.findViewById(R.id.iv_photo_frame);
        iv_works_img = itemView.findViewById(R.id.iv_works_img);
        iv_front_taskimgebox = itemView.findViewById(R.id.iv_front_taskimgebox);
        iv_error = itemView.findViewById(R.id.iv_error);
        ll_linian = itemView.findViewById(R.id.ll_linian);
        works_linian = itemView.findViewById(R.id.works_linian);
        like_avatar_layout = itemView.findViewById(R.id.like_avatar_layout);
        likes_stu_tv = itemView.findViewById(R.id.likes_stu_tv);
        iv_like = itemView.findViewById(R.id.iv_like);
        like = itemView.findViewById(R.id.like);
        tv_like_count = itemView.findViewById(R.id.tv_like_count);
        share = itemView.findViewById(R.id.share);
        comment = itemView.findViewById(R.id.comment);
        comment_cont = itemView.findViewById(R.id.comment_cont);
        tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
        comment_item1 = itemView.findViewById(R.id.comment_item1);
        comment_item2 = itemView.findViewById(R.id.comment_item2);
        send = itemView.findViewById(R.id.send);
    }

    /**
     * Shows one work. The widths are the row, frame and inner image widths in pixels.
     */
    public void bindData(WorksBean.ContentBean data, int position, int mItemFrameWidth, int mItemImageWidth,
                         int mItemWidth, MediaPlayerManager mPlayerManager) {
        // A recycled row starts with a fresh voice state for the new work.
        if (this.data != data) {
            // The check is by reference, so rebinding the very same object keeps the saved resume
            // point and the done flag.
            currentPosition = 0;
            ideaIsDone = false;
        }
        this.data = data;
        this.mItemFrameWidth = mItemFrameWidth;
        this.mItemImageWidth = mItemImageWidth;
        this.mItemWidth = mItemWidth;
        this.mPlayerManager = mPlayerManager;
        // Each bind step reads data and the widths stored above, so those fields must be set
        // first.
        bindBasicInfo();
        bindPicture();
        bindIdea();
        bindLike();
        bindComments();
    }

    private void bindBasicInfo() {
        Glide.with(mContext).load(data.getHead())
                .placeholder(R.mipmap.public_user_icon_bg)
                .error(R.mipmap.public_user_icon_bg)
                .circleCrop()
                .into(stu_img);
        stu_names.setText(data.getUsername());
        // "6岁 · 浙江杭州": the age up to "岁", then the place when there is one.
        String place = TextUtils.isEmpty(data.getProvince()) ? ""
                : data.getProvince() + (TextUtils.isEmpty(data.getCity()) ? "" : data.getCity());
        String age = data.getAge();
        if (TextUtils.isEmpty(age)) {
            stu_id.setText(place);
        } else {
            // Keeps the text up to and including the first 岁, e.g. "6岁3个月" becomes "6岁"; without
            // 岁, indexOf gives -1, age becomes empty and only the place is shown.
            age = age.substring(0, age.indexOf("岁") + 1);
            // The separator appears only when both the age and the place are non-empty.
            stu_id.setText(age + (TextUtils.isEmpty(place) || TextUtils.isEmpty(age) ? "" : " · ") + place);
        }
    }

    private void bindPicture() {
        iv_error.setVisibility(View.GONE);
        // The boxed image wins when both image URLs are present.
        if (!TextUtils.isEmpty(data.getTaskImageBox())) {
            // The boxed picture already has its frame drawn in.
            iv_front_taskimgebox.setVisibility(View.VISIBLE);
            rl_works_img.setVisibility(View.GONE);
            String url = imageUrl(data.getTaskImageBox());
            // Known server dimensions size the view before loading, so the row gets its final
            // height at once; otherwise loadInto sizes it from the decoded image.
            if (hasSize()) {
                resizeBox(Integer.parseInt(data.getTaskImageWidth()), Integer.parseInt(data.getTaskImageHeight()));
            }
            loadInto(url, iv_front_taskimgebox, true, iv_front_taskimgebox);
        } else if (!TextUtils.isEmpty(data.getTaskImage())) {
            // The plain picture sits inside a photo frame.
            iv_front_taskimgebox.setVisibility(View.GONE);
            rl_works_img.setVisibility(View.VISIBLE);
            String url = imageUrl(data.getTaskImage());
            if (hasSize()) {
                resizeFramed(Integer.parseInt(data.getTaskImageWidth()), Integer.parseInt(data.getTaskImageHeight()));
            }
            loadInto(url, iv_works_img, false, rl_works_img);
        } else {
            // With neither image, only the error picture shows.
            iv_front_taskimgebox.setVisibility(View.GONE);
            rl_works_img.setVisibility(View.GONE);
            iv_error.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasSize() {
        return !TextUtils.isEmpty(data.getTaskImageWidth()) && !TextUtils.isEmpty(data.getTaskImageHeight());
    }

    /**
     * Loads the picture; without a known size the view is sized from the decoded image first. On
     * failure the picture block is replaced by the error image.
     */
    private void loadInto(String url, ImageView target, boolean box, View block) {
        // The work bound at call time is captured so callbacks arriving after the row was rebound
        // can tell their result is stale.
        final WorksBean.ContentBean bound = data;
        Glide.with(mContext).load(url)
                .placeholder(R.mipmap.public_works_small_bg)
                .error(R.mipmap.public_works_small_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The row may show another work by now.
                        if (bound != data) {
                            return;
                        }
                        // When the server gave a size, the view was already sized in bindPicture,
                        // so only the drawable is set.
                        if (!hasSize()) {
                            if (box) {
                                resizeBox(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            } else {
                                resizeFramed(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            }
                        }
                        target.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // Shows the placeholder while loading, and again when Glide clears the
                        // request.
                        target.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (bound != data) {
                            return;
                        }
                        // block is the container bindPicture made visible, so hiding it leaves
                        // only the error image.
                        block.setVisibility(View.GONE);
                        iv_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        target.setImageDrawable(placeholder);
                    }
                });
    }

    /** Drops any query and asks the image service for an 800 px wide, quality 70 copy. */
    private static String imageUrl(String url) {
        // split takes a regex, hence the escaped "?"; e.g. "a.jpg?v=2" becomes "a.jpg" before the
        // resize parameters are added.
        String base = url.contains("?") ? url.split("\\?")[0] : url;
        return base + "?x-oss-process=image/resize,w_800/quality,q_70";
    }

    /** The boxed picture spans the row width, keeping its aspect ratio. */
    private void resizeBox(int width, int height) {
        // Zero or negative sizes, such as the -1 a Drawable reports when it has no intrinsic size,
        // leave the layout untouched.
        if (width <= 0 || height <= 0) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_front_taskimgebox.getLayoutParams();
        lp.width = mItemWidth;
        // Height scales by the row width over the image width: an 800x600 image in a 1000 px row
        // gets 600 * 1.25 = 750 px.
        lp.height = (int) (height * (mItemWidth / (float) width));
        iv_front_taskimgebox.setLayoutParams(lp);
    }

    /** The framed picture spans the inner image width; the frame is 24dp taller. */
    private void resizeFramed(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_works_img.getLayoutParams();
        lp.width = mItemImageWidth;
        // Same scaling against the inner width, e.g. 400x300 into 600 px gives 450 px.
        lp.height = (int) (height * (mItemImageWidth / (float) width));
        iv_works_img.setLayoutParams(lp);
        RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) iv_photo_frame.getLayoutParams();
        frame.width = mItemFrameWidth;
        // The frame takes mItemFrameWidth and adds 24dp to the image height, e.g. 450 px plus 72
        // px at 3x density gives 522 px.
        frame.height = lp.height + SystemUtil.dp2px(mContext, 24f);
        iv_photo_frame.setLayoutParams(frame);
    }

    private void bindIdea() {
        if (TextUtils.isEmpty(data.getTaskSound())) {
            ll_linian.setVisibility(View.GONE);
            return;
        }
        ll_linian.setVisibility(View.VISIBLE);
        works_linian.setImageResource(R.mipmap.works_linian);
        ll_linian.setOnClickListener(v -> {
            // Clearing the resume point first means a tap that starts playback always plays from
            // the beginning, since onPrepared then has nothing to seek to.
            currentPosition = 0;
            // ownsPlayer is needed because isPlaying alone may be true for another row's sound; in
            // that case the tap takes the player over for this row.
            if (mPlayerManager.isPlaying() && ownsPlayer) {
                mPlayerManager.stop();
                // A user stop is final: onResume does not start it again.
                ideaIsDone = true;
            } else {
                mPlayerManager.setOnPlayListener(this);
                ownsPlayer = true;
                mPlayerManager.play(mContext, data.getTaskSound());
            }
        });
    }

    private void bindLike() {
        // Only the string "1" counts as liked; any other value, null included, shows
        // R.mipmap.unzan.
        iv_like.setImageResource("1".equals(data.getLike()) ? R.mipmap.zaned : R.mipmap.unzan);
        int likeCount = data.getLikeCount();
        if (likeCount > 0) {
            likes_stu_tv.setVisibility(View.VISIBLE);
            likes_stu_tv.setText("等" + likeCount + "位小朋友喜欢");
            tv_like_count.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, e.g. 150 shows as "99+".
            tv_like_count.setText(likeCount <= 99 ? String.valueOf(likeCount) : "99+");
        } else {
            likes_stu_tv.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space the count occupies.
            tv_like_count.setVisibility(View.INVISIBLE);
        }
        List<WorksBean.ContentBean.WorksUserLikeListBean> likes = data.getWorksUserLikeList();
        if (likes == null || likes.isEmpty()) {
            like_avatar_layout.setVisibility(View.GONE);
            return;
        }
        like_avatar_layout.setVisibility(View.VISIBLE);
        // The layout hands over its avatar views, and the loop expects at least three: the first
        // liker fills slot 2, the second slot 1, the third slot 0.
        like_avatar_layout.setAvatarListListener(avatars -> {
            // Up to three likers, the first one rightmost.
            int count = Math.min(3, likes.size());
            for (int i = 0; i < count; i++) {
                ImageView avatar = avatars.get(2 - i);
                avatar.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(likes.get(i).getHead())
                        .placeholder(R.mipmap.public_user_icon_bg)
                        .error(R.mipmap.public_user_icon_bg)
                        .circleCrop()
                        .into(avatar);
            }
        });
    }

    private void bindComments() {
        int commentCount = data.getCommentCount();
        if (commentCount > 0) {
            comment_cont.setVisibility(View.VISIBLE);
            comment_cont.setText("共" + commentCount + "条评论");
            tv_comment_count.setVisibility(View.VISIBLE);
            tv_comment_count.setText(commentCount <= 99 ? String.valueOf(commentCount) : "99+");
        } else {
            comment_cont.setVisibility(View.GONE);
            tv_comment_count.setVisibility(View.INVISIBLE);
        }
        List<CommentUserModelListBean> comments = data.getCommentUserModelList();
        bindComment(comment_item1, comments, 0);
        bindComment(comment_item2, comments, 1);
    }

    /**
     * Shows entry index as "name：text" with null parts as empty strings, and hides the view when
     * that entry is missing.
     */
    private static void bindComment(TextView view, List<CommentUserModelListBean> comments, int index) {
        if (comments == null || comments.size() <= index) {
            view.setVisibility(View.GONE);
            return;
        }
        CommentUserModelListBean comment = comments.get(index);
        view.setVisibility(View.VISIBLE);
        view.setText((comment.getUsername() == null ? "" : comment.getUsername()) + "："
                + (comment.getWorksWordsContent() == null ? "" : comment.getWorksWordsContent()));
    }

    /**
     * Called when the screen comes back: an unfinished voice description plays on from where it
     * stopped.
     */
    public void onResume() {
        // There is nothing to resume without a bound work, a player or a sound URL.
        if (data == null || mPlayerManager == null || TextUtils.isEmpty(data.getTaskSound())) {
            return;
        }
        // Plays only when the clip is neither finished nor stopped by the user and the shared
        // player is idle; onPrepared then seeks to the saved currentPosition. A clip that never
        // played is not done either, so this call starts it as well.
        if (!ideaIsDone && !mPlayerManager.isPlaying()) {
            mPlayerManager.setOnPlayListener(this);
            ownsPlayer = true;
            mPlayerManager.play(mContext, data.getTaskSound());
        }
    }

    @Override
    public void onPrepared() {
        // Glide refuses loads for a destroyed Activity, so the animated icon is skipped then,
        // while the playback state below is still updated.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isDestroyed()) {
            Glide.with(mContext).asGif().load(R.mipmap.works_linian).into(new ImageViewTarget<GifDrawable>(works_linian) {
                @Override
                protected void setResource(@Nullable GifDrawable resource) {
                    // Keeping the GifDrawable lets stopGif halt the animation later.
                    ideaGifDrawable = resource;
                    setDrawable(resource);
                }
            });
        }
        ownsPlayer = true;
        ideaIsDone = false;
        // Stored for onPlayPause's end-of-clip test.
        ideaDuration = mPlayerManager.getDuration();
        // Seeking resumes an interrupted clip; clearing currentPosition afterwards means the next
        // start plays from 0 unless a later pause saves a new point.
        if (currentPosition > 0) {
            mPlayerManager.getPlayer().seekTo(currentPosition);
        }
        currentPosition = 0;
    }

    @Override
    public void onPlayCompleted() {
        // A finished clip is marked done, so onResume does not replay it.
        stopGif();
        ideaIsDone = true;
    }

    @Override
    public void onPlayError() {
        // A failed clip is also marked done, so onResume does not retry it.
        stopGif();
        ideaIsDone = true;
    }

    @Override
    public void onPlayPause() {
        stopGif();
        // A clip already marked done keeps that flag and saves no resume point.
        if (ideaIsDone) {
            return;
        }
        // Saves the point for onResume's replay; with a 5000 clip, a pause at 3000 resumes there,
        // while a pause at 5000 marks the clip done.
        currentPosition = mPlayerManager.getCurrentPosition();
        // A pause right at the end counts as finished.
        ideaIsDone = ideaDuration > 0 && currentPosition >= ideaDuration;
    }

    @Override
    public void onPlayStop() {
        // Only the animation halts here; the tap handler sets ideaIsDone itself after calling
        // stop.
        stopGif();
    }

    @Override
    public void onChangeListener() {
        // Another row took the player: show the still icon again.
        ownsPlayer = false;
        stopGif();
        // Clearing the reference keeps later stopGif calls from touching the old animation.
        ideaGifDrawable = null;
        works_linian.setImageResource(R.mipmap.works_linian);
    }

    private void stopGif() {
        // Null before any animation has loaded and after onChangeListener.
        if (ideaGifDrawable != null) {
            ideaGifDrawable.stop();
        }
    }
}
