/*
 * Models a login request together with the user record attached to it, and sorts that user into
 * categories by status. Every String getter, in both the outer class and the nested UserBean,
 * turns a null field into an empty string, so callers can compare or concatenate without null
 * checks. The setters store raw values, and most of them return the same instance, so a request
 * can be built in one chained expression. UserBean derives its three user categories from the
 * status field alone, and those checks read the raw field rather than the empty-string getter.
 */
package com.drabero.component.model.bean;

/**
 * desc :登录请求体
 */
public class LoginBean {

    private String id;

    private String mobile;

    private String password;

    private String token;

    private UserBean user;

    private String sendId;

    private String channel;

    private String pageOrigin;

    private String pageOriginId;

    private String type;

    /**
     * Plain boolean, so it defaults to false and has no null case, unlike the String fields above.
     */
    private boolean profile;

    /**
     * Null becomes an empty string, so a type that was never set reads as ""; the field itself
     * stays null, and toString shows it that way.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Returns this so calls can be chained, for example new
     * LoginBean().setMobile(m).setPassword(p).setType(t); the value is stored as given, null
     * included.
     */
    public LoginBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public LoginBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public LoginBean setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public LoginBean setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public LoginBean setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Unlike the String getters, this has no fallback and returns null when no user has been set,
     * so callers must check before reading its fields.
     */
    public UserBean getUser() {
        return user;
    }

    public LoginBean setUser(UserBean user) {
        this.user = user;
        return this;
    }

    public String getSendId() {
        return sendId == null ? "" : sendId;
    }

    public LoginBean setSendId(String sendId) {
        this.sendId = sendId;
        return this;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }

    public LoginBean setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getPageOrigin() {
        return pageOrigin == null ? "" : pageOrigin;
    }

    public LoginBean setPageOrigin(String pageOrigin) {
        this.pageOrigin = pageOrigin;
        return this;
    }

    public String getPageOriginId() {
        return pageOriginId == null ? "" : pageOriginId;
    }

    public LoginBean setPageOriginId(String pageOriginId) {
        this.pageOriginId = pageOriginId;
        return this;
    }

    public boolean isProfile() {
        return profile;
    }

    public LoginBean setProfile(boolean profile) {
        this.profile = profile;
        return this;
    }

    /**
     * Reads the fields directly instead of through the getters, so unset Strings print as null
     * rather than empty, and type is listed last, after profile. The nested user prints through
     * UserBean's toString, which that class does not override, so it shows only the class name and
     * hash code.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", user=" + user +
                ", sendId='" + sendId + '\'' +
                ", channel='" + channel + '\'' +
                ", pageOrigin='" + pageOrigin + '\'' +
                ", pageOriginId='" + pageOriginId + '\'' +
                ", profile=" + profile +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * User record nested in the request; each String field has a getter that maps null to an empty
     * string and a setter that returns this, except setUserNum, which returns nothing.
     */
    public static class UserBean {
        private String id;
        private String cid;
        private String mid;
        private String ctime;
        private String utime;
        private String del;
        private String weixinUnionid;
        private String weixinOpenid;
        private String username;
        private String nickname;
        private String password;
        private String head;
        private String sex;
        private String birthday;
        private String mobile;
        private String country;
        private String type;
        /**
         * Drives the three category checks below; they compare this raw value, so null and an
         * empty string behave the same in them.
         */
        private String status;
        private String sendId;
        private String channel;
        private String joinDate;
        private String pageOrigin;
        private String pageOriginId;
        private String subscribe;
        private String sensorsId;

        private String basePainting;

        private String userNum;

        /**
         * True for any status other than STATUS10, STATUS20, ACTIVE and CLOSE, including null and
         * empty. Calling equals on the literal keeps a null status from throwing: with status
         * null, every equals call is false, each negation is true, and the result is true. With
         * status ACTIVE the third test fails, so the result is false.
         */
        public boolean isSystemUser() {
            return !"STATUS10".equals(status) && !"STATUS20".equals(status) && !"ACTIVE".equals(status) && !"CLOSE".equals(status);
        }

        /**
         * True only when status is exactly STATUS10 or STATUS20, compared case-sensitively. These
         * two values also make isSystemUser false, so the two checks never both hold.
         */
        public boolean isExperUser() {
            return "STATUS10".equals(status) || "STATUS20".equals(status);
        }

        /**
         * True only for status ACTIVE or CLOSE, because those values fail both isExperUser and
         * isSystemUser; every other value, null included, falls into one of the other two groups.
         * For example, STATUS20 gives false here because isExperUser is true.
         */
        public boolean isTourist() {
            return !isExperUser() && !isSystemUser();
        }

