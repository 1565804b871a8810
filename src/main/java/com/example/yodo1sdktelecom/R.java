package com.example.yodo1sdktelecom;

public final class R {
	public static final class layout {
		public static final int egame_fee_one_confirm_layout=0x7f030004;
		public static final int egame_fee_two_confirm_layout=0x7f030005;
	}
	public static final class id {
		public static final int close=0x7f0b0020;
		public static final int footer=0x7f0b001f;
		public static final int line=0x7f0b001e;
		public static final int one_btn=0x7f0b0021;
		public static final int one_btn1=0x7f0b0019;
		public static final int one_btn2=0x7f0b001a;
		public static final int one_layout=0x7f0b0014;
		public static final int one_text1=0x7f0b0015;
		public static final int one_text2=0x7f0b0016;
		public static final int one_text3=0x7f0b0017;
		public static final int one_text4=0x7f0b0018;
		public static final int three_btn=0x7f0b0028;
		public static final int three_layout=0x7f0b0026;
		public static final int three_text=0x7f0b0027;
		public static final int title=0x7f0b0013;
		public static final int two_btn=0x7f0b001d;
		public static final int two_btn1=0x7f0b0024;
		public static final int two_btn2=0x7f0b0025;
		public static final int two_layout=0x7f0b001b;
		public static final int two_text=0x7f0b001c;
		public static final int two_text1=0x7f0b0022;
		public static final int two_text2=0x7f0b0023;
	}
	public static final class drawable {
		public static final int egame_blue_button_normal=0x7f02000c;
		public static final int egame_blue_button_press=0x7f02000d;
		public static final int egame_close_button_normal=0x7f02001d;
		public static final int egame_close_button_press=0x7f02001e;
		public static final int egame_fee_btn_close_selector=0x7f020036;
		public static final int egame_fee_btn_selector=0x7f020037;
		public static final int egame_icon_arrow=0x7f02004a;
		public static final int egame_logo_icon=0x7f020051;
		public static final int pop_up_box_bg=0x7f0200cb;
		public static final int yodo1_4_game_logo_replaceyodo1_test=0x7f0200dd;
		public static final int drateno_4_game_logo_telecom=0x7f0200de;
		public static final int drateno_logo=0x7f0200e1;
		public static final int drateno_logo_custom=0x7f0200e2;
	}
}
