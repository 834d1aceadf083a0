/*
 * Builds the Shanyan one-key login screen settings. It loads drawables and the two protocol
 * strings from resources, and creates a gray "other account login" label placed 385 dp from the
 * top. It then chains all of these, with fixed colors, sizes and offsets, into a single
 * ShanYanUIConfig. Tapping that label closes the SDK's authorization activity through
 * OneKeyLoginManager.
 */
package com.drabero.main.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.constants.URLConstants;
import com.drabero.main.R;

public class UIConfigUtils {

    /**
     * Needs a Context that can reach the app resources. Each call builds new drawables, a new
     * TextView and a new config, so nothing is shared between calls.
     */
    public static ShanYanUIConfig getCJSConfig(Context context) {


        Drawable loginBtnBg = context.getResources().getDrawable(R.drawable.public_shape_btn_red_radius);
        Drawable backImage = context.getResources().getDrawable(R.mipmap.main_icon_x);
        Drawable logoImage = context.getResources().getDrawable(R.mipmap.public_app_logo);
        // The variable unCheckedImage holds the "select" icon and is later passed to
        // setCheckedImgPath, while checkedImage holds the "default" icon and goes to
        // setUncheckedImgPath.
        Drawable unCheckedImage = context.getResources().getDrawable(R.mipmap.main_icon_check_box_select);
        Drawable checkedImage =  context.getResources().getDrawable(R.mipmap.main_icon_check_box_default);

        TextView cmccSlogan = new TextView(context);
        cmccSlogan.setText("其他账号登录");
        cmccSlogan.setTextColor(Color.parseColor("#999999"));
        cmccSlogan.setTextSize(16);
        // Wrap-content parameters meant for a RelativeLayout parent. The top margin is converted
        // from dp to pixels with Dimensions.dip2px, and the label is centered horizontally.
        RelativeLayout.LayoutParams cmccSloganLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        cmccSloganLp.topMargin = Dimensions.dip2px(385);
        cmccSloganLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cmccSlogan.setLayoutParams(cmccSloganLp);

        // Both strings are trimmed below by substring(1, length - 1), which drops their first and
        // last characters. Each must be at least two characters long, or substring throws
        // StringIndexOutOfBoundsException; a two-character string yields an empty name.
        String rege = context.getString(R.string.user_register_proto);
        String privacy = context.getString(R.string.user_privacy_proto);

        // The numeric offsets and sizes are passed straight to the SDK builder. Each privacy entry
        // pairs a trimmed name with its URL from URLConstants, and the custom label is added with
        // a click callback that finishes the authorization activity.
        return new ShanYanUIConfig.Builder()
                .setActivityTranslateAnim("public_bottom_in", "public_bottom_out")
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavReturnBtnWidth(25)
                .setNavReturnBtnOffsetX(15)
                .setNavReturnBtnHeight(25)
                .setFullScreen(true)
                .setLogoHidden(false)
                .setDialogDimAmount(1f)
                .setNavReturnImgPath(backImage)
                .setStatusBarColor(Color.parseColor("#ffffff"))
                .setLogoImgPath(logoImage)
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoOffsetY(160)
                .setNumberColor(Color.parseColor("#222222"))
                .setNumFieldOffsetY(250)
                .setNumberSize(28)
                .setNumberBold(true)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath(loginBtnBg)
                .setLogBtnTextSize(25)
                .setLogBtnHeight(50)
                .setLogBtnOffsetY(320)
                .setLogBtnWidth(280)
                .setAppPrivacyOne(rege.substring(1, rege.length() - 1), URLConstants.REGISTER_PROTOCOL_URL)
                .setAppPrivacyTwo(privacy.substring(1, privacy.length() - 1), URLConstants.PRIVACY_PROTOCOL_URL)

                .setPrivacySmhHidden(false)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#ff656565"))
                .setPrivacyOffsetBottomY(15)
                .setPrivacyState(true)
                .setPrivacyText("登录即代表您已同意\n", " ", " ", " ", " ")
                .setPrivacyTextSize(13)
                .setCheckBoxHidden(false)
                .setPrivacyState(false)
                .setCheckedImgPath(unCheckedImage)
                .setUncheckedImgPath(checkedImage)
                .setPrivacyCustomToastText("请阅读并勾选页面协议")

                .setSloganHidden(true)
                .setSloganOffsetBottomY(10)
                .setShanYanSloganTextColor(Color.parseColor("#999999"))
                .addCustomView(cmccSlogan, false, false,
                        (context1, view) -> OneKeyLoginManager.getInstance().finishAuthActivity())

                .build();
    }
}
