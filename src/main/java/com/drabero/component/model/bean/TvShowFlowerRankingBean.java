package com.drabero.component.model.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 美术TVShow鲜花排行榜
 */

@Entity
public class TvShowFlowerRankingBean {

    @Convert(converter = TeacherStudentFlowerItemBeanListCovert.class, columnType = String.class)
    private List<TeacherStudentFlowerItemBean> studentFlowerItemList;

    @Convert(converter = TeacherStudentFlowerItemBeanCovert.class, columnType = String.class)
    private TeacherStudentFlowerItemBean teacherFlower;

    @Convert(converter = TeacherStudentFlowerItemBeanCovert.class, columnType = String.class)
    private TeacherStudentFlowerItemBean studentFlower;

    @Generated(hash = 107503449)
    public TvShowFlowerRankingBean(List<TeacherStudentFlowerItemBean> studentFlowerItemList, TeacherStudentFlowerItemBean teacherFlower, TeacherStudentFlowerItemBean studentFlower) {
        this.studentFlowerItemList = studentFlowerItemList;
        this.teacherFlower = teacherFlower;
        this.studentFlower = studentFlower;
    }

    @Generated(hash = 1232685035)
    public TvShowFlowerRankingBean() {
    }

    public TeacherStudentFlowerItemBean getStudentFlower() {
        return studentFlower;
    }

    public TvShowFlowerRankingBean setStudentFlower(TeacherStudentFlowerItemBean studentFlower) {
        this.studentFlower = studentFlower;
        return this;
    }


    public List<TeacherStudentFlowerItemBean> getStudentFlowerItemList() {
        if (studentFlowerItemList == null)
            return new ArrayList<>();
        return studentFlowerItemList;
    }

    public TvShowFlowerRankingBean setStudentFlowerItemList(List<TeacherStudentFlowerItemBean> studentFlowerItemList) {
        this.studentFlowerItemList = studentFlowerItemList;
        return this;
    }

    public TeacherStudentFlowerItemBean getTeacherFlower() {
        return teacherFlower;
    }

    public TvShowFlowerRankingBean setTeacherFlower(TeacherStudentFlowerItemBean teacherFlower) {
        this.teacherFlower = teacherFlower;
        return this;
    }


    public static class TeacherStudentFlowerItemBeanCovert implements PropertyConverter<TeacherStudentFlowerItemBean, String> {

        @Override
        public TeacherStudentFlowerItemBean convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, TeacherStudentFlowerItemBean.class);
        }

        @Override
        public String convertToDatabaseValue(TeacherStudentFlowerItemBean entityProperty) {
            if (entityProperty == null)
                return null;
            return new Gson().toJson(entityProperty);
        }
    }

    public static class TeacherStudentFlowerItemBeanListCovert implements PropertyConverter<List<TeacherStudentFlowerItemBean>, String> {

        @Override
        public List<TeacherStudentFlowerItemBean> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<TeacherStudentFlowerItemBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<TeacherStudentFlowerItemBean> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }

}
