package com.telrator.community.message;

/**
 * @description: 消息模块常量类
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int message_ic_bind_from_me = 2131231284;
        public static final int message_ic_bind_to_me = 2131231285;
        public static final int message_ic_clear = 2131231286;
        public static final int message_ic_order_from_me = 2131231287;
        public static final int message_ic_order_to_me = 2131231288;
        public static final int message_ic_system = 2131231289;
        public static final int message_im_login_failed_bg = 2131231290;
    }

    public static final class id {
        private id() {
        }

        public static final int cl_system = 2131296454;
        public static final int fl_fragment = 2131296657;
        public static final int iv_icon = 2131296786;
        public static final int iv_system = 2131296802;
        public static final int ll_loading = 2131296867;
        public static final int refresh = 2131297154;
        public static final int rv_message = 2131297212;
        public static final int toolbar = 2131297402;
        public static final int tv_action = 2131297424;
        public static final int tv_clear = 2131297465;
        public static final int tv_detail = 2131297485;
        public static final int tv_message_content = 2131297554;
        public static final int tv_red = 2131297604;
        public static final int tv_system_time = 2131297645;
        public static final int tv_system_tip = 2131297646;
        public static final int tv_time = 2131297652;
        public static final int tv_tip = 2131297653;
        public static final int tv_title = 2131297655;
        public static final int v_line = 2131297701;
        public static final int v_red = 2131297705;
    }

    public static final class layout {
        private layout() {
        }
        /**
         * 布局
         */
        public static final int activity_system_message = 2131492944;
        public static final int adapter_system_message = 2131492983;
        public static final int fragment_message = 2131493112;
    }
}
