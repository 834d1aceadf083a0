/*
 * Plain data holder that groups an AccountBean, a sign-in section and four lists of
 * UserTaskListBean, SimpleProductListBean, InviteAdsBean and AdvertisesBean entries. The sign-in
 * section nests one more type for per-day status. Unlike some sibling holders, every getter here
 * returns the field as stored, with no empty-string or empty-list fallback. Any field may
 * therefore be null, and callers must check before use. Setters are void, so calls do not chain.
 */
package com.drabero.main.model.bean;

import java.util.List;

public class GetBearBiBean {
    private AccountBean account;
    private SignInInfoBean signInInfo;
    private List<UserTaskListBean> userTaskList;
    private List<SimpleProductListBean> simpleProductList;
    private List<InviteAdsBean> inviteAds;
    private List<AdvertisesBean> advertises;

    public List<InviteAdsBean> getInviteAds() {
        return inviteAds;
    }

    public void setInviteAds(List<InviteAdsBean> inviteAds) {
        this.inviteAds = inviteAds;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public SignInInfoBean getSignInInfo() {
        return signInInfo;
    }

    public void setSignInInfo(SignInInfoBean signInInfo) {
        this.signInInfo = signInInfo;
    }

    public List<UserTaskListBean> getUserTaskList() {
        return userTaskList;
    }

    public void setUserTaskList(List<UserTaskListBean> userTaskList) {
        this.userTaskList = userTaskList;
    }

    public List<SimpleProductListBean> getSimpleProductList() {
        return simpleProductList;
    }

    public void setSimpleProductList(List<SimpleProductListBean> simpleProductList) {
        this.simpleProductList = simpleProductList;
    }

    public List<AdvertisesBean> getAdvertises() {
        return advertises;
    }

    public void setAdvertises(List<AdvertisesBean> advertises) {
        this.advertises = advertises;
    }


    /**
     * Sign-in section: a primitive consecutive-day counter plus a list of per-day status entries.
     * The counter reads 0 when never set, so an absent value cannot be told apart from a real
     * zero.
     */
    public static class SignInInfoBean {
        private int continuousSignInNumber;
        private List<SignStatusesBean> signStatuses;

        public int getContinuousSignInNumber() {
            return continuousSignInNumber;
        }

        public void setContinuousSignInNumber(int continuousSignInNumber) {
            this.continuousSignInNumber = continuousSignInNumber;
        }

        public List<SignStatusesBean> getSignStatuses() {
            return signStatuses;
        }

        public void setSignStatuses(List<SignStatusesBean> signStatuses) {
            this.signStatuses = signStatuses;
        }

        /**
         * One entry in the sign-in list. It holds two flags for signed and current day, a date
         * kept as an unparsed string, and an integer amount.
         */
        public static class SignStatusesBean {
            /**
             * Both flags default to false when never set, so an unset entry reads as not signed
             * and not today.
             */
            private boolean isSigned;
            private boolean isToday;
            private String signDate;
            private int amount;

            /**
             * The getter names carry a doubled Is prefix because the fields themselves begin with
             * is.
             */
            public boolean isIsSigned() {
                return isSigned;
            }

            public void setIsSigned(boolean isSigned) {
                this.isSigned = isSigned;
            }

            public boolean isIsToday() {
                return isToday;
            }

            public void setIsToday(boolean isToday) {
                this.isToday = isToday;
            }

            /**
             * The date is returned exactly as stored, possibly null; no format is enforced here.
             */
            public String getSignDate() {
                return signDate;
            }

            public void setSignDate(String signDate) {
                this.signDate = signDate;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }
    }
}
