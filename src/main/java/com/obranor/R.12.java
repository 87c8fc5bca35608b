package com.obranor;

public final class R {

    public static final class dimen {

        public static final int fill_order_button_padding=0x7f0a0141;

        public static final int fill_order_commitlist_margin=0x7f0a0142;

        public static final int fill_order_commodity_7day=0x7f0a0143;

        public static final int fill_order_commodity_7day_left=0x7f0a0144;

        public static final int fill_order_commodity_international_icon_width=0x7f0a0145;

        public static final int fill_order_commodity_international_left=0x7f0a0146;

        public static final int fill_order_commodity_jdbean=0x7f0a0147;

        public static final int fill_order_commodity_jdprice=0x7f0a0148;

        public static final int fill_order_coupon_button_text=0x7f0a0149;

        public static final int fill_order_coupon_content=0x7f0a014a;

        public static final int fill_order_coupon_line_margin=0x7f0a014b;

        public static final int fill_order_coupon_name_text=0x7f0a014c;

        public static final int fill_order_coupon_used_content_text=0x7f0a014d;

        public static final int fill_order_delivery_text_size_big=0x7f0a014e;

        public static final int fill_order_delivery_text_size_medium=0x7f0a014f;

        public static final int fill_order_dialog_btn_text=0x7f0a0150;

        public static final int fill_order_dialog_item_text=0x7f0a0151;

        public static final int fill_order_dialog_title=0x7f0a0152;

        public static final int fill_order_dialog_title_text_size=0x7f0a0153;

        public static final int fill_order_layout_10dp=0x7f0a0154;

        public static final int fill_order_layout_12dp=0x7f0a0155;

        public static final int fill_order_layout_13dp=0x7f0a0156;

        public static final int fill_order_layout_15dp=0x7f0a0157;

        public static final int fill_order_layout_16dp=0x7f0a0158;

        public static final int fill_order_layout_18dp=0x7f0a0159;

        public static final int fill_order_layout_20dp=0x7f0a015a;

        public static final int fill_order_layout_25dp=0x7f0a015b;

        public static final int fill_order_layout_32dp=0x7f0a015c;

        public static final int fill_order_layout_50dp=0x7f0a015d;

        public static final int fill_order_layout_5dp=0x7f0a015e;

        public static final int fill_order_layout_6_5dp=0x7f0a015f;

        public static final int fill_order_layout_7dp=0x7f0a0160;

        public static final int fill_order_layout_8dp=0x7f0a0161;

        public static final int fill_order_layout_bean_buy_identification_corners=0x7f0a0162;

        public static final int fill_order_layout_commodity_margin=0x7f0a0163;

        public static final int fill_order_layout_jdbean_layout_height=0x7f0a0164;

        public static final int fill_order_layout_left_padding=0x7f0a0165;

        public static final int fill_order_layout_margin=0x7f0a0166;

        public static final int fill_order_layout_product_list_padding=0x7f0a0167;

        public static final int fill_order_layout_text_size_17sp=0x7f0a0168;

        public static final int fill_order_line=0x7f0a0169;

        public static final int fill_order_line_height=0x7f0a016a;

        public static final int fill_order_line_margin=0x7f0a016b;

        public static final int fill_order_marginleft=0x7f0a016c;

        public static final int fill_order_margintop=0x7f0a016d;

        public static final int fill_order_money_text_big=0x7f0a016e;

        public static final int fill_order_name_size=0x7f0a016f;

        public static final int fill_order_padding_submit=0x7f0a0170;

        public static final int fill_order_password_content_text_size=0x7f0a0171;

        public static final int fill_order_password_line_margin=0x7f0a0172;

        public static final int fill_order_password_title_text_size=0x7f0a0173;

        public static final int fill_order_payment_btn_width=0x7f0a0174;

        public static final int fill_order_payment_layout_margintop=0x7f0a0175;

        public static final int fill_order_product_height_favorite_user_face=0x7f0a0176;

        public static final int fill_order_product_marginright_favorite_user_face=0x7f0a0177;

        public static final int fill_order_product_width_favorite_user_face=0x7f0a0178;

        public static final int fill_order_security_payment_passwort_fill_in_title_margintop=0x7f0a0179;

        public static final int fill_order_submit_sucess=0x7f0a017a;

        public static final int fill_order_text_space_margin=0x7f0a017b;

        public static final int fill_order_text_top_margin=0x7f0a017c;

