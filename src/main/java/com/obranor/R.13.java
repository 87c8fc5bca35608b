package com.obranor;

public final class R {

    public static final class dimen {

        public static final int jshop_dotdot_line_height=0x7f0a02af;

        public static final int jshop_dynamic_content_size=0x7f0a02b0;

        public static final int jshop_dynamic_coupon_name_size=0x7f0a02b1;

        public static final int jshop_dynamic_coupon_number_size=0x7f0a02b2;

        public static final int jshop_dynamic_coupon_text_size=0x7f0a02b3;

        public static final int jshop_dynamic_empty_text_size=0x7f0a02b4;

        public static final int jshop_dynamic_item_special_image_height=0x7f0a02b5;

        public static final int jshop_dynamic_item_title_height=0x7f0a02b6;

        public static final int jshop_dynamic_padding_top_bottom=0x7f0a02b7;

        public static final int jshop_dynamic_shop_info_layout_height=0x7f0a02b8;

        public static final int jshop_dynamic_sign_margin_right=0x7f0a02b9;

        public static final int jshop_dynamic_tab_height=0x7f0a02ba;

        public static final int jshop_dynamic_tab_text_size=0x7f0a02bb;

        public static final int jshop_dynamic_time_size=0x7f0a02bc;

        public static final int jshop_dynamic_tip_height=0x7f0a02bd;

        public static final int jshop_dynamic_tip_size=0x7f0a02be;

        public static final int jshop_dynamic_vertical_space=0x7f0a02bf;

        public static final int jshop_fav_bar_height=0x7f0a02c0;

        public static final int jshop_favbar_height=0x7f0a02c1;

        public static final int jshop_favo_product_item_corner_size=0x7f0a02c2;

        public static final int jshop_favo_product_item_text_size=0x7f0a02c3;

        public static final int jshop_favo_product_item_width_height=0x7f0a02c4;

        public static final int jshop_fbar_bt_toright=0x7f0a02c5;

        public static final int jshop_fbar_logo_toleft=0x7f0a02c6;

        public static final int jshop_fbar_name_width=0x7f0a02c7;

        public static final int jshop_first_coupon_margin_left=0x7f0a02c8;

        public static final int jshop_first_coupon_margin_right=0x7f0a02c9;

        public static final int jshop_fsi_bt_width=0x7f0a02ca;

        public static final int jshop_grid_item_content_height=0x7f0a02cb;

        public static final int jshop_login_btn_margin_left=0x7f0a02cc;

        public static final int jshop_login_btn_text_size=0x7f0a02cd;

        public static final int jshop_login_btn_width=0x7f0a02ce;

        public static final int jshop_login_layout_height=0x7f0a02cf;

        public static final int jshop_login_text_margin_left=0x7f0a02d0;

        public static final int jshop_logo_height=0x7f0a02d1;

        public static final int jshop_logo_name_toleft=0x7f0a02d2;

        public static final int jshop_logo_name_width=0x7f0a02d3;

        public static final int jshop_logo_tobottom=0x7f0a02d4;

        public static final int jshop_logo_toleft=0x7f0a02d5;

        public static final int jshop_logo_width=0x7f0a02d6;

        public static final int jshop_logoline_height=0x7f0a02d7;

        public static final int jshop_logorect_tobottom=0x7f0a02d8;

        public static final int jshop_logorect_toleft=0x7f0a02d9;

        public static final int jshop_m_all_footer_h=0x7f0a02da;

        public static final int jshop_m_all_textsize=0x7f0a02db;

        public static final int jshop_m_big_promotion_one_h=0x7f0a02dc;

        public static final int jshop_m_free3_bigimg_h=0x7f0a02dd;

        public static final int jshop_m_free3_bigimg_maxh=0x7f0a02de;

        public static final int jshop_m_free3_bigimg_maxw=0x7f0a02df;

        public static final int jshop_m_free3_bigimg_minh=0x7f0a02e0;

        public static final int jshop_m_free3_bigimg_minw=0x7f0a02e1;

        public static final int jshop_m_free3_bigimg_w=0x7f0a02e2;

        public static final int jshop_m_free3_bigtext_h=0x7f0a02e3;

        public static final int jshop_m_free3_img_h=0x7f0a02e4;

        public static final int jshop_m_free3_img_maxh=0x7f0a02e5;

        public static final int jshop_m_free3_img_maxw=0x7f0a02e6;

