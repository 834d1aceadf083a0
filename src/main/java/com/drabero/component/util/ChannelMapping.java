package com.drabero.component.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps the install channel (the store the app came from) to the channel code the backend and
 * the web pages know.
 */
public class ChannelMapping {
    private static final String DEFAULT = "shy_official";
    private static final Map<String, String> CHANNELS = new HashMap<>();

    static {
        CHANNELS.put("official", "shy_official");
        CHANNELS.put("huawei", "shy_huawei");
        CHANNELS.put("xiaomi", "shy_xiaomi");
        CHANNELS.put("oppo", "shy_oppo");
        CHANNELS.put("vivo", "shy_vivo");
        CHANNELS.put("meizu", "shy_meizu");
        CHANNELS.put("yingyongbao", "shy_tencent");
        CHANNELS.put("tencent", "shy_tencent");
        CHANNELS.put("baidu", "shy_baidu");
        CHANNELS.put("360", "shy_360");
        CHANNELS.put("samsung", "shy_samsung");
    }

    /** The code of a known channel; an unknown one is passed on as it is, an empty one as official. */
    public static String getMsbChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return DEFAULT;
        }
        String code = CHANNELS.get(channel.toLowerCase(Locale.US));
        return code == null ? channel : code;
    }
}
