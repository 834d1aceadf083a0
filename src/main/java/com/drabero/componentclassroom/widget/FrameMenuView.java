/*
 * Fills the menu's list with five built-in CropFrame entries, appends remote frames from the
 * server's groups, and shows them all through a CropFrameAdapter. A tap records the frame and its
 * position as the current selection, lets the base class mark it, and passes both to the listener.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.module.compose.CropDataType;
import com.drabero.componentclassroom.module.compose.CropFrame;
import com.drabero.componentclassroom.module.compose.FrameGroupListBean;
import com.drabero.componentclassroom.ui.adapter.CropFrameAdapter;

import java.util.List;

/**
 * The composer's frame menu: the app's own frames (none, then four borders) and the frames the
 * server lists; the second one is picked at first. A tap picks a frame and tells the listener.
 */
public class FrameMenuView extends BaseMenuView<CropFrame, FrameGroupListBean> {
    private CropFrameAdapter mAdapter;

    public FrameMenuView(Context context) {
        super(context);
    }

    @Override
    void initData() {
        super.initData();
        // Five built-in entries, ids frame_0 to frame_4, one per colour. Only the first gets 0
        // instead of 24 and true as the last argument.
        int[] colors = {Color.TRANSPARENT, Color.parseColor("#8B5A2B"), Color.WHITE, Color.BLACK, Color.parseColor("#D4AF37")};
        for (int i = 0; i < colors.length; i++) {
            mSourceData.add(new CropFrame("frame_" + i, R.drawable.room_placeholder, i == 0 ? 0 : 24, colors[i], i == 0));
        }
    }

    @Override
    RecyclerView.Adapter createSourcesAdapter() {
        mAdapter = new CropFrameAdapter(getContext(), mSourceData);
        // The selection fields are updated before the listener runs, so the listener can read
        // them.
        mAdapter.setOnItemClickListener((adapter, holder, position, frame) -> {
            mCurrentSelected = frame;
            mSelectedIndex = position;
            showRecycleViewSelected(holder, position, frame);
            if (mListener != null) {
                mListener.selectedSource(frame, position);
            }
        });
        return mAdapter;
    }

    /** Adds the server's frames after the app's own. */
    @Override
    public void setSourceGroupData(List<FrameGroupListBean> data) {
        // Null lists are ignored and groups without sources are skipped. Each call appends, so
        // calling twice adds the remote frames twice.
        if (data == null) {
            return;
        }
        for (FrameGroupListBean group : data) {
            if (group.getSourceList() == null) {
                continue;
            }
            for (FrameGroupListBean.SourceListBean source : group.getSourceList()) {
                CropFrame frame = new CropFrame();
                frame.mFromType = CropDataType.REMOTE;
                frame.uniqueCode = source.getUniqueCode();
                frame.sourceUrl = source.getSourceUrl();
                frame.thumbnailUri = source.getThumbnailUrl();
                frame.newFlag = source.getNewFlag();
                frame.groupId = source.getGroupId();
                mSourceData.add(frame);
            }
        }
        // Relies on the adapter made in createSourcesAdapter.
        mAdapter.setData(mSourceData);
    }
}
