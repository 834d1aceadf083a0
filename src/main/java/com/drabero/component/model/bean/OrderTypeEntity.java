package com.drabero.component.model.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class OrderTypeEntity {


    @Convert(converter = ReNewCovert.class, columnType = String.class)
    private List<String> experience;
    @Convert(converter = FirstOrderCovert.class, columnType = String.class)
    private List<String> firstOrder;
    @Convert(converter = ExperienceCovert.class, columnType = String.class)
    private List<String> renew;

    @Generated(hash = 1916317140)
    public OrderTypeEntity(List<String> experience, List<String> firstOrder,
                           List<String> renew) {
        this.experience = experience;
        this.firstOrder = firstOrder;
        this.renew = renew;
    }

    @Generated(hash = 198198793)
    public OrderTypeEntity() {
    }


    public List<String> getExperience() {
        return experience;
    }

    public void setExperience(List<String> experience) {
        this.experience = experience;
    }

    public List<String> getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(List<String> firstOrder) {
        this.firstOrder = firstOrder;
    }

    public List<String> getRenew() {
        return renew;
    }

    public void setRenew(List<String> renew) {
        this.renew = renew;
    }


    public static class ReNewCovert implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    public static class FirstOrderCovert implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

    public static class ExperienceCovert implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }


}
