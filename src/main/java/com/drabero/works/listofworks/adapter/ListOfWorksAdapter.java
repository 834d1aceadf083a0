/*
 * Shows a feed of works in a RecyclerView, binding each row from the ContentBean inside a
 * ListOfWorksItem. Most row clicks are passed to the ItemOnClickInterface the host installs, while
 * posting a comment and toggling a like are done here through RxNet POST calls. On success those
 * calls change the shared ContentBean in place (comment list, like flag, counts), refresh the row
 * or the whole list, and publish the updated bean on RxBus under "sendsuccess". Row widths are
 * worked out once from the screen width in the constructor. Only the share listener checks for a
 * missing callback; the other delegating listeners dereference it directly, so
 * setItemOnClickInterface must run before rows are tapped.
 */
package com.drabero.works.listofworks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.baserecycleview.sliding.calculator.RecyclerViewVisibilityCalculator;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseApp;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.UIUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.R;
import com.drabero.works.bean.CommentUserModelListBean;
import com.drabero.works.bean.WorkWallCommentBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.listofworks.bean.SendCommentBean;
import com.drabero.works.listofworks.scroll.ListOfWorksItem;
import com.drabero.works.widget.SendMsgDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class ListOfWorksAdapter extends RecyclerView.Adapter<ListOfWorkViewHolder> {

    /**
     * Public and replaceable through setData; a null list is treated as empty by getItemCount.
     */
    public List<ListOfWorksItem> mDataList;
    private ItemOnClickInterface itemOnClickInterface;
    private MediaPlayerManager mPlayerManager;

    /**
     * Frame width is the screen width minus 24dp, and image width is the frame width minus another
     * 24dp; on a 1080px screen where 24dp is 72px, that gives 1008px and 936px.
     */
    private int mItemFrameWidth;
    private int mItemImageWidth;
    private RecyclerViewVisibilityCalculator mCalculator;
    public Context mContext;
    private final int mItemWidth;
    /**
     * Scratch object rebuilt on each successful like; it is not read anywhere else in this class.
     */
    private WorksBean.ContentBean.WorksUserLikeListBean userLikeListBean;
    private ListOfWorkViewHolder viewHolder;

    public ListOfWorksAdapter(List<ListOfWorksItem> data, MediaPlayerManager playerManager,
                              Context context, RecyclerViewVisibilityCalculator calculator) {
        mPlayerManager = playerManager;
        mDataList = data;
        mContext = context;
        mItemWidth = UIUtils.getScreenWidth(context);
        mItemFrameWidth = mItemWidth - SystemUtil.dp2px(context, 24.0F);
        mItemImageWidth = mItemFrameWidth - SystemUtil.dp2px(context, 24.0F);
        mCalculator = calculator;
    }

    @Override
    public ListOfWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the adapter's own Context is used rather than the
        // RecyclerView's.
        View itemView = LinearLayout.inflate(mContext, R.layout.works_listworks_item, null);
        viewHolder = new ListOfWorkViewHolder(itemView);
        itemView.setTag(viewHolder);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ListOfWorkViewHolder holder, final int position) {
        // Listeners are set again on every bind, so each lambda captures the item and position of
        // the current bind instead of a recycled row's old ones.
        WorksBean.ContentBean data = mDataList.get(position).getData();
        holder.bindData(data, position, mItemFrameWidth, mItemImageWidth, mItemWidth, mPlayerManager);
        {
            holder.rl_enter_detail.setOnClickListener(view -> {
                itemOnClickInterface.onItemClick(holder.rl_enter_detail, data, position, "");
            });

            holder.stu_img.setOnClickListener(view -> {
                itemOnClickInterface.ontest(position, data);
            });

            holder.comment.setOnClickListener(view -> {
                itemOnClickInterface.onItemClick(holder.comment, data, position, "");
            });

            holder.comment_cont.setOnClickListener(view -> {
                itemOnClickInterface.onItemClick(holder.comment_cont, data, position, "");
            });

            holder.comment_item1.setOnClickListener(view -> {
                // When the likers list is non-empty, the first liker's worksId is passed only if
                // it is non-empty; a non-empty list whose first worksId is empty makes the tap do
                // nothing.
                if (data.getWorksUserLikeList() != null && data.getWorksUserLikeList().size() > 0) {
                    String worksId = data.getWorksUserLikeList().get(0).getWorksId();
                    if (!TextUtils.isEmpty(worksId)) {
                        itemOnClickInterface.onItemClick(holder.comment_item1, data, position, worksId);
                    }
                } else {
                    itemOnClickInterface.onItemClick(holder.comment_item1, data, position, "");
                }
            });


            holder.comment_item2.setOnClickListener(view -> {
                itemOnClickInterface.onItemClick(holder.comment_item2, data, position, "");
            });

            holder.send.setOnClickListener(view -> {
                // Logged-out users are sent to the login route, and no dialog is opened.
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation(mContext);
                    return;
                }
               SendMsgDialog fragment = SendMsgDialog.newFragment();
                // The dialog needs a FragmentManager, so with any other kind of Context the tap
                // does nothing.
                if (mContext instanceof AppCompatActivity){
                    fragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"sendMsgDialog");
                    fragment.setSendClickCallback(new SendMsgDialog.SendClickCallback() {
                        @Override
                        public void clickSend(String msg) {
                            // Posts as comment user type 1, with the work's id as taskId and the
                            // logged-in user's id and name.
                            postComment(data,1,position,UserManager.getInstance().getLoginBean().getUser().getUsername(),holder,data.id,UserManager.getInstance().getLoginBean().getUser().getId(),msg);
                        }
                    });
                }
            });

            holder.iv_like.setOnClickListener(view -> {
                // Network availability is checked before login state, so an offline, logged-out
                // user sees the failure toast instead of the login screen.
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    if (UserManager.getInstance().isLogin()) {
                        IZan(data, holder.iv_like, position, holder);
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                    }
                } else {
                    MyToast.getInstance().showShortToast(mContext, "操作失败，请稍后重试");
                }
            });

            // Sharing also requires login; unlike the other callbacks, this one is skipped if no
            // interface has been set.
            holder.share.setOnClickListener(view -> {
                if (UserManager.getInstance().isLogin()) {
                    if (itemOnClickInterface != null) {
                        itemOnClickInterface.share(data);
                    }
                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                }
            });
        }
    }

    /**
     * Sends the comment; on success it puts a local copy of the comment at the front of the item's
     * list and raises the count by one, so the row shows it without reloading.
     */
    final void postComment(WorksBean.ContentBean data,int worksCommentUserType,int position, String username, ListOfWorkViewHolder holder,String taskId ,String userId,String worksWordsContent) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("taskId",taskId);
        paramsMap.put("worksCommentUserType",worksCommentUserType);
        paramsMap.put("userId", userId);
        paramsMap.put("worksWordsContent", worksWordsContent);
        RxNet.getInstance().post("ts/v1/teaching/student/task/comment", paramsMap, SendCommentBean.class, new DefaultCallBack<SendCommentBean>() {
            @Override
            public void success(SendCommentBean bean) {
                CommentUserModelListBean u=new CommentUserModelListBean();
                u.setWorksWordsContent(worksWordsContent);
                u.setUsername(UserManager.getInstance().getLoginBean().getUser().getUsername());
                // The list may be null for a work with no comments yet, so it is created on first
                // use.
                if (data.commentUserModelList==null){
                    data.commentUserModelList = new ArrayList<>();
                }
                data.commentUserModelList.add(0,u);
                data.setCommentCount(data.getCommentCount() + 1);
                holder.comment_cont.setVisibility(View.VISIBLE);
                // With 4 comments before posting, the text becomes "共5条评论".
                holder.comment_cont.setText("共" + data.getCommentCount() + "条评论");
                // Rebinds every row, which also redraws any row showing this same bean.
                notifyDataSetChanged();
                MyToast.getInstance().showShortToast(mContext, "评论成功");
                RxBus.getDefault().post("sendsuccess", data);
            }

            @Override
            public void failed(String code, String message) {
                {
                    // The server's own message is shown, unlike the like request, which always
                    // shows a fixed text.
                    MyToast.getInstance().showShortToast(mContext, message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows when no list has been set.
        return mDataList == null ? 0 : mDataList.size();
    }


    public void setData(List<ListOfWorksItem> dataLists) {
        mDataList = dataLists;
        // Clears the calculator's state before the new list is shown, so positions tracked for the
        // old list are not carried over.
        mCalculator.clearAll();
        notifyDataSetChanged();

    }

    public List<ListOfWorksItem> getData() {
        return mDataList;
    }

    public interface ItemOnClickInterface {
        void onItemClick(View v, WorksBean.ContentBean data, int posititon, String worksId);

        void ontest(int v, WorksBean.ContentBean data);

        void share(WorksBean.ContentBean data);
    }

    public void setItemOnClickInterface(ItemOnClickInterface onClick) {
        itemOnClickInterface = onClick;
    }

    /**
     * True only when the holder is still at a valid position and that position holds this very
     * bean instance (reference comparison). For example, a holder recycled to show another work
     * returns false, so a late response must not draw into it.
     */
    private boolean isBoundTo(ListOfWorkViewHolder holder, WorksBean.ContentBean data) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && mDataList != null && pos < mDataList.size()
                && mDataList.get(pos).getData() == data;
    }

    //点赞和取消点赞
    public void IZan(WorksBean.ContentBean data, ImageView likeImage, int currentPosition, ListOfWorkViewHolder viewHolder) {
        // The like flag picks the endpoint: "0" likes the work, and any other value, including
        // null, cancels the like.
        String reqUrl = "0".equals(data.like) ? "ts/v1/teaching/student/like/task"
                : "ts/v1/teaching/student/like/task/cancel";

        Map<String, Object> map = new HashMap<>();
        // The student id comes from getUserEntity, while the head image added on success comes
        // from getLoginBean.
        map.put("studentId", UserManager.getInstance().getUserEntity().getId());
        map.put("taskId", data.id);

        RxNet.getInstance().post(reqUrl, map, WorkWallCommentBean.class, new DefaultCallBack<WorkWallCommentBean>() {


            @Override
            public void success(WorkWallCommentBean bean) {
                // A null body changes nothing and shows no message.
                if (bean != null) {
                    // Checked when the response arrives, because the row may have scrolled away
                    // and been reused since the tap.
                    boolean bound = isBoundTo(viewHolder, data);
                    if ("0".equals(data.like)) {
                        data.like = "1";
                        if (bound) {
                            likeImage.setImageResource(R.mipmap.zaned);

                            try {
                                // The animation plays once; if the GIF cannot be loaded, the
                                // exception is swallowed and only the static liked icon is set.
                                GifDrawable gif = new GifDrawable(mContext.getResources(), R.mipmap.test);
                                viewHolder.like.setImageDrawable(gif);
                                gif.start();  //播放 gif
                                gif.setLoopCount(1);
                            } catch (IOException e) {
                            }
                        }
                        userLikeListBean = new WorksBean.ContentBean.WorksUserLikeListBean();
                        if (data.worksUserLikeList == null) {
                            data.worksUserLikeList = new ArrayList<>();
                        }
                        userLikeListBean.setHead(UserManager.getInstance().getLoginBean().getUser().getHead());
                        userLikeListBean.setBearUserId(UserManager.getInstance().getUserEntity().getId());
                        userLikeListBean.setUsername(UserManager.getInstance().getUserEntity().getUsername());
                        // The current user is added at the front of the likers list, matching the
                        // newest-first order used for comments.
                        data.getWorksUserLikeList().add(0, userLikeListBean);
                        data.setLikeCount(data.getLikeCount() + 1);
                        if (bound) {
                            viewHolder.likes_stu_tv.setVisibility(View.VISIBLE);
                            viewHolder.likes_stu_tv.setText("等" + data.getLikeCount() + "位小朋友喜欢");
                        }
                        RxBus.getDefault().post("sendsuccess", data);
                    } else {
                        data.like = "0";
                        if (bound) {
                            likeImage.setImageResource(R.mipmap.unzan);
                        }
                        if (data.getWorksUserLikeList() != null && !data.getWorksUserLikeList().isEmpty()) {
                            // Removes only the first entry whose id matches the current user, then
                            // stops.
                            for (int i = 0; i < data.worksUserLikeList.size(); i++) {
                                String likeUserId = data.getWorksUserLikeList().get(i).getBearUserId();
                                if (UserManager.getInstance().getUserEntity().getId().equals(likeUserId)) {
                                    data.worksUserLikeList.remove(i);
                                    break;
                                }
                            }
                        }

                        // Keeps the count from going below zero when it is already 0.
                        if (data.getLikeCount() != 0) {
                            data.setLikeCount(data.getLikeCount() - 1);
                        }

                        // A count of 0 hides the text; otherwise, for example going from 3 to 2
                        // likes, it shows "等2位小朋友喜欢".
                        if (bound && data.getLikeCount() == 0) {
                            viewHolder.likes_stu_tv.setVisibility(View.GONE);
                        } else if (bound) {
                            viewHolder.likes_stu_tv.setVisibility(View.VISIBLE);
                            viewHolder.likes_stu_tv.setText("等" + data.getLikeCount() + "位小朋友喜欢");
                        }
                        RxBus.getDefault().post("sendsuccess", data);
                    }
                    // If the tapped row no longer shows this bean, a full rebind lets whichever
                    // row now shows it pick up the new state.
                    if (!bound) {
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failed(String code, String message) {
                // Shows the same fixed text whatever code or message the server returns.
                MyToast.getInstance().showShortToast(mContext, "操作失败，请稍后重试");
            }
        });
    }
}
