/*
 * Drops down a fixed-width list of course entries under an anchor view and passes the tapped entry
 * to an ActionListener. The constructor runs initView once to build the RecyclerView and the
 * window settings. setData replaces the adapter's list, and show positions the popup. The listener
 * is read at tap time, so it can be set after construction.
 */
package com.drabero.main.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabero.component.util.UIUtils;
import com.drabero.main.R;
import com.drabero.main.model.bean.UClassesBean;
import com.drabero.main.ui.newclasses.adapter.ClassesPopupAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassesPopupWindow extends PopupWindow {

    private View mRootView;

    private RecyclerView rv_popup_data;

    private List<UClassesBean.StudentCourseSupVOListBean> mData = new ArrayList<>();

    private ClassesPopupAdapter mAdapter;
    private Context mContext;
    private ActionListener mListener;

    public ClassesPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.main_popup_classes, null);
        rv_popup_data = mRootView.findViewById(R.id.rv_popup_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_popup_data.setLayoutManager(layoutManager);
        mAdapter = new ClassesPopupAdapter(mContext, mData);
        mAdapter.setOnActionListener(data -> {
            if (mListener != null) {
                mListener.onSUnitChanged(data);
            }
        });
        rv_popup_data.setAdapter(mAdapter);
        setContentView(mRootView);
        // Fixed width of 110 dp converted to pixels, with the height taken from the content.
        setWidth(UIUtils.dip2px(mContext,110));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable background combined with outside touches lets a tap outside the
        // popup close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * Places the popup 5 dp left of and 10 dp below the anchor's bottom-left corner.
     */
    public void show(View anchor) {
        showAsDropDown(anchor, UIUtils.dip2px(mContext,-5), UIUtils.dip2px(mContext,10));
    }

    public void setData(List<UClassesBean.StudentCourseSupVOListBean> data) {
        mData = data;
        mAdapter.setData(mData);
    }

    public interface ActionListener {
        void onSUnitChanged(UClassesBean.StudentCourseSupVOListBean data);
    }

    public void setOnActionListener(ActionListener listener) {
        mListener = listener;
    }
}