        public static final int fill_order_title_right_margin=0x7f0a017d;

        public static final int fill_order_title_size=0x7f0a017e;

        public static final int fill_order_title_text_size=0x7f0a017f;

        public static final int fill_order_virtual_all_count=0x7f0a0180;

        public static final int fill_order_virtual_content=0x7f0a0181;

        public static final int fill_order_virtual_item_marginright=0x7f0a0182;

        public static final int fill_order_virtual_name_text=0x7f0a0183;

        public static final int fill_order_virtual_used_content_text=0x7f0a0184;

        public static final int fill_order_virtual_used_item_marginright=0x7f0a0185;

        public static final int filter_brand_tab_height=0x7f0a0186;

        public static final int filter_btn_horizontal_padding=0x7f0a0187;

        public static final int filter_btn_vertical_padding=0x7f0a0188;

        public static final int filter_clear_layout_height=0x7f0a0189;

        public static final int filter_clear_layout_width=0x7f0a018a;

        public static final int filter_index_text_size=0x7f0a018b;

        public static final int filter_key_text_size=0x7f0a018c;

        public static final int filter_page_space_10=0x7f0a018d;

        public static final int filter_page_space_15=0x7f0a018e;

        public static final int filter_page_space_25=0x7f0a018f;

        public static final int filter_page_space_5=0x7f0a0190;

        public static final int filter_page_title_text_size=0x7f0a0191;

        public static final int filter_separating_line_vertical_padding=0x7f0a0192;

        public static final int filter_text_left_pading=0x7f0a0193;

        public static final int filter_value_text_right_margin=0x7f0a0194;

        public static final int filter_value_text_size=0x7f0a0195;

        public static final int flight_city_height=0x7f0a0196;

        public static final int flight_filter_text_size=0x7f0a0197;

        public static final int flight_list_dis_text_size=0x7f0a0198;

        public static final int flight_list_item_ltext_size=0x7f0a0199;

        public static final int flight_list_item_mtext_size=0x7f0a019a;

        public static final int flight_list_item_price_right_width=0x7f0a019b;

        public static final int flight_list_item_price_text_size=0x7f0a019c;

        public static final int flight_list_item_right_width=0x7f0a019d;

        public static final int flight_list_item_stext_size=0x7f0a019e;

        public static final int flight_list_margin_left=0x7f0a019f;

        public static final int flight_list_price_text_size=0x7f0a01a0;

        public static final int flight_list_right_width=0x7f0a01a1;

        public static final int flight_list_selected_class_text_size=0x7f0a01a2;

        public static final int flight_list_tab_text_size=0x7f0a01a3;

        public static final int flight_popup_text_size=0x7f0a01a4;

        public static final int flight_selected_height=0x7f0a01a5;

        public static final int flight_selected_icon_height=0x7f0a01a6;

        public static final int flight_selected_icon_width=0x7f0a01a7;

        public static final int fragment_order_info_image_height=0x7f0a01a8;

        public static final int fragment_order_info_image_width=0x7f0a01a9;

        public static final int fragment_order_info_margin_buttom=0x7f0a01aa;

        public static final int fragment_order_info_margin_top=0x7f0a01ab;

        public static final int gg_detail_header_height=0x7f0a01ac;

        public static final int gg_detail_image_height=0x7f0a01ad;

        public static final int gg_layout_margin_left=0x7f0a01ae;

        public static final int gift_greeting_edit_line_margin=0x7f0a01af;

        public static final int go_btn_height=0x7f0a01b0;

        public static final int go_btn_margin=0x7f0a01b1;

        public static final int go_btn_width=0x7f0a01b2;

        public static final int good_bottom=0x7f0a01b3;

        public static final int good_bottom_red=0x7f0a01b4;

        public static final int good_shop_gallery_margin=0x7f0a01b5;

        public static final int good_shop_gallery_width=0x7f0a01b6;

        public static final int good_text_x=0x7f0a01b7;

        public static final int good_text_y=0x7f0a01b8;

        public static final int good_top=0x7f0a01b9;

        public static final int good_top_red=0x7f0a01ba;

        public static final int grid_item_content_height=0x7f0a01bb;

        public static final int grid_item_content_padding=0x7f0a01bc;

        public static final int grid_item_content_width=0x7f0a01bd;

        public static final int grid_item_ebook_icon_height=0x7f0a01be;

