/*
 * Binds the entries of a work wall. Entries of type 1 show only a practice block. Every other
 * entry shows the author's avatar, name, age and post time, the work image or video frame, a like
 * button, the author's voice note with a progress bar, and the first teacher voice comment. Taps
 * on the row, the like button, the voice button and the comment are passed to the OnItemOnclick
 * listener with the item and its position. Playback state, progress and like state are read from
 * the item at each bind, so the caller changes the bean and rebinds to update a row.
 */
package com.drabero.componentclassroom.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.DateUtil;
import com.drabero.component.util.TimeUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.WorksWallBean;
import com.drabero.componentclassroom.ui.activity.WorkWallActivity;
import com.drabero.componentclassroom.widget.LikeAnimationView;

import java.util.Date;
import java.util.List;

public class WorkWallAdapter extends CommonAdapter<WorksWallBean.ContentBean> {
    /**
     * Public switch for like display: while true, likes show as a static filled or empty heart.
     * Once the caller sets it to false, binding plays or cancels the like animation instead.
     */
    public boolean isFirst=true;
    private WorkWallActivity activity;
    private OnItemOnclick mOnItemOnclick;
    private String userId;

    public WorkWallAdapter(WorkWallActivity activity, int layoutId) {
        super(activity, layoutId);
        this.activity = activity;
        // The signed-in user's id is read once at construction and compared with each author's id
        // to mark the user's own works.
        userId = UserManager.getInstance().getUserEntity().getId();
    }

    public void setOnItemClick(OnItemOnclick mOnItemOnclick) {
        this.mOnItemOnclick = mOnItemOnclick;
    }


    @Override
    protected void convert(ViewHolder holder, final WorksWallBean.ContentBean item, final int position) {
        if (item == null) {
            return;
        }
        //若type为1，为练习题
        if (1==item.getType()){
            holder.setVisible(R.id.rl_test,true);
            holder.setVisible(R.id.rl_item,false);
            // Practice rows remove the row click listener so a recycled view does not keep the one
            // set for a work row.
            holder.getConvertView().setOnClickListener(null);
        }else {
            holder.setVisible(R.id.rl_test,false);
            holder.setVisible(R.id.rl_item,true);
            holder.getConvertView().setOnClickListener(v -> {
                if (mOnItemOnclick !=null) {
                    mOnItemOnclick.onItemClick(v,item,position);
                }
            });
            //上半部分作品墙
            WorksWallBean.ContentBean.UserBean user = item.getUser();
            // The own-work mark shows only when the author id equals the signed-in user's id.
            if (userId.equals(user.getUserId())) {
                holder.setVisible(R.id.iv_works_marks,true);
            }else {
                holder.setVisible(R.id.iv_works_marks,false);
            }
            //头像
            Glide.with(activity)
                    .load(user.getHead())
                    .error(R.mipmap.public_user_icon_bg)
                    .apply(RequestOptions.circleCropTransform())
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            //用户名年龄
            holder.setText(R.id.tv_user_name,user.getUsername());
            holder.setText(R.id.tv_age,user.getAge());
            //日期
            Date date = new Date(Long.parseLong(item.getStudentCourseTask().getCtime()));
            // The post time is stored as a millisecond timestamp string. Long.parseLong throws
            // NumberFormatException if it is not numeric.
            holder.setText(R.id.tv_datetime, DateUtil.getFormatDateTime(date, activity.getString(R.string.room_date)));
            //作品墙
            setWorkShow(holder,item.getStudentCourseTask());
            //喜欢
            showLikeOrNot(holder,item,position);
            //播放我的想法
            playMyIdea(holder,item,position);
            //播放老师点评
            playTeacherComments(holder,item,position);
        }

    }

