/*
 * Provides the top bar of the course player: a back button, a title, a coin balance and a speaker
 * icon, inflated from one layout and added to this view. The setters skip any view the layout did
 * not provide and change colors, images and visibility. setBalance shows a new coin value through
 * a main-thread timer, and onCourseBarDestory disposes that timer when the page closes. Taps on
 * the back button or the title finish the host activity.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.network.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 课程播放页顶部标题栏
 */

public class CoursePlayerBarView extends BaseView implements View.OnClickListener {
    //布局中的视图
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvGoldCoin;
    private RelativeLayout rlTitleView;
    private RelativeLayout rlGoldCoin;
    //喇叭声音图片
    private ImageView ivTrumpet;
    private boolean mIsFirst = true;
    private Context mContext;
    private int mLastGoldCoin;
    private Disposable mBalanceDisposable;


    public CoursePlayerBarView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CoursePlayerBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        //初始化布局
        View view = View.inflate(mContext, R.layout.room_class_player_bar, null);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvGoldCoin = (TextView) view.findViewById(R.id.tv_gold_coin);
        rlTitleView = (RelativeLayout) view.findViewById(R.id.rl_title_view);
        rlGoldCoin = (RelativeLayout) view.findViewById(R.id.rl_gold_coin);
        ivTrumpet = (ImageView) view.findViewById(R.id.trumpet);
        // Both the back button and the title send taps to onClick.
        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        //默认隐藏关闭课程的按钮
        tvTitle.setVisibility(View.GONE);
        addView(view);
    }

    //设置标题
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    //设置标题栏背景色
    public void setBarBgColor(@ColorInt int bgcolor) {
        if (rlTitleView != null) {
            rlTitleView.setBackgroundColor(bgcolor);
        }

    }

    //设置返回图标
    public void setBackImage(int imageId) {
        if (ivBack != null) {
            ivBack.setBackgroundResource(imageId);
        }
    }

    /**
     * Returns null only when the layout has no back view.
     */
    public View getBackView() {
        if (ivBack != null) {
            return ivBack;
        }
        return null;
    }

    //设置右上方币视图的背景色
    public void setRightGoldViewBg(@ColorInt int bgcolor) {
        if (rlGoldCoin != null) {
            rlGoldCoin.setBackgroundColor(bgcolor);
        }
    }

    //设置右上方币视图的可见性
    public void setRightGoldViewVisibility(int visibility) {
        if (rlGoldCoin != null) {
            rlGoldCoin.setVisibility(visibility);
        }
    }

    //设置喇叭视图是否可见
    public void setTrumpetVisible(int visible) {
        if (ivTrumpet != null) {
            ivTrumpet.setVisibility(visible);
        }
    }

    public ImageView getTrumpetView() {
        if (ivTrumpet != null) {
            return ivTrumpet;
        }
        return null;
    }


    //设置币的余额，延迟1.2秒显示
    public void setBalance(final int balance) {
        // The bar becomes visible at once; only the number waits for the timer. Each call replaces
        // mBalanceDisposable, so onCourseBarDestory can dispose only the most recent timer.
        setVisibility(VISIBLE);
        mBalanceDisposable = Observable.timer(1200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(RxUtil.netUI()).subscribe(aLong -> {
            if (tvGoldCoin != null) {
                tvGoldCoin.setText(String.valueOf(balance));
            }
        });
        mIsFirst = false;
    }

    /*
    退出页面，释放资源
     */
    public void onCourseBarDestory() {
        if (mBalanceDisposable != null) {
            mBalanceDisposable.dispose();
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onClick(View view) {
        try {
            if (mContext != null) {
                // Back finishes either known host activity type and does nothing for other hosts.
                // The title tap assumes a CoursePlayerActivity host, and any exception, such as a
                // failed cast, is caught and printed.
                if (view.getId() == R.id.iv_back) {
                    if (mContext instanceof CoursePlayerActivity) {
                        ((CoursePlayerActivity) mContext).finish();
                    } else if (mContext instanceof CoursewaresDetailActivity) {
                        ((CoursewaresDetailActivity) mContext).finish();
                    }
                } else if (view.getId() == R.id.tv_title) {
                    ((CoursePlayerActivity) mContext).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
