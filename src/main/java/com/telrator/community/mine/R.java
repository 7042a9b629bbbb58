package com.telrator.community.mine;

/**
 * @description 个人模块常量类
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mine_ic_already_each_fans = 2131231293;
        public static final int mine_ic_already_fans = 2131231294;
        public static final int mine_ic_authentication_new = 2131231295;
        public static final int mine_ic_bg = 2131231296;
        public static final int mine_ic_call = 2131231297;
        public static final int mine_ic_call_bg = 2131231298;
        public static final int mine_ic_card_pack_new = 2131231299;
        public static final int mine_ic_default_icon = 2131231300;
        public static final int mine_ic_edit_icon = 2131231301;
        public static final int mine_ic_edit_profile = 2131231302;
        public static final int mine_ic_extend_new = 2131231303;
        public static final int mine_ic_help = 2131231304;
        public static final int mine_ic_help_new = 2131231305;
        public static final int mine_ic_location = 2131231306;
        public static final int mine_ic_more = 2131231307;
        public static final int mine_ic_order_after_sales = 2131231308;
        public static final int mine_ic_order_appointment = 2131231309;
        public static final int mine_ic_order_appointment_new = 2131231310;
        public static final int mine_ic_order_complete = 2131231311;
        public static final int mine_ic_order_pay = 2131231312;
        public static final int mine_ic_order_say = 2131231313;
        public static final int mine_ic_order_service = 2131231314;
        public static final int mine_ic_order_un_complete = 2131231315;
        public static final int mine_ic_service_center = 2131231316;
        public static final int mine_ic_service_order_appointment = 2131231317;
        public static final int mine_ic_service_order_complete = 2131231318;
        public static final int mine_ic_service_order_un_complete = 2131231319;
        public static final int mine_ic_setting_new = 2131231320;
        public static final int mine_ic_shop_center = 2131231321;
        public static final int mine_ic_shop_join_new = 2131231322;
        public static final int mine_ic_top_bg_new1 = 2131231323;
        public static final int mine_ic_top_bg_new2 = 2131231324;
        public static final int mine_ic_vip_center = 2131231325;
        public static final int mine_ic_vip_new = 2131231326;
        public static final int mine_icon_add = 2131231327;
        public static final int mine_icon_gril = 2131231328;
        public static final int mine_order_view_no_open_bg = 2131231329;
        public static final int mine_order_view_no_open_manage = 2131231330;
        public static final int mine_order_view_no_service_bg = 2131231331;
        public static final int mine_order_view_no_service_like = 2131231332;
        public static final int mine_order_view_open_item_bg = 2131231333;
        public static final int service_ic_already_each_fans = 2131231441;
        public static final int service_ic_already_fans = 2131231442;
        public static final int shop_ic_call = 2131231464;
        public static final int shop_ic_detail_employee_selected = 2131231465;
        public static final int shop_ic_detail_employee_un_selected = 2131231466;
        public static final int shop_ic_detail_evaluate_selected = 2131231467;
        public static final int shop_ic_detail_evaluate_un_selected = 2131231468;
        public static final int shop_ic_detail_event_selected = 2131231469;
        public static final int shop_ic_detail_event_un_selected = 2131231470;
        public static final int shop_ic_detail_service_selected = 2131231471;
        public static final int shop_ic_detail_service_un_selected = 2131231472;
        public static final int shop_ic_im = 2131231473;
    }

    public static final class id {
        private id() {
        }

        public static final int appbar = 2131296363;
        public static final int avatar_img = 2131296378;
        public static final int cl_person = 2131296452;
        public static final int cl_shop = 2131296453;
        public static final int cl_top = 2131296457;
        public static final int et_nickname = 2131296607;
        public static final int et_profile = 2131296610;
        public static final int fl_fragment = 2131296657;
        public static final int fl_status = 2131296659;
        public static final int iv_cover = 2131296777;
        public static final int iv_icon = 2131296786;
        public static final int iv_image = 2131296787;
        public static final int iv_img = 2131296791;
        public static final int iv_service_center = 2131296799;
        public static final int iv_vip_center = 2131296806;
        public static final int ll_action = 2131296837;
        public static final int ll_apply = 2131296845;
        public static final int ll_item = 2131296862;
        public static final int ll_item_employee = 2131296863;
        public static final int ll_item_evaluate = 2131296864;
        public static final int ll_item_event = 2131296865;
        public static final int ll_item_service = 2131296866;
        public static final int ll_order = 2131296874;
        public static final int ll_order_group = 2131296876;
        public static final int ll_order_group_one = 2131296877;
        public static final int ll_person = 2131296884;
        public static final int ll_top = 2131296901;
        public static final int ll_wx = 2131296902;
        public static final int mine_order_view = 2131296970;
        public static final int rv_service = 2131297221;
        public static final int rv_tag = 2131297224;
        public static final int scroll_view = 2131297246;
        public static final int start = 2131297327;
        public static final int title_bar = 2131297396;
        public static final int toolbar = 2131297402;
        public static final int tv_about = 2131297422;
        public static final int tv_accounts_security = 2131297423;
        public static final int tv_address = 2131297430;
        public static final int tv_age = 2131297431;
        public static final int tv_apply = 2131297436;
        public static final int tv_authentication = 2131297440;
        public static final int tv_call = 2131297451;
        public static final int tv_card = 2131297456;
        public static final int tv_chant = 2131297458;
        public static final int tv_concern = 2131297473;
        public static final int tv_create_or_open = 2131297481;
        public static final int tv_distance = 2131297487;
        public static final int tv_dynamic = 2131297493;
        public static final int tv_dynamic_count = 2131297494;
        public static final int tv_edit = 2131297496;
        public static final int tv_fans = 2131297502;
        public static final int tv_fans_count = 2131297503;
        public static final int tv_follow = 2131297506;
        public static final int tv_follow_count = 2131297507;
        public static final int tv_help = 2131297527;
        public static final int tv_id = 2131297532;
        public static final int tv_im = 2131297533;
        public static final int tv_industry = 2131297534;
        public static final int tv_info = 2131297535;
        public static final int tv_is_work = 2131297541;
        public static final int tv_item_employee = 2131297542;
        public static final int tv_item_evaluate = 2131297543;
        public static final int tv_item_event = 2131297544;
        public static final int tv_item_service = 2131297545;
        public static final int tv_name = 2131297556;
        public static final int tv_open = 2131297558;
        public static final int tv_order_all = 2131297560;
        public static final int tv_order_appointment = 2131297561;
        public static final int tv_order_appointment_count = 2131297562;
        public static final int tv_order_complete = 2131297563;
        public static final int tv_order_complete_count = 2131297564;
        public static final int tv_order_consumption = 2131297565;
        public static final int tv_order_consumption_count = 2131297566;
        public static final int tv_order_else = 2131297569;
        public static final int tv_order_else_count = 2131297570;
        public static final int tv_order_evaluate = 2131297571;
        public static final int tv_order_evaluate_count = 2131297572;
        public static final int tv_order_service = 2131297579;
        public static final int tv_order_service_count = 2131297580;
        public static final int tv_order_status = 2131297581;
        public static final int tv_order_status_count = 2131297582;
        public static final int tv_order_un_complete = 2131297583;
        public static final int tv_order_un_complete_count = 2131297584;
        public static final int tv_phone = 2131297591;
        public static final int tv_privacy_policy = 2131297596;
        public static final int tv_profile = 2131297597;
        public static final int tv_save = 2131297610;
        public static final int tv_setting = 2131297629;
        public static final int tv_sex = 2131297630;
        public static final int tv_shop_center = 2131297632;
        public static final int tv_shop_name = 2131297633;
        public static final int tv_sign_out = 2131297636;
        public static final int tv_title = 2131297655;
        public static final int tv_unLogin = 2131297661;
        public static final int tv_upgrade = 2131297663;
        public static final int tv_user_agreement = 2131297664;
        public static final int tv_work_time = 2131297668;
        public static final int tv_wx = 2131297669;
        public static final int tv_year = 2131297670;
        public static final int v_line1 = 2131297702;
        public static final int v_line2 = 2131297703;
        public static final int v_line3 = 2131297704;
    }

    public static final class layout {
        private layout() {
        }

        /**
         * 布局
         */
        public static final int activity_accounts_security = 2131492892;
        public static final int activity_edit_profile = 2131492909;
        public static final int activity_edit_user_info = 2131492910;
        public static final int activity_help = 2131492919;
        public static final int activity_mine_attention = 2131492925;
        public static final int activity_mine_dynamic = 2131492926;
        public static final int activity_mine_fans = 2131492927;
        public static final int activity_setting = 2131492942;
        public static final int activity_shop_home = 2131492943;
        public static final int adapter_mine_service = 2131492968;
        public static final int fragment_mine = 2131493113;
        public static final int mine_order_view_no_open = 2131493174;
        public static final int mine_order_view_no_service = 2131493175;
        public static final int mine_order_view_open = 2131493176;
        public static final int mine_order_view_open_item = 2131493177;
    }
}
