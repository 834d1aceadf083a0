/*
 * Data holder for the art-education course list that is also a greenDAO entity. The two counts are
 * stored as plain int columns, and the course list is stored as one JSON text column through the
 * nested converter. The nested course bean marks its state with int flags. Gson fills those flags
 * by field name when the cached text is read back.
 */
package com.drabero.component.model.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * 美育课列表：已学与已解锁数量和课程列表。也作为缓存存进数据库，课程列表存成 JSON 文本。
 */
@Entity
public class MeiYuClassListBean {

    /**
     * Plain int counts; nothing here checks them against the list, so they can disagree with how
     * many items are locked or learned.
     */
    private int unLockCount;
    private int learnedCount;
    /**
     * The list is stored as one JSON array string whose keys are the element field names. Renaming
     * a field in SendEducationCourseListBean drops that value from rows that are already cached.
     */
    @Convert(converter = SendEducationCourseListCovert.class, columnType = String.class)
    private List<SendEducationCourseListBean> sendEducationCourseList;

    /**
     * Column-order constructor used by MeiYuClassListBeanDao.readEntity.
     */
    public MeiYuClassListBean(int unLockCount, int learnedCount, List<SendEducationCourseListBean> sendEducationCourseList) {
        // Parameters follow column order; the two int counts sit side by side, so swapping them
        // would compile and exchange the counts.
        this.unLockCount = unLockCount;
        this.learnedCount = learnedCount;
        this.sendEducationCourseList = sendEducationCourseList;
    }

    public MeiYuClassListBean() {
    }

    public int getUnLockCount() {
        return unLockCount;
    }

    public void setUnLockCount(int unLockCount) {
        this.unLockCount = unLockCount;
    }

    public int getLearnedCount() {
        return learnedCount;
    }

    public void setLearnedCount(int learnedCount) {
        this.learnedCount = learnedCount;
    }

    public List<SendEducationCourseListBean> getSendEducationCourseList() {
        return sendEducationCourseList;
    }

    public void setSendEducationCourseList(List<SendEducationCourseListBean> sendEducationCourseList) {
        this.sendEducationCourseList = sendEducationCourseList;
    }

    /**
     * The anonymous TypeToken subclass carries List<SendEducationCourseListBean> to Gson at
     * runtime; with a plain List.class the elements would come back as maps.
     */
    public static class SendEducationCourseListCovert implements PropertyConverter<List<SendEducationCourseListBean>, String> {

        @Override
        public List<SendEducationCourseListBean> convertToEntityProperty(String databaseValue) {
            // Gson returns null for a null string and throws JsonSyntaxException for text it
            // cannot parse.
            return new Gson().fromJson(databaseValue, new TypeToken<List<SendEducationCourseListBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<SendEducationCourseListBean> entityProperty) {
            // A null list is written as the text null, which reads back as null.
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * 一节美育课。
     */
    public static class SendEducationCourseListBean {

        /**
         * The three state flags below are ints, not booleans: only the value 1 is labelled, and an
         * absent JSON key leaves 0.
         */
        private String courseId;
        private String title;
        private String image;
        // 课程标签
        private String label;
        // 视频地址
        private String liveUrl;
        // 1 已学
        private int learned;
        // 1 新课
        private int isNew;
        // 1 未解锁
        private int locked;
        // 未解锁提示
        private String courseStateTip;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public int getLearned() {
            return learned;
        }

        public void setLearned(int learned) {
            this.learned = learned;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        /**
         * Returns the raw int; this class gives no meaning to values other than 1.
         */
        public int getLocked() {
            return locked;
        }

        public void setLocked(int locked) {
            this.locked = locked;
        }

        public String getCourseStateTip() {
            return courseStateTip;
        }

        public void setCourseStateTip(String courseStateTip) {
            this.courseStateTip = courseStateTip;
        }
    }
}
