/*
 * A two-tab title bar: tab 0 and tab 1 switch the highlighted tab and report the change, a third
 * label reports its own clicks, and a unit selector beside the tabs opens a ClassesPopupWindow
 * list. setSData supplies the unit list, marks the current unit as selected and passes the list to
 * the popup. Choosing an item in the popup updates the selector label and reports the item. Every
 * callback goes through the single ActionListener, which may be null.
 */
package com.drabero.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.drabero.component.user.UserManager;
import com.drabero.main.R;
import com.drabero.main.model.bean.UClassesBean;

public class ClassesTabbar extends RelativeLayout {

    private TextView tv_course;
    private TextView tv_classes;
    private TextView tv_lebo;
    private LinearLayout ll_unit_s;
    private TextView tv_unit_s;
    /**
     * Last position passed to setCurrentTab. It starts at 0, so the setCurrentTab(0) call at the
     * end of init fires no onTabChanged.
     */
    private int mCurrentPosition = 0;
    private ImageView iv_arrow;
    private ActionListener mListener;
    private View mContainer;
    private ClassesPopupWindow mPopupWindow;
    /**
     * Latest bean from setSData. Its unit list decides whether the unit selector may be shown on
     * tab 1.
     */
    private UClassesBean mData;

    public ClassesTabbar(Context context) {
        super(context);
        init();
    }

    public ClassesTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassesTabbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClassesTabbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children directly to this view,
        // and the call returns this view, so mContainer is the view itself.
        mContainer = LayoutInflater.from(getContext()).inflate(R.layout.main_titlebar_newclasses, this);
        mPopupWindow = new ClassesPopupWindow(getContext());
        // The popup lambdas read views that are looked up further down in init; this works because
        // they only run after init has finished. The dismiss listener also resets the arrow when
        // the popup closes from an outside touch.
        mPopupWindow.setOnDismissListener(() -> iv_arrow.setImageResource(R.mipmap.main_icon_newclasses_down));
        mPopupWindow.setOnActionListener((item) -> {
            tv_unit_s.setText(item.showSup);
            mPopupWindow.dismiss();
            iv_arrow.setImageResource(R.mipmap.main_icon_newclasses_down);
            if (mListener != null) {
                mListener.onUnitSClicked(item);
            }
        });

        ll_unit_s = mContainer.findViewById(R.id.ll_unit_s);
        iv_arrow = mContainer.findViewById(R.id.iv_arrow);
        tv_unit_s = mContainer.findViewById(R.id.tv_unit_s);
        // Clicking the selector toggles the popup: it closes an open popup and opens a closed one,
        // with the arrow icon pointing down or up to match.
        ll_unit_s.setOnClickListener((View view) -> {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {//已弹出
                mPopupWindow.dismiss();
                iv_arrow.setImageResource(R.mipmap.main_icon_newclasses_down);
            } else {
                mPopupWindow.show(ll_unit_s);
                iv_arrow.setImageResource(R.mipmap.main_icon_newclasses_up);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
            }
        });
        tv_course = mContainer.findViewById(R.id.tv_course);
        tv_classes = mContainer.findViewById(R.id.tv_classes);
        tv_lebo = mContainer.findViewById(R.id.tv_lebo);
        tv_course.setOnClickListener((View view) -> setCurrentTab(0));
        tv_classes.setOnClickListener((View view) -> setCurrentTab(1));
        tv_lebo.setOnClickListener((View view) -> {
            if (mListener != null) {
                mListener.onLeboTvClick();
            }
        });

        // Applies the tab 0 styling at construction, which also hides the unit selector.
        setCurrentTab(0);
    }

    /**
     * Only hides the selector; a later setCurrentTab(1) or setSData call can show it again.
     */
    public void goneLlUnits() {
        ll_unit_s.setVisibility(GONE);
    }

    public void setCurrentTab(int position) {
        // Any tab change closes the popup, so the list never stays open after switching.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        switch (position) {
            case 0:
                tv_course.setBackgroundResource(R.drawable.main_newclasses_selected);
                tv_classes.setBackgroundResource(R.drawable.main_newclasses_unselect);
                tv_course.setTextColor(Color.parseColor("#FFFFFF"));
                tv_classes.setTextColor(Color.parseColor("#FD7D22"));
                ll_unit_s.setVisibility(GONE);
                break;
            case 1:
                tv_classes.setBackgroundResource(R.drawable.main_newclasses_selected);
                tv_course.setBackgroundResource(R.drawable.main_newclasses_unselect);
                tv_classes.setTextColor(Color.parseColor("#FFFFFF"));
                tv_course.setTextColor(Color.parseColor("#FD7D22"));
                // On tab 1 the selector is shown only for a logged-in user whose bean has at least
                // one unit; otherwise it stays hidden.
                if (UserManager.getInstance().isLogin() && mData != null && mData.studentCourseSupVOList != null && mData.studentCourseSupVOList.size() > 0) {
                    ll_unit_s.setVisibility(VISIBLE);
                } else {
                    ll_unit_s.setVisibility(GONE);
                }
                break;
        }

        // Positions other than 0 and 1 change no styling but are still reported and stored. For
        // example, going from 0 to 1 fires onTabChanged(1), and calling setCurrentTab(1) again
        // fires nothing.
        if (mListener != null && mCurrentPosition != position) {
            mListener.onTabChanged(position);
        }
        mCurrentPosition = position;
    }

    public void setSData(UClassesBean bean) {
        mData = bean;
        if (mData != null) {
            // This only shows the selector, and only while tab 1 is current; hiding is left to
            // setCurrentTab.
            if (mData != null && mData.studentCourseSupVOList.size() > 0 && mCurrentPosition == 1) {
                ll_unit_s.setVisibility(VISIBLE);
            }
            // Each unit is flagged selected when its sup equals currentSup, and the label takes
            // that unit's showSup. If two units match, the label ends with the later one's text.
            for (int i = 0; i < mData.studentCourseSupVOList.size(); i++) {
                if (mData.currentSup.equals(mData.studentCourseSupVOList.get(i).sup)) {
                    mData.studentCourseSupVOList.get(i).isSelected = true;
                    if (tv_unit_s != null) {
                        tv_unit_s.setText(mData.studentCourseSupVOList.get(i).showSup);
                    }
                } else {
                    mData.studentCourseSupVOList.get(i).isSelected = false;
                }
            }
            if (mPopupWindow != null) {
                // The popup receives the same list objects, carrying the selection flags set
                // above.
                mPopupWindow.setData(mData.studentCourseSupVOList);
            }
        }
    }

    /**
     * 获取当前Tab的位置
     */
    public int getTabCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Receiver for tab switches, clicks on the third label, and unit choices made in the popup.
     */
    public interface ActionListener {
        void onTabChanged(int current);

        void onLeboTvClick();

        void onUnitSClicked(UClassesBean.StudentCourseSupVOListBean item);

    }
}
