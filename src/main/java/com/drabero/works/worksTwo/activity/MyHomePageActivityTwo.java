/*
 * Shows a user's personal home page: a header with avatar, cover image, name, ID line and follow,
 * fan and interaction counts, above a ViewPager with a works tab and a likes tab backed by two
 * fragments. initView reads the page owner's id from MMKV, builds the tabs, the share view and two
 * presenter delegates, then initData asks the presenters for profile, follow state, share data,
 * work count and counters. Results return through the @MVP_Itr methods, which fill the views and
 * keep the counters in fields for later clicks. Clicks lead to follow or unfollow, sharing, the
 * follow and fan lists, and picking a new cover, which runs through an OSS key request, an upload
 * and a final save. Follow state is also synced over RxBus: the page listens on "attention" and
 * posts "updata_attention".
 */
package com.drabero.works.worksTwo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.libs.PictureSelector;
import com.luck.picture.libs.entity.LocalMedia;
import com.drabero.commonlib.errohandler.Log;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.commonlib.widget.FragmentAdapter;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.oss.OssKeys;
import com.drabero.component.picturelib.MyPictureSelector;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.network.utils.RxUtil;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.bean.UserWorkInfoBean;
import com.drabero.works.mvp.manager.AttentionFragmentMvpManager;
import com.drabero.works.mvp.manager.MyHomePageMvpManager;
import com.drabero.works.mvp.presenter.IAttentionFragmentPresenter;
import com.drabero.works.mvp.presenter.IMyHomePagePresenter;
import com.drabero.works.myattention.activity.AttentionFansActivity;
import com.drabero.works.myattention.activity.InteractionActivity;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.myattention.bean.CountsBean;
import com.drabero.works.myattention.persenter.AttentionPresenter;
import com.drabero.works.presenter.MyHomePagePresenter;
import com.drabero.works.utils.AddressUtil;
import com.drabero.works.worksTwo.bean.PersonalInfoBean;
import com.drabero.works.worksTwo.bean.ShareTwoBean;
import com.drabero.works.worksTwo.bean.WorksListTabBean;
import com.drabero.works.worksTwo.bean.worksdetails.RxBuxIzanBean;
import com.drabero.works.worksTwo.fragment.LikeFragment;
import com.drabero.works.worksTwo.fragment.PeopleFragment;
import com.drabero.works.worksTwo.widget.WorkShareView;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@MVP_V(key = "MyHomePage", packaged = "com.drabero.works.mvp", presenters = {MyHomePagePresenter.class, AttentionPresenter.class})
public class MyHomePageActivityTwo extends BaseActivity {
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;//用户头像
    @BindView(R2.id.tv_UserIds)
    TextView tv_UserIds;//学员ID
    @BindView(R2.id.tv_UserName)
    TextView tv_UserName;//用户名
    @BindView(R2.id.tv_UserWodkNum)
    TextView tv_UserWodkNum;//用户作品数
    @BindView(R2.id.tv_share)
    ImageView tv_share;
    @BindView(R2.id.ll_attention_status)
    LinearLayout ll_attention_status;
    @BindView(R2.id.tabLayout)
    TabLayout tablayout;
    @BindView(R2.id.vp)
    ViewPager vp;
    @BindView(R2.id.iv_status)
    TextView iv_status;
    @BindView(R2.id.iv_icon_att)
    ImageView iv_icon_att;
    // Display strings made from the counts by CommonUtil.getCountNum, or taken as the server sends
    // them in the case of mWork.
    private String mFans;
    private String mFollow;
    private String mHuDong;
    private String mWork;

    // Raw counters from getAttentionCountSuccess; changeTabLayout moves the like and interaction
    // counters by one in place so the UI can update without a reload.
    private int mLikeCount = 0;
    private int mHuDongCount = 0;

