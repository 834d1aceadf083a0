/*
 * Carries one comment record on a work as plain fields with getters and setters, and implements
 * Parcelable so it can be flattened into an Android Parcel and rebuilt from it. writeToParcel and
 * CREATOR.createFromParcel form one pair: the creator reads values back in exactly the order they
 * were written. If one side changes, every later value shifts into the wrong setter.
 */
package com.drabero.works.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentUserModelListBean implements Parcelable {

    private String id;
    private String worksId;
    private String username;
    /**
     * The only int field. It is written with writeInt and read with readInt, and it is 0 on a bean
     * that was never set.
     */
    private int worksCommentUserType;
    private String worksCommentUserId;
    private String worksVideoContent;
    private String soundCommentSecond; //语音评论时的长度
    private String worksWordsContent;
    private String teacherId; //教师ID
    private String teacherName; //教师名字

    /**
     * CREATOR uses this empty constructor and then fills the bean through its setters.
     */
    public CommentUserModelListBean() {
    }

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getWorksCommentUserType() {
        return worksCommentUserType;
    }

    public void setWorksCommentUserType(int worksCommentUserType) {
        this.worksCommentUserType = worksCommentUserType;
    }

    public String getWorksCommentUserId() {
        return worksCommentUserId;
    }

    public void setWorksCommentUserId(String worksCommentUserId) {
        this.worksCommentUserId = worksCommentUserId;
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

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout. writeString accepts null and readString returns it
        // as null, so unset strings survive the round trip.
        dest.writeString(this.worksId);
        dest.writeString(this.username);
        dest.writeInt(this.worksCommentUserType);
        dest.writeString(this.worksCommentUserId);
        dest.writeString(this.worksVideoContent);
        dest.writeString(this.soundCommentSecond);
        dest.writeString(this.worksWordsContent);
        dest.writeString(this.teacherId);
        dest.writeString(this.teacherName);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so the
     * name must stay.
     */
    public static final Creator<CommentUserModelListBean> CREATOR = new Creator<CommentUserModelListBean>() {
        @Override
        public CommentUserModelListBean createFromParcel(Parcel in) {
            CommentUserModelListBean bean = new CommentUserModelListBean();
            bean.setWorksId(in.readString());
            bean.setUsername(in.readString());
            // The readInt sits third because writeInt is the third write; moving either one breaks
            // every read after it.
            bean.setWorksCommentUserType(in.readInt());
            bean.setWorksCommentUserId(in.readString());
            bean.setWorksVideoContent(in.readString());
            bean.setSoundCommentSecond(in.readString());
            bean.setWorksWordsContent(in.readString());
            bean.setTeacherId(in.readString());
            bean.setTeacherName(in.readString());
            return bean;
        }

        @Override
        public CommentUserModelListBean[] newArray(int size) {
            // The array starts with every slot null. The Parcel code fills it when it reads an
            // array of these beans.
            return new CommentUserModelListBean[size];
        }
    };
}
