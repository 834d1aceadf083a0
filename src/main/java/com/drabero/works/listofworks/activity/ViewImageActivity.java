/*
 * Shows one work passed in the "bean" extra, together with its author's avatar and name, and lets
 * a logged-in user save or share a composite picture of it. When the bean has a framed image URL,
 * that image is loaded straight into ivWorksNew. Otherwise the plain image is drawn into a hidden
 * layout, which is rendered 800 ms later into a bitmap for ivWorksNew. Saving or sharing first
 * fetches share info, which carries a code image, through the presenter. The result is cached, and
 * isSave tells the callback which action to finish. Each snapshot briefly reveals rlCode, so the
 * code appears in the picture but not on screen.
 */
package com.drabero.works.listofworks.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.drabero.network.utils.RxUtil;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.bean.ShareBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.presenter.WorksListPresenter;
import com.drabero.works.widget.MyImageView;
import com.drabero.works.widget.ShareUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@MVP_V(key = "worksList", packaged = "com.drabero.works.mvp", presenters = WorksListPresenter.class)
public class ViewImageActivity extends BaseActivity {

    private WorksBean.ContentBean bean;

    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R2.id.tv_name)
    TextView tvName;

    @BindView(R2.id.iv_works_old)
    ImageView ivWorksOld;

    @BindView(R2.id.iv_save)
    TextView ivSave;

    @BindView(R2.id.iv_share)
    TextView ivShare;

    @BindView(R2.id.rl_works_new)
    RelativeLayout ivPhotoFrame;

    @BindView(R2.id.iv_works_new)
    MyImageView ivWorksNew;

    @BindView(R2.id.rl_works_old)
    RelativeLayout rlWorksOld;

    @BindView(R2.id.tv_content)
    TextView tvContent;

    @BindView(R2.id.rl_code)
    RelativeLayout rlCode;

    @BindView(R2.id.iv_code)
    ImageView ivCode;

    @BindView(R2.id.rl_rootview)
    RelativeLayout rlRootview;

    @BindView(R2.id.rl_finish)
    RelativeLayout rl_finish;

    private IWorksListPresenter presenter;

    /**
     * Cached from the first successful share-info response and reused by later share clicks.
     */
    private String mShareUrl;
    private String mShareText;

    /**
     * Set once a code bitmap is in ivCode; until then each save or share click requests share info
     * again.
     */
    private boolean isSuccess = false;

    /**
     * Records which button started the share-info request, so the callback, or the failure toast,
     * matches that action.
     */
    private boolean isSave = false;


    @Override
    public int initLayoutResID() {
        return R.layout.activity_view_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bean = getIntent().getParcelableExtra("bean");
        presenter = WorksListFragmentMvpManager.createWorksListPresenterDelegate(this);
        initData();
    }

    private void initData() {
        if (bean != null) {

            Glide.with(this).load(bean.getHead()).circleCrop().into(ivAvatar);
            tvName.setText(bean.getUsername());

            // Width and height arrive as strings and must parse as integers. The display height
            // scales the image to screen width: a 1080 px screen and an 800x1200 image give 1080 *
            // 1.5 = 1620.
            int picWidth = Integer.parseInt(bean.getTaskImageWidth());//图片宽
            int picHeight = Integer.parseInt(bean.getTaskImageHeight());//图片高
            int screenWidth = Dimensions.getScreenWidth(this);
            int imageHeight = (int) (screenWidth * ((float) picHeight / (float) picWidth));

            if (!TextUtils.isEmpty(bean.getTaskImageBox())) {
                rlWorksOld.setVisibility(View.GONE);
                Glide.with(this)
                        .load(bean.getTaskImageBox())
                        .override(screenWidth, imageHeight)
                        .into(ivWorksNew);
            } else {
                // INVISIBLE rather than GONE keeps rlWorksOld laid out, so it has a size when
                // xmlToImage renders it.
                rlWorksOld.setVisibility(View.INVISIBLE);
                Glide.with(this)
                        .load(bean.getTaskImage())
                        .override(screenWidth, imageHeight)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its default failure
                                // handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ivWorksOld.setImageDrawable(resource);
                                //延迟后将原图区域转成图片
                                mDisposablePeople = Observable.timer(
                                        800,
                                        TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                        .compose(RxUtil.netUI())
                                        .subscribe(aLong -> {

                                            xmlToImage();
                                        });
                                // Returning false lets Glide also set the drawable into
                                // ivWorksOld.
                                return false;
                            }
                        })
                        .into(ivWorksOld);
            }
        }
    }

    @OnClick({R2.id.iv_save, R2.id.iv_share, R2.id.iv_works_new, R2.id.rl_finish})
    public void onClick(View id) {
        int viewId = id.getId();
        if (viewId == R.id.iv_save) {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            // The first click fetches share info and resumes in getShareInfoSuccess; later clicks
            // reuse the stored code.
            if (!isSuccess) {
                isSave = true;
                presenter.getShareInfo(bean.id, UserManager.getInstance().getUserEntity().getId());
                LoadingUtils.getInstance().showLoading(this);
            } else {
                SaveImage();
            }
        } else if (viewId == R.id.iv_share) {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            if (!isSuccess) {
                isSave = false;
                presenter.getShareInfo(bean.id, UserManager.getInstance().getUserEntity().getId());
                LoadingUtils.getInstance().showLoading(this);
            } else {
                shareImage(mShareUrl, mShareText);
            }
        } else if (viewId == R.id.rl_finish || viewId == R.id.iv_works_new) {//点击大图后退出，带转场动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityCompat.finishAfterTransition(this);
            } else {
                this.finish();
            }
        }
    }

    @MVP_Itr()
    public void getShareInfoSuccess(ShareBean data) {
        LoadingUtils.getInstance().dissmiss();
        if (data == null)
            return;
        mShareUrl = data.getShareUrl();
        mShareText = data.getShareText();
        String ercode = data.getShareErcode();
        if (TextUtils.isEmpty(ercode) || TextUtils.isEmpty(mShareUrl)) {
            if (!isSave) {
                MyToast.getInstance().showShortToast(this, "分享失败");
            } else {
                MyToast.getInstance().showShortToast(this, "保存图片失败");
            }
            return;
        }
        // Drops everything up to the first comma, such as a data-URI prefix ending in ",". When
        // there is no comma, indexOf gives -1, so the whole string is kept.
        String dataPire = ercode.substring(ercode.indexOf(",") + 1);
        try {
            Bitmap bitmap = Base64Object.base64ToBitmap(dataPire);
            if (bitmap == null) {
                // If the text does not decode as a Base64 image, a 58x58 code is generated from
                // the text itself.
                bitmap = BitmapUtil.createBarcode(dataPire, 58, 58);
            }
            if (null != bitmap) {
                ivCode.setImageBitmap(bitmap);
            } else {
                if (!isSave) {
                    MyToast.getInstance().showShortToast(this, "分享失败");
                } else {
                    MyToast.getInstance().showShortToast(this, "保存图片失败");
                }
                return;
            }
            // Reached only with a bitmap in ivCode. The exception path below shows a generated
            // code but leaves isSuccess false, so the next click fetches again.
            isSuccess = true;
            if (!isSave) {
                shareImage(mShareUrl, mShareText);
            } else {
                SaveImage();
            }
        } catch (Exception e) {
            ivCode.setImageBitmap(BitmapUtil.createBarcode(dataPire, 58, 58));
            if (!isSave) {
                shareImage(mShareUrl, mShareText);
            } else {
                SaveImage();
            }
        }
    }

    final void xmlToImage() {
        try {
            // Draws the hidden old layout at the root's measured size and swaps it out for the
            // resulting bitmap; any failure is only logged.
            Bitmap bitmap = BitmapUtil.convertViewToBitmap(rlWorksOld, rlRootview.getMeasuredWidth(), rlRootview.getMeasuredHeight());
            LoggerUtil.i("gss", bitmap + "");
            ivWorksNew.setImageBitmap(bitmap);
            rlWorksOld.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SaveImage() {
        // rlCode is visible only during the capture, so the saved picture includes the code while
        // the screen does not.
        rlCode.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(rlRootview, rlRootview.getMeasuredWidth(), rlRootview.getMeasuredHeight());
        rlCode.setVisibility(View.GONE);
        ShareUtil.saveImage(this, bitmap, ivSave);
    }

    private void shareImage(String mShareUrl, String mShareText) {
        rlCode.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(rlRootview, rlRootview.getMeasuredWidth(), rlRootview.getMeasuredHeight());
        rlCode.setVisibility(View.GONE);
        if (null != bean) {
            // The framed image URL is preferred over the plain one; nothing is shared when the
            // bean is null or both URLs are empty.
            if (!TextUtils.isEmpty(bean.getTaskImageBox())) {
                ShareUtil.share(this, mShareUrl, bitmap, mShareText, bean.getTaskImageBox());
            } else if (!TextUtils.isEmpty(bean.getTaskImage())) {
                ShareUtil.share(this, mShareUrl, bitmap, mShareText, bean.getTaskImage());
            }
        }
    }

    @MVP_Itr()
    public void getShareInfoFailed(String mssage) {
        LoadingUtils.getInstance().dissmiss();
        if (!isSave) {
            MyToast.getInstance().showShortToast(this, "分享失败");
        } else {
            MyToast.getInstance().showShortToast(this, "保存本地失败");
        }
    }

    /**
     * Holds the 800 ms capture timer started in onResourceReady.
     */
    Disposable mDisposablePeople;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending capture so xmlToImage does not run on a destroyed activity.
        if (mDisposablePeople != null) {
            mDisposablePeople.dispose();
        }
    }


}
