package com.telrator.community.service;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int serrvice_ic_location = 0x7f0802ce;

    public static final int service_ic_3_point = 0x7f0802cf;

    public static final int service_ic_add_merchant = 0x7f0802d0;

    public static final int service_ic_already_each_fans = 0x7f0802d1;

    public static final int service_ic_already_fans = 0x7f0802d2;

    public static final int service_ic_delete_merchant = 0x7f0802d3;

    public static final int service_ic_home = 0x7f0802d4;

    public static final int service_ic_location_blue = 0x7f0802d5;

    public static final int service_ic_order = 0x7f0802d6;

    public static final int service_ic_phone = 0x7f0802d7;

    public static final int service_ic_search = 0x7f0802d8;

    public static final int service_ic_up = 0x7f0802d9;

    public static final int service_icon_name = 0x7f0802da;

    public static final int service_merchant_list_industry_bg = 0x7f0802db;

    public static final int service_merchant_list_toolbar_bg = 0x7f0802dc;

    public static final int service_one = 0x7f0802dd;

    public static final int service_two = 0x7f0802de;

    private drawable() {}
  }

  public static final class id {
    public static final int appbar = 0x7f09006b;

    public static final int constraint = 0x7f0900de;

    public static final int coordinator = 0x7f0900fb;

    public static final int cv_follow = 0x7f090108;

    public static final int cv_info = 0x7f090109;

    public static final int edit_contact = 0x7f09013d;

    public static final int et_address = 0x7f090150;

    public static final int et_content = 0x7f090153;

    public static final int et_home_price = 0x7f090159;

    public static final int et_name = 0x7f09015e;

    public static final int et_phone = 0x7f090160;

    public static final int et_price = 0x7f090161;

    public static final int et_remark = 0x7f090163;

    public static final int et_title = 0x7f090164;

    public static final int fl_search = 0x7f090192;

    public static final int img_back = 0x7f0901e7;

    public static final int img_person = 0x7f0901ea;

    public static final int iv_cover = 0x7f090209;

    public static final int iv_delete_merchant = 0x7f09020c;

    public static final int iv_edit_service = 0x7f09020d;

    public static final int iv_icon = 0x7f090212;

    public static final int iv_image = 0x7f090213;

    public static final int iv_is_call = 0x7f090219;

    public static final int iv_merchant_icon = 0x7f09021c;

    public static final int iv_service_image = 0x7f090220;

    public static final int iv_sex = 0x7f090221;

    public static final int line_content = 0x7f09023f;

    public static final int ll_add_merchant = 0x7f090249;

    public static final int ll_bottom_action = 0x7f090251;

    public static final int ll_content = 0x7f090255;

    public static final int ll_distance = 0x7f090258;

    public static final int ll_image = 0x7f09025a;

    public static final int ll_info = 0x7f09025b;

    public static final int ll_item_evaluate = 0x7f090260;

    public static final int ll_location = 0x7f090264;

    public static final int ll_main = 0x7f090265;

    public static final int ll_merchant_info = 0x7f090266;

    public static final int ll_person = 0x7f090274;

    public static final int ll_person_title = 0x7f090275;

    public static final int ll_price = 0x7f090277;

    public static final int ll_right = 0x7f09027b;

    public static final int ll_screen = 0x7f09027d;

    public static final int ll_search = 0x7f09027e;

    public static final int ll_service_contact = 0x7f09027f;

    public static final int ll_service_location = 0x7f090280;

    public static final int ll_sort = 0x7f090282;

    public static final int ll_top = 0x7f090285;

    public static final int refresh = 0x7f090382;

    public static final int rv_contacts = 0x7f0903ab;

    public static final int rv_cover = 0x7f0903ad;

    public static final int rv_else_service = 0x7f0903b0;

    public static final int rv_image = 0x7f0903b5;

    public static final int rv_industry = 0x7f0903b7;

    public static final int rv_left = 0x7f0903b8;

    public static final int rv_merchant = 0x7f0903ba;

    public static final int rv_merchant_service = 0x7f0903bb;

    public static final int rv_option = 0x7f0903bd;

    public static final int rv_person = 0x7f0903c0;

    public static final int rv_person_service = 0x7f0903c1;

    public static final int rv_qualification = 0x7f0903c3;

    public static final int rv_right = 0x7f0903c4;

    public static final int rv_service = 0x7f0903c5;

    public static final int rv_service_manage = 0x7f0903c6;

    public static final int rv_tag = 0x7f0903c8;

    public static final int scroll_view = 0x7f0903de;

    public static final int sp_img = 0x7f09041d;

    public static final int star = 0x7f09042d;

    public static final int start = 0x7f09042f;

    public static final int title_bar = 0x7f090474;

    public static final int toolbar = 0x7f09047a;

    public static final int tv_add = 0x7f090494;

    public static final int tv_address = 0x7f090496;

    public static final int tv_apply = 0x7f09049c;

    public static final int tv_appointment = 0x7f09049f;

    public static final int tv_begin_time = 0x7f0904a6;

    public static final int tv_call_price = 0x7f0904ac;

    public static final int tv_check = 0x7f0904b5;

    public static final int tv_class = 0x7f0904b8;

    public static final int tv_clear_search = 0x7f0904ba;

    public static final int tv_contacts = 0x7f0904c3;

    public static final int tv_content = 0x7f0904c5;

    public static final int tv_content_count = 0x7f0904c6;

    public static final int tv_delete = 0x7f0904cc;

    public static final int tv_distance = 0x7f0904cf;

    public static final int tv_distance0 = 0x7f0904d0;

    public static final int tv_distance10 = 0x7f0904d1;

    public static final int tv_distance20 = 0x7f0904d2;

    public static final int tv_distance50 = 0x7f0904d3;

    public static final int tv_edit = 0x7f0904d8;

    public static final int tv_edit_service = 0x7f0904da;

    public static final int tv_end_time = 0x7f0904db;

    public static final int tv_follow = 0x7f0904e2;

    public static final int tv_home = 0x7f0904f8;

    public static final int tv_im = 0x7f0904fd;

    public static final int tv_industry = 0x7f0904fe;

    public static final int tv_is_appointment = 0x7f090502;

    public static final int tv_is_call = 0x7f090503;

    public static final int tv_is_work = 0x7f090505;

    public static final int tv_location = 0x7f09050c;

    public static final int tv_merchant_name = 0x7f090511;

    public static final int tv_more = 0x7f090513;

    public static final int tv_name = 0x7f090514;

    public static final int tv_open = 0x7f090516;

    public static final int tv_option = 0x7f090517;

    public static final int tv_order_count = 0x7f09051f;

    public static final int tv_parent_name = 0x7f090533;

    public static final int tv_person = 0x7f090535;

    public static final int tv_person_follow = 0x7f090536;

    public static final int tv_phone = 0x7f090537;

    public static final int tv_price = 0x7f090538;

    public static final int tv_price_unit = 0x7f09053b;

    public static final int tv_reset = 0x7f090545;

    public static final int tv_save = 0x7f09054a;

    public static final int tv_screen = 0x7f09054c;

    public static final int tv_search = 0x7f09054d;

    public static final int tv_service_address = 0x7f090551;

    public static final int tv_service_location = 0x7f090553;

    public static final int tv_service_name = 0x7f090554;

    public static final int tv_service_nickname = 0x7f090555;

    public static final int tv_shop_name = 0x7f090561;

    public static final int tv_show_more = 0x7f090563;

    public static final int tv_sort = 0x7f090566;

    public static final int tv_sort_default = 0x7f090567;

    public static final int tv_sort_hot = 0x7f090568;

    public static final int tv_sort_price = 0x7f090569;

    public static final int tv_sort_time = 0x7f09056a;

    public static final int tv_submit = 0x7f09056c;

    public static final int tv_time = 0x7f090574;

    public static final int tv_title = 0x7f090577;

    public static final int tv_week = 0x7f090582;

    public static final int tv_work_time = 0x7f090584;

    public static final int tv_year = 0x7f090586;

    public static final int v_left = 0x7f0905a4;

    public static final int v_line = 0x7f0905a5;

    public static final int v_right = 0x7f0905aa;

    public static final int v_top = 0x7f0905ab;

    private id() {}
  }

  public static final class layout {
    public static final int activity_add_contacts = 0x7f0c001e;

    public static final int activity_appointment_service = 0x7f0c0020;

    public static final int activity_bind_merchant_list = 0x7f0c0023;

    public static final int activity_contacts_list = 0x7f0c0029;

    public static final int activity_create_or_edit_service = 0x7f0c002a;

    public static final int activity_merchant_list = 0x7f0c003b;

    public static final int activity_person_service_list = 0x7f0c0045;

    public static final int activity_service_detail = 0x7f0c004b;

    public static final int activity_service_industry = 0x7f0c004c;

    public static final int activity_service_person_more = 0x7f0c004d;

    public static final int adapter_bind_merchant_list = 0x7f0c0055;

    public static final int adapter_contacts_list = 0x7f0c005a;

    public static final int adapter_merchant_industry = 0x7f0c0065;

    public static final int adapter_merchant_list = 0x7f0c0066;

    public static final int adapter_merchant_person_service_list = 0x7f0c0067;

    public static final int adapter_mine_service_list = 0x7f0c0069;

    public static final int adapter_person_industry = 0x7f0c006d;

    public static final int adapter_person_service_list = 0x7f0c006e;

    public static final int adapter_service_detail_else_service = 0x7f0c0070;

    public static final int adapter_service_industry_left = 0x7f0c0071;

    public static final int adapter_service_industry_right = 0x7f0c0072;

    public static final int adapter_simple_service_list = 0x7f0c0076;

    public static final int dialog_service_action = 0x7f0c00de;

    public static final int fragment_mine_service_list = 0x7f0c00fa;

    public static final int fragment_service_search = 0x7f0c00fc;

    public static final int fragment_simple_service_list = 0x7f0c0100;

    public static final int popup_service_search_distance = 0x7f0c0194;

    public static final int popup_service_search_screen = 0x7f0c0195;

    public static final int popup_service_search_sort = 0x7f0c0196;

    private layout() {}
  }
}
