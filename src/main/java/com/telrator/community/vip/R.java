package com.telrator.community.vip;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int shape_circle_extend_tip = 2131231456;

        public static final int vip_ic_copy_code = 2131231490;

        public static final int vip_ic_facilitator_center_bg_1 = 2131231491;

        public static final int vip_ic_facilitator_center_bg_2 = 2131231492;

        public static final int vip_ic_facilitator_center_bg_3 = 2131231493;

        public static final int vip_ic_is_vip = 2131231494;

        public static final int vip_ic_more = 2131231495;

        public static final int vip_ic_open_facilitator_bg_1 = 2131231496;

        public static final int vip_ic_open_facilitator_bg_2 = 2131231497;

        public static final int vip_ic_open_facilitator_bg_3 = 2131231498;

        public static final int vip_ic_open_vip_bg_1 = 2131231499;

        public static final int vip_ic_open_vip_bg_2 = 2131231500;

        public static final int vip_ic_pay_selected = 2131231501;

        public static final int vip_ic_pay_selected_purple = 2131231502;

        public static final int vip_ic_pay_unselected = 2131231503;

        public static final int vip_ic_scan = 2131231504;

        public static final int vip_ic_withdraw = 2131231505;

        public static final int vip_ic_wx_pay = 2131231506;

        public static final int vip_ic_zfb_pay = 2131231507;

        public static final int vip_open_facilitator_equity_1 = 2131231508;

        public static final int vip_open_facilitator_equity_2 = 2131231509;

        public static final int vip_open_vip_equity_1 = 2131231510;

        public static final int vip_open_vip_equity_2 = 2131231511;

        public static final int vip_open_vip_equity_3 = 2131231512;

        public static final int vip_open_vip_equity_4 = 2131231513;

        public static final int vip_open_vip_equity_5 = 2131231514;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_facilitator_center = 2131492915;

        public static final int activity_open_facilitator = 2131492928;

        public static final int activity_open_vip = 2131492929;

        public static final int adapter_facilitator_income_list = 2131492959;

        public static final int adapter_facilitator_promotion_list = 2131492960;

        public static final int adapter_open_vip_equity = 2131492970;

        public static final int dialog_extend_tip = 2131493079;

        public static final int fragment_facilitator_income_list = 2131493105;

        public static final int fragment_facilitator_promotion_list = 2131493106;

        private layout() {
        }
    }

    public static final class id {
        public static final int appbar_layout = 2131296364;

        public static final int cl_tips = 2131296455;

        public static final int et_code = 2131296594;

        public static final int et_invite_code = 2131296604;

        public static final int fl_code = 2131296656;

        public static final int iv_code = 2131296776;

        public static final int iv_equity_1 = 2131296782;

        public static final int iv_equity_2 = 2131296783;

        public static final int iv_icon = 2131296786;

        public static final int iv_image = 2131296787;

        public static final int iv_invite_scan = 2131296792;

        public static final int iv_scan = 2131296798;

        public static final int iv_vip = 2131296805;

        public static final int iv_with_draw = 2131296808;

        public static final int iv_wx_pay = 2131296809;

        public static final int iv_zfb_pay = 2131296810;

        public static final int ll_activate_code_group = 2131296840;

        public static final int ll_all_year_vip = 2131296844;

        public static final int ll_code = 2131296851;

        public static final int ll_invite_code = 2131296860;

        public static final int ll_invite_code_group = 2131296861;

        public static final int ll_pay = 2131296882;

        public static final int ll_pay_group = 2131296883;

        public static final int ll_price = 2131296887;

        public static final int ll_root = 2131296892;

        public static final int ll_wx_pay = 2131296903;

        public static final int ll_year_vip = 2131296904;

        public static final int ll_zfb_pay = 2131296905;

        public static final int nsv_root = 2131297056;

        public static final int refresh = 2131297154;

        public static final int rv_equity = 2131297202;

        public static final int rv_income = 2131297206;

        public static final int rv_promotion = 2131297218;

        public static final int tab_layout = 2131297347;

        public static final int toolbar = 2131297402;

        public static final int tv_action = 2131297424;

        public static final int tv_activate = 2131297427;

        public static final int tv_all_year_vip_price = 2131297434;

        public static final int tv_all_year_vip_tips = 2131297435;

        public static final int tv_code = 2131297467;

        public static final int tv_copy = 2131297479;

        public static final int tv_extend_tip = 2131297501;

        public static final int tv_name = 2131297556;

        public static final int tv_pay = 2131297588;

        public static final int tv_price = 2131297592;

        public static final int tv_price_by_count = 2131297593;

        public static final int tv_price_by_name = 2131297594;

        public static final int tv_protocol = 2131297600;

        public static final int tv_time = 2131297652;

        public static final int tv_tip = 2131297653;

        public static final int tv_tips = 2131297654;

        public static final int tv_top_name = 2131297656;

        public static final int tv_tops_1 = 2131297657;

        public static final int tv_tops_2 = 2131297658;

        public static final int tv_tops_3 = 2131297659;

        public static final int tv_type = 2131297660;

        public static final int tv_vip = 2131297665;

        public static final int tv_year_vip_price = 2131297671;

        public static final int tv_year_vip_tips = 2131297672;

        public static final int view_pager2 = 2131297722;

        private id() {
        }
    }
}
