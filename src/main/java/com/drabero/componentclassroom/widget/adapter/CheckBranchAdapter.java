/*
 * Binds each course branch to a row showing its name and rounded image. The row whose id matches
 * the stored current branch id gets the checked background, a visible current marker and white
 * text; every other row gets the unchecked background and grey text. The current id is set
 * separately and only takes effect when rows are rebound, so callers refresh the adapter after
 * changing it.
 */
package com.drabero.componentclassroom.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;

public class CheckBranchAdapter extends CommonAdapter<CoursePlayStepBean.Branch> {
    /**
     * Id of the selected branch; while it is null no row matches, so every row renders unchecked.
     */
    private String currentBranchId;
    public CheckBranchAdapter(Context context) {
        super(context, R.layout.room_branch_item);
    }

    /**
     * Runs for each bound row; background, marker and text colour all come from the same id
     * comparison, so they always agree.
     */
    @Override
    protected void convert(ViewHolder holder, CoursePlayStepBean.Branch branch, int position) {
        TextView textView = holder.getView(R.id.tv_branch_name);
        //检查是否选中
        if (branch.getId().equals(currentBranchId)) {
            holder.getView(R.id.rl_branch_item).setBackground(mContext.getResources().getDrawable(R.drawable.room_branch_in_check));
        } else {
            holder.getView(R.id.rl_branch_item).setBackground(mContext.getResources().getDrawable(R.drawable.room_branch_un_check));
        }
        holder.setVisible(R.id.tv_branch_current, branch.getId().equals(currentBranchId));
       //名称
        textView.setText(!TextUtils.isEmpty(branch.getName()) ? branch.getName() : "");
        // The image is loaded from CoursePlayerUtil.getPath() plus the branch image name,
        // centre-cropped and then rounded by dp_20 truncated to whole pixels.
        textView.setTextColor(branch.getId().equals(currentBranchId) ? mContext.getResources().getColor(R.color.public_c_ffffff) : mContext.getResources().getColor(R.color.public_c_999999));
        //图片
        Glide.with(mContext).load(CoursePlayerUtil.getPath()+branch.getImage())
                .transform(new MultiTransformation<>(new CenterCrop(),  new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_20))))
                .into((ImageView) holder.getView(R.id.iv_branc_image));
    }

    /**
     * Only stores the id; existing rows keep their old look until the adapter is notified, as the
     * dialog does after each selection.
     */
    public void setCurrentBranchId(String currentBranchId) {
        this.currentBranchId = currentBranchId;
    }
}
