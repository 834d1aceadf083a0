/*
 * Binds one weekly-report row: read and shared icons, a level-unit heading, course name and type,
 * a formatted creation date, and a click that hands the report URL to the web router.
 */
package com.drabero.main.ui.mycourse.adapter;

import android.content.Context;

import com.drabero.baserecycleview.adapter.CommonAdapter;
import com.drabero.baserecycleview.base.ViewHolder;
import com.drabero.component.util.DateUtil;
import com.drabero.main.R;
import com.drabero.main.model.bean.WeeklyReportBean;
import com.drabero.modulehybird.webview.Router;

import java.util.Date;

/**
 * 周报列表适配器
 */
public class WeeklyReportListAdapter extends CommonAdapter<WeeklyReportBean.ContentBean> {


    public WeeklyReportListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final WeeklyReportBean.ContentBean itemdata, int position) {



        //未读标记——0表示未读，1表示已读
        holder.setImageResource(R.id.iv_check_look, itemdata.getLooked() == 1? R.mipmap.main_report_have_check :R.mipmap.main_report_no_check);
        // 是否分享——0表示未分享，1表示已分享
        holder.setVisible(R.id.iv_bear_coin,itemdata.getShared() == 0  );

        // Joins level and unit with a dash and ends with a colon; for example, level 2 and unit 3
        // give "2-3:".
        holder.setText(R.id.tv_unit_num,itemdata.getCurrentLevel()+"-"+itemdata.getCurrentUnit() + ":");
        holder.setText(R.id.tv_course_name, itemdata.getCurrentUnitTitle());
        holder.setText(R.id.tv_course_type, itemdata.getCourseTypeName());

        // ctime is handed to java.util.Date as milliseconds since the epoch. It is formatted with
        // the pattern held in the main_month_day string resource.
        holder.setText(R.id.tv_report_date, DateUtil.getFormatDateTime(new Date(itemdata.getCtime()),
                holder.itemView.getContext().getString(R.string.main_month_day)));

        //跳转周报页面
        holder.setOnClickListener(R.id.rl_root_view, v ->
                Router.getInstance().handleWebUrl(mContext, itemdata.getWeekReportUrl()));



    }
}
