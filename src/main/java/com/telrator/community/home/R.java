package com.telrator.community.home;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int home_ic_card_pack = 2131231172;

    public static final int home_ic_community_bg = 2131231173;

    public static final int home_ic_mem_code = 2131231174;

    public static final int home_ic_member_code_bg = 2131231175;

    public static final int home_ic_promotion_code = 2131231176;

    public static final int home_ic_scan = 2131231177;

    public static final int home_ic_search = 2131231178;

    public static final int home_ic_service_1 = 2131231179;

    public static final int home_ic_service_10 = 2131231180;

    public static final int home_ic_service_2 = 2131231181;

    public static final int home_ic_service_3 = 2131231182;

    public static final int home_ic_service_4 = 2131231183;

    public static final int home_ic_service_5 = 2131231184;

    public static final int home_ic_service_6 = 2131231185;

    public static final int home_ic_service_7 = 2131231186;

    public static final int home_ic_service_8 = 2131231187;

    public static final int home_ic_service_9 = 2131231188;

    public static final int home_ic_supermarket_1 = 2131231189;

    public static final int home_ic_supermarket_2 = 2131231190;

    public static final int home_ic_supermarket_bg = 2131231191;

    public static final int home_ic_supermarket_item_bg = 2131231192;

    public static final int home_ic_supermarket_red = 2131231193;

    public static final int home_ic_top = 2131231194;

    public static final int home_ic_top_first = 2131231195;

    public static final int home_ic_top_second = 2131231196;

    public static final int home_ic_top_title = 2131231197;

    public static final int shape_circle_fffbc709 = 2131231457;

    private drawable() {
    }
  }

  public static final class id {
    public static final int cl_banner = 2131296451;

    public static final int cl_tools_and_banner = 2131296456;

    public static final int iv_code = 2131296776;

    public static final int iv_icon = 2131296786;

    public static final int iv_image = 2131296787;

    public static final int ll_community = 2131296852;

    public static final int ll_coupon = 2131296854;

    public static final int ll_shop = 2131296897;

    public static final int ll_supermarket = 2131296900;

    public static final int refresh = 2131297154;

    public static final int rv_activity = 2131297190;

    public static final int rv_service = 2131297221;

    public static final int tab_1 = 2131297345;

    public static final int toolbar = 2131297402;

    public static final int tv_address = 2131297430;

    public static final int tv_card_pack = 2131297457;

    public static final int tv_community_name = 2131297472;

    public static final int tv_end_time = 2131297499;

    public static final int tv_hot_activity = 2131297530;

    public static final int tv_input = 2131297536;

    public static final int tv_mem_code = 2131297552;

    public static final int tv_name = 2131297556;

    public static final int tv_promotion_code = 2131297598;

    public static final int tv_scan = 2131297611;

    public static final int tv_shop_name = 2131297633;

    public static final int tv_time = 2131297652;

    public static final int tv_title = 2131297655;

    public static final int unit_0 = 2131297676;

    public static final int unit_1 = 2131297677;

    public static final int unit_2 = 2131297678;

    public static final int unit_3 = 2131297679;

    public static final int unit_4 = 2131297680;

    public static final int unit_5 = 2131297681;

    public static final int unit_6 = 2131297682;

    private id() {
    }
  }

  public static final class layout {
    public static final int adapter_home_activity = 2131492962;

    public static final int adapter_home_service = 2131492963;

    public static final int dialog_member_code = 2131493084;

    public static final int fragemnt_home = 2131493099;

    private layout() {
    }
  }

  public static final class string {
    public static final int empty = 2131886614;

    public static final int home_card_pack = 2131886698;

    public static final int home_hot_activity = 2131886699;

    public static final int home_mem_code = 2131886700;

    public static final int home_please_input_key_by_search = 2131886701;

    public static final int home_promotion_code = 2131886702;

    public static final int home_scan_and_scan = 2131886703;

    public static final int home_search = 2131886704;

    private string() {
    }
  }
}
