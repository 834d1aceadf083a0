/*
 * Holds permission name strings as compile-time constants, so code can refer to each permission by
 * a field in the nested class instead of repeating the literal.
 */
package com.welravel.shy;

public final class Manifest {

    public static final class permission {
        public static final String MY_BROADCAST = "com.drabero.artaiclass.permissions.MY_BROADCAST";
        /**
         * Unlike the app-prefixed names around it, this one is in the platform's
         * android.permission namespace.
         */
        public static final String STATUS_BAR_SERVICE = "android.permission.STATUS_BAR_SERVICE";
        public static final String PROCESS_PUSH_MSG = "com.welravel.shy.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.welravel.shy.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.welravel.shy.permission.PUSH_WRITE_PROVIDER";
        public static final String JPUSH_MESSAGE = "com.welravel.shy.permission.JPUSH_MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.welravel.shy.permission.MIPUSH_RECEIVE";
    }
}
