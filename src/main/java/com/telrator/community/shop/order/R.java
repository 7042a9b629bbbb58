package com.telrator.community.shop.order;

public final class R {

    public static final class drawable {
        public static final int order_ic_call = 2131231402;
        public static final int order_ic_chat = 2131231403;
        public static final int order_ic_open_or_close = 2131231404;

        private drawable() {
        }
    }

    public static final class id {
        public static final int img_scan = 2131296747;
        public static final int iv_action_ll_appointment_group = 2131296770;
        public static final int iv_action_ll_order_group = 2131296771;
        public static final int iv_avatar = 2131296772;
        public static final int iv_icon = 2131296786;
        public static final int iv_service_image = 2131296800;
        public static final int ll_action = 2131296837;
        public static final int ll_action_ll_appointment_group = 2131296838;
        public static final int ll_action_ll_order_group = 2131296839;
        public static final int ll_appointment_group = 2131296846;
        public static final int ll_change_price = 2131296850;
        public static final int ll_order_gropu = 2131296875;
        public static final int ll_order_info = 2131296878;
        public static final int ll_order_salesman = 2131296879;
        public static final int ll_order_server = 2131296880;
        public static final int ll_order_status_info = 2131296881;
        public static final int ll_pay = 2131296882;
        public static final int ll_phone = 2131296886;
        public static final int refresh = 2131297154;
        public static final int rv_order = 2131297214;
        public static final int rv_order_tab = 2131297215;
        public static final int toolbar = 2131297402;
        public static final int tv_action_ll_appointment_group = 2131297425;
        public static final int tv_action_ll_order_group = 2131297426;
        public static final int tv_buyer = 2131297450;
        public static final int tv_call_seller = 2131297453;
        public static final int tv_cancel_pay_order = 2131297455;
        public static final int tv_chat = 2131297459;
        public static final int tv_chat_seller = 2131297460;
        public static final int tv_confirmed_pay = 2131297474;
        public static final int tv_contacts_name = 2131297476;
        public static final int tv_content = 2131297477;
        public static final int tv_copy = 2131297479;
        public static final int tv_home_price = 2131297529;
        public static final int tv_name = 2131297556;
        public static final int tv_order_create_time = 2131297568;
        public static final int tv_order_no = 2131297573;
        public static final int tv_order_person = 2131297574;
        public static final int tv_order_price = 2131297575;
        public static final int tv_order_remark = 2131297576;
        public static final int tv_order_salesman = 2131297577;
        public static final int tv_order_server = 2131297578;
        public static final int tv_phone = 2131297591;
        public static final int tv_price = 2131297592;
        public static final int tv_service_address = 2131297617;
        public static final int tv_service_complete_time = 2131297618;
        public static final int tv_service_now_price = 2131297622;
        public static final int tv_service_old_price = 2131297623;
        public static final int tv_service_order_price = 2131297624;
        public static final int tv_service_price = 2131297625;
        public static final int tv_service_time = 2131297626;
        public static final int tv_service_title = 2131297627;
        public static final int tv_state = 2131297643;
        public static final int v_line = 2131297701;
        public static final int v_line1 = 2131297702;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_order_detail = 2131492930;
        public static final int activity_order_list = 2131492931;
        public static final int activity_order_pay = 2131492932;
        public static final int adapter_order_list = 2131492971;
        public static final int adapter_order_tab = 2131492972;

        private layout() {
        }
    }

    private R() {
    }
}
