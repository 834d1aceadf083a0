/*
 * Hosts the app's bottom-tab main screen. Six tab fragments share one container and are switched
 * by hiding all of them, then adding or showing the chosen one. The selected index lives in
 * mDefaultIndex and is saved across recreation. Tab changes come from bar taps, RxBus CHECK_INDEX
 * events and the check_index extra of a reused activity, and each of these goes through
 * bottomBarClick and showFragment. Incoming intents are also routed as deep links and parsed as
 * push-click payloads, while presenter delegates created in initView load data and answer through
 * the @MVP_Itr callbacks.
 */
package com.drabero.main.ui.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.drabero.bottomtablayout.BottomBarLayout;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.commonlib.errohandler.Log;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.event.RxEvent;
import com.drabero.component.impl.IStatusBarControlListener;
import com.drabero.component.model.bean.VersionCtrolBean;
import com.drabero.component.model.enums.ActionType;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.CacheUtil;
import com.drabero.component.util.CommconNetUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.SDCardUtils;
import com.drabero.component.util.StatusBarUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.GetIDBean;
import com.drabero.main.model.bean.NoReadBean;
import com.drabero.main.mvp.manager.AllMessageMvpManager;
import com.drabero.main.mvp.manager.LoginMvpManager;
import com.drabero.main.mvp.manager.MainMvpManager;
import com.drabero.main.mvp.presenter.ILoginPresenter;
import com.drabero.main.mvp.presenter.IMainPresenter;
import com.drabero.main.mvp.presenter.IMessagePresenter;
import com.drabero.main.presenter.LoginPresenter;
import com.drabero.main.presenter.MainPresenter;
import com.drabero.main.presenter.MessagePresenter;
import com.drabero.main.push.MessageReceiver;
import com.drabero.main.ui.home.fragment.HomeFragment;
import com.drabero.main.ui.mine.fragment.MineFragment;
import com.drabero.main.ui.mycourse.fragment.MyCourseFragment;
import com.drabero.main.ui.newclasses.fragment.ClassesFragment;
import com.drabero.main.ui.services.fragment.ServicesFragment;
import com.drabero.main.ui.shop.fragment.ShopFragment;
import com.drabero.main.util.RedotUtils;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.works.fragment.WorksFragment;
import com.drabero.works.worksTwo.fragment.WorksFragmentTwo;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

@Route(path = "/main/MainActivity")
@MVP_V(key = "Main",packaged = "com.drabero.main.mvp", presenters = {MainPresenter.class, LoginPresenter.class, MessagePresenter.class})
public class MainActivity extends BaseActivity implements IStatusBarControlListener {

    // Bundle key under which onSaveInstanceState stores mDefaultIndex and initFragment reads it
    // back to reselect the same tab after recreation.
    private static final String SELECT_ITEM = "bottomNavigationSelectItem";
    // Tags under which tab fragments are added to fl_content; initFragment finds recreated
    // fragments by these tags, so each must stay unique and unchanged between add and lookup.
    public static final String TAB_HOME = "tabOpenClassNewFragment";//首页
    public static final String TAB_MYCOURSE = "mycourseFragment";//我的课程
    public static final String TAB_WORKS = "worksfragment";//作品
    public static final String TAB_QUALITY = "qualityfragment";//作品  广场
    public static final String TAB_SHOP = "shopfragment";//商城
    public static final String TAB_MINE = "minefragment";//我的
    public static final String TAB_SERVICE = "servicefragment";//服务
    @BindView(R2.id.bottombarlayout)
    BottomBarLayout bottombarlayout;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;
    @BindView(R2.id.rl_rootview)
    RelativeLayout rlRootview;
    // Window in milliseconds for the second back press; two presses within it finish the activity.
    private static final int CLOSE_TIME = 2000;
    // Time of the last back press that showed the exit toast; starting at 0 makes the first press
    // always fall outside CLOSE_TIME.
    private long mExitTime = 0;
    // Index last passed to showFragment; saved in onSaveInstanceState and 0 (home) on a fresh
    // start.
    private int mDefaultIndex = 0;
    private Disposable mUpdataBottomRedotDispo;
    // Fragment chosen by the last showFragment call, null after an out-of-range index;
    // onActivityResult routes results by its type.
    private Fragment mCurrentFragment;
    private HomeFragment mHomeFragment;
    private MyCourseFragment mMyCourseFragment;
    // Typed as BaseFragment because tab 3 holds either WorksFragment or WorksFragmentTwo,
    // depending on valueCtrol.
    private BaseFragment mWorksFragment;
    private ShopFragment mShopFragment;
    private MineFragment mMineFragment;
    private ServicesFragment mServicesFragment;
    private Disposable mCheckIndexDispo;
    private IMainPresenter mainPresenter;
    private ILoginPresenter mPresenter;
    private IMessagePresenter messagePresenter;

