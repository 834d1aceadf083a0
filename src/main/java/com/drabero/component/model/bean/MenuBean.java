/*
 * Describes one configurable menu button: its texts and icon, three trigger strings, grouping and
 * ordering numbers, timestamps kept as strings, and a red dot flag. It is a plain holder with a
 * full constructor, a no-argument constructor, and a getter and setter for each field. No method
 * checks or converts any value.
 */
package com.drabero.component.model.bean;

/**
 * @Description 菜单按钮
 */
public class MenuBean {
    //主键id
    private int id;
    //配置项名称
    private String name;
    //显示名称
    private String label;
    //图标地址
    private String picUrl;
    //触发平台
    private String triggerRealm;
    //触发类型
    private String triggerType;
    //触发结果
    private String triggerResult;
    //分组id
    private int groupId;
    //是否启用
    private int enabled;
    //分隔线状态
    private int lineStatus;
    //顺序
    private int sequence;
    //创建时间
    private String createTime;
    //更新时间
    private String updateTime;
    //小红点状态
    private boolean redDotStatus;

    /**
     * Takes all fourteen fields in declaration order and assigns each one unchanged; because five
     * of the parameters are int, the compiler cannot catch two of them passed in swapped
     * positions.
     */
    public MenuBean(int id, String name, String label, String picUrl, String triggerRealm, String triggerType, String triggerResult, int groupId, int enabled, int lineStatus, int sequence, String createTime, String updateTime, boolean redDotStatus) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.picUrl = picUrl;
        this.triggerRealm = triggerRealm;
        this.triggerType = triggerType;
        this.triggerResult = triggerResult;
        this.groupId = groupId;
        this.enabled = enabled;
        this.lineStatus = lineStatus;
        this.sequence = sequence;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.redDotStatus = redDotStatus;
    }

    /**
     * Leaves the ints at 0, the Strings at null and the red dot flag false until setters fill
     * them.
     */
    public MenuBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * String getters here have no fallback and may return null, unlike the LoginBean getters, so
     * callers must check before use.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTriggerRealm() {
        return triggerRealm;
    }

    public void setTriggerRealm(String triggerRealm) {
        this.triggerRealm = triggerRealm;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getTriggerResult() {
        return triggerResult;
    }

    public void setTriggerResult(String triggerResult) {
        this.triggerResult = triggerResult;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Enabled state and line status are ints, not booleans, and are returned as stored; no value
     * is interpreted here.
     */
    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(int lineStatus) {
        this.lineStatus = lineStatus;
    }

    /**
     * Only stores the order number; nothing in this class sorts menus by it.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Uses the get prefix for a boolean, unlike isProfile in LoginBean.
     */
    public boolean getRedDotStatus() {
        return redDotStatus;
    }

    public void setRedDotStatus(boolean redDotStatus) {
        this.redDotStatus = redDotStatus;
    }
}
