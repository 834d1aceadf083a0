/*
 * Binds each work record in a list to a feed row: an optional voice clip played through a shared
 * player, either a new sized image or an old scaled image, a formatted date, like and comment
 * counts, up to three liker avatars and a like button. Tapping the row or its comment area opens
 * the details screen with the record. Tapping like sends a logged-out user to the login route and
 * otherwise posts a like or cancel request. On a successful response IZan edits the record inside
 * mDataList in place, updates the row, posts the record on RxBus, redraws the whole list and
 * informs the optional listener.
 */
package com.drabero.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.DateUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.UIUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.R;
import com.drabero.works.bean.WorkWallCommentBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.bean.WorksBean.ContentBean;
import com.drabero.works.listofworksdetails.activity.ListOfWorksDetailsActivity;
import com.drabero.works.utils.LikeUtil;
import com.drabero.works.widget.SDAvatarListLayout;
import com.drabero.works.widget.SDCircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleListAdapter extends CommonAdapter<WorksBean.ContentBean> {

    /**
     * Screen width less 30 dp; the new image is stretched to this width. If 30 dp comes to 90 px
     * on a 1080 px screen, this is 990.
     */
    private final int mItemWidth;
    /**
     * Item width less 24 dp, so 990 becomes 918 in the example above.
     */
    private final int mItemFrameWidth;
    /**
     * Frame width less another 24 dp (918 becomes 846); resizeHeight fits the old image to this
     * width.
     */
    private final int mItemImageWidth;


    /**
     * mDataList is set to the same list reference passed to the superclass, so later edits by IZan
     * and addData act on that list.
     */
    public PeopleListAdapter(Context context, int layoutId, List<WorksBean.ContentBean> list, MediaPlayerManager mediaPlayerManager) {
        super(context, layoutId, list);
        mPlayerManager = mediaPlayerManager;
        mDataList = list;
        mItemWidth = UIUtils.getScreenWidth(context) - SystemUtil.dp2px(context, 30);  //减去左右两边padding
        mItemFrameWidth = mItemWidth - SystemUtil.dp2px(context, 12 * 2);
        mItemImageWidth = mItemFrameWidth - SystemUtil.dp2px(context, 12 * 2);
    }

    @Override
    protected void convert(ViewHolder holder, WorksBean.ContentBean o, final int position) {
        // The row's data comes from mDataList by position, not from the o argument, so both are
        // expected to hold the same record.
        ContentBean mData = mDataList.get(position);
        if (!TextUtils.isEmpty(mData.getTaskSound())) {
            holder.setVisible(R.id.ll_linian, true);
            ImageView doundImage = holder.getView(R.id.works_linian);
            // The player is shared by every row. If it is playing any clip, a tap stops it and
            // resets this row's icon. Otherwise the tap animates the icon as a GIF and plays this
            // row's sound.
            holder.getView(R.id.ll_linian).setOnClickListener(v -> {
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.stop();
                    doundImage.setImageResource(R.mipmap.works_linian);
                } else {
                    Glide.with(mContext).asGif().load(R.mipmap.works_linian).into(doundImage);
                    mPlayerManager.play(mContext, mData.getTaskSound());
                    // Every callback that ends playback (pause, stop, error or completion) puts
                    // the static icon back, so the GIF does not keep animating after the sound
                    // ends.
                    mPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayWithOtherStatueListener() {
                        @Override
                        public void onPrepared() {
                        }

                        @Override
                        public void onPlayPause() {
                            doundImage.setImageResource(R.mipmap.works_linian);
                        }

                        @Override
                        public void onPlayStop() {
                            doundImage.setImageResource(R.mipmap.works_linian);
                        }

                        @Override
                        public void onPlayError() {
                            doundImage.setImageResource(R.mipmap.works_linian);
                        }

                        @Override
                        public void onPlayCompleted() {
                            doundImage.setImageResource(R.mipmap.works_linian);
                        }

                        @Override
                        public void onChangeListener() {
                        }
                    });
                }
            });
        } else {
            holder.setVisible(R.id.ll_linian, false);
        }

        //如果新图片返回来的taskImageBox不是空则是新图片，否则显示旧图片
        if (!TextUtils.isEmpty(mData.getTaskImageBox())) {
            holder.setVisible(R.id.rl_works_old, false);
            holder.setVisible(R.id.iv_works_new, true);

            // The view is only resized when both sizes are present. Integer.parseInt throws if
            // either value is not a whole number.
            if (!TextUtils.isEmpty(mData.getTaskImageWidth()) && !TextUtils.isEmpty(mData.getTaskImageHeight())) {
                int width = Integer.parseInt(mData.getTaskImageWidth());
                int height = Integer.parseInt(mData.getTaskImageHeight());
                resizeHeight2(holder, width, height);
            }
            // centerCrop fills the resized view and trims any leftover edge.
            Glide.with(mContext).load(mData.getTaskImageBox())
                    .placeholder(R.drawable.public_icon_default_color)
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_works_new));
        } else {
            holder.setVisible(R.id.rl_works_old, true);
            holder.setVisible(R.id.iv_works_new, false);

            // Staying at 0 x 0 means the Glide override below gets no real size when the record
            // has no dimensions.
            int width = 0;
            int height = 0;
            if (!TextUtils.isEmpty(mData.getTaskImageWidth()) && !TextUtils.isEmpty(mData.getTaskImageHeight())) {
                width = Integer.parseInt(mData.getTaskImageWidth());
                height = Integer.parseInt(mData.getTaskImageHeight());
                // 获取屏幕宽度
                int screenWidth = Dimensions.getScreenWidth(mContext);
                // Worked example: 800 x 600 gives a scale of 0.75. On a 1080 px screen the
                // override becomes 1080 x 810. Without both sizes, the override stays 0 x 0.
                float scale = (float) height / width;
                width = screenWidth;
                height = (int) (width * scale);
            }
            Glide.with(mContext)
                    .load(mData.getTaskImage())
                    .override(width, height)
                    .placeholder(R.drawable.public_icon_default_color)
                    .into((ImageView) holder.getView(R.id.image));
        }

        // ctime is read as milliseconds since the epoch. Long.parseLong throws if it is null or
        // not numeric.
        final Date date = new Date();
        date.setTime(Long.parseLong(mData.getCtime()));
        String time = DateUtil.getFormatDateTime(date, "yyyy/MM/dd");
        holder.setText(R.id.tvAcceptTime, time);

        // For example, 150 likes shows "等150位小朋友喜欢" and the badge shows "99+". With 0 likes, both
        // views are hidden.
        int likeCount = mData.getLikeCount();
        if (likeCount > 0) {
            holder.setVisible(R.id.tv_students_count, true);
            holder.setText(R.id.tv_students_count, String.format("等%d位小朋友喜欢", likeCount));

            holder.setVisible(R.id.tv_like_count, true);
            holder.setText(R.id.tv_like_count, likeCount <= 99 ? String.valueOf(likeCount) : "99+");
        } else {
            holder.setVisible(R.id.tv_students_count, false);
            holder.setVisible(R.id.tv_like_count, false);
        }

        int commentCount = mData.getCommentCount();
        if (commentCount > 0) {
            holder.setVisible(R.id.tv_comment_count, true);
            holder.setText(R.id.tv_comment_count, commentCount <= 99 ? String.valueOf(commentCount) : "99+");
        } else {
            holder.setVisible(R.id.tv_comment_count, false);
        }
        // Only the exact string "0" counts as not liked. Any other value, including null, shows
        // the liked icon.
        if ("0".equals(mData.like)) {
            holder.setImageResource(R.id.iv_like, R.mipmap.unzan);
        } else {
            holder.setImageResource(R.id.iv_like, R.mipmap.zaned);
        }

        // The comment area and the whole row both open the details screen, passing the record as
        // the "bean" extra.
        holder.setOnClickListener(R.id.rl_comment, v -> {
            Intent intent = new Intent(mContext, ListOfWorksDetailsActivity.class);
            intent.putExtra("bean", mData);
            mContext.startActivity(intent);
        });

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ListOfWorksDetailsActivity.class);
            intent.putExtra("bean", mData);
            mContext.startActivity(intent);
        });

        // Avatars are only set up when the record has a like list.
        if (mDataList != null && mData.getWorksUserLikeList() != null) {
            setView(holder, position);
        }
        // The login check runs at tap time, so a user who logs in later can like without the row
        // being rebound.
        holder.setOnClickListener(R.id.iv_like, v -> {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(mContext);
            } else {
                IZan(mData, (ImageView) holder.getView(R.id.iv_like), position, holder);
            }
        });
    }


    /**
     * 显示最多三个点赞用户的头像
     */
    private void setView(ViewHolder holder, int position) {
        // Hands the avatar layout a callback that receives its avatar views and fills them from
        // this record's like list.
        if (mDataList.get(position).getWorksUserLikeList() != null) {
            LoggerUtil.e("gss",mDataList.get(position).getWorksUserLikeList().size()+"------"+position);
            ((SDAvatarListLayout) holder.getView(R.id.like_avatar_layout))
                    .setAvatarListListener(new SDAvatarListLayout.ShowAvatarListener() {
                        @Override
                        public void showImageView(List<SDCircleImageView> contentViews) {
                            List<ContentBean.WorksUserLikeListBean> newLikeListBeans;
                            // Caps the list at three entries. A list of five likers uses only the
                            // first three.
                            if (mDataList.get(position).getWorksUserLikeList().size() > 3) {
                                newLikeListBeans = mDataList.get(position).getWorksUserLikeList().subList(0, 3);
                            } else {
                                newLikeListBeans = mDataList.get(position).getWorksUserLikeList();
                            }
                            for (int i = 0; i < newLikeListBeans.size(); i++) {
                                // Slots fill from index 2 downward: the first liker goes in view
                                // 2, the second in view 1 and the third in view 0. The layout must
                                // therefore supply at least three views. get(i) on the full list
                                // matches the capped list, because i stays below three.
                                contentViews.get(2 - i).setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load(mDataList.get(position).getWorksUserLikeList().get(i).getHead())
                                        .placeholder(R.mipmap.public_user_icon_bg)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(contentViews.get(2 - i));
                            }
                        }
                    });
        }
    }


    /**
     * 点赞
     *
     * @param data      bean
     * @param imageView 点赞icon
     * @param position  角标
     */
    private void IZan(final ContentBean data, final ImageView imageView, final int position, final ViewHolder holder) {
        // The request depends on the current state: "0" sends a like, and any other value sends a
        // cancel.
        String path = "0".equals(data.like) ? "ts/v1/teaching/student/like/task" : "ts/v1/teaching/student/like/task/cancel";

        Map<String, Object> params = new HashMap<>();
        // The request identifies the current user as studentId and this record's id as taskId.
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        params.put("taskId", data.id);

        RxNet.getInstance()
                .post(path, params, WorkWallCommentBean.class, new DefaultCallBack<WorkWallCommentBean>() {
                    @Override
                    public void failed(String error, String msg) {
                        // On failure, only the server message is shown. The record, icon and
                        // counts stay unchanged.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(WorkWallCommentBean data1) {
                        LoggerUtil.e("listener>>>>>>>>0000>>>>>>>");
                        // A null response body leaves the record unchanged, but the list is still
                        // redrawn and the listener is still called below.
                        if (data1 != null) {
                            if ("0".equals(data.like)) {
                                // Marks the record as liked and builds a like entry for the
                                // current user. The entry is inserted at index 0, so the new
                                // avatar takes the first shown slot.
                                data.like = "1";
                                imageView.setImageResource(R.mipmap.zaned);
                                userLikeListBean = new ContentBean.WorksUserLikeListBean();
                                // A record with no like list gets an empty one first, so the add
                                // below cannot fail on null.
                                if (mDataList.get(position).worksUserLikeList == null) {
                                    mDataList.get(position).worksUserLikeList = new ArrayList<>();
                                }
                                LikeUtil.giveLikeAnim(mContext, (ImageView) holder.getView(R.id.like_anim));

                                userLikeListBean.setHead(UserManager.getInstance().getLoginBean().getUser().getHead());
                                userLikeListBean.setBearUserId(UserManager.getInstance().getUserEntity().getId());
                                userLikeListBean.setUsername(UserManager.getInstance().getUserEntity().getUsername());
                                mDataList.get(position).getWorksUserLikeList().add(0, userLikeListBean);
                                // The count is raised locally rather than read back from the
                                // response. For example, 4 becomes 5 and the text reads
                                // "等5位小朋友喜欢".
                                data.setLikeCount(data.getLikeCount() + 1);
                                holder.setVisible(R.id.tv_students_count, true);
                                holder.setText(R.id.tv_students_count, "等" + data.getLikeCount() + "位小朋友喜欢");
                                // Other parts of the app subscribed to "sendsuccess" receive the
                                // changed record.
                                RxBus.getDefault().post("sendsuccess", mDataList.get(position));
                            } else {
                                data.like = "0";
                                imageView.setImageResource(R.mipmap.unzan);
                                if (mDataList.get(position).getWorksUserLikeList() != null && !mDataList.get(position).getWorksUserLikeList().isEmpty()) {
                                    // Removes the first entry whose bearUserId equals the current
                                    // user's id. The break stops after that single removal.
                                    for (int i = 0; i < mDataList.get(position).worksUserLikeList.size(); i++) {
                                        String userLike = mDataList.get(position).getWorksUserLikeList().get(i).getBearUserId();
                                        if (UserManager.getInstance().getUserEntity().getId().equals(userLike)) {
                                            mDataList.get(position).worksUserLikeList.remove(i);
                                            break;
                                        }
                                    }
                                }
                                // The count never goes below zero. A count of 1 becomes 0 and
                                // hides the text, and a count of 0 stays at 0.
                                if (data.getLikeCount() != 0) {
                                    data.setLikeCount(data.getLikeCount() - 1);
                                }
                                if (data.getLikeCount() == 0) {
                                    holder.setVisible(R.id.tv_students_count, false);
                                } else {
                                    holder.setVisible(R.id.tv_students_count, true);
                                    holder.setText(R.id.tv_students_count, "等" + data.getLikeCount() + "位小朋友喜欢");
                                }

                                RxBus.getDefault().post("sendsuccess", mDataList.get(position));
                            }
                        }
                        // Redrawing every row rebinds this row from the changed record, so the
                        // badge, avatars and icon all follow the new state.
                        notifyDataSetChanged();
                        if (listener != null) {
                            LoggerUtil.e("listener>>>>>>>>>>>>>>>");
                            // The listener receives the record and true when it is now liked.
                            // After a cancel, like is "0", so this passes false.
                            listener.onItemClick(mDataList.get(position), data.like.equals("1"));
                        }
                    }
                });
    }

    /**
     * Player handed in by the constructor and shared by all rows. The isPlaying check in convert
     * therefore sees a clip started from any row.
     */
    private MediaPlayerManager mPlayerManager;
    /**
     * Holds the most recent like entry created in IZan. It is replaced on each successful like.
     */
    private ContentBean.WorksUserLikeListBean userLikeListBean;
    /**
     * Backing list that convert reads by position. IZan edits its records and addData appends to
     * it.
     */
    public List<ContentBean> mDataList;

    /**
     * Scales to mItemImageWidth while keeping the aspect ratio, then makes the frame 24 dp taller
     * than the image. For example, 1692 x 1269 against a width of 846 gives a scale of 2 and an
     * image height of 634.
     */
    private void resizeHeight(ViewHolder holder, int width, int height) {

        //按比例缩放图片

        float scale = width * 1.0f / mItemImageWidth;

        ImageView imageView = holder.getView(R.id.image);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.height = (int) (height / scale);
        params.width = mItemImageWidth;
        imageView.setLayoutParams(params);

        RelativeLayout rlPhotoFrame = holder.getView(R.id.iv_photo_frame);
        RelativeLayout.LayoutParams rlPhotoFrameLayoutParams = (RelativeLayout.LayoutParams) rlPhotoFrame.getLayoutParams();
        rlPhotoFrameLayoutParams.height = params.height + SystemUtil.dp2px(mContext, 12 * 2);
        rlPhotoFrameLayoutParams.width = mItemFrameWidth;
        rlPhotoFrame.setLayoutParams(rlPhotoFrameLayoutParams);
    }

    //设置新图片尺寸
    private void resizeHeight2(ViewHolder holder, int width, int height) {

        //按比例缩放图片
        float scale = width * 1.0f / mItemWidth;

        ImageView imageView = holder.getView(R.id.iv_works_new);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.height = (int) (height / scale) - 2;
        params.width = mItemWidth;
        imageView.setLayoutParams(params);
    }

    /**
     * Appends new items and notifies only the added range. With 10 rows present and 5 added, this
     * calls notifyItemRangeInserted(10, 5). A null list is replaced by a new empty one first.
     */
    public void addData(ArrayList<ContentBean> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    private ItemOnClickInterface listener;

    /**
     * Holds at most one listener; each call replaces the previous one.
     */
    public void setItemOnClickInterface(ItemOnClickInterface clickInterface) {
        listener = clickInterface;
    }

    /**
     * Called after each successful like or cancel response, with the record and whether it is now
     * liked.
     */
    public interface ItemOnClickInterface {
        void onItemClick(ContentBean cb, boolean click);
    }
}
