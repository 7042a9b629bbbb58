package com.telrator.community.shop.event;

public final class R {

    public static final class id {
        public static final int iv_image = 2131296787;
        public static final int rv_dynamic = 2131297198;
        public static final int tv_address = 2131297430;
        public static final int tv_tag = 2131297649;
        public static final int tv_time = 2131297652;
        public static final int tv_title = 2131297655;

        private id() {
        }
    }

    public static final class layout {
        public static final int adapter_simple_event_list = 2131492981;
        public static final int fragment_simple_event_list = 2131493119;

        private layout() {
        }
    }

    private R() {
    }
}
