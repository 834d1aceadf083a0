/*
 * Binds task rows in a list, showing each task's title, reward, deadline and a status button, and
 * turns button taps into task actions. Each tap records the row position and calls the task
 * presenter: claim, complete or share report. Results come back through the handler methods marked
 * @MVP_Itr. Those handlers read the recorded position and the position-to-bean map that convert
 * fills in, so a row must be bound before its result arrives. Success paths then open screens, web
 * pages or dialogs, including a reward dialog with a delayed slide-up animation.
 */
package com.drabero.main.ui.shop.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.event.RxEvent;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.model.bean.WechatShareInfo;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.DateUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.WechatUtils;
import com.drabero.main.R;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.UserTaskListBean;
import com.drabero.main.model.enums.TaskStatus;
import com.drabero.main.model.enums.TaskType;
import com.drabero.main.mvp.manager.UserTaskMvpManager;
import com.drabero.main.mvp.presenter.ITaskItemPresenter;
import com.drabero.main.presenter.TaskItemPresenter;
import com.drabero.main.ui.mine.activity.ModifyUserInfoActivity;
import com.drabero.main.ui.shop.activity.GetBearCoinActivity;
import com.drabero.main.ui.shop.activity.TaskCenterActivity;
import com.drabero.main.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * Registers this adapter as the view for key "UserTask" with TaskItemPresenter, and the
 * constructor gets its presenter from UserTaskMvpManager by passing this adapter.
 */
@MVP_V(key = "UserTask", packaged = "com.drabero.main.mvp", presenters = {TaskItemPresenter.class})
public class UserTaskAdapter extends CommonAdapter<UserTaskListBean> {

    private Context mContext;
    private int mType;//0:去完成,1:已完成
    private boolean isLogin;
    private String uId;
    // Maps each bound adapter position to its bean, so that onCompleteTaskSuccess can find and
    // update the row that was tapped.
    private HashMap<Integer,UserTaskListBean> hashMap = new HashMap<>();
    // Holds the most recently bound bean until onCompleteTaskSuccess replaces it with the bean at
    // mClickPosition.
    private UserTaskListBean mBean;
    private final ITaskItemPresenter mPresenter; //task接口控制层
    // Set on every tap of a row whose status is non-empty, and read later by
    // onCompleteTaskSuccess.
    private int mClickPosition;
    // Set together with mCourseTaskId just before createHttpBitmap, which passes both to
    // shareReport.
    private String mCourseId;
    private String mCourseTaskId;
    // Holds the state button of the row bound last; setNoactiveStateUI works on this field, so
    // convert assigns it before calling that method.
    private TextView tvTaskState;

    // Login state and user id are read here, and read again in goTask before a claim.
    public UserTaskAdapter(Context context, int type,  int layoutId) {
        super(context, layoutId);
        mContext = context;
        mType = type;
        mPresenter = UserTaskMvpManager.createTaskItemPresenterDelegate(this);
        // If the user is not logged in, isLogin stays false and uId stays null until goTask reads
        // them again.
        if (UserManager.getInstance().isLogin()){
            isLogin = true;
            LoginBean.UserBean userBean = UserManager.getInstance().getUserEntity();
            if (userBean != null){
                uId =  String.valueOf(userBean.getId());
            }
        }

    }

