/*
 * Wraps the home product adapter and adds one header holding a banner carousel, a row of shortcut
 * buttons and an advert image. The constructor inflates and binds the header once. setHeaderData
 * then fills all three parts, and it can run again because it clears the buttons before rebuilding
 * them. Taps lead to web pages, WeChat mini programs or native screens, and some shortcuts open
 * the login screen first. The chosen advert url is stored under the YaoQingYouJiang key, and
 * onResume and onPause start and stop banner autoplay for the host.
 */
package com.drabero.main.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.baserecycleview.wrapper.HeaderAndFooterWrapper;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.RatioLayout;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.model.bean.HomeBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.CollectionUtils;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.ui.mine.activity.LoginActivity;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.List;

public class HomeHeadAdapter extends HeaderAndFooterWrapper {
    /**
     * These four fields are filled by ButterKnife.bind in the constructor from the inflated
     * header, and stay null until then.
     */
    @BindView(R2.id.banner)
    XBanner banner;
    @BindView(R2.id.iv_active)
    ImageView ivAd;
    @BindView(R2.id.ad_ratioLayout)
    RatioLayout mRatioLayout;
    @BindView(R2.id.button_linearlayout)
    LinearLayout mLinearLayout;

    private Context mContext;
    /**
     * Optional; every click path checks it for null, and navigation happens whether or not it is
     * set.
     */
    private BannerClickLinstener mBannerClickLinstener;
    /**
     * The last advert that matched the device type in setHeaderData; it is passed to onAdClick.
     */
    private HomeBean.AdvertisesBean mAdvertisesBean;
    /**
     * Screen width less the dp_30 dimension, computed once in the constructor.
     */
    private final int screentWidth;

    /**
     * Lets the host observe banner and advert taps; each callback runs before this class does its
     * own navigation.
     */
    public interface BannerClickLinstener {
        void onBannerClick(HomeBean.BannersBean item);

        void onAdClick(HomeBean.AdvertisesBean item);
    }

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public HomeHeadAdapter setBannerClickLinstener(BannerClickLinstener bannerClickLinstener) {
        mBannerClickLinstener = bannerClickLinstener;
        return this;
    }

