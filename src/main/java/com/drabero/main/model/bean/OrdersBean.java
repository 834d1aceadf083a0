package com.drabero.main.model.bean;

/**
 * 订单详情：订单本身及其团购信息。
 */
public class OrdersBean {

    private OrderBean order;
    private GrouponBean groupon;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public GrouponBean getGroupon() {
        return groupon;
    }

    public void setGroupon(GrouponBean groupon) {
        this.groupon = groupon;
    }

    /**
     * 订单。
     */
    public static class OrderBean {

        private String id;
        // 下单类型
        private String regtype;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRegtype() {
            return regtype;
        }

        public void setRegtype(String regtype) {
            this.regtype = regtype;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * 团购。
     */
    public static class GrouponBean {

        // 团购 id
        private String id;
        // 团购对应的订单 id
        private String oid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }
    }
}
