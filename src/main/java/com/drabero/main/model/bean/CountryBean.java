package com.drabero.main.model.bean;

import java.util.List;

/**
 * 国家与地区区号列表（本地 country.json），按首字母分组。
 */
public class CountryBean {

    private List<PayloadBean> payload;

    public List<PayloadBean> getPayload() {
        return payload;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    /**
     * 一个首字母分组。
     */
    public static class PayloadBean {

        // 分组首字母
        private String category;
        private List<ListBean> list;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一个国家或地区。
         */
        public static class ListBean {

            // 名称
            private String area;
            // 区号，如 +86
            private String areaCode;
            // 所在分组，由解析后填入
            private String category;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }
        }
    }
}
