/*
 * Fills each row of a coin history list from an AccountBean: description, signed amount, update
 * date and, for non-zero types, a rounded image loaded from the bean's link. mType, fixed at
 * construction, decides the sign and whether the icon is shown.
 */
package com.drabero.main.ui.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.main.R;
import com.drabero.main.model.bean.AccountBean;

public class BearCoinDetallAdapter extends CommonAdapter<AccountBean> {

    /**
     * 0 gives rows a "+" sign and no icon; any other value gives a "-" sign and a loaded icon.
     */
    private int mType;

    public BearCoinDetallAdapter(Context context, int type, int layoutID) {
        super(context, layoutID);
        this.mType = type;
    }

    @Override
    protected void convert(ViewHolder holder, AccountBean bean, int position) {
        // A null item leaves the row's views unchanged.
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_title, bean.getDesc());
        if (mType == 0) {
            // The sign is text placed before getAmount, so an amount of 30 shows "+30" for type 0
            // and "-30" otherwise.
            holder.setText(R.id.tv_bear_bi_num, "+" + bean.getAmount());
            holder.setVisible(R.id.iv_icon, false);
        } else {
            holder.setText(R.id.tv_bear_bi_num, "-" + bean.getAmount());
            holder.setVisible(R.id.iv_icon, true);
        }
        holder.setText(R.id.tv_time, bean.getUpdateDate());
        if (mType == 0) {
            holder.setVisible(R.id.iv_icon, false);
        } else {
            holder.setVisible(R.id.iv_icon, true);
            // Glide rounds the image's corners by 10 pixels before placing it in iv_icon.
            RoundedCorners roundedCorners = new RoundedCorners(10);
            Glide.with(mContext)
                    .load(bean.getLink())
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into((ImageView) holder.getView(R.id.iv_icon));
        }
    }
}