    // Stays null until successVersionControl runs; showFragment treats null or empty the same as
    // "false".
    private String valueCtrol;  // true==显示   false=隐藏

    private Disposable mDisLogin;

    // Runs when the existing activity gets a new intent. It prefetches login info, routes any data
    // URI, switches tab from check_index and handles a push-click payload. A missing check_index
    // defaults to 0, so such an intent switches to the home tab.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shanYanPhoneInfo();    //  闪验预取号
        getURI(intent);
        mDefaultIndex = intent.getIntExtra("check_index", 0 );
        checkFragmentByPosition(mDefaultIndex);
        handleOpenClick(intent);
    }

    // Reports pending watch-time events and the push click that launched the activity, then clears
    // the game cache off the main thread. check_index is not read here, so a fresh start begins on
    // mDefaultIndex 0.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shanYanPhoneInfo();    //  闪验预取号
        getURI(getIntent());
        postSeeClassBuriedPoint();
        postLiveClassBuriedPoint();
        //极光
        handleOpenClick(getIntent());
        //检查清理游戏缓存
        checkMSBGameCache();
    }

    // Takes the push payload from the intent's data string, or from the JMessageExtra extra when
    // there is no data, URL-decodes it and parses it as JSON. The n_title, n_content, n_extras and
    // msgId fields go to MessageReceiver for open tracking and handling; optString yields an empty
    // string for a missing field. A payload that is not valid JSON throws inside the try and is
    // only printed, so an ordinary deep link in getData ends here with no effect.
    private void handleOpenClick(Intent intent) {
        if(intent == null){
            return;
        }
        try {
            String uri = null;
            if (intent.getData() != null) {
                uri = intent.getData().toString();
            }
            if (TextUtils.isEmpty(uri) && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                uri = bundle.getString("JMessageExtra");
            }
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            uri = Uri.decode(uri);
            JSONObject jsonObject = new JSONObject(uri);

            //补充点击统计
            String title = jsonObject.optString("n_title");
            String content = jsonObject.optString("n_content");
            String extras = jsonObject.optString("n_extras");
            String msgId = jsonObject.optString("msgId");
            MessageReceiver.trackAppOpenNotification(extras, title, content, msgId);
            MessageReceiver.handleSFPushMessage(extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reports the stored videoTime as a quit-live event; a stored value of 0 sends nothing.
    private void postLiveClassBuriedPoint() {
        long time = MMKVUtil.getInstance().getLong("videoTime");
        if (0L != time) {
            SensorsDataEvent.initDataStatistics(ActionType.QUITLIVE, time);
        }
    }

    // Same as postLiveClassBuriedPoint, but for the videoTimeSee key and a quit-replay event.
    private void postSeeClassBuriedPoint() {
        long time2 = MMKVUtil.getInstance().getLong("videoTimeSee");
        if (0L != time2) {
            SensorsDataEvent.initDataStatistics(ActionType.QUITREPLAY, time2);
        }
    }
    // initFragment runs before initTabView, so restoring the selected tab cannot fire the item
    // listener, which is attached later. The presenter delegates must exist before the calls
    // below, since initJpush uses mainPresenter and initMessage uses messagePresenter.
    // getOriginUserId runs only for a logged-in user.
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initFragment(savedInstanceState);

        initTabView();
        mainPresenter = MainMvpManager.createMainPresenterDelegate(this);
        mPresenter = LoginMvpManager.createLoginPresenterDelegate(this);
        messagePresenter= AllMessageMvpManager.createMessagePresenterDelegate(this);
        initSwitchBaseUrl();
        mainPresenter.loadAllBySyncData();


        if (UserManager.getInstance().isLogin()) {
            mPresenter.getOriginUserId(UserManager.getInstance().getUserEntity().getId());   //调用取用户上一次作品列表ID接口
        }
        mainPresenter.getVersionControl();   //版本控制接口

        CommconNetUtil.loadCourseDownloadFailData();
        initJpush();
        initMessage();
    }


    // Writes default API, environment and H5 base values into MMKV only where the key is empty, so
    // any value already stored is kept.
    private void initSwitchBaseUrl(){
        //初始透传的地址 正式地址  h5
        if(TextUtils.isEmpty(MMKVUtil.getInstance().getString("base_url"))){
            MMKVUtil.getInstance().putString("base_url","https://www.app.example/api/");
        }
        if(TextUtils.isEmpty(MMKVUtil.getInstance().getString("base_type"))){
            MMKVUtil.getInstance().putString("base_type","release");
        }
        if(TextUtils.isEmpty(MMKVUtil.getInstance().getString("base_h5url"))){
            MMKVUtil.getInstance().putString("base_h5url","https://h5.app.example/h5/");
        }
    }

    // Requests unread counts only for a logged-in user; readNoNumberSuccess or readNoNumberError
    // receives the reply.
    private void initMessage() {
        if(UserManager.getInstance().isLogin() && messagePresenter!=null){
            messagePresenter.getReadNoNumber();
        }
    }
    // Sums getNoReadNum over all entries, and a null or empty list counts as 0. A total of 0 or
    // less hides the notify dot on bar item 0 and clears the launcher badge; a positive total
    // leaves both untouched here. The total goes to the home fragment either way, e.g. counts 2
    // and 3 pass 5.
    @MVP_Itr
    public void readNoNumberSuccess(List<NoReadBean> noReadBeans) {
        int size=0;
        if(noReadBeans!=null && noReadBeans.size()>0){
            for(int i=0;i<noReadBeans.size();i++){
                 size+=noReadBeans.get(i).getNoReadNum();
            }
        }
        if(size<=0){
            bottombarlayout.hideNotify(0);
            ShortcutBadger.removeCount(this);
        }
        if(mHomeFragment!=null){
            mHomeFragment.noticeMessageNumber(size);
        }
    }
    // On failure the home fragment is told 0 and the dot on item 0 is hidden, as for an empty
    // result.
    @MVP_Itr
    public void readNoNumberError(){
        if (bottombarlayout != null) {
            bottombarlayout.hideNotify(0);
        }
        if(mHomeFragment!=null){
            mHomeFragment.noticeMessageNumber(0);
        }
    }

    // Runs only when logged in and the registration ID is non-empty. It sets the user ID as alias
    // with sequence 0 and reports both IDs through mainPresenter, so it must run after initView
    // creates that presenter. onRestart repeats it.
    private void initJpush() {
        String regId = JPushInterface.getRegistrationID(this);
        if(UserManager.getInstance().isLogin()&&!TextUtils.isEmpty(regId)) {//登录  上报
            String userId=UserManager.getInstance().getUserEntity().getId();
            JPushInterface.setAlias(this,0,userId);
            LoggerUtil.e("regId="+regId+"-----"+userId);
            mainPresenter.requestJPush(userId,regId);
        }
    }

    // Caches the last works-list ID with city, province and age in MMKV, only when the ID is
    // non-empty; the age is stored as its string form.
    @MVP_Itr
    public void getOriginUserIdSuccess(GetIDBean bean) {
        if (bean!=null) {
            if (!TextUtils.isEmpty(bean.getId())){
                MMKVUtil.getInstance().putString("WORKSLISTID", bean.getId());
                MMKVUtil.getInstance().putString("CITIWORKS", bean.getCity());
                MMKVUtil.getInstance().putString("PROVINCEWORKS", bean.getProvince());
                MMKVUtil.getInstance().putString("ARGWORKS", String.valueOf(bean.getUserAge()));
                LoggerUtil.e("===="+bean.getId());
            }
        }
    }

    //返回的版本控制结果
    @MVP_Itr
    public void successVersionControl(VersionCtrolBean result) {
        // The stored value decides which works fragment tab 3 shows, but only from the next
        // showFragment(3); a works fragment already on screen is not swapped here.
        if (result!=null) {
            valueCtrol=result.getValue();
            MMKVUtil.getInstance().putString("VERSION_CONTROL", valueCtrol);
            Log.w("xxxxxxxxx","valueCtrol=="+valueCtrol);
        }
    }

    // Subscribes to three RxBus events: updataRedot refreshes the bottom dot, CHECK_INDEX switches
    // tab and loginSuccess reloads unread counts. onDestroy releases all three disposables.
    @Override
    public void initEvent() {
        super.initEvent();
        mUpdataBottomRedotDispo = RxBus.getDefault().register("updataRedot",Boolean.class).subscribe(flag -> updataBottomRedot());
        mCheckIndexDispo = RxBus.getDefault().register( RxEvent.CHECK_INDEX, Integer.class).subscribe(index -> checkFragmentByPosition(index));

        mDisLogin = RxBus.getDefault().register("loginSuccess", Boolean.class).subscribe(flag -> {
            if(null!=messagePresenter){
                messagePresenter.getReadNoNumber();
            }
        });
    }

    @Override
    public void setStatusBar(View rootview) {
        // Also reached through onNeedOffsetView, so a fragment can pass its own root view.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, rootview);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int  initLayoutResID() {
        return R.layout.main_activity_main;
    }


    // The check_index extra is read only in onNewIntent, so it selects a tab when an existing
    // MainActivity receives the intent.
    public static Intent buildIntent(Context context, int checkIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("check_index", checkIndex);
        return intent;
    }

    // With saved state, the fields are rebound to the fragments the FragmentManager recreated,
    // found by tag; otherwise showFragment would see null fields and add a second copy of each
    // tab. It then shows the saved tab and moves the bar to it. Without saved state the home tab
    // (mDefaultIndex 0) is shown.
    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAB_HOME);
            mMyCourseFragment = (MyCourseFragment) getSupportFragmentManager().findFragmentByTag(TAB_MYCOURSE);
            mWorksFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAB_WORKS);
            mShopFragment = (ShopFragment) getSupportFragmentManager().findFragmentByTag(TAB_SHOP);
            mMineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(TAB_MINE);
            mServicesFragment = (ServicesFragment) getSupportFragmentManager().findFragmentByTag(TAB_SERVICE);

            showFragment(savedInstanceState.getInt(SELECT_ITEM));
            bottombarlayout.setCurrentItem(savedInstanceState.getInt(SELECT_ITEM));
        } else {
            showFragment(mDefaultIndex);
        }
    }

    // Hides every tab, then adds the chosen fragment on first use or shows it again later. It
    // returns null for any position outside 0–5.
    // mDefaultIndex is stored even then.
    private Fragment showFragment(int position) {
        mDefaultIndex = position;
        BaseFragment fragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0:
                //首页
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content, mHomeFragment, TAB_HOME);
                } else {
                    transaction.show(mHomeFragment);
                }
                fragment = mHomeFragment;
                // setUserVisibleHint(true) pairs with the false that hideFragment sets on every
                // tab, so only the selected tab is marked visible.
                mHomeFragment.setUserVisibleHint(true);
                break;
            case 1:
                //我的课程
                if (mMyCourseFragment == null) {
                    mMyCourseFragment = new MyCourseFragment();
                    transaction.add(R.id.fl_content, mMyCourseFragment, TAB_MYCOURSE);
                } else {
                    transaction.show(mMyCourseFragment);
                }
                fragment = mMyCourseFragment;
                SensorsDataEvent.tabMyCourse();
                mMyCourseFragment.setUserVisibleHint(true);
                break;
            case 2:
                //个人中心
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mMineFragment, TAB_MINE);
                } else {
                    transaction.show(mMineFragment);
                }

                fragment = mMineFragment;
                SensorsDataEvent.tabPersonalCenter();//神策
                mMineFragment.setUserVisibleHint(true);
                break;
            case 3:
                //作品广场
                if("false".equals(valueCtrol)||TextUtils.isEmpty(valueCtrol)){    //隐藏
                    if (mWorksFragment == null) {
                        mWorksFragment = new WorksFragmentTwo();
                        transaction.add(R.id.fl_content, mWorksFragment, TAB_WORKS);
                    }else if(mWorksFragment instanceof WorksFragmentTwo){
                        transaction.show(mWorksFragment);
                    }else{
                        transaction.remove(mWorksFragment);
                        mWorksFragment = new WorksFragmentTwo();
                        transaction.add(R.id.fl_content, mWorksFragment, TAB_WORKS);
                    }
                }else{
                    if (mWorksFragment == null) {
                        mWorksFragment = new WorksFragment();
                        transaction.add(R.id.fl_content, mWorksFragment, TAB_WORKS);
                    }else if(mWorksFragment instanceof WorksFragment){
                        transaction.show(mWorksFragment);
                    }else{
                        transaction.remove(mWorksFragment);
                        mWorksFragment = new WorksFragment();
                        transaction.add(R.id.fl_content, mWorksFragment, TAB_WORKS);
                    }
                    mWorksFragment.setUserVisibleHint(true);
                }
                // These works-tab analytics calls run on every selection of tab 3, whichever works
                // fragment is shown.
                SensorsDataEvent.addWorksTabSwitchClick("app","推荐");
                SensorsDataEvent.addWorksTabClick("小熊美术app");//作品广场tab始终是小熊
                SensorsDataEvent.tabWorkSquare();  //作品tab点击神策埋点
                fragment = mWorksFragment;
                mWorksFragment.setUserVisibleHint(true);
                break;
            case 4:
                //商城
                if (mShopFragment == null) {
                    mShopFragment = new ShopFragment();
                    transaction.add(R.id.fl_content, mShopFragment, TAB_SHOP);
                } else {
                    transaction.show(mShopFragment);
                }
                fragment = mShopFragment;
                SensorsDataEvent.tabBearCoin();
                mShopFragment.setUserVisibleHint(true);
                break;
            case 5:
                //服务
                if (mServicesFragment == null) {
                    mServicesFragment = new ServicesFragment();
                    transaction.add(R.id.fl_content, mServicesFragment, TAB_SERVICE);
                } else {
                    transaction.show(mServicesFragment);
                }
                fragment = mServicesFragment;
                mServicesFragment.setUserVisibleHint(true);
                break;
        }

        mCurrentFragment = fragment;
        // commitAllowingStateLoss lets this run after state is saved, as from an RxBus event or
        // onNewIntent, without an IllegalStateException; a commit made then may not survive
        // recreation.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onNeedOffsetView(View rootview) {
        setStatusBar(rootview);
    }

    // Hides and marks invisible every tab fragment created so far; null fields are skipped, so
    // tabs never opened need no handling.
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            mHomeFragment.setUserVisibleHint(false);
            transaction.hide(mHomeFragment);
        }

        if (mMyCourseFragment != null) {
            mMyCourseFragment.setUserVisibleHint(false);
            transaction.hide(mMyCourseFragment);
        }
        if (mWorksFragment != null) {
            mWorksFragment.setUserVisibleHint(false);
            transaction.hide(mWorksFragment);
        }
        if (mShopFragment != null) {
            mShopFragment.setUserVisibleHint(false);
            transaction.hide(mShopFragment);
        }
        if (mMineFragment != null) {
            mMineFragment.setUserVisibleHint(false);
            transaction.hide(mMineFragment);
        }
        if (mServicesFragment != null) {
            mServicesFragment.setUserVisibleHint(false);
            transaction.hide(mServicesFragment);
        }
    }

    // Time of the last tap on tab 1 or tab 2, shared by both; a tap within DOUBLE_TIME (1000 ms)
    // of it counts as a double tap.
    private long lastClickTime = 0L;
    private final long DOUBLE_TIME = 1000;
    private void initTabView() {
        if (bottombarlayout != null) {
            bottombarlayout.setOnItemSelectedListener((item, previousPosition, currentPosition) -> {
                //重复点击同一tab时只处理我的课程和个人中心
                if (previousPosition != currentPosition || currentPosition == 2||currentPosition==1) {
                    //双击我的课程时刷新
                    if (currentPosition == 1) {
                        long now = System.currentTimeMillis();
                        if ((now - lastClickTime) < DOUBLE_TIME) {
                            RxBus.getDefault().post("double_click_my_course_refresh", "gengxin");
                            lastClickTime = 0L;
                        }
                        // lastClickTime is set to now right after the reset, so a third tap within
                        // 1000 ms of the second also counts; taps at 0, 400 and 800 ms post twice.
                        lastClickTime = now;
                        //不触发Fragment切换取新数据
                        if (previousPosition == currentPosition) {
                            return;
                        }
                    } else if (currentPosition == 2) {
                        long now = System.currentTimeMillis();
                        if ((now - lastClickTime) < DOUBLE_TIME) {
                            RxBus.getDefault().post("double_click_to_refresh", "gengxin");
                            lastClickTime = 0L;
                        }
                        lastClickTime = now;
                    }
                    bottomBarClick(currentPosition);
                }
            });
            updataBottomRedot();
        }
    }

    // Selects the bar item and switches fragment for any non-negative position. A negative one is
    // ignored; one above 5 is passed on unchecked, and showFragment then shows nothing.
    public void checkFragmentByPosition(int position) {
        if (bottombarlayout != null && position >= 0) {
            bottombarlayout.setCurrentItem(position);
            bottomBarClick(position);
        }
    }

    // Hides the dot on bar item 2 when RedotUtils reports false; a true result leaves the dot as
    // it is.
    private void updataBottomRedot() {
        if (!RedotUtils.getInstance().updateBottomRedot()) {
            bottombarlayout.hideNotify(2);
        }
    }

    private void bottomBarClick(int position) {
        VibrateHelp.vSimple(mContext, 20);
        // The fragment returned by showFragment picks the follow-up refresh. Tab 4 matches none of
        // these, so no follow-up runs there.
        mCurrentFragment = showFragment(position);
        if (mCurrentFragment != null && mCurrentFragment instanceof HomeFragment) {
            ((HomeFragment) mCurrentFragment).requestCoupon();
        } else if (mCurrentFragment != null && mCurrentFragment instanceof ClassesFragment) {
            ((ClassesFragment) mCurrentFragment).setTabbar(0);
        } else if (mCurrentFragment != null && mCurrentFragment instanceof MineFragment) {
            ((MineFragment) mCurrentFragment).initMenuData();
        }
    }

    // Null before the first tab is shown or after an out-of-range index.
    public @Nullable Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void onBackPressed() {
        // The first press shows the exit toast and opens a CLOSE_TIME window; a press within it
        // stops any screen-cast playback and finishes. E.g. presses at t and t+1500 ms exit, but a
        // press at t+2500 ms only shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > CLOSE_TIME) {
            MyToast.getInstance().showShortToast(this, getString(R.string.app_exit));
            mExitTime = System.currentTimeMillis();
        } else {
            //退出前停止投屏播放
            LelinkSourceSDK.getInstance().stopPlay();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab so initFragment can show it after recreation.
        outState.putInt(SELECT_ITEM, mDefaultIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the current tab fragment when it is home, my-course, either works
        // fragment or mine; shop and services results are not forwarded.
        if (mCurrentFragment instanceof HomeFragment) {
            if (mHomeFragment != null) {
                mHomeFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (mCurrentFragment instanceof MyCourseFragment) {
            if (mMyCourseFragment != null) {
                mMyCourseFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (mCurrentFragment instanceof WorksFragment) {
            if (mWorksFragment != null) {
                //作品主页
                mWorksFragment.onActivityResult(requestCode, resultCode, data);
            }
        }else if (mCurrentFragment instanceof WorksFragmentTwo) {
            if (mWorksFragment != null) {
                //作品主页
                mWorksFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (mCurrentFragment instanceof MineFragment) {
            if (mMineFragment != null) {
                mMineFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three RxBus subscriptions made in initEvent, so events stop reaching this
        // destroyed activity.
        RxBus.getDefault().unregister(mUpdataBottomRedotDispo, mCheckIndexDispo,  mDisLogin);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng page session; onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity repeats the push alias report and the unread-count request,
        // each still gated on login.
        initJpush();//极光上报
        initMessage();  //未读数量
    }

    // Hands any data URI to RouterUtil for parsing and navigation; handleOpenClick later sees the
    // same URI string.
    private void getURI(Intent intent) {
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                //解析地址
                RouterUtil.parseUrlAndJump(this, uri.toString());
                return;
            }
        }
    }


    /**
     *检查清理游戏缓存
     */
    private void checkMSBGameCache() {
        // Runs on an IO thread. If the game cache folder holds more than 0 bytes, both it and the
        // app cache directory are deleted; an empty folder leaves both in place.
        ThreadUtils.doOnIOThread(new Action() {
            @Override
            public void run() throws Exception {
                long cacheSize = 0;
                File cache = new File(FileUtil.getGameCacheDir(MainActivity.this));
                cacheSize = CacheUtil.getInstance().getFolderSize(cache);
                if(cacheSize>0){
                    //清理游戏缓存文件夹和缓存目录
                    SDCardUtils.getInstance().deleteDirectory(FileUtil.getGameCacheDir(mContext));
                    SDCardUtils.getInstance().deleteDirectory(FileUtil.getCacheDir(mContext));
                }
            }
        });
    }
    // Prefetches phone-number info for one-tap login only while logged out, and the result code
    // and text are only logged. onCreate and onNewIntent both call it.
    private void shanYanPhoneInfo() {
        // 未登录时预取号
        if (!UserManager.getInstance().isLogin()) {
            OneKeyLoginManager.getInstance().getPhoneInfo(
                    (code, result)-> LoggerUtil.e("msb","闪验预取号code：" + code + " result = " + result)
            );
        }
    }
}
