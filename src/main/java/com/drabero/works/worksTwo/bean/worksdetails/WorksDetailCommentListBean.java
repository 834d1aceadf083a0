/*
 * Models a page of entries plus paging values, and lets both the page and each entry be passed
 * between Android components as Parcelables. The outer bean writes its boolean as a byte, then
 * five paging values as strings, then the ContentBean list through writeTypedList. Its Parcel
 * constructor reads them back in that order and rebuilds the list with ContentBean.CREATOR, so
 * each entry is flattened by ContentBean's own writeToParcel and restored by its own constructor.
 * ContentBean carries one entry's ids, user name, head, text and media values plus an int type and
 * a boolean playStatus, and playStatus is not part of the parcel.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorksDetailCommentListBean implements Parcelable {

    /**
     * A primitive boolean that defaults to false when never set.
     */
    private boolean last;
    /**
     * The paging values are stored as strings and never parsed here. For example, totalPages "3"
     * must be converted by the caller before it is compared with a page index, and null or
     * non-numeric text must be handled.
     */
    private String number;
    private String numberOfElements;
    private String size;
    private String totalElements;
    private String totalPages;
    /**
     * Stays null until set. The getter returns this same list object, so a caller that changes it
     * changes this bean's contents and what a later writeToParcel sends.
     */
    private List<ContentBean> content;

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberOfElements() {
        return numberOfElements;
    }

    public void setNumberOfElements(String numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 for true and 0 for false; the constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.last ? (byte) 1 : (byte) 0);
        dest.writeString(this.number);
        dest.writeString(this.numberOfElements);
        dest.writeString(this.size);
        dest.writeString(this.totalElements);
        dest.writeString(this.totalPages);
        // writeTypedList records the list length, or a null marker for a null list, and then
        // writes each element through ContentBean.writeToParcel. ContentBean's own write and read
        // order must therefore stay in step as well.
        dest.writeTypedList(this.content);
    }

    public WorksDetailCommentListBean() {
    }

    protected WorksDetailCommentListBean(Parcel in) {
        // Mirrors the byte written for last: 1 gives true and 0 gives false.
        this.last = in.readByte() != 0;
        this.number = in.readString();
        this.numberOfElements = in.readString();
        this.size = in.readString();
        this.totalElements = in.readString();
        this.totalPages = in.readString();
        // createTypedArrayList builds a new ArrayList using ContentBean.CREATOR, or returns null
        // when a null list was written. It comes last here because the list was written last.
        this.content = in.createTypedArrayList(ContentBean.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild a WorksDetailCommentListBean; createFromParcel
     * delegates to the Parcel constructor and newArray returns a null-filled array of the given
     * length.
     */
    public static final Creator<WorksDetailCommentListBean> CREATOR = new Creator<WorksDetailCommentListBean>() {
        @Override
        public WorksDetailCommentListBean createFromParcel(Parcel source) {
            return new WorksDetailCommentListBean(source);
        }

        @Override
        public WorksDetailCommentListBean[] newArray(int size) {
            return new WorksDetailCommentListBean[size];
        }
    };

    /**
     * One entry of content. It is a static nested class, so ContentBean.CREATOR can build entries
     * without any outer WorksDetailCommentListBean instance.
     */
    public static class ContentBean implements Parcelable {

        private String id;
        private String cid;
        private String mid;
        private String ctime;
        private String utime;
        private String del;
        private String worksId;
        private String worksUserId;
        private String fromType;
        private String worksCommentUserType;
        private String worksCommentUserId;
        private String originWorksCommentUserId;
        private String originWorksCommentId;
        private String originWorksId;
        private String username;
        private String head;
        private String worksVideoContent;
        private String soundCommentSecond;
        private String worksWordsContent;
        private String status;
        /**
         * An int the class assigns no meaning to; its values come from whoever calls setType, and
         * it defaults to 0.
         */
        private int type;
        /**
         * Held only in memory: writeToParcel and the Parcel constructor both skip it. A copy
         * rebuilt from a parcel therefore starts with false, whatever the value was before
         * writing.
         */
        private boolean playStatus;


        public boolean isPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(boolean playStatus) {
            this.playStatus = playStatus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the same static CREATOR instance declared below; it exists only as an accessor.
         */
        public static Creator<ContentBean> getCREATOR() {
            return CREATOR;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public String getDel() {
            return del;
        }

        public void setDel(String del) {
            this.del = del;
        }

        public String getWorksId() {
            return worksId;
        }

        public void setWorksId(String worksId) {
            this.worksId = worksId;
        }

        public String getWorksUserId() {
            return worksUserId;
        }

        public void setWorksUserId(String worksUserId) {
            this.worksUserId = worksUserId;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public String getWorksCommentUserType() {
            return worksCommentUserType;
        }

        public void setWorksCommentUserType(String worksCommentUserType) {
            this.worksCommentUserType = worksCommentUserType;
        }

        public String getWorksCommentUserId() {
            return worksCommentUserId;
        }

        public void setWorksCommentUserId(String worksCommentUserId) {
            this.worksCommentUserId = worksCommentUserId;
        }

        public String getOriginWorksCommentUserId() {
            return originWorksCommentUserId;
        }

        public void setOriginWorksCommentUserId(String originWorksCommentUserId) {
            this.originWorksCommentUserId = originWorksCommentUserId;
        }

        public String getOriginWorksCommentId() {
            return originWorksCommentId;
        }

        public void setOriginWorksCommentId(String originWorksCommentId) {
            this.originWorksCommentId = originWorksCommentId;
        }

        public String getOriginWorksId() {
            return originWorksId;
        }

        public void setOriginWorksId(String originWorksId) {
            this.originWorksId = originWorksId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getWorksVideoContent() {
            return worksVideoContent;
        }

        public void setWorksVideoContent(String worksVideoContent) {
            this.worksVideoContent = worksVideoContent;
        }

        public String getSoundCommentSecond() {
            return soundCommentSecond;
        }

        public void setSoundCommentSecond(String soundCommentSecond) {
            this.soundCommentSecond = soundCommentSecond;
        }

        public String getWorksWordsContent() {
            return worksWordsContent;
        }

        public void setWorksWordsContent(String worksWordsContent) {
            this.worksWordsContent = worksWordsContent;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all twenty strings in declaration order and then type. The Parcel constructor
         * must read the same sequence, because a mismatch at any slot shifts every later value
         * into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.cid);
            dest.writeString(this.mid);
            dest.writeString(this.ctime);
            dest.writeString(this.utime);
            dest.writeString(this.del);
            dest.writeString(this.worksId);
            dest.writeString(this.worksUserId);
            dest.writeString(this.fromType);
            dest.writeString(this.worksCommentUserType);
            dest.writeString(this.worksCommentUserId);
            dest.writeString(this.originWorksCommentUserId);
            dest.writeString(this.originWorksCommentId);
            dest.writeString(this.originWorksId);
            dest.writeString(this.username);
            dest.writeString(this.head);
            dest.writeString(this.worksVideoContent);
            dest.writeString(this.soundCommentSecond);
            dest.writeString(this.worksWordsContent);
            dest.writeString(this.status);
            // type occupies the last slot and is read back with readInt at the end of the
            // constructor.
            dest.writeInt(this.type);
        }

        public ContentBean() {
        }

        /**
         * Reads the slots in the same order writeToParcel wrote them; playStatus is not read and
         * keeps its default false.
         */
        protected ContentBean(Parcel in) {
            this.id = in.readString();
            this.cid = in.readString();
            this.mid = in.readString();
            this.ctime = in.readString();
            this.utime = in.readString();
            this.del = in.readString();
            this.worksId = in.readString();
            this.worksUserId = in.readString();
            this.fromType = in.readString();
            this.worksCommentUserType = in.readString();
            this.worksCommentUserId = in.readString();
            this.originWorksCommentUserId = in.readString();
            this.originWorksCommentId = in.readString();
            this.originWorksId = in.readString();
            this.username = in.readString();
            this.head = in.readString();
            this.worksVideoContent = in.readString();
            this.soundCommentSecond = in.readString();
            this.worksWordsContent = in.readString();
            this.status = in.readString();
            this.type = in.readInt();
        }

        /**
         * Used by createTypedArrayList in the outer constructor to rebuild each list element, and
         * by Android for any ContentBean parceled on its own.
         */
        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(int size) {
                // Returns an array of the requested length whose slots are all null.
                return new ContentBean[size];
            }
        };
    }
}
