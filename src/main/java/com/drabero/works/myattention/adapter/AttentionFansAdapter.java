package com.drabero.works.myattention.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.works.R;
import com.drabero.works.myattention.bean.AttentionFansListBean;

/**
 * Rows of the follow and fans lists: avatar, name and a follow button whose text and look follow
 * the follow status. The row opens the user's page, the button follows or unfollows.
 */
public class AttentionFansAdapter extends CommonAdapter<AttentionFansListBean.ContentBean> {

    private OnItemViewClick mOnItemViewClick;

    public AttentionFansAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setOnItemViewClick(OnItemViewClick onItemViewClick) {
        mOnItemViewClick = onItemViewClick;
    }

    @Override
    protected void convert(ViewHolder holder, AttentionFansListBean.ContentBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getUsername());
        Glide.with(mContext)
                .load(bean.getHead())
                .placeholder(R.drawable.mainw_icon_avatar)
                .error(R.drawable.mainw_icon_avatar)
                .circleCrop()
                .into((ImageView) holder.getView(R.id.iv_avatar));
        bindAttention((TextView) holder.getView(R.id.tv_attention), bean.getFollowStatus());

        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemViewClick != null) {
                mOnItemViewClick.onClickItem(v, String.valueOf(bean.getId()));
            }
        });
        holder.setOnClickListener(R.id.tv_attention, v -> {
            if (mOnItemViewClick != null) {
                mOnItemViewClick.onClickAttention(v, bean, position);
            }
        });
    }

    /**
     * DEFAULT: not following (关注); BACK_FOLLOWED: they follow me (回关); FOLLOWED: I follow them
     * (已关注); BOTH_FOLLOWED: both ways (互相关注). The last two show as a grey outlined button.
     */
    private void bindAttention(TextView button, String status) {
        int text;
        boolean following;
        if ("FOLLOWED".equals(status)) {
            text = R.string.mainw_attention_followed;
            following = true;
        } else if ("BOTH_FOLLOWED".equals(status)) {
            text = R.string.mainw_attention_both;
            following = true;
        } else if ("BACK_FOLLOWED".equals(status)) {
            text = R.string.mainw_attention_back_follow;
            following = false;
        } else {
            text = R.string.mainw_attention_follow;
            following = false;
        }
        button.setText(text);
        button.setBackgroundResource(following ? R.drawable.mainw_bg_button_line : R.drawable.mainw_bg_button);
        button.setTextColor(mContext.getResources().getColor(following ? R.color.public_c_999999 : R.color.public_c_ffffff));
    }

    public interface OnItemViewClick {
        /** A row was tapped; userId is that user's id. */
        void onClickItem(View view, String userId);

        /** The follow button of the row at position was tapped. */
        void onClickAttention(View view, AttentionFansListBean.ContentBean bean, int position);
    }
}