        public static final int jshop_m_free3_img_minh=0x7f0a02e7;

        public static final int jshop_m_free3_img_minw=0x7f0a02e8;

        public static final int jshop_m_free3_img_w=0x7f0a02e9;

        public static final int jshop_m_free3_text_h=0x7f0a02ea;

        public static final int jshop_m_free4_bigimg_h=0x7f0a02eb;

        public static final int jshop_m_free4_bigimg_w=0x7f0a02ec;

        public static final int jshop_m_free4_img_h=0x7f0a02ed;

        public static final int jshop_m_free4_img_w=0x7f0a02ee;

        public static final int jshop_m_free5_img_h=0x7f0a02ef;

        public static final int jshop_m_free5_img_w=0x7f0a02f0;

        public static final int jshop_m_free5_text_h=0x7f0a02f1;

        public static final int jshop_m_free_namesize=0x7f0a02f2;

        public static final int jshop_m_free_pricesize=0x7f0a02f3;

        public static final int jshop_m_layout_footer_h=0x7f0a02f4;

        public static final int jshop_m_layout_margin_l=0x7f0a02f5;

        public static final int jshop_m_layout_margin_r=0x7f0a02f6;

        public static final int jshop_m_menu_groupitem_marginbottom=0x7f0a02f7;

        public static final int jshop_m_menu_groupitem_marginleft=0x7f0a02f8;

        public static final int jshop_m_menu_groupitem_marginright=0x7f0a02f9;

        public static final int jshop_m_menu_groupitem_margintop=0x7f0a02fa;

        public static final int jshop_m_menu_groupitem_text=0x7f0a02fb;

        public static final int jshop_m_product_footer_h=0x7f0a02fc;

        public static final int jshop_m_product_footersize=0x7f0a02fd;

        public static final int jshop_m_product_header_h=0x7f0a02fe;

        public static final int jshop_m_product_header_margin_l=0x7f0a02ff;

        public static final int jshop_m_product_headersize=0x7f0a0300;

        public static final int jshop_m_product_img_h=0x7f0a0301;

        public static final int jshop_m_product_img_maxh=0x7f0a0302;

        public static final int jshop_m_product_img_maxw=0x7f0a0303;

        public static final int jshop_m_product_img_minh=0x7f0a0304;

        public static final int jshop_m_product_img_minw=0x7f0a0305;

        public static final int jshop_m_product_img_w=0x7f0a0306;

        public static final int jshop_m_product_nameh=0x7f0a0307;

        public static final int jshop_m_product_namesize=0x7f0a0308;

        public static final int jshop_m_product_pricesize=0x7f0a0309;

        public static final int jshop_m_promotion_four_h=0x7f0a030a;

        public static final int jshop_m_promotion_four_maxh=0x7f0a030b;

        public static final int jshop_m_promotion_four_maxw=0x7f0a030c;

        public static final int jshop_m_promotion_four_minh=0x7f0a030d;

        public static final int jshop_m_promotion_four_minw=0x7f0a030e;

        public static final int jshop_m_promotion_four_w=0x7f0a030f;

        public static final int jshop_m_promotion_marginb=0x7f0a0310;

        public static final int jshop_m_promotion_marginl=0x7f0a0311;

        public static final int jshop_m_promotion_marginr=0x7f0a0312;

        public static final int jshop_m_promotion_margint=0x7f0a0313;

        public static final int jshop_m_promotion_one_h=0x7f0a0314;

        public static final int jshop_m_promotion_one_maxh=0x7f0a0315;

        public static final int jshop_m_promotion_one_w=0x7f0a0316;

        public static final int jshop_m_promotion_splite=0x7f0a0317;

        public static final int jshop_m_promotion_three_h=0x7f0a0318;

        public static final int jshop_m_promotion_three_w=0x7f0a0319;

        public static final int jshop_m_promotion_two_h=0x7f0a031a;

        public static final int jshop_m_promotion_two_maxh=0x7f0a031b;

        public static final int jshop_m_promotion_two_maxw=0x7f0a031c;

        public static final int jshop_m_promotion_two_minh=0x7f0a031d;

        public static final int jshop_m_promotion_two_minw=0x7f0a031e;

        public static final int jshop_m_promotion_two_w=0x7f0a031f;

        public static final int jshop_m_text_marginb=0x7f0a0320;

        public static final int jshop_m_text_marginl=0x7f0a0321;

