/*
 * Builds an error report for playback failures, combining per-event data with user and device
 * details. The caller sets event fields such as course id, type, error code, play time and extra
 * through the chained setters. setUserInfo then fills the identity and device fields in one call.
 * The two steps touch separate fields, so they may run in either order.
 */
package com.drabero.componentclassroom.model.bean;

import android.os.Build;

import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.base.BaseApp;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.ChannelUtil;

public class TvShowErrorLogBean {

    /**
     * 当前试听课id
     */
    private String courseId;
    /**
     * 错误类型
     */
    private int type;
    /**
     * 错误code
     */
    private int errorCode;
    /**
     * 播放时长
     */
    private int playTime;
    /**
     * userid
     */
    private String userId;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 设备唯一标示ID
     */
    private String deviceId;
    /**
     * 版本
     */
    private String appversion;
    /**
     * 渠道
     */
    private String channelId;
    /**
     * 分辨率
     */
    private String ratio;
    /**
     * 手机型号
     */
    private String model;
    /**
     * 版权信息
     */
    private String copyright;

    /**
     * extra has no documented meaning here; it defaults to 0 and is carried along with the other
     * fields.
     */
    private int extra;

    public int getExtra() {
        return extra;
    }

    public TvShowErrorLogBean setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    public String getCourseId() {
        return courseId;
    }

    public TvShowErrorLogBean setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public int getType() {
        return type;
    }

    public TvShowErrorLogBean setType(int type) {
        this.type = type;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public TvShowErrorLogBean setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public int getPlayTime() {
        return playTime;
    }

    /**
     * playTime is an int, and the unit is set by the caller; nothing here converts it.
     */
    public TvShowErrorLogBean setPlayTime(int playTime) {
        this.playTime = playTime;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public TvShowErrorLogBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public TvShowErrorLogBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public TvShowErrorLogBean setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getAppversion() {
        return appversion;
    }

    public TvShowErrorLogBean setAppversion(String appversion) {
        this.appversion = appversion;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public TvShowErrorLogBean setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getRatio() {
        return ratio;
    }

    public TvShowErrorLogBean setRatio(String ratio) {
        this.ratio = ratio;
        return this;
    }

    public String getModel() {
        return model;
    }

    public TvShowErrorLogBean setModel(String model) {
        this.model = model;
        return this;
    }

    public String getCopyright() {
        return copyright;
    }

    public TvShowErrorLogBean setCopyright(String copyright) {
        this.copyright = copyright;
        return this;
    }

    public void setUserInfo() {
        setUserId(UserManager.getInstance().getUserEntity().getId());
        // The version is a fixed literal, so it does not follow the installed package's version.
        setAppversion("1.0.1");
        setChannelId(ChannelUtil.getChannel(BaseApp.getApplication()));
        setDeviceId(AppUtils.getDeviceId(BaseApp.getApplication()));
        setModel(Build.MODEL);
        setPhone(UserManager.getInstance().getUserEntity().getMobile());
        // Width and height are joined with " x ". For example, a 1080 by 1920 screen yields "1080
        // x 1920".
        setRatio(Dimensions.getScreenWidth(BaseApp.getApplication()) + " x " + Dimensions.getScreenHeight(BaseApp.getApplication()));
        setCopyright("All Rights Reserved By Example Company(TV课)");
    }
}