    @Override
    protected void convert(ViewHolder holder, final UserTaskListBean bean, final int position) {

        // A null bean leaves the recycled row showing whatever it showed before.
        if (bean == null){
            return;
        }
        mBean = bean;
        hashMap.put(position,bean);
        holder.setText(R.id.tv_shop_tasktitle,bean.getName());
        holder.setText(R.id.tv_shop_bearbi,"+"+bean.getAmount());
        if (mType == 1){//已完成
            holder.setText(R.id.tv_finish_time,bean.getUpdateDate()+"完成");
        }
        TextView tvExpiredTime = ((TextView) holder.getView(R.id.tv_task_expiredtime));
        // The deadline line is shown only when an expiry time exists and the task has not been
        // picked; "0" means no deadline, and any other value is read as epoch milliseconds.
        if (!TextUtils.isEmpty(bean.getExpiredTime()) && !bean.getStatus().equals(TaskStatus.PICKED.status)){
            if ("0".equals(bean.getExpiredTime())){
                tvExpiredTime.setVisibility(View.GONE);
            }else{
                tvExpiredTime.setVisibility(View.VISIBLE);
                long endTimeLong = Long.valueOf(bean.getExpiredTime()) - System.currentTimeMillis();
                // 7*24*60*60*1000 is 604,800,000 ms, so only tasks ending within the next seven
                // days show a countdown; ones further off or already past hide the line.
                if (endTimeLong < 7 * 24 * 60 *60 *1000 && endTimeLong > 0){//7天内才显示
                    int distanceEndTime = DateUtil.distanceEndTime(Long.valueOf(bean.getExpiredTime()));
                    String endTime = DateUtil.getEndTimeFormat(Long.valueOf(bean.getExpiredTime()));
                    if (endTime.contains("天") && endTime.contains("小时")){
                        // The divisions treat distanceEndTime as seconds, e.g. 183600 gives
                        // 183600/86400 = 2 days and 10800/3600 = 3 hours, shown as "2天3小时后结束" with
                        // the digits in red.
                        String enTime = "<font color='#FF3225'>" + distanceEndTime/(24*60 * 60) + "</font>"
                                +"<font color='#000000'>天</font>"
                                + "<font color='#FF3225'>" + (distanceEndTime % (24 * 60 *60)) / (60 * 60) + "</font>"
                                + "<font color='#000000'>小时后结束</font>";
                        tvExpiredTime.setText(Html.fromHtml(enTime));
                    }else if (endTime.contains("不足1小时")){
                        endTime = TextUtils.isEmpty(endTime) ? "" : endTime;
                        tvExpiredTime.setText(endTime);
                    }else if (endTime.contains("天") && !endTime.contains("小时")){
                        String enTime = "<font color='#000000'>还有</font>"+"<font color='#FF3225'>" + distanceEndTime/(24*60 * 60) + "</font>"
                                +"<font color='#000000'>天结束</font>";
                        tvExpiredTime.setText(Html.fromHtml(enTime));
                    }else{
                        String enTime = "<font color='#000000'>还有</font>"+"<font color='#FF3225'>" + (distanceEndTime % (24 * 60 *60)) / (60 * 60) + "</font>"
                                +"<font color='#000000'>小时结束</font>";
                        tvExpiredTime.setText(Html.fromHtml(enTime));
                    }
                }else{
                    tvExpiredTime.setVisibility(View.GONE);
                }

            }
        }else{
            tvExpiredTime.setVisibility(View.GONE);
        }
        // Captured as a final local so that the click listener acts on the status at bind time,
        // not on later changes to the bean.
        final String status = bean.getStatus();
        tvTaskState = ((TextView) holder.getView(R.id.tv_task_state));
        if (!TextUtils.isEmpty(status)){
            if (status.equals(TaskStatus.COMPLETE.status)){ //已完成
                tvTaskState.setEnabled(true);
                holder.setText(R.id.tv_task_state,"待领取");
                holder.setTextColor(R.id.tv_task_state,ContextCompat.getColor(mContext,R.color.white));
                holder.setBackgroundRes(R.id.tv_task_state, R.drawable.public_selector_gradual_red);
            }else if (status.equals(TaskStatus.INPROGRESS.status)){//任务中
                tvTaskState.setEnabled(true);
                holder.setText(R.id.tv_task_state,"任务中");
                holder.setTextColor(R.id.tv_task_state,ContextCompat.getColor(mContext,R.color.public_c_222222));
                holder.setBackgroundRes(R.id.tv_task_state, R.drawable.main_shape_btn_gray_radius);
            }else if (status.equals(TaskStatus.INREVIEW.status)){//审核中
                tvTaskState.setEnabled(true);
                holder.setText(R.id.tv_task_state,"审核中");
                holder.setTextColor(R.id.tv_task_state,ContextCompat.getColor(mContext,R.color.public_c_222222));
                holder.setBackgroundRes(R.id.tv_task_state, R.drawable.main_shape_btn_gray_radius);
            }else if (status.equals(TaskStatus.REJECTED.status)){//已拒绝
                tvTaskState.setEnabled(true);
                holder.setText(R.id.tv_task_state,"未通过");
                holder.setTextColor(R.id.tv_task_state,ContextCompat.getColor(mContext,R.color.public_c_222222));
                holder.setBackgroundRes(R.id.tv_task_state, R.drawable.main_shape_btn_gray_radius);
            }else if (status.equals(TaskStatus.PICKED.status)){//已领取
                // Picked and failed tasks disable the button; every other status leaves it
                // enabled.
                tvTaskState.setEnabled(false);
                holder.setText(R.id.tv_task_state,"已领取");
                holder.setTextColor(R.id.tv_task_state,ContextCompat.getColor(mContext,R.color.public_c_999999));
                holder.setBackgroundRes(R.id.tv_task_state, R.drawable.main_shape_gray_ractangle);
            }else if (status.equals(TaskStatus.NOACTIVE.status)
                    || status.equals(TaskStatus.ACTIVE.status)){//已激活未开始 或者 未激活
                setNoactiveStateUI(holder);
            }else if (status.equals(TaskStatus.FAILED.status)){//已失效
                tvTaskState.setEnabled(false);
                holder.setText(R.id.tv_task_state,"已失效");
                holder.setTextColor(R.id.tv_task_state,ContextCompat.getColor(mContext,R.color.public_c_999999));
                holder.setBackgroundRes(R.id.tv_task_state, R.drawable.main_shape_gray_ractangle);
            }else{
                setNoactiveStateUI(holder);
            }
        }else{
            setNoactiveStateUI(holder);
        }

        // Picked, failed and unrecognised statuses only record the position on tap and start no
        // action.
        holder.setOnClickListener(R.id.tv_task_state, v -> {
            if (!TextUtils.isEmpty(status)){
                mClickPosition = position;
                if (status.equals(TaskStatus.COMPLETE.status)){ //已完成
                    LoadingUtils.getInstance().showLoading(mContext);
                    mPresenter.completeTask(bean.getTaskLogId());
                }else if (status.equals(TaskStatus.NOACTIVE.status)
                        || status.equals(TaskStatus.ACTIVE.status)){//已激活未开始 或者 未激活
                    // A task with a report image is shared as an image instead of being claimed;
                    // the course ids are stored first because createHttpBitmap reads them.
                    if (!TextUtils.isEmpty(bean.getReportImage())){
                        mCourseId = bean.getCourseId();
                        mCourseTaskId = bean.getCourseTaskId();
                        createHttpBitmap(bean.getReportImage());
                    }else{
                        goTask(bean);
                    }
                }else if (status.equals(TaskStatus.INPROGRESS.status)){//任务中
                    geGoldWeb(bean);
                }else if (status.equals(TaskStatus.INREVIEW.status)){//审核中
                    geGoldWeb(bean);
                }else if (status.equals(TaskStatus.REJECTED.status)){//已拒绝
                    geGoldWeb(bean);
                }
            }else{
                MyToast.getInstance().showShortToast(mContext,"status获取失败");
            }
        });
        holder.setOnClickListener(R.id.iv_task_desc, v -> showTaskDecDialog(bean));
    }
    /**
     * 金币WebView路由
     * @param bean
     */
    private void geGoldWeb(final UserTaskListBean bean){
        String  gotoUrl = bean.getGotoUrl();
        // Placeholders are replaced only when both are present, e.g. "a?t={taskId}&l={taskLogId}"
        // becomes "a?t=5&l=9" for task 5 and log 9. A URL holding only one of them keeps that
        // placeholder as it is.
        if (bean.getGotoUrl().contains("{taskId}") && bean.getGotoUrl().contains("{taskLogId}")){
            gotoUrl = bean.getGotoUrl().replace("{taskId}",bean.getTaskId())
                    .replace("{taskLogId}",bean.getTaskLogId());
        }
        if (gotoUrl != null && gotoUrl.contains("{entrancePage}")){
            gotoUrl = gotoUrl.replace("{entrancePage}", "task");
        }
        Router.getInstance().handleWebUrl(mContext,"金币",gotoUrl);
        // Runs after the web page has been opened, so the deactivate request goes out while the
        // user is on the task detail page.
        gotoDeactivateTask(bean);

    }

