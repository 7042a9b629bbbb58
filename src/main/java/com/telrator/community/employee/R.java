package com.telrator.community.employee;

public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int iv_image = 2131296787;
        public static final int pb_load = 2131297096;
        public static final int rv_employee = 2131297201;
        public static final int toolbar = 2131297402;
        public static final int tv_edit_employee = 2131297497;
        public static final int tv_info = 2131297535;
        public static final int tv_name = 2131297556;
        public static final int tv_tip = 2131297653;
        public static final int webView = 2131297737;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_employee_info = 2131492911;
        public static final int adapter_simple_employee_list = 2131492979;
        public static final int fragment_simple_employee_list = 2131493117;
    }
}
