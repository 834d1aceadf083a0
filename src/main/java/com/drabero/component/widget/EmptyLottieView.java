/*
 * A FrameLayout that inflates an empty or error state layout into itself and switches it between
 * presentations built from a Lottie animation loaded from a raw resource or a static image, a tip
 * text, a retry button and a go-next-page button. Each public state method sets the visibility of
 * some of these children and the tip text. The Person and Distance variants first push ll_content
 * down by a dp top margin. Children a method does not touch keep the visibility and content left
 * by the previous call. Taps on the two buttons are forwarded to the one ClickRefresh listener.
 */
package com.drabero.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.bottomtablayout.SystemUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.talvirio.commonlib.R;

/**
 * 空态设置
 */
public class EmptyLottieView extends FrameLayout {

    /**
     * Set by the constructors; layout params use it to convert dp offsets to
     * pixels.
     */
    private Context context;
    /**
     * Lottie view used by the animated states; the static-image states hide it.
     */
    private LottieAnimationView mLottieView;
    private NestedScrollView mSv_neterr_empty_rootview;
    private TextView mTv_net_empty_tips, mTv_net_empty_retry;
    private TextView mTv_net_empty_gonextpage;
    private LinearLayout ll_content;
    private ImageView mIv_image;
    /**
     * Null until setClickRefresh is called; while null, button taps do nothing.
     */
    private ClickRefresh listener;

    /**
     * Inflates the layout and binds the child views.
     */
    public EmptyLottieView(@NonNull Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * Inflates the layout and binds the child views.
     */
    public EmptyLottieView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children directly to this FrameLayout, so
     * the lookups below search this view's own tree.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.public_net_error_empty_view, this);
        mLottieView = view.findViewById(R.id.lottie_view);
        mSv_neterr_empty_rootview = view.findViewById(R.id.sv_neterr_empty_rootview);
        mTv_net_empty_tips = view.findViewById(R.id.tv_net_empty_tips);
        mTv_net_empty_retry = view.findViewById(R.id.tv_net_empty_retry);
        mTv_net_empty_gonextpage = view.findViewById(R.id.tv_net_empty_gonextpage);
        mIv_image = view.findViewById(R.id.iv_image);
        ll_content = view.findViewById(R.id.ll_content);
        // The static image starts hidden; only the methods that show it explicitly make it
        // visible.
        mIv_image.setVisibility(GONE);
        // The lambda reads the field at click time, so a listener set after init still receives
        // taps.
        mTv_net_empty_retry.setOnClickListener(v -> {
            if (listener != null) {
                listener.refresh();
            }
        });
        // The go-next-page button routes to Skip(), not refresh().
        mTv_net_empty_gonextpage.setOnClickListener(v->{
            if(listener!=null){
                listener.Skip();
            }
        });
    }

