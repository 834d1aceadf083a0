/*
 * Binds a list of works into cards and handles each card's like button. onBindViewHolder reads the
 * bean at a position, loads its picture through bindPicture and resize, fills the author line,
 * draws the like state with bindZan, and then wires two tap handlers. The like tap goes through
 * IZan. IZan allows one network request per bean at a time, changes the bean's like fields only
 * when the request succeeds, redraws the card if it still shows that bean, and notifies RxBus and
 * the like listener. The list is shared with the caller; setData, addData and removeBean change it
 * and tell RecyclerView which rows changed.
 */
package com.drabero.works.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseApp;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.UIUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.R;
import com.drabero.works.bean.WorkWallCommentBean;
import com.drabero.works.bean.WorksBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Two-column grid of work cards (WorksBean.ContentBean): the framed or boxed picture, the author and
 * a like button. A tap on a card reports it to both listeners; a tap on the heart likes or unlikes
 * the work through the network, updates the bean in place and posts it as "sendsuccess".
 */
public class WorksListAdapter extends RecyclerView.Adapter<WorksListAdapter.ViewHolder> {

    /**
     * Read by position in every bind and tap. A null list counts as empty in getItemCount, and
     * addData replaces it with a new list.
     */
    public List<WorksBean.ContentBean> mDataList;
    private final Context mContext;
    private final int mItemWidth;
    private final int mItemFrameWidth;
    private final int mItemImageWidth;
    private ItemOnClickInterface itemOnClickInterface;
    private ItemOnClickLike mClickLike;
    /**
     * Holds the beans whose like request is still running, compared by identity. IZan ignores a
     * tap on a bean that is already in here, and both request callbacks remove it again.
     */
    private final Set<WorksBean.ContentBean> mZanPending = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Keeps the given list itself, so the caller's later changes to it show here.
     */
    public WorksListAdapter(Context context, List<WorksBean.ContentBean> list) {
        mContext = context;
        mDataList = list;
        // Half the screen after a 15dp gutter; the frame and the picture are each 24dp narrower.
        mItemWidth = (UIUtils.getScreenWidth(context) - SystemUtil.dp2px(context, 15)) / 2;
        // Example, assuming dp2px(15) is 45 and dp2px(24) is 72 on a screen 1080 pixels wide: the
        // card is (1080 - 45) / 2 = 517 after integer division, the frame is 517 - 72 = 445 and
        // the picture is 445 - 72 = 373.
        mItemFrameWidth = mItemWidth - SystemUtil.dp2px(context, 24);
        mItemImageWidth = mItemFrameWidth - SystemUtil.dp2px(context, 24);
    }

    /**
     * Views of one card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_enter_detail;
        public RelativeLayout rl_works_img;
        public RelativeLayout iv_photo_frame;
        public ImageView iv_works_img;
        public ImageView iv_front_taskimgebox;
        public ImageView iv_error;
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_age_location;
        public LinearLayout ll_zan_wrap;
        public ImageView iv_zan;
        public TextView tv_zan;
        /**
         * The Glide target of the picture load this holder last started. It is kept so bindPicture
         * can cancel that load before the holder shows another bean.
         */
        public CustomTarget<Drawable> pictureTarget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_enter_detail = itemView.findViewById(R.id.rl_enter_detail);
            rl_works_img = itemView.findViewById(R.id.rl_works_img);
            iv_photo_frame = itemView.findViewById(R.id.iv_photo_frame);
            iv_works_img = itemView.findViewById(R.id.iv_works_img);
            iv_front_taskimgebox = itemView.findViewById(R.id.iv_front_taskimgebox);
            iv_error = itemView.findViewById(R.id.iv_error);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_age_location = itemView.findViewById(R.id.tv_age_location);
            ll_zan_wrap = itemView.findViewById(R.id.ll_zan_wrap);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            tv_zan = itemView.findViewById(R.id.tv_zan);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wk_item_works_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorksBean.ContentBean data = mDataList.get(position);
        // A null entry skips binding entirely, so the views and listeners from the holder's
        // previous bind stay as they were.
        if (data == null) {
            return;
        }
        bindPicture(holder, data);

