/*
 * A four-item tab bar view that inflates its layout, titles each item and keeps exactly one
 * selected. Clicks go through setCurrentTab to changeTab, which records the index, resets every
 * item to grey normal text with a hidden indicator, then styles the chosen item and reports the
 * index to the listener. Items 1 to 3 need a logged-in user; otherwise the click stores the wanted
 * index in mNeedAction, opens the login route and leaves the selection unchanged. Title sizes are
 * reapplied from mCurrentPosition on every style reset and whenever notifyTextSize passes in a new
 * app-bar state.
 */
package com.drabero.works.worksTwo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.component.base.BaseApp;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.works.R;
import com.drabero.works.widget.StateChangedAppBarLayout;

//作品二级tab栏
public class WorksListTabbarTwo extends RelativeLayout {

    private View mContainer;
    /**
     * Items for indexes 0 to 3 in this order; the index is what setCurrentTab, changeTextSize and
     * onTabChanged all use.
     */
    private RelativeLayout rl_recommend, rl_same_location, rl_same_age, rl_same_attention;
    private int mCurrentPosition = 0;  //当前处于第几个子tab
    private ActionListener mListener;
    /**
     * Null until notifyTextSize is first called, which makes changeTextSize take its non-collapsed
     * branch.
     */
    private StateChangedAppBarLayout.State mState;
    /**
     * Stays -1 until a logged-out click on item 1, 2 or 3 stores that index; nothing in this class
     * reads it or resets it.
     */
    public int mNeedAction = -1; //点击了登录按钮后需要跳转的子tab标记

    public WorksListTabbarTwo(Context context) {
        super(context);
        init();
    }

