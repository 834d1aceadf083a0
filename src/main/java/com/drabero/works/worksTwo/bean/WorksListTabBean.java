package com.drabero.works.worksTwo.bean;

import java.util.List;

/**
 * 作品瀑布流列表（广场分类、我的作品、我喜欢的）的一页数据。
 */
public class WorksListTabBean {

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
         * 作品本身。
         */
        public static class WorksEsBean {

            private String id;
            private String user_id;
            // 课程作业 id
            private String origin_works_id;
            private String works_name;
            private String works_image;
            private String works_image_width;
            private String works_image_height;
            // 带相框的作品图
            private String works_image_box;
            private String works_image_box_width;
            private String works_image_box_height;
            // 创作理念录音
            private String works_sound_desc_url;
            private int works_age;
            private String province;
            private String city;
            private int like_count;
            // 创建时间毫秒数
            private String ctime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getOrigin_works_id() {
                return origin_works_id;
            }

            public void setOrigin_works_id(String origin_works_id) {
                this.origin_works_id = origin_works_id;
            }

            public String getWorks_name() {
                return works_name;
            }

            public void setWorks_name(String works_name) {
                this.works_name = works_name;
            }

            public String getWorks_image() {
                return works_image;
            }

            public void setWorks_image(String works_image) {
                this.works_image = works_image;
            }

            public String getWorks_image_width() {
                return works_image_width;
            }

            public void setWorks_image_width(String works_image_width) {
                this.works_image_width = works_image_width;
            }

            public String getWorks_image_height() {
                return works_image_height;
            }

            public void setWorks_image_height(String works_image_height) {
                this.works_image_height = works_image_height;
            }

            public String getWorks_image_box() {
                return works_image_box;
            }

            public void setWorks_image_box(String works_image_box) {
                this.works_image_box = works_image_box;
            }

            public String getWorks_image_box_width() {
                return works_image_box_width;
            }

            public void setWorks_image_box_width(String works_image_box_width) {
                this.works_image_box_width = works_image_box_width;
            }

            public String getWorks_image_box_height() {
                return works_image_box_height;
            }

            public void setWorks_image_box_height(String works_image_box_height) {
                this.works_image_box_height = works_image_box_height;
            }

            public String getWorks_sound_desc_url() {
                return works_sound_desc_url;
            }

            public void setWorks_sound_desc_url(String works_sound_desc_url) {
                this.works_sound_desc_url = works_sound_desc_url;
            }

            public int getWorks_age() {
                return works_age;
            }

            public void setWorks_age(int works_age) {
                this.works_age = works_age;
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

            public int getLike_count() {
                return like_count;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }
        }

        /**
         * 作品作者。
         */
        public static class ZpUserBean {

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

            private String worksLikeUserId;
            private String username;
            private String head;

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
