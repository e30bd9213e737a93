package jp.co.brineren;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f0201aa;
        public static final int ic_launcher_2 = 0x7f0201ac;
        public static final int ic_launcher_3 = 0x7f0201ad;
        public static final int ic_launcher_4 = 0x7f0201ae;
        public static final int ic_launcher_5 = 0x7f0201af;
        public static final int ic_launcher_6 = 0x7f0201b0;
        public static final int ic_launcher_new = 0x7f0201b1;
        public static final int ic_launcher_new_2 = 0x7f0201b2;
        public static final int ic_launcher_new_3 = 0x7f0201b3;
        public static final int ic_launcher_new_4 = 0x7f0201b4;
        public static final int ic_launcher_new_5 = 0x7f0201b5;
        public static final int ic_launcher_new_6 = 0x7f0201b6;
        public static final int re_btn_img = 0x7f020207;
        public static final int re_btn_img_red = 0x7f020208;
        public static final int re_frame_a = 0x7f0203c4;
        public static final int re_frame_open = 0x7f0203c9;
        public static final int re_no_background = 0x7f020476;
        public static final int re_translucent_background = 0x7f020475;
        public static final int thisplace = 0x7f020474;
    }
    public static final class string {
        public static final int pay_info_close = 0x7f06000a;
        public static final int pay_info_finish = 0x7f06000b;
        public static final int re_pay_info_title = 0x7f06000c;
        public static final int re_pay_info_txt = 0x7f06000d;
        
        
        public static final int re_pay_info_top_title = 0x7f060011;
        public static final int put_key_i = 0x7f060007;
        public static final int put_key_s = 0x7f060008;
        public static final int put_key_b = 0x7f060009;
        public static final int googleplay_info_url		 = 0x7f060000;
        public static final int googleplay_info_pref_key = 0x7f060001;
        public static final int googleplay_info_pref_date= 0x7f060002;
        public static final int googleplay_info_pref_time= 0x7f060003;
        public static final int googleplay_info_title	 = 0x7f060004;
        public static final int googleplay_info_no		 = 0x7f060005;
        public static final int googleplay_info_forever	 = 0x7f060006;
        
        
        public static final int info_url = 0x7f06000e;
        public static final int split_key_1 = 0x7f06000f;
        public static final int split_key_2 = 0x7f060010;
        
    }
    public static final class layout {
        public static final int googlereview_dialog = 0x7f030001;
        public static final int list_item_icon     =0x7f030002;
        public static final int re_it_list_main = 0x7f030015;
        public static final int re_it_list_top = 0x7f030017;
    }
    public static final class style {
        public static final int Theme_ReMyTrans = 0x7f070000;
        public static final int Theme_ReNoBackground = 0x7f070001;
        public static final int TextStyle = 0x7f070002;
        public static final int LineStyle = 0x7f070003;
    }
    public static final class id {
    	public static final int list_item_image = 0x7f0a0010;
    	public static final int dialog_color_main = 0x7f0a000d;
        public static final int dialog_star_click = 0x7f0a000e;
        public static final int list_back = 0x7f0a000f;
        public static final int list_item_image_2nd = 0x7f0a0011;
        public static final int text_area = 0x7f0a007a;
        public static final int list_text_main = 0x7f0a0012;
        public static final int list_text_btm = 0x7f0a0013;
        public static final int it_list_title = 0x7f0a007b;
        public static final int btn_area = 0x7f0a007c;
        public static final int main_list = 0x7f0a007d;
        public static final int main_list_progress = 0x7f0a007e;
        public static final int main_message = 0x7f0a0085;
        public static final int main_image = 0x7f0a0084;
        
    }
}