        public static final int grid_item_ebook_icon_width=0x7f0a01bf;

        public static final int grid_item_image_height=0x7f0a01c0;

        public static final int grid_item_image_width=0x7f0a01c1;

        public static final int guang_chanel1_iamge_height=0x7f0a01c2;

        public static final int guang_chanel1_textSize1=0x7f0a01c3;

        public static final int guang_chanel1_textSize2=0x7f0a01c4;

        public static final int guang_chanel1_textSize3=0x7f0a01c5;

        public static final int guang_chanel1_textbg_height=0x7f0a01c6;

        public static final int guang_chanel2_iamge_height=0x7f0a01c7;

        public static final int guang_chanel2_iamge_width=0x7f0a01c8;

        public static final int guang_chanel2_iamgemarginLeft=0x7f0a01c9;

        public static final int guang_chanel2_iamgemarginRight=0x7f0a01ca;

        public static final int guang_chanel2_textmarginTop=0x7f0a01cb;

        public static final int guang_chanel3_contenttojp=0x7f0a01cc;

        public static final int guang_chanel3_iamgemarginRight=0x7f0a01cd;

        public static final int guang_chanel3_iamgemarginTop=0x7f0a01ce;

        public static final int guang_chanel3_textmarginTop=0x7f0a01cf;

        public static final int guang_chanel3_titletotext=0x7f0a01d0;

        public static final int guang_chanel_btntotext=0x7f0a01d1;

        public static final int guang_chanel_guangzhubtn_marginRight=0x7f0a01d2;

        public static final int guang_chanel_guangzhutoxiangsi=0x7f0a01d3;

        public static final int guang_gotoguangzhu_textSize=0x7f0a01d4;

        public static final int guang_guangzhujia_heigth=0x7f0a01d5;

        public static final int guang_guangzhujia_paddingLeft=0x7f0a01d6;

        public static final int guang_guangzhujia_width=0x7f0a01d7;

        public static final int guang_toppop_item_firstmarginTop=0x7f0a01d8;

        public static final int guang_toppop_item_firstpaddingLeft=0x7f0a01d9;

        public static final int guang_toppop_item_marginButtom=0x7f0a01da;

        public static final int guang_toppop_item_marginLeft=0x7f0a01db;

        public static final int guang_toppop_item_marginRight=0x7f0a01dc;

        public static final int guang_toppop_item_marginTop=0x7f0a01dd;

        public static final int guang_toppop_item_paddingLeft=0x7f0a01de;

        public static final int guang_toppop_item_paddingRight=0x7f0a01df;

        public static final int guang_toppop_item_titlemarginLeft=0x7f0a01e0;

        public static final int guang_toppop_item_titlemarginTop=0x7f0a01e1;

        public static final int guide_first_start_btn_height=0x7f0a01e2;

        public static final int guide_first_start_btn_txt_size=0x7f0a01e3;

        public static final int guide_first_start_btn_width=0x7f0a01e4;

        public static final int guide_first_start_padding=0x7f0a01e5;

        public static final int guide_home_height=0x7f0a01e6;

        public static final int guide_home_width=0x7f0a01e7;

        public static final int guide_page_point_padingbot=0x7f0a01e8;

        public static final int header_footer_left_right_padding=0x7f0a01e9;

        public static final int header_footer_top_bottom_padding=0x7f0a01ea;

        public static final int home_no_network_hint_comment_size=0x7f0a01eb;

        public static final int home_no_network_reload_button_margin_top=0x7f0a01ec;

        public static final int home_no_network_reload_button_size=0x7f0a01ed;

        public static final int home_pg_crazy_content_padding_10=0x7f0a01ee;

        public static final int home_photo_button_margintop=0x7f0a01ef;

        public static final int home_promotion_price_size=0x7f0a01f0;

        public static final int home_promotion_sales_title_size=0x7f0a01f1;

        public static final int home_promotion_shopping_title_height=0x7f0a01f2;

        public static final int home_sales_product_gallery_height=0x7f0a01f3;

        public static final int home_shopping_image_width=0x7f0a01f4;

        public static final int home_shopping_layout_height=0x7f0a01f5;

        public static final int home_shopping_price_marginbottom=0x7f0a01f6;

        public static final int iconmargintop=0x7f0a01f7;

        public static final int im_button_text_size=0x7f0a01f8;

        public static final int im_chat_ballon_head_margin=0x7f0a01f9;

