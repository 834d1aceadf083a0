package io.agora.education.service.bean.response;

import java.util.Map;

/**
 * The live classes' app settings: the app id and the server's messages by language and code.
 */
public class AppConfigRes {
    public String appId;
    public Map<String, Map<Integer, String>> multiLanguage;
}