        public static final int jshop_m_text_marginr=0x7f0a0322;

        public static final int jshop_m_text_margint=0x7f0a0323;

        public static final int jshop_m_text_padding=0x7f0a0324;

        public static final int jshop_m_text_padding_icon=0x7f0a0325;

        public static final int jshop_m_text_textsize=0x7f0a0326;

        public static final int jshop_m_vp_height=0x7f0a0327;

        public static final int jshop_main_logo_height=0x7f0a0328;

        public static final int jshop_main_logo_width=0x7f0a0329;

        public static final int jshop_main_logorect_height=0x7f0a032a;

        public static final int jshop_main_logorect_width=0x7f0a032b;

        public static final int jshop_main_submenu_item_margin_l=0x7f0a032c;

        public static final int jshop_main_submenu_item_margin_r=0x7f0a032d;

        public static final int jshop_main_submenu_margin_b=0x7f0a032e;

        public static final int jshop_main_submenu_margin_l=0x7f0a032f;

        public static final int jshop_main_submenu_margin_r=0x7f0a0330;

        public static final int jshop_main_submenu_text_w=0x7f0a0331;

        public static final int jshop_more_coupon_bt_text_size=0x7f0a0332;

        public static final int jshop_more_coupon_bt_width=0x7f0a0333;

        public static final int jshop_more_product_acitivity_type_des_size=0x7f0a0334;

        public static final int jshop_more_product_acitivity_type_height=0x7f0a0335;

        public static final int jshop_more_product_acitivity_type_time_size=0x7f0a0336;

        public static final int jshop_notify_text_size=0x7f0a0337;

        public static final int jshop_qrcode_bt_totop=0x7f0a0338;

        public static final int jshop_search_item_first_h=0x7f0a0339;

        public static final int jshop_second_coupon_margin_left=0x7f0a033a;

        public static final int jshop_second_coupon_margin_right=0x7f0a033b;

        public static final int jshop_share_bg_radius=0x7f0a033c;

        public static final int jshop_share_icon_toleft=0x7f0a033d;

        public static final int jshop_share_item_height=0x7f0a033e;

        public static final int jshop_share_text_toleft=0x7f0a033f;

        public static final int jshop_share_textsize=0x7f0a0340;

        public static final int jshop_share_title_height=0x7f0a0341;

        public static final int jshop_share_title_textsize=0x7f0a0342;

        public static final int jshop_share_title_toleft=0x7f0a0343;

        public static final int jshop_shopname_tobottom=0x7f0a0344;

        public static final int jshop_sign_img_height=0x7f0a0345;

        public static final int jshop_sign_title_height=0x7f0a0346;

        public static final int jshop_sign_title_margin_1=0x7f0a0347;

        public static final int jshop_sign_title_margin_2=0x7f0a0348;

        public static final int jshop_sign_title_margin_3=0x7f0a0349;

        public static final int jshop_sign_title_margin_4=0x7f0a034a;

        public static final int jshop_tablist_dx=0x7f0a034b;

        public static final int jshop_takecoupon_bt_height=0x7f0a034c;

        public static final int jshop_takecoupon_bt_width=0x7f0a034d;

        public static final int jshop_takecoupon_center_magin_l=0x7f0a034e;

        public static final int jshop_takecoupon_center_w=0x7f0a034f;

        public static final int jshop_takecoupon_coupon_fontsize=0x7f0a0350;

        public static final int jshop_takecoupon_coupon_margin_l=0x7f0a0351;

        public static final int jshop_takecoupon_discout_fontsize=0x7f0a0352;

        public static final int jshop_takecoupon_discout_margin_l=0x7f0a0353;

        public static final int jshop_takecoupon_edit_height=0x7f0a0354;

        public static final int jshop_takecoupon_edit_width=0x7f0a0355;

        public static final int jshop_takecoupon_height=0x7f0a0356;

        public static final int jshop_takecoupon_left_magin_l=0x7f0a0357;

        public static final int jshop_takecoupon_left_w=0x7f0a0358;

        public static final int jshop_takecoupon_margin_t=0x7f0a0359;

        public static final int jshop_takecoupon_right_w=0x7f0a035a;

        public static final int jshop_takecoupon_shopname_fontsize=0x7f0a035b;

        public static final int jshop_takecoupon_take_linespace=0x7f0a035c;

        public static final int jshop_takecoupon_timelimit_fontsize=0x7f0a035d;