        public static final int im_chat_ballon_min_width=0x7f0a01fa;

        public static final int im_chat_item_margin=0x7f0a01fb;

        public static final int im_chat_stamp_ballon_margin=0x7f0a01fc;

        public static final int im_chat_stamp_font=0x7f0a01fd;

        public static final int im_chat_time_stamp_height=0x7f0a01fe;

        public static final int im_default_circle_indicator_radius=0x7f0a01ff;

        public static final int im_default_circle_indicator_stroke_width=0x7f0a0200;

        public static final int im_input_function_btn_font=0x7f0a0201;

        public static final int im_input_function_btn_size=0x7f0a0202;

        public static final int im_input_panel_phiz_grid_height=0x7f0a0203;

        public static final int im_input_panel_phiz_indicator_height=0x7f0a0204;

        public static final int im_input_panel_phiz_tab_height=0x7f0a0205;

        public static final int im_input_phiz_item_size=0x7f0a0206;

        public static final int im_input_phiz_tool_page_height=0x7f0a0207;

        public static final int im_intput_bar_add_edt_margin=0x7f0a0208;

        public static final int im_intput_bar_circle_btn_size=0x7f0a0209;

        public static final int im_intput_bar_edt_font=0x7f0a020a;

        public static final int im_intput_bar_face_add_margin=0x7f0a020b;

        public static final int im_intput_bar_height=0x7f0a020c;

        public static final int im_intput_bar_padding_left=0x7f0a020d;

        public static final int im_intput_bar_padding_right=0x7f0a020e;

        public static final int im_intput_bar_send_font=0x7f0a020f;

        public static final int im_intput_bar_send_margin=0x7f0a0210;

        public static final int im_intput_bar_send_width=0x7f0a0211;

        public static final int im_product_img_margin=0x7f0a0212;

        public static final int im_product_img_size=0x7f0a0213;

        public static final int im_product_name_font=0x7f0a0214;

        public static final int im_product_name_price_margin=0x7f0a0215;

        public static final int im_product_price_font=0x7f0a0216;

        public static final int im_product_send_link_font=0x7f0a0217;

        public static final int im_product_send_link_margin=0x7f0a0218;

        public static final int im_product_send_link_width=0x7f0a0219;

        public static final int image_def_size=0x7f0a021a;

        public static final int index_gallery_height=0x7f0a021b;

        public static final int indicator_corner_radius=0x7f0a021c;

        public static final int indicator_internal_padding=0x7f0a021d;

        public static final int indicator_right_padding=0x7f0a021e;

        public static final int invoice_button_marginleft=0x7f0a021f;

        public static final int invoice_layout_paddingleft=0x7f0a0220;

        public static final int invoice_margin_top_20=0x7f0a0221;

        public static final int invoice_margin_top_22=0x7f0a0222;

        public static final int invoice_margin_top_24=0x7f0a0223;

        public static final int invoice_margin_top_26=0x7f0a0224;

        public static final int invoice_margin_top_30=0x7f0a0225;

        public static final int invoice_margin_top_38=0x7f0a0226;

        public static final int invoice_margin_top_41=0x7f0a0227;

        public static final int invoice_margin_top_58=0x7f0a0228;

        public static final int invoice_margin_top_80=0x7f0a0229;

        public static final int invoice_padding_14=0x7f0a022a;

        public static final int invoice_padding_17_5=0x7f0a022b;

        public static final int invoice_receive_information_button_marginleft=0x7f0a022c;

        public static final int invoice_receive_information_marginleft=0x7f0a022d;

        public static final int invoice_receive_information_select_text_size_medium=0x7f0a022e;

        public static final int invoice_receive_marginleft=0x7f0a022f;

        public static final int invoice_receive_qualitfy_info_marginleft=0x7f0a0230;

        public static final int invoice_text_size_20=0x7f0a0231;

        public static final int invoice_text_size_22=0x7f0a0232;

        public static final int invoice_text_size_24=0x7f0a0233;

        public static final int invoice_text_size_26=0x7f0a0234;

        public static final int invoice_text_size_28=0x7f0a0235;

        public static final int invoice_text_size_30=0x7f0a0236;

        public static final int invoice_text_size_36=0x7f0a0237;

        public static final int jdtravel_setting_list_height=0x7f0a0238;

        public static final int jdtravel_tite_height=0x7f0a0239;

        public static final int jshop_banner_bottom_height=0x7f0a023a;

