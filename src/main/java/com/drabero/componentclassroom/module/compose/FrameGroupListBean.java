/*
 * Holds one group of downloadable frames as the server lists them: the group id and name inherited
 * from GroupBean, plus a list of items. Each SourceListBean item carries the same download facts a
 * BaseCropData material keeps: newFlag, businessType, deviceType, groupId, priority, sourceName,
 * sourceUrl, sourceId and uniqueCode. The thumbnail differs, being thumbnailUrl here and
 * thumbnailUri there, so code that copies an item into a material must map that field by hand.
 */
package com.drabero.componentclassroom.module.compose;

import java.util.List;

/**
 * A group of downloadable frames.
 */
public class FrameGroupListBean extends GroupBean {
    /**
     * sourceList stays null until set, so an absent list and an empty one must both be handled.
     */
    private List<SourceListBean> sourceList;

    public List<SourceListBean> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<SourceListBean> sourceList) {
        this.sourceList = sourceList;
    }

    /**
     * SceneGroupListBean's items extend this class, so any field added here appears on scene items
     * too.
     */
    public static class SourceListBean {
        private int newFlag;
        private String businessType;
        private String deviceType;
        /**
         * groupId repeats the group's own id on each item, and nothing here checks that the two
         * match.
         */
        private int groupId;
        private int priority;
        private String sourceName;
        private String thumbnailUrl;
        private String sourceUrl;
        private String sourceId;
        private String uniqueCode;

        public int getNewFlag() {
            return newFlag;
        }

        public void setNewFlag(int newFlag) {
            this.newFlag = newFlag;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }
    }
}
