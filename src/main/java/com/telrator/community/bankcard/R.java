package com.telrator.community.bankcard;

public final class R {
	private R(){}
	public static final class drawable {
		private drawable() {
		}
		public static final int bankcard_ic_3_point = 2131230852;
		public static final int bankcard_ic_bank_of_default = 2131230853;
		public static final int bankcard_ic_bank_of_gf = 2131230854;
		public static final int bankcard_ic_bank_of_gs = 2131230855;
		public static final int bankcard_ic_bank_of_hx = 2131230856;
		public static final int bankcard_ic_bank_of_js = 2131230857;
		public static final int bankcard_ic_bank_of_jt = 2131230858;
		public static final int bankcard_ic_bank_of_ms = 2131230859;
		public static final int bankcard_ic_bank_of_ny = 2131230860;
		public static final int bankcard_ic_bank_of_pa = 2131230861;
		public static final int bankcard_ic_bank_of_pf = 2131230862;
		public static final int bankcard_ic_bank_of_xy = 2131230863;
		public static final int bankcard_ic_bank_of_yzcx = 2131230864;
		public static final int bankcard_ic_bank_of_zg = 2131230865;
		public static final int bankcard_ic_bank_of_zs = 2131230866;
		public static final int bankcard_ic_bank_of_zx = 2131230867;
		public static final int bankcard_ic_monty = 2131230868;
		public static final int bankcard_ic_more = 2131230869;
		public static final int bankcard_ic_withdraw_tip = 2131230870;
	}
	public static final class id {
		private id() {
		}
		public static final int add_bankcard = 2131296338;
		public static final int et_bankcard_code = 2131296593;
		public static final int et_id_card = 2131296602;
		public static final int et_monty = 2131296605;
		public static final int et_name = 2131296606;
		public static final int et_phone = 2131296608;
		public static final int ic_more = 2131296723;
		public static final int iv_bankcard_name = 2131296774;
		public static final int iv_icon = 2131296786;
		public static final int ll_bankcard_info = 2131296848;
		public static final int ll_money = 2131296871;
		public static final int rv_blank = 2131297191;
		public static final int rv_withdraw_record = 2131297226;
		public static final int toolbar = 2131297402;
		public static final int tv_add = 2131297428;
		public static final int tv_add_bankcard = 2131297429;
		public static final int tv_all_monty = 2131297433;
		public static final int tv_apply = 2131297436;
		public static final int tv_apply_monty = 2131297437;
		public static final int tv_apply_time = 2131297438;
		public static final int tv_bank_name = 2131297441;
		public static final int tv_bank_of_china = 2131297442;
		public static final int tv_bank_of_traffic = 2131297443;
		public static final int tv_bankcard_code = 2131297444;
		public static final int tv_bankcard_name = 2131297445;
		public static final int tv_blank_name = 2131297448;
		public static final int tv_code = 2131297467;
		public static final int tv_error = 2131297500;
		public static final int tv_fee_monty = 2131297504;
		public static final int tv_finish_time = 2131297505;
		public static final int tv_is_default = 2131297540;
		public static final int tv_name = 2131297556;
		public static final int tv_real_monty = 2131297602;
		public static final int tv_result = 2131297606;
		public static final int tv_set_default = 2131297628;
		public static final int tv_unbind = 2131297662;
		public static final int tv_withdraw_record = 2131297667;
	}
	public static final class layout {
		private layout() {
		}
		public static final int activity_add_bankcard = 2131492893;
		public static final int activity_bankcard_manager = 2131492898;
		public static final int activity_withdraw = 2131492946;
		public static final int activity_withdraw_record = 2131492947;
		public static final int adapter_bankcard_manager = 2131492948;
		public static final int adapter_withdraw = 2131492985;
		public static final int dialog_action_bankcard = 2131493077;
		public static final int dialog_blank = 2131493078;
	}
}