        public static final int jshop_banner_fav_size=0x7f0a023b;

        public static final int jshop_banner_height=0x7f0a023c;

        public static final int jshop_banner_max_height=0x7f0a023d;

        public static final int jshop_banner_min_height=0x7f0a023e;

        public static final int jshop_banner_name_size=0x7f0a023f;

        public static final int jshop_banner_name_width=0x7f0a0240;

        public static final int jshop_bottombar_bt_padding=0x7f0a0241;

        public static final int jshop_brand_ad_text_size=0x7f0a0242;

        public static final int jshop_brand_adlayout_totop=0x7f0a0243;

        public static final int jshop_brand_block_btn_padding_left=0x7f0a0244;

        public static final int jshop_brand_block_btn_width=0x7f0a0245;

        public static final int jshop_brand_close_coupon_btn_height=0x7f0a0246;

        public static final int jshop_brand_coupon1_margin_top=0x7f0a0247;

        public static final int jshop_brand_coupon2_margin_top=0x7f0a0248;

        public static final int jshop_brand_coupon3_margin_bottom=0x7f0a0249;

        public static final int jshop_brand_coupon3_margin_top=0x7f0a024a;

        public static final int jshop_brand_coupon_layout_left=0x7f0a024b;

        public static final int jshop_brand_div_height=0x7f0a024c;

        public static final int jshop_brand_down_layout_left=0x7f0a024d;

        public static final int jshop_brand_down_layout_pbottom=0x7f0a024e;

        public static final int jshop_brand_down_layout_ptop=0x7f0a024f;

        public static final int jshop_brand_down_textsize=0x7f0a0250;

        public static final int jshop_brand_fav_btn_padding_left=0x7f0a0251;

        public static final int jshop_brand_fav_btn_text_size=0x7f0a0252;

        public static final int jshop_brand_fav_btn_width=0x7f0a0253;

        public static final int jshop_brand_fav_text_size=0x7f0a0254;

        public static final int jshop_brand_faved_toright=0x7f0a0255;

        public static final int jshop_brand_faved_totop=0x7f0a0256;

        public static final int jshop_brand_height=0x7f0a0257;

        public static final int jshop_brand_height2=0x7f0a0258;

        public static final int jshop_brand_item_bottom_bottom=0x7f0a0259;

        public static final int jshop_brand_item_bottom_top=0x7f0a025a;

        public static final int jshop_brand_item_first_img_left=0x7f0a025b;

        public static final int jshop_brand_item_left=0x7f0a025c;

        public static final int jshop_brand_item_right=0x7f0a025d;

        public static final int jshop_brand_item_second_img_left=0x7f0a025e;

        public static final int jshop_brand_item_second_img_right=0x7f0a025f;

        public static final int jshop_brand_item_third_img_right=0x7f0a0260;

        public static final int jshop_brand_list_height=0x7f0a0261;

        public static final int jshop_brand_more_layout_toright=0x7f0a0262;

        public static final int jshop_brand_more_toright=0x7f0a0263;

        public static final int jshop_brand_more_totop=0x7f0a0264;

        public static final int jshop_brand_name_width=0x7f0a0265;

        public static final int jshop_brand_new_layout_left=0x7f0a0266;

        public static final int jshop_brand_new_layout_pbleft=0x7f0a0267;

        public static final int jshop_brand_new_layout_pbottom=0x7f0a0268;

        public static final int jshop_brand_new_layout_pright=0x7f0a0269;

        public static final int jshop_brand_new_layout_ptop=0x7f0a026a;

        public static final int jshop_brand_new_num_size=0x7f0a026b;

        public static final int jshop_brand_new_text_size=0x7f0a026c;

        public static final int jshop_brand_promo_layout_left=0x7f0a026d;

        public static final int jshop_brand_tab_height=0x7f0a026e;

        public static final int jshop_brand_tab_padding=0x7f0a026f;

        public static final int jshop_brand_width=0x7f0a0270;

        public static final int jshop_brand_width2=0x7f0a0271;

        public static final int jshop_brandlist_item_height=0x7f0a0272;

        public static final int jshop_brandlogo_tobottom=0x7f0a0273;

        public static final int jshop_brandlogo_toleft=0x7f0a0274;

        public static final int jshop_brandlogo_toright=0x7f0a0275;

        public static final int jshop_brandlogo_toright_new=0x7f0a0276;