    /**
     * 如果任务过期了又进过详情 调用失效
     * @param bean
     */
    private void gotoDeactivateTask(UserTaskListBean bean){
        // The task counts as expired when the current time is past a non-zero expiry time. Only
        // rejected tasks are then deactivated.
        if (!TextUtils.isEmpty(bean.getExpiredTime()) && !bean.getExpiredTime().equals("0")){
            long result =  System.currentTimeMillis() - Long.valueOf(bean.getExpiredTime());
            if (result > 0){
                if (bean.getStatus().equals(TaskStatus.REJECTED.status) ){
                    mPresenter.deactivateTask(bean.getTaskLogId());
                }
            }
        }
    }


    private void setNoactiveStateUI(ViewHolder holder){
        tvTaskState.setEnabled(true);
        holder.setText(R.id.tv_task_state,"去完成");
        holder.setTextColor(R.id.tv_task_state,ContextCompat.getColor(mContext,R.color.public_c_222222));
        holder.setBackgroundRes(R.id.tv_task_state, R.drawable.main_shape_btn_gray_radius);
    }

    /**
     * 点击领取任务
     * 执行激活，待执行
     */
    private void goTask(UserTaskListBean bean) {
        // Login state is read again here because the user may have logged in after the adapter was
        // created; without a login the login screen opens and no claim is sent.
        isLogin = UserManager.getInstance().isLogin();
        LoginBean.UserBean userBean = UserManager.getInstance().getUserEntity();
        if (isLogin && userBean != null){
            uId = String.valueOf(userBean.getId());
        }
        if (isLogin){
            LoadingUtils.getInstance().showLoading(mContext);
            mPresenter.claimTask(uId, bean.getTaskId());//领取
        }else{
            RouterUtil.skipLoginActivity(mContext);
        }
    }

