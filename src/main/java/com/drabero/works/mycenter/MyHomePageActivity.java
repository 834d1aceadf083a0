/*
 * Shows a user's home page: a profile header, a works tab and a likes tab (PeopleFragment and
 * LikeFragment in a ViewPager), a share card, and a way to change the page background. initView
 * decides from the studentId extra whether the viewer owns the page, builds the tabs, creates the
 * presenters and calls initData. getUserInfoSuccess then fills the header, the tab counts and the
 * share fields. Sharing goes share() → setCode() → setImage(), which draws the off-screen card
 * from setShareView into a bitmap for ShareUtil. A background change goes picker → pictureResult →
 * getOssKey → getOssKeySuccess → uploadBgImageToOss → uploadBgImageToOssSuccess, with the picked
 * file path kept in mfilePath between the asynchronous steps.
 */
package com.drabero.works.mycenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.libs.PictureSelector;
import com.luck.picture.libs.entity.LocalMedia;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.commonlib.widget.FragmentAdapter;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.oss.OssKeys;
import com.drabero.component.picturelib.MyPictureSelector;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.network.utils.RxUtil;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.bean.MyHomePageBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.fragment.LikeFragment;
import com.drabero.works.fragment.PeopleFragment;
import com.drabero.works.mvp.manager.MyHomePageMvpManager;
import com.drabero.works.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.mvp.presenter.IMyHomePagePresenter;
import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.presenter.MyHomePagePresenter;
import com.drabero.works.widget.ShareUtil;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@MVP_V(key = "MyHomePage", packaged = "com.drabero.works.mvp", presenters = MyHomePagePresenter.class)
public class MyHomePageActivity extends BaseActivity implements PeopleFragment.GetDataListener {

