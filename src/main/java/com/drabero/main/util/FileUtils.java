/*
 * Helpers that write a network response to a cache file, read a file back as text, turn grade
 * codes into display labels, and compute a whole-year age. saveLocalFile and readLocalFile form a
 * pair: the first writes to a fixed name, point.json, under a directory, while the second takes a
 * full file path. So to read back what was saved, the caller must pass the directory plus
 * "/point.json". parseData converts a millisecond timestamp into a date string and hands it to
 * age, which parses that string again.
 */
package com.drabero.main.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Response;

public class FileUtils {


    /**
     * Streams the response body to disk in 2048-byte chunks, replacing any earlier point.json, and
     * logs progress as it goes. It returns true on success. On an Exception it closes both streams
     * and returns false. Any other Throwable closes the streams and is rethrown.
     */
    public static boolean saveLocalFile(String cacheDir, Response response) throws IOException {
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();

            File file = new File(cacheDir + "/point.json"); // 保存为缓存目录下的 point.json

            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // The percentage is taken against the reported content length, so with sum 1024
                // and total 4096 it comes to 25.
                int progress = (int) (sum * 1.0f / total * 100);
                // 下载中
                Log.e("QING", " 下载进度" + progress);

            }
            fos.flush();

        } catch (Exception e) {
            Log.e("QING", " save File 文件保存失败 ！！！！！");
            if (null != is)
                is.close();
            if (null != fos)
                fos.close();
            return false;
        } catch (Throwable t) {
            if (null != is)
                is.close();
            if (null != fos)
                fos.close();
            throw t;
        }
        // This is only reached after the loop finishes, so fos is set here.
        if (null != is)
            is.close();
        fos.close();
        return true;
    }

    /**
     * The argument is opened as a file path, not a directory. A missing file or a read error gives
     * back an empty string, so callers cannot tell "absent" apart from "empty".
     */
    public static String readLocalFile(String cacheDir) {
        Log.e("QING", " CacheDir = " + cacheDir);
        InputStream in = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String file_content = "";
        try {
            File file = new File(cacheDir);
            if (file.isFile() && file.exists()) { //判断文件是否存在
                in = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) { //读取数据，并保存到缓冲区
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byte[] temp = byteArrayOutputStream.toByteArray();
                in.close();
                byteArrayOutputStream.flush();
                // The bytes are decoded with the platform default charset.
                file_content = new String(temp);
            } else {
                System.out.println("找不到指定的文件");
            }
        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file_content;
    }


    /**
     * Unknown codes fall through to the default label. A null argument throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static String parseLevel(String level) {
        switch (level) {
            case "GRADE_ONE":
                return "1年级";
            case "GRADE_TWO":
                return "2年级";
            case "GRADE_THR":
                return "3年级";
            case "GRADE_FOU":
                return "4年级";
            case "GRADE_FIVE":
                return "5年级";
            case "GRADE_SIX":
                return "6年级";
            case "GRADE_PRE":
                return "学龄前";
        }
        return "暂无";
    }


    /**
     * Going through a yyyy-MM-dd string drops the time of day, so age compares whole calendar days
     * in the default time zone.
     */
    public static int parseData(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        date.setTime(time);
        String formatTime = format.format(date);
        return age(formatTime);
    }


    /**
     * Subtracts the years, then takes one off if this year's birthday has not come yet. For
     * example, born on day 20 of a month and today is day 10 of that same month: a year difference
     * of 6 becomes 5. On the birthday itself the full difference is kept.
     */
    public static int age(String birthDayStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDay = null;
        try {
            birthDay = format.parse(birthDayStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        if (cal.before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now." + "It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Calendar.MONTH is zero-based on both sides, so the comparison is still correct.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }

}
