package com.lorvavik.veryhighvideo;

public final class R {
    public static final class anim {
        public static final int scale_sub_in=0x7f040000;
        public static final int scale_sub_out=0x7f040001;
        public static final int translate=0x7f040002;
        public static final int translate_left=0x7f040003;
        public static final int translate_right_in=0x7f040004;
        public static final int translate_right_out=0x7f040005;
    }
    public static final class array {
        public static final int area_order_array=0x7f050001;
        public static final int com_order_array=0x7f050002;
        public static final int order_order_array=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
 
    	public static final int select_btn_textcolor=0x7f060000;
        public static final int noselect_btn_textcolor=
0x7f060001;
        public static final int verynoselect_btn_textcolor
        =0x7f060002;
        public static final int verynoselect_btnr=0x7f060003;
        public static final int commom_player_bar=0x7f060004;
    	public static final int bottom_nomal=0x7f060005;
    	public static final int bottom_onclik=0x7f060006;
        public static final int select_color=0x7f060007;
    	public static final int nomal_color=0x7f060008;
    	public static final int infor_color=0x7f060009;
    	public static final int infor_main_color=0x7f06000a;
    	public static final int sosou_onclik_color=0x7f06000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int about_click=0x7f020000;
        public static final int about_noclick=0x7f020001;
        public static final int about_selector=0x7f020002;
        public static final int aiqi_no=0x7f020003;
        public static final int aiqi_yes=0x7f020004;
        public static final int app_icon=0x7f020005;
        public static final int appmain_list_ling=0x7f020006;
        public static final int appmain_list_ling1=0x7f020007;
        public static final int appmain_list_ling2=0x7f020008;
        public static final int appmain_list_ling_back=0x7f020009;
        public static final int ator_click=0x7f02000a;
        public static final int ator_noclick=0x7f02000b;
        public static final int ator_selector=0x7f02000c;
        public static final int b_b_t_no=0x7f02000d;
        public static final int b_b_t_yes=0x7f02000e;
        public static final int bof=0x7f02000f;
        public static final int bofang_jindubtn=
0x7f020010;
        public static final int bot_btn_selector=0x7f020011;
        public static final int bottom_back=0x7f020012;
        public static final int bottom_back_no=0x7f020013;
        public static final int bottom_back_yes=0x7f020014;
        public static final int bottom_selector=0x7f020015;
        public static final int clean_selector=0x7f020016;
        public static final int cntv_no=0x7f020017;
        public static final int cntv_yes=0x7f020018;
        public static final int co_back_co=0x7f020019;
        public static final int co_co_no=0x7f02001a;
        public static final int co_co_yes=0x7f02001b;
        public static final int co_no=0x7f02001c;
        public static final int co_ok=0x7f02001d;
        public static final int co_p_co=0x7f02001e;
        public static final int co_seekbar=0x7f02001f;
        public static final int colle_click=0x7f020020;
        public static final int colle_noclick=0x7f020021;
        public static final int coller_selector=0x7f020022;
        public static final int coller_selector_end=0x7f020023;
        public static final int collor_selector=0x7f020024;
        public static final int come_56=0x7f020025;
        public static final int come_cntv=0x7f020026;
        public static final int come_douban=0x7f020027;
        public static final int come_fengxing=0x7f020028;
        public static final int come_hit_back=0x7f020029;
        public static final int come_huashu=0x7f02002a;
        public static final int come_ifeng=0x7f02002b;
        public static final int come_kankan=0x7f02002c;
        public static final int come_ku6=0x7f02002d;
        public static final int come_kumi=0x7f02002e;
        public static final int come_leshi=0x7f02002f;
        public static final int come_m1905=0x7f020030;
        public static final int come_pps=0x7f020031;
        public static final int come_pptv=0x7f020032;
        public static final int come_qiyi=0x7f020033;
        public static final int come_qq=0x7f020034;
        public static final int come_sina=0x7f020035;
        public static final int come_sohu=0x7f020036;
        public static final int come_taomi=0x7f020037;
        public static final int come_tianyi=0x7f020038;
        public static final int come_tudou=0x7f020039;
        public static final int come_wangyi=0x7f02003a;
        public static final int come_xunlei=0x7f02003b;
        public static final int come_youku=0x7f02003c;
        public static final int corner_bg=0x7f02003d;
        public static final int dele_back=0x7f02003e;
        public static final int dele_ok=0x7f02003f;
        public static final int dia_back=0x7f020040;
        public static final int douban=0x7f020041;
        public static final int douban_no=0x7f020042;
        public static final int douban_yes=0x7f020043;
        public static final int edit_back=0x7f020044;
        public static final int edit_back_yes=0x7f020045;
        public static final int fengxing_no=0x7f020046;
        public static final int fengxing_yes=0x7f020047;
        public static final int gaoguang1=0x7f020048;
        public static final int grily_selector=0x7f020049;
        public static final int huashu_no=0x7f02004a;
        public static final int huashu_yes=0x7f02004b;
        public static final int icon_back=0x7f02004c;
        public static final int icon_back_back=
0x7f02004d;
        public static final int ifeng_no=0x7f02004e;
        public static final int ifeng_yes=0x7f02004f;
        public static final int infor_back_all=0x7f020050;
        public static final int infor_click=0x7f020051;
        public static final int infor_line=0x7f020052;
        public static final int infor_noclick=0x7f020053;
        public static final int infor_selector=0x7f020054;
        public static final int input_selector=0x7f020055;
        public static final int jiaodian=0x7f020056;
        public static final int jiaodian_no=0x7f020057;
        public static final int key_no=0x7f020058;
        public static final int key_selector=0x7f020059;
        public static final int key_yes=0x7f02005a;
        public static final int ku6_no=0x7f02005b;
        public static final int ku6_yes=0x7f02005c;
        public static final int kumi_no=0x7f02005d;
        public static final int kumi_yes=0x7f02005e;
        public static final int letv_no=0x7f02005f;
        public static final int letv_yes=0x7f020060;
        public static final int m1905_no=0x7f020061;
        public static final int m1905_yes=0x7f020062;
        public static final int main_cont_up=0x7f020063;
        public static final int main_left01_no=0x7f020064;
        public static final int main_left01_selector=0x7f020065;
        public static final int main_left01_yes=0x7f020066;
        public static final int main_left02_no=0x7f020067;
        public static final int main_left02_selector=0x7f020068;
        public static final int main_left02_yes=0x7f020069;
        public static final int main_left03_no=0x7f02006a;
        public static final int main_left03_selector=0x7f02006b;
        public static final int main_left03_yes=0x7f02006c;
        public static final int main_left04_no=0x7f02006d;
        public static final int main_left04_selector=0x7f02006e;
        public static final int main_left04_yes=0x7f02006f;
        public static final int main_left05_no=0x7f020070;
        public static final int main_left05_selector=0x7f020071;
        public static final int main_left05_yes=0x7f020072;
        public static final int main_left06_no=0x7f020073;
        public static final int main_left06_selector=0x7f020074;
        public static final int main_left06_yes=0x7f020075;
        public static final int main_left07_no=0x7f020076;
        public static final int main_left07_selector=0x7f020077;
        public static final int main_left07_yes=0x7f020078;
        public static final int main_left_back=0x7f020079;
        public static final int main_left_jiaodian=0x7f02007a;
        public static final int main_left_nose=0x7f02007b;
        public static final int main_left_se=0x7f02007c;
        public static final int main_line=0x7f02007d;
        public static final int main_main_left=0x7f02007e;
        public static final int main_main_up=0x7f02007f;
        public static final int main_zezao=0x7f020080;
        public static final int mediacontroller_seekbar=0x7f020081;
        public static final int mediacontroller_seekbar01=0x7f020082;
        public static final int mediacontroller_seekbar02=0x7f020083;
        public static final int mediacontroller_seekbar_back=0x7f020084;
        public static final int msg_back=0x7f020085;
        public static final int msg_f_no=0x7f020086;
        public static final int msg_f_yes=0x7f020087;
        public static final int msg_next_selector=0x7f020088;
        public static final int msg_noplay=0x7f020089;
        public static final int msg_nose=0x7f02008a;
        public static final int msg_play=0x7f02008b;
        public static final int msg_play_selector=0x7f02008c;
        public static final int msg_se=0x7f02008d;
        public static final int msg_se_selector=0x7f02008e;
        public static final int msg_sechild_selector=0x7f02008f;
        public static final int msg_startplay_no=0x7f020090;
        public static final int msg_startplay_yes=0x7f020091;
        public static final int nima=0x7f020092;
        public static final int nima_left=0x7f020093;
        public static final int p_back=0x7f020094;
        public static final int p_icon=0x7f020095;
        public static final int p_no=0x7f020096;
        public static final int p_pro_back=0x7f020097;
        public static final int p_selector=0x7f020098;
        public static final int p_yes=0x7f020099;
        public static final int paly_back_back=0x7f02009a;
        public static final int paly_fengbian_baic=0x7f02009b;
        public static final int paly_flag=0x7f02009c;
        public static final int pause_back=0x7f02009d;
        public static final int play_time_icon=0x7f02009e;
        public static final int playmon_back=0x7f02009f;
        public static final int playmon_yes=0x7f0200a0;
        public static final int playmoney_selector=0x7f0200a1;
        public static final int playsele_click=0x7f0200a2;
        public static final int playsele_noclick=0x7f0200a3;
        public static final int playsele_selector=0x7f0200a4;
        public static final int popu_back=0x7f0200a5;
        public static final int popu_click=0x7f0200a6;
        public static final int popu_line=0x7f0200a7;
        public static final int popu_noclick=0x7f0200a8;
        public static final int popu_selector=0x7f0200a9;
        public static final int pps_no=0x7f0200aa;
        public static final int pps_yes=0x7f0200ab;
        public static final int pptv_no=0x7f0200ac;
        public static final int pptv_yes=0x7f0200ad;
        public static final int progress_new=0x7f0200ae;
        public static final int progressbar=
0x7f0200af;
        public static final int ratingbar_large=
0x7f0200b0;
        public static final int result_line=0x7f0200b1;
        public static final int sc_p_no=0x7f0200b2;
        public static final int sc_p_yes=0x7f0200b3;
        public static final int scal_p_selector=
0x7f0200b4;
        public static final int scal_selector=0x7f0200b5;
        public static final int sco_so=0x7f0200b6;
        public static final int scro_back=0x7f0200b7;
        public static final int se_back_back=0x7f0200b8;
        public static final int sele_noonclick=0x7f0200b9;
        public static final int sele_onclick=0x7f0200ba;
        public static final int select_click=0x7f0200bb;
        public static final int select_noclick=0x7f0200bc;
        public static final int select_selector=0x7f0200bd;
        public static final int selector_jiaodian=0x7f0200be;
        public static final int set_back=0x7f0200bf;
        public static final int setint_back=0x7f0200c0;
        public static final int shanchu=0x7f0200c1;
        public static final int shanchu_yes=0x7f0200c2;
        public static final int shang_zaozi=0x7f0200c3;
        public static final int sina_no=0x7f0200c4;
        public static final int sina_yes=0x7f0200c5;
        public static final int sohu_no=0x7f0200c6;
        public static final int sohu_yes=0x7f0200c7;
        public static final int sou_back=0x7f0200c8;
        public static final int sou_no=0x7f0200c9;
        public static final int sou_noclick=0x7f0200ca;
        public static final int sou_noclick_back=0x7f0200cb;
        public static final int sou_onclick=0x7f0200cc;
        public static final int sou_selector=0x7f0200cd;
        public static final int sou_sou_back=0x7f0200ce;
        public static final int sou_sou_line=0x7f0200cf;
        public static final int sou_yes=0x7f0200d0;
        public static final int souchang_down=0x7f0200d1;
        public static final int souchang_up=0x7f0200d2;
        public static final int souhu_no=0x7f0200d3;
        public static final int souhu_yes=0x7f0200d4;
        public static final int sousuo_ac_selector=0x7f0200d5;
        public static final int sousuo_selector=0x7f0200d6;
        public static final int taomi_no=0x7f0200d7;
        public static final int taomi_yes=0x7f0200d8;
        public static final int tengxun_no=0x7f0200d9;
        public static final int tengxun_yes=0x7f0200da;
        public static final int text_systle=0x7f0200db;
        public static final int thumb=0x7f0200dc;
        public static final int thumb_focused=
0x7f0200dd;
        public static final int thumb_normal=
0x7f0200de;
        public static final int tianchong=0x7f0200df;
        public static final int tianyi_no=0x7f0200e0;
        public static final int tianyi_yes=0x7f0200e1;
        public static final int title_back_se=0x7f0200e2;
        public static final int title_back_seok=
0x7f0200e3;
        public static final int translate=0x7f0200e4;
        public static final int tudou_no=0x7f0200e5;
        public static final int tudou_yes=0x7f0200e6;
        public static final int veryhighttext_bottom_systle=
0x7f0200e7;
        public static final int veryhighttext_play_systle=
0x7f0200e8;
        public static final int veryhighttext_systle=
0x7f0200e9;
        public static final int wangyi_no=0x7f0200ea;
        public static final int wangyi_yes=0x7f0200eb;
        public static final int weishi_no=0x7f0200ec;
        public static final int weishi_selector=0x7f0200ed;
        public static final int weishi_yes=0x7f0200ee;
        public static final int weixin=0x7f0200ef;
        public static final int welcome=0x7f0200f0;
        public static final int wl_no=0x7f0200f1;
        public static final int wl_yes=0x7f0200f2;
        public static final int xia_zaozi=0x7f0200f3;
        public static final int xing=0x7f0200f4;
        public static final int xing2=0x7f0200f5;
        public static final int xunlei_no=0x7f0200f6;
        public static final int xunlei_yes=0x7f0200f7;
        public static final int xunleikankan_yes=
0x7f0200f8;
        public static final int xunlekankan_no=
0x7f0200f9;
        public static final int youku_no=
0x7f0200fa;
        public static final int youku_yes=0x7f0200fb;
        public static final int zhez_heng=0x7f0200fc;
    }
    public static final class id {
        public static final int aousuo_listview_item_area=0x7f0a00b3;
        public static final int aousuo_listview_item_director=
0x7f0a00b0;
        public static final int aousuo_listview_item_director1
        =0x7f0a00aa;
        public static final int aousuo_listview_item_icon=0x7f0a00ae;
        public static final int aousuo_listview_item_maintor=
0x7f0a00b1;
        public static final int aousuo_listview_item_maintor1=
0x7f0a00ab;
        public static final int aousuo_listview_item_name=
0x7f0a00af;
        public static final int aousuo_listview_item_name1=0x7f0a00a9;
        public static final int aousuo_listview_item_re1=0x7f0a00ac;
        public static final int aousuo_listview_item_re2=
0x7f0a00a8;
        public static final int aousuo_listview_item_re7=0x7f0a00ad;
        public static final int aousuo_listview_item_year=0x7f0a00b2;
        public static final int appmain_delete_icon=0x7f0a0005;
        public static final int appmain_gellery_allbtn=0x7f0a0013;
        public static final int appmain_gellery_allre=0x7f0a0002;
        public static final int appmain_gellery_buttom=
0x7f0a0006;
        public static final int appmain_gellery_buttomchild0=0x7f0a000c;
        public static final int appmain_gellery_buttomchild1=0x7f0a0010;
        public static final int appmain_gellery_coller_linearpaly=0x7f0a0008;
        public static final int appmain_gellery_coller_text=0x7f0a0007;
        public static final int appmain_gellery_coller_textpaly=0x7f0a0009;
        public static final int appmain_gellery_coller_textseek=0x7f0a000a;
        public static final int appmain_gellery_coller_texttime=0x7f0a000b;
        public static final int appmain_gellery_icon=0x7f0a0004;
        public static final int appmain_gellery_name=0x7f0a0012;
        public static final int appmain_gellery_rating=0x7f0a000f;
        public static final int appmain_gellery_re=0x7f0a0003;
        public static final int appmain_gellery_sorce=0x7f0a000d;
        public static final int appmain_gellery_sorce_last=0x7f0a000e;
        public static final int appmain_gellery_updata_text=0x7f0a0011;
        public static final int appmain_main_linear=0x7f0a0000;
        public static final int appmain_main_re56=0x7f0a0001;
        public static final int ator_button=0x7f0a0014;
        public static final int bottom_view_down=0x7f0a0015;
        public static final int btn_popu_name=0x7f0a0017;
        public static final int clapp_popu_name=0x7f0a0016;
        public static final int class_popu_linear=0x7f0a0018;
        public static final int class_textview_linear=0x7f0a0019;
        public static final int class_textview_name=0x7f0a001a;
        public static final int clean_button=0x7f0a001c;
        public static final int clean_linear=0x7f0a001b;
        public static final int collect_ac_co=0x7f0a0022;
        public static final int collect_ac_co_image=0x7f0a0021;
        public static final int collect_ac_edit=0x7f0a0023;
        public static final int collect_ac_fame=0x7f0a001d;
        public static final int collect_ac_fame1=0x7f0a0020;
        public static final int collect_ac_linear=0x7f0a0024;
        public static final int collect_ac_play=0x7f0a001f;
        public static final int collect_ac_play_image=0x7f0a001e;
        public static final int collect_ac_yan_down=0x7f0a0026;
        public static final int collect_ac_yan_up=0x7f0a0025;
        public static final int dia_view_ca=0x7f0a0029;
        public static final int dia_view_exit=0x7f0a0028;
        public static final int dia_view_hit=0x7f0a0027;
        public static final int information_about_down=0x7f0a0048;
        public static final int information_about_groom=0x7f0a0049;
        public static final int information_about_up=0x7f0a0047;
        public static final int information_ac_aboutbtn=0x7f0a0031;
        public static final int information_ac_addlink=0x7f0a0032;
        public static final int information_ac_collerbtn=0x7f0a002e;
        public static final int information_ac_inforbtn=0x7f0a0030;
        public static final int information_ac_scrollview=
0x7f0a002d;
        public static final int information_ac_selectbtn=0x7f0a002f;
        public static final int information_all_linear=0x7f0a002a;
        public static final int information_area=0x7f0a0043;
        public static final int information_class=0x7f0a0041;
        public static final int information_class_name=0x7f0a002b;
        public static final int information_director=0x7f0a003f;
        public static final int information_douban=0x7f0a003d;
        public static final int information_icon=0x7f0a0039;
        public static final int information_input_linear=0x7f0a0034;
        public static final int information_intr_groom=0x7f0a0045;
        public static final int information_intruduce=0x7f0a0044;
        public static final int information_maintor=0x7f0a0040;
        public static final int information_name=0x7f0a003e;
        public static final int information_playselect_infortext=
0x7f0a0038;
        public static final int information_playselect_infortext1=
0x7f0a0037;
        public static final int information_playselect_linear88=0x7f0a0035;
        public static final int information_playselect_linear99=0x7f0a0036;
        public static final int information_progressBar01=0x7f0a0046;
        public static final int information_progressBar02=
0x7f0a004a;
        public static final int information_rating=0x7f0a003a;
        public static final int information_sorce=0x7f0a003c;
        public static final int information_sorce_last=
0x7f0a003b;
        public static final int information_vadio_name=
0x7f0a002c;
        public static final int information_viewFlipper=
0x7f0a0033;
        public static final int information_yan_down=0x7f0a004c;
        public static final int information_yan_up=
0x7f0a004b;
        public static final int information_year=0x7f0a0042;
        public static final int key_button=0x7f0a004e;
        public static final int key_linear=0x7f0a004d;
        public static final int layswlect_zy_item_btn=0x7f0a005d;
        public static final int layswlect_zy_item_imge=0x7f0a0058;
        public static final int layswlect_zy_item_iview=0x7f0a005b;
        public static final int layswlect_zy_item_name=0x7f0a005c;
        public static final int layswlect_zy_item_select=0x7f0a005a;
        public static final int layswlect_zy_item_up=0x7f0a0059;
        public static final int left_mian_ok=0x7f0a004f;
        public static final int left_re=0x7f0a008e;
        public static final int order_popu_linear=0x7f0a0051;
        public static final int p_view_p=0x7f0a0052;
        public static final int playselect_grid_image=
0x7f0a0055;
        public static final int playselect_grid_linear=0x7f0a0053;
        public static final int playselect_grid_name=0x7f0a0054;
        public static final int playswlect_zy_item_linear1=0x7f0a0056;
        public static final int playswlect_zy_item_re1=0x7f0a0057;
        public static final int playsystle_item_image=0x7f0a005e;
        public static final int playsystle_item_ok=0x7f0a005f;
        public static final int playvideo_LinearLcerter=
0x7f0a006d;
        public static final int playvideo_Seek=0x7f0a007c;
        public static final int playvideo_bottom=0x7f0a0079;
        public static final int playvideo_btn01=0x7f0a006e;
        public static final int playvideo_btn02=0x7f0a0071;
        public static final int playvideo_btn03=0x7f0a0072;
        public static final int playvideo_btn04=0x7f0a0074;
        public static final int playvideo_btn05=
0x7f0a006f;
        public static final int playvideo_btn06=0x7f0a0073;
        public static final int playvideo_btn08=0x7f0a0075;
        public static final int playvideo_certer=0x7f0a006c;
        public static final int playvideo_director=
0x7f0a0083;
        public static final int playvideo_director1=0x7f0a0082;
        public static final int playvideo_fenbian=0x7f0a0068;
        public static final int playvideo_fenbian_text=
0x7f0a006b;
        public static final int playvideo_fenbian_text01=0x7f0a006a;
        public static final int playvideo_icon=0x7f0a007b;
        public static final int playvideo_linearL_certer=0x7f0a0076;
        public static final int playvideo_linearL_certer88=
0x7f0a0077;
        public static final int playvideo_linearL_certer99=
0x7f0a0078;
        public static final int playvideo_maintor=0x7f0a0085;
        public static final int playvideo_maintor1=0x7f0a0084;
        public static final int playvideo_name=0x7f0a0067;
        public static final int playvideo_name_text=0x7f0a007f;
        public static final int playvideo_out=0x7f0a007a;
        public static final int playvideo_p=0x7f0a0063;
        public static final int playvideo_p1=0x7f0a0069;
        public static final int playvideo_pause=0x7f0a0086;
        public static final int playvideo_rre=0x7f0a0070;
        public static final int playvideo_se_come_ig=0x7f0a0080;
        public static final int playvideo_se_feibian=0x7f0a0081;
        public static final int playvideo_seekCTime=0x7f0a007d;
        public static final int playvideo_seekCTime_p=0x7f0a007e;
        public static final int playvideo_time_system=0x7f0a0087;
        public static final int playvideo_time_text=0x7f0a0088;
        public static final int playvideo_updatarela=0x7f0a0062;
        public static final int playvideo_updataview=0x7f0a0064;
        public static final int playvideo_videoview=0x7f0a0061;
        public static final int playvideo_videoview_linear=0x7f0a0060;
        public static final int playvideo_xubo=0x7f0a0066;
        public static final int playvideo_xubo_linear=0x7f0a0065;
        public static final int selectinput_image=0x7f0a008b;
        public static final int selectinput_linear=0x7f0a008a;
        public static final int selectinput_linear_1=0x7f0a0089;
        public static final int selectinput_ok=0x7f0a008c;
        public static final int set_ac_back_image=0x7f0a008d;
        public static final int set_ac_li1=0x7f0a0090;
        public static final int set_ac_li2=0x7f0a0095;
        public static final int set_ac_playresolving=0x7f0a008f;
        public static final int set_ac_playresolving_biao=0x7f0a0093;
        public static final int set_ac_playresolving_cao=
0x7f0a0091;
        public static final int set_ac_playresolving_gao=0x7f0a0092;
        public static final int set_ac_playscale=0x7f0a0094;
        public static final int set_ac_playscale_full=0x7f0a0096;
        public static final int set_ac_playscale_w=0x7f0a0097;
        public static final int set_ac_weixin=0x7f0a0098;
        public static final int sousou_ac_btn1=0x7f0a00a1;
        public static final int sousou_ac_btn2=0x7f0a00a2;
        public static final int sousou_ac_btn3=0x7f0a00a3;
        public static final int sousou_ac_edit=0x7f0a009c;
        public static final int sousou_ac_li1=0x7f0a009f;
        public static final int sousou_ac_li2=0x7f0a00a0;
        public static final int sousou_ac_li8=0x7f0a009d;
        public static final int sousou_ac_lineardata=0x7f0a00a5;
        public static final int sousou_ac_listview_progressBar=0x7f0a00a6;
        public static final int sousou_ac_listview_result=0x7f0a00a7;
        public static final int sousou_ac_listview_tuijian=0x7f0a00a4;
        public static final int sousou_ac_re1=0x7f0a0099;
        public static final int sousou_ac_re2=0x7f0a009a;
        public static final int sousou_ac_sousuobtn=0x7f0a009b;
        public static final int sousou_ac_text56=0x7f0a009e;
        public static final int tuijian_h_linear=0x7f0a00b5;
        public static final int tuijian_linear=0x7f0a00b4;
        public static final int very_rere=0x7f0a00b6;
        public static final int very_sort_collect=0x7f0a00bc;
        public static final int very_sort_come_video=0x7f0a00ba;
        public static final int very_sort_id=0x7f0a00b8;
        public static final int very_sort_sorce=0x7f0a00b9;
        public static final int very_sort_sousuo=0x7f0a00bb;
        public static final int very_sort_year=0x7f0a00b7;
        public static final int veryhigh_Layout_letf=0x7f0a00c7;
        public static final int veryhigh_classname=0x7f0a00bd;
        public static final int veryhigh_classname_btn=
0x7f0a00c1;
        public static final int veryhigh_gif_left=0x7f0a00c8;
        public static final int veryhigh_gif_right=
0x7f0a00c6;
        public static final int veryhigh_left_linear=
0x7f0a00c9;
        public static final int veryhigh_linear_bottom_left=
0x7f0a00c2;
        public static final int veryhigh_linear_bottom_right=
0x7f0a00c3;
        public static final int veryhigh_linear_count_num=
0x7f0a00c4;
        public static final int veryhigh_linear_count_num_p=
0x7f0a00c5;
        public static final int veryhigh_scroll=0x7f0a0050;
        public static final int veryhigh_up_bounce=
0x7f0a00ca;
        public static final int veryhigh_up_bounce_text=
0x7f0a00cb;
        public static final int veryhigh_viewpager=
0x7f0a00be;
        public static final int veryhigh_viewpager1=
0x7f0a00bf;
        public static final int veryhigh_viewpager2=
0x7f0a00c0;
        public static final int veryhigh_welcome_image=
0x7f0a00cd;
        public static final int veryhigh_welcome_linear=
0x7f0a00cc;
        public static final int veryhigh_welcome_verer=
0x7f0a00ce;
    }
    public static final class layout {
        public static final int appmain_gallery_item=0x7f030000;
        public static final int ator_btn=0x7f030001;
        public static final int bottom_view=0x7f030002;
        public static final int class_popu_item=0x7f030003;
        public static final int class_popu_left=0x7f030004;
        public static final int class_popupwindow=0x7f030005;
        public static final int class_textview=0x7f030006;
        public static final int clean_btn=0x7f030007;
        public static final int collect_ac=0x7f030008;
        public static final int dia_view=0x7f030009;
        public static final int information_ac=0x7f03000a;
        public static final int key_btn=0x7f03000b;
        public static final int left_mian_item=0x7f03000c;
        public static final int loading_ac=0x7f03000d;
        public static final int logo_ac=0x7f03000e;
        public static final int order_popupwindow=0x7f03000f;
        public static final int p_view=0x7f030010;
        public static final int playselect_grid_item=0x7f030011;
        public static final int playselect_zy_item=0x7f030012;
        public static final int playsystle_item=0x7f030013;
        public static final int playvideo_av=0x7f030014;
        public static final int popule=0x7f030015;
        public static final int selectinput_item=0x7f030016;
        public static final int set_ac=0x7f030017;
        public static final int sousuo_ac=0x7f030018;
        public static final int sousuo_listview_item=0x7f030019;
        public static final int tuijian=0x7f03001a;
        public static final int tuijian_h=0x7f03001b;
        public static final int veryhighvideo_ac=0x7f03001c;
    }
    public static final class string {
        public static final int about_recommendation=0x7f080012;
        public static final int actor=0x7f080018;
        public static final int all=0x7f080047;
        public static final int all_page=0x7f080063;
        public static final int alread_collect=0x7f08001a;
        public static final int app_name=0x7f080000;
        public static final int area=0x7f080016;
        public static final int area_all=0x7f080059;
        public static final int back_top=0x7f08006b;
        public static final int beat_clear=0x7f08003d;
        public static final int call_on_error=
0x7f080028;
        public static final int cancel=0x7f08000b;
        public static final int changer_come=0x7f08002d;
        public static final int choice_delete=0x7f08000c;
        public static final int classname=0x7f080017;
        public static final int clear=0x7f08004f;
        public static final int clear_record=
0x7f08000d;
        public static final int click_input_chinese=0x7f080041;
        public static final int collect=0x7f08005b;
        public static final int collect_record=0x7f080002;
        public static final int collect_video=0x7f08000f;
        public static final int come_all=0x7f08005a;
        public static final int come_to=0x7f080068;
        public static final int comic=0x7f08004b;
        public static final int confirm=0x7f08000a;
        public static final int contine=0x7f080020;
        public static final int contine_play=
0x7f08001e;
        public static final int contine_play_video=0x7f080030;
        public static final int delete=0x7f08004e;
        public static final int delete_alread_choice=0x7f08000e;
        public static final int delete_collect_record=0x7f080007;
        public static final int delete_play_record=0x7f080008;
        public static final int delete_success=0x7f080006;
        public static final int details_introduction=0x7f080011;
        public static final int director=
0x7f080019;
        public static final int director_actor_related=
0x7f080013;
        public static final int docum=0x7f08004c;
        public static final int drama=0x7f080049;
        public static final int edit=0x7f080003;
        public static final int ent=0x7f08004a;
        public static final int error_net=
0x7f080061;
        public static final int exit=0x7f08002f;
        public static final int full_proportion=0x7f08003a;
        public static final int high_definition=0x7f080035;
        public static final int hit_proportion=
0x7f08003f;
        public static final int hit_resolution_ratio=0x7f08003e;
        public static final int jumped_to=0x7f08005c;
        public static final int kindly_reminder=0x7f080009;
        public static final int loading_p_wait=0x7f08005e;
        public static final int market=0x7f080021;
        public static final int more_earl=0x7f08006a;
        public static final int movie=0x7f080048;
        public static final int net_error=0x7f080054;
        public static final int net_error_try=0x7f080052;
        public static final int next_video=
0x7f080031;
        public static final int not_data=
0x7f080062;
        public static final int not_net=0x7f080053;
        public static final int not_play_url=
0x7f08001b;
        public static final int not_video=0x7f080025;
        public static final int open_class=0x7f08004d;
        public static final int or_exti_app=
0x7f080069;
        public static final int order_hot=0x7f080057;
        public static final int order_to=0x7f080066;
        public static final int original_proportion=0x7f080039;
        public static final int p_as=0x7f080046;
        public static final int p_changer_to=0x7f08002c;
        public static final int p_come=0x7f080029;
        public static final int p_delete_record=0x7f080005;
        public static final int p_loading=0x7f080004;
        public static final int p_loading_t=0x7f08002b;
        public static final int p_resolution_ratio=0x7f080036;
        public static final int p_version=0x7f08005f;
        public static final int page=0x7f08005d;
        public static final int part=0x7f080064;
        public static final int play=0x7f08001c;
        public static final int play_al=0x7f080023;
        public static final int play_di=0x7f080022;
        public static final int play_first=0x7f08001d;
        public static final int play_min=0x7f080024;
        public static final int play_play=0x7f08001f;
        public static final int play_record=
0x7f080001;
        public static final int proportion_of_images=0x7f080033;
        public static final int resolution_ratio=0x7f08002e;
        public static final int result_hit=0x7f080060;
        public static final int search=0x7f080040;
        public static final int search_happy=
0x7f080051;
        public static final int search_result=0x7f080056;
        public static final int search_video_actor=0x7f080045;
        public static final int search_video_dr=0x7f080044;
        public static final int search_video_name=0x7f080043;
        public static final int search_with_bxjg=0x7f080042;
        public static final int select_video=0x7f080010;
        public static final int set=0x7f08003b;
        public static final int sorry_not_aboutdata=0x7f080027;
        public static final int sorry_not_result=0x7f080055;
        public static final int sorry_not_video=0x7f080026;
        public static final int sorry_notpaly_weburl=0x7f080034;
        public static final int sorry_resolutionratio_notpaly=
0x7f080038;
        public static final int sorry_url_notpaly=0x7f080037;
        public static final int start_first=
0x7f080032;
        public static final int to_you_contine=0x7f08002a;
        public static final int ultra_clear=
0x7f08003c;
        public static final int video_information=0x7f080014;
        public static final int year=
0x7f080015;
        public static final int year_all=
0x7f080058;
        public static final int year_to=0x7f080067;
        public static final int you_not_input=
0x7f080050;
        public static final int you_pozistion=0x7f080065;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090006;
        public static final int FullHeightDialog=
0x7f090004;
        public static final int IWRatingBarLarge=0x7f090000;
        public static final int MediaController_SeekBar=0x7f090001;
        public static final int MyDialog=0x7f090003;
        public static final int text_style=0x7f090002;
        public static final int pDialog=0x7f090005;
    }
}
