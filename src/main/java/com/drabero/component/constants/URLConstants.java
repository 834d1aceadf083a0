/*
 * Builds the addresses of H5 pages by joining a base address with page paths. initH5Url chooses
 * the base from MMKV storage or a built-in default. Each field that calls it gets its value once,
 * when the class is first initialized, so later changes to the stored base reach only new
 * initH5Url calls, not these fields. Two addresses are written out in full and ignore the stored
 * base.
 */
package com.drabero.component.constants;

import android.text.TextUtils;

import com.drabero.component.util.MMKVUtil;

/**
 * H5页面URL常量
 */

public class URLConstants {
    /**
     * h5基础地址，已配置环境时取存储的地址
     */
    public static String initH5Url(){
        // A non-empty BASE_TYPE entry marks a configured environment; TextUtils.isEmpty treats
        // null and the empty string alike, so either one leads to the default.
        if (!TextUtils.isEmpty(MMKVUtil.getInstance().getString(Constants.BASE_TYPE))){
            // Returned as stored; the fields below append paths with no separator, so the stored
            // base needs a trailing '/' as the default has.
            return MMKVUtil.getInstance().getString(Constants.BASE_H5URL);
        }
        return "https://h5.app.example/h5/";
    }


    /**
     * 学习介绍
     */
    public static String  HOW_STUDY_URL = initH5Url()+"introduction";
    //体验课
    public static  String  EXPERIENCECOURSE_URL = initH5Url()+"fortyNine/fortyNineExperience";
    //系统课
    public static  String SYSTEMCOURSE_URL = initH5Url()+"newDetails/systemYear";
    public static final String MY_COURSE_COMMENTPAGE = "https://h5.app.example/h5/transRecord?entrance_page=my-course-pop";
    /**
     * 运营邀请
     */
    public static final String INVATE_POLITE_URL = initH5Url()+"channel/invitePoliteOct";
    public static final String INVATE_PROFIT_URL = initH5Url()+"channel/inviteProfit";
    //课程推荐
    public static final String RECOMMEND_URL = initH5Url()+"channel/recommend";
    //订单物流信息
    public final static String ORDER_MESSAGE_URL = initH5Url()+"orderLogistics/orderLogisticsManage";
    //选择收货地址
    public static final String SHIPING_ADDRESS_URL = initH5Url()+"newAddress";
    //意见反馈
    public static final String FEED_BACK_URL=initH5Url()+"complaint?entrySource=10";
    //优惠券
    public final static String COUPON_URL=initH5Url()+"couponDetail";

    //隐私协议
    public final static String PRIVACY_PROTOCOL_URL=initH5Url() + "userAgreement";

    //服务协议
    public final static String REGISTER_PROTOCOL_URL=initH5Url() + "serviceAgreement";

    //儿童隐私保护
    public final static String CHILDREN_PROTOCOL_URL=initH5Url() + "account/childrenSprivacy";



    //关于我们
    public final static String ABOUT_ARTAICLASS_URL=initH5Url()+"about";

    //钻石卡说明
    public final static String DIAMOND_URL=initH5Url() + "channel/diamond";

    public final static String RULE_PATH=initH5Url() + "rule/signIn";

    public final static String BEARCOIN_RULE_PATH=initH5Url() + "rule/bearCoin";

    public final static String SKILL_CARD="https://h5.app.example/h5/skillCard";
    public final static String EXAMINELIST_PATH=initH5Url() + "examineList";
    //实物商品规则
    public final static String SHOP_RULE_PATH=initH5Url() + "rule/physicalGoods";
    //流畅模式提示
    public static final String LOW_PERFORMANCE_URL=initH5Url()+"performanceModeExplain";


}
