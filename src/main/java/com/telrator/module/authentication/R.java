package com.telrator.module.authentication;

public final class R {
    private R() {}

    public static final class id {
        public static final int et_code = 2131296594;
        public static final int et_name = 2131296606;
        public static final int toolbar = 2131297402;
        public static final int tv_publish = 2131297601;

        private id() {}
    }

    public static final class layout {
        public static final int activity_authentication = 2131492897;

        private layout() {}
    }
}
