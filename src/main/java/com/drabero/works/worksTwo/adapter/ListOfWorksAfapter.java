/*
 * Feeds a RecyclerView of works: each row's ContentBean goes to ListOfWorkViewHolderTwo.bindData
 * together with widths worked out once from the screen width, and taps on a row are passed to an
 * ItemOnClickInterface. The same list that the adapter holds is also handed to the
 * RecyclerViewVisibilityCalculator, so setData and addData must update both before calling
 * notifyDataSetChanged. Liking needs a network connection, and sharing or following needs a
 * logged-in user; otherwise the login route opens instead.
 */
package com.drabero.works.worksTwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.baserecycleview.sliding.calculator.RecyclerViewVisibilityCalculator;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseApp;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.UIUtils;
import com.drabero.works.R;
import com.drabero.works.worksTwo.bean.WorksListBean;
import com.drabero.works.worksTwo.widget.ListOfWorksItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场列表
 */
public class ListOfWorksAfapter extends RecyclerView.Adapter<ListOfWorkViewHolderTwo> {
    public Context mContext;
    public List<ListOfWorksItem> mDataList;
    private MediaPlayerManager mPlayerManager;
    private ItemOnClickInterface itemOnClickInterface;
    /**
     * Holds only the most recently created holder, because each onCreateViewHolder call overwrites
     * it.
     */
    private ListOfWorkViewHolderTwo viewHolder;
    private RecyclerViewVisibilityCalculator mCalculator;
    private final int mItemWidth;
    private String myuserId;
    private int mItemFrameWidth;
    private int mItemImageWidth;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public ListOfWorksAfapter(MediaPlayerManager mPlayerManager, Context mContext, RecyclerViewVisibilityCalculator mCalculator, String myuserId) {

        this.mPlayerManager = mPlayerManager;
        this.mContext = mContext;
        this.mCalculator = mCalculator;
        //自己的id
        this.myuserId=myuserId;
        // Worked example: a 1080 px screen where dp2px(24) gives 72 px leads to a frame width of
        // 1008 px and an image width of 936 px.
        mItemWidth = UIUtils.getScreenWidth(mContext);
        //作品item 宽度 减去左右两边 margin
        mItemFrameWidth = mItemWidth - SystemUtil.dp2px(mContext, 24);
        //itemImage 宽度
        mItemImageWidth = mItemFrameWidth - SystemUtil.dp2px(mContext, 24);
    }


    @Override
    @NonNull
    public ListOfWorkViewHolderTwo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the layout params from the root of the XML
        // are not applied here.
        View view = LinearLayout.inflate(mContext, R.layout.works_listworks_itemtwo, null);
        viewHolder = new ListOfWorkViewHolderTwo(view);
        view.setTag(viewHolder);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ListOfWorkViewHolderTwo myViewHolder, int i) {

        // Reads the list as it is now, so mDataList must be set before any bind happens.
        WorksListBean.ContentBean contentBean = mDataList.get(i).getData();
        myViewHolder.bindData(contentBean, i, mItemFrameWidth, mItemImageWidth, mItemWidth, mPlayerManager, myuserId);

        //进入详情
        myViewHolder.rl_enter_detail.setOnClickListener(v -> {

                // Position i is captured at bind time. This listener and the avatar listener call
                // itemOnClickInterface without a null check, so setItemOnClickInterface must run
                // before the user taps.
                itemOnClickInterface.onItemClick(myViewHolder.comment, contentBean, i, contentBean.getWorksEs().getId(), contentBean.getWorksEs().getUser_id());

        });
        //进入学生或者老师的主页
        myViewHolder.stu_img.setOnClickListener(v -> {
            itemOnClickInterface.onClickIntenUserInfo(i, contentBean, contentBean.getWorksEs().getUser_id(), contentBean.getFollowStatus(), contentBean.getWorksEs().getId());
        });

        //点赞
        myViewHolder.iv_like.setOnClickListener(v -> {
            // Without a network connection the like is never forwarded, and a short failure toast
            // appears instead.
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                if (itemOnClickInterface != null) {
                    itemOnClickInterface.onIzan(i, contentBean, contentBean.isLike());
                }
            } else {
                MyToast.getInstance().showShortToast(mContext, "操作失败，请稍后重试");
            }
        });

        //分享
        myViewHolder.share.setOnClickListener(v -> {
                // A user who is not logged in is sent to the login route through the application
                // context, and the share callback is skipped.
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                }else if (itemOnClickInterface != null){
                    itemOnClickInterface.share(contentBean);
                }

        });
        //关注和取消关注
        myViewHolder.iv_status.setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(mContext);
            }else if (itemOnClickInterface != null) {
                // The current follow status is read from the bean at click time and passed on, so
                // the callback decides whether this is a follow or an unfollow.
                String statusfollow = contentBean.getFollowStatus();
                itemOnClickInterface.onAlltention(i, contentBean,statusfollow);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * Keeps the caller's list reference rather than a copy, and the calculator gets the same
     * reference.
     */
    public void setData(List<ListOfWorksItem> dataList) {
        mDataList = dataList;

        //告诉  RecyclerViewVisibilityCalculator 有了数据
        mCalculator.setRecyclerItems(mDataList);

        notifyDataSetChanged();
    }

    public  void addData(final List<ListOfWorksItem> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // New items are prepended at index 0, while the calculator receives only the new batch
        // through addRecyclerItems. A full refresh follows because every existing position shifts.
        mDataList.addAll(0, dataList);

        //告诉  RecyclerViewVisibilityCalculator 有了数据
        mCalculator.addRecyclerItems(dataList);


        notifyDataSetChanged();
    }


    /**
     * Callbacks get the position and bean captured at bind time, plus ids read from getWorksEs().
     */
    public interface ItemOnClickInterface {
        void onAlltention(int position, WorksListBean.ContentBean item, String statusfollow);

        void onClickIntenUserInfo(int position, WorksListBean.ContentBean item, String id, String followStatus, String worksId);

        void onItemClick(View view, WorksListBean.ContentBean item, int position, String id, String userId);

        void onIzan(int position, WorksListBean.ContentBean item, boolean isLike);

        void share(WorksListBean.ContentBean item);
    }


}
