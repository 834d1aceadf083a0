/*
 * Binds the entries of a personal-center menu. Each row shows a name, a label with spaces removed,
 * an icon (a default settings icon when there is no picture URL), a divider and a red dot. A tap
 * is routed in a fixed order. A name containing the settings text opens the settings screen and
 * stops there. Otherwise the trigger type and trigger result choose a web link, a shop page, the
 * task center or online service, and every target except the shop needs a login. After routing, an
 * analytics event records the menu name and its displayed rank, and the item id goes to the
 * listener set through setClickListener.
 */
package com.drabero.main.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.model.bean.MenuBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.main.R;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.mine.activity.SettingActivity;
import com.drabero.main.ui.shop.activity.TaskCenterActivity;
import com.drabero.main.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;

public class MenuAdapter extends CommonAdapter<MenuBean> {


    /**
     * Trigger type meaning the trigger result holds a link; for any other type, the trigger result
     * is matched against the named constants below.
     */
    private final String TRIGGER_TYPE = "0"; //链接跳转
    /**
     * Set through haveActives; when true, the rank reported to analytics moves two slots further
     * down.
     */
    private boolean haveActives; //是否有活动
    /**
     * 任务中心
     */
    public final String TASK_CENTER = "任务中心";
    /**
     * 在线客服
     */
    private final String ONLINE_SERVICE = "在线客服";
    /**
     * 小熊商城
     */
    private final String BEAR_SHOP = "小熊商城";

    public MenuAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, MenuBean bean, int position) {
        holder.setText(R.id.tv_item, bean.getName());
        // A null or empty label shows as an empty string; otherwise every space is removed, so
        // "New  Item" shows as "NewItem".
        holder.setText(R.id.tv_item_desc, TextUtils.isEmpty(bean.getLabel()) ? "" : bean.getLabel().replaceAll(" ", ""));
        if (TextUtils.isEmpty(bean.getPicUrl())) {
            // Both branches force a 24dp square, converted to pixels, so icons stay the same size
            // whatever the source image is.
            Glide.with(mContext).load(R.mipmap.main_icon_setting).override(Dimensions.dip2px(24), Dimensions.dip2px(24)).into((ImageView) holder.getView(R.id.iv_icon));
        } else {
            Glide.with(mContext).load(bean.getPicUrl().trim()).override(Dimensions.dip2px(24), Dimensions.dip2px(24)).into((ImageView) holder.getView(R.id.iv_icon));
        }
        // The divider shows only when the line status equals 1; any other value hides it.
        holder.setVisible(R.id.v_gray_line, bean.getLineStatus() == 1);
        holder.setVisibleOrInvisible(R.id.iv_red_dot, bean.getRedDotStatus());

        holder.getConvertView().setOnClickListener(v -> {
            // The settings check runs first and returns early, so a settings row skips its
            // trigger, the analytics event and the listener.
            if (bean.getName().contains("设置")) {
                ((Activity) mContext).startActivity(SettingActivity.buildIntent(mContext));
                return;
            }
            if (TRIGGER_TYPE.equals(bean.getTriggerType())) { //链接跳转
                // When no user is logged in, the login screen opens and the handler returns, so
                // neither the link, the analytics event nor the listener runs.
                if (isUserLogin()) return;
                Router.getInstance().handleWebUrl(mContext, "我的", bean.getTriggerResult());
            } else {
                // Shop rows open a fixed web address with no login check; a trigger result
                // matching none of the three names navigates nowhere but still reaches analytics
                // and the listener.
                if (BEAR_SHOP.equals(bean.getTriggerResult())) { //小熊商城
                    Router.getInstance().handleWebUrl(mContext, "https://www.mall.example/shop/");
                } else if (TASK_CENTER.equals(bean.getTriggerResult())) { //任务中心
                    if (isUserLogin()) return;
                    mContext.startActivity(new Intent(mContext, TaskCenterActivity.class));
                } else if (ONLINE_SERVICE.equals(bean.getTriggerResult())) { //在线客服
                    if (isUserLogin()) return;
                    RouterUtil.skipOnlineServices(mContext);
                }
            }
            // 上报神策数据
            SensorsDataEvent.personalCenterPageMenuButton(bean.getName(),"第" + (position + (haveActives ? 3 : 1)) + "个");
            // Analytics reports the rank as position plus 1, or plus 3 when haveActives is true,
            // so the row at position 0 is reported as "第1个" or "第3个"; the listener then gets the
            // entry's id.
            if (mClickListener != null) mClickListener.onItemClick(bean.getId());

        });

    }

    /**
     * The flag is read inside each click handler, so a change affects later taps without rebinding
     * the rows.
     */
    public void haveActives(boolean haveActives) {
        this.haveActives = haveActives;
    }


    /**
     * 未登录时跳转登录页并返回true
     */
    private boolean isUserLogin() {
        // Returns true after opening the login screen when no user is logged in, which tells
        // callers to stop; returns false when a user is logged in.
        if (!UserManager.getInstance().isLogin()) {
            mContext.startActivity(LoginActivity.buildIntent(mContext));
            return true;
        }
        return false;
    }


    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    /**
     * Optional; while it is null, taps still navigate and report analytics but notify no one.
     */
    private OnItemClickListener mClickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        mClickListener = clickListener;
    }
}