        public static final int jshop_brandlogo_totop=0x7f0a0277;

        public static final int jshop_cate_menu_width=0x7f0a0278;

        public static final int jshop_concern_item_activity_bottom_height=0x7f0a0279;

        public static final int jshop_concern_item_activity_bottom_margin_right=0x7f0a027a;

        public static final int jshop_concern_item_activity_empty=0x7f0a027b;

        public static final int jshop_concern_item_activity_empty_text_size=0x7f0a027c;

        public static final int jshop_concern_item_activity_name_margin_top=0x7f0a027d;

        public static final int jshop_concern_item_activity_product_list_height=0x7f0a027e;

        public static final int jshop_concern_item_activity_product_name_size=0x7f0a027f;

        public static final int jshop_concern_item_activity_product_price_margin_top=0x7f0a0280;

        public static final int jshop_concern_item_activity_product_price_size=0x7f0a0281;

        public static final int jshop_concern_item_activity_title_wheight=0x7f0a0282;

        public static final int jshop_concern_item_coupon_height=0x7f0a0283;

        public static final int jshop_concern_item_coupon_width=0x7f0a0284;

        public static final int jshop_concern_item_dynamic_icon_space=0x7f0a0285;

        public static final int jshop_concern_list_item_bottom=0x7f0a0286;

        public static final int jshop_concern_list_item_margin_left_right=0x7f0a0287;

        public static final int jshop_concern_list_item_name_layout_height=0x7f0a0288;

        public static final int jshop_concern_list_item_name_layout_height_1=0x7f0a0289;

        public static final int jshop_concern_list_item_name_layout_height_2=0x7f0a028a;

        public static final int jshop_concern_list_item_no_concern_height=0x7f0a028b;

        public static final int jshop_concern_list_item_recommend_drawable_padding=0x7f0a028c;

        public static final int jshop_concern_list_item_recommend_margin_top=0x7f0a028d;

        public static final int jshop_concern_list_item_recommend_title_height=0x7f0a028e;

        public static final int jshop_concern_list_item_recommend_title_size=0x7f0a028f;

        public static final int jshop_concern_list_item_recommend_type_height=0x7f0a0290;

        public static final int jshop_concern_list_item_recommend_type_size=0x7f0a0291;

        public static final int jshop_concern_list_item_special_image_height=0x7f0a0292;

        public static final int jshop_concern_list_operation_height=0x7f0a0293;

        public static final int jshop_coupon_discount_bigsize=0x7f0a0294;

        public static final int jshop_coupon_discount_height=0x7f0a0295;

        public static final int jshop_coupon_discount_padding_bottom=0x7f0a0296;

        public static final int jshop_coupon_discount_size=0x7f0a0297;

        public static final int jshop_coupon_discount_smallsize=0x7f0a0298;

        public static final int jshop_coupon_discount_width=0x7f0a0299;

        public static final int jshop_coupon_height=0x7f0a029a;

        public static final int jshop_coupon_item_margin_bottom=0x7f0a029b;

        public static final int jshop_coupon_item_margin_top=0x7f0a029c;

        public static final int jshop_coupon_marginleft=0x7f0a029d;

        public static final int jshop_coupon_marginright=0x7f0a029e;

        public static final int jshop_coupon_name_size=0x7f0a029f;

        public static final int jshop_coupon_name_v_padding_left=0x7f0a02a0;

        public static final int jshop_coupon_name_v_text_size=0x7f0a02a1;

        public static final int jshop_coupon_quota_size=0x7f0a02a2;

        public static final int jshop_coupon_take_text_size=0x7f0a02a3;

        public static final int jshop_coupon_textpadding=0x7f0a02a4;

        public static final int jshop_coupon_type_v_padding_right=0x7f0a02a5;

        public static final int jshop_coupon_type_v_text_size=0x7f0a02a6;

        public static final int jshop_coupon_width=0x7f0a02a7;

        public static final int jshop_detail_logorect_toTop=0x7f0a02a8;

        public static final int jshop_detail_logorect_tobottom=0x7f0a02a9;

        public static final int jshop_detail_logorect_toleft=0x7f0a02aa;

        public static final int jshop_detail_name_w=0x7f0a02ab;

        public static final int jshop_detail_name_width=0x7f0a02ac;

        public static final int jshop_detail_text_size=0x7f0a02ad;

        public static final int jshop_discount_margintop=0x7f0a02ae;

    }
}
