/*
 * Holds the data for one paragraph (section) entry of a course list: identity, ordering, progress,
 * display assets, a report address, a live address and feature flags. It is a plain mutable holder
 * whose setters overwrite fields and whose getters return them unchanged. It has no logic of its
 * own, so whatever fills it (for example a JSON parser or a caller using the setters) decides
 * every value. It implements Serializable, so a whole instance can travel through Java
 * serialization.
 */
package com.drabero.componentclassroom.model.bean;

import java.io.Serializable;

public class ParagraphListBean implements Serializable {

    /**
     * Each String field stays null and each int field stays 0 until its setter runs. The getters
     * return these values as they are, so unset strings come back as null, not as an empty string.
     */
    private String id;
    private String name;
    private String describe;
    private int order;
    /**
     * isStudy, isShare and isComment are kept as int, not boolean, so callers compare them with
     * numbers. This class does not define which numbers are valid, and an unset flag reads as 0.
     */
    private int isStudy;
    /**
     * progress is a bare int with no range check here, so any bound such as 0 to 100 must be kept
     * by whoever sets it.
     */
    private int progress;
    private String configState;
    private String templateName;
    private int typeId;
    private String colour;
    /**
     * The start and end values are Strings. Any numeric comparison between them needs parsing
     * first, and either one may be null.
     */
    private String paragraphStartValue;
    private String paragraphEndValue;
    private String icon;
    /**
     * group, chapterType and typeId are untyped ints with no validation, and 0 is the default when
     * nothing was set.
     */
    private int group;
    private int chapterType;
    /**
     * Opening and transition assets come as two parallel triples (image, sound and the "specially"
     * string). Each field is set and read on its own, and nothing here keeps a triple consistent.
     */
    private String openImage;
    private String openSound;
    private String openSpecially;
    private String transitionImage;
    private String transitionSound;
    private String transitionSpecially;
    private String disableIcon;
    /**
     * A freshly built instance reports false here until setDownloadSuccess(true) is called.
     */
    private boolean downloadSuccess;  //是否下好了
    private String reportUrl;        //当前节的报告地址
    private String liveUrl;          //直播地址
    private int isShare;            //是否有分享功能
    /**
     * Because the class is Serializable, every non-transient field is part of its serialized form.
     * Renaming or retyping a field changes what previously written copies can be read back into.
     */
    private int isComment;            //是否有评论功能

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getChapterType() {
        return chapterType;
    }

    public void setChapterType(int chapterType) {
        this.chapterType = chapterType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    public String getConfigState() {
        return configState;
    }

    public void setConfigState(String configState) {
        this.configState = configState;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getParagraphStartValue() {
        return paragraphStartValue;
    }

    public void setParagraphStartValue(String paragraphStartValue) {
        this.paragraphStartValue = paragraphStartValue;
    }

    public String getParagraphEndValue() {
        return paragraphEndValue;
    }

    public void setParagraphEndValue(String paragraphEndValue) {
        this.paragraphEndValue = paragraphEndValue;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getOpenSound() {
        return openSound;
    }

    public void setOpenSound(String openSound) {
        this.openSound = openSound;
    }

    public String getOpenSpecially() {
        return openSpecially;
    }

    public void setOpenSpecially(String openSpecially) {
        this.openSpecially = openSpecially;
    }

    public String getOpenImage() {
        return openImage;
    }

    public void setOpenImage(String openImage) {
        this.openImage = openImage;
    }

    public String getTransitionSound() {
        return transitionSound;
    }

    public void setTransitionSound(String transitionSound) {
        this.transitionSound = transitionSound;
    }

    public String getTransitionSpecially() {
        return transitionSpecially;
    }

    public void setTransitionSpecially(String transitionSpecially) {
        this.transitionSpecially = transitionSpecially;
    }

    public String getTransitionImage() {
        return transitionImage;
    }

    public void setTransitionImage(String transitionImage) {
        this.transitionImage = transitionImage;
    }

    public String getDisableIcon() {
        return disableIcon;
    }

    public void setDisableIcon(String disableIcon) {
        this.disableIcon = disableIcon;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

}
