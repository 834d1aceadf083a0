/*
 * Holds one page of works and, inside ContentBean, each work together with its likers and
 * comments. WorksBean carries the page's items and its paging values. ContentBean,
 * WorksUserLikeListBean and CommentTeacherModelListBean implement Parcelable, so a work and its
 * lists can be written into a Parcel and rebuilt from it. Each of these types writes its fields in
 * a fixed order, and its Parcel constructor reads them back in that same order. WorksListAdapter
 * reads these fields to draw a card and changes the like fields in place.
 */
package com.drabero.works.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版作品列表的一页数据。字段可直接读写，也有取值方法。
 */
public class WorksBean {

    /**
     * An ArrayList, so it can be passed where a List is expected, as in WorksListAdapter.addData.
     * It is null until set.
     */
    public ArrayList<ContentBean> content;
    public int totalPages;
    /**
     * A String, unlike totalPages, which is an int.
     */
    public String totalElements;
    public boolean last;

    public ArrayList<ContentBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<ContentBean> content) {
        this.content = content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * 一件作品（旧版），可放入 Intent。
     */
    public static class ContentBean implements Parcelable {

        public String id;
        public String studentId;
        public String username;
        public String head;
        public String age;
        public String province;
        public String city;
        // 作品图
        public String taskImage;
        /**
         * Both are kept as strings. WorksListAdapter uses them only when both are non-empty, and
         * then parses them with Integer.parseInt, so they must hold whole decimal numbers.
         */
        public String taskImageWidth;
        public String taskImageHeight;
        // 带相框的作品图
        public String taskImageBox;
        // 创作理念录音
        public String taskSound;
        // "1" 已喜欢，"0" 未喜欢
        public String like;
        /**
         * Changed in place by WorksListAdapter after a like request: plus 1 on a like, and minus 1
         * but not below 0 on an unlike.
         */
        public int likeCount;
        public int commentCount;
        // 创建时间毫秒数
        public String ctime;
        // 更新时间毫秒数，用作翻页游标
        public String utime;
        /**
         * May be null. WorksListAdapter creates it when needed, puts the current user at index 0
         * on a like, and removes the first entry with that user's id on an unlike.
         */
        public List<WorksUserLikeListBean> worksUserLikeList;
        public List<CommentUserModelListBean> commentUserModelList;
        /**
         * Written and read as a typed list through CommentTeacherModelListBean.CREATOR.
         */
        public List<CommentTeacherModelListBean> commentTeacherModelList;

        /**
         * Leaves every string and list null and both counts 0.
         */
        public ContentBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field
         * names, so adding a field means adding it at the same place in both methods.
         */
        protected ContentBean(Parcel in) {
            id = in.readString();
            studentId = in.readString();
            username = in.readString();
            head = in.readString();
            age = in.readString();
            province = in.readString();
            city = in.readString();
            taskImage = in.readString();
            taskImageWidth = in.readString();
            taskImageHeight = in.readString();
            taskImageBox = in.readString();
            taskSound = in.readString();
            like = in.readString();
            likeCount = in.readInt();
            commentCount = in.readInt();
            ctime = in.readString();
            utime = in.readString();
            // createTypedArrayList returns null when a null list was written, so a null list is
            // still null after the round trip.
            worksUserLikeList = in.createTypedArrayList(WorksUserLikeListBean.CREATOR);
            commentUserModelList = in.createTypedArrayList(CommentUserModelListBean.CREATOR);
            commentTeacherModelList = in.createTypedArrayList(CommentTeacherModelListBean.CREATOR);
        }

        /**
         * Writes 13 strings, then likeCount and commentCount, then ctime and utime, then the three
         * lists. The Parcel constructor depends on this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(studentId);
            dest.writeString(username);
            dest.writeString(head);
            dest.writeString(age);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(taskImage);
            dest.writeString(taskImageWidth);
            dest.writeString(taskImageHeight);
            dest.writeString(taskImageBox);
            dest.writeString(taskSound);
            dest.writeString(like);
            dest.writeInt(likeCount);
            dest.writeInt(commentCount);
            dest.writeString(ctime);
            dest.writeString(utime);
            dest.writeTypedList(worksUserLikeList);
            dest.writeTypedList(commentUserModelList);
            dest.writeTypedList(commentTeacherModelList);
        }

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Parcelable requires a public static field named CREATOR; Parcel reading and Intent
         * extras use it to rebuild a ContentBean.
         */
        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for Parcel to fill.
                return new ContentBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTaskImage() {
            return taskImage;
        }

        public void setTaskImage(String taskImage) {
            this.taskImage = taskImage;
        }

        public String getTaskImageWidth() {
            return taskImageWidth;
        }

        public void setTaskImageWidth(String taskImageWidth) {
            this.taskImageWidth = taskImageWidth;
        }

        public String getTaskImageHeight() {
            return taskImageHeight;
        }

        public void setTaskImageHeight(String taskImageHeight) {
            this.taskImageHeight = taskImageHeight;
        }

        public String getTaskImageBox() {
            return taskImageBox;
        }

        public void setTaskImageBox(String taskImageBox) {
            this.taskImageBox = taskImageBox;
        }

        public String getTaskSound() {
            return taskSound;
        }

        public void setTaskSound(String taskSound) {
            this.taskSound = taskSound;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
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

        /**
         * Returns the bean's own list, not a copy, so changes made through it change the bean.
         */
        public List<WorksUserLikeListBean> getWorksUserLikeList() {
            return worksUserLikeList;
        }

        public void setWorksUserLikeList(List<WorksUserLikeListBean> worksUserLikeList) {
            this.worksUserLikeList = worksUserLikeList;
        }

        public List<CommentUserModelListBean> getCommentUserModelList() {
            return commentUserModelList;
        }

        public void setCommentUserModelList(List<CommentUserModelListBean> commentUserModelList) {
            this.commentUserModelList = commentUserModelList;
        }

        public List<CommentTeacherModelListBean> getCommentTeacherModelList() {
            return commentTeacherModelList;
        }

        public void setCommentTeacherModelList(List<CommentTeacherModelListBean> commentTeacherModelList) {
            this.commentTeacherModelList = commentTeacherModelList;
        }

        /**
         * 喜欢这件作品的一个用户。
         */
        public static class WorksUserLikeListBean implements Parcelable {

            /**
             * Left null on the entry that WorksListAdapter adds for the current user.
             */
            private String worksId;
            /**
             * The liker's user id. On an unlike, WorksListAdapter compares it with the current
             * user's id.
             */
            private String bearUserId;
            private String username;
            private String head;

            /**
             * WorksListAdapter uses this constructor to build the current user's entry before
             * filling it through setters.
             */
            public WorksUserLikeListBean() {
            }

            /**
             * Reads the four strings in the order writeToParcel writes them: worksId, bearUserId,
             * username, head.
             */
            protected WorksUserLikeListBean(Parcel in) {
                worksId = in.readString();
                bearUserId = in.readString();
                username = in.readString();
                head = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must keep the same order as the Parcel constructor above, or the fields come
                // back swapped.
                dest.writeString(worksId);
                dest.writeString(bearUserId);
                dest.writeString(username);
                dest.writeString(head);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * ContentBean's Parcel constructor uses this to rebuild worksUserLikeList.
             */
            public static final Creator<WorksUserLikeListBean> CREATOR = new Creator<WorksUserLikeListBean>() {
                @Override
                public WorksUserLikeListBean createFromParcel(Parcel in) {
                    return new WorksUserLikeListBean(in);
                }

                @Override
                public WorksUserLikeListBean[] newArray(int size) {
                    return new WorksUserLikeListBean[size];
                }
            };

            public String getWorksId() {
                return worksId;
            }

            public void setWorksId(String worksId) {
                this.worksId = worksId;
            }

            public String getBearUserId() {
                return bearUserId;
            }

            public void setBearUserId(String bearUserId) {
                this.bearUserId = bearUserId;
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
        }

        /**
         * 老师对作品的一条语音点评。
         */
        public static class CommentTeacherModelListBean implements Parcelable {

            private String id;
            private String username;
            private String head;
            // 点评录音地址
            private String worksVideoContent;
            // 录音时长
            private String soundCommentSecond;
            private String worksWordsContent;

            public CommentTeacherModelListBean() {
            }

            /**
             * Reads six strings in writeToParcel's order. A field added to one method must be
             * added at the same place in the other.
             */
            protected CommentTeacherModelListBean(Parcel in) {
                id = in.readString();
                username = in.readString();
                head = in.readString();
                worksVideoContent = in.readString();
                soundCommentSecond = in.readString();
                worksWordsContent = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes id, username, head, the recording address, its duration and
                // worksWordsContent, in that order.
                dest.writeString(id);
                dest.writeString(username);
                dest.writeString(head);
                dest.writeString(worksVideoContent);
                dest.writeString(soundCommentSecond);
                dest.writeString(worksWordsContent);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * ContentBean's Parcel constructor uses this to rebuild commentTeacherModelList.
             */
            public static final Creator<CommentTeacherModelListBean> CREATOR = new Creator<CommentTeacherModelListBean>() {
                @Override
                public CommentTeacherModelListBean createFromParcel(Parcel in) {
                    return new CommentTeacherModelListBean(in);
                }

                @Override
                public CommentTeacherModelListBean[] newArray(int size) {
                    return new CommentTeacherModelListBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            /**
             * Returned as text, exactly as set; nothing here turns it into a number.
             */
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
        }
    }
}