    /**
     * 任务描述 pop
     * @param bean
     */
    private void showTaskDecDialog(final UserTaskListBean bean) {
        CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
        builder.setTitle(bean.getName())
                .setDescription(bean.getDesc());
        builder.setSingleButton()
                .setSingleTextColor(R.color.public_c_ff9c00)
                .setSingleText("我知道了");
        CommonCenterDialog centerDialog = builder.build();
        centerDialog.showDialog();
    }
    @MVP_Itr()
    public void onCompleteTaskSuccess(AccountBean entity){
        LoadingUtils.getInstance().dissmiss();
        if (mBean != null){
            // The bean is looked up by the position recorded at tap time, so the stored row gets
            // updated even if other rows were bound since then.
            mBean = hashMap.get(mClickPosition);
            mBean.setStatus(TaskStatus.PICKED.status);
            notifyItemChanged(mClickPosition);
        }
        if (mBean != null){
            showSurpriseDialog(mBean.getAmount());//完成任务成功后弹框
        }
    }

    @MVP_Itr()
    public void checkTaskCountSuccess(){
        // The tab refresh happens only when this adapter lives in a TaskCenterActivity that is not
        // finishing; in any other host the call does nothing.
        if (mContext instanceof TaskCenterActivity){
            TaskCenterActivity taskCenterActivity = (TaskCenterActivity) mContext;
            if (!taskCenterActivity.isFinishing()){
                taskCenterActivity.refreshTab();
            }
        }
    }
    @MVP_Itr()
    public void onCompleteTaskFail(){
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(mContext,"奖励领取失败");
    }
    @MVP_Itr()
    public void onClaimTaskSuccess(UserTaskListBean bean){

        LoadingUtils.getInstance().dissmiss();
        // The returned task's type picks the next screen; an empty or unmatched type only
        // dismisses the loading indicator.
        String type = bean.getType();
        if(!TextUtils.isEmpty(type)){
            if (TaskType.COURSE.type.equals(type)
                    || TaskType.LEARN_CONTENT.type.equals(type)){//课程、学习内容
                isCourseBuy(bean.getGotoUrl());
            }else if (TaskType.IMPROVE_INFORMATION.type.equals(type)){//我的-个人基本资料
                mContext.startActivity(ModifyUserInfoActivity.buildIntent(mContext));
            }else if (TaskType.BINDING_WEIXIN.type.equals(type)){//绑定微信
                showGoToAttentionWxDialog();
            }else if (TaskType.OPERATION_ACTIVE.type.equals(bean.getType())){//运营活动
                geGoldWeb(bean);
            }
        }
    }
    @MVP_Itr()
    public void onClaimTaskFail(String msg){
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(mContext,msg);
    }

