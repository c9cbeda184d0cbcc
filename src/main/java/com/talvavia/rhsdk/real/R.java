package com.talvavia.rhsdk.real;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int shunbsdk_dialog_logout_btn_end = 2131230720;
        public static final int shunbsdk_dialog_logout_btn_start = 2131230721;


    }

    public static final class dimen {
        public static final int shunbsdk_dialog_logout_radius = 2131296256;
    }

    public static final class drawable {
        public static final int h5game_btn_logout_bg = 2130837504;
        public static final int h5game_myprogress_bg = 2130837505;
        public static final int shunbsdk_dialog_logout_btn_cancel_bg = 2130837506;
        public static final int shunbsdk_dialog_logout_btn_ok_bg = 2130837507;
        public static final int shunbsdk_dialog_logout_btn_switchaccount_bg = 2130837508;
        public static final int shunbsdk_dialog_logout_root_bg = 2130837509;
        public static final int shunbsdk_dialog_logout_top_bg = 2130837510;
    }

    public static final class id {
        public static final int h5game_main_btn_reload = 2131165188;
        public static final int h5game_main_flayout_loading = 2131165185;
        public static final int h5game_main_iview_loading = 2131165187;
        public static final int h5game_main_tview_loadprogress = 2131165186;
        public static final int h5game_main_webview = 2131165184;
        public static final int h5game_myprogress_progressbar = 2131165189;
        public static final int h5game_myprogress_tview_msg = 2131165190;
        public static final int shunbsdk_btn_dialog_logout_cancel = 2131165195;
        public static final int shunbsdk_btn_dialog_logout_ok = 2131165193;
        public static final int shunbsdk_btn_dialog_logout_switchAccount = 2131165194;
        public static final int shunbsdk_dialog_logout_rootlayout = 2131165191;
        public static final int shunbsdk_tview_dialog_logout_message  = 2131165192;


    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int dialog_myprogress = 2130968577;
        public static final int shunbsdk_dialog_logout = 2130968578;

    }

    public static final class mipmap {
        public static final int bg_start_lmybl = 2130903040;
        public static final int bg_start_zgyg = 2130903041;
        public static final int icon_lmybl = 2130903042;
        public static final int icon_zgyg = 2130903043;


    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int app_name_lmybl = 2131034113;
        public static final int app_name_zgyg = 2131034114;
        public static final int shunbsdk_dialog_logout_btn_cancel = 2131034115;
        public static final int shunbsdk_dialog_logout_btn_ok = 2131034116;
        public static final int shunbsdk_dialog_logout_btn_switchAccount = 2131034117;
        public static final int shunbsdk_dialog_logout_message = 2131034118;
        public static final int shunbsdk_dialog_title = 2131034119;
        public static final int shunbsdk_exitGame_fail = 2131034120;
        public static final int shunbsdk_exitGame_success = 2131034121;
        public static final int shunbsdk_init_fail = 2131034122;
        public static final int shunbsdk_init_not = 2131034123;
        public static final int shunbsdk_init_success = 2131034124;
        public static final int shunbsdk_login_cancel = 2131034125;
        public static final int shunbsdk_login_fail = 2131034126;
        public static final int shunbsdk_login_success = 2131034127;
        public static final int shunbsdk_logout_fail = 2131034128;
        public static final int shunbsdk_logout_success = 2131034129;
        public static final int shunbsdk_pay_cancel = 2131034130;
        public static final int shunbsdk_pay_fail = 2131034131;
        public static final int shunbsdk_pay_success = 2131034132;
        public static final int shunbsdk_read_config_exception = 2131034133;
    }

    public static final class style {
        public static final int AppTheme = 2131099648;
        public static final int h5game_MyDialog = 2131099649;
        public static final int shunbsdk_commondialog = 2131099650;
    }
}