        // The placeholder and the error drawable are the same icon, so a missing or failing head
        // address still shows the default avatar.
        Glide.with(mContext).load(data.getHead())
                .placeholder(R.mipmap.public_user_icon_bg)
                .error(R.mipmap.public_user_icon_bg)
                .circleCrop()
                .into(holder.iv_avatar);
        holder.tv_name.setText(data.getUsername());
        holder.tv_age_location.setText(ageAndPlace(data));
        bindZan(holder, data);

        holder.rl_enter_detail.setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from the bind, because addData
            // and removeBean can shift cards after binding. NO_POSITION means the holder is no
            // longer tied to a row.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (itemOnClickInterface != null) {
                itemOnClickInterface.onItemClick(v, pos);
            }
            if (mClickLike != null) {
                mClickLike.onClickLike(mDataList.get(pos));
            }
        });
        holder.ll_zan_wrap.setOnClickListener(v -> {
            // A user who is not logged in is sent to the login route, and no request is made.
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            // data is the bean captured at this bind. Each bind sets a new listener, so a recycled
            // holder never likes the bean it showed before.
            IZan(data, holder);
        });
    }

    private void bindPicture(ViewHolder holder, WorksBean.ContentBean data) {
        // Cancelling the old target first stops a load started for the holder's previous bean from
        // finishing in this card.
        if (holder.pictureTarget != null) {
            Glide.with(mContext).clear(holder.pictureTarget);
            holder.pictureTarget = null;
        }
        // Reset on every bind, because a recycled holder may still show the error image from an
        // earlier failed load.
        holder.iv_error.setVisibility(View.GONE);
        // A non-empty framed image is used before the plain one. Only when both are empty does the
        // card show iv_error alone.
        boolean box = !TextUtils.isEmpty(data.getTaskImageBox());
        String url = box ? data.getTaskImageBox() : data.getTaskImage();
        if (TextUtils.isEmpty(url)) {
            holder.iv_front_taskimgebox.setVisibility(View.GONE);
            holder.rl_works_img.setVisibility(View.GONE);
            holder.iv_error.setVisibility(View.VISIBLE);
            return;
        }
        // Exactly one of the two picture containers is visible: the framed image view, or the
        // plain picture inside its frame.
        holder.iv_front_taskimgebox.setVisibility(box ? View.VISIBLE : View.GONE);
        holder.rl_works_img.setVisibility(box ? View.GONE : View.VISIBLE);
        ImageView target = box ? holder.iv_front_taskimgebox : holder.iv_works_img;
        // Sizes sent by the server set the view sizes before the download starts. Both strings
        // must parse as decimal integers, or Integer.parseInt throws.
        boolean hasSize = !TextUtils.isEmpty(data.getTaskImageWidth()) && !TextUtils.isEmpty(data.getTaskImageHeight());
        if (hasSize) {
            resize(holder, box, Integer.parseInt(data.getTaskImageWidth()), Integer.parseInt(data.getTaskImageHeight()));
        }
        // A small copy is enough for a grid card.
        String small = (url.contains("?") ? url.split("\\?")[0] : url) + "?x-oss-process=image/resize,w_400/quality,q_50";
        // The address keeps only the part before the first '?', so 'a.jpg?v=2' loads as 'a.jpg'
        // plus the resize and quality query. into returns the target, which is stored here for the
        // next bind.
        holder.pictureTarget = Glide.with(mContext).load(small)
                .placeholder(R.mipmap.public_works_small_bg)
                .error(R.mipmap.public_works_small_bg)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Without sizes from the server, the card is sized from the downloaded
                        // drawable. resize skips values of 0 or less, such as the -1 that a
                        // drawable without an intrinsic size reports.
                        if (!hasSize) {
                            resize(holder, box, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                        target.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        target.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        (box ? holder.iv_front_taskimgebox : holder.rl_works_img).setVisibility(View.GONE);
                        holder.iv_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Glide calls this when the load is cleared, for example from bindPicture.
                        // The view drops the drawable so it no longer holds a resource Glide may
                        // reuse.
                        target.setImageDrawable(placeholder);
                    }
                });
    }

    /**
     * A boxed picture spans the card; a plain one spans the inner width inside a frame 24dp taller.
     */
    private void resize(ViewHolder holder, boolean box, int width, int height) {
        // A width of 0 would make the scale infinite, and the cast would turn the height into
        // Integer.MAX_VALUE.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (box) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_front_taskimgebox.getLayoutParams();
            lp.width = mItemWidth;
            // Example: a card width of 517 and a 1000×1500 picture give 1500 × 0.517 = 775.5,
            // which the cast cuts to 775.
            lp.height = (int) (height * (mItemWidth / (float) width));
            holder.iv_front_taskimgebox.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_works_img.getLayoutParams();
            lp.width = mItemImageWidth;
            // With an inner width of 373 and the same 1000×1500 picture, the height is 559. The
            // frame is then 445 wide and 559 plus 24dp tall.
            lp.height = (int) (height * (mItemImageWidth / (float) width));
            holder.iv_works_img.setLayoutParams(lp);
            RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) holder.iv_photo_frame.getLayoutParams();
            frame.width = mItemFrameWidth;
            frame.height = lp.height + SystemUtil.dp2px(mContext, 24);
            holder.iv_photo_frame.setLayoutParams(frame);
        }
    }

    /** "6岁 · 浙江杭州": the age up to "岁", then the place when there is one. */
    private static String ageAndPlace(WorksBean.ContentBean data) {
        // The city is added only after a province; a city without a province gives no place.
        String place = TextUtils.isEmpty(data.getProvince()) ? ""
                : data.getProvince() + (TextUtils.isEmpty(data.getCity()) ? "" : data.getCity());
        String age = data.getAge();
        if (TextUtils.isEmpty(age)) {
            return place;
        }
        // Keeps everything up to and including the first 岁, so '8岁5个月' becomes '8岁'. Without 岁,
        // indexOf returns -1, the cut is empty, and only the place is returned, with no separator.
        age = age.substring(0, age.indexOf("岁") + 1);
        // The separator appears only when both parts are non-empty: age '8岁' with no province
        // gives just '8岁'.
        return age + (TextUtils.isEmpty(age) || TextUtils.isEmpty(place) ? "" : " · ") + place;
    }

    private void bindZan(ViewHolder holder, WorksBean.ContentBean data) {
        // Any like value other than "1", null included, draws the empty heart.
        holder.iv_zan.setImageResource("1".equals(data.getLike()) ? R.mipmap.zaned : R.mipmap.unzan);
        int count = data.getLikeCount();
        // A count of 0 or less shows nothing, and anything above 99 shows '99+': 42 shows '42',
        // and 150 shows '99+'.
        holder.tv_zan.setText(count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Likes the work when its like flag is "0", else takes the like back. The bean changes only on
     * success.
     */
    private void IZan(WorksBean.ContentBean data, ViewHolder holder) {
        // Set.add returns false when the bean is already waiting on a request, so repeated taps
        // during a request are dropped.
        if (!mZanPending.add(data)) {
            return;
        }
        // Decided from the flag before the request is sent. A null or unknown like value counts as
        // not liked, so it sends a like.
        boolean liking = !"1".equals(data.getLike());
        String path = liking ? "ts/v1/teaching/student/like/task" : "ts/v1/teaching/student/like/task/cancel";
        Map<String, Object> params = new HashMap<>();
        // IZan is called only after the login check in onBindViewHolder, which is where
        // getUserEntity gets its current user.
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        params.put("taskId", data.getId());
        RxNet.getInstance().post(path, params, WorkWallCommentBean.class, new DefaultCallBack<WorkWallCommentBean>() {
            @Override
            public void success(WorkWallCommentBean bean) {
                // Removed first, so the bean can be tapped again whatever happens below.
                mZanPending.remove(data);
                String myId = UserManager.getInstance().getUserEntity().getId();
                // A bean may arrive without a like list, so one is created before it is changed.
                if (data.worksUserLikeList == null) {
                    data.worksUserLikeList = new ArrayList<>();
                }
                if (liking) {
                    data.like = "1";
                    data.likeCount = data.likeCount + 1;
                    // The current user's entry goes to the front of the like list. Its worksId
                    // stays null.
                    WorksBean.ContentBean.WorksUserLikeListBean me = new WorksBean.ContentBean.WorksUserLikeListBean();
                    me.setHead(UserManager.getInstance().getUserHeadIcon());
                    me.setBearUserId(myId);
                    me.setUsername(UserManager.getInstance().getUserEntity().getUsername());
                    data.worksUserLikeList.add(0, me);
                } else {
                    data.like = "0";
                    // Floored at 0, so a count that is already 0 stays 0.
                    data.likeCount = Math.max(0, data.likeCount - 1);
                    // Only the first entry with the current user's id is removed. If that id is
                    // null, nothing is removed.
                    for (int i = 0; i < data.worksUserLikeList.size(); i++) {
                        if (myId != null && myId.equals(data.worksUserLikeList.get(i).getBearUserId())) {
                            data.worksUserLikeList.remove(i);
                            break;
                        }
                    }
                }
                // The holder may have been recycled for another bean while the request ran. It is
                // redrawn only when its row still holds this exact object; otherwise the changed
                // bean is drawn at its next bind.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mDataList.get(pos) == data) {
                    bindZan(holder, data);
                }
                // The changed bean is posted on RxBus under "sendsuccess" after the card is
                // redrawn, and then the like listener gets the new state.
                RxBus.getDefault().post("sendsuccess", data);
                if (mClickLike != null) {
                    mClickLike.onClickZan(data, liking);
                }
            }

            @Override
            public void failed(String code, String message) {
                // The bean is left unchanged; only the pending mark is cleared and a toast is
                // shown.
                mZanPending.remove(data);
                MyToast.getInstance().showShortToast(mContext, "操作失败，请稍后重试");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which setData allows, shows no cards.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Keeps the given list itself and redraws every card.
     */
    public void setData(List<WorksBean.ContentBean> list) {
        // null is accepted and leaves no cards; a later addData then starts a new list.
        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null adds nothing.
     */
    public void addData(List<WorksBean.ContentBean> list) {
        // Items are appended to the list the adapter holds, which may be the caller's own list.
        // Example: with 20 cards and a page of 10, rows 20 to 29 are announced as inserted.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Removes the first card holding this bean.
     */
    public void removeBean(WorksBean.ContentBean bean) {
        if (mDataList == null) {
            return;
        }
        // indexOf uses equals, which ContentBean does not override, so only the same object
        // matches.
        int index = mDataList.indexOf(bean);
        if (index >= 0) {
            mDataList.remove(index);
            notifyItemRemoved(index);
            // Rebinds every card after the removed one. Example: with 5 cards and index 1 removed,
            // rows 1 to 3 of the 4 that remain are redrawn.
            notifyItemRangeChanged(index, mDataList.size() - index);
        }
    }

    /**
     * Passing null removes the listener, and card taps then skip it.
     */
    public void setItemOnClickInterface(ItemOnClickInterface onClickInterface) {
        this.itemOnClickInterface = onClickInterface;
    }

    /**
     * Passing null removes the listener; both card taps and finished likes then skip it.
     */
    public void setItemOnClickLike(ItemOnClickLike clickLike) {
        this.mClickLike = clickLike;
    }

    /**
     * A tap on a card, with its position in mDataList.
     */
    public interface ItemOnClickInterface {
        /**
         * position comes from getAdapterPosition at the moment of the tap.
         */
        void onItemClick(View view, int position);
    }

    /**
     * A tap on a card, and a finished like change (isLike is the new state).
     */
    public interface ItemOnClickLike {
        void onClickLike(WorksBean.ContentBean bean);

        /**
         * Called only after a like request succeeds and the bean has been changed. isLike is true
         * for a like and false for an unlike.
         */
        void onClickZan(WorksBean.ContentBean bean, boolean isLike);
    }
}
