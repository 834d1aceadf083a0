/*
 * Shows a card's description strings as rows, except the last string, which is not a row of its
 * own but the content of an expandable panel under the second-to-last row. A tap on that row's
 * ll_three area opens or closes the panel. The open state of each position lives in expandState
 * and is updated from the panel's pre-open and pre-close callbacks, which also rotate the arrow
 * image.
 */
package com.drabero.main.ui.mycourse.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.commonlib.expandlayout.ExpandableLayoutListenerAdapter;
import com.drabero.commonlib.expandlayout.ExpandableLinearLayout;
import com.drabero.commonlib.expandlayout.Utils;
import com.drabero.main.R;

import java.util.List;

public class MyCourseListDescriptionAdapter extends CommonAdapter<String> {
    private List<String> mDescription;
    /**
     * SparseBooleanArray.get returns false for positions never stored, so a panel counts as closed
     * until it first opens.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    public MyCourseListDescriptionAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        // Keeps the same list the base adapter draws from, so the size checks in convert match the
        // rows.
        mDescription = datas;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {

        // With 4 strings, positions 0 to 2 show text, position 2 (size − 2) also gets the panel
        // filled with string 3, and position 3 hides ll_three; with a single string that only row
        // is hidden.
        if (position < mDescription.size() - 1) {
            holder.setVisible(R.id.ll_three, true);
            holder.setText(R.id.tv_description, s);
            if (position == mDescription.size() - 2) {
                holder.setVisible(R.id.expandableLayout, true);
                holder.setVisible(R.id.iv_buttonLayout, true);
                String description = mDescription.get(position + 1);
                holder.setText(R.id.tv_open_show_content, description);
                expandableLayoutSetting(holder, position);
            } else {
                // Holders are recycled, so the panel and arrow must be hidden explicitly on rows
                // that do not own them.
                holder.setVisible(R.id.expandableLayout, false);
                holder.setVisible(R.id.iv_buttonLayout, false);
            }
        } else {
            holder.setVisible(R.id.ll_three, false);
        }
    }

    private void expandableLayoutSetting(ViewHolder holder, int position) {
        ExpandableLinearLayout expandableLayout = holder.getView(R.id.expandableLayout);
        ImageView ivButtonLayout = holder.getView(R.id.iv_buttonLayout);
        expandableLayout.setInRecyclerView(true);
        expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                super.onPreOpen();
                Utils.createRotateAnimator(ivButtonLayout, 0f, 180f).start();
                // The key is the position captured at bind time, which is also the one the click
                // handler below reads.
                expandState.put(position, true);
            }

            @Override
            public void onPreClose() {
                super.onPreClose();
                Utils.createRotateAnimator(ivButtonLayout, 180f, 0f).start();
                expandState.put(position, false);
            }
        });
        holder.setOnClickListener(R.id.ll_three, v -> {
            // Chooses collapse or expand from the stored state instead of asking the layout, so
            // the arrow rotation and the toggle stay in step.
            if (expandState.get(position)) {
                expandableLayout.collapse();
            } else {
                expandableLayout.expand();
            }
        });

    }
}