        public static final int jshop_takecoupon_verifyimg_height=0x7f0a035e;

        public static final int jshop_takecoupon_verifyimg_width=0x7f0a035f;

        public static final int jshop_takecoupon_width=0x7f0a0360;

        public static final int jshop_title_bt_toright=0x7f0a0361;

        public static final int jshop_title_height=0x7f0a0362;

        public static final int jshop_title_toright=0x7f0a0363;

        public static final int jshop_title_width=0x7f0a0364;

        public static final int jshop_topic_grid_item_h=0x7f0a0365;

        public static final int jshop_topic_grid_item_w=0x7f0a0366;

        public static final int jshop_topicgrid_margin_l=0x7f0a0367;

        public static final int jshop_topicgrid_margin_r=0x7f0a0368;

        public static final int jshop_topicgrid_mprice_width=0x7f0a0369;

        public static final int jshop_topicgrid_name_size=0x7f0a036a;

        public static final int jshop_topicgrid_price_size=0x7f0a036b;

        public static final int jshop_verify_img_margin_l=0x7f0a036c;

        public static final int jshop_verify_padding_b=0x7f0a036d;

        public static final int jshop_verify_padding_l=0x7f0a036e;

        public static final int jshop_verify_padding_r=0x7f0a036f;

        public static final int jshop_verify_padding_t=0x7f0a0370;

        public static final int jshop_wholebanner_min_height=0x7f0a0371;

        public static final int key_height=0x7f0a0372;

        public static final int key_text_size_big=0x7f0a0373;

        public static final int key_text_size_middle=0x7f0a0374;

        public static final int key_text_size_small=0x7f0a0375;

        public static final int large_text_size=0x7f0a0376;

        public static final int left_red=0x7f0a0377;

        public static final int left_white=0x7f0a0378;

        public static final int lib_game_charge_btn_height=0x7f0a0379;

        public static final int lib_game_charge_btn_size=0x7f0a037a;

        public static final int lib_game_charge_btn_width=0x7f0a037b;

        public static final int lib_game_charge_content=0x7f0a037c;

        public static final int lib_game_charge_content_text=0x7f0a037d;

        public static final int lib_game_charge_hint_size=0x7f0a037e;

        public static final int lib_game_charge_input_height=0x7f0a037f;

        public static final int lib_game_charge_margin=0x7f0a0380;

        public static final int lib_game_charge_margin_distance=0x7f0a0381;

        public static final int lib_game_charge_name_text=0x7f0a0382;

        public static final int lib_game_charge_size17=0x7f0a0383;

        public static final int lib_game_charge_size24=0x7f0a0384;

        public static final int lib_game_charge_size40=0x7f0a0385;

        public static final int lib_game_charge_size44=0x7f0a0386;

        public static final int lib_game_charge_size50=0x7f0a0387;

        public static final int lib_game_charge_tab_down1=0x7f0a0388;

        public static final int lib_game_charge_tab_down2=0x7f0a0389;

        public static final int lib_game_charge_tab_up1=0x7f0a038a;

        public static final int lib_game_charge_text_size=0x7f0a038b;

        public static final int lib_game_charge_text_size12=0x7f0a038c;

        public static final int lib_game_charge_text_size13=0x7f0a038d;

        public static final int lib_game_charge_text_size14=0x7f0a038e;

        public static final int lib_game_charge_text_size16=0x7f0a038f;

        public static final int lib_game_charge_text_size18=0x7f0a0390;

        public static final int lib_phone_charge10=0x7f0a0391;

        public static final int lib_phone_charge13=0x7f0a0392;

        public static final int lib_phone_charge15=0x7f0a0393;

        public static final int lib_phone_charge40=0x7f0a0394;

        public static final int lib_phone_charge45=0x7f0a0395;

        public static final int lib_phone_charge5=0x7f0a0396;

        public static final int lib_phone_charge51=0x7f0a0397;

        public static final int lib_phone_charge_alarmh=0x7f0a0398;

        public static final int lib_phone_charge_bottom13=0x7f0a0399;

        public static final int lib_phone_charge_bottom16=0x7f0a039a;

        public static final int lib_phone_charge_bottom_size17=0x7f0a039b;

        public static final int lib_phone_charge_bottom_size20=0x7f0a039c;

        public static final int lib_phone_charge_confirm1=0x7f0a039d;

