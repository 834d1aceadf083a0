/*
 * Shows a list of works as two-column cards in a RecyclerView and handles like and unlike taps on
 * them. For each card, onBindViewHolder loads the picture, author avatar, age and location line,
 * and like count. It uses a boxed picture if there is one and a plain picture otherwise, sizing
 * the view from stored dimensions or, when those are missing, from the loaded drawable's own size.
 * A like tap from a logged-out user opens the login screen and records the card, position and work
 * id so that confirmZan can send the like later; a logged-in tap calls IZan directly. IZan ignores
 * repeat taps while a request is in flight, updates the item's like state and count on success,
 * posts the shared RxBuxIzanBean on the RxBus and redraws the whole list.
 */
package com.drabero.works.worksTwo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.errohandler.Log;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseApp;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.UIUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.R;
import com.drabero.works.utils.AddressUtil;
import com.drabero.works.worksTwo.bean.IzanBean;
import com.drabero.works.worksTwo.bean.WorksListTabBean;
import com.drabero.works.worksTwo.bean.worksdetails.RxBuxIzanBean;
import com.drabero.works.worksTwo.bean.worksdetails.UbdateIzanBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorksListAdapter extends RecyclerView.Adapter<WorksListAdapter.ViewHolder> {
    public Context mContext;
    private int mItemWidth;
    private int mItemFrameWidth;
    private int mItemImageWidth;
    private boolean TEST = false;
    private String mworksid;
    private String worksid;
    /**
     * One instance is reused for every "updataizan" event; its work id, like flag and count are
     * overwritten on each use, so a subscriber sees whatever the last write left.
     */
    private final RxBuxIzanBean rxBuxIzanBean;
    private final UbdateIzanBean ubdateIzanBean;
    /**
     * Re-read from the "WORKSLISTID" key on every bind while logged in, and sent by a logged-in
     * like tap as the liking user id; it keeps its previous value, possibly null, when the user is
     * logged out.
     */
    private String mUserId;

    /**
     * These fields record a like tap made while logged out; confirmZan reads them after login.
     */
    private ViewHolder mLastHolder;
    private int mLastPosition;
    private boolean mNeedCheckZan;
    private String id_2;
    /**
     * Holds the items that have a like request in flight. It is keyed by identity, so items that
     * are equal by value still count separately. Both success and failure remove the item, so the
     * next tap can go through.
     */
    private final Set<WorksListTabBean.ContentBean> mZanPending = Collections.newSetFromMap(new IdentityHashMap<>());


    public WorksListAdapter(Context context,String mworksId) {
        mContext = context;
        mworksid = mworksId;
        ubdateIzanBean = new UbdateIzanBean();

        rxBuxIzanBean = new RxBuxIzanBean(3);
        // Card width is half the screen after 15dp is taken off; the frame is 24dp narrower and
        // the image a further 24dp narrower. For example, on a 1080px screen where 15dp is 45px
        // and 24dp is 72px: (1080-45)/2 = 517, frame 445, image 373.
        mItemWidth = (UIUtils.getScreenWidth(context) - SystemUtil.dp2px(context,15))/2;
        mItemFrameWidth = mItemWidth - SystemUtil.dp2px(context,24);
        mItemImageWidth = mItemFrameWidth - SystemUtil.dp2px(context,24);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_works_img,iv_avatar,iv_zan,iv_photo_frame,iv_front_taskimgebox,iv_error;
        public TextView tv_name,tv_age_location,tv_zan;
        public LinearLayout ll_zan_wrap;
        public RelativeLayout rl_enter_detail,rl_works_img;

        public View view;
        /**
         * The custom Glide target used when the picture size must come from the loaded drawable;
         * it is kept here so the next bind can cancel it.
         */
        public SimpleTarget<Drawable> imageTarget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_works_img = itemView.findViewById(R.id.iv_works_img);
            this.iv_avatar = itemView.findViewById(R.id.iv_avatar);
            this.iv_zan = itemView.findViewById(R.id.iv_zan);
            this.iv_photo_frame = itemView.findViewById(R.id.iv_photo_frame);
            this.iv_front_taskimgebox = itemView.findViewById(R.id.iv_front_taskimgebox);
            this.iv_error = itemView.findViewById(R.id.iv_error);
            this.ll_zan_wrap = itemView.findViewById(R.id.ll_zan_wrap);
            this.rl_enter_detail = itemView.findViewById(R.id.rl_enter_detail);
            this.rl_works_img = itemView.findViewById(R.id.rl_works_img);

            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_age_location = itemView.findViewById(R.id.tv_age_location);
            this.tv_zan = itemView.findViewById(R.id.tv_zan);

            this.view = itemView;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is null here, so the item root's XML layout parameters are not resolved
        // against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_works_listtwo, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (UserManager.getInstance().isLogin()){
            mUserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        }
        // A null item returns early and leaves the holder showing whatever it was last bound with.
        final WorksListTabBean.ContentBean data = mDataList.get(position);
        if (data == null){
            return;
        }
        // A rebound card first drops the picture requests of the work it showed before.
        Glide.with(mContext).clear(holder.iv_front_taskimgebox);
        Glide.with(mContext).clear(holder.iv_works_img);
        // The custom target is not attached to either ImageView, so clearing the views does not
        // cancel it. It is cleared on its own, and both images are emptied so a late drawable from
        // the old work cannot appear.
        if (holder.imageTarget != null) {
            Glide.with(mContext).clear(holder.imageTarget);
            holder.imageTarget = null;
            holder.iv_front_taskimgebox.setImageDrawable(null);
            holder.iv_works_img.setImageDrawable(null);
        }

        // A boxed picture takes precedence over the plain picture; with neither, only the error
        // view is shown. getWorksEs() is dereferenced without a null check throughout.
        if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image_box())){
            holder.iv_front_taskimgebox.setVisibility(View.VISIBLE);
            holder.iv_error.setVisibility(View.GONE);
            holder.rl_works_img.setVisibility(View.GONE);
            String imageUrl = "";
            // Any existing query is dropped and the fixed processing query is appended, so
            // "a.jpg?v=2" and "a.jpg" both become "a.jpg" plus the same suffix.
            if (data.getWorksEs().getWorks_image_box().contains("?")) {
                imageUrl = data.getWorksEs().getWorks_image_box().split("\\?")[0] + "?x-oss-process=image/resize," + "w_400" + "/quality,q_50";
            } else {
                imageUrl = data.getWorksEs().getWorks_image_box() + "?x-oss-process=image/resize," + "w_400" + "/quality,q_50";
            }
            // When both stored dimensions are present, the view is sized before the load starts.
            // Both strings must be integer text, because Integer.parseInt throws otherwise.
            if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image_box_height()) &&
            !TextUtils.isEmpty(data.getWorksEs().getWorks_image_box_width())){
                resizeHeight2(holder, Integer.parseInt(data.getWorksEs().getWorks_image_box_width()), Integer.parseInt(data.getWorksEs().getWorks_image_box_height()));
                // The image is center-cropped into the pre-sized view and then rounded with a dp_4
                // radius.
                Glide.with(mContext)
                        .load(imageUrl)
                        .placeholder(R.mipmap.public_works_small_bg)
                        .error(R.mipmap.public_works_small_bg)
                        .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.dp_4))))
                        .into(holder.iv_front_taskimgebox);

            }else {
                // Without stored dimensions, the size is only known once the drawable arrives, so
                // the load goes into a target that resizes the view first and then sets the image.
                holder.imageTarget = Glide.with(mContext)
                        .load(imageUrl)
                        .placeholder(R.mipmap.public_works_small_bg)
                        .error(R.mipmap.public_works_small_bg)
                        .transform(new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.dp_4)))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                resizeHeight2(holder, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                holder.iv_front_taskimgebox.setImageDrawable(resource);

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the boxed view is hidden and the error view takes its
                                // place.
                                holder.iv_front_taskimgebox.setVisibility(View.GONE);
                                holder.iv_error.setVisibility(View.VISIBLE);
                            }
                        });
            }

        }else {
            // The plain picture sits inside rl_works_img with a photo frame around it and is not
            // cropped or rounded.
            if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image())){
                holder.iv_front_taskimgebox.setVisibility(View.GONE);
                holder.iv_error.setVisibility(View.GONE);
                holder.rl_works_img.setVisibility(View.VISIBLE);
                String imageUrl = "";
                if (data.getWorksEs().getWorks_image().contains("?")) {
                    imageUrl = data.getWorksEs().getWorks_image().split("\\?")[0] + "?x-oss-process=image/resize," + "w_400" + "/quality,q_50";
                } else {
                    imageUrl = data.getWorksEs().getWorks_image() + "?x-oss-process=image/resize," + "w_400" + "/quality,q_50";
                }
                if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image_height()) &&
                        !(TextUtils.isEmpty(data.getWorksEs().getWorks_image_width()))){
                    resizeHeight(holder, Integer.parseInt(data.getWorksEs().getWorks_image_width()), Integer.parseInt(data.getWorksEs().getWorks_image_height()));

                    Glide.with(mContext)
                            .load(imageUrl)
                            .placeholder(R.mipmap.public_works_small_bg)
                            .error(R.mipmap.public_works_small_bg)
                            .into(holder.iv_works_img);
                }else {
                    // Same deferred sizing as the boxed case, but it uses resizeHeight, which also
                    // sizes the frame. On failure the whole rl_works_img container is hidden.
                    holder.imageTarget = Glide.with(mContext)
                            .load(imageUrl)
                            .placeholder(R.mipmap.public_works_small_bg)
                            .error(R.mipmap.public_works_small_bg)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    resizeHeight(holder, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    holder.iv_works_img.setImageDrawable(resource);

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    holder.rl_works_img.setVisibility(View.GONE);
                                    holder.iv_error.setVisibility(View.VISIBLE);
                                }
                            });
                }
            } else {
                // With neither picture, only the error view remains visible.
                holder.iv_front_taskimgebox.setVisibility(View.GONE);
                holder.rl_works_img.setVisibility(View.GONE);
                holder.iv_error.setVisibility(View.VISIBLE);
            }
        }

        final WorksListTabBean.ContentBean.ZpUserBean zpUser = data.getZpUser();
        if (zpUser != null && !TextUtils.isEmpty(zpUser.getHead())){
            Glide.with(mContext)
                    .load(zpUser.getHead())
                    .circleCrop()
                    .placeholder(R.mipmap.public_user_icon_bg)
                    .error(R.mipmap.public_user_icon_bg)
                    .into(holder.iv_avatar);
        } else {
            // The previous request is cleared first so that a late avatar from the card's former
            // item cannot replace the placeholder.
            Glide.with(mContext).clear(holder.iv_avatar);
            holder.iv_avatar.setImageResource(R.mipmap.public_user_icon_bg);
        }

        if (zpUser != null && !TextUtils.isEmpty(zpUser.getUsername())){
            holder.tv_name.setText(zpUser.getUsername());
        } else {
            holder.tv_name.setText("");
        }

        final int works_age = data.getWorksEs().getWorks_age();
        final String province = data.getWorksEs().getProvince();
        final String city = data.getWorksEs().getCity();
        // AddressUtil builds the displayed text from the work's age, province and city.
        holder.tv_age_location.setText(AddressUtil.getAddress(works_age, province, city))
        ;
        // The count text comes from checkZan, so 0 shows nothing and 150 shows "99+".
        holder.tv_zan.setText(checkZan(data.getWorksEs().getLike_count()));

        //数据点赞是否
        if (data.isLike()){
            holder.iv_zan.setImageResource(R.mipmap.zaned);
        }else {
            holder.iv_zan.setImageResource(R.mipmap.unzan);
        }

        // data and position are the values captured at bind time. The id and ctime sent to the
        // item listener are read from mDataList by that position when the tap happens. A card tap
        // also reports the item through onClickLike.
        holder.rl_enter_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnClickInterface != null){
                    itemOnClickInterface.onItemClick(view,position,mDataList.get(position).getWorksEs().getId(),mDataList.get(position).getWorksEs().getCtime());
                }
                if (mClickLike != null){
                    mClickLike.onClickLike(data);
                }

            }
        });

        holder.ll_zan_wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While logged out, the tap opens the login screen and saves this holder, position
                // and work id. No request is sent until confirmZan runs after login.
                if (!UserManager.getInstance().isLogin()){
                    ARouter.getInstance().
                            build("/main/LoginActivity").navigation(BaseApp.getApplication());
                    mLastHolder = holder;
                    mLastPosition = position;
                    mNeedCheckZan = true;
                    id_2 = data.getWorksEs().getId();
                    rxBuxIzanBean.setWorksid(id_2);
                    TEST = true;
                    return;
                }
                // A logged-in tap sends an empty from value and the user id read during bind.
                IZan(data,holder.iv_zan,holder.tv_zan,mLastPosition,"",mUserId);
            }
        });
    }

    /**
     * Chooses the like or cancel endpoint from the work's current isLike. A second tap on the same
     * work before the response arrives is ignored.
     */
    public void IZan(final  WorksListTabBean.ContentBean data, final ImageView ivZan, final TextView tvZan, final int position,String from,String likeUserId) {
        // add returns false when the item already has a request in flight, so the second tap is
        // dropped.
        if (!mZanPending.add(data)) {
            return;
        }
        String url = "https://api.works-app.example/api/works/s/v1/works/likeWork";
        if (data.isLike()){
            url = "https://api.works-app.example/api/works/s/v1/works/likeCancleWork";
        }

        // The request body carries the work id, its owner, the liking user id given by the caller,
        // the current user's avatar and two fixed type values.
        Map<String,Object> map = new HashMap<>();
        map.put("worksId",data.getWorksEs().getId());
        map.put("worksUserId",data.getWorksEs().getUser_id());
        map.put("worksLikeUserId",likeUserId);
        map.put("fromType","BEAR");
        map.put("userType","APP_USER");
        map.put("head", UserManager.getInstance().getUserHeadIcon());



        // The pending mark is removed at the start of both callbacks, before any other handling.
        RxNet.getInstance().post(url, map, IzanBean.class, new DefaultCallBack<IzanBean>() {
            @Override
            public void success(IzanBean bean) {
                mZanPending.remove(data);
                if (bean != null){
                    // Status "ACTIVE" means the work is now liked, and anything else means not
                    // liked. The local count moves by one in the matching direction; for example,
                    // 99 becomes 100 and is then shown as "99+".
                    boolean equals = bean.getStatus().equals("ACTIVE");
                    rxBuxIzanBean.setIslike(equals);
                    WorksListTabBean.ContentBean.ZpWorksLikesBean zpWorksLikesBean = new WorksListTabBean.ContentBean.ZpWorksLikesBean();
                    if (equals){
                        data.setLike(equals);
                        MyToast.getInstance().showShortToast(mContext, "点赞成功");
                        data.getWorksEs().setLike_count(data.getWorksEs().getLike_count() + 1);

                        rxBuxIzanBean.setLikecont(data.getWorksEs().getLike_count());
                    }else {
                        data.setLike(equals);
                        MyToast.getInstance().showShortToast(mContext, "取消点赞成功");
                        data.getWorksEs().setLike_count(data.getWorksEs().getLike_count() - 1);

                        rxBuxIzanBean.setLikecont(data.getWorksEs().getLike_count());
                    }

                    // The listener gets the item together with its new like state.
                    if (mClickLike != null){
                        mClickLike.onClickZan(data,data.isLike());
                    }
                }

                // The work id is set and the event is posted even when bean is null; in that case
                // the event carries the like flag and count left by the previous response.
                worksid = data.getWorksEs().getId();
                rxBuxIzanBean.setWorksid(worksid);

                RxBus.getDefault().post("updataizan",rxBuxIzanBean);
                Log.i("xxxxx","data="+data.isLike());
                Log.i("xxxxx","data.getWorksEs().getLike_count() ="+data.getWorksEs().getLike_count() );
                // The whole list is redrawn, so onBindViewHolder shows the new icon and count; the
                // ivZan and tvZan arguments are not touched directly.
                notifyDataSetChanged();
            }

            @Override
            public void failed(String code, String message) {
                // On failure the item's like state and count stay as they were, and the server
                // message is shown.
                mZanPending.remove(data);
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Meant to run after login. It sends the deferred like only if a logged-out tap was recorded
     * and its position is still inside the list. It sends the item now at that position, with id_2
     * as the from value and the given user id. It then clears the flag, so a second call does
     * nothing.
     */
    public void confirmZan(String userId) {
        if (mNeedCheckZan && UserManager.getInstance().isLogin() && mDataList != null && mDataList.size() > mLastPosition && mLastHolder != null) {
            IZan(mDataList.get(mLastPosition),mLastHolder.iv_zan,mLastHolder.tv_zan,0,id_2,userId);

            mNeedCheckZan = false;
        }
    }

    /**
     * Removes by the bean's equals and redraws the whole list.
     */
    public void removeBean(WorksListTabBean.ContentBean contentBean) {
        mDataList.remove(contentBean);
        notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list itself, so later addData and removeBean calls change that same list.
     */
    public void setData(List<WorksListTabBean.ContentBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * New items go at the end, and only the inserted range is announced; for example, 20 existing
     * items plus 10 new ones notify the range starting at 20 with count 10.
     */
    public void addData(List<WorksListTabBean.ContentBean> list) {
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }



    public List<WorksListTabBean.ContentBean> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private ItemOnClickInterface itemOnClickInterface;

    private ItemOnClickLike mClickLike;


    /**
     * Called on a card tap with the work's id and ctime.
     */
    public interface ItemOnClickInterface {
        void onItemClick(View v, int position, String works_id,String ctime);
    }

    /**
     * onClickLike fires on a card tap; onClickZan fires only after a successful like or unlike
     * response.
     */
    public interface ItemOnClickLike{
        void onClickLike(WorksListTabBean.ContentBean contentBean);
        void onClickZan(WorksListTabBean.ContentBean contentBean,boolean state);
    }

    public void setItemOnClickLike(ItemOnClickLike mClickLike){
        this.mClickLike = mClickLike;
    }

    public void setItemOnClickInterface(ItemOnClickInterface onClickInterface) {
        this.itemOnClickInterface = onClickInterface;
    }


    public List<WorksListTabBean.ContentBean> mDataList;

    /**
     * Zero or negative counts show nothing, 1 to 99 show the number, and anything above 99 shows
     * "99+".
     */
    private String checkZan(int zan) {
        if (zan <= 0) {
            return "";
        } else if (zan > 99) {
            return "99+";
        } else {
            return String.valueOf(zan);
        }
    }

    /**
     * Scales the plain picture to the image column width, keeping its aspect ratio, and makes the
     * frame 24dp taller than the image. For example, a 746x1000 picture with an image width of 373
     * gives a ratio of 2.0, an image height of 500 and a frame height of 500 plus 72px.
     */
    private void resizeHeight(ViewHolder holder, int width, int height) {
        // Scale the image height to fit the column width.
        float ratio = width * 1.0F / mItemImageWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_works_img.getLayoutParams();
        layoutParams.height = (int) (height / ratio);
        layoutParams.width = mItemImageWidth;
        holder.iv_works_img.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) holder.iv_photo_frame.getLayoutParams();
        frameLayoutParams.height = layoutParams.height + SystemUtil.dp2px(mContext, 24);
        frameLayoutParams.width = mItemFrameWidth;
        holder.iv_photo_frame.setLayoutParams(frameLayoutParams);
    }

    /**
     * Scales the boxed picture to the full card width, 2px shorter than the exact ratio. For
     * example, a 1034x1034 picture with a card width of 517 gives a ratio of 2.0 and a height of
     * 515.
     */
    private void resizeHeight2(ViewHolder holder, int width, int height) {
        // Scale the image height to fit the column width.
        float ratio = width * 1.0F / mItemWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_front_taskimgebox.getLayoutParams();
        layoutParams.height = (int) (height / ratio)-2;
        layoutParams.width = mItemWidth;
        holder.iv_front_taskimgebox.setLayoutParams(layoutParams);
    }


}
