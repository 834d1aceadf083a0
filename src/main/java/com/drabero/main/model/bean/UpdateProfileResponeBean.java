package com.drabero.main.model.bean;

/**
 * 修改个人资料后服务端返回的资料。
 */
public class UpdateProfileResponeBean {

    private String id;
    private String username;
    private String head;
    private String sex;
    private String birthday;
    private String basePainting;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBasePainting() {
        return basePainting;
    }

    public void setBasePainting(String basePainting) {
        this.basePainting = basePainting;
    }
}
