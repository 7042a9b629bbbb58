package com.telrator.community.evaluate;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int evaluate_ic_check = 2131231130;
        public static final int evaluate_ic_close_dialog = 2131231131;
        public static final int evaluate_ic_default_icon = 2131231132;
        public static final int evaluate_ic_delete_pic = 2131231133;
        public static final int evaluate_ic_location = 2131231134;
        public static final int evaluate_ic_send = 2131231135;
        public static final int evaluate_ic_take_photo = 2131231136;
        public static final int evaluate_ic_tip = 2131231137;
        public static final int evaluate_ic_un_check = 2131231138;
    }

    public static final class id {
        private id() {
        }

        public static final int app_bar_layout = 2131296362;
        public static final int ctl = 2131296514;
        public static final int et_input = 2131296603;
        public static final int fl_fragment = 2131296657;
        public static final int included = 2131296749;
        public static final int iv_avatar = 2131296772;
        public static final int iv_back = 2131296773;
        public static final int iv_business_icon = 2131296775;
        public static final int iv_icon = 2131296786;
        public static final int iv_image1 = 2131296788;
        public static final int iv_image2 = 2131296789;
        public static final int iv_image3 = 2131296790;
        public static final int ll_info = 2131296859;
        public static final int ll_no_image = 2131296873;
        public static final int ll_return = 2131296889;
        public static final int ll_review = 2131296890;
        public static final int ll_star = 2131296899;
        public static final int ll_top = 2131296901;
        public static final int rv_evaluate = 2131297203;
        public static final int rv_image = 2131297205;
        public static final int rv_star = 2131297223;
        public static final int scrollView = 2131297244;
        public static final int star = 2131297325;
        public static final int star_view = 2131297326;
        public static final int toolbar = 2131297402;
        public static final int tv_business_content = 2131297449;
        public static final int tv_content = 2131297477;
        public static final int tv_count = 2131297480;
        public static final int tv_do_comment = 2131297492;
        public static final int tv_hpl = 2131297531;
        public static final int tv_input_count = 2131297537;
        public static final int tv_like_count = 2131297547;
        public static final int tv_name = 2131297556;
        public static final int tv_nickname = 2131297557;
        public static final int tv_publish = 2131297601;
        public static final int tv_return = 2131297607;
        public static final int tv_revice = 2131297608;
        public static final int tv_review_count = 2131297609;
        public static final int tv_shop_review_count = 2131297634;
        public static final int tv_time = 2131297652;
        public static final int tv_title = 2131297655;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_evaluate_detail = 2131492913;
        public static final int activity_evaluate_list = 2131492914;
        public static final int activity_publish_evaluate = 2131492935;
        public static final int adapter_evaluate_list = 2131492957;
        public static final int adapter_evaluate_list_star = 2131492958;
        public static final int adapter_simple_evaluate_list = 2131492980;
        public static final int fragment_simple_evaluate_list = 2131493118;
    }
}