        /**
         * Follows the same null-to-empty rule as the other getters.
         */
        public String getUserNum() {
            return userNum == null ? "" : userNum;
        }

        /**
         * Returns void, unlike the other UserBean setters, so it cannot sit in the middle of a
         * setter chain.
         */
        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }

        public String getSensorsId() {
            return sensorsId == null ? "" : sensorsId;
        }

        /**
         * Stores the value as given and returns this for chaining; the getter above supplies the
         * empty-string fallback.
         */
        public UserBean setSensorsId(String sensorsId) {
            this.sensorsId = sensorsId;
            return this;
        }

        public String getBasePainting() {
            return basePainting == null ? "" : basePainting;
        }

        public UserBean setBasePainting(String basePainting) {
            this.basePainting = basePainting;
            return this;
        }

        /**
         * Returns an empty string when unset, so an id that was never set cannot be told apart
         * from one that really is empty.
         */
        public String getId() {
            return id == null ? "" : id;
        }

        public UserBean setId(String id) {
            this.id = id;
            return this;
        }

        public String getCid() {
            return cid == null ? "" : cid;
        }

        public UserBean setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public String getMid() {
            return mid == null ? "" : mid;
        }

        public UserBean setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public String getCtime() {
            return ctime == null ? "" : ctime;
        }

        public UserBean setCtime(String ctime) {
            this.ctime = ctime;
            return this;
        }

        public String getUtime() {
            return utime == null ? "" : utime;
        }

        public UserBean setUtime(String utime) {
            this.utime = utime;
            return this;
        }

        public String getDel() {
            return del == null ? "" : del;
        }

        public UserBean setDel(String del) {
            this.del = del;
            return this;
        }

        public String getWeixinUnionid() {
            return weixinUnionid == null ? "" : weixinUnionid;
        }

        public UserBean setWeixinUnionid(String weixinUnionid) {
            this.weixinUnionid = weixinUnionid;
            return this;
        }

        public String getWeixinOpenid() {
            return weixinOpenid == null ? "" : weixinOpenid;
        }

        public UserBean setWeixinOpenid(String weixinOpenid) {
            this.weixinOpenid = weixinOpenid;
            return this;
        }

        public String getUsername() {
            return username == null ? "" : username;
        }

        public UserBean setUsername(String username) {
            this.username = username;
            return this;
        }

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public UserBean setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getPassword() {
            return password == null ? "" : password;
        }

        public UserBean setPassword(String password) {
            this.password = password;
            return this;
        }

        public String getHead() {
            return head == null ? "" : head;
        }

        public UserBean setHead(String head) {
            this.head = head;
            return this;
        }

        public String getSex() {
            return sex == null ? "" : sex;
        }

        public UserBean setSex(String sex) {
            this.sex = sex;
            return this;
        }

        public String getBirthday() {
            return birthday == null ? "" : birthday;
        }

        public UserBean setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public UserBean setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public String getCountry() {
            return country == null ? "" : country;
        }

        public UserBean setCountry(String country) {
            this.country = country;
            return this;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public UserBean setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Returns "" for a null status; the category checks read the field directly, but since
         * null and "" both count as a system user there, the getter value and the checks agree
         * either way.
         */
        public String getStatus() {
            return status == null ? "" : status;
        }

        public UserBean setStatus(String status) {
            this.status = status;
            return this;
        }

        public String getSendId() {
            return sendId == null ? "" : sendId;
        }

        public UserBean setSendId(String sendId) {
            this.sendId = sendId;
            return this;
        }

        public String getChannel() {
            return channel == null ? "" : channel;
        }

        public UserBean setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public String getJoinDate() {
            return joinDate == null ? "" : joinDate;
        }

        public UserBean setJoinDate(String joinDate) {
            this.joinDate = joinDate;
            return this;
        }

        public String getPageOrigin() {
            return pageOrigin == null ? "" : pageOrigin;
        }

        public UserBean setPageOrigin(String pageOrigin) {
            this.pageOrigin = pageOrigin;
            return this;
        }

        public String getPageOriginId() {
            return pageOriginId == null ? "" : pageOriginId;
        }

        public UserBean setPageOriginId(String pageOriginId) {
            this.pageOriginId = pageOriginId;
            return this;
        }

        public String getSubscribe() {
            return subscribe == null ? "" : subscribe;
        }

        public UserBean setSubscribe(String subscribe) {
            this.subscribe = subscribe;
            return this;
        }
    }
}
