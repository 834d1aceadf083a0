/*
 * Shows a three-tab bar (推荐, 同城, 同龄). The selected tab is drawn bold and black (#000000) at 18dp
 * with its indicator shown, and the other two are normal-weight gray at 16dp. Clicks go through
 * setCurrentTab, which calls changeTab only when the position really changes; changeTab records
 * the position, repaints every tab through resetTabbarStyle and changeTextSize, then styles the
 * chosen one. The two right-hand tabs need a logged-in user; otherwise a click only stores an
 * action code in mNeedAction and opens the login route. Listeners registered with
 * setOnActionListener hear about clicks and changes through ActionListener.
 */
package com.drabero.works.widget;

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
import com.drabero.component.user.UserManager;
import com.drabero.works.R;

public class WorksListTabbar extends RelativeLayout {
    /**
     * Last app-bar state passed to notifyTextSize; it stays null until then, and changeTextSize
     * treats null like any non-collapsed state.
     */
    private StateChangedAppBarLayout.State mState;
    private View mContainer;
    private RelativeLayout rl_recommend,rl_same_location,rl_same_age;
    /**
     * Index of the selected tab, 0 to 2 in the order recommend, same-location, same-age; it starts
     * at 0 and only changeTab sets it.
     */
    private int mCurrentPosition = 0;
    private ActionListener mListener;
    public int mNeedAction = -1;    // 操作码，-1为无，1为查同城，2为查同龄，未登录点击时记录

    public WorksListTabbar(Context context) {
        super(context);
        init();
    }

    public WorksListTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorksListTabbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WorksListTabbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated layout to this view, so mContainer is the bar
        // itself and the three tab views live under it.
        mContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_workslist_tabbar, this);
        rl_recommend = (RelativeLayout)mContainer.findViewById(R.id.rl_recommend);
        ((TextView)rl_recommend.findViewById(R.id.tv_title)).setText("推荐");
        rl_same_location = (RelativeLayout)mContainer.findViewById(R.id.rl_same_location);
        ((TextView)rl_same_location.findViewById(R.id.tv_title)).setText("同城");
        rl_same_age = (RelativeLayout)mContainer.findViewById(R.id.rl_same_age);
        ((TextView)rl_same_age.findViewById(R.id.tv_title)).setText("同龄");

        // Tab 0 needs no login and has no click callback of its own; it reports only through
        // onTabChanged, and only when the tab actually changes.
        rl_recommend.setOnClickListener((view -> {
            setCurrentTab(0);
        }));

        rl_same_location.setOnClickListener((view -> {
            // Without a login the selected tab stays the same and no callback fires; nothing in
            // this class reads or clears the stored action code.
            if (!UserManager.getInstance().isLogin()) {
                mNeedAction = 1;
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            // onTab1Clicked fires on every logged-in click, even when tab 1 is already selected,
            // and always before onTabChanged.
            if (mListener != null) {
                mListener.onTab1Clicked();
            }
            setCurrentTab(1);
        }));

        rl_same_age.setOnClickListener((view -> {
            if (!UserManager.getInstance().isLogin()) {
                mNeedAction = 2;
                ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
                return;
            }
            if (mListener != null) {
                mListener.onTab2Clicked();
            }
            setCurrentTab(2);

        }));

        // This runs while mListener is still null, so the initial selection reaches no listener.
        // It calls changeTab directly because setCurrentTab(0) would skip the styling, since
        // mCurrentPosition already equals 0.
        changeTab(0, rl_recommend);
    }

    private void changeTab(int position, RelativeLayout rl) {
        // Set before resetTabbarStyle because changeTextSize, called from there, enlarges the
        // title at this position. For example, going from tab 0 to tab 2 sets position 2, grays
        // all three tabs, makes tv3 18dp, then turns it bold and black and shows its indicator.
        mCurrentPosition = position;
        // 重置所有的样式
        resetTabbarStyle();
        TextView tv = (TextView)rl.findViewById(R.id.tv_title);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setTextColor(Color.parseColor("#000000"));
        rl.findViewById(R.id.iv_indicator).setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onTabChanged(position);
        }
    }
    /**
     * Positions outside 0..2 and the already-selected position are ignored, so onTabChanged fires
     * only on a real change.
     */
    public void setCurrentTab(int position) {
        switch (position) {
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
            default:
                break;
        }

    }
    public int getTabCurrentPosition() {
        return mCurrentPosition;
    }
    /**
     * Returns all three tabs to the unselected look, then reapplies text sizes for the current
     * position.
     */
    private void resetTabbarStyle() {
        TextView tv = (TextView)rl_recommend.findViewById(R.id.tv_title);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv.setTextColor(Color.parseColor("#999999"));
        rl_recommend.findViewById(R.id.iv_indicator).setVisibility(View.GONE);

        tv = (TextView)rl_same_location.findViewById(R.id.tv_title);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv.setTextColor(Color.parseColor("#999999"));
        rl_same_location.findViewById(R.id.iv_indicator).setVisibility(View.GONE);

        tv = (TextView)rl_same_age.findViewById(R.id.tv_title);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv.setTextColor(Color.parseColor("#999999"));
        rl_same_age.findViewById(R.id.iv_indicator).setVisibility(View.GONE);

        changeTextSize();
    }
    /**
     * Call this when the app bar's collapse state changes; sizes are reapplied at once for the
     * current selection.
     */
    public void notifyTextSize(StateChangedAppBarLayout.State state) {
        mState = state;
        changeTextSize();
    }
    private void changeTextSize() {
        TextView tv1 = (TextView)rl_recommend.findViewById(R.id.tv_title);
        TextView tv2 = (TextView)rl_same_location.findViewById(R.id.tv_title);
        TextView tv3 = (TextView)rl_same_age.findViewById(R.id.tv_title);
        // Each branch first sets all titles to 16dp so that only the current tab ends at 18dp; a
        // position outside 0..2 would leave all three at 16dp.
        if (mState == StateChangedAppBarLayout.State.COLLAPSED) {
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            switch (mCurrentPosition) {
                case 0:
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
                case 1:
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
                case 2:
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
                default:
                    break;
            }
        } else {
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            switch (mCurrentPosition) {
                case 0:
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
                case 1:
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
                case 2:
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Fixed at 3, matching the three tab views set up in init.
     */
    public int getTabCount() {
        return 3;
    }

    /**
     * onTab1Clicked and onTab2Clicked report logged-in clicks on the same-location and same-age
     * tabs, and onTabChanged reports the new position only after a real change.
     */
    public interface ActionListener {
        void onTab1Clicked();
        void onTab2Clicked();
        void onTabChanged(int position);
    }

}
