package com.telrator.community.dynamic;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int dynamic_ic_already_each_fans = 2131231117;
        public static final int dynamic_ic_already_fans = 2131231118;
        public static final int dynamic_ic_comment = 2131231119;
        public static final int dynamic_ic_delete = 2131231120;
        public static final int dynamic_ic_delete_pic = 2131231121;
        public static final int dynamic_ic_like = 2131231122;
        public static final int dynamic_ic_more = 2131231123;
        public static final int dynamic_ic_share_wx = 2131231125;
        public static final int dynamic_ic_take_photo = 2131231126;
        public static final int dynamic_ic_un_like = 2131231127;

        private drawable() {
        }
    }

    public static final class id {
        public static final int app_bar_layout = 2131296362;
        public static final int cl_top = 2131296457;
        public static final int ctl = 2131296514;
        public static final int et_dynamic_details = 2131296596;
        public static final int fl_fragment = 2131296657;
        public static final int iv_delete = 2131296779;
        public static final int iv_icon = 2131296786;
        public static final int iv_image = 2131296787;
        public static final int iv_take = 2131296803;
        public static final int ll_dynamic_location = 2131296857;
        public static final int rv_dynamic = 2131297198;
        public static final int rv_dynamic_image = 2131297199;
        public static final int rv_image = 2131297205;
        public static final int toolbar = 2131297402;
        public static final int tv_comment = 2131297468;
        public static final int tv_details = 2131297486;
        public static final int tv_dynamic_location = 2131297495;
        public static final int tv_fans = 2131297502;
        public static final int tv_like = 2131297546;
        public static final int tv_location = 2131297548;
        public static final int tv_max_input = 2131297551;
        public static final int tv_name = 2131297556;
        public static final int tv_publish = 2131297601;
        public static final int tv_share = 2131297631;
        public static final int tv_time = 2131297652;
        public static final int v_line = 2131297701;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_dynamic_detail = 2131492908;
        public static final int activity_publish_dynamic = 2131492934;
        public static final int adapter_dynamic_image = 2131492955;
        public static final int adapter_dynamic_list = 2131492956;
        public static final int fragment_dynamic_list = 2131493103;

        private layout() {
        }
    }
}
