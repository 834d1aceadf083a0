package com.drabero.main.model.bean;

/**
 * 服务页的一条常见问题（Gson 解析）：标题和点开后的链接。
 */
public class QuestionsBean {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
