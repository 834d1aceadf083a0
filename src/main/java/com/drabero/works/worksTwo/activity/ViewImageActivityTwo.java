/*
 * Shows a work's image sized to the screen width and lets a logged-in user save or share a
 * composed picture of it. initView reads the work bean and share details from the intent and
 * builds the presenter. initData then either loads the framed box image straight into ivWorksNew,
 * or loads the plain image into ivWorksOld and renders that layout into ivWorksNew after a delay.
 * Save and share clicks first ask the presenter for share info, and getShareInfoSuccess decodes
 * the code image and resumes whichever action isSave recorded. Once isSuccess is set, clicks skip
 * the request and capture rlRootview with the code panel briefly shown.
 */
package com.drabero.works.worksTwo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.base.BaseApp;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.network.utils.RxUtil;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.presenter.WorksListPresenter;
import com.drabero.works.widget.MyImageView;
import com.drabero.works.widget.ShareUtil;
import com.drabero.works.worksTwo.bean.ShareTwoBean;
import com.drabero.works.worksTwo.bean.worksdetails.WorksByIdBean;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@MVP_V(key = "worksList", presenters = WorksListPresenter.class, packaged = "com.drabero.works.mvp")
public class ViewImageActivityTwo extends BaseActivity {
    /**
     * Fields marked BindView are filled, and cleared again, by ViewImageActivityTwo_ViewBinding
     * from the same ids.
     */
    @BindView(R2.id.iv_works_old)
    ImageView ivWorksOld;
    @BindView(R2.id.iv_photo_frame)
    RelativeLayout ivPhotoFrame;
    /**
     * These plain view fields are assigned only by setShareView from the inflated works_share
     * layout, and stay null until it runs.
     */
    private RelativeLayout rl_works_old;
    private ImageView iv_works_newshare;
    private ImageView iv_work;
    private ImageView iv_avatar;
    private ImageView mIv_code;
    private RelativeLayout iv_photo_frame;
    @BindView(R2.id.rl_works_old)
    RelativeLayout rlWorksOld;
    @BindView(R2.id.miv_works_new)
    MyImageView ivWorksNew;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_name)
    TextView tvName;
    private TextView tv_name;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.iv_code)
    ImageView ivCode;
    @BindView(R2.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R2.id.iv_save)
    TextView ivSave;
    @BindView(R2.id.iv_share)
    TextView ivShare;
    @BindView(R2.id.rl_rootview)
    RelativeLayout rlRootview;
    @BindView(R2.id.rl_finish)
    RelativeLayout rl_finish;
    /**
     * Most of these come from intent extras. userid comes from the stored WORKSLISTID, and userId
     * falls back to that value at click time when its extra is empty. fenxiangId, worksid and
     * userId are the arguments passed to getShareInfo.
     */
    private String myHead, userId, worksid, followUserId, fenxiangId, userid, sharehead, sharename;
    private WorksByIdBean bean;
    private IWorksListPresenter presenter;
    /**
     * isSuccess turns true only after a decoded code bitmap is placed in ivCode. isSave records
     * which button started the share-info request, so the callback can finish that action and word
     * its failure toast.
     */
    private boolean isSuccess = false;
    private boolean isSave = false;
    /**
     * mShareUrl and mShareText come from the last successful share-info response. mShareErcode is
     * read by shareSmallRoutine and setCode.
     */
    private String mShareUrl, mShareText, mShareErcode;
    /**
     * initData assigns only one of these two, depending on whether the bean carries a box image.
     * The share methods pass the non-empty one to ShareUtil.
     */
    private String worksImage;
    private String worksImageBox;
    /**
     * Root of the detached share layout, which setImage measures and renders.
     */
    private View mView;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_view_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // initData reads the bean's sizes without a null check, so the intent must carry
        // worksByIdBean.
        bean = getIntent().getParcelableExtra("worksByIdBean");
        myHead = getIntent().getStringExtra("myHead");
        followUserId = getIntent().getStringExtra("followUserId");
        userId = getIntent().getStringExtra("userId");
        worksid = getIntent().getStringExtra("worksid");
        fenxiangId = getIntent().getStringExtra("fenxiangId");
        sharename = getIntent().getStringExtra("sharename");
        sharehead = getIntent().getStringExtra("sharehead");
        userid = MMKVUtil.getInstance().getString("WORKSLISTID");
        if (!TextUtils.isEmpty(myHead))
            myHead = UserManager.getInstance().getUserHeadIcon();
        // The presenter has to exist before any save or share click, because onClick calls it
        // directly.
        presenter = WorksListFragmentMvpManager.createWorksListPresenterDelegate(this);
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        Glide.with(this).load(sharehead).circleCrop().into(ivAvatar);
        tvName.setText(sharename);
        // parseInt throws on an empty or non-numeric size. A width of 0 makes the float ratio
        // infinite, and the cast then yields Integer.MAX_VALUE.
        int width = Integer.parseInt(bean.getWorksImageWidth());
        int height = Integer.parseInt(bean.getWorksImageHeight());
        int screenWidth = Dimensions.getScreenWidth(this);
        // The value is height / width * screenWidth. For example, 500 / 1000 on a 1080 px screen
        // gives 0.5 * 1080 = 540.
        int sHeight = (int) ((float) height / width * screenWidth);
        // A non-empty box image goes straight into ivWorksNew, and the plain layout is removed
        // with GONE. Otherwise the plain layout is made INVISIBLE, so it still takes part in
        // layout and can be rendered by xmlToImage.
        if (!TextUtils.isEmpty(bean.getWorksImageBox())) {
            worksImageBox = bean.getWorksImageBox();
            rlWorksOld.setVisibility(View.GONE);
            Glide.with(ViewImageActivityTwo.this)
                    .load(bean.getWorksImageBox())
                    .override(screenWidth, sHeight)
                    .into(ivWorksNew);
        } else {
            worksImage = bean.getWorksImage();
            rlWorksOld.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(bean.getWorksImage())
                    .override(screenWidth, sHeight)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual; no capture
                            // is scheduled.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ivWorksOld.setImageDrawable(resource);
                            // render the framed layout into a bitmap once the image has been laid out
                            mDisposablePeople = Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(RxUtil.netUI()).subscribe(aLong -> {
                                xmlToImage();
                            });
                            // Returning false lets Glide still deliver the drawable into
                            // ivWorksOld.
                            return false;
                        }
                    })
                    .into(ivWorksOld);
        }

    }

    /**
     * Holds the delayed capture subscription so onDestroy can cancel a pending xmlToImage.
     */
    Disposable mDisposablePeople;

    /**
     * Shows the code panel only while rlRootview is drawn at its last measured size, so the shared
     * bitmap includes the code but the screen hides it again. Nothing is shared if bean is null or
     * neither image URL was set.
     */
    private void shareImage(String mShareUrl, String title) {
        rlCode.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(rlRootview, rlRootview.getMeasuredWidth(), rlRootview.getMeasuredHeight());
        rlCode.setVisibility(View.GONE);
        if (bean != null) {
            if (!TextUtils.isEmpty(worksImageBox)) {
                ShareUtil.share(this, mShareUrl, bitmap, title, worksImageBox);
            } else {
                if (!TextUtils.isEmpty(worksImage)) {
                    ShareUtil.share(this, mShareUrl, bitmap, title, worksImage);
                }
            }

        }
    }

    /**
     * Draws the plain framed layout into a bitmap the size of rlRootview, shows that bitmap in
     * ivWorksNew and removes the original layout. Both branches of initData therefore end with
     * ivWorksNew holding the picture. Any failure is only printed.
     */
    final void xmlToImage() {
        try {

            Bitmap b1 = BitmapUtil.convertViewToBitmap(rlWorksOld, rlRootview.getMeasuredWidth(), rlRootview.getMeasuredHeight());
            LoggerUtil.i("gss", b1 + "");
            ivWorksNew.setImageBitmap(b1);
            rlWorksOld.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without storage permission this only asks for it and returns without saving. Otherwise it
     * uses the same code-panel capture as shareImage and hands the bitmap to ShareUtil.saveImage
     * along with ivSave.
     */
    private void SaveImage() {
        if (!hasRestorePerm()) {
            requestStorePer();
            return;

        }
        rlCode.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(rlRootview, rlRootview.getMeasuredWidth(), rlRootview.getMeasuredHeight());
        rlCode.setVisibility(View.GONE);
        ShareUtil.saveImage(this, bitmap, ivSave);
    }

    @OnClick({R2.id.iv_save, R2.id.iv_share, R2.id.miv_works_new, R2.id.rl_finish})
    public void onClick(View view) {
        int i = view.getId();
        // Save and share pass through the same gate. A user who is not logged in is routed to the
        // login screen. Before share info has loaded, isSave is set and getShareInfo is requested,
        // and the callback finishes the action. After that, the action runs at once.
        if (i == R.id.iv_save) {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            if (!isSuccess) {
                isSave = true;
                // An empty userId extra falls back to the stored WORKSLISTID.
                if (TextUtils.isEmpty(userId)) {
                    userId = MMKVUtil.getInstance().getString("WORKSLISTID");
                }
                presenter.getShareInfo(fenxiangId, worksid, userId);

            } else {
                SaveImage();
            }
        } else if (i == R.id.iv_share) {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            if (!isSuccess) {
                isSave = false;
                if (TextUtils.isEmpty(userId)) {
                    userId = MMKVUtil.getInstance().getString("WORKSLISTID");
                }
                presenter.getShareInfo(fenxiangId, worksid, userId);

            } else {
                shareImage(mShareUrl, mShareText);
            }
        } else if (i == R.id.rl_finish || i == R.id.miv_works_new) {
            // Tapping the picture or the close area exits. On API 21 and above,
            // finishAfterTransition lets a shared-element transition play in reverse.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                ActivityCompat.finishAfterTransition(this);
            } else {
                finish();
            }
        }
    }

    /**
     * Dismisses the loading indicator, then needs both a code string and a share URL. The code
     * string keeps only what follows its first comma: for "abc,XYZ", indexOf gives 3 and
     * substring(4) is "XYZ". With no comma, indexOf gives -1 and the whole string is kept. If
     * base64 decoding returns null, a 58x58 barcode is built from the same text instead. A null
     * bean does nothing beyond the dismiss.
     */
    @MVP_Itr
    public void getShareInfoSuccess(ShareTwoBean ttListBean) {
        LoadingUtils.getInstance().dissmiss();
        if (ttListBean != null) {
            mShareUrl = ttListBean.getShareUr();
            mShareText = ttListBean.getShareText();
            String shareErcode = ttListBean.getShareErcode();
            if (!TextUtils.isEmpty(shareErcode) && !TextUtils.isEmpty(mShareUrl)) {
                try {
                    shareErcode = shareErcode.substring(shareErcode.indexOf(",") + 1);
                    Bitmap mBitmap = Base64Object.base64ToBitmap(shareErcode);
                    if (mBitmap == null) {
                        mBitmap = BitmapUtil.createBarcode(shareErcode, 58, 58);
                    }

                    if (mBitmap != null) {
                        ivCode.setImageBitmap(mBitmap);
                        // Caching success here is what lets later clicks skip the request.
                        isSuccess = true;
                        if (!isSave) {
                            shareImage(mShareUrl, mShareText);
                        } else {
                            SaveImage();
                        }
                    } else {
                        if (!isSave) {
                            MyToast.getInstance().showShortToast(this, "分享失败");
                        } else {
                            MyToast.getInstance().showShortToast(this, "保存图片失败");
                        }
                    }
                } catch (Exception e) {
                    // On any exception, the barcode fallback is used directly and the action still
                    // runs. isSuccess stays false, so the next click requests share info again.
                    ivCode.setImageBitmap(BitmapUtil.createBarcode(shareErcode, 58, 58));
                    if (!isSave) {
                        shareImage(mShareUrl, mShareText);
                    } else {
                        SaveImage();
                    }
                }

            } else {
                if (!isSave) {
                    MyToast.getInstance().showShortToast(this, "分享失败");
                } else {
                    MyToast.getInstance().showShortToast(this, "保存图片失败");
                }
            }
        }
    }

    @MVP_Itr
    public void getShareInfoFailed(String str) {
        LoadingUtils.getInstance().dissmiss();
        if (!isSave) {
            MyToast.getInstance().showShortToast(this, "分享失败");
        } else {
            MyToast.getInstance().showShortToast(this, "保存本地失败");
        }
    }

    /**
     * Inflates the works_share layout with no parent and caches its child views. setCode and
     * setImage dereference these fields, so this must run first.
     */
    private void setShareView() {

        mView = LayoutInflater.from(this).inflate(R.layout.works_share, null, false);
        iv_works_newshare = (ImageView) mView.findViewById(R.id.iv_works_new);
        iv_work = (ImageView) mView.findViewById(R.id.image);
        iv_avatar = (ImageView) mView.findViewById(R.id.iv_avatar);
        mIv_code = (ImageView) mView.findViewById(R.id.iv_code);
        rl_works_old = (RelativeLayout) mView.findViewById(R.id.rl_works_old);
        iv_photo_frame = (RelativeLayout) mView.findViewById(R.id.iv_photo_frame);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
    }

    /**
     * Needs a non-null bean plus a cached code string and share URL, otherwise it shows a failure
     * toast. With a non-null bean it goes on to setCode.
     */
    public void shareSmallRoutine(final ShareTwoBean mBundleValue) {
        if (mBundleValue != null && !TextUtils.isEmpty(mShareErcode) && !TextUtils.isEmpty(mShareUrl)) {
            if (mBundleValue == null) {
                tv_name.setText(UserManager.getInstance().getUserEntity().getUsername());
                rl_works_old.setVisibility(View.GONE);
                iv_works_newshare.setVisibility(View.VISIBLE);
                iv_works_newshare.setImageResource(R.mipmap.share_min_path);

                Glide.with(this).load(UserManager.getInstance().getUserEntity().getHead()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                            isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                            dataSource, boolean isFirstResource) {
                        iv_avatar.setImageDrawable(resource);

                        setCode();
                        return false;
                    }
                }).circleCrop().into(iv_avatar);
            } else {
                setCode();
            }

        } else {
            MyToast.getInstance().showShortToast(this, "分享失败");
        }

    }

    /**
     * Decodes the code the same way as getShareInfoSuccess, but fills the share layout's code
     * view. The barcode fallback here uses the full, uncut mShareErcode. When a share URL exists,
     * the result is rendered through setImage.
     */
    private void setCode() {
        try {
            String strr = mShareErcode.substring(mShareErcode.indexOf(",") + 1);
            Bitmap mBitmap = Base64Object.base64ToBitmap(strr);
            if (mBitmap == null) {
                mBitmap = BitmapUtil.createBarcode(mShareErcode, 58, 58);
            }

            if (mBitmap != null) {
                mIv_code.setImageBitmap(mBitmap);
                if (!TextUtils.isEmpty(mShareUrl)) {
                    setImage(mShareUrl,  mShareText);
                }
            } else {
                showShortToast(getString(R.string.works_share_failed));
            }

        } catch (Exception e) {
            mIv_code.setImageBitmap(BitmapUtil.createBarcode(mShareErcode, 58, 58));
            if (!TextUtils.isEmpty(mShareUrl)) {
                setImage(mShareUrl, mShareText);
            }
        }
    }

    /**
     * Skips the toast after destroy, because setCode can reach here from a Glide callback.
     */
    private void showShortToast(String res) {
        if (!isDestroyed()) {
            MyToast.getInstance().showShortToast(this, res);
        }
    }

    private void setImage(String mShareUrl, String mShareText) {
        // measure(0, 0) passes UNSPECIFIED specs, so the detached layout takes its natural size,
        // and that size sets the bitmap's dimensions.
        mView.measure(0, 0);
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        if (!TextUtils.isEmpty(worksImageBox)) {
            ShareUtil.share(this, mShareUrl, bitmap, mShareText, worksImageBox);
        } else {
            if (!TextUtils.isEmpty(worksImage)) {
                ShareUtil.share(this, mShareUrl, bitmap, mShareText, worksImage);
            } else {
                ShareUtil.share(this, mShareUrl, bitmap, mShareText, worksImage);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending delayed capture, so xmlToImage cannot touch views after destroy.
        if (mDisposablePeople != null)
            mDisposablePeople.dispose();
    }

    private boolean hasRestorePerm() {

        // Saving counts as permitted when read access to external storage is granted.
        int hasReadPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);


        return hasReadPermission == PackageManager.PERMISSION_GRANTED;

    }


    private void requestStorePer() {

        // Request code 1702 identifies this request in the permission result.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1702);

    }

}
