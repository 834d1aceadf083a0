/*
 * Binds each prize product to a row showing its name, subtitle, price, an exchanged count and a
 * banner image, and tapping the row opens the product's URL through Router. GetBearCoinMainAdapter
 * creates this adapter for its prize row and fills it with addDataAll.
 */
package com.drabero.main.ui.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.main.R;
import com.drabero.main.model.bean.SimpleProductListBean;
import com.drabero.modulehybird.webview.Router;

public class ShopAdapter extends CommonAdapter<SimpleProductListBean> {
    private Context mContext;
    /**
     * Corner radius in pixels, read once from the dp_8 dimension so each bind does not look it up
     * again.
     */
    private final int imageCorners;

    public ShopAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
        imageCorners = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    @Override
    protected void convert(ViewHolder holder, SimpleProductListBean bean, int position) {
        holder.setText(R.id.tv_shop_title, bean.getName());
        holder.setText(R.id.tv_shop_dec, bean.getSub_title());
        // Adding "" turns the price into a String for setText.
        holder.setText(R.id.tv_shop_money, bean.getPrice() + "");
        // The parentheses make the counts add first. With numeric counts, view 10 and sales 5 give
        // 已兑换15; without them the text would read 已兑换105.
        holder.setText(R.id.tv_prize_state, "已兑换" + (bean.getView() + bean.getSales()));

        ImageView mImag = holder.getView(R.id.iv_prize);
        // The image is center-cropped before the corners are rounded, so the rounding applies to
        // the cropped image.
        MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(), new RoundedCorners(imageCorners));
        // The same cover image is shown while loading and when loading fails.
        Glide.with(mContext)
                .load(bean.getBanner())
                .placeholder(R.mipmap.public_prize_image_cover)
                .error(R.mipmap.public_prize_image_cover)
                .transform(multiTransformation)
                .into(mImag);
        // The listener is set again on every bind, so a recycled row opens the URL of the bean it
        // now shows.
        holder.getConvertView().setOnClickListener(v -> Router.getInstance().handleWebUrl(mContext, bean.getUrl()));
    }
}