    public HomeHeadAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        View headView = View.inflate(context, R.layout.main_head_home, null);
        mContext = context;
        screentWidth = Dimensions.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_30);
        // Binding must come before setHeaderData, which uses banner, mLinearLayout, ivAd and
        // mRatioLayout directly.
        ButterKnife.bind(this, headView);
        addHeaderView(headView);
    }

    @SuppressLint("CheckResult")
    public void setHeaderData(List<HomeBean.BannersBean> banners, List<HomeBean.ButtonsBean> buttons, List<HomeBean.AdvertisesBean> advertises) {
        banner.setPageTransformer(Transformer.Default);
        banner.setBannerData(R.layout.main_item_banner, banners);
        // Each banner image is loaded with 8dp rounded corners, and the default drawable shows
        // while loading or on error.
        banner.loadImage((xBanner, model, view, position) -> {
            HomeBean.BannersBean bannersBean = (HomeBean.BannersBean) model;
            RoundedCorners roundedCorners = new RoundedCorners(Dimensions.dip2px(8.0F));
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            Glide.with(mContext)
                    .load(bannersBean.getBanner())
                    .placeholder(R.drawable.public_icon_default_color)
                    .error(R.drawable.public_icon_default_color)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(options)
                    .into((ImageView) view);
        });
        banner.setOnItemClickListener((banner1, model, view, position) -> {
            // Reads from the list passed to this call; a later setHeaderData installs a new
            // listener with the new list.
            HomeBean.BannersBean bannersBean = banners.get(position);
            if (bannersBean != null) {
                if (mBannerClickLinstener != null) {
                    mBannerClickLinstener.onBannerClick(bannersBean);
                }
                //如果字段不为空就打开微信小程序
                if (!TextUtils.isEmpty(bannersBean.getWechatId())) {
                    RouterUtil.openWechatMin(mContext, bannersBean.getUrl(), bannersBean.getWechatId(), bannersBean.getWechatName());
                } else {
                    RouterUtil.parseUrlAndJump(mContext, bannersBean.getUrl());
                }
            }
        });
        //按钮初始化
        mLinearLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(buttons)) {
            for (int i = 0; i < buttons.size(); i++) {
                View buttonView = View.inflate(mContext, R.layout.main_include_home_button, null);
                // The url is kept as the view's tag and read back in the click listener.
                buttonView.setTag(buttons.get(i).getUrl());
                TextView tvlabel = buttonView.findViewById(R.id.tv_label);
                HomeBean.ButtonsBean buttonsBean = buttons.get(i);
                String desc = buttonsBean.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    tvlabel.setVisibility(View.GONE);
                } else {
                    tvlabel.setVisibility(View.VISIBLE);
                    tvlabel.setText(desc);
                }
                buttonView.setOnClickListener(v -> {
                    String url = (String) v.getTag();
                    SensorsDataEvent.homeMainButtonClick(buttonsBean.getTitle());
                    if (buttonsBean.getUrl().startsWith("http://")
                            || buttonsBean.getUrl().startsWith("https://")
                            || buttonsBean.getUrl().startsWith(mContext.getResources().getString(R.string.scheme))) {
                        // A title containing 商城 opens only for logged-in users; other users get
                        // the login screen, and this code does not follow the url afterwards.
                        if(buttonsBean.getTitle().contains("商城")) {
                            if (UserManager.getInstance().isLogin()) {
                                RouterUtil.parseUrlAndJump(mContext, url);
                            } else {
                                mContext.startActivity(LoginActivity.buildIntent(mContext));
                            }
                        }else{
                            RouterUtil.parseUrlAndJump(mContext, url);
                        }

                    } else {
                        //原生
                        if (buttonsBean.getTitle().contains("咨询")) {
                            if (UserManager.getInstance().isLogin()) {
                                com.drabero.main.util.RouterUtil.skipOnlineServices(mContext);
                            } else {
                                mContext.startActivity(LoginActivity.buildIntent(mContext));
                            }
                        } else if (buttonsBean.getTitle().contains("美育")) {
                            if (UserManager.getInstance().isLogin()) {
                                SensorsDataEvent.educationClassViewScreenEvent("首页-美育课堂");
                                ARouter.getInstance().build("/room/MeiYuClassListActivity").navigation();
                            } else {
                                mContext.startActivity(LoginActivity.buildIntent(mContext));
                            }
                        }
                    }
                });
                TextView tvButton = buttonView.findViewById(R.id.tv_name);
                tvButton.setText(buttonsBean.getTitle());
                Glide.with(mContext).load(buttonsBean.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) buttonView.findViewById(R.id.iv_icon));
                mLinearLayout.addView(buttonView);
                //设置属性
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
                linearLayoutParams.width = 0;
                linearLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_77);
                linearLayoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                linearLayoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
                linearLayoutParams.weight = 1.f;
                linearLayoutParams.gravity = Gravity.CENTER;
                buttonView.setLayoutParams(linearLayoutParams);
            }
        }
        //广告位
        String imageUrl = null;
        // Default target when no advert matches the device type.
        String mImageUrl = URLConstants.INVATE_POLITE_URL;
        if (!CollectionUtils.isEmpty(advertises)) {
            // Tablets take PAD adverts and other devices take PHONE ones. When several match, the
            // last one wins, since each match overwrites the one before.
            for (HomeBean.AdvertisesBean advertisesBean : advertises) {
                if (AppUtils.isPad(mContext)) {
                    if ("PAD".equals(advertisesBean.getImageType())) {
                        mAdvertisesBean = advertisesBean;
                        imageUrl = advertisesBean.getImage();
                        mImageUrl = advertisesBean.getUrl();
                    }
                } else {
                    if ("PHONE".equals(advertisesBean.getImageType())) {
                        mAdvertisesBean = advertisesBean;
                        imageUrl = advertisesBean.getImage();
                        mImageUrl = advertisesBean.getUrl();
                    }
                }
            }
            // Stored even when nothing matched, in which case the value is the default
            // INVATE_POLITE_URL.
            MMKVUtil.getInstance().putString("YaoQingYouJiang", mImageUrl);
            String finalImageUrl = mImageUrl;
            //如果ImageUrl没有图片，直接gone
            if (TextUtils.isEmpty(imageUrl)) {
                // With no matching image the whole advert area is hidden.
                mRatioLayout.setVisibility(View.GONE);
            } else {//有显示，显然后加载
                mRatioLayout.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(imageUrl)
                        .placeholder(R.mipmap.public_icon_active_cover)
                        .error(R.mipmap.public_icon_active_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivAd);
                // An advert tap notifies the listener, logs the event and opens finalImageUrl
                // through the web router.
                ivAd.setOnClickListener(v -> {
                    if (null != mBannerClickLinstener) {
                        mBannerClickLinstener.onAdClick(mAdvertisesBean);
                    }
                    SensorsDataEvent.inviteViewEvent("课程");
                    Router.getInstance().handleWebUrl(mContext, "课程go", finalImageUrl);
                });
            }
        } else {//重置广告
            // An empty or null advert list removes the stored url and hides the area.
            MMKVUtil.getInstance().removeKey("YaoQingYouJiang");
            mRatioLayout.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        // banner is null before binding and after unbinding, so autoplay calls are skipped then.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void onPause() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

}
