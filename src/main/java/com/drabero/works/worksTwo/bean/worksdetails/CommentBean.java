/*
 * Holds a comment summary for a works item: a user ID, a status string, a comment count and a list
 * of comment entries. It can be passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the protected constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommentBean implements Parcelable {
    private String userid;

    private String status;

    private int commentcont;

    private ArrayList<WorksDetailCommentListBean.ContentBean> content;

    /**
     * These accessors read and write the userid field, so the property they expose is named
     * worksid.
     */
    public String getWorksid() {
        return userid;
    }

    public void setWorksid(String userid) {
        this.userid = userid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCommentcont() {
        return commentcont;
    }

    public void setCommentcont(int commentcont) {
        this.commentcont = commentcont;
    }

    public ArrayList<WorksDetailCommentListBean.ContentBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<WorksDetailCommentListBean.ContentBean> content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor, because reordering
        // or adding a field on only one side shifts every later read onto the wrong value.
        dest.writeString(this.userid);
        dest.writeString(this.status);
        dest.writeInt(this.commentcont);
        dest.writeTypedList(this.content);
    }

    public CommentBean() {
    }

    protected CommentBean(Parcel in) {
        this.userid = in.readString();
        this.status = in.readString();
        this.commentcont = in.readInt();
        this.content = in.createTypedArrayList(WorksDetailCommentListBean.ContentBean.CREATOR);
    }

    /**
     * Android needs this public static CREATOR to rebuild instances, both singly and inside typed
     * lists or arrays.
     */
    public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
