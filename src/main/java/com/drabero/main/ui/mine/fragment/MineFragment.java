/*
 * Drives the profile tab. On each resume it reads the cached user detail and menu list from the
 * GreenDao database on an IO thread, shows them on the main thread, and then asks the presenter
 * for fresh data, which comes back through the @MVP_Itr handlers. onDataRead switches the header
 * between a filled-in profile and a login prompt. Menu results get a settings entry appended and
 * the task-center red dot applied, then are written back to the database for the next cached read.
 * RxBus subscriptions from initEvent save the points balance to MMKV and react to an
 * account-deletion flag, and onDestroy releases the subscriptions and the presenter.
 */
package com.drabero.main.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.event.BearEvent;
import com.drabero.component.event.RxEvent;
import com.drabero.component.model.bean.MenuBean;
import com.drabero.component.model.bean.UserDetailBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.MinReviewBean;
import com.drabero.main.mvp.manager.MineMvpManager;
import com.drabero.main.mvp.presenter.IMinePresenter;
import com.drabero.main.presenter.MinePresenter;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.main.ui.mine.activity.ModifyUserInfoActivity;
import com.drabero.main.ui.mine.activity.WorkReviewActivity;
import com.drabero.main.ui.mine.adapter.MenuAdapter;
import com.drabero.main.util.RedotUtils;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.drabero.works.myattention.bean.CountsBean;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@MVP_V(key = "Mine", presenters = MinePresenter.class, packaged = "com.drabero.main.mvp")
public class MineFragment extends BaseFragment {

    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R2.id.iv_gender)
    ImageView ivGender;

    @BindView(R2.id.tv_user_name)
    TextView tvUserName;

    @BindView(R2.id.tv_not_detail_info)
    TextView mNotLoginOrNoDetailInfo;

    @BindView(R2.id.tv_age)
    TextView tvAge;

    @BindView(R2.id.vertical_line)
    View mVerticalLine;

    @BindView(R2.id.tv_remain_courses)
    TextView tvRemainCourses;

    @BindView(R2.id.tv_bear_bi)
    TextView tvBearBi;

    @BindView(R2.id.tv_card_count)
    TextView tvCardCount;

    @BindView(R2.id.tv_total_works)
    TextView tvTotalWorks;

    @BindView(R2.id.rv_content_list)
    RecyclerView recycleView;

    @BindView(R2.id.rl_activities)
    RelativeLayout rlActivities;

    @BindView(R2.id.iv_active_one)
    ImageView ivActiveOne;

    @BindView(R2.id.iv_active_two)
    ImageView ivActiveTwo;

    @BindView(R2.id.ll_detail_info)
    LinearLayout mDetailInfoLayout;

    @BindView(R2.id.ll_card)
    LinearLayout mCardLayout;

    @BindView(R2.id.mine_fl_msg)
    FrameLayout mMsgFl;

    @BindView(R2.id.message_red_v)
    View mMsgRedV;

    @BindView(R2.id.sv_mine)
    NestedScrollView mScrollView;

    /**
     * Subscription of the most recent cached user-detail read; each readDataByCache call reassigns
     * it, and onDestroy disposes it.
     */
    private Disposable mDisposable;

    /**
     * Subscription of the most recent cached menu read, handled the same way as mDisposable.
     */
    private Disposable mMenuDisposable;
    /**
     * RxBus subscription to balance-change events; onDestroy unregisters it together with
     * mDeleteAccountDispo.
     */
    private Disposable mBearChangeDisposable;
    /**
     * Built in initRecyclerView, so getActivesSuccess and notifyDataByChange rely on initView
     * having run first.
     */
    private MenuAdapter mAdapter;

    /**
     * Created in initView; every data request and every click report in this class goes through
     * it.
     */
    private IMinePresenter mPresenter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Id and name of the first item passed to getActivesSuccess, used for the click report and
     * analytics when iv_active_one is tapped.
     */
    private int mActiveOneId;
    private String mActiveOneName;

    /**
     * Id and name of the last item passed to getActivesSuccess, used in the same way for
     * iv_active_two.
     */
    private int mActiveTwoId;
    private String mActiveTwoName;

    /**
     * Trigger results of the first and last active items, handed to Router when the matching image
     * is tapped.
     */
    private String mInviteUrl;
    private String mWeeklyShareUrl;
    /**
     * Key under which the task-center red-dot flag is passed to RedotUtils.
     */
    public static final String KEY_TASK_CENTER = "taskCenterRedot";

    /**
     * Latest flag from checkCompletedTaskCountResult. It only shows on screen at the next
     * notifyDataByChange call.
     */
    private boolean isShowRedDot;

    @Override
    public int getLayoutID() {
        return R.layout.main_fragment_mine;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The presenter must exist before initRecyclerView, because mPresenter::clickReport
        // evaluates mPresenter when the reference is created and throws on null.
        mPresenter = MineMvpManager.createMinePresenterDelegate(this);
        initRecyclerView();
    }

    private void readDataByCache() {
        // loadAll runs on the IO thread. observeOn moves the flatMap and the subscriber to the
        // main thread, so onDataRead can touch views.
        mDisposable = Observable.create((ObservableOnSubscribe<List<UserDetailBean>>) emitter ->
                emitter.onNext(GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().loadAll())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<List<UserDetailBean>, ObservableSource<Boolean>>) list -> {
                    // Only the first cached row is shown. The emitted boolean is not used later;
                    // the subscriber runs whether or not the cache was hit.
                    if (!list.isEmpty()) {
                        onDataRead(list.get(0));
                        return Observable.just(true);
                    } else {
                        return Observable.just(false);
                    }
                }).subscribe(aBoolean -> {
                    // When logged in, the user id is sent as a string to request fresh detail, and
                    // the reply arrives in requestSuccess or requestFaild.
                    if (UserManager.getInstance().isLogin()) {
                        mPresenter.requestUserDetail(String.valueOf(UserManager.getInstance().getUserEntity().getId()));
                    } else {
                        // When logged out, passing null forces the login prompt even if a cached
                        // row was shown a moment earlier.
                        onDataRead(null);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Public entry point that only triggers the cached menu read; the same read also runs on every
     * resume.
     */
    public void initMenuData() {
        readMenuDataByCache();
    }

    @MVP_Itr
    public void requestSuccess(UserDetailBean userDetail) {
        onDataRead(userDetail);
    }

    @MVP_Itr
    public void requestFaild(String msg) {
        // Shows the fixed "data error" text centred for 1500 ms.
        MyToast.getInstance().makeTextCenter(getActivity(), 0, "数据异常", 1500);
    }

    public void onDataRead(UserDetailBean userDetail) {
        Drawable drawable = getResources().getDrawable(R.mipmap.main_icon_edit);
        // setCompoundDrawables draws a drawable using its own bounds, so without this step the
        // edit icon would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        boolean isLogin = UserManager.getInstance().isLogin();
        // The profile layout needs both a login and a non-null detail. Either one missing leads to
        // the prompt branch.
        if (isLogin && userDetail != null) {
            tvUserName.setCompoundDrawables(null, null, drawable, null);
            // 有豆豆信息展示
            mDetailInfoLayout.setVisibility(View.VISIBLE);
            mNotLoginOrNoDetailInfo.setVisibility(View.GONE);
            // Only the exact value "BOY" gets the male icon; any other value, null included, gets
            // the girl icon.
            if ("BOY".equals(userDetail.getSex())) {
                ivGender.setImageResource(R.mipmap.main_icon_male);
            } else {
                ivGender.setImageResource(R.mipmap.main_icon_sex_girl);
            }
            // The avatar URL is loaded at a 300×300 override with a circular crop, and the
            // placeholder shows until the load finishes.
            Glide.with(this)
                    .load(userDetail.getHead())
                    .placeholder(R.mipmap.public_user_icon_bg)
                    .dontAnimate()
                    .apply(RequestOptions.circleCropTransform())
                    .override(300, 300)
                    .into(ivAvatar);
            tvUserName.setText(userDetail.getUsername());
            tvRemainCourses.setText(String.valueOf(userDetail.getCourse()));
            // The point balance is only stored in MMKV here. tvBearBi is not set in this branch;
            // getReviewSuccess fills it.
            MMKVUtil.getInstance().putInt("bearbi", userDetail != null ? userDetail.getPoint() : 0);

            tvTotalWorks.setText(String.valueOf(userDetail.getWorks()));
            // Only a cardShow of exactly 1 shows the card count; for example, 0 or 2 both hide the
            // card row.
            if (userDetail.getCardShow() == 1) {
                mCardLayout.setVisibility(View.VISIBLE);
                tvCardCount.setText(String.valueOf(userDetail.getCardNum()));
            } else {
                mCardLayout.setVisibility(View.GONE);
            }

            String age = userDetail.getAge();
            // The separator before the age is hidden when the age is null or empty, and the age is
            // still written to MMKV under "userage".
            mVerticalLine.setVisibility(TextUtils.isEmpty(age) ? View.GONE : View.VISIBLE);
            MMKVUtil.getInstance().putString("userage", age);
            tvAge.setText(age);

            mMsgFl.setVisibility(View.VISIBLE);
        } else {
            // 没有豆豆信息展示，显示登录/注册文案
            ivAvatar.setImageResource(R.mipmap.main_icon_mine);
            tvUserName.setCompoundDrawables(null, null, null, null);
            tvUserName.setText(getString(R.string.not_login));

            // The prompt state hides the detail row and card row and resets the course, balance
            // and works counters to 0.
            mDetailInfoLayout.setVisibility(View.GONE);
            mNotLoginOrNoDetailInfo.setVisibility(View.VISIBLE);
            mNotLoginOrNoDetailInfo.setTextColor(getResources().getColor(R.color.public_c_666666));
            mNotLoginOrNoDetailInfo.setText(getString(R.string.login_study));
            tvRemainCourses.setText(String.valueOf(0));
            tvBearBi.setText(String.valueOf(0));

            mCardLayout.setVisibility(View.GONE);
            tvTotalWorks.setText(String.valueOf(0));
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void initEvent() {
        super.initEvent();
        // Keeps the MMKV "bearbi" value in step with balance events so other readers see the new
        // balance. Null events are ignored.
        mBearChangeDisposable = RxBus.getDefault().register(RxEvent.BEARBICHANGEEVENT, BearEvent.class).subscribe(bearEvent -> {
            if (bearEvent != null) {
                MMKVUtil.getInstance().putInt("bearbi", bearEvent.getBalance());
            }
        });
        // Delivered on the main thread because the handler builds and shows a dialog.
        mDeleteAccountDispo = RxBus.getDefault().register("DELETEACCOUNT", Boolean.class, AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            // Acts only when the fragment is visible and the MMKV flag is set. Otherwise the flag
            // stays in MMKV and a later event can still show the dialog.
            if (isVisible() && MMKVUtil.getInstance().getBoolean("DELETEACCOUNT")) {
                if (UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().logout();
                }
                CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(getActivity());
                builder.setDescription("您好，您的账号已被注销。\n如有疑问，请联系管理员");
                builder.setTitle("账号注销提醒");
                // Both buttons remove the flag so the dialog is not shown again; the right button
                // also dials the customer-service number from resources.
                CommonCenterDialog build = builder.setLeftText("取消").setLeftTextColor(R.color.color999999)
                        .setLeftClickListener(view -> MMKVUtil.getInstance().removeKey("DELETEACCOUNT"))
                        .setRightText("联系客服")
                        .setRightTextColor(R.color.public_c_ff9c00)
                        .setRightClickListener(view -> {
                            MMKVUtil.getInstance().removeKey("DELETEACCOUNT");
                            RouterUtil.skipCallPhone(getActivity(), getString(R.string.main_custom_service_telephone));
                        }).build();
                build.showDialog();
            }
        });
    }

    @MVP_Itr
    public void getWorksCountSuccess(CountsBean data) {
    }

    @MVP_Itr
    public void getActivesSuccess(List<MenuBean> menuBeans) {
        // The first and last items feed the two active images. With 3 items, indices 0 and 2 are
        // used; with 1 item, both images use index 0.
        if (menuBeans != null && menuBeans.size() > 0) {
            mAdapter.haveActives(true);
            rlActivities.setVisibility(View.VISIBLE);
            mActiveOneId = menuBeans.get(0).getId();
            mActiveOneName = menuBeans.get(0).getName();
            mActiveTwoId = menuBeans.get(menuBeans.size() - 1).getId();
            mActiveTwoName = menuBeans.get(menuBeans.size() - 1).getName();
            Glide.with(getActivity()).load(menuBeans.get(0).getPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.main_mine_icon_invite_gift)
                    .into(ivActiveOne);

            Glide.with(getActivity()).load(menuBeans.get(menuBeans.size() - 1).getPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.main_mine_icon_weekly_share)
                    .into(ivActiveTwo);
            // The trigger results saved here are opened by onViewClicked when the matching image
            // is tapped.
            mInviteUrl = menuBeans.get(0).getTriggerResult();
            mWeeklyShareUrl = menuBeans.get(menuBeans.size() - 1).getTriggerResult();
        } else {
            mAdapter.haveActives(false);
            rlActivities.setVisibility(View.GONE);
        }
    }

    @MVP_Itr
    public void getActivesFailed() {
        // Failure only hides the activities block; the adapter's actives flag and the saved ids
        // are left as they were.
        rlActivities.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setHasFixedSize(true);
        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        recycleView.setNestedScrollingEnabled(false);
        mAdapter = new MenuAdapter(getActivity(), R.layout.main_item_mine);
        recycleView.setAdapter(mAdapter);
        // Item clicks are sent straight to the presenter's clickReport.
        mAdapter.setClickListener(mPresenter::clickReport);
    }

    @MVP_Itr
    public void getMenuSuccess(List<MenuBean> menuBeans) {
        // A local "settings" entry with no divider line and no red dot is appended, so the list
        // passed in must accept additions.
        MenuBean menuBean = new MenuBean();
        menuBean.setName("设置");
        menuBean.setLineStatus(0);
        menuBean.setRedDotStatus(false);
        menuBeans.add(menuBean);
        // The list is shown first and then saved, so the next readMenuDataByCache shows it,
        // settings entry included.
        notifyDataByChange(menuBeans);
        updateMenuData(menuBeans);
    }

    @MVP_Itr
    public void getMenuFailed() {
        MyToast.getInstance().makeTextCenter(getActivity(), 0, "数据异常", 1500);
    }

    private void notifyDataByChange(List<MenuBean> menuBeans) {
        // A null or empty list returns without calling setNewData, so the adapter keeps whatever
        // it showed before.
        if (menuBeans != null && menuBeans.size() > 0) {
            for (int i = 0; i < menuBeans.size(); i++) {
                // Only the first item whose trigger result is the task-center text gets the
                // current red-dot flag; later matches are skipped.
                if ("任务中心".equals(menuBeans.get(i).getTriggerResult())) {
                    menuBeans.get(i).setRedDotStatus(isShowRedDot);
                    break;
                }
            }
            mAdapter.setNewData(menuBeans);
        }
    }
    @MVP_Itr
    public void checkCompletedTaskCountResult(boolean isShowRedot){
        LoggerUtil.e("isShowRedot======");
        // The flag is stored for later menu refreshes and published to RedotUtils under
        // KEY_TASK_CENTER; the adapter is not refreshed here.
        isShowRedDot = isShowRedot;
        RedotUtils.getInstance().injectRedot(KEY_TASK_CENTER, isShowRedot);
    }

    private void updateMenuData(List<MenuBean> menuBeans) {
        // Deleting all rows and then inserting replaces the whole cached menu; insertInTx writes
        // the new rows in one transaction.
        GreenDaoManager.getInstance().getDaoSession().getMenuBeanDao().deleteAll();
        GreenDaoManager.getInstance().getDaoSession().getMenuBeanDao().insertInTx(menuBeans);
    }

    @MVP_Itr
    public void getReviewSuccess(MinReviewBean minReviewBean) {
        int commentCount = minReviewBean.getCommentCount();
        // The view bound as tv_bear_bi shows the review comment count as text.
        tvBearBi.setText("" + commentCount);
    }

    private void readMenuDataByCache() {
        // Same threading as readDataByCache: GreenDao on the IO thread, then list updates on the
        // main thread.
        mMenuDisposable = Observable.create((ObservableOnSubscribe<List<MenuBean>>) emitter ->
                emitter.onNext(GreenDaoManager.getInstance().getDaoSession().getMenuBeanDao().loadAll()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<List<MenuBean>, ObservableSource<Boolean>>) list -> {
                    if (!list.isEmpty()) {
                        notifyDataByChange(list);
                        return Observable.just(true);
                    } else {
                        return Observable.just(false);
                    }
                }).subscribe(cacheLoad -> {
                    // Runs after the cache step whether or not anything was cached. The red-dot
                    // check always runs; the review request runs only for a logged-in user.
                    mPresenter.checkCompletedTaskCount();
                    if (UserManager.getInstance().isLogin()) {
                        mPresenter.requestReview();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling this with true on each resume re-applies the scroll-view offset through the
        // listener.
        setUserVisibleHint(true);
        // Both caches are read again and fresh requests are sent on every resume, so returning
        // from login or profile editing refreshes the tab.
        readDataByCache();
        readMenuDataByCache();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mBarControlListener comes from BaseFragment; it is only called when the fragment is
        // visible and a listener has been set.
        if (isVisibleToUser && mBarControlListener != null) {
            mBarControlListener.onNeedOffsetView(mScrollView);
        }
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R2.id.tv_not_detail_info, R2.id.tv_user_name, R2.id.iv_avatar,
            R2.id.ll_remain_courses, R2.id.ll_diamond, R2.id.ll_bear, R2.id.tv_works_page,
            R2.id.iv_active_one, R2.id.iv_active_two, R2.id.ll_card, R2.id.mine_fl_msg, 2131494505})
    public void onViewClicked(View view) {
        int id = view.getId();
        // In the guarded branches, isLogin() returning true means no user is logged in; the login
        // screen has already been opened, so the branch stops there.
        if (id == R.id.tv_not_detail_info || id == R.id.tv_user_name || id == R.id.iv_avatar) {
            // 用户信息
            if (isLogin()) return;
            startActivity(ModifyUserInfoActivity.buildIntent(getActivity(), "Mine"));
        } else if (id == R.id.ll_remain_courses) {
            // 剩余课程

        } else if (id == R.id.ll_diamond) {
            // 总参与
            if (isLogin()) return;
            // Utility from this module's util package, not the RouterUtil imported from
            // modulehybird.
            com.drabero.main.util.RouterUtil.skipTotalWorksActivity(getActivity());
        } else if (id == R.id.ll_bear) {
            // 熊比余额
            if (isLogin()) return;
            // The balance area and the message frame both open WorkReviewActivity.
            startActivity(WorkReviewActivity.buildIntent(getActivity()));
        } else if (id == R.id.tv_works_page) {
            // 作品墙
        } else if (id == R.id.iv_active_one) {
            // 邀请有礼
            if (isLogin()) return;
            // Reports the item id, opens its saved URL through Router, and logs the item name with
            // its position label.
            mPresenter.clickReport(mActiveOneId);
            Router.getInstance().handleWebUrl(getActivity(), mInviteUrl);
            SensorsDataEvent.personalCenterPageMenuButton(mActiveOneName, "第1个");
        } else if (id == R.id.iv_active_two) {
            // 每周分享
            if (isLogin()) return;
            mPresenter.clickReport(mActiveTwoId);
            Router.getInstance().handleWebUrl(getActivity(), mWeeklyShareUrl);
            SensorsDataEvent.personalCenterPageMenuButton(mActiveTwoName, "第2个");
        } else if (id == R.id.ll_card) {
            // 技能卡片
            RouterUtil.parseUrlAndJump(getActivity(), "https://app.example/h5/skillCard");
        } else if (id == R.id.mine_fl_msg) {
            // 消息中心
            if (isLogin()) return;
            startActivity(WorkReviewActivity.buildIntent(getActivity()));
        }
    }

    /**
     * Returns true when no user is logged in, after starting LoginActivity; returns false with no
     * side effect when a user is logged in.
     */
    private boolean isLogin() {
        if (!UserManager.getInstance().isLogin()) {
            startActivity(LoginActivity.buildIntent(getActivity()));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each disposable is disposed and then nulled, so a repeated call skips it.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mMenuDisposable != null) {
            mMenuDisposable.dispose();
            mMenuDisposable = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // The two RxBus subscriptions from initEvent are unregistered through RxBus rather than
        // disposed directly.
        RxBus.getDefault().unregister(mBearChangeDisposable, mDeleteAccountDispo);
    }

    /**
     * Subscription to the account-deletion event, set in initEvent and unregistered in onDestroy.
     */
    private Disposable mDeleteAccountDispo;
}
