package com.talvirio.collideanimation;

public final class R {
    private R() {
    }

    public static final class id {

        public static final int body_tag = 2131296393;
        public static final int view_circle_tag = 2131298521;
        private id() {
        }
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755069;
    }
}
