package com.drabero.works.utils;

import android.text.TextUtils;

/**
 * Builds the "age · place" line shown under a young artist's name. The place is the city, or the
 * province when there is no city (or both are the same, as for the municipalities).
 */
public class AddressUtil {

    private static final String SEPARATOR = " · ";

    private AddressUtil() {
    }

    /**
     * E.g. 6, "浙江省", "杭州市" gives "6岁 · 杭州市"; an age of 0 or less and empty places are left
     * out, so 0, "", "" gives "".
     */
    public static String getAddress(int age, String province, String city) {
        StringBuilder sb = new StringBuilder();
        if (age > 0) {
            sb.append(age).append("岁");
        }
        String place = getPlace(province, city);
        if (!TextUtils.isEmpty(place)) {
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(place);
        }
        return sb.toString();
    }

    /**
     * The same parts, each led by the separator, to follow text already shown: 6, "", "北京市"
     * gives " · 6岁 · 北京市", and nothing known gives "".
     */
    public static String getAddress2(int age, String province, String city) {
        String address = getAddress(age, province, city);
        return TextUtils.isEmpty(address) ? "" : SEPARATOR + address;
    }

    private static String getPlace(String province, String city) {
        boolean hasProvince = !TextUtils.isEmpty(province) && !"null".equals(province);
        boolean hasCity = !TextUtils.isEmpty(city) && !"null".equals(city);
        if (hasCity) {
            return city;
        }
        return hasProvince ? province : "";
    }
}