        public static final int lib_phone_charge_confirm12=0x7f0a039e;

        public static final int lib_phone_charge_confirm13=0x7f0a039f;

        public static final int lib_phone_charge_confirm16=0x7f0a03a0;

        public static final int lib_phone_charge_confirm20=0x7f0a03a1;

        public static final int lib_phone_charge_confirm3=0x7f0a03a2;

        public static final int lib_phone_charge_confirm340=0x7f0a03a3;

        public static final int lib_phone_charge_confirm60=0x7f0a03a4;

        public static final int lib_phone_charge_confirm7=0x7f0a03a5;

        public static final int lib_phone_charge_confirm_backl=0x7f0a03a6;

        public static final int lib_phone_charge_confirm_item_left=0x7f0a03a7;

        public static final int lib_phone_charge_confirm_item_size=0x7f0a03a8;

        public static final int lib_phone_charge_confirm_size13=0x7f0a03a9;

        public static final int lib_phone_charge_confirm_size20=0x7f0a03aa;

        public static final int lib_phone_charge_flow_detail_marin_top=0x7f0a03ab;

        public static final int lib_phone_charge_flow_detail_text_size=0x7f0a03ac;

        public static final int lib_phone_charge_flow_list_item_text_size=0x7f0a03ad;

        public static final int lib_phone_charge_imgh=0x7f0a03ae;

        public static final int lib_phone_charge_imgw=0x7f0a03af;

        public static final int lib_phone_charge_input_height=0x7f0a03b0;

        public static final int lib_phone_charge_item13=0x7f0a03b1;

        public static final int lib_phone_charge_item75=0x7f0a03b2;

        public static final int lib_phone_charge_item_size20=0x7f0a03b3;

        public static final int lib_phone_charge_line_height=0x7f0a03b4;

        public static final int lib_phone_charge_orderdetail13=0x7f0a03b5;

        public static final int lib_phone_charge_orderdetail22=0x7f0a03b6;

        public static final int lib_phone_charge_orderdetail23=0x7f0a03b7;

        public static final int lib_phone_charge_orderdetail40=0x7f0a03b8;

        public static final int lib_phone_charge_orderlist_item13=0x7f0a03b9;

        public static final int lib_phone_charge_orderlist_item22=0x7f0a03ba;

        public static final int lib_phone_charge_orderlist_item24=0x7f0a03bb;

        public static final int lib_phone_charge_orderlist_item_imgh=0x7f0a03bc;

        public static final int lib_phone_charge_orderlist_item_imgw=0x7f0a03bd;

        public static final int lib_phone_charge_orderlist_item_size17=0x7f0a03be;

        public static final int lib_phone_charge_orderlist_iteml=0x7f0a03bf;

        public static final int lib_phone_charge_size14=0x7f0a03c0;

        public static final int lib_phone_charge_size17=0x7f0a03c1;

        public static final int lib_phone_charge_size19=0x7f0a03c2;

        public static final int lib_phone_charge_size20=0x7f0a03c3;

        public static final int lib_phone_charge_size22=0x7f0a03c4;

        public static final int lib_phone_charge_size24=0x7f0a03c5;

        public static final int lib_phone_charge_success10=0x7f0a03c6;

        public static final int lib_phone_charge_success13=0x7f0a03c7;

        public static final int lib_phone_charge_success22=0x7f0a03c8;

        public static final int lib_phone_charge_success3=0x7f0a03c9;

        public static final int lib_phone_charge_success45=0x7f0a03ca;

        public static final int lib_phone_charge_success_size16=0x7f0a03cb;

        public static final int lib_phone_charge_success_size17=0x7f0a03cc;

        public static final int lib_phone_charge_titleh=0x7f0a03cd;

        public static final int lib_phone_charge_value_layout_margin_left=0x7f0a03ce;

        public static final int lib_phone_charge_value_layout_margin_right=0x7f0a03cf;

        public static final int lib_phone_charge_value_margin_left=0x7f0a03d0;

        public static final int lib_phone_charge_value_text_size=0x7f0a03d1;

        public static final int lib_phone_charge_virtual_content_size=0x7f0a03d2;

        public static final int lib_phone_charge_virtual_text_size=0x7f0a03d3;

        public static final int lib_story_activity_horizontal_margin=0x7f0a03d4;

        public static final int lib_story_activity_vertical_margin=0x7f0a03d5;

        public static final int lib_story_big_img_height=0x7f0a03d6;

