/*
 * Models one page of a paged comment list and its entries. The page class holds public fields with
 * matching accessors, while each entry is Parcelable so it can be put into an Intent or Bundle.
 * The Parcel constructor must read the fields in exactly the order writeToParcel writes them,
 * including the single int in sixth place, so adding or moving a field means changing both in
 * step. CREATOR is what the framework uses to rebuild entries.
 */
package com.drabero.works.listofworksdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One page of the student comments on a work. Counts come from the server as strings.
 */
public class ListOfWorksDetailsBean {

    /**
     * Public and also reachable through the getter and setter, so callers may use either; it stays
     * null if never set.
     */
    public ArrayList<ContentBean> content;
    /**
     * Callers must parse these before comparing them: as text "10" sorts before "9".
     */
    public String totalElements;
    public String totalPages;
    /**
     * Defaults to false when the response leaves it out, so such a page reads as if more pages
     * remain.
     */
    public boolean last;

    public ArrayList<ContentBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<ContentBean> content) {
        this.content = content;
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

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * One comment: its author, text (or voice URL and length) and the work it belongs to.
     */
    public static class ContentBean implements Parcelable {

        private String id;
        private String worksId;
        private String userId;
        private String username;
        private String userHead;
        /**
         * The only int field: it stays 0 if absent and is the one value written with writeInt.
         */
        private int worksCommentUserType;
        private String worksWordsContent;
        private String worksVideoContent;
        private String soundCommentSecond;
        private String ctime;

        /**
         * Lets an entry be built empty and filled through the setters.
         */
        public ContentBean() {
        }

        /**
         * Read order must mirror writeToParcel exactly; a mismatch reads every later field from
         * the wrong slot.
         */
        protected ContentBean(Parcel in) {
            id = in.readString();
            worksId = in.readString();
            userId = in.readString();
            username = in.readString();
            userHead = in.readString();
            worksCommentUserType = in.readInt();
            worksWordsContent = in.readString();
            worksVideoContent = in.readString();
            soundCommentSecond = in.readString();
            ctime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null String is written as a null marker and read back as null, so unset fields
            // survive the round trip.
            dest.writeString(id);
            dest.writeString(worksId);
            dest.writeString(userId);
            dest.writeString(username);
            dest.writeString(userHead);
            dest.writeInt(worksCommentUserType);
            dest.writeString(worksWordsContent);
            dest.writeString(worksVideoContent);
            dest.writeString(soundCommentSecond);
            dest.writeString(ctime);
        }

        @Override
        public int describeContents() {
            // 0 because no entry carries a file descriptor.
            return 0;
        }

        /**
         * Must be public, static and named CREATOR for the framework to find it when unparcelling;
         * newArray returns an array of the given size filled with nulls.
         */
        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWorksId() {
            return worksId;
        }

        public void setWorksId(String worksId) {
            this.worksId = worksId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public int getWorksCommentUserType() {
            return worksCommentUserType;
        }

        public void setWorksCommentUserType(int worksCommentUserType) {
            this.worksCommentUserType = worksCommentUserType;
        }

        public String getWorksWordsContent() {
            return worksWordsContent;
        }

        public void setWorksWordsContent(String worksWordsContent) {
            this.worksWordsContent = worksWordsContent;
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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