    private String mUserId;
    private String mUserName;
    private IAttentionFragmentPresenter mAttentionPresenter;
    private Disposable mAttentionDisposable;
    private String mWorksUserId;
    private String mWorksUserName;
    // True only after this page changed the follow state through the presenter, so
    // setAttentionStatus adjusts the fan count; a plain status check sets it false so loading the
    // page never shifts the count.
    private boolean isClickAttention;
    @BindView(R2.id.tv_attention_cont)
    TextView tvAttentionCont;
    @BindView(R2.id.tv_fans_cont)
    TextView tvFansCont;
    @BindView(R2.id.tv_interaction_cont)
    TextView tvInteractionCont;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_info)
    TextView tvInfo;
    private String mStatus;
    private IMyHomePagePresenter mPresenter;
    private Disposable mDisposableLike;
    private PeopleFragment peopleFragment;
    private LikeFragment likeFragment;

    @BindView(R2.id.iv_share)
    ImageView ivShare;//分享
    @BindView(R2.id.ll_attention)
    LinearLayout ll_attention;//关注
    @BindView(R2.id.ll_fans)
    LinearLayout ll_fans;//粉丝
    @BindView(R2.id.ll_interaction)
    LinearLayout ll_interaction;//互动
    @BindView(R2.id.iv_face)
    ImageView ivFace;
    @BindView(R2.id.ll_click)
    LinearLayout llClick;
    // Set once a new cover is picked in this session, so a later profile reload does not replace
    // the chosen picture with the server's old cover.
    private boolean isChangeBgCover = false;

    private WorkShareView mShareView;
    private Disposable mPermissionDisposable;
    // Local path of the picked cover, kept between pictureResult and getOssKeySuccess because the
    // upload needs both the keys and the file.
    private String mFilePath;
    // Raw follow and fan counts, passed to AttentionFansActivity and adjusted by one on follow or
    // unfollow.
    private int mFollowCount;
    private int mFansCount;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_my_home_page_newtwo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mWorksUserId = getIntent().getStringExtra("");
        // When logged in, mUserId is read from the same MMKV key, so the owner id and viewer id
        // hold the same string and the page is treated as the viewer's own.
        mWorksUserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        if (UserManager.getInstance().isLogin()) {
            mUserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        }
        mUserName = UserManager.getInstance().getUserEntity().getUsername();

        mShareView = new WorkShareView(this);
        initFragmentAdapter();
        mPresenter = MyHomePageMvpManager.createMyHomePagePresenterDelegate(this);

        mAttentionPresenter = AttentionFragmentMvpManager.createAttentionFragmentPresenterDelegate(this);

        checkWhosePersonalPage();
        initData();
        // Long-pressing the info text copies it to the clipboard; returning false leaves the long
        // click unconsumed, so other long-press handling on the view still runs.
        tvInfo.setOnLongClickListener(v -> {
            AppUtils.copyToClipboard(MyHomePageActivityTwo.this, tvInfo.getText());
            showShortToast(getString(R.string.works_copy_success));
            return false;
        });
    }

    // Always passes true, so the header entries stay enabled, the follow button stays hidden, and
    // the share view is given the own-page name.
    private void checkWhosePersonalPage() {
        setEnableAndVisible(true);
    }


    // isMine enables the cover, follow, fan and interaction entries, hides the follow button, and
    // picks which page name the share view reports.
    private void setEnableAndVisible(boolean isMine) {
        ivFace.setEnabled(isMine);
        ll_attention.setEnabled(isMine);
        ll_fans.setEnabled(isMine);
        ll_interaction.setEnabled(isMine);
        ll_attention_status.setVisibility(isMine ? View.GONE : View.VISIBLE);
        mShareView.setPageName(isMine ? "我的个人中心页" : "他人个人中心页");
    }

    @Override
    public void initEvent() {
        // Follow changes posted elsewhere on the "attention" topic update the button here;
        // setAttentionStatus then posts to "updata_attention", a different topic, so this does not
        // feed back into itself.
        mAttentionDisposable = RxBus.getDefault().register("attention", RxBuxIzanBean.class).subscribe(rxBuxIzanBean -> {
            if (rxBuxIzanBean != null) {
                setAttentionStatus(rxBuxIzanBean.getAttentionstatus());
            }
        });
    }

    public void initData() {
        // Nothing is requested when the owner id is empty, so the page then stays blank and no
        // loading indicator is shown.
        Log.e("MyHomePage", " 累计作品 initData mWorksUserId = " + mWorksUserId);
        if (mPresenter != null && !TextUtils.isEmpty(mWorksUserId)) {
            LoadingUtils.getInstance().showLoading(this);
            // Either branch sends the owner's id, since mUserId is chosen only when it equals
            // mWorksUserId.
            mPresenter.getPersonalInfo(mWorksUserId.equals(mUserId) ? mUserId : mWorksUserId);
            refreshCount();
        }
    }

    public void refreshCount() {
        // Follow check, share data and work count need a login, while the counters are always
        // requested; the second argument is 0 for the viewer's own page and 1 for someone else's.
        if (UserManager.getInstance().isLogin()) {
            mPresenter.checkIsFollowUser(mWorksUserId, mUserId);
            getShareInfo();
            mPresenter.getUserWorkNum(MMKVUtil.getInstance().getString("WORKSLISTID"));

        }
        // refreshCount relies on mWorksUserId being non-null, which initData checks before calling
        // it.
        boolean isMine = mWorksUserId.equals(mUserId);
        mPresenter.getAttentionCount(isMine ? mUserId : mWorksUserId, isMine ? 0 : 1);

    }

    private void getShareInfo() {
        if (mPresenter != null) {
            mPresenter.getWeChatShareInfo(mWorksUserId, "", mUserId);
        }
    }


    // isSubtract true adds one and false takes one away: with 5 likes and isSubtract true the
    // likes tab reads "喜欢 6". The likes tab text changes only on the viewer's own page, while the
    // interaction counter changes on every page. After 500 ms the likes list (isLike) or the works
    // list is reloaded.
    @SuppressLint("CheckResult")
    public void changeTabLayout(boolean isSubtract, boolean isLike) {//刷新tablayout
        if (!TextUtils.isEmpty(mWorksUserId) && mWorksUserId.equals(mUserId)) {
            mLikeCount = isSubtract ? mLikeCount + 1 : mLikeCount - 1;
            // Tab 1 is the likes tab added second in initFragmentAdapter; requireNonNull throws if
            // the tab is missing.
            Objects.requireNonNull(tablayout.getTabAt(1)).setText("喜欢 " + mLikeCount);
        }
        mHuDongCount = isSubtract ? mHuDongCount + 1 : mHuDongCount - 1;
        mHuDong = CommonUtil.getCountNum(mHuDongCount);
        Objects.requireNonNull(tvInteractionCont).setText(mHuDong);
        mDisposableLike = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    if (isLike) {
                        likeFragment.upDateList();
                    } else {
                        peopleFragment.initData();
                    }
                });
    }

    // Both fragments share one arguments Bundle; the owner id goes in under "WORKSUSERID" only
    // when it is non-empty, so the fragments then get an empty Bundle.
    private void initFragmentAdapter() {
        if (getSupportFragmentManager() == null) {
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> tabData = new ArrayList<>();
        tabData.add("作品 ");
        tabData.add("喜欢 ");
        peopleFragment = new PeopleFragment();
        likeFragment = new LikeFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mWorksUserId)) {
            bundle.putString("WORKSUSERID", mWorksUserId);
        }
        peopleFragment.setArguments(bundle);
        likeFragment.setArguments(bundle);
        fragmentList.add(peopleFragment);
        fragmentList.add(likeFragment);

        // The tab titles follow list order, so index 0 is the works fragment and index 1 the likes
        // fragment, which changeTabLayout depends on.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),
                fragmentList, tabData);
        if (vp != null && tablayout != null) {
            vp.setAdapter(adapter);
            tablayout.setupWithViewPager(vp);
            vp.setCurrentItem(0);
        }
        // The works fragment hands a work item back here so the share card can show its picture.
        peopleFragment.setListener(this::setShareData);
    }

    // A non-empty image box wins over the plain image, and if the box has no width or height
    // nothing is set at all, with no fall back to the plain image. Sizes are parsed with
    // Integer.parseInt, which throws NumberFormatException on non-numeric text.
    public void setShareData(WorksListTabBean.ContentBean bean) {
        if (bean != null) {
            String mImageBox = bean.getWorksEs().getWorks_image_box();
            if (!TextUtils.isEmpty(mImageBox)) {
                final String worksImageBoxWidth = bean.getWorksEs().getWorks_image_box_width();
                final String worksImageBoxHeight = bean.getWorksEs().getWorks_image_box_height();
                if (!TextUtils.isEmpty(worksImageBoxWidth) && !TextUtils.isEmpty(worksImageBoxHeight)) {
                    mShareView.setTaskImageBox(mImageBox, Integer.parseInt(worksImageBoxWidth), Integer.parseInt(worksImageBoxHeight));
                }
            } else {
                String workImage = bean.getWorksEs().getWorks_image();
                final String worksImageWidth = bean.getWorksEs().getWorks_image_width();
                final String worksImageHeight = bean.getWorksEs().getWorks_image_height();
                if (!TextUtils.isEmpty(worksImageWidth) && !TextUtils.isEmpty(worksImageHeight)) {
                    mShareView.setTaskImage(workImage, Integer.parseInt(worksImageWidth), Integer.parseInt(worksImageHeight));
                }
            }
        }
    }


    //============================   接数据 start   =============================
    @MVP_Itr
    public void getPersonalInfoSuccess(PersonalInfoBean bean) {
        // The loading indicator opened in initData is closed on both success and failure.
        LoadingUtils.getInstance().dissmiss();
        if (bean != null) {
            mWorksUserName = bean.getUsername();
            // A non-empty origin user name from the business section replaces the plain username
            // in the name, the title and the share card.
            if (bean.getZpUserBusiness() != null && !TextUtils.isEmpty(bean.getZpUserBusiness().getOriginUserName())) {
                mWorksUserName = bean.getZpUserBusiness().getOriginUserName();
            }
            tv_UserName.setText(mWorksUserName);
            tvTitle.setText(mWorksUserName);
            // A picked cover is never overwritten; otherwise a server cover hides the add-cover
            // prompt and an empty cover shows it only on the viewer's own page.
            if (!isChangeBgCover) {
                if (!TextUtils.isEmpty(bean.getMineCover())) {
                    llClick.setVisibility(View.GONE);
                    Glide.with(mContext).load(bean.getMineCover())
                            .error(R.mipmap.works_my_bg)
                            .centerCrop()
                            .into(ivFace);
                } else {
                    // The prompt to add a cover only shows on the viewer's own page when there is
                    // no cover. mWorksUserId is non-null here.
                    llClick.setVisibility(mWorksUserId.equals(mUserId) ? View.VISIBLE : View.GONE);
                }
            }

            Glide.with(this).load(bean.getHead())
                    .placeholder(R.mipmap.public_user_icon_bg)
                    .error(R.mipmap.public_user_icon_bg)
                    .circleCrop()
                    .into(ivAvatar);
            // An empty originUserNum or "0" falls back to the profile id. For example, "0" with id
            // 123 gives "学员ID 123" followed by the address text. A missing business section
            // counts as an empty originUserNum.
            String userId = bean.getZpUserBusiness() != null ? bean.getZpUserBusiness().getOriginUserNum() : null;
            boolean flag = TextUtils.isEmpty(userId) || userId.equals("0");
            userId = "学员ID " + (flag ? bean.getId() : userId);
            tv_UserIds.setText(userId + AddressUtil.getAddress2(bean.getUserAge(), bean.getProvince(), bean.getCity()));
            // The share card gets the avatar URL and the resolved name, joined later by the share
            // codes from getWeChatShareSuccess.
            mShareView.setUserData(bean.getHead(), mWorksUserName);
        }
    }

    @MVP_Itr
    public void getPersonalInfoFailed(String message) {
        LoadingUtils.getInstance().dissmiss();

    }

    // 是否关注
    @MVP_Itr
    public void checkIsFollowUserSuccess(AttentionBean followCheckbean) {
        // A null status is stored as "DEFAULT" without redrawing the button; the bean itself must
        // not be null or this throws.
        if (followCheckbean.getFollowStatus() == null) {
            mStatus = "DEFAULT";
        } else {
            isClickAttention = false;
            mStatus = followCheckbean.getFollowStatus();
            setAttentionStatus(mStatus);
        }
    }

    @MVP_Itr
    public void getUserWorkNumsSucc(UserWorkInfoBean userWorkInfoBean) {
        if (userWorkInfoBean != null) {
            tv_UserWodkNum.setText("作品 " + userWorkInfoBean.getWorksCount());
        }
    }

    @MVP_Itr
    void getUserWorkNumsFailed(String message) {

    }

    // Each of the four known statuses sets background, icon and label: "关注" and "回关" use the dark
    // background with an icon, "已关注" and "互相关注" the grey one with no icon (resource 0). Any
    // non-empty status, known or not, is then posted as event type 4 with the owner id; empty or
    // null does nothing.
    private void setAttentionStatus(String mStatus) {
        if (!TextUtils.isEmpty(mStatus)) {
            if (mStatus.equals("DEFAULT")) {
                // 关注
                setAttentionStatus(R.drawable.works_long_attention_tv_bg,
                        R.mipmap.works_icon_add, "关注");
                iv_status.setTextColor(Color.parseColor("#ffffffff"));
                // Only a follow made on this page moves the fan count: unfollowing to "DEFAULT"
                // takes one away, and following to "FOLLOWED" adds one.
                if (isClickAttention) {
                    mFansCount--;
                    setFansCount(mFansCount);
                }
            } else if (mStatus.equals("FOLLOWED")) {
                setAttentionStatus(R.drawable.works_long_attention_tv_bg_gray,
                        0, "已关注");
                iv_status.setTextColor(Color.parseColor("#ffa6a6a6"));
                if (isClickAttention) {
                    mFansCount++;
                    setFansCount(mFansCount);
                }
            } else if (mStatus.equals("BACK_FOLLOWED")) {
                // 回关
                setAttentionStatus(R.drawable.works_long_attention_tv_bg,
                        R.mipmap.works_icon_each, "回关");
                iv_status.setTextColor(Color.parseColor("#ffffffff"));
            } else if (mStatus.equals("BOTH_FOLLOWED")) {
                // 互相关注
                setAttentionStatus(R.drawable.works_long_attention_tv_bg_gray,
                        0, "互相关注");
                iv_status.setTextColor(Color.parseColor("#ffa6a6a6"));
            }
            RxBuxIzanBean rxBuxIzanBean = new RxBuxIzanBean(4);
            rxBuxIzanBean.setAttentionstatus(mStatus);
            rxBuxIzanBean.setUserId(mWorksUserId);
            RxBus.getDefault().post("updata_attention", rxBuxIzanBean);
        }
    }

    private void setAttentionStatus(int resid1, int resid2, String str) {
        ll_attention_status.setBackgroundResource(resid1);
        iv_icon_att.setImageResource(resid2);
        iv_status.setText(str);
    }

    // The field is changed by the caller in every case, but the fan text is redrawn only on
    // someone else's page.
    private void setFansCount(int mFansCount) {
        if (!TextUtils.isEmpty(mWorksUserId) && !mWorksUserId.equals(mUserId)) {
            mFans = CommonUtil.getCountNum(mFansCount);
            Objects.requireNonNull(tvFansCont).setText(mFans);
        }
    }

    //分享
    @MVP_Itr
    public void getWeChatShareSuccess(ShareTwoBean weChatShareBean) {
        if (weChatShareBean != null) {
            mShareView.setShareCode(weChatShareBean.getShareUr(), weChatShareBean.getShareErcode(), weChatShareBean.getShareText());
        }
    }

    @MVP_Itr
    public void getAttentionCountSuccess(CountsBean countsbean) {
        if (countsbean != null) {
            // Integer.valueOf throws NumberFormatException if any counter string is null or not a
            // number, and in that case no view is updated.
            mFollowCount = Integer.valueOf(countsbean.getFollow());
            mFansCount = Integer.valueOf(countsbean.getFans());
            mHuDongCount = Integer.valueOf(countsbean.getHudong());
            mLikeCount = Integer.valueOf(countsbean.getLikeCount());
            mFollow = CommonUtil.getCountNum(mFollowCount);
            mFans = CommonUtil.getCountNum(mFansCount);
            mHuDong = CommonUtil.getCountNum(mHuDongCount);
            mWork = countsbean.getWorksCount();
            initAttentionCount(mFollow, mFans, mHuDong);//头部几个图标对数据
            initWorksLikeCount(mWork, mLikeCount);
        }
    }

    private void initAttentionCount(String follow, String fans, String hudong) {
        tvAttentionCont.setText(follow);
        tvFansCont.setText(fans);
        tvInteractionCont.setText(hudong);
    }

    // Only the works number is written; the tab title stays as set in initFragmentAdapter.
    private void initWorksLikeCount(String worksNum, int likeCount) {
        tv_UserWodkNum.setText("作品 " + worksNum);
    }
    //============================   接数据 end   =============================


    //============================   用户交互 start   =============================
    @OnClick({R2.id.ll_click, R2.id.ll_attention_status, R2.id.iv_back, R2.id.tv_share, R2.id.iv_face, R2.id.ll_attention, R2.id.ll_fans, R2.id.ll_interaction, R2.id.iv_share, R2.id.iv_bg_back})
    public void onViewClicked(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.ll_click || viewId == R.id.iv_face) {
            // requestEachCombined emits one combined result, which counts as granted only when all
            // three permissions are granted.
            mPermissionDisposable = new RxPermissions(this).requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            selectorHeadDialog();
                        } else {
                            showShortToast(getString(R.string.public_no_camera_permission));
                        }
                    });

        } else if (viewId == R.id.tv_share || viewId == R.id.iv_share) {
            // Sharing without a login routes to the login screen by its ARouter path instead.
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(this);
            } else {
                mShareView.shareUserWorks();
            }
        } else if (viewId == R.id.ll_attention) {//关注
            // The last argument picks the list to open: 0 for follows, 1 for fans.
            startActivity(AttentionFansActivity.buildIntent(this, mFollowCount, mFansCount, 0));
        } else if (viewId == R.id.ll_fans) {//粉丝
            startActivity(AttentionFansActivity.buildIntent(this, mFollowCount, mFansCount, 1));
        } else if (viewId == R.id.ll_interaction) {//互动
            startActivity(new Intent(this, InteractionActivity.class));
        } else if (viewId == R.id.iv_back || viewId == R.id.iv_bg_back) {//返回
            MyHomePageActivityTwo.this.finish();
        } else if (viewId == R.id.ll_attention_status) {//关注状态
            //判断是否登录，跳转到登录页面
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(mContext);
            } else {
                requestAttentionStatus();
            }
        }
    }

    // Status "DEFAULT" or "BACK_FOLLOWED" sends a follow and "FOLLOWED" or "BOTH_FOLLOWED" sends
    // an unfollow; a null status, which is the case before checkIsFollowUserSuccess has run, sends
    // nothing.
    private void requestAttentionStatus() {
        if ("BACK_FOLLOWED".equals(mStatus) || "DEFAULT".equals(mStatus)) {
            mAttentionPresenter.setAttentionStatus(mUserId, mUserName, mWorksUserId, mWorksUserName);
        } else if ("FOLLOWED".equals(mStatus) || "BOTH_FOLLOWED".equals(mStatus)) {
            mAttentionPresenter.cancelAttention(mUserId, mWorksUserId);
        }
    }

    // The returned status becomes the new mStatus with isClickAttention set, so the fan count
    // moves by one on this page.
    @MVP_Itr
    public void setAttentionStatusSuccess(AttentionBean bean) {
        if (bean != null) {
            isClickAttention = true;
            mStatus = bean.getFollowStatus();
            setAttentionStatus(mStatus);
        }
    }

    @MVP_Itr
    public void setAttentionStatusFailed(String message) {
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.works_attention_failed));
    }

    @MVP_Itr
    public void cancelAttentionFailed(String message) {
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.works_cancel_attention_failed));
    }

    // Both picker choices close the dialog right after starting the picker, whose result comes
    // back through onActivityResult.
    private void selectorHeadDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.main_dialog_picture, null, false);
        view.findViewById(R.id.open_camera).setOnClickListener(v -> {
            new MyPictureSelector().openCamera2(this);
            DialogUtil.getInstance().dismissDialog(this);
        });
        view.findViewById(R.id.open_album).setOnClickListener(v -> {
            new MyPictureSelector().openAlbum2(this);
            DialogUtil.getInstance().dismissDialog(this);
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            DialogUtil.getInstance().dismissDialog(this);
        });
        DialogUtil.getInstance().displayDialog(
                this, view, Gravity.BOTTOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results share one handler; cancelled or other requests are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MyPictureSelector.REQUEST_ALBUM:
                case MyPictureSelector.REQUEST_CAMERA:
                    pictureResult(data);
                    break;
            }
        }
    }

    private void pictureResult(Intent data) {
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        // Only a single picked item is used, and only its compressed path; an empty path leaves
        // the cover and the upload untouched.
        if (result.size() == 1) {
            LocalMedia localMedia = result.get(0);
            if (localMedia != null) {
                String filePath = localMedia.getCompressPath();
                if (!TextUtils.isEmpty(filePath) && mContext != null) {
                    Glide.with(mContext).load(filePath)
                            .error(R.mipmap.works_my_bg)
                            .centerCrop()
                            .into(ivFace);
                    isChangeBgCover = true;
                    mFilePath = filePath;
                    // The cover is shown locally first, then saved in three steps: getOssKey, then
                    // uploadBgImageToOss in getOssKeySuccess, then upLoadBgImage in
                    // uploadBgImageToOssSuccess.
                    mPresenter.getOssKey(mUserId);
                    if (llClick.getVisibility() == View.VISIBLE) {
                        llClick.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @MVP_Itr
    public void getOssKeySuccess(OssKeys ossKeys) {
        if (!TextUtils.isEmpty(mFilePath)) {
            mPresenter.uploadBgImageToOss(ossKeys, mFilePath);
        }
    }

    @MVP_Itr
    public void getOssKeyFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @MVP_Itr
    public void uploadBgImageToOssSuccess(String path) {
        // The saved cover path is sent for the current user only when both the user id and the
        // uploaded path are non-empty.
        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(path)) {
            mPresenter.upLoadBgImage(mUserId, path);
        }
    }

    // Marked to run on the main thread because it shows a toast.
    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadBgImageToOssFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    // Toasts are skipped once the activity is destroyed, since late presenter callbacks can still
    // arrive.
    private void showShortToast(String message) {
        if (!isDestroyed()) {
            MyToast.getInstance().showShortToast(this, message);
        }
    }
    //============================   用户交互 end   =============================

    //============================   生命周期 start   =============================
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the page rereads the user id, reloads header and counters, and refreshes
        // both lists so changes made on other screens show up.
        mUserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        initData();
        checkWhosePersonalPage();
        if (likeFragment != null && peopleFragment != null) {
            likeFragment.upDateList();//喜欢的列表
            peopleFragment.initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the permission, delayed list refresh and RxBus callbacks from touching
        // views after destruction.
        super.onDestroy();
        if (mPermissionDisposable != null) {
            mPermissionDisposable.dispose();
        }
        if (mDisposableLike != null) {
            mDisposableLike.dispose();
        }
        if (mAttentionDisposable != null) {
            mAttentionDisposable.dispose();
        }
        if (mShareView != null) {
            mShareView.isDestroy();
        }
    }


    // Lets other code stop the works fragment's playback; it does nothing before the fragments are
    // created.
    public void setIdeaPlay() {
        if(peopleFragment!=null){
            peopleFragment.stopIdeaPlay();
        }
    }
    //============================   生命周期 end   =============================

}