    public WorksListTabbarTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorksListTabbarTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WorksListTabbarTwo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, so the views and click handlers exist before any caller can
     * reach setCurrentTab.
     */
    private void init() {
        mContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_workslist_tabbartwo, this);
        rl_recommend = (RelativeLayout) mContainer.findViewById(R.id.rl_recommend);
        ((TextView)rl_recommend.findViewById(R.id.tv_title)).setText("推荐");
        rl_same_location = (RelativeLayout) mContainer.findViewById(R.id.rl_same_location);
        ((TextView)rl_same_location.findViewById(R.id.tv_title)).setText("同城");
        rl_same_age = (RelativeLayout) mContainer.findViewById(R.id.rl_same_age);
        ((TextView)rl_same_age.findViewById(R.id.tv_title)).setText("同龄");
        rl_same_attention = (RelativeLayout) mContainer.findViewById(R.id.rl_same_attention);
        ((TextView)rl_same_attention.findViewById(R.id.tv_title)).setText("关注");
        // Item 0 needs no login check and has no click callback of its own; it only gets
        // onTabChanged, and only when the selection actually moves.
        rl_recommend.setOnClickListener(view -> {
            setCurrentTab(0);
            SensorsDataEvent.addWorksTabSwitchClick("小熊美术app","推荐");
        });
        rl_same_location.setOnClickListener(view -> {
            // When logged out, the method returns before the callback and setCurrentTab, so the
            // highlighted tab and mCurrentPosition stay as they were.
            if (!UserManager.getInstance().isLogin()) {
                mNeedAction = 1;
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            // Fires before the selection changes and also when this item is already selected,
            // unlike onTabChanged.
            if (mListener != null)
                mListener.onTab1Clicked();
            setCurrentTab(1);
            SensorsDataEvent.addWorksTabSwitchClick("小熊美术app","同城");
        });
        rl_same_age.setOnClickListener(view -> {
            if (!UserManager.getInstance().isLogin()) {
                mNeedAction = 2;
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            if (mListener != null)
                mListener.onTab2Clicked();
            setCurrentTab(2);
            SensorsDataEvent.addWorksTabSwitchClick("小熊美术app","同龄");
        });
        rl_same_attention.setOnClickListener(view -> {
            if (!UserManager.getInstance().isLogin()) {
                mNeedAction = 3;
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            if (mListener != null)
                mListener.onTab3Clicked();
            setCurrentTab(3);
            SensorsDataEvent.addWorksTabSwitchClick("小熊美术app","关注");
        });


        // This runs while mListener is still null, so the first selection is styled without any
        // onTabChanged call; mCurrentPosition is already 0, so a later setCurrentTab(0) does
        // nothing.
        changeTab(0, rl_recommend);

    }

    /**
     * Styles one item as selected and tells the listener; callers pass the item that matches
     * position.
     */
    private void changeTab(int position, RelativeLayout item) {
        // This must come before resetTabbarStyle, because that calls changeTextSize, which reads
        // mCurrentPosition to pick the title that gets 18dip; set later, the old tab would keep
        // the larger size.
        mCurrentPosition = position;
        resetTabbarStyle();
        TextView textView = item.findViewById(R.id.tv_title);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(Color.parseColor("#000000"));
        View bottomLine = item.findViewById(R.id.iv_indicator);
        bottomLine.setVisibility(VISIBLE);
        //通知父布局作品列表变化
        if (mListener != null)
            mListener.onTabChanged(mCurrentPosition);
    }

    /**
     * Switches only when position differs from the current one, so repeated calls do not re-notify
     * the listener; values outside 0 to 3 are ignored.
     */
    public void setCurrentTab(int position){

        switch (position){
            case 0:
                if (mCurrentPosition != 0) {
                    changeTab(0, rl_recommend);
                }
                break;
            case 1:
                if (mCurrentPosition != 1) {
                    changeTab(1, rl_same_location);
                }
                break;
            case 2:
                if (mCurrentPosition != 2) {
                    changeTab(2, rl_same_age);
                }
                break;
            case 3:
                if (mCurrentPosition != 3) {
                    changeTab(3, rl_same_attention);
                }
                break;
        }
        
    }

    public int getTabCurrentPosition(){
        return mCurrentPosition;
    }

    /**
     * Clears the selected look from all four items so that changeTab only has to style the new
     * one.
     */
    private void resetTabbarStyle() {
        TextView textView = rl_recommend.findViewById(R.id.tv_title);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setTextColor(Color.parseColor("#999999"));

        View bottomLine = rl_recommend.findViewById(R.id.iv_indicator);
        bottomLine.setVisibility(GONE);

        TextView textView2 = rl_same_location.findViewById(R.id.tv_title);
        textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView2.setTextColor(Color.parseColor("#999999"));

        View bottomLine2 = rl_same_location.findViewById(R.id.iv_indicator);
        bottomLine2.setVisibility(GONE);

        TextView textView3 = rl_same_age.findViewById(R.id.tv_title);
        textView3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView3.setTextColor(Color.parseColor("#999999"));

        View bottomLine3 = rl_same_age.findViewById(R.id.iv_indicator);
        bottomLine3.setVisibility(GONE);

        TextView textView4 = rl_same_attention.findViewById(R.id.tv_title);
        textView4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView4.setTextColor(Color.parseColor("#999999"));

        View bottomLine4 = rl_same_attention.findViewById(R.id.iv_indicator);
        bottomLine4.setVisibility(GONE);

        // Sizes are reapplied here since the reset does not touch them, and this covers every
        // selection change.
        changeTextSize();

    }

    /**
     * Stores the app-bar state and resizes the titles at once, without changing which tab is
     * selected.
     */
    public void notifyTextSize(StateChangedAppBarLayout.State state) {
        mState = state;
        changeTextSize();
    }

    /**
     * Every title first gets 16dip and then the title at mCurrentPosition gets 18dip; for example,
     * with position 2 only the third item ends at 18.
     */
    private void changeTextSize() {
        TextView textView = rl_recommend.findViewById(R.id.tv_title);
        TextView textView2 = rl_same_location.findViewById(R.id.tv_title);
        TextView textView3 = rl_same_age.findViewById(R.id.tv_title);
        TextView textView4 = rl_same_attention.findViewById(R.id.tv_title);

        // In either state the same sizes result: 16dip for every title, then 18dip for the
        // selected one.
        if (mState == StateChangedAppBarLayout.State.COLLAPSED) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置非选中字号
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置非选中字号
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置非选中字号
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置非选中字号

            switch (mCurrentPosition) {
                case 0:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);  //设置选中字号
                    break;
                case 1:
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); //设置选中字号
                    break;
                case 2:
                    textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); //设置选中字号
                    break;
                case 3:
                    textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); //设置选中字号
                    break;
            }
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置非选中字号
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置非选中字号
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置非选中字号
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //设置非选中字号

            switch (mCurrentPosition) {
                case 0:
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);  //设置选中字号
                    break;
                case 1:
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); //设置选中字号
                    break;
                case 2:
                    textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); //设置选中字号
                    break;
                case 3:
                    textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); //设置选中字号
                    break;
            }
        }
    }


    /**
     * Only clicks and setCurrentTab calls made after this is set reach the listener; a later call
     * replaces the earlier listener.
     */
    public void setOnActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Matches the four items set up in init and the indexes 0 to 3 that setCurrentTab accepts.
     */
    public int getTabCount(){
        return 4;
    }


    /**
     * onTabChanged gets the new index only when it differs from the old one; onTab1Clicked to
     * onTab3Clicked fire on every logged-in click of items 1 to 3.
     */
    public interface ActionListener {
        void onTabChanged(int currentPosition); // currentPosition - [0-3]

        /**
         * Each numbered callback matches the item index that triggers it; item 0 has no such
         * callback.
         */
        void onTab1Clicked();

        void onTab2Clicked();

        void onTab3Clicked();
    }
}
