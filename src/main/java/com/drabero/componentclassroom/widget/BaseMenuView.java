/*
 * A generic menu panel that pairs a tab-style group indicator with a horizontal, center-scrolling
 * list of source items of type T. initView builds the whole view during construction. It resets
 * the item list, wires group title clicks to both the indicator helper and groupItemClick,
 * preselects the item at index 1, and installs whatever adapter createSourcesAdapter returns.
 * Several methods are empty or return defaults and act as hooks for subclasses, which supply the
 * data, the adapter and the selection handling. Selections are reported to an optional
 * SourceSelectedListener.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.module.compose.BaseCropData;
import com.drabero.componentclassroom.module.compose.CropGroup;
import com.drabero.componentclassroom.module.compose.GroupBean;
import com.drabero.componentclassroom.ui.adapter.BaseSourceAdapter;
import com.drabero.componentclassroom.ui.adapter.MenuGroupNavigatorAdapter;
import com.drabero.componentclassroom.util.CenterLayoutManager;
import com.drabero.componentclassroom.util.FragmentContainerHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseMenuView<T extends BaseCropData, P extends GroupBean> extends FrameLayout {

    protected SelectScaleReyclerView mSourceRcv;
    protected MagicIndicator mMiFrameGroup;
    /**
     * Default selection, set in initView and returned by getDefaultFrame.
     */
    protected T mCurrentSelected;
    protected CenterLayoutManager mManger;

    protected SourceSelectedListener mListener;
    protected WorkWithBgViewNew mImgShowView;
    protected ArrayList<T> mSourceData;
    protected ArrayList<CropGroup<T>> mGroupSources = new ArrayList<>();
    protected int mSelectedGroupIndex;
    protected int mCurrentGroupIndex;
    /**
     * Stays -1 until initView selects index 1; getCurrentItemIndex exposes it.
     */
    protected int mSelectedIndex = -1;
    protected int mSeletedGroupId;
    protected FragmentContainerHelper mFragmentContainerHelper;
    protected MenuGroupNavigatorAdapter<CropGroup<T>> mNavigatorAdapter;
    private View mRootView;

    /**
     * Each constructor runs initView. So overrides of initData, createSourcesAdapter and
     * groupItemClick execute inside the super constructor, before a subclass's own field
     * initializers have run.
     */
    public BaseMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    void initView() {
        // Inflating with attachToRoot true returns this view itself, so mRootView and this search
        // the same tree.
        mRootView = LayoutInflater.from(getContext()).inflate(
                R.layout.room_layout_crop_color_control, this, true);
        mMiFrameGroup = (MagicIndicator) (findViewById(R.id.rv_frame_group));
        mSourceRcv = (SelectScaleReyclerView) mRootView.findViewById(R.id.rcv_crop_color_list);
        initData();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.5f);
        mNavigatorAdapter = new MenuGroupNavigatorAdapter<CropGroup<T>>();
        // The handler reads mFragmentContainerHelper, which is assigned further down. This works
        // because clicks cannot arrive until initView has finished.
        mNavigatorAdapter.setOnTitleClickListener((view, newPosition) -> {
            mFragmentContainerHelper.handlePageSelected(newPosition, true);
            this.groupItemClick(newPosition);

        });
        commonNavigator.setAdapter(mNavigatorAdapter);
        mMiFrameGroup.setNavigator(commonNavigator);
        mFragmentContainerHelper = new FragmentContainerHelper();
        mFragmentContainerHelper.attachMagicIndicator(mMiFrameGroup);
        // Requires initData to leave at least two items in mSourceData. The item at index 1, not
        // 0, becomes the default selection and is marked checked.
        mCurrentSelected = mSourceData.get(1);
        mCurrentSelected.checked = true;
        mSelectedIndex = 1;
        mManger = new CenterLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        mSourceRcv.setLayoutManager(mManger);
        mSourceRcv.setAdapter(createSourcesAdapter());
    }

    /**
     * Creates the list on the first call and empties the existing list on later calls.
     */
    void initData() {
        if (mSourceData == null) {
            mSourceData = new ArrayList<>();
        } else {
            mSourceData.clear();
        }
    }


    void groupItemClick(int newPosition) {
        mCurrentGroupIndex = newPosition;
    }

    /**
     * Hook: the base returns null, so a subclass must return an adapter for the list to show
     * items.
     */
    RecyclerView.Adapter createSourcesAdapter() {
        return null;
    }

    protected void showRecycleViewSelected(BaseSourceAdapter.CropSourceItemHolder holder,
                                           int position, T bean) {
        mSourceRcv.setSelectedPosition(position);
    }

    /**
     * Delegates to the center layout manager so the item at index scrolls smoothly into place,
     * passing a null RecyclerView.State.
     */
    void scrollToSelected(int index) {
        mManger.smoothScrollToPosition(mSourceRcv,
                null,
                index);

    }

    protected T getTransparentData() {
        return null;
    }

    public T getDefaultFrame() {
        return mCurrentSelected;
    }

    Bitmap getBmpFromResID(int resId) {
        return BitmapFactory.decodeResource(getContext().getResources(), resId);
    }


    public void setSourceGroupData(List<P> data) {

    }

    public void init() {

    }

    /**
     * Defaults to allowing the adjust menu; subclasses can return false.
     */
    protected boolean needShowAdjustMenu() {
        return true;
    }

    public ArrayList<T> getmSourceData() {
        return mSourceData;
    }

    public void setSourceSelectedListener(SourceSelectedListener listener) {
        mListener = listener;
    }

    public int getCurrentItemIndex() {
        return mSelectedIndex;
    }

    public void setWorkShowView(WorkWithBgViewNew showView) {
        mImgShowView = showView;
    }

    /**
     * selectedSource receives the chosen item with its index; showAdjustMenu receives the item
     * whose adjustment menu should open.
     */
    public interface SourceSelectedListener<T> {
        void selectedSource(T t, int itemIndex);

        void showAdjustMenu(T t);
    }


}
