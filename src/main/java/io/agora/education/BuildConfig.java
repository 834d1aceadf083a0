package io.agora.education;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "io.agora.education";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "normal";
    public static final int VERSION_CODE = 10001;
    public static final String VERSION_NAME = "1.0.1";
    public static final String API_BASE_URL = "https://api.agora.io";
    public static final String POLICY_URL = "https://www.agora.io/privacy-policy";
    public static final String CODE = "edu-demo";
    public static final String EXTRA = "AgoraEducation";


}