    /**
     * 设置空态背景色
     */
    public void setEmptyLottieViewBgColor(String color) {
        // The root view is checked for null before use.
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws on anything
        // else.
        if (mSv_neterr_empty_rootview != null && !TextUtils.isEmpty(color)) {
            mSv_neterr_empty_rootview.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * 网络空态
     */
    public void setNetEmpty() {
        // The Lottie view is shown again and the static image and go-next-page button are
        // hidden, so visibility set by an earlier call does not carry over.
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(VISIBLE);
        mLottieView.setVisibility(VISIBLE);
        mIv_image.setVisibility(GONE);
        mTv_net_empty_gonextpage.setVisibility(GONE);
        mTv_net_empty_tips.setText(getResources().getString(R.string.public_net_error));
        // Any exception from loading the animation is printed and swallowed, so the visibility and
        // text changes above still stand.
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieView, R.raw.net_empty, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No image resource is set and the Lottie and go-next-page visibilities are left as they were,
     * so the image shows whatever it last held.
     */
    public void setNetTitleEmpty() {
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(VISIBLE);
        mTv_net_empty_tips.setText(getResources().getString(R.string.public_net_error));
        mIv_image.setVisibility(VISIBLE);
    }

    /**
     * 网络空态
     *
     * @param y 距离头部y
     */
    public void setPersonNetEmpty(int y) {
        // The cast requires ll_content's layout params to be FrameLayout params, or it throws
        // ClassCastException. The margin set here persists, because the methods without an offset
        // never reset it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
        params.topMargin = SystemUtil.dp2px(context, y);
        ll_content.setLayoutParams(params);
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(VISIBLE);
        mTv_net_empty_tips.setText(getResources().getString(R.string.public_net_error));
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieView, R.raw.net_empty, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络空态 desc+图片+重试
     *
     * @param y 距离头部y
     */
    public void setPersonNetEmptyStatic(int y) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
        params.topMargin = SystemUtil.dp2px(context, y);
        ll_content.setLayoutParams(params);
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(VISIBLE);
        // The Lottie view is hidden here and the image shows the fixed no-net resource instead.
        mLottieView.setVisibility(GONE);
        mIv_image.setVisibility(VISIBLE);
        mTv_net_empty_tips.setText(getResources().getString(R.string.public_net_error));
        try {
            mIv_image.setImageResource(R.mipmap.no_net_tip_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询数据空态
     */
    public void setDataEmpty(String emptyStr) {
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        // Retry is hidden and go-next-page is hidden below, so in this state no button forwards
        // taps to the listener.
        mTv_net_empty_retry.setVisibility(GONE);
        mLottieView.setVisibility(VISIBLE);
        mIv_image.setVisibility(GONE);
        mTv_net_empty_gonextpage.setVisibility(GONE);
        mTv_net_empty_tips.setText(emptyStr);
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieView, R.raw.data_empty, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询数据空态
     */
    public void setPersonDataEmpty(String emptyStr, int y) {
        // Unlike setDataEmpty, the Lottie, image and go-next-page visibilities are left from the
        // previous call.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
        params.topMargin = SystemUtil.dp2px(context, y);
        ll_content.setLayoutParams(params);
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(GONE);
        mTv_net_empty_tips.setText(emptyStr);
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieView, R.raw.data_empty, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询数据空态
     */
    public void setPersonDataEmptyStaticImg(String emptyStr, int y, int imgResId) {
        // The caller's drawable id goes straight to the image view. The retry button is hidden,
        // and the go-next-page button is left as it was.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
        params.topMargin = SystemUtil.dp2px(context, y);
        ll_content.setLayoutParams(params);
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(GONE);
        mTv_net_empty_tips.setText(emptyStr);
        mLottieView.setVisibility(GONE);
        mIv_image.setVisibility(VISIBLE);
        mIv_image.setImageResource(imgResId);
    }

    /**
     * 带标题+图片
     */
    public void setPersonTitleDataEmpty(String emptyStr, int y) {
        // The image is made visible without setting a resource or hiding the Lottie view.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
        params.topMargin = SystemUtil.dp2px(context, y);
        ll_content.setLayoutParams(params);
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(GONE);
        mTv_net_empty_tips.setText(emptyStr);
        mIv_image.setVisibility(VISIBLE);
    }

    /**
     * 查询数据空态
     */
    public void setSkipDataEmpty(String emptyStr, String txt) {
        // The go-next-page button is shown with the caller's label, and its tap reaches
        // listener.Skip(). The Lottie view's visibility is not restored, so after a static-image
        // state the animation loads into a hidden view.
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(GONE);
        mTv_net_empty_tips.setText(emptyStr);
        mTv_net_empty_gonextpage.setVisibility(VISIBLE);
        mTv_net_empty_gonextpage.setText(txt);
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieView, R.raw.data_empty, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置空态背景色
     */
    public void setEmptyColoc(int coloc) {
        // Takes an already packed ARGB int, unlike setEmptyLottieViewBgColor, which parses a
        // string. The root view is not null-checked here.
        mSv_neterr_empty_rootview.setBackgroundColor(coloc);
    }

    /**
     * 拉开头部距离，查询数据空态
     */
    public void setDistanceSkipDataEmpty(String emptyStr, String txt, int imgTopMargin) {
        // The same as setSkipDataEmpty, plus the top-margin offset for ll_content.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
        params.topMargin = SystemUtil.dp2px(context, imgTopMargin);
        ll_content.setLayoutParams(params);
        mSv_neterr_empty_rootview.setVisibility(VISIBLE);
        mTv_net_empty_retry.setVisibility(GONE);
        mTv_net_empty_tips.setText(emptyStr);
        mTv_net_empty_gonextpage.setVisibility(VISIBLE);
        mTv_net_empty_gonextpage.setText(txt);
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieView, R.raw.data_empty, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off both button callbacks.
     */
    public void setClickRefresh(ClickRefresh click) {
        listener = click;
    }

    /**
     * refresh() is fired by the retry button and Skip() by the go-next-page button.
     */
    public interface ClickRefresh {
        void refresh();

        void Skip();
    }
}
