/*
 * Shows a horizontal list of level items with a tips line, tracks the selected position, and
 * forwards selection changes from LClassesAdapter to an ActionListener. setData gives the list to
 * the adapter, picks a starting item with getLastUnlockedItem, and selects it through
 * setCurrentTab. setCurrentTab also fills the tips text and scrolls the list. Both adapter taps
 * and setCurrentTab write mPosition, which getCurrentPosition returns.
 */
package com.drabero.main.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.main.R;
import com.drabero.main.model.bean.UClassesBean;
import com.drabero.main.ui.newclasses.adapter.LClassesAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassesLUnitTab extends RelativeLayout {

    private View mContainer;
    private TextView tv_l_tips;
    private RecyclerView rv_l_unit;

    private List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> mData = new ArrayList<>();
    private LClassesAdapter mAdapter;

    private int mPosition;

    private ActionListener mListener;

    public ClassesLUnitTab(Context context) {
        super(context);
        init();
    }

    public ClassesLUnitTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassesLUnitTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClassesLUnitTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating with this as the root attaches the layout to this RelativeLayout. The adapter
     * callback records the tapped position before notifying mListener, which stays null until it
     * is set.
     */
    private void init() {
        mContainer = LayoutInflater.from(getContext()).inflate(R.layout.main_classes_l_unit_tab, this);
        tv_l_tips = mContainer.findViewById(R.id.tv_l_tips);
        rv_l_unit = mContainer.findViewById(R.id.rv_l_unit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_l_unit.setLayoutManager(layoutManager);
        mData = new ArrayList<>();
        mAdapter = new LClassesAdapter(getContext(), mData);
        mAdapter.setOnActionListener((data, position) -> {
            mPosition = position;
            if (mListener != null) {
                mListener.onLUnitChanged(data, position);
            }
        });
        rv_l_unit.setAdapter(mAdapter);
    }

    /**
     * Shows the tips line only when the flag is true.
     */
    public void setLTipStatus(boolean isExPressTime) {
        if (tv_l_tips != null) {
            tv_l_tips.setVisibility(isExPressTime ? VISIBLE : GONE);
        }
    }

    /**
     * position must be a valid index into the adapter's list, so an empty list throws on get. For
     * a locked item (lock == 1), the tips show expressTime when it is non-empty and desc
     * otherwise; every other item shows desc.
     */
    public void setCurrentTab(int position) {
        mPosition = position;
        if (mAdapter != null) {
            mAdapter.setCurrentPosition(position);
        }
        if(mAdapter.mDataList.get(position).lock == 1){
            tv_l_tips.setText(!TextUtils.isEmpty(mAdapter.mDataList.get(position).expressTime) ? mAdapter.mDataList.get(position).expressTime : mAdapter.mDataList.get(position).desc);
        }else{
            tv_l_tips.setText(mAdapter.mDataList.get(position).desc);
        }
        // Scrolls so the item two before the selection sits at the start, clamped at 0. For
        // example, position 5 scrolls to 3 and position 1 scrolls to 0.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_l_unit.getLayoutManager();
        layoutManager.scrollToPositionWithOffset (position-2<0?0:position-2, 0);
    }

    /**
     * The adapter receives the list first because setCurrentTab reads mAdapter.mDataList.
     */
    public void setData(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> data, String buyLevel, boolean isBuy) {
        mData = data;
        mAdapter.setData(mData);
        setCurrentTab(getLastUnlockedItem(data, buyLevel, isBuy));
    }

    /**
     * Returns the first match, scanning from index 0. With isBuy, that is the first index whose
     * level equals level, so each item's level must be non-null. Otherwise it is the first index
     * with lock == 0. Returns 0 when nothing matches or items is empty; for example, locks [1, 0,
     * 0] without isBuy give 1.
     */
    public int getLastUnlockedItem(List<UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean> items, String level, boolean isBuy) {
        if (isBuy) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).level.equals(level)) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).lock == 0) {
                    return i;
                }
            }
        }

        return 0;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public interface ActionListener {
        void onLUnitChanged(UClassesBean.StudentCourseSupVOListBean.StudentCourseLlevelVOListBean data, int position);
    }

    public void setOnActionListener(ActionListener listener) {
        mListener = listener;
    }
}