        public static final int lib_story_big_img_width=0x7f0a03d7;

        public static final int lib_story_bottom_bar_image_width=0x7f0a03d8;

        public static final int lib_story_check_box_margin_text=0x7f0a03d9;

        public static final int lib_story_comment_item_face_imageheight=0x7f0a03da;

        public static final int lib_story_comment_item_face_imagewidth=0x7f0a03db;

        public static final int lib_story_comment_margin_loading_top=0x7f0a03dc;

        public static final int lib_story_edit_margin_parent_left=0x7f0a03dd;

        public static final int lib_story_edit_margin_parent_right=0x7f0a03de;

        public static final int lib_story_edit_margin_top=0x7f0a03df;

        public static final int lib_story_grid_verdivider_width=0x7f0a03e0;

        public static final int lib_story_gridview_horizontalSpacing=0x7f0a03e1;

        public static final int lib_story_height_favorite_user_face=0x7f0a03e2;

        public static final int lib_story_height_line=0x7f0a03e3;

        public static final int lib_story_height_my_header=0x7f0a03e4;

        public static final int lib_story_height_my_header_menu=0x7f0a03e5;

        public static final int lib_story_height_spacing=0x7f0a03e6;

        public static final int lib_story_height_top_bar=0x7f0a03e7;

        public static final int lib_story_height_top_hint=0x7f0a03e8;

        public static final int lib_story_im_input_phiz_tool_page_height=0x7f0a03e9;

        public static final int lib_story_im_intput_bar_add_edt_margin=0x7f0a03ea;

        public static final int lib_story_im_intput_bar_circle_btn_size=0x7f0a03eb;

        public static final int lib_story_im_intput_bar_face_add_margin=0x7f0a03ec;

        public static final int lib_story_im_intput_bar_height=0x7f0a03ed;

        public static final int lib_story_im_intput_bar_padding_left=0x7f0a03ee;

        public static final int lib_story_im_intput_bar_padding_right=0x7f0a03ef;

        public static final int lib_story_im_intput_bar_send_margin=0x7f0a03f0;

        public static final int lib_story_im_intput_bar_send_width=0x7f0a03f1;

        public static final int lib_story_img_select_photo=0x7f0a03f2;

        public static final int lib_story_keyboard_hint_h=0x7f0a03f3;

        public static final int lib_story_line_h_w_px=0x7f0a03f4;

        public static final int lib_story_margin_medal_my=0x7f0a03f5;

        public static final int lib_story_margin_vertical_10=0x7f0a03f6;

        public static final int lib_story_marginright_favorite_user_face=0x7f0a03f7;

        public static final int lib_story_margintop_my_header=0x7f0a03f8;

        public static final int lib_story_margintop_my_header_setting=0x7f0a03f9;

        public static final int lib_story_my_header_height_really=0x7f0a03fa;

        public static final int lib_story_product_image_margin_bottom=0x7f0a03fb;

        public static final int lib_story_product_indicator_round_radius=0x7f0a03fc;

        public static final int lib_story_report_margin_h=0x7f0a03fd;

        public static final int lib_story_report_margin_item_h=0x7f0a03fe;

        public static final int lib_story_report_margin_v=0x7f0a03ff;

        public static final int lib_story_t_high_size=0x7f0a0400;

        public static final int lib_story_t_large_size=0x7f0a0401;

        public static final int lib_story_t_middle_size=0x7f0a0402;

        public static final int lib_story_t_nickname_size=0x7f0a0403;

        public static final int lib_story_t_small_size=0x7f0a0404;

        public static final int lib_story_top_btn_width=0x7f0a0405;

        public static final int lib_story_top_search_height=0x7f0a0406;

        public static final int lib_story_top_vline_height=0x7f0a0407;

        public static final int lib_story_top_vline_width=0x7f0a0408;

        public static final int lib_story_topic_header_desc_margin_top=0x7f0a0409;

        public static final int lib_story_topic_header_image_radius=0x7f0a040a;

        public static final int lib_story_topic_header_text_size=0x7f0a040b;

        public static final int lib_story_width_my_indicator=0x7f0a040c;

        public static final int line_gray_halving_height=0x7f0a040d;

        public static final int linkman_text_size=0x7f0a040e;

        public static final int listview_divider_height=0x7f0a040f;

        public static final int login_comfirm_button_height=0x7f0a0410;
    }
}
