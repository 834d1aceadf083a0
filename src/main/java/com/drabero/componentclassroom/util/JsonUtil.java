package com.drabero.componentclassroom.util;

import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a course's downloaded content.json.
 */
public class JsonUtil {

    /** The file's text, or null when it can't be read. */
    public static String getJson(String fileName) {
        try {
            return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LoggerUtil.e("read json failed: " + fileName);
            return null;
        }
    }

    /** The course's steps, or null when the file is missing or not a course script. */
    public static CoursePlayStepBean parseJson(String fileName) {
        String json = getJson(fileName);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CoursePlayStepBean.class);
        } catch (RuntimeException e) {
            LoggerUtil.e("parse json failed: " + fileName);
            return null;
        }
    }
}