    /**
     * 作品墙效果
     */
    private void setWorkShow(ViewHolder holder, WorksWallBean.ContentBean.StudentCourseTaskBean studentCourseTaskBean) {
        // Chooses one of three frames: video first frame, composite image or original image. It
        // shows that frame and hides the other two. With an empty task image, no visibility is
        // changed, so the recycled view keeps its previous frames.
        String taskImage = studentCourseTaskBean.getTaskImage();
        String taskImageBox = studentCourseTaskBean.getTaskImageBox();
        String taskImageWidth = studentCourseTaskBean.getTaskImageWidth();
        String taskImageHeight = studentCourseTaskBean.getTaskImageHeight();
        if (!TextUtils.isEmpty(taskImage)) {
            if (!TextUtils.isEmpty(taskImageWidth) && !TextUtils.isEmpty(taskImageHeight)) {
                int with = Dimensions.getScreenWidth(activity);
                // The image height keeps the stored aspect ratio at full screen width. For
                // example, a 1080-pixel screen with width "800" and height "600" gives 1080 * 600
                // / 800 = 810. Float.valueOf throws on a non-numeric size.
                int height = (int) (with * (Float.valueOf(taskImageHeight) / Float.valueOf(taskImageWidth)));
                // A video URL makes the task image show as the video's first frame, before the box
                // image is considered.
                if (!TextUtils.isEmpty(studentCourseTaskBean.getTaskVideo())) {
                    //展示视频首帧

                    holder.setVisible(R.id.rl_photo_complex,false);
                    //原图
                    holder.setVisible(R.id.cl_original_frame,false);
                    holder.setVisible(R.id.rl_video_frame,true);
                    Glide.with(activity)
                            .load(taskImage)
                            .override(with, height)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.drawable.public_icon_default_color)
                            .error(R.drawable.public_icon_default_color)
                            .into((ImageView) holder.getView(R.id.iv_first_frame));

                } else {
                    holder.setVisible(R.id.rl_video_frame,false);
                    // When a composite box image exists, it replaces the original image.
                    if (!TextUtils.isEmpty(taskImageBox)) {
                        //展示合成效果
                        holder.setVisible(R.id.cl_original_frame,false);
                        holder.setVisible(R.id.rl_photo_complex,true);
                        Glide.with(activity)
                                .load(taskImageBox)
                                .override(with, height)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .placeholder(R.drawable.public_icon_default_color)
                                .error(R.drawable.public_icon_default_color)
                                .into((ImageView) holder.getView(R.id.iv_complex_image));

                    } else {
                        //展示原图
                        holder.setVisible(R.id.rl_photo_complex,false);
                        holder.setVisible(R.id.cl_original_frame,true);

                        Glide.with(activity)
                                .load(taskImage)
                                .override(with, height)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .placeholder(R.drawable.public_icon_default_color)
                                .error(R.drawable.public_icon_default_color)
                                .into((ImageView) holder.getView(R.id.iv_works_image));
                    }

                }
            } else {
                // Without stored dimensions, the original image loads at its natural size, with no
                // override.
                holder.setVisible(R.id.rl_video_frame,false);
                holder.setVisible(R.id.rl_photo_complex,false);
                holder.setVisible(R.id.cl_original_frame,true);
                Glide.with(activity)
                        .load(taskImage)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.public_icon_default_color)
                        .error(R.drawable.public_icon_default_color)
                        .into((ImageView) holder.getView(R.id.iv_works_image));
            }
        }
    }

    /**
     * 喜欢
     */
    private void showLikeOrNot(ViewHolder holder, WorksWallBean.ContentBean item, int position) {
        // The like state comes from the item on each bind.
        LikeAnimationView likeAnimationView = (LikeAnimationView) holder.getView(R.id.iv_works_love);

            if (item.isLike()) {
                if (isFirst){
                    likeAnimationView.setImage(R.mipmap.room_icon_love);
                }else {
                    likeAnimationView.start();
                }
            }else {
                if (isFirst){
                    likeAnimationView.setImage(R.mipmap.room_icon_unlove);
                }else {
                    likeAnimationView.cancel();
                }
            }
        // Only reports the tap; the like state changes when the caller updates the item and
        // rebinds.
        holder.setOnClickListener(R.id.ll_works_love, v -> {
            if (mOnItemOnclick !=null){
                mOnItemOnclick.likeOrNot(item,position);
            }
        });
    }

    /**
     * 我的想法
     */
    private void playMyIdea(ViewHolder holder, WorksWallBean.ContentBean item, int position) {
        WorksWallBean.ContentBean.StudentCourseTaskBean studentCourseTask = item.getStudentCourseTask();
        // The voice-note block hides when there is no sound URL or the length is negative. A
        // length of 0 still shows it.
        if (TextUtils.isEmpty(studentCourseTask.getTaskSound())||studentCourseTask.getTaskSoundSecond()<0){
            holder.setVisible(R.id.rl_my_idea,false);
        }else {
            holder.setVisible(R.id.rl_my_idea,true);

            // The title's placeholder gets "mine" for the user's own work and "theirs" for anyone
            // else's.
            if (userId.equals(item.getUser().getUserId())) {
                holder.setText(R.id.tv_works_title,activity.getString(R.string.room_listen_my_task_idea,activity.getString(R.string.public_mine)));
            }else {
                holder.setText(R.id.tv_works_title,activity.getString(R.string.room_listen_my_task_idea,activity.getString(R.string.room_ta_de)));
            }
            //时间
            holder.setText(R.id.tv_total_progress, TimeUtil.toTimeBySecond(studentCourseTask.getTaskSoundSecond()));
            //播放状态
            if (item.getPlayStatus()){
                holder.setImageResource(R.id.iv_voice_status,R.mipmap.room_icon_voice_play);
            }else {
                holder.setImageResource(R.id.iv_voice_status,R.mipmap.room_icon_voice_pause);
            }
            //进度条
            SeekBar seekBar = (SeekBar) holder.getView(R.id.my_idea_seekbar);
            // The bar's range and position come from the item's duration and progress fields. It
            // is disabled so the user cannot drag it; only the caller's playback updates move it.
            seekBar.setMax(item.getDuration());
            seekBar.setProgress(item.getProgress());
            seekBar.setEnabled(false);
            // The elapsed time comes from the item's timer count, converted by TimeUtil just like
            // the total length above.
            holder.setText(R.id.tv_current_progress,TimeUtil.toTimeBySecond(item.getTimerCount()));

            holder.setOnClickListener(R.id.iv_voice_status, v -> {
                if (mOnItemOnclick !=null){
                    mOnItemOnclick.playMyIdea(item,position);
                }
            });

        }

    }

    /**
     * 老师点评
     */
    private void playTeacherComments(ViewHolder holder, WorksWallBean.ContentBean item, int position) {
        // Only the first comment's sound URL and length are used. The label shows the total count.
        // A null or empty list hides the block.
        List<WorksWallBean.ContentBean.StudentCourseTaskCommentBean> studentCourseTaskComment = item.getStudentCourseTaskComment();
        if (studentCourseTaskComment==null||studentCourseTaskComment.size()<=0){
            holder.setVisible(R.id.ll_teacher_voice,false);
        }else {
            if (TextUtils.isEmpty(studentCourseTaskComment.get(0).getSoundComment())){
                holder.setVisible(R.id.ll_teacher_voice,false);
            }else {
                holder.setVisible(R.id.ll_teacher_voice,true);
                //播放时的效果动态变化
                if (item.getCommentPlayStatus()) {
                    // While a comment plays, an uncached GIF animates the icon; otherwise a static
                    // voice icon is shown.
                    Glide.with(activity)
                            .asGif()
                            .load(R.mipmap.room_play_audio)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE) // 不使用磁盘缓存
                            .into((ImageView) holder.getView(R.id.iv_play_comment));
                }else {
                    holder.setImageResource(R.id.iv_play_comment,R.mipmap.room_icon_voice_three);
                }

                holder.setText(R.id.tv_teacher_comment,activity.getString(R.string.room_teacher_comment_wall,studentCourseTaskComment.size()));
                // The first comment's length is stored in milliseconds and shown in whole seconds.
                // For example, 15800 ms shows as 15".
                int soundCommentSecond = studentCourseTaskComment.get(0).getSoundCommentSecond()/1000;
                holder.setText(R.id.tv_comment_length,soundCommentSecond+"\"");
                holder.setOnClickListener(R.id.ll_teacher_comment, v -> {
                    if (mOnItemOnclick !=null){
                        mOnItemOnclick.playTeacherComment(item,position);
                    }
                });
            }
        }

    }


    /**
     * Callbacks for row taps, likes, voice-note playback and teacher-comment playback. Each
     * receives the bound item and the position captured when the row was last bound.
     */
    public interface OnItemOnclick {
        void onItemClick(View v,WorksWallBean.ContentBean item, int position);
        void likeOrNot(WorksWallBean.ContentBean item,int position);
        void playMyIdea(WorksWallBean.ContentBean item,int position);
        void playTeacherComment(WorksWallBean.ContentBean item,int position);
    }

}
