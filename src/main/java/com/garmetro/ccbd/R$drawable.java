/*
 * Maps 529 names to fixed int values that follow the platform's resource ID layout. The class has
 * no methods and no instance state, and nothing in it is computed at run time. Every value shares
 * the high half 0x7F07, and the low half rises by exactly one from each field to the next. Names
 * and numbers therefore move in lockstep with the character-code order of the names. Callers only
 * read a constant and pass it to code that resolves it; nothing here checks or changes a value.
 */
package com.garmetro.ccbd;

/**
 * The class is final, so it cannot be subclassed, but it declares no constructor, so Java supplies
 * a public no-argument one. An instance would hold nothing, because every member is static. The
 * dollar sign is an ordinary identifier character here, so the class is named and imported as
 * R$drawable in full, and each field is read as R$drawable.fieldName.
 */
public final class R$drawable {
    /**
     * This is the first and lowest value. In the platform's resource ID layout, the top byte is
     * the package and the next byte is the type, so only the low 16-bit entry index varies in this
     * table. In decimal, 0x7F070007 is 2130706432 + 458752 + 7 = 2131165191. Each field is static
     * final with a constant initializer, which makes it a Java compile-time constant. A class that
     * reads it keeps a copy of the number and may use it as a switch case label.
     */
    public static final int __picker_bg_material_item = 0x7F070007;
    public static final int __picker_camera = 0x7F070008;
    public static final int __picker_checkbox_bg = 0x7F070009;
    public static final int __picker_checkbox_marked = 0x7F07000A;
    public static final int __picker_checkbox_n = 0x7F07000B;
    public static final int __picker_delete = 0x7F07000C;
    public static final int __picker_ic_broken_image_black_48dp = 0x7F07000D;
    public static final int __picker_ic_camera_n = 0x7F07000E;
    public static final int __picker_ic_camera_p = 0x7F07000F;
    public static final int __picker_ic_delete_n = 0x7F070010;
    public static final int __picker_ic_delete_p = 0x7F070011;
    public static final int __picker_ic_photo_black_48dp = 0x7F070012;
    public static final int __picker_photo_bg = 0x7F070013;
    /**
     * Names sharing a prefix sit together only because they share leading characters; the ID
     * reflects sort position and nothing else. This field follows __picker_photo_bg (0x7F070013)
     * and takes 0x7F070014. The double-underscore names sort first because '_' is 0x5F, which is
     * below 'a' at 0x61.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7F070014;
    public static final int abc_action_bar_item_background_material = 0x7F070015;
    public static final int abc_btn_borderless_material = 0x7F070016;
    public static final int abc_btn_check_material = 0x7F070017;
    public static final int abc_btn_check_material_anim = 0x7F070018;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F070019;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07001A;
    public static final int abc_btn_colored_material = 0x7F07001B;
    public static final int abc_btn_default_mtrl_shape = 0x7F07001C;
    public static final int abc_btn_radio_material = 0x7F07001D;
    public static final int abc_btn_radio_material_anim = 0x7F07001E;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F07001F;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070020;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070021;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070022;
    public static final int abc_cab_background_internal_bg = 0x7F070023;
    public static final int abc_cab_background_top_material = 0x7F070024;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7F070025;
    public static final int abc_control_background_material = 0x7F070026;
    public static final int abc_dialog_material_background = 0x7F070027;
    public static final int abc_edit_text_material = 0x7F070028;
    public static final int abc_ic_ab_back_material = 0x7F070029;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07002A;
    public static final int abc_ic_clear_material = 0x7F07002B;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F07002C;
    public static final int abc_ic_go_search_api_material = 0x7F07002D;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F07002E;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F07002F;
    public static final int abc_ic_menu_overflow_material = 0x7F070030;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F070031;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F070032;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7F070033;
    public static final int abc_ic_search_api_material = 0x7F070034;
    public static final int abc_ic_star_black_16dp = 0x7F070035;
    public static final int abc_ic_star_black_36dp = 0x7F070036;
    public static final int abc_ic_star_black_48dp = 0x7F070037;
    public static final int abc_ic_star_half_black_16dp = 0x7F070038;
    public static final int abc_ic_star_half_black_36dp = 0x7F070039;
    public static final int abc_ic_star_half_black_48dp = 0x7F07003A;
    public static final int abc_ic_voice_search_api_material = 0x7F07003B;
    /**
     * Paired dark and light names land on adjacent IDs, dark first, because 'd' sorts before 'l'.
     * For example, this field is 0x7F07003C and its light partner is 0x7F07003D. Any code that
     * derives one from the other by adding one depends on that alphabetical accident, not on a
     * guarantee in this class.
     */
    public static final int abc_item_background_holo_dark = 0x7F07003C;
    public static final int abc_item_background_holo_light = 0x7F07003D;
    public static final int abc_list_divider_material = 0x7F07003E;
    public static final int abc_list_divider_mtrl_alpha = 0x7F07003F;
    public static final int abc_list_focused_holo = 0x7F070040;
    public static final int abc_list_longpressed_holo = 0x7F070041;
    public static final int abc_list_pressed_holo_dark = 0x7F070042;
    public static final int abc_list_pressed_holo_light = 0x7F070043;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7F070044;
    public static final int abc_list_selector_background_transition_holo_light = 0x7F070045;
    public static final int abc_list_selector_disabled_holo_dark = 0x7F070046;
    public static final int abc_list_selector_disabled_holo_light = 0x7F070047;
    public static final int abc_list_selector_holo_dark = 0x7F070048;
    public static final int abc_list_selector_holo_light = 0x7F070049;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F07004A;
    public static final int abc_popup_background_mtrl_mult = 0x7F07004B;
    public static final int abc_ratingbar_indicator_material = 0x7F07004C;
    public static final int abc_ratingbar_material = 0x7F07004D;
    public static final int abc_ratingbar_small_material = 0x7F07004E;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F07004F;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F070050;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F070051;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F070052;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7F070053;
    public static final int abc_seekbar_thumb_material = 0x7F070054;
    public static final int abc_seekbar_tick_mark_material = 0x7F070055;
    public static final int abc_seekbar_track_material = 0x7F070056;
    public static final int abc_spinner_mtrl_am_alpha = 0x7F070057;
    public static final int abc_spinner_textfield_background_material = 0x7F070058;
    public static final int abc_switch_thumb_material = 0x7F070059;
    public static final int abc_switch_track_mtrl_alpha = 0x7F07005A;
    public static final int abc_tab_indicator_material = 0x7F07005B;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7F07005C;
    public static final int abc_text_cursor_material = 0x7F07005D;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7F07005E;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7F07005F;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F070060;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7F070061;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7F070062;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7F070063;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7F070064;
    public static final int abc_textfield_default_mtrl_alpha = 0x7F070065;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F070066;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7F070067;
    public static final int abc_textfield_search_material = 0x7F070068;
    public static final int abc_vector_test = 0x7F070069;
    /**
     * This field comes right after every abc_ name, even though both start with "ab". In the third
     * character, 'c' (0x63) is below 'o' (0x6F). So the last abc_ entry takes 0x7F070069 and this
     * one takes 0x7F07006A.
     */
    public static final int above_shadow = 0x7F07006A;
    public static final int adjust_panel_bkg = 0x7F07006B;
    public static final int adjust_progress = 0x7F07006C;
    public static final int adjust_progress_bg = 0x7F07006D;
    public static final int adjust_progress_horizontal = 0x7F07006E;
    public static final int avd_hide_password = 0x7F07006F;
    public static final int avd_show_password = 0x7F070070;
    public static final int below_shadow = 0x7F070071;
    /**
     * The hex-looking runs inside names such as this one are plain text. They have no link to the
     * int on the right. The two bg_10_ names differ first at "2" versus "f". The digit '2' (0x32)
     * sorts below 'f' (0x66), so this field gets 0x7F070072 and the next one gets 0x7F070073.
     */
    public static final int bg_10_2e87ff_8 = 0x7F070072;
    public static final int bg_10_ff595b_8 = 0x7F070073;
    public static final int bg_f8f9fa_8 = 0x7F070074;
    public static final int bg_ffffff_8 = 0x7F070075;
    public static final int bg_scrollbar = 0x7F070076;
    public static final int bg_web_progress_loading = 0x7F070077;
    public static final int bg_white_5 = 0x7F070078;
    /**
     * "bg_white_5" at 0x7F070078 sorts before "bga_banner_point_disabled" at 0x7F070079. At the
     * third character, '_' (0x5F) is below 'a' (0x61). Names with an underscore right after a
     * shared stem therefore come ahead of names that continue with a letter.
     */
    public static final int bga_banner_point_disabled = 0x7F070079;
    public static final int bga_banner_point_enabled = 0x7F07007A;
    public static final int bga_banner_selector_point_hollow = 0x7F07007B;
    public static final int bga_banner_selector_point_solid = 0x7F07007C;
    public static final int bottom_bar_bg = 0x7F07007D;
    public static final int bottom_text_color_selector = 0x7F07007E;
    /**
     * A name that is a whole prefix of another sorts first. So btn takes 0x7F07007F, and
     * btn_back_bg follows at 0x7F070080. The same rule places progress before progress_bar_update
     * and mask before mask_photo1 later in the table.
     */
    public static final int btn = 0x7F07007F;
    public static final int btn_back_bg = 0x7F070080;
    public static final int btn_bg = 0x7F070081;
    public static final int btn_bg_s = 0x7F070082;
    /**
     * The checked and unchecked checkbox names interleave by characters rather than by meaning.
     * Checked is 0x7F070083, checked_to_unchecked is 0x7F070084, unchecked is 0x7F070085, and
     * unchecked_to_checked is 0x7F070086. The radio names just below follow the same off /
     * off_to_on / on / on_to_off pattern.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7F070083;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F070084;
    public static final int btn_checkbox_unchecked_mtrl = 0x7F070085;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F070086;
    public static final int btn_radio_off_mtrl = 0x7F070087;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F070088;
    public static final int btn_radio_on_mtrl = 0x7F070089;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F07008A;
    public static final int buildings = 0x7F07008B;
    public static final int cell_bg_exam = 0x7F07008C;
    public static final int cell_bg_exercise = 0x7F07008D;
    public static final int cell_bg_exerciseresult = 0x7F07008E;
    public static final int cell_bg_search1 = 0x7F07008F;
    public static final int cell_bg_search2 = 0x7F070090;
    public static final int cell_bg_vipbg_l = 0x7F070091;
    public static final int cell_bg_vipbg_s = 0x7F070092;
    public static final int cell_bg_weizuoti = 0x7F070093;
    public static final int cell_bg_yizuoti = 0x7F070094;
    /**
     * This prefix starts a run of 66 consecutive IDs, from 0x7F070095 through 0x7F0700D6. The
     * names after the prefix decide the order inside the run. Several suffixes, such as _n and _s
     * or _r and _w, land on adjacent values only because their earlier characters match.
     */
    public static final int cell_icon_admark = 0x7F070095;
    public static final int cell_icon_all = 0x7F070096;
    public static final int cell_icon_bmnext = 0x7F070097;
    public static final int cell_icon_chongci = 0x7F070098;
    public static final int cell_icon_close_update = 0x7F070099;
    public static final int cell_icon_collect = 0x7F07009A;
    public static final int cell_icon_ctset = 0x7F07009B;
    public static final int cell_icon_cuoti = 0x7F07009C;
    public static final int cell_icon_delete_s = 0x7F07009D;
    public static final int cell_icon_dual_s = 0x7F07009E;
    public static final int cell_icon_errorbook = 0x7F07009F;
    public static final int cell_icon_examselect_n = 0x7F0700A0;
    public static final int cell_icon_examselect_s = 0x7F0700A1;
    public static final int cell_icon_examstop = 0x7F0700A2;
    public static final int cell_icon_exchange = 0x7F0700A3;
    public static final int cell_icon_feedback = 0x7F0700A4;
    public static final int cell_icon_gonglue = 0x7F0700A5;
    public static final int cell_icon_jrct = 0x7F0700A6;
    public static final int cell_icon_jrsc = 0x7F0700A7;
    public static final int cell_icon_judge_s = 0x7F0700A8;
    public static final int cell_icon_key_r = 0x7F0700A9;
    public static final int cell_icon_key_w = 0x7F0700AA;
    public static final int cell_icon_kkpy = 0x7F0700AB;
    public static final int cell_icon_ksbz = 0x7F0700AC;
    public static final int cell_icon_ksgz = 0x7F0700AD;
    public static final int cell_icon_kslc = 0x7F0700AE;
    public static final int cell_icon_ksyd = 0x7F0700AF;
    public static final int cell_icon_kuaisu = 0x7F0700B0;
    public static final int cell_icon_label_dual = 0x7F0700B1;
    public static final int cell_icon_label_judge = 0x7F0700B2;
    public static final int cell_icon_label_single = 0x7F0700B3;
    public static final int cell_icon_like = 0x7F0700B4;
    public static final int cell_icon_liucheng = 0x7F0700B5;
    public static final int cell_icon_location = 0x7F0700B6;
    public static final int cell_icon_location_s = 0x7F0700B7;
    public static final int cell_icon_login_qq = 0x7F0700B8;
    public static final int cell_icon_login_wechat = 0x7F0700B9;
    public static final int cell_icon_message = 0x7F0700BA;
    public static final int cell_icon_mijuan = 0x7F0700BB;
    public static final int cell_icon_next = 0x7F0700BC;
    public static final int cell_icon_progress = 0x7F0700BD;
    public static final int cell_icon_recommend = 0x7F0700BE;
    public static final int cell_icon_remind = 0x7F0700BF;
    public static final int cell_icon_remove_n = 0x7F0700C0;
    public static final int cell_icon_right = 0x7F0700C1;
    public static final int cell_icon_right_o = 0x7F0700C2;
    public static final int cell_icon_search = 0x7F0700C3;
    public static final int cell_icon_set = 0x7F0700C4;
    public static final int cell_icon_setfont = 0x7F0700C5;
    public static final int cell_icon_share = 0x7F0700C6;
    public static final int cell_icon_share_logo = 0x7F0700C7;
    public static final int cell_icon_single_s = 0x7F0700C8;
    public static final int cell_icon_statistical = 0x7F0700C9;
    public static final int cell_icon_submit = 0x7F0700CA;
    public static final int cell_icon_succeed_sure = 0x7F0700CB;
    public static final int cell_icon_tiaojian = 0x7F0700CC;
    public static final int cell_icon_tipclose = 0x7F0700CD;
    public static final int cell_icon_update = 0x7F0700CE;
    public static final int cell_icon_viewcounts = 0x7F0700CF;
    public static final int cell_icon_vipshipin = 0x7F0700D0;
    public static final int cell_icon_viptiku = 0x7F0700D1;
    public static final int cell_icon_wrong = 0x7F0700D2;
    public static final int cell_icon_wrong_o = 0x7F0700D3;
    public static final int cell_icon_zhangjie = 0x7F0700D4;
    public static final int cell_icon_zhinan = 0x7F0700D5;
    public static final int cell_icon_zhuanxiang = 0x7F0700D6;
    /**
     * The cell_img_ run follows the whole cell_icon_ run. At the sixth character, 'i' is shared,
     * and then 'c' (0x63) sorts below 'm' (0x6D). So cell_icon_zhuanxiang ends at 0x7F0700D6, and
     * this field starts the next run at 0x7F0700D7.
     */
    public static final int cell_img_alipay = 0x7F0700D7;
    public static final int cell_img_choose = 0x7F0700D8;
    public static final int cell_img_everydayexe = 0x7F0700D9;
    public static final int cell_img_hot = 0x7F0700DA;
    public static final int cell_img_libraryupdate = 0x7F0700DB;
    public static final int cell_img_loginicon = 0x7F0700DC;
    public static final int cell_img_mesgnew = 0x7F0700DD;
    public static final int cell_img_messageicon = 0x7F0700DE;
    public static final int cell_img_new = 0x7F0700DF;
    public static final int cell_img_oval = 0x7F0700E0;
    public static final int cell_img_playing = 0x7F0700E1;
    public static final int cell_img_tag = 0x7F0700E2;
    public static final int cell_img_vipicon = 0x7F0700E3;
    public static final int cell_img_wechat = 0x7F0700E4;
    public static final int cell_item_bg = 0x7F0700E5;
    public static final int chapter_progress_bar_ct = 0x7F0700E6;
    public static final int chapter_progress_bar_ct_max = 0x7F0700E7;
    public static final int chapter_progressbar = 0x7F0700E8;
    public static final int chapter_progressbar_max = 0x7F0700E9;
    public static final int checkbox_button_dialog = 0x7F0700EA;
    public static final int checkbox_button_pay = 0x7F0700EB;
    public static final int checkbox_button_ready = 0x7F0700EC;
    public static final int checkbox_style = 0x7F0700ED;
    public static final int clear_record_bg = 0x7F0700EE;
    /**
     * The first character after 'd' decides the order. Digits (0x30–0x39) come before '_' (0x5F),
     * which comes before 'e' (0x65). So this field is 0x7F0700EF, d_2e87ff_radius_max is
     * 0x7F0700F0, and def_photo is 0x7F0700F1.
     */
    public static final int d9d9d9_radius_max = 0x7F0700EF;
    public static final int d_2e87ff_radius_max = 0x7F0700F0;
    public static final int def_photo = 0x7F0700F1;
    public static final int default_error_drawable = 0x7F0700F2;
    public static final int design_bottom_navigation_item_background = 0x7F0700F3;
    public static final int design_fab_background = 0x7F0700F4;
    public static final int design_ic_visibility = 0x7F0700F5;
    public static final int design_ic_visibility_off = 0x7F0700F6;
    public static final int design_password_eye = 0x7F0700F7;
    public static final int design_snackbar_background = 0x7F0700F8;
    public static final int dialog_yb_text_version_bg = 0x7F0700F9;
    public static final int dialog_yb_update_bg = 0x7F0700FA;
    public static final int edit_cursor = 0x7F0700FB;
    public static final int edittext_bg_normal = 0x7F0700FC;
    public static final int enroll_bg = 0x7F0700FD;
    public static final int exam_cell_icon_collect = 0x7F0700FE;
    public static final int exam_cell_icon_collect_s = 0x7F0700FF;
    public static final int exam_collect_selector = 0x7F070100;
    public static final int f0f0f0_radius_max = 0x7F070101;
    public static final int f8f9fe_radius_max = 0x7F070102;
    public static final int ff595b_radius_max = 0x7F070103;
    public static final int ffe100_radius_max = 0x7F070104;
    public static final int ffffff_lr_10 = 0x7F070105;
    public static final int ffffff_radius_max = 0x7F070106;
    public static final int ic_back_white = 0x7F070107;
    public static final int ic_del_pic_red = 0x7F070108;
    public static final int ic_feedback_addpic = 0x7F070109;
    public static final int ic_head_loading = 0x7F07010A;
    public static final int ic_image_download = 0x7F07010B;
    public static final int ic_launcher_background = 0x7F07010C;
    public static final int ic_launcher_foreground = 0x7F07010D;
    public static final int ic_more_browser = 0x7F07010E;
    public static final int ic_more_copy = 0x7F07010F;
    public static final int ic_more_refresh = 0x7F070110;
    public static final int ic_more_white = 0x7F070111;
    public static final int ic_mtrl_checked_circle = 0x7F070112;
    public static final int ic_mtrl_chip_checked_black = 0x7F070113;
    public static final int ic_mtrl_chip_checked_circle = 0x7F070114;
    public static final int ic_mtrl_chip_close_circle = 0x7F070115;
    public static final int ic_photo_slide_shadow = 0x7F070116;
    public static final int ic_remind = 0x7F070117;
    public static final int icon_trophy = 0x7F070118;
    public static final int img_default_data = 0x7F070119;
    public static final int img_default_load = 0x7F07011A;
    public static final int img_default_search = 0x7F07011B;
    public static final int img_default_server = 0x7F07011C;
    public static final int img_default_video = 0x7F07011D;
    public static final int img_default_web = 0x7F07011E;
    public static final int img_logo_aboutus = 0x7F07011F;
    public static final int img_push_alert_top = 0x7F070120;
    public static final int item_bg = 0x7F070121;
    public static final int jpush_ic_richpush_actionbar_back = 0x7F070122;
    public static final int jpush_ic_richpush_actionbar_divider = 0x7F070123;
    public static final int jpush_richpush_btn_selector = 0x7F070124;
    public static final int jpush_richpush_progressbar = 0x7F070125;
    public static final int learning_selector = 0x7F070126;
    public static final int main_tab_enroll_selector = 0x7F070127;
    public static final int main_tab_exam_selector = 0x7F070128;
    public static final int main_tab_mine_selector = 0x7F070129;
    public static final int main_tab_video_selector = 0x7F07012A;
    public static final int mask = 0x7F07012B;
    /**
     * Here a numeric suffix does line up with consecutive IDs, mask_photo1 through mask_photo4 at
     * 0x7F07012C–0x7F07012F. That holds only because single digits sort in numeric order.
     * mask_photo_leftslip follows at 0x7F070130, since '4' (0x34) is below '_'.
     */
    public static final int mask_photo1 = 0x7F07012C;
    public static final int mask_photo2 = 0x7F07012D;
    public static final int mask_photo3 = 0x7F07012E;
    public static final int mask_photo4 = 0x7F07012F;
    public static final int mask_photo_leftslip = 0x7F070130;
    public static final int mask_photo_rightslip = 0x7F070131;
    /**
     * Seven names with this prefix take 0x7F070132 through 0x7F070138. The run sits after
     * mask_photo_rightslip because "mas" and "mat" differ at 's' versus 't'. It sits before
     * mine_bg_1 because 'a' sorts before 'i'.
     */
    public static final int material_ic_calendar_black_24dp = 0x7F070132;
    public static final int material_ic_clear_black_24dp = 0x7F070133;
    public static final int material_ic_edit_black_24dp = 0x7F070134;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F070135;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F070136;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7F070137;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7F070138;
    public static final int mine_bg_1 = 0x7F070139;
    public static final int mine_vip_bg_1 = 0x7F07013A;
    public static final int mine_vip_border = 0x7F07013B;
    public static final int mine_vip_pay_item_select = 0x7F07013C;
    public static final int mine_vip_pay_item_unselect = 0x7F07013D;
    public static final int mnks_progress = 0x7F07013E;
    public static final int mtrl_dialog_background = 0x7F07013F;
    public static final int mtrl_dropdown_arrow = 0x7F070140;
    public static final int mtrl_ic_arrow_drop_down = 0x7F070141;
    public static final int mtrl_ic_arrow_drop_up = 0x7F070142;
    public static final int mtrl_ic_cancel = 0x7F070143;
    public static final int mtrl_ic_error = 0x7F070144;
    public static final int mtrl_popupmenu_background = 0x7F070145;
    public static final int mtrl_popupmenu_background_dark = 0x7F070146;
    public static final int mtrl_tabs_default_indicator = 0x7F070147;
    public static final int nav_icon_scan = 0x7F070148;
    public static final int navbar_icon_back_333 = 0x7F070149;
    public static final int navbar_icon_back_ff = 0x7F07014A;
    public static final int navbar_icon_close_4a = 0x7F07014B;
    public static final int navbar_icon_close_m_4a = 0x7F07014C;
    public static final int navbar_icon_delete_333 = 0x7F07014D;
    public static final int navbar_icon_learning_n = 0x7F07014E;
    public static final int navbar_icon_learning_s = 0x7F07014F;
    public static final int navbar_icon_set_333 = 0x7F070150;
    public static final int navbar_icon_share_4a = 0x7F070151;
    public static final int navigation_empty_icon = 0x7F070152;
    public static final int notification_action_background = 0x7F070153;
    public static final int notification_bg = 0x7F070154;
    public static final int notification_bg_low = 0x7F070155;
    public static final int notification_bg_low_normal = 0x7F070156;
    public static final int notification_bg_low_pressed = 0x7F070157;
    public static final int notification_bg_normal = 0x7F070158;
    public static final int notification_bg_normal_pressed = 0x7F070159;
    public static final int notification_icon_background = 0x7F07015A;
    public static final int notification_template_icon_bg = 0x7F07015B;
    public static final int notification_template_icon_low_bg = 0x7F07015C;
    public static final int notification_tile_bg = 0x7F07015D;
    public static final int notify_panel_notification_icon_bg = 0x7F07015E;
    public static final int pay_item = 0x7F07015F;
    public static final int playback_speed_dialog_triangle = 0x7F070160;
    public static final int player_progress_horizontal = 0x7F070161;
    public static final int popup_photo_collect = 0x7F070162;
    public static final int preview_default = 0x7F070163;
    public static final int pro_seekbar = 0x7F070164;
    /**
     * Inside this block, the order is by character again, not by any pairing.
     * progress_item_right_select (0x7F07016C) comes before progress_item_select (0x7F07016D),
     * because "right" sorts before "select" at 'r' versus 's'.
     */
    public static final int progress = 0x7F070165;
    public static final int progress_bar_update = 0x7F070166;
    public static final int progress_bg = 0x7F070167;
    public static final int progress_download_horizontal = 0x7F070168;
    public static final int progress_horizontal = 0x7F070169;
    public static final int progress_item = 0x7F07016A;
    public static final int progress_item_right = 0x7F07016B;
    public static final int progress_item_right_select = 0x7F07016C;
    public static final int progress_item_select = 0x7F07016D;
    public static final int progress_item_wrong = 0x7F07016E;
    public static final int progress_item_wrong_select = 0x7F07016F;
    public static final int progress_second_bg = 0x7F070170;
    public static final int ptr_rotate_arrow = 0x7F070171;
    public static final int rand_dian = 0x7F070172;
    public static final int red_dot = 0x7F070173;
    /**
     * The sixty numbered refresh_header names sort as text, so the order is 1, 10, 11, …, 19, 2,
     * 20, and so on. Traced through the values: _1 is 0x7F070174, _10 is 0x7F070175, and _2 is
     * 0x7F07017F. Code that steps through these by adding an offset to _1 reaches _10 after one
     * step, not _2. Selecting by name gives the intended member.
     */
    public static final int refresh_header_1 = 0x7F070174;
    public static final int refresh_header_10 = 0x7F070175;
    public static final int refresh_header_11 = 0x7F070176;
    public static final int refresh_header_12 = 0x7F070177;
    public static final int refresh_header_13 = 0x7F070178;
    public static final int refresh_header_14 = 0x7F070179;
    public static final int refresh_header_15 = 0x7F07017A;
    public static final int refresh_header_16 = 0x7F07017B;
    public static final int refresh_header_17 = 0x7F07017C;
    public static final int refresh_header_18 = 0x7F07017D;
    public static final int refresh_header_19 = 0x7F07017E;
    /**
     * This field sits eleven above refresh_header_1 (0x7F070174 + 11 = 0x7F07017F). The ten names
     * _10 through _19 fall between them. The gap between _3 at 0x7F07018A and _4 at 0x7F070195 is
     * likewise eleven.
     */
    public static final int refresh_header_2 = 0x7F07017F;
    public static final int refresh_header_20 = 0x7F070180;
    public static final int refresh_header_21 = 0x7F070181;
    public static final int refresh_header_22 = 0x7F070182;
    public static final int refresh_header_23 = 0x7F070183;
    public static final int refresh_header_24 = 0x7F070184;
    public static final int refresh_header_25 = 0x7F070185;
    public static final int refresh_header_26 = 0x7F070186;
    public static final int refresh_header_27 = 0x7F070187;
    public static final int refresh_header_28 = 0x7F070188;
    public static final int refresh_header_29 = 0x7F070189;
    public static final int refresh_header_3 = 0x7F07018A;
    public static final int refresh_header_30 = 0x7F07018B;
    public static final int refresh_header_31 = 0x7F07018C;
    public static final int refresh_header_32 = 0x7F07018D;
    public static final int refresh_header_33 = 0x7F07018E;
    public static final int refresh_header_34 = 0x7F07018F;
    public static final int refresh_header_35 = 0x7F070190;
    public static final int refresh_header_36 = 0x7F070191;
    public static final int refresh_header_37 = 0x7F070192;
    public static final int refresh_header_38 = 0x7F070193;
    public static final int refresh_header_39 = 0x7F070194;
    public static final int refresh_header_4 = 0x7F070195;
    public static final int refresh_header_40 = 0x7F070196;
    public static final int refresh_header_41 = 0x7F070197;
    public static final int refresh_header_42 = 0x7F070198;
    public static final int refresh_header_43 = 0x7F070199;
    public static final int refresh_header_44 = 0x7F07019A;
    public static final int refresh_header_45 = 0x7F07019B;
    public static final int refresh_header_46 = 0x7F07019C;
    public static final int refresh_header_47 = 0x7F07019D;
    public static final int refresh_header_48 = 0x7F07019E;
    public static final int refresh_header_49 = 0x7F07019F;
    public static final int refresh_header_5 = 0x7F0701A0;
    public static final int refresh_header_50 = 0x7F0701A1;
    public static final int refresh_header_51 = 0x7F0701A2;
    public static final int refresh_header_52 = 0x7F0701A3;
    public static final int refresh_header_53 = 0x7F0701A4;
    public static final int refresh_header_54 = 0x7F0701A5;
    public static final int refresh_header_55 = 0x7F0701A6;
    public static final int refresh_header_56 = 0x7F0701A7;
    public static final int refresh_header_57 = 0x7F0701A8;
    public static final int refresh_header_58 = 0x7F0701A9;
    public static final int refresh_header_59 = 0x7F0701AA;
    public static final int refresh_header_6 = 0x7F0701AB;
    public static final int refresh_header_60 = 0x7F0701AC;
    public static final int refresh_header_7 = 0x7F0701AD;
    public static final int refresh_header_8 = 0x7F0701AE;
    /**
     * This is the last numbered frame, at 0x7F0701AF, after _60, _7 and _8. Because '9' (0x39)
     * sorts below 'a', refresh_header_animlist follows directly at 0x7F0701B0.
     */
    public static final int refresh_header_9 = 0x7F0701AF;
    public static final int refresh_header_animlist = 0x7F0701B0;
    public static final int remid_border_max = 0x7F0701B1;
    public static final int retry_btn_default = 0x7F0701B2;
    public static final int retry_btn_press = 0x7F0701B3;
    public static final int retry_btn_selector = 0x7F0701B4;
    public static final int round = 0x7F0701B5;
    /**
     * A trailing _n sorts before _s, so the two scan_icon_electric names take 0x7F0701B6 and
     * 0x7F0701B7. The same n-before-s order holds for tips_icon_select and the other _n/_s pairs
     * in the table.
     */
    public static final int scan_icon_electric_n = 0x7F0701B6;
    public static final int scan_icon_electric_s = 0x7F0701B7;
    public static final int scan_photo_line = 0x7F0701B8;
    public static final int select_option_bg = 0x7F0701B9;
    public static final int shape_adjust_progressbar_bg = 0x7F0701BA;
    public static final int shape_adjust_progressbar_progress = 0x7F0701BB;
    public static final int shape_progressbar_bg = 0x7F0701BC;
    public static final int shape_progressbar_progress = 0x7F0701BD;
    public static final int share_bg_ks = 0x7F0701BE;
    public static final int share_bg_lx = 0x7F0701BF;
    public static final int share_bg_lx1 = 0x7F0701C0;
    public static final int share_bg_lx2 = 0x7F0701C1;
    public static final int share_bg_lx3 = 0x7F0701C2;
    public static final int share_bg_st1 = 0x7F0701C3;
    public static final int share_bg_st2 = 0x7F0701C4;
    public static final int share_icon_close = 0x7F0701C5;
    public static final int share_img_bottomlogo1 = 0x7F0701C6;
    public static final int share_img_bottomlogo2 = 0x7F0701C7;
    public static final int share_o_download = 0x7F0701C8;
    public static final int share_o_qr = 0x7F0701C9;
    public static final int share_pyq_l = 0x7F0701CA;
    public static final int share_qq_l = 0x7F0701CB;
    public static final int share_qqkj_l = 0x7F0701CC;
    public static final int share_qz_l = 0x7F0701CD;
    public static final int share_shc_l = 0x7F0701CE;
    public static final int share_wb_l = 0x7F0701CF;
    public static final int share_wx_l = 0x7F0701D0;
    public static final int sky = 0x7F0701D1;
    public static final int sun = 0x7F0701D2;
    public static final int sxlx_progress = 0x7F0701D3;
    public static final int tabbar_btn_bg_collect = 0x7F0701D4;
    /**
     * Plain and "s" names interleave. tabbar_icon_1 is 0x7F0701D5, tabbar_icon_1s is 0x7F0701D6,
     * and tabbar_icon_2 is 0x7F0701D7. Each plain name here is two above the plain name before it,
     * and its "s" partner is one above it.
     */
    public static final int tabbar_icon_1 = 0x7F0701D5;
    public static final int tabbar_icon_1s = 0x7F0701D6;
    public static final int tabbar_icon_2 = 0x7F0701D7;
    public static final int tabbar_icon_2s = 0x7F0701D8;
    public static final int tabbar_icon_3 = 0x7F0701D9;
    public static final int tabbar_icon_3s = 0x7F0701DA;
    public static final int tabbar_icon_4 = 0x7F0701DB;
    public static final int tabbar_icon_4s = 0x7F0701DC;
    public static final int test_custom_background = 0x7F0701DD;
    public static final int thumb_icon = 0x7F0701DE;
    public static final int tiku_update_mask = 0x7F0701DF;
    public static final int tips_icon_select_n = 0x7F0701E0;
    public static final int tips_icon_select_s = 0x7F0701E1;
    public static final int title_bar_bg = 0x7F0701E2;
    public static final int toast_icon_close = 0x7F0701E3;
    public static final int toast_icon_ok = 0x7F0701E4;
    public static final int tooltip_frame_dark = 0x7F0701E5;
    public static final int tooltip_frame_light = 0x7F0701E6;
    public static final int update_img = 0x7F0701E7;
    public static final int update_mask = 0x7F0701E8;
    public static final int update_progress = 0x7F0701E9;
    public static final int video_icon_playpoint = 0x7F0701EA;
    public static final int video_icon_playpoint_s = 0x7F0701EB;
    public static final int wechat = 0x7F0701EC;
    public static final int weibosdk_common_shadow_top = 0x7F0701ED;
    public static final int weibosdk_empty_failed = 0x7F0701EE;
    public static final int wel_bg = 0x7F0701EF;
    public static final int wheel_bg = 0x7F0701F0;
    public static final int wheel_val = 0x7F0701F1;
    /**
     * Within a shared prefix, color words order by letters: gray, then green, then white. Gray and
     * green differ at the third letter, 'a' versus 'e'. The later widget_point_disable_ and
     * widget_point_enable_ names repeat that pattern, and "disable" comes before "enable" at 'd'
     * versus 'e'.
     */
    public static final int widget_bg_banner_point_gray = 0x7F0701F2;
    public static final int widget_bg_banner_point_green = 0x7F0701F3;
    public static final int widget_bg_banner_point_white = 0x7F0701F4;
    public static final int widget_float_default = 0x7F0701F5;
    public static final int widget_point_disable_gray = 0x7F0701F6;
    public static final int widget_point_disable_green = 0x7F0701F7;
    public static final int widget_point_disable_white = 0x7F0701F8;
    public static final int widget_point_enable_gray = 0x7F0701F9;
    public static final int widget_point_enable_green = 0x7F0701FA;
    public static final int widget_point_enable_white = 0x7F0701FB;
    public static final int widget_tip_close = 0x7F0701FC;
    public static final int yb_bottom_toast_bg = 0x7F0701FD;
    public static final int yb_video_icon_fullscreen = 0x7F0701FE;
    public static final int yb_video_icon_light_a = 0x7F0701FF;
    public static final int yb_video_icon_lock = 0x7F070200;
    public static final int yb_video_icon_lock_s = 0x7F070201;
    public static final int yb_video_icon_next = 0x7F070202;
    public static final int yb_video_icon_play = 0x7F070203;
    public static final int yb_video_icon_play_l = 0x7F070204;
    public static final int yb_video_icon_playpoint = 0x7F070205;
    public static final int yb_video_icon_playpoint_s = 0x7F070206;
    public static final int yb_video_icon_replay = 0x7F070207;
    public static final int yb_video_icon_replay_l = 0x7F070208;
    public static final int yb_video_icon_stop = 0x7F070209;
    public static final int yb_video_icon_suspend_l = 0x7F07020A;
    public static final int yb_video_icon_volume_a = 0x7F07020B;
    public static final int yb_video_navbar_icon_back_ff = 0x7F07020C;
    public static final int yb_video_navbar_icon_share_ff = 0x7F07020D;
    public static final int yb_video_preview_bg = 0x7F07020E;
    public static final int yb_video_progress_bar = 0x7F07020F;
    public static final int yb_video_share_pyq = 0x7F070210;
    public static final int yb_video_share_qq = 0x7F070211;
    public static final int yb_video_share_sc = 0x7F070212;
    public static final int yb_video_share_wb = 0x7F070213;
    public static final int yb_video_share_wx = 0x7F070214;
    public static final int yb_video_share_zone = 0x7F070215;
    /**
     * ybdown_progress_bg follows yb_video_share_zone (0x7F070215) and takes 0x7F070216. Their
     * third characters are '_' (0x5F) and 'd' (0x64), so every yb_ name comes first.
     */
    public static final int ybdown_progress_bg = 0x7F070216;
    /**
     * This is the last and highest value: 0x7F070217, or 2131165719 in decimal. From 0x7 to 0x217
     * is 528 steps of one, which matches the 529 fields, so no value repeats. No value is zero or
     * negative, because the top byte 0x7F is below 0x80 and the sign bit stays clear. Because
     * readers keep copied constants, a class compiled against an earlier value keeps that earlier
     * number until it is rebuilt.
     */
    public static final int ybplaceholderpage_default_vc_navi_back = 0x7F070217;
}
