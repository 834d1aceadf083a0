/*
 * Shows the two rows of the bear-coin page, each holding a nested list: recommended tasks, and
 * prizes that can be bought with coins. Each ShopTypeBean goes to RecommendTaskDelegate when
 * isRecommendTask is set, or to ConvertPrizeDelegate when isConvertPrize is set. The task row
 * keeps its state in this adapter's fields: the expanded flag, the full task list, the two-item
 * slice and the nested UserTaskAdapter. The show-more click calls showArrowAnimator, which
 * switches the nested adapter between those lists. Binding the task row therefore has to happen
 * before that click can work, because binding is what fills taskListAll and mTaskdapter.
 */
package com.drabero.main.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.baserecycleview.adapter.MultiItemTypeAdapter;
import com.drabero.baserecycleview.base.ItemViewDelegate;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.baserecycleview.divider.RecycleViewDivider;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.commonlib.expandlayout.Utils;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.main.R;
import com.drabero.main.model.bean.ShopTypeBean;
import com.drabero.main.model.bean.UserTaskListBean;
import com.drabero.main.ui.shop.activity.TaskCenterActivity;
import com.drabero.main.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;

import java.util.List;

/**
 * 获取小熊币
 */
public class GetBearCoinMainAdapter extends MultiItemTypeAdapter<ShopTypeBean> {

    /**
     * Whether the task list is expanded. convert reads it so that rebinding the row keeps the
     * current state, and only showArrowAnimator flips it.
     */
    private boolean isOpen;
    /**
     * taskListAll is the userTaskList of the task bean bound most recently. taskListDefault is a
     * view over its first two entries.
     */
    private List<UserTaskListBean> taskListAll, taskListDefault;
    /**
     * Rebuilt on every bind of the task row, so showArrowAnimator feeds whichever nested adapter
     * was created last.
     */
    private UserTaskAdapter mTaskdapter;

    public GetBearCoinMainAdapter(Context context, List<ShopTypeBean> dataList) {
        super(context, dataList);
        addItemViewDelegate(new RecommendTaskDelegate());
        addItemViewDelegate(new ConvertPrizeDelegate());
    }

    //推荐任务
    private class RecommendTaskDelegate implements ItemViewDelegate<ShopTypeBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.main_item_shop_title_recycle;
        }

        @Override
        public boolean isForViewType(ShopTypeBean item, int position) {
            // The delegate is chosen by this flag alone; position plays no part.
            return item.isRecommendTask;
        }

        @Override
        public void convert(ViewHolder holder, ShopTypeBean bean, int position) {
            RecyclerView rvTask = holder.getView(R.id.rv_content);
            ImageView ivShowImage = holder.getView(R.id.iv_arrow);
            TextView tvShowAllTask = holder.getView(R.id.tv_show_alltask);
            holder.setText(R.id.tv_shop_title, "推荐任务");
            holder.setText(R.id.tv_shop_rectask, "做任务赚小熊币");
            holder.setVisible(R.id.ll_show_more, true);
            holder.setVisible(R.id.tv_shop_rectask, true);
            holder.setVisible(R.id.view_empty, false);
            //推荐任务更多
            mTaskdapter = new UserTaskAdapter(mContext, R.layout.main_item_shop_rectask, R.layout.main_item_task_view);
            rvTask.setLayoutManager(new LinearLayoutManager(mContext));
            int dividerHeight = SystemUtil.dp2px(mContext, 0.25f);
            // A recycled row keeps its decorations, so adding one on every bind would stack
            // dividers; the count check adds it only once.
            if (rvTask.getItemDecorationCount() == 0) {
                rvTask.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, dividerHeight, ContextCompat.getColor(mContext, R.color.color_e6e6e6)));
            }
            taskListAll = bean.userTaskList;
            // Show-more appears only when some tasks would be hidden: two tasks hide it, three
            // show it.
            holder.setVisible(R.id.ll_show_more, taskListAll.size() > 2);
            // Shows every task when the list is expanded or when there are at most two tasks to
            // show.
            if (isOpen || taskListAll.size() <= 2) {
                mTaskdapter.setNewData(taskListAll);
            } else {
                // subList is a view backed by taskListAll, e.g. five tasks gives entries 0 and 1;
                // showArrowAnimator takes the same two entries when collapsing.
                taskListDefault = taskListAll.subList(0, 2);
                mTaskdapter.setNewData(taskListDefault);
            }
            rvTask.setAdapter(mTaskdapter);

            holder.setOnClickListener(R.id.tv_shop_rectask, v -> {
                SensorsDataEvent.taskCenterPage();
                // Logged-in users go to the task center; everyone else is sent to login. The
                // analytics event fires either way.
                if (UserManager.getInstance().isLogin()) {
                    mContext.startActivity(new Intent(mContext, TaskCenterActivity.class));
                } else {
                    RouterUtil.skipLoginActivity(mContext);
                }
            });
            // The arrow and label views from this bind are passed along, so the toggle animates
            // the row that was tapped.
            holder.setOnClickListener(R.id.ll_show_more, v -> showArrowAnimator(ivShowImage, tvShowAllTask));
        }
    }

    //兑换奖品
    private class ConvertPrizeDelegate implements ItemViewDelegate<ShopTypeBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.main_item_shop_title_recycle;
        }

        @Override
        public boolean isForViewType(ShopTypeBean item, int position) {
            return item.isConvertPrize;
        }

        @Override
        public void convert(ViewHolder holder, ShopTypeBean bean, int position) {
            RecyclerView recyclerView = holder.getView(R.id.rv_content);
            holder.setText(R.id.tv_shop_title, "兑换奖品");
            holder.setText(R.id.tv_shop_rectask, "去商城");
            // The prize row hides show-more and shows view_empty, the opposite of the task row.
            holder.setVisible(R.id.ll_show_more, false);
            holder.setVisible(R.id.tv_shop_rectask, true);
            holder.setVisible(R.id.view_empty, true);
            // A new ShopAdapter is built on each bind and filled from this bean's productList.
            ShopAdapter mAdapter = new ShopAdapter(mContext, R.layout.main_item_shop_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter.addDataAll(bean.productList);
            recyclerView.setAdapter(mAdapter);
            holder.setOnClickListener(R.id.tv_shop_rectask, v -> {
                SensorsDataEvent.bearMallPage();
                // The mall page is opened through Router as a web URL.
                Router.getInstance().handleWebUrl(mContext, "https://www.mall.example/shop/");
            });
        }
    }

    /**
     * 设置箭头动画
     */
    private void showArrowAnimator(ImageView arrow, TextView tvShowAllTask) {
        // Collapsing rotates the arrow from 180 back to 0 degrees, sets the label to show_all_task
        // and shows only the first two tasks again. Expanding does the reverse, with hide_all_task
        // and the full list.
        if (isOpen) {
            isOpen = false;
            Utils.createRotateAnimator(arrow, 180f, 0f).start();
            tvShowAllTask.setText(mContext.getString(R.string.show_all_task));
            if (mTaskdapter != null) {
                taskListDefault = taskListAll.subList(0, 2);
                mTaskdapter.setNewData(taskListDefault);
            }
        } else {
            isOpen = true;
            Utils.createRotateAnimator(arrow, 0f, 180f).start();
            tvShowAllTask.setText(mContext.getString(R.string.hide_all_task));
            mTaskdapter.setNewData(taskListAll);
        }
    }
}
