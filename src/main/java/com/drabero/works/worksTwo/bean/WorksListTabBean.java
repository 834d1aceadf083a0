/*
 * Models one page of the waterfall lists with the same string totals as WorksListBean. Each entry
 * carries the author in a smaller holder, the likers, the comment list, and a flag set only on the
 * client for whether the idea recording is playing. The work holder is an empty subclass of
 * WorksListBean's, so it has exactly that class's fields, and any change there applies here too.
 */
package com.drabero.works.worksTwo.bean;

import java.util.List;

/**
 * 作品瀑布流列表（广场分类、我的作品、我喜欢的）的一页数据。
 */
public class WorksListTabBean {

    /**
     * Null unless set, so an unset page returns null from getContent while an empty page returns
     * an empty list.
     */
    private List<ContentBean> content;
    private String totalPages;
    private String totalElements;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    /**
     * 一件作品及其作者、点赞和评论。
     */
    public static class ContentBean {

        private WorksEsBean worksEs;
        private ZpUserBean zpUser;
        private List<ZpWorksLikesBean> zpWorksLikes;
        /**
         * Each comment is a WorksCommentsBean, so a teacher's voice clips come inside it as
         * comma-separated strings.
         */
        private List<WorksCommentsBean> worksComments;
        // 当前用户是否已点赞
        private boolean like;
        // 本地：创作理念录音是否正在播放
        private boolean ideaPlay;

        public WorksEsBean getWorksEs() {
            return worksEs;
        }

        public void setWorksEs(WorksEsBean worksEs) {
            this.worksEs = worksEs;
        }

        public ZpUserBean getZpUser() {
            return zpUser;
        }

        public void setZpUser(ZpUserBean zpUser) {
            this.zpUser = zpUser;
        }

        public List<ZpWorksLikesBean> getZpWorksLikes() {
            return zpWorksLikes;
        }

        public void setZpWorksLikes(List<ZpWorksLikesBean> zpWorksLikes) {
            this.zpWorksLikes = zpWorksLikes;
        }

        public List<WorksCommentsBean> getWorksComments() {
            return worksComments;
        }

        public void setWorksComments(List<WorksCommentsBean> worksComments) {
            this.worksComments = worksComments;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public boolean isIdeaPlay() {
            return ideaPlay;
        }

        public void setIdeaPlay(boolean ideaPlay) {
            this.ideaPlay = ideaPlay;
        }

        /**
         * 作品本身，与作品列表的相同。
         */
        public static class WorksEsBean extends WorksListBean.ContentBean.WorksEsBean {
        }

        /**
         * 作品作者。
         */
        public static class ZpUserBean {

            /**
             * Only id, name and avatar, with no age or location, unlike ZpUserDtoBean in
             * WorksListBean.
             */
            private String id;
            private String username;
            private String head;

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
        }

        /**
         * 一个点赞用户。
         */
        public static class ZpWorksLikesBean {

            /**
             * A separate class from WorksListBean's liker holder even though the fields match, so
             * an instance of one cannot be assigned to the other.
             */
            private String worksLikeUserId;
            private String username;
            private String head;

            /**
             * Returns "" for null, so equals checks against the current user's id do not throw.
             */
            public String getWorksLikeUserId() {
                return worksLikeUserId == null ? "" : worksLikeUserId;
            }

            public void setWorksLikeUserId(String worksLikeUserId) {
                this.worksLikeUserId = worksLikeUserId;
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
    }
}
