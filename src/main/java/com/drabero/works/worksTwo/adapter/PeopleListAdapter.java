/*
 * Binds each works entry of a list to a row. Each row picks between a boxed image and an older
 * image, sized from the entry's stored dimensions, and shows the creation date, like count and up
 * to three liker avatars, with taps wired for opening the entry, liking it and playing a voice
 * description. Teacher voice comments go into a nested CommentsAdapter per row, kept in a map
 * keyed by row position so later playback calls can refresh that row's clips. One shared
 * MediaPlayerManager plays one clip at a time, and fields hold the last tapped row, clip index,
 * duration and comment type for pause, completion and analytics. Liking posts to a like or cancel
 * endpoint, updates the entry in place, refreshes the row and broadcasts the new state over RxBus.
 */
package com.drabero.works.worksTwo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.DateUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.UIUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.R;
import com.drabero.works.utils.LikeUtil;
import com.drabero.works.widget.SDAvatarListLayout;
import com.drabero.works.widget.SDCircleImageView;
import com.drabero.works.worksTwo.activity.MyHomePageActivityTwo;
import com.drabero.works.worksTwo.bean.IzanBean;
import com.drabero.works.worksTwo.bean.TeacherCommentBean;
import com.drabero.works.worksTwo.bean.WorksCommentsBean;
import com.drabero.works.worksTwo.bean.WorksListTabBean;
import com.drabero.works.worksTwo.bean.worksdetails.RxBuxIzanBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleListAdapter extends CommonAdapter<WorksListTabBean.ContentBean> {
    /**
     * One player shared by every row, so starting a clip replaces whatever was playing; its
     * completion listener is attached once, in the constructor.
     */
    private MediaPlayerManager mPlayerManager;

    private OnItemClick mlistener;
    /**
     * Overwritten by every row that binds a teacher comment, so the playback code reads adapters
     * from map rather than from this field.
     */
    private CommentsAdapter mAdapter;
    /**
     * Nested comment adapters keyed by outer row position; a row's entry is replaced each time
     * that row binds again, and entries are never removed.
     */
    private Map<Integer, CommentsAdapter> map = new HashMap<>();
    /**
     * Row whose voice description was tapped last, -1 until the first tap; teacher-comment
     * playback uses it to reset that row's icon.
     */
    private int mIdeaPos = -1;
    /**
     * Clip last passed to onTeacherCommentPlay; completion and setCommentStop clear its play flag
     * and refresh it at mCommentPos in the adapter for mLastClickPosition.
     */
    private TeacherCommentBean mCommentBean;
    private int mCommentPos;
    /**
     * Duration of the current clip, parsed from the bean's seconds string; sensorsDataEvent sends
     * nothing while it is 0 or less.
     */
    private int mTotalSecond;
    /**
     * Type of the tapped comment; 0 maps to one classify label in sensorsDataEvent and any other
     * value to the other.
     */
    private double mType;
    private String mWorksName;
    /**
     * A single bean reused for every like broadcast, overwritten on each successful request, so
     * subscribers receive the same instance each time.
     */
    private final RxBuxIzanBean rxBuxIzanBean = new RxBuxIzanBean(4);
    /**
     * Read once from the MMKV key "WORKSLISTID" and sent as the liking user's id.
     */
    private String mUserId;
    private int mItemImageWidth, mItemFrameWidth;
    private int mItemWidth;
    /**
     * Outer row and inner clip index of the previous teacher-comment tap; both are written at the
     * end of onTeacherCommentPlay, so its branches compare the new tap with the one before.
     */
    private int mLastClickPosition;
    private int mLastClickPos;

    public PeopleListAdapter(Context context, int layoutId) {
        super(context, layoutId);

        mUserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        // Each width is derived from the one before it: item = screen minus 30dp, frame = item
        // minus 24dp, image = frame minus 24dp. For example, with a 1080 px screen and a dp2px
        // factor of 3: 1080 - 90 = 990, 990 - 72 = 918, 918 - 72 = 846.
        mItemWidth = UIUtils.getScreenWidth(context) - SystemUtil.dp2px(context, 30);
        mItemFrameWidth = (mItemWidth - SystemUtil.dp2px(context, 24));
        mItemImageWidth = mItemFrameWidth - SystemUtil.dp2px(context, 24);
        mPlayerManager = new MediaPlayerManager();
        // Must run after the player is created, since initListener registers on mPlayerManager.
        initListener();
    }

    @Override
    protected void convert(ViewHolder holder, WorksListTabBean.ContentBean item, int position) {
        // A null entry leaves the recycled row with whatever it showed before.
        if (item == null) {
            return;
        }
        // A non-empty box image selects the newer layout: the older container is hidden and the
        // new view is sized to the item width before the load.
        if (!TextUtils.isEmpty(item.getWorksEs().getWorks_image_box())) {
            holder.setVisible(R.id.rl_works_old, false);
            holder.setVisible(R.id.iv_works_new, true);
            String works_image_width = item.getWorksEs().getWorks_image_box_width();
            String works_image_height = item.getWorksEs().getWorks_image_box_height();
            // Sizing is skipped when either dimension string is empty; both are parsed with
            // Integer.parseInt, so they must hold plain integers.
            if (!TextUtils.isEmpty(works_image_width) && !TextUtils.isEmpty(works_image_height)) {
                resizeHeight2(holder, Integer.parseInt(works_image_width), Integer.parseInt(works_image_height));
            }
            Glide.with(mContext).load(item.getWorksEs().getWorks_image_box())
                    .placeholder(R.drawable.public_icon_default_color).centerCrop()
                    .into((ImageView) holder.getView(R.id.iv_works_new));

        } else {
            holder.setVisible(R.id.rl_works_old, true);
            holder.setVisible(R.id.iv_works_new, false);

            String works_image_width = item.getWorksEs().getWorks_image_width();
            String works_image_height = item.getWorksEs().getWorks_image_height();

            if (!TextUtils.isEmpty(works_image_width) && !TextUtils.isEmpty(works_image_height)) {
                // The request size keeps the source aspect ratio at screen width. For example, an
                // 800x600 source on a 1080 px screen gives 1080 * (600 / 800) = 810.
                int mImageParamsWidth = Dimensions.getScreenWidth(mContext);
                int mImageParamsHeight = (int) (mImageParamsWidth * (Integer.parseInt(works_image_height) * 1F / Integer.parseInt(works_image_width)));
                Glide.with(mContext).load(item.getWorksEs().getWorks_image()).override(mImageParamsWidth, mImageParamsHeight)
                        .placeholder(R.drawable.public_icon_default_color).into((ImageView) holder.getView(R.id.image));
            } else {
                // Without dimensions the view is cleared instead of loaded, so a recycled row does
                // not keep another entry's picture.
                Glide.with(mContext).clear((ImageView) holder.getView(R.id.image));
            }
        }

        Date date = new Date();
        // ctime is parsed as a long in epoch milliseconds and formatted as year/month/day.
        date.setTime(Long.parseLong(item.getWorksEs().getCtime()));
        String dateText = DateUtil.getFormatDateTime(date, "yyyy/MM/dd");
        holder.setText(R.id.tvAcceptTime, dateText);

        int like_count = item.getWorksEs().getLike_count();
        // Counts up to 99 show as the number and 100 or more as "99+"; zero or below hides both
        // count labels.
        if (like_count > 0) {
            holder.setVisible(R.id.tv_students_count, true);
            holder.setText(R.id.tv_students_count, String.format("等%d位小朋友喜欢", like_count));
            holder.setVisible(R.id.tv_like_count, true);
            holder.setText(R.id.tv_like_count, like_count <= 99 ? String.valueOf(like_count) : "99+");
        } else {
            holder.setVisible(R.id.tv_students_count, false);
            holder.setVisible(R.id.tv_like_count, false);
        }
        holder.setImageResource(R.id.iv_like, item.isLike() ? R.mipmap.zaned : R.mipmap.unzan);
        //作品item点击
        holder.itemView.setOnClickListener(v -> {
            if (mlistener != null) {
                mlistener.onItemClick(item);
            }
        });

        // Hidden first so that a recycled row shows avatars only when setHeaderView finds likers
        // for this entry.
        holder.setVisible(R.id.like_avatar_layout, false);
        if (item.getZpWorksLikes() != null) {
            setHeaderView(holder, item);
        }
        //点赞
        holder.setOnClickListener(R.id.iv_like, v -> {
            // Guests are routed to the login screen and no like request is sent.
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(mContext);
            } else {
                IZan(item, position, holder);
            }
        });

        if (!TextUtils.isEmpty(item.getWorksEs().getWorks_sound_desc_url())) {
            holder.setVisible(R.id.ll_linian, true);
            // isIdeaPlay selects the animated GIF; otherwise any running GIF load is cleared
            // before the static icon is set.
            if (item.isIdeaPlay()) {
                Glide.with(mContext).asGif().load(R.mipmap.works_linian).into((ImageView) holder.getView(R.id.works_linian));
            } else {
                Glide.with(mContext).clear((ImageView) holder.getView(R.id.works_linian));
                holder.setImageResource(R.id.works_linian, R.mipmap.works_linian);
            }
            holder.setOnClickListener(R.id.ll_linian, v -> {
                if (mlistener != null) {
                    // Only the position is recorded here; playing the description is left to the
                    // listener. onTeacherCommentPlay later uses mIdeaPos to reset this row's icon.
                    mIdeaPos = position;
                    mlistener.onIdeaPlay(item, position);
                }
            });
        } else {
            holder.setVisible(R.id.ll_linian, false);
        }

        // The block starts hidden and shows only for a TEACHER comment with voice content. Each
        // matching comment rebuilds the nested list, so with several, the last one's adapter is
        // the one left on screen and in the map.
        if (item.getWorksComments() != null && item.getWorksComments().size() > 0) {
            holder.setVisible(R.id.ll_comments, false);
            for (int i = 0; i < item.getWorksComments().size(); i++) {
                WorksCommentsBean commentsBean = item.getWorksComments().get(i);
                String worksVideoContent = commentsBean.getWorksVideoContent();

                if ("TEACHER".equals(commentsBean.getWorksCommentUserType()) && !TextUtils.isEmpty(worksVideoContent)) {
                    holder.setVisible(R.id.ll_comments, true);
                    holder.setText(R.id.tv_teacher, TextUtils.isEmpty(commentsBean.getUsername()) ? "文文老师" : commentsBean.getUsername());

                    RecyclerView recyclerView = holder.getView(R.id.recycle_view);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setHasFixedSize(true);

                    // A fresh nested adapter on every bind, so clip play flags from an earlier
                    // bind of this row are not carried over.
                    mAdapter = new CommentsAdapter(mContext, R.layout.works_item_teacher);
                    recyclerView.setAdapter(mAdapter);
                    map.put(position, mAdapter);

                    String soundCommentSecond = commentsBean.getSoundCommentSecond();
                    List<TeacherCommentBean> newDatas = new ArrayList<>();
                    // Voice URLs and seconds are paired by index when both hold commas. For
                    // example, "a,b" with "12,30" gives two clips of 12 and 30 seconds; otherwise
                    // each whole string becomes a single clip.
                    if (worksVideoContent.contains(",") && soundCommentSecond.contains(",")) {
                        String[] urls = worksVideoContent.split(",");
                        String[] seconds = soundCommentSecond.split(",");

                        for (int j = 0; j < urls.length; j++) {
                            TeacherCommentBean commentBean = new TeacherCommentBean(urls[j], seconds[j]);
                            newDatas.add(commentBean);
                        }
                    } else {
                        TeacherCommentBean commentBean = new TeacherCommentBean(worksVideoContent, soundCommentSecond);
                        newDatas.add(commentBean);
                    }
                    mAdapter.setNewData(newDatas);
                    // The comment's type and the work name are captured here for analytics before
                    // playback starts.
                    mAdapter.setOnItemClick((v, commentBean, pos) -> {
                        mType = commentsBean.getType();
                        mWorksName = item.getWorksEs().getWorks_name();
                        onTeacherCommentPlay(v, holder, commentBean, pos, position);
                    });
                }
            }
        } else {
            holder.setVisible(R.id.ll_comments, false);
        }
    }

    /**
     * Pauses only when a clip is playing and one has been tapped. It clears that clip's flag,
     * refreshes it through the last row's adapter, and reports the position divided by 1000 with
     * one decimal, so 12345 gives "12.3".
     */
    public void setCommentStop() {
        if (mPlayerManager != null && mPlayerManager.isPlaying() && mCommentBean != null) {
            mPlayerManager.pause();
            mCommentBean.setPlay(false);
            map.get(mLastClickPosition).notifyItemChanged(mCommentPos, "e");
            float tempTime = mPlayerManager.getCurrentPosition() * 1F / 1000;
            sensorsDataEvent(String.format("%.1f", tempTime));
        }
    }

    /**
     * Handles a tap on clip pos in row position. The context must be a MyHomePageActivityTwo,
     * because it is cast to call setIdeaPlay.
     */
    @SingleClick(500)
    private void onTeacherCommentPlay(View v, ViewHolder holder, TeacherCommentBean commentBean, int pos, int position) {
        mCommentBean = commentBean;
        mCommentPos = pos;
        mTotalSecond = Integer.valueOf(commentBean.getSecond());

        ((MyHomePageActivityTwo) mContext).setIdeaPlay();
        // Resets the voice-description icon: a different row is refreshed with a payload, while
        // the same row has its static image set directly on the holder.
        if (mIdeaPos >= 0 && mIdeaPos != position) {
            notifyItemChanged(mIdeaPos, "e");
        } else if (mIdeaPos == position) {
            holder.setImageResource(R.id.works_linian, R.mipmap.works_linian);
        }

        // When the player is idle, the tapped clip starts. When it is playing, the player pauses
        // and the elapsed time is reported; tapping the same clip again leaves it stopped, and any
        // other clip starts while the previous clip's flag is cleared. Example: tap row 2 clip 0
        // and it plays; tap it again and it stops; tap clip 1 while clip 0 plays and clip 1 plays
        // while clip 0 is reset.
        if (!mPlayerManager.isPlaying()) {
            CommentsAdapter commentsAdapter = map.get(position);
            mPlayerManager.play(mContext, commentBean.getContent());
            commentBean.setPlay(true);
            commentsAdapter.notifyItemChanged(pos, "e");
        } else {
            mPlayerManager.pause();
            float tempTime = mPlayerManager.getCurrentPosition() * 1F / 1000;
            sensorsDataEvent(String.format("%.1f", tempTime));
            CommentsAdapter commentsAdapter = map.get(position);

            if (mLastClickPosition == position) {
                if (mLastClickPos != pos) {
                    mPlayerManager.play(mContext, commentBean.getContent());
                    commentBean.setPlay(true);
                    updateLastCommentItem();
                } else {
                    commentBean.setPlay(false);
                }
            } else {
                mPlayerManager.play(mContext, commentBean.getContent());
                commentBean.setPlay(true);
                updateLastCommentItem();
            }
            commentsAdapter.notifyItemChanged(pos, "e");
        }
        // Saved after both branches so that the next call, and updateLastCommentItem, refer to
        // this tap.
        mLastClickPos = pos;
        mLastClickPosition = position;
    }

    /**
     * Must run before mLastClickPos and mLastClickPosition are overwritten. The index is checked
     * against the list size, so a nested list that was rebuilt shorter is skipped.
     */
    private void updateLastCommentItem() {
        CommentsAdapter commentsAdapter = map.get(mLastClickPosition);
        List<TeacherCommentBean> datas = commentsAdapter.getDatas();
        if (datas != null && datas.size() > mLastClickPos) {
            TeacherCommentBean bean = datas.get(mLastClickPos);
            bean.setPlay(false);
            commentsAdapter.notifyItemChanged(mLastClickPos, "e");
        }
    }

    private void initListener() {
        mPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayCompleted() {
                // On completion the last tapped clip is cleared through its row's adapter, and its
                // full duration is reported as the play time.
                if (mCommentBean != null) {
                    // The full duration is sent as a whole-number string, unlike a pause, which
                    // reports one decimal.
                    if (map.get(mLastClickPosition) != null) {
                        mCommentBean.setPlay(false);
                        map.get(mLastClickPosition).notifyItemChanged(mCommentPos, "e");
                        sensorsDataEvent(String.valueOf(mTotalSecond));
                    }
                }
            }

            @Override
            public void onPlayError() {

            }
        });
    }

    /**
     * Nothing in the adapter calls this, so its owner must call it when the list is done with.
     */
    public void mediaRelease() {
        if (mPlayerManager != null) {
            mPlayerManager.release();
        }
    }

    private void sensorsDataEvent(String currentTime) {
        // Reports nothing once mTotalSecond is 0 or less, for example when the seconds string
        // parsed to 0.
        if (mPlayerManager != null && mTotalSecond > 0) {
            String classify = mType == 0 ? "人工点评" : "智能点评";
            SensorsDataEvent.addPlayTaskComment(classify, mWorksName, mTotalSecond, currentTime, "我的-作品列表");
        }
    }

    /**
     * Shows at most three liker avatars, filling view slots from index 2 downward: the first liker
     * goes to slot 2, the second to slot 1 and the third to slot 0. The layout's list must
     * therefore hold at least three views. Because IZan inserts a new liker at index 0, the user's
     * own avatar lands in slot 2 after liking.
     */
    private void setHeaderView(ViewHolder holder, WorksListTabBean.ContentBean bean) {
        List<WorksListTabBean.ContentBean.ZpWorksLikesBean> zpWorksLikes = bean.getZpWorksLikes();
        if (zpWorksLikes != null && zpWorksLikes.size() > 0) {
            holder.setVisible(R.id.like_avatar_layout, true);
            SDAvatarListLayout avatarListLayout = holder.getView(R.id.like_avatar_layout);
            avatarListLayout.setAvatarListListener(list -> {
                int foreachCount = zpWorksLikes.size() > 3 ? 3 : zpWorksLikes.size();
                for (int i = 0; i < zpWorksLikes.subList(0, foreachCount).size(); i++) {
                    List<SDCircleImageView> mViews = list;

                    mViews.get(2 - i).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(zpWorksLikes.get(i).getHead())
                            .placeholder(R.mipmap.public_user_icon_bg)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mViews.get(2 - i));
                }
            });
        } else {
            holder.setVisible(R.id.like_avatar_layout, false);
        }
    }

    //点赞作品
    private void IZan(WorksListTabBean.ContentBean bean, int pos, ViewHolder holder) {
        String url;
        // The endpoint follows the current local state: an entry already liked sends a cancel, and
        // any other entry sends a like.
        if (bean.isLike()) {
            url = "https://service.example/api/works/s/v1/works/likeCancleWork";
        } else {
            url = "https://service.example/api/works/s/v1/works/likeWork";
        }
        // The body identifies the work, its owner and the liking user from mUserId, plus fixed
        // source and user-type tags.
        Map<String, Object> body = new HashMap<>();
        body.put("worksId", bean.getWorksEs().getId());
        body.put("worksUserId", bean.getWorksEs().getUser_id());
        body.put("worksLikeUserId", mUserId);
        body.put("fromType", "BEAR");
        body.put("userType", "APP_USER");
        RxNet.getInstance().post(url, body, IzanBean.class, new DefaultCallBack<IzanBean>() {
            @Override
            public void success(IzanBean izanBean) {
                if (izanBean != null) {
                    // The server's status decides the new state rather than the local toggle:
                    // "ACTIVE" means liked, and the entry is set to match.
                    boolean islike = izanBean.getStatus().equals("ACTIVE");//是喜欢还是取消喜欢
                    WorksListTabBean.ContentBean.ZpWorksLikesBean zpWorksLikesBean = new WorksListTabBean.ContentBean.ZpWorksLikesBean();
                    bean.setLike(islike);
                    if (islike) {
                        MyToast.getInstance().showShortToast(mContext, mContext.getString(R.string.works_like_success));
                        // On a like, the liker list is created if absent and the current user is
                        // prepended so they appear first; the count goes up by one.
                        if (bean.getZpWorksLikes() == null) {
                            bean.setZpWorksLikes(new ArrayList<>());
                        }
                        zpWorksLikesBean.setWorksLikeUserId(izanBean.getWorksLikeUserId());
                        zpWorksLikesBean.setHead(UserManager.getInstance().getUserHeadIcon());
                        zpWorksLikesBean.setUsername(UserManager.getInstance().getUserEntity().getUsername());
                        bean.getZpWorksLikes().add(0, zpWorksLikesBean);

                        bean.getWorksEs().setLike_count(bean.getWorksEs().getLike_count() + 1);
                        // 触发点赞动效
                        LikeUtil.giveLikeAnim(mContext, (ImageView) holder.getView(R.id.like_anim));

                    } else {
                        MyToast.getInstance().showShortToast(mContext, mContext.getString(R.string.works_cancel_like_success));
                        // On a cancel, the count goes down by one and the first liker whose id
                        // equals the id returned by the server is removed.
                        bean.getWorksEs().setLike_count(bean.getWorksEs().getLike_count() - 1);
                        if (bean.getZpWorksLikes() != null && bean.getZpWorksLikes().size() > 0) {
                            for (int i = 0; i < bean.getZpWorksLikes().size(); i++) {
                                if (bean.getZpWorksLikes().get(i).getWorksLikeUserId().equals(izanBean.getWorksLikeUserId())) {
                                    bean.getZpWorksLikes().remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    // The row is refreshed with a payload, then the listener and RxBus subscribers
                    // are told of the new state and count.
                    notifyItemChanged(pos, "e");
                    if (mlistener != null) {
                        mlistener.onLikeClick(bean, bean.isLike());

                    }
                    rxBuxIzanBean.setIslike(islike);
                    rxBuxIzanBean.setLikecont(bean.getWorksEs().getLike_count());
                    rxBuxIzanBean.setIzanBean(izanBean);
                    rxBuxIzanBean.setWorksid(bean.getWorksEs().getId());
                    //  通知点赞信息同步
                    RxBus.getDefault().post("izan_likesync", rxBuxIzanBean);
                }
            }

            @Override
            public void failed(String errno, String errmsg) {
                // Only the server's message is shown; the entry and row stay unchanged.
                Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fits the image to mItemImageWidth while keeping its aspect ratio, then makes the frame 24dp
     * taller at frame width. Example: 1200x900 with a width of 846 gives a factor of about 1.418
     * and a height of 634.
     */
    private void resizeHeight(ViewHolder holder, int width, int height) {
        float factor = width * 1f / mItemImageWidth;
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = (int) (height / factor);
        layoutParams.width = mItemImageWidth;
        imageView.setLayoutParams(layoutParams);

        RelativeLayout framelay = (RelativeLayout) holder.getView(R.id.iv_photo_frame);
        RelativeLayout.LayoutParams frameparams = (RelativeLayout.LayoutParams) framelay.getLayoutParams();
        frameparams.height = layoutParams.height + SystemUtil.dp2px(mContext, 24);
        frameparams.width = mItemFrameWidth;
        framelay.setLayoutParams(frameparams);
    }

    /**
     * Fits the boxed image to the item width, minus 2 px in height. Example: 1000x500 with a width
     * of 990 gives a factor of about 1.0101 and a height of 495 - 2 = 493.
     */
    private void resizeHeight2(ViewHolder holder, int width, int height) {
        float factor = width * 1f / mItemWidth;
        ImageView imageView = (ImageView) holder.getView(R.id.iv_works_new);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        leftParams.height = (int) (height / factor) - 2;
        leftParams.width = mItemWidth;
        imageView.setLayoutParams(leftParams);
    }

    /**
     * Only one listener is held; a later call replaces it, and null stops all callbacks because
     * every call site checks for null.
     */
    public void setOnItemClick(OnItemClick listener) {
        mlistener = listener;
    }

    /**
     * Row tap, successful like change (carrying the server's state) and voice-description tap; the
     * adapter does not play the description itself.
     */
    public interface OnItemClick {
        void onItemClick(WorksListTabBean.ContentBean bean);

        void onLikeClick(WorksListTabBean.ContentBean bean, boolean islike);

        void onIdeaPlay(WorksListTabBean.ContentBean bean, int position);
    }
}
