/*
 * Static helpers that start a WeChat chat or Moments share of a ShareInfo, log a fixed success
 * event for the course-detail learning-report page, and then run an optional callback.
 */
package com.drabero.component.util;

import android.content.Context;
import android.view.View;

import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.share.ShareInfo;
import com.drabero.component.share.WechatCircleView;
import com.drabero.component.share.WechatView;

public class ShareReportUtil
{

    /**
     * Success is logged as soon as onViewClicked returns, without any result from the share
     * itself. successTask runs only when it is non-null.
     */
    public static void shareWeChatCircle(Context context,ShareInfo shareInfo,View shareView,Runnable successTask)
    {
        WechatCircleView wechatCircleView = new WechatCircleView(context, 3, shareInfo);
        wechatCircleView.onViewClicked(shareView, shareInfo);
        SensorsDataEvent.shareResultEvent("课程详情页", "学习报告", "朋友圈分享", "成功", null);
        if(successTask != null)
        {
            successTask.run();
        }
    }

    /**
     * Works the same way as shareWeChatCircle, but uses WechatView and the WeChat label.
     */
    public static void shareWeChat(Context context,ShareInfo shareInfo,View shareView,Runnable successTask)
    {
        WechatView wechatView = new WechatView(context, 3, shareInfo);
        wechatView.onViewClicked(shareView, shareInfo);
        SensorsDataEvent.shareResultEvent("课程详情页", "学习报告", "微信", "成功", null);
        if(successTask != null)
        {
            successTask.run();
        }
    }
}
