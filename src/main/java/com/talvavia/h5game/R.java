package com.talvavia.h5game;

public final class R {

	public static final class style {
		public static final int AppTheme = 0x7f060000;
		public static final int h5game_MyDialog = 0x7f060001;
	}

	public static final class string {
		/** default app name. */
		public static final int app_name = 0x7f050000;
		/** detail apk name when the channel's lmybl. */
		public static final int app_name_lmybl = 0x7f050001; 
		/** detail apk name when the channel's zgyg. */
		public static final int app_name_zgyg = 0x7f050002; 
	}

	public static final class mipmap {
		public static final int bg_start_lmybl = 0x7f030000;
		public static final int bg_start_zgyg = 0x7f030001;
		public static final int icon_lmybl = 0x7f030002;
		public static final int icon_zgyg = 0x7f030003;
	}

	public static final class layout {
		public static final int activity_main = 0x7f040000;
		public static final int dialog_myprocess = 0x7f040001;
	}

	public static final class id {
		public static final int h5game_main_btn_reload = 0x7f080004;
		public static final int h5game_main_flayout_loading = 0x7f080001;
		public static final int h5game_main_iview_loading = 0x7f080003;
		public static final int h5game_main_tview_loadprogress = 0x7f080002;
		public static final int h5game_main_webview = 0x7f080000;
		public static final int h5game_myprogress_progressbar = 0x7f080005;
		public static final int h5game_myprogress_tview_msg = 0x7f080006;
	}

	public static final class drawable {
		public static final int h5game_btn_logout_bg = 0x7f020000;
		public static final int h5game_myprogress_bg = 0x7f020001;
	}

	public static final class attr {
	}
}
