/*
 * Recycler adapter for the home page's course product list. Its one delegate accepts every item
 * and fills the main_item_home layout. For each bound item it picks system-course or trial-course
 * handling and fills the text fields. It then shows either a closed label or the price, each with
 * its own color, and strikes through the original price. Every bind sends an analytics event, and
 * a system course also writes its url into a shared static field.
 */
package com.drabero.main.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drabero.baserecycleview.adapter.MultiItemTypeAdapter;
import com.drabero.baserecycleview.base.ItemViewDelegate;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.model.bean.HomeBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.main.R;

import java.util.List;

public class HomeAdapter extends MultiItemTypeAdapter<HomeBean.ProductsBean> {
    public HomeAdapter(Context context, List<HomeBean.ProductsBean> datas) {
        super(context, datas);
        addItemViewDelegate(new HomeDelegate());
    }

    private class HomeDelegate implements ItemViewDelegate<HomeBean.ProductsBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.main_item_home;
        }

        @Override
        public boolean isForViewType(HomeBean.ProductsBean item, int position) {
            // Returns true for every item, so this delegate is the only view type.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, HomeBean.ProductsBean productsBean, int position) {
            // System course: its url overwrites URLConstants.SYSTEMCOURSE_URL on each bind, so the
            // field holds the last system course bound, and the period label is hidden. The
            // analytics event fires on every bind, including when a row is rebound during
            // scrolling.
            if (productsBean.isSystemCourse()) {
                //系统课
                URLConstants.SYSTEMCOURSE_URL = productsBean.getUrl();
                holder.getConvertView().findViewById(R.id.tv_number_periods).setVisibility(View.GONE);
                SensorsDataEvent.enterClassDetailEvent("系统课");
            } else {
                //体验课
                holder.getConvertView().findViewById(R.id.tv_number_periods).setVisibility(View.VISIBLE);
                SensorsDataEvent.enterClassDetailEvent("体验课");
            }
            // A null or empty block hides the class type tag rather than showing blank text.
            if (!TextUtils.isEmpty(productsBean.getBlock())) {
                holder.setVisible(R.id.tv_class_type, true);
                holder.setText(R.id.tv_class_type, productsBean.getBlock());
            } else {
                holder.setVisible(R.id.tv_class_type, false);
            }
            holder.setText(R.id.tv_number_periods, productsBean.getPeriod());
            holder.setText(R.id.tv_class_type_title, productsBean.getTitle());
            holder.setText(R.id.tv_class_type_desc, productsBean.getDesc());
            holder.setText(R.id.tv_discount_tip, productsBean.getLabel());
            holder.setText(R.id.tv_expire, productsBean.getOriginal());
            holder.setText(R.id.tv_sold_out, productsBean.getSales());
            holder.setText(R.id.tv_section, productsBean.getSection());
            // A non-empty isClose text takes the price slot in public_c_ff9c00; otherwise the
            // price shows in public_c_ffff4400. Both branches set the color, because recycled rows
            // keep whatever color they had last.
            if (!TextUtils.isEmpty(productsBean.getIsClose())) {
                //如果有这个标签
                //更换标签样式
                holder.setText(R.id.tv_price, productsBean.getIsClose());
                ((TextView) holder.getConvertView().findViewById(R.id.tv_price)).setTextColor(mContext.getResources().getColor(R.color.public_c_ff9c00));
            } else {
                //更改资源样式
                holder.setText(R.id.tv_price, productsBean.getPrice());
                ((TextView) holder.getConvertView().findViewById(R.id.tv_price)).setTextColor(mContext.getResources().getColor(R.color.public_c_ffff4400));
            }
            TextView tvExpire = (TextView) holder.getConvertView().findViewById(R.id.tv_expire);
            // OR-ing the flag keeps the view's other paint flags, and repeating it on each bind
            // only re-adds the same flag.
            tvExpire.setPaintFlags(tvExpire.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
