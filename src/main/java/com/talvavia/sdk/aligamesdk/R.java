package com.talvavia.sdk.aligamesdk;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int shunbsdk_dialog_logout_btn_end=0x7f080000;
        public static final int shunbsdk_dialog_logout_btn_start=0x7f080001;
    }
    public static final class dimen {
        public static final int shunbsdk_dialog_logout_radius=0x7f090000;
    }
    public static final class drawable {
        public static final int h5game_btn_logout_bg=0x7f020000;
        public static final int h5game_myprogress_bg=0x7f020001;
        public static final int shunbsdk_dialog_logout_btn_cancel_bg=0x7f020002;
        public static final int shunbsdk_dialog_logout_btn_ok_bg=0x7f020003;
        public static final int shunbsdk_dialog_logout_btn_switchaccount_bg=0x7f020004;
        public static final int shunbsdk_dialog_logout_root_bg=0x7f020005;
        public static final int shunbsdk_dialog_logout_top_bg=0x7f020006;
    }
    public static final class id {
        public static final int h5game_main_btn_reload=0x7f070004;
        public static final int h5game_main_flayout_loading=0x7f070001;
        public static final int h5game_main_iview_loading=0x7f070003;
        public static final int h5game_main_tview_loadprogress=0x7f070002;
        public static final int h5game_main_webview=0x7f070000;
        public static final int h5game_myprogress_progressbar=0x7f070005;
        public static final int h5game_myprogress_tview_msg=0x7f070006;
        public static final int shunbsdk_btn_dialog_logout_cancel=0x7f07000b;
        public static final int shunbsdk_btn_dialog_logout_ok=0x7f070009;
        public static final int shunbsdk_btn_dialog_logout_switchAccount=0x7f07000a;
        public static final int shunbsdk_dialog_logout_rootlayout=0x7f070007;
        public static final int shunbsdk_tview_dialog_logout_message=0x7f070008;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int dialog_myprocess=0x7f040001;
        public static final int shunbsdk_dialog_logout=0x7f040002;
    }
    public static final class mipmap {
        public static final int bg_start_lmybl=0x7f030000;
        public static final int bg_start_zgyg=0x7f030001;
        public static final int icon_lmybl=0x7f030002;
        public static final int icon_zgyg=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int app_name_lmybl=0x7f050001;
        public static final int app_name_zgyg=0x7f050002;
        public static final int shunbsdk_dialog_logout_btn_cancel=0x7f050003;
        public static final int shunbsdk_dialog_logout_btn_ok=0x7f050004;
        public static final int shunbsdk_dialog_logout_btn_switchAccount=0x7f050005;
        public static final int shunbsdk_dialog_logout_message=0x7f050006;
        public static final int shunbsdk_dialog_title=0x7f050007;
        public static final int shunbsdk_exitGame_fail=0x7f050008;
        public static final int shunbsdk_exitGame_success=0x7f050009;
        public static final int shunbsdk_init_fail=0x7f05000a;
        public static final int shunbsdk_init_not=0x7f05000b;
        public static final int shunbsdk_init_success=0x7f05000c;
        public static final int shunbsdk_login_cancel=0x7f05000d;
        public static final int shunbsdk_login_fail=0x7f05000e;
        public static final int shunbsdk_login_success=0x7f05000f;
        public static final int shunbsdk_logout_fail=0x7f050010;
        public static final int shunbsdk_logout_success=0x7f050011;
        public static final int shunbsdk_pay_cancel=0x7f050012;
        public static final int shunbsdk_pay_fail=0x7f050013;
        public static final int shunbsdk_pay_success=0x7f050014;
        public static final int shunbsdk_read_config_exception=0x7f050015;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int h5game_MyDialog=0x7f060001;
        public static final int shunbsdk_commondialog=0x7f060002;
    }
}