    @BindView(R2.layout.preference_widget_checkbox)
    ImageView ivAvatar;
    @BindView(R2.layout.preference_widget_seekbar)
    ImageView ivBack;
    @BindView(R2.layout.public_refresh_recycleview)
    ImageView ivFace;
    @BindView(R2.id.tab_layout)
    TabLayout tablayout;
    @BindView(R2.id.vp)
    ViewPager vp;
    @BindView(R2.layout.room_activity_meiyuclasslist)
    ImageView ivShare;
    @BindView(R2.id.tv_test)
    TextView tv_test;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.ll_click)
    LinearLayout llClick;
    @BindView(R2.id.tv_info)
    TextView tvInfo;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_share)
    ImageView tv_share;

    /**
     * Both fragments are created once in initFragmentAdapter; changeTabLayout, changeTabOtherBack
     * and onRestart call their refresh methods.
     */
    LikeFragment likeFragment;
    PeopleFragment peopleFragment;

    //分享参数
    private IWorksListPresenter mSharePresenter;
    /**
     * Views of the off-screen share card; they stay null until setShareView runs at the end of
     * initView.
     */
    private RelativeLayout rl_works_old,iv_photo_frame;
    private ImageView iv_works_new, image, iv_avatar, mIv_code;

    private TextView tv_name;//姓名
    /**
     * Last work delivered through getData; share() checks it to choose between a default card and
     * sharing at once.
     */
    private WorksBean.ContentBean data;
    private View mView;
    /**
     * setImage passes mTaskImageBox when it is set and falls back to mTaskImage otherwise.
     */
    private String mTaskImage;//老分享
    private String mTaskImageBox;//新分享
    /**
     * Filled by getUserInfoSuccess; share() refuses to run while the code or the URL is empty.
     */
    private String mShareText,mShareErcode,mShareUrl;
    private String mUserId;
    private String mStudentId;
    private MyHomePageBean mBean;
    private IMyHomePagePresenter mPresenter;
    /**
     * Local like count: reset from the server in getUserInfoSuccess and moved by ±1 only when the
     * viewer owns the page.
     */
    private int mLikeCount=0;
    private int mTaskNumber=0;

    private Disposable mPermissDisposable;
    /**
     * Compressed path of the picked image, kept from pictureResult until the OSS key arrives in
     * getOssKeySuccess.
     */
    private String mfilePath;
    /**
     * Handles of the 500 ms refresh timers; each new timer replaces the stored handle, and
     * onDestroy disposes whatever is stored then.
     */
    private Disposable mDisposableLike,mDisposablePeople;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_my_home_page_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The extra may be absent; then the owner check below fails and the fragments get no
        // studentId argument.
        mStudentId = getIntent().getStringExtra("studentId");
        mUserId = UserManager.getInstance().getUserEntity().getId();
        //查看的是自己的主页时才可更换背景图
        if (!TextUtils.isEmpty(mStudentId)&&mStudentId.equals(mUserId)){
            llClick.setVisibility(View.VISIBLE);
            ivFace.setEnabled(true);
        }else {
            llClick.setVisibility(View.GONE);
            ivFace.setEnabled(false);
        }

        initFragmentAdapter();
        // The presenter must exist before initData, which calls mPresenter.
        mPresenter = MyHomePageMvpManager.createMyHomePagePresenterDelegate(this);
        mSharePresenter = WorksListFragmentMvpManager.createWorksListPresenterDelegate(this);

        // The copied text includes the label prefix set in getUserInfoSuccess. Returning false
        // leaves the long-click unconsumed.
        tvInfo.setOnLongClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(tvInfo.getText());
            MyToast.getInstance().showShortToast(MyHomePageActivity.this, "复制成功");
            return false;
        });

        initData();
        // These replace the adapter titles "作品 0"/"喜欢 0" until the counts arrive. The adapter has
        // two fragments, so tabs 0 and 1 exist.
        Objects.requireNonNull(tablayout.getTabAt(0)).setText("作品");
        Objects.requireNonNull(tablayout.getTabAt(1)).setText("喜欢");
        // Inflated last; share() and getData rely on the views it looks up.
        setShareView();
    }

    private void setShareView() {
        // Inflated without a parent, so it is never shown on screen; it is only measured and drawn
        // into a bitmap in setImage.
        mView = LayoutInflater.from(this).inflate(R.layout.works_share,null,false);
        iv_works_new = (ImageView) mView.findViewById(R.id.iv_works_new);
        image = (ImageView) mView.findViewById(R.id.image);
        iv_avatar = (ImageView) mView.findViewById(R.id.iv_avatar);
        mIv_code = (ImageView) mView.findViewById(R.id.iv_code);
        rl_works_old = (RelativeLayout) mView.findViewById(R.id.rl_works_old);
        iv_photo_frame = (RelativeLayout)mView.findViewById(R.id.iv_photo_frame);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
    }

    public void initData(){
        // The loading indicator is dismissed in getUserInfoSuccess or getUserInfoFailed.
        LoadingUtils.getInstance().showLoading(this);
        mPresenter.getUserInfo(mStudentId,mUserId);
    }

    /**
     *
     * @param change true 执行+1操作  false 执行-1操作
     * @param tag  true 更新喜欢  false 更新作品
     */
    @SuppressLint("CheckResult")
    public void changeTabLayout(boolean change,boolean tag){
        // The like count moves for either tag value, but only on the viewer's own page, e.g. 5
        // with change true becomes "喜欢 6".
        if (!TextUtils.isEmpty(mStudentId)&&mStudentId.equals(mUserId)){
            if (change){
                mLikeCount++;
            }else {
                mLikeCount--;
            }
            Objects.requireNonNull(tablayout.getTabAt(1)).setText("喜欢 " + mLikeCount);
        }
        // After a 500 ms delay on the main thread, only the list chosen by tag is reloaded.
        if (tag){
            mDisposableLike = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .compose(RxUtil.netUI())
                    .subscribe(aLong -> likeFragment.upDateList());
        }else {
            mDisposablePeople = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .compose(RxUtil.netUI())
                    .subscribe(aLong -> peopleFragment.initData());
        }
    }

    /**
     * 更新喜欢数并刷新作品和喜欢列表
     * @param tag true 执行+1操作 false 执行-1操作
     */
    public void changeTabOtherBack(boolean tag){
        // Same owner check as changeTabLayout; other viewers' counts are left alone.
        if (!TextUtils.isEmpty(mStudentId)&&mStudentId.equals(mUserId)){
            if (tag){
                mLikeCount++;
            }else {
                mLikeCount--;
            }
            Objects.requireNonNull(tablayout.getTabAt(1)).setText("喜欢 " + mLikeCount);
        }
        // Reloads both lists after 500 ms. The handle goes into mDisposableLike, replacing any
        // earlier one.
        mDisposableLike = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    peopleFragment.initData();
                    likeFragment.upDateList();
                });
    }

    /**
     * 初始化Fragment和ViewPager
     */
    private void initFragmentAdapter() {
        //获取FragmentManager
        if (getSupportFragmentManager() != null) {
            // Index 0 is the works fragment and index 1 the likes fragment; every getTabAt call in
            // this class relies on that order.
            List<Fragment> fragmentList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            titleList.add("作品 "+mTaskNumber);
            titleList.add("喜欢 "+mLikeCount);
            peopleFragment = new PeopleFragment();
            likeFragment = new LikeFragment();
            // The same Bundle instance is the arguments object of both fragments.
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(mStudentId)){
                bundle.putString("studentId",mStudentId);
            }
            peopleFragment.setArguments(bundle);
            likeFragment.setArguments(bundle);
            fragmentList.add(peopleFragment);
            fragmentList.add(likeFragment);
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
            if (vp != null && tablayout != null) {
                vp.setAdapter(fragmentAdapter);
                tablayout.setupWithViewPager(vp);
                vp.setCurrentItem(0);
            }
        }
    }

    @MVP_Itr
    public void getUserInfoSuccess(MyHomePageBean bean) {
        LoadingUtils.getInstance().dissmiss();
        // Kept for share(), which refuses to run while it is null.
        mBean = bean;
        //接口回调
        if (bean != null) {
            // Server counts overwrite the local ones, so earlier ±1 changes are replaced by
            // whatever the server reports.
            int likeCount = bean.getLikeCount();
            int taskNumber = bean.getTaskNumber();
            mLikeCount=likeCount;
            mTaskNumber=taskNumber;
            Objects.requireNonNull(tablayout.getTabAt(0)).setText("作品 " + mTaskNumber);
            Objects.requireNonNull(tablayout.getTabAt(1)).setText("喜欢 " + mLikeCount);
            //名字
            tvName.setText(bean.getUsername());
            tvTitle.setText(bean.getUsername());
            //学员ID
            if (!TextUtils.isEmpty(bean.getUserNo())) {
                // With a user number, the age and place parts each get a leading " · ". For
                // example, age "8岁3个月", province "P" and city "C" give " · 8岁 · PC".
                tvInfo.setText(String.format("学员ID%s", bean.getUserNo()));
                //年龄省份城市

                if (TextUtils.isEmpty(bean.getAge())) {
                    tv_test.setText((TextUtils.isEmpty(bean.getProvince()) && TextUtils.isEmpty(bean.getCity())) ?
                                    "" :
                                    " · " + (TextUtils.isEmpty(bean.getProvince()) ? "" : (bean.getProvince()) + (TextUtils.isEmpty(bean.getCity()) ? "" : bean.getCity())));
                } else {
                    String age = bean.getAge();
                    // Keeps text up to and including the first "岁". Without it, indexOf returns -1
                    // and substring(0, 0) gives an empty age.
                    age = age.substring(0, age.indexOf("岁") + 1);
                    tv_test.setText(String.format(" · %s%s",
                                    age,
                                    (TextUtils.isEmpty(bean.getProvince()) && TextUtils.isEmpty(bean.getCity())) ?
                                    "" :
                                    " · " + (TextUtils.isEmpty(bean.getProvince()) ? "" : (bean.getProvince()) + (TextUtils.isEmpty(bean.getCity()) ? "" : bean.getCity()))));
                }
            } else {
                if (TextUtils.isEmpty(bean.getAge())) {
                    // Without a user number there is no leading separator, and the text is empty
                    // when the province is empty.
                    tv_test.setText(TextUtils.isEmpty(bean.getProvince()) ? "" :
                                    (!TextUtils.isEmpty(bean.getProvince()) ? bean.getProvince() : "") + (!TextUtils.isEmpty(bean.getCity()) ? bean.getCity() : ""));
                } else {
                    String age = bean.getAge();
                    age = age.substring(0, age.indexOf("岁") + 1);
                    tv_test.setText(String.format("%s%s",
                                    age,
                                    (TextUtils.isEmpty(bean.getProvince()) && TextUtils.isEmpty(bean.getCity())) ?
                                    "" :
                                    " · " + (TextUtils.isEmpty(bean.getProvince()) ? "" : (bean.getProvince()) + (TextUtils.isEmpty(bean.getCity()) ? "" : bean.getCity()))));
                }
            }
            // The avatar falls back to the default icon while loading and on error.
            Glide.with(this)//头像
                    .load(bean.getHead())
                    .placeholder(R.mipmap.public_user_icon_bg)
                    .error(R.mipmap.public_user_icon_bg)
                    .circleCrop()//圆形裁剪
                    .into(ivAvatar);
            //背景图
            if (!TextUtils.isEmpty(bean.getWallBackground())) {//有背景图
                llClick.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(bean.getWallBackground())
                        .error(R.mipmap.works_my_bg)
                        .centerCrop()
                        .into(ivFace);
            } else {//没有背景图
                if (mUserId != null && mUserId.equals(mStudentId)) {//自己的主页则显示换背景图按钮
                    llClick.setVisibility(View.VISIBLE);
                } else {
                    llClick.setVisibility(View.GONE);
                }
            }
            // Stored for share(); a failed or null response leaves them unset, and share() then
            // stops.
            mShareUrl = bean.getShareUrl();
            mShareErcode = bean.getShareErcode();
            mShareText = bean.getShareText();
        }
    }

    @MVP_Itr
    public void getUserInfoFailed(String msg) {
        LoadingUtils.getInstance().dissmiss();
        // The presenter's message is ignored; a fixed string resource is shown instead.
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed));
    }

    @OnClick({R2.layout.res_public_dialog_choosepic,
            R2.id.tv_share,
            R2.layout.preference_widget_checkbox,
            R2.id.iv_share,
            R2.layout.preference_widget_seekbar,
            R2.id.iv_bg_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The change button and a tap on the background both start the picker flow.
        if (id == R.id.ll_click || id == R.id.iv_face) {
            // 拍照  相册
            mPermissDisposable = new RxPermissions(this)
                    .requestEachCombined(Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            selectorHeadDialog();
                        } else {
                            MyToast.getInstance().showShortToast(this, "当前应用缺少【相册】权限,请点击【设置】-【应用权限】打开所需权限");
                        }
                    });
        } else if (id == R.id.tv_share || id == R.id.iv_share) {
            // Guests are routed to login, since share() reads the logged-in user's name and
            // avatar.
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(this);
            } else {
                //分享数据
                share();
            }
        } else if (id == R.id.iv_back|| id == R.id.iv_bg_back) {
            finish();
        }
    }

    public void share(){
        if (mBean == null || TextUtils.isEmpty(mShareErcode) || TextUtils.isEmpty(mShareUrl)){
            MyToast.getInstance().showShortToast(this,"分享失败");
            return;
        }
        // With no work from PeopleFragment, the card gets the logged-in user's name, a built-in
        // image and the avatar. setCode runs from both listener callbacks, so sharing goes ahead
        // whether or not the avatar loads.
        if (data == null){
            //设置姓名
            tv_name.setText(UserManager.getInstance().getUserEntity().getUsername());
            //设置作品图片
            rl_works_old.setVisibility(View.GONE);
            iv_works_new.setVisibility(View.VISIBLE);
            iv_works_new.setImageResource(R.mipmap.share_min_path);
            //设置头像
            Glide.with(this).load(UserManager.getInstance().getUserEntity().getHead()).circleCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
                            setCode();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean b) {
                            iv_avatar.setImageDrawable(drawable);
                            // The card is shared only after the avatar is in place, so the
                            // captured bitmap includes it. If the avatar fails to load, the card
                            // is shared without it. Returning false lets Glide
                            // still set the image on the target.
                            setCode();
                            return false;
                        }
                    })
                    .into(iv_avatar);
        }else {
            // getData has already set the avatar, name and work image on the card, so sharing
            // starts at once.
            setCode();
        }
    }

    private void setCode() {
        try {
            // Drops everything up to the first comma, such as a "data:image/png;base64," prefix.
            // With no comma, indexOf gives -1 and the whole string is kept.
            String substring = mShareErcode.substring(mShareErcode.indexOf(",") + 1);
            Bitmap bitmap = Base64Object.base64ToBitmap(substring);
            if (bitmap == null){
                // If the Base64 text gives no bitmap, the raw string is passed to
                // BitmapUtil.createBarcode at 58 by 58.
                bitmap = BitmapUtil.createBarcode(mShareErcode,58,58);
            }
            if (bitmap != null) {
                mIv_code.setImageBitmap(bitmap);
                if (!TextUtils.isEmpty(mShareUrl))
                    setImage(mShareUrl, mShareText);
            } else {
                MyToast.getInstance().showShortToast(this, "分享失败");
            }
        } catch (Exception e) {
            // Any exception while decoding falls back to the same 58 by 58 createBarcode call,
            // without the null check.
            mIv_code.setImageBitmap(BitmapUtil.createBarcode(mShareErcode, 58, 58));
            if (!TextUtils.isEmpty(mShareUrl))
                setImage(mShareUrl, mShareText);
        }
    }

    private void setImage(String shareUrl, String shareText) {
        // measure(0, 0) uses UNSPECIFIED for both sides, so the card takes its content size; it
        // has never been laid out because it is never attached.
        mView.measure(0, 0);
        // The bitmap reflects whatever the card views hold at this moment, which is why share()
        // waits for the avatar first.
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        // The new-style image URL is preferred; otherwise mTaskImage is passed, which may still be
        // null.
        if (!TextUtils.isEmpty(mTaskImageBox)){
            ShareUtil.share(this,shareUrl, bitmap, shareText, mTaskImageBox);
        }else if (!TextUtils.isEmpty(mTaskImage)){
            ShareUtil.share(this,shareUrl, bitmap, shareText, mTaskImage);
        }else {
            ShareUtil.share(this,shareUrl, bitmap, shareText, mTaskImage);
        }
    }

    @MVP_Itr
    public void getShareInfoFailed(String msg){
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(this,"分享失败");
    }

    //弹出头像选项
    private void selectorHeadDialog() {
        // Each option also dismisses the bottom dialog; the results arrive in onActivityResult.
        View view = LayoutInflater.from(this).inflate(R.layout.main_dialog_picture, null, false);
        view.findViewById(R.id.open_camera).setOnClickListener(view1 -> {//相机
            new MyPictureSelector().openCamera2(this);
            DialogUtil.getInstance().dismissDialog(this);
        });
        view.findViewById(R.id.open_album).setOnClickListener(view1 -> {//相册
            new MyPictureSelector().openAlbum2(this);
            DialogUtil.getInstance().dismissDialog(this);
        });
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> {//取消
            DialogUtil.getInstance().dismissDialog(this);
        });
        DialogUtil.getInstance().displayDialog(this, view, Gravity.BOTTOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, and request codes other than album and camera, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MyPictureSelector.REQUEST_ALBUM:// PictureSelector回调
                case MyPictureSelector.REQUEST_CAMERA:
                    pictureResult(data);
                    break;
            }
        }
    }

    //图片的回调
    private void pictureResult(Intent data) {
        List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
        // Only a single selection is handled; zero or several items do nothing.
        if (localMedias.size() == 1) {
            LocalMedia media = localMedias.get(0);
            if (media != null) {
                // Only the compressed copy is used; when its path is empty, nothing happens.
                String filePath = media.getCompressPath();
                if (!TextUtils.isEmpty(filePath)) {
                    if (mContext != null) {
                        // The picked image is shown locally right away, before the upload
                        // finishes.
                        Glide.with(mContext)
                                .load(Uri.fromFile(new File(filePath)))
                                .error(R.mipmap.works_my_bg)
                                .centerCrop()
                                .into(ivFace);
                        // Must be stored before the key request, because getOssKeySuccess reads it
                        // when the key arrives.
                        mfilePath = filePath;
                        //请求上传到阿里云的参数
                        mPresenter.getOssKey(mUserId);
                        // Hides the change button once an image is chosen.
                        if (llClick.getVisibility() == View.VISIBLE) {
                            llClick.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @MVP_Itr
    public void getOssKeySuccess(OssKeys ossKeys) {
        // Without a stored path there is nothing to upload, so the key is dropped.
        if (!TextUtils.isEmpty(mfilePath)) {
            mPresenter.uploadBgImageToOss(ossKeys, mfilePath);
        }
    }

    @MVP_Itr
    public void getOssKeyFailed(String s) {
        if (!TextUtils.isEmpty(s)) {
            MyToast.getInstance().showShortToast(this, s);
        }
    }

    @MVP_Itr
    public void uploadBgImageToOssSuccess(String url) {
        // The background is saved under the logged-in user's id, which equals mStudentId on one's
        // own page.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserEntity().getId())) {
            if (!TextUtils.isEmpty(url)) {
                mPresenter.setUpLoadBgImage(UserManager.getInstance().getUserEntity().getId(), url);
            }
        }
    }

    /**
     * The failure toast is forced onto the main thread.
     */
    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadBgImageToOssFailed(String s) {
        if (!TextUtils.isEmpty(s)) {
            MyToast.getInstance().showShortToast(this, s);
        }
    }

    @Override
    public void getData(WorksBean.ContentBean data) {
        // A null item leaves the card as it was, so share() then builds the default card.
        if (data != null) {
            this.data = data;
            //设置头像
            Glide.with(this).load(data.getHead()).circleCrop().into(iv_avatar);
            //设置姓名
            tv_name.setText(data.getUsername());

            //设置作品图片
            int width = 0,height = 0;
            // Both dimensions are parsed only when both are present; otherwise 0 by 0 goes to
            // ShareUtil. Non-numeric text makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(data.getTaskImageWidth()) && !TextUtils.isEmpty(data.getTaskImageHeight())){
                width = Integer.parseInt(data.getTaskImageWidth());
                height = Integer.parseInt(data.getTaskImageHeight());
            }

            mTaskImageBox = data.getTaskImageBox();
            // A new-style image shows iv_works_new; otherwise the old layout with the image and
            // its frame is used.
            if (!TextUtils.isEmpty(mTaskImageBox)){
                iv_works_new.setVisibility(View.VISIBLE);
                rl_works_old.setVisibility(View.GONE);

                ShareUtil.setNewWH(this,width,height,iv_works_new);
                // thumbnail(0.5f) first loads a half-size version while the full image loads.
                Glide.with(this).load(mTaskImageBox).thumbnail(0.5f).override(iv_works_new.getWidth(), iv_works_new.getHeight()).into(iv_works_new);
            }else {
                iv_works_new.setVisibility(View.GONE);
                rl_works_old.setVisibility(View.VISIBLE);
                //老分享兼容
                mTaskImage = data.getTaskImage();
                ShareUtil.setOldWH(this,width,height,image,iv_photo_frame);
                // mTaskImage is assigned only here, so it keeps its value from an earlier
                // old-style work when a new-style one arrives.
                Glide.with(this).load(mTaskImage).thumbnail(0.5f).override(image.getWidth(), image.getHeight()).into(image);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending timers keeps the refresh lambdas from calling into the fragments
        // after the activity is destroyed.
        super.onDestroy();
        if (mPermissDisposable != null) {
            mPermissDisposable.dispose();
        }
        if (mDisposableLike != null){
            mDisposableLike.dispose();
        }
        if (mDisposablePeople != null){
            mDisposablePeople.dispose();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns to this screen, the profile and both lists are reloaded to pick up
        // changes made elsewhere.
        if (!TextUtils.isEmpty(mStudentId)){
            initData();
        }
        if (likeFragment != null && peopleFragment != null ){
            likeFragment.upDateList();
            peopleFragment.initData();
        }
    }
}
