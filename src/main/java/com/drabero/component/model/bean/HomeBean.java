/*
 * Models the discover home page reply and also serves as a greenDAO entity used as the home page
 * cache. Five fields, four lists and one object, each have a PropertyConverter. The converter uses
 * Gson to turn the value into one JSON text column and back, so the table holds only text while
 * callers work with typed beans. The nested beans are plain holders that Gson fills by field name,
 * so their field names are also the keys inside the stored JSON. Only ButtonsBean guards any
 * getter against null.
 */
package com.drabero.component.model.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 发现首页数据：轮播图、按钮、广告位、课程商品和专题课入口。也作为首页缓存存进数据库，
 * 各列表与对象由内部的转换器存成 JSON 文本。
 */
@Entity
public class HomeBean {

    /**
     * The banner list is stored as one JSON array string; columnType String is what the table
     * sees.
     */
    @Convert(converter = BannersCovert.class, columnType = String.class)
    private List<BannersBean> banners;
    @Convert(converter = ButtonsCovert.class, columnType = String.class)
    private List<ButtonsBean> buttons;
    @Convert(converter = AdvertisesCovert.class, columnType = String.class)
    private List<AdvertisesBean> advertises;
    @Convert(converter = ProductsCovert.class, columnType = String.class)
    private List<ProductsBean> products;
    /**
     * A single object rather than a list, so its converter parses by class instead of by
     * TypeToken.
     */
    @Convert(converter = SpecialCourseBeanCovert.class, columnType = String.class)
    private SpecialCourseBean specialCourse;

    /**
     * Column-order constructor used by HomeBeanDao.readEntity.
     */
    public HomeBean(List<BannersBean> banners, List<ButtonsBean> buttons, List<AdvertisesBean> advertises,
                    List<ProductsBean> products, SpecialCourseBean specialCourse) {
        // Keeps the given lists by reference; the bean does not copy them.
        this.banners = banners;
        this.buttons = buttons;
        this.advertises = advertises;
        this.products = products;
        this.specialCourse = specialCourse;
    }

    /**
     * Empty constructor for building a bean and filling it through setters.
     */
    public HomeBean() {
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public List<AdvertisesBean> getAdvertises() {
        return advertises;
    }

    public void setAdvertises(List<AdvertisesBean> advertises) {
        this.advertises = advertises;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public SpecialCourseBean getSpecialCourse() {
        return specialCourse;
    }

    public void setSpecialCourse(SpecialCourseBean specialCourse) {
        this.specialCourse = specialCourse;
    }

    /**
     * 顶部轮播图。
     */
    public static class BannersBean {

        /**
         * These field names double as JSON keys in the cached banners column, so renaming one
         * makes rows that are already cached lose that value when read.
         */
        private String id;
        // 图片地址
        private String banner;
        private String title;
        // 点击跳转的地址；打开小程序时为页面路径
        private String url;
        // 小程序原始 id，非空时点击打开小程序
        private String wechatId;
        private String wechatName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWechatId() {
            return wechatId;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        public String getWechatName() {
            return wechatName;
        }

        public void setWechatName(String wechatName) {
            this.wechatName = wechatName;
        }
    }

    /**
     * 轮播图下方的一个功能按钮。
     */
    public static class ButtonsBean {

        private String id;
        private String title;
        // 按钮角标文字
        private String desc;
        private String icon;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            // Returns an empty string instead of null, so callers can use it without a null check;
            // setTitle still stores null.
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            // Same guard as getTitle: a missing url reads as an empty string, so a test for no
            // link must check for empty rather than null.
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 广告位，手机与平板各有一张图（imageType 为 PHONE 或 PAD）。
     */
    public static class AdvertisesBean {

        private String id;
        /**
         * Kept as text; this class does not restrict it to the two values.
         */
        private String imageType;
        private String image;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 课程列表中的一个课程商品（体验课或系统课）。
     */
    public static class ProductsBean {

        private String id;
        private String title;
        private String desc;
        // 左上角分类标签
        private String block;
        // 期数
        private String period;
        // 优惠提示
        private String label;
        /**
         * Price and the other counts and labels are display text; nothing here does any arithmetic
         * on them.
         */
        private String price;
        // 划线原价
        private String original;
        // 已售文案
        private String sales;
        // 课节数文案
        private String section;
        // 非空时代替价格显示，如“已报满”
        private String isClose;
        private String url;
        // 是否系统课
        private boolean systemCourse;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        /**
         * Returns text, not a flag; it is null when the server sent no value.
         */
        public String getIsClose() {
            return isClose;
        }

        public void setIsClose(String isClose) {
            this.isClose = isClose;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Primitive boolean, so a product whose JSON lacks this key reads as false.
         */
        public boolean isSystemCourse() {
            return systemCourse;
        }

        public void setSystemCourse(boolean systemCourse) {
            this.systemCourse = systemCourse;
        }
    }

    /**
     * 专题课悬浮入口。
     */
    public static class SpecialCourseBean {

        /**
         * Only an icon and a target url; either is null if the stored JSON omitted it.
         */
        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Converts the banner list to and from one JSON string. The anonymous TypeToken subclass keeps
     * the element type at runtime, so Gson builds BannersBean objects instead of generic maps.
     */
    public static class BannersCovert implements PropertyConverter<List<BannersBean>, String> {

        @Override
        public List<BannersBean> convertToEntityProperty(String databaseValue) {
            // Gson returns null for a null input string and throws JsonSyntaxException for text it
            // cannot parse.
            return new Gson().fromJson(databaseValue, new TypeToken<List<BannersBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<BannersBean> entityProperty) {
            // Creates a new Gson on each call; a null list is written as the text null, which
            // fromJson reads back as null.
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Same scheme as BannersCovert, applied to the button list.
     */
    public static class ButtonsCovert implements PropertyConverter<List<ButtonsBean>, String> {

        @Override
        public List<ButtonsBean> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<ButtonsBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<ButtonsBean> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Same scheme for advertises; phone and pad entries share one array, and each element keeps
     * its own imageType.
     */
    public static class AdvertisesCovert implements PropertyConverter<List<AdvertisesBean>, String> {

        @Override
        public List<AdvertisesBean> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<AdvertisesBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<AdvertisesBean> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Same scheme for products; the boolean systemCourse is written as JSON true or false.
     */
    public static class ProductsCovert implements PropertyConverter<List<ProductsBean>, String> {

        @Override
        public List<ProductsBean> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<ProductsBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<ProductsBean> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Non-generic variant: passing SpecialCourseBean.class is enough, because there is no element
     * type to preserve.
     */
    public static class SpecialCourseBeanCovert implements PropertyConverter<SpecialCourseBean, String> {

        @Override
        public SpecialCourseBean convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, SpecialCourseBean.class);
        }

        @Override
        public String convertToDatabaseValue(SpecialCourseBean entityProperty) {
            // Writes icon and url under their field names, the same keys the read side expects.
            return new Gson().toJson(entityProperty);
        }
    }
}
