package com.telrator.community.login;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int login_ic_agreement = 0x7f08020f;

    public static final int login_ic_logo = 0x7f080210;

    public static final int login_ic_top = 0x7f080211;

    public static final int login_ic_un_agreement = 0x7f080212;

    public static final int login_ic_welcome = 0x7f080213;

    public static final int login_ic_wx = 0x7f080214;

    private drawable() {
    }
  }

  public static final class id {
    public static final int cb_agreement = 0x7f0900a4;

    public static final int et_code = 0x7f090152;

    public static final int et_phone = 0x7f090160;

    public static final int iv_login_wx = 0x7f09021a;

    public static final int iv_logo = 0x7f09021b;

    public static final int iv_welcome = 0x7f090227;

    public static final int ll_agreement = 0x7f09024a;

    public static final int ll_code = 0x7f090253;

    public static final int ll_phone = 0x7f090276;

    public static final int tv_agreement = 0x7f090498;

    public static final int tv_bind = 0x7f0904a7;

    public static final int tv_login = 0x7f09050d;

    public static final int tv_login_tips = 0x7f09050e;

    public static final int tv_send_code = 0x7f090550;

    public static final int tv_third_login = 0x7f090573;

    public static final int tv_tips = 0x7f090576;

    public static final int view_code_line = 0x7f0905b4;

    public static final int view_phone_line = 0x7f0905bb;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_bind_wx = 0x7f0c0024;

    public static final int activity_login = 0x7f0c0039;

    private layout() {
    }
  }

  public static final class string {
    public static final int login_86 = 0x7f120297;

    public static final int login_bind = 0x7f120298;

    public static final int login_bind_phone = 0x7f120299;

    public static final int login_code_send_successful = 0x7f12029a;

    public static final int login_get_code = 0x7f12029b;

    public static final int login_get_code_after_seconds = 0x7f12029c;

    public static final int login_login = 0x7f12029d;

    public static final int login_please_agree_user_protocol = 0x7f12029e;

    public static final int login_please_input_code = 0x7f12029f;

    public static final int login_please_input_correct_phone = 0x7f1202a0;

    public static final int login_please_input_phone = 0x7f1202a1;

    public static final int login_privacy_policy = 0x7f1202a2;

    public static final int login_third_account_login = 0x7f1202a3;

    public static final int login_un_install_wx = 0x7f1202a4;

    public static final int login_unregister_phone_auto_login_after_verification = 0x7f1202a5;

    public static final int login_user_protocol = 0x7f1202a6;

    private string() {
    }
  }
}
