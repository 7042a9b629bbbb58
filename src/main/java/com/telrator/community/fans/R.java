package com.telrator.community.fans;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int fans_ic_already_each_fans = 2131231140;
        public static final int fans_ic_already_fans = 2131231141;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_icon = 2131296786;
        public static final int ll_name = 2131296872;
        public static final int refresh = 2131297154;
        public static final int rv_fans = 2131297204;
        public static final int tv_fans = 2131297502;
        public static final int tv_name = 2131297556;
        public static final int tv_tips = 2131297654;

        private id() {
        }
    }

    public static final class layout {
        public static final int adapter_fans = 2131492961;
        public static final int fragment_fans = 2131493107;

        private layout() {
        }
    }
}
