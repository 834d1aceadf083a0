/*
 * Holds one page of a course's work wall: a flag for whether it is the final page, and the list of
 * entries on it. Each ContentBean entry joins a student's task (picture, sound, video), the
 * teacher's comments on it and its author. Each entry also keeps playback state for the screen
 * that shows it. The nested task, comment and user types are reused by WorkWallDetailBean through
 * empty subclasses, so changing their fields changes both shapes.
 */
package com.drabero.componentclassroom.model.bean;

import java.util.List;

/**
 * A page of a course's work wall.
 */
public class WorksWallBean {
    /**
     * last is false until set, so a page whose flag was never set reads as having more pages after
     * it.
     */
    private boolean last;
    /**
     * content may stay null, so a caller that appends pages must guard against null as well as
     * against an empty list.
     */
    private List<ContentBean> content;

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One wall entry. Besides the task, comments and user, it holds play flags, duration, progress
     * and timerCount, which its setters let callers update in place. The same object therefore
     * carries both content and playback state.
     */
    public static class ContentBean {
        /**
         * type is a plain int with no named values in this class, and it defaults to 0.
         */
        private int type;
        private String courseTitle;
        private boolean like;
        /**
         * playStatus and commentPlayStatus are boxed Booleans that start as false rather than
         * null, so unboxing them does not throw unless a caller sets null.
         */
        private Boolean playStatus = false;
        private Boolean commentPlayStatus = false;
        /**
         * duration, progress and timerCount are ints that start at 0, and no unit or range is
         * enforced here.
         */
        private int duration;
        private int progress;
        private int timerCount;
        /**
         * studentCourseTask, the comment list and user each stay null until set, so code that
         * binds this entry must check them.
         */
        private StudentCourseTaskBean studentCourseTask;
        private List<StudentCourseTaskCommentBean> studentCourseTaskComment;
        private UserBean user;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public Boolean getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(Boolean playStatus) {
            this.playStatus = playStatus;
        }

        public Boolean getCommentPlayStatus() {
            return commentPlayStatus;
        }

        public void setCommentPlayStatus(Boolean commentPlayStatus) {
            this.commentPlayStatus = commentPlayStatus;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getTimerCount() {
            return timerCount;
        }

        public void setTimerCount(int timerCount) {
            this.timerCount = timerCount;
        }

        public StudentCourseTaskBean getStudentCourseTask() {
            return studentCourseTask;
        }

        public void setStudentCourseTask(StudentCourseTaskBean studentCourseTask) {
            this.studentCourseTask = studentCourseTask;
        }

        public List<StudentCourseTaskCommentBean> getStudentCourseTaskComment() {
            return studentCourseTaskComment;
        }

        public void setStudentCourseTaskComment(List<StudentCourseTaskCommentBean> studentCourseTaskComment) {
            this.studentCourseTaskComment = studentCourseTaskComment;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * The student's submitted task. Its image size is held as strings, so a caller that needs
         * numbers must parse taskImageWidth and taskImageHeight and handle text that is not a
         * number.
         */
        public static class StudentCourseTaskBean {
            private String id;
            private String taskImage;
            /**
             * taskImageBox is a string separate from taskImage, and this class neither parses it
             * nor relates the two.
             */
            private String taskImageBox;
            private String taskImageWidth;
            private String taskImageHeight;
            private String taskSound;
            /**
             * taskSoundSecond is an int, unlike the string sizes above, and it defaults to 0 when
             * unset.
             */
            private int taskSoundSecond;
            private String taskVideo;
            /**
             * ctime is kept as text, and no date parsing happens here.
             */
            private String ctime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTaskImage() {
                return taskImage;
            }

            public void setTaskImage(String taskImage) {
                this.taskImage = taskImage;
            }

            public String getTaskImageBox() {
                return taskImageBox;
            }

            public void setTaskImageBox(String taskImageBox) {
                this.taskImageBox = taskImageBox;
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

            public String getTaskSound() {
                return taskSound;
            }

            public void setTaskSound(String taskSound) {
                this.taskSound = taskSound;
            }

            public int getTaskSoundSecond() {
                return taskSoundSecond;
            }

            public void setTaskSoundSecond(int taskSoundSecond) {
                this.taskSoundSecond = taskSoundSecond;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getTaskVideo() {
                return taskVideo;
            }

            public void setTaskVideo(String taskVideo) {
                this.taskVideo = taskVideo;
            }
        }

        /**
         * One comment on the task. Its playState is a primitive boolean that starts false, unlike
         * the boxed flags on ContentBean, so it can never be null.
         */
        public static class StudentCourseTaskCommentBean {
            private String id;
            private String soundComment;
            private int soundCommentSecond;
            private int type;
            private boolean playState;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSoundComment() {
                return soundComment;
            }

            public void setSoundComment(String soundComment) {
                this.soundComment = soundComment;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isPlayState() {
                return playState;
            }

            public void setPlayState(boolean playState) {
                this.playState = playState;
            }

            public int getSoundCommentSecond() {
                return soundCommentSecond;
            }

            public void setSoundCommentSecond(int soundCommentSecond) {
                this.soundCommentSecond = soundCommentSecond;
            }
        }

        /**
         * The work's author. age is a string, not a number, so it can hold any text and must be
         * parsed by any caller that compares ages.
         */
        public static class UserBean {
            private String userId;
            private String username;
            private String head;
            private String age;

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
        }

    }
}