    /**
     * 是否买课
     * @param url
     */
    private void isCourseBuy(String url){
        // For a URL that AppUtils accepts, a CHECK_INDEX event with value 1 is posted and the two
        // task screens are popped, returning to the index; any other URL opens the buy-course
        // dialog.
        boolean isApp = AppUtils.isApp(url);
        if (isApp){
            RxBus.getDefault().post(RxEvent.CHECK_INDEX, 1);//课程
            ActManager.Instance().popActivity(TaskCenterActivity.class);
            ActManager.Instance().popActivity(GetBearCoinActivity.class);
        }else{
            showBuyCourseDialog(url);
        }
    }
    /**
     * 未购买课程
     */
    private void showBuyCourseDialog(final String url) {
        CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.no_buy_course_title))
                .setDescription(mContext.getString(R.string.no_buy_course_dec));

        builder.setLeftText(mContext.getString(R.string.cancel))
                .setLeftTextColor(R.color.color666666)
                .setRightText(mContext.getString(R.string.go_buy))
                .setRightTextColor(R.color.color_ff9c00)
                .setRightClickListener(v -> Router.getInstance().handleWebUrl(mContext, url));
        CommonCenterDialog centerDialog = builder.build();
        centerDialog.showDialog();
    }


    /**
     * 去关注微信, dialog
     */
    private void showGoToAttentionWxDialog(){
        if (mContext == null){
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.public_dialog);
        dialog.setContentView(R.layout.main_dialog_attention_wx);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView ivGoToAtttentionWx = ((ImageView) dialog.findViewById(R.id.iv_goToAttentionWx));
        ImageView ivClose = ((ImageView) dialog.findViewById(R.id.iv_dialog_close));
        // Copies the account name to the clipboard before opening the messaging app, so the user
        // can paste it there; the dialog is dismissed after both steps.
        ivGoToAtttentionWx.setOnClickListener(v -> {
            String str = "示例公众号";
            AppUtils.copyToClipboard(mContext, str);//复制公众号
            RouterUtil.getWechatApi(mContext);//打开微信
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * 完成任务后，领取的惊喜弹框
     * @param amount
     */
    private void showSurpriseDialog(int amount){
        if (mContext == null){
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.public_dialog);
        dialog.setContentView(R.layout.main_dialog_surprise);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LottieAnimationView lottieView = ((LottieAnimationView) dialog.findViewById(R.id.lottie_view));
        TextView mTvNum = ((TextView) dialog.findViewById(R.id.tv_bear_bi));
        LinearLayout llGetBear = ((LinearLayout) dialog.findViewById(R.id.ll_get_bear));
        try {
            // The dialog closes itself when the animation ends; if starting the animation throws,
            // the animation is cancelled and the dialog is dismissed at once.
            LottieAnimatorUtil.showLottieByRaw(lottieView, R.raw.main_data_get_bear_coin, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {

                }
                @Override
                public void onAnimationEnd() {
                    dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            lottieView.cancelAnimation();
            dialog.dismiss();
        }
        //奖励数量上移动画
        llGetBear.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(llGetBear, LinearLayout.TRANSLATION_Y, 30f, 0f);
        animator.setDuration(550);
        animator.setStartDelay(900);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                llGetBear.setVisibility(View.VISIBLE);
                mTvNum.setText(String.format("x%d", amount));
            }
        });
    }
    /**
     * 作品分享
     *
     * @param url
     */
    @SuppressLint("CheckResult")
    private void createHttpBitmap(final String url) {

        // Loading is dismissed inside the subscriber below, after the share call or on an error.
        LoadingUtils.getInstance().showLoading(mContext);
        //上报图片分享
        mPresenter.shareReport(uId, mCourseId, mCourseTaskId, "0");
        final WechatShareInfo info = new WechatShareInfo();
        // The image is loaded asynchronously and handled on the main thread; a null result falls
        // back to a bundled background image so a share is still sent.
        WechatUtils.getInstance(mContext).pathToBitmap(url)
                .observeOn(AndroidSchedulers.mainThread())//在主线程更新UI
                .subscribe(result -> {
                    if (result == null) {
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.public_works_small_bg);
                        info.setBitmap(bitmap);
                    } else {
                        info.setBitmap(result);
                    }
                    info.setScence(1);
                    WechatUtils.getInstance(mContext).shareToWechatImage(info);
                    LoadingUtils.getInstance().dissmiss();
                }, throwable -> LoadingUtils.getInstance().dissmiss());
    }
}
