package com.drabero.main.model.bean;

import java.util.List;

/**
 * 服务页首页数据（Gson 解析）：常见问题列表和入口按钮列表。
 */
public class ServiceDataBean {

    private List<QuestionsBean> questions;
    private List<ButtonsBean> buttons;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    /**
     * 服务页的一个入口按钮：名称、图标地址和链接。
     */
    public static class ButtonsBean {

        private String title;
        private String icon;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
