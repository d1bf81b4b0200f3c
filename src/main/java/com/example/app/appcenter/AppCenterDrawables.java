/*
 * Collects named int values as mutable public static fields in eleven declaration statements, with
 * no methods and no instance state. Values strictly increase in declaration order from 2131230761
 * to 2131231259. Because the fields are not final, they are not compile-time constants: they
 * cannot be switch case labels, and any assignment changes the value for every reader. AdDrawables
 * draws from the same numeric span and fills several of its gaps without sharing a value, so a
 * value added here should be checked against that class.
 */
package com.example.app.appcenter;

public abstract class AppCenterDrawables {
    /**
     * Fifteen abc_ fields with consecutive values from 2131230761 to 2131230775. The next
     * statement picks up at 2131230776, so the two statements together form one unbroken run.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230761,
            abc_action_bar_item_background_material = 2131230762,
            abc_btn_borderless_material = 2131230763, abc_btn_check_material = 2131230764,
            abc_btn_check_material_anim =
                    2131230765, abc_btn_check_to_on_mtrl_000 = 2131230766, abc_btn_check_to_on_mtrl_015 =
                    2131230767, abc_btn_colored_material = 2131230768, abc_btn_default_mtrl_shape =
                    2131230769,
            abc_btn_radio_material = 2131230770,
            abc_btn_radio_material_anim =
                    2131230771, abc_btn_radio_to_on_mtrl_000 = 2131230772, abc_btn_radio_to_on_mtrl_015 =
                    2131230773, abc_btn_switch_to_on_mtrl_00001 = 2131230774, abc_btn_switch_to_on_mtrl_00012
                    =
                    2131230775;
    /**
     * Sixty-four abc_ fields whose values run from 2131230776 to 2131230839 with no gaps, so
     * declaration order and numeric order match one for one. Inserting a field in the middle would
     * mean choosing a value outside this run. The next statement starts at 2131230844, which
     * leaves 2131230840 to 2131230843 unassigned in this class and in AdDrawables.
     */
    public static int abc_cab_background_internal_bg = 2131230776,
            abc_cab_background_top_material = 2131230777, abc_cab_background_top_mtrl_alpha =
                    2131230778,
            abc_control_background_material = 2131230779,
            abc_dialog_material_background =
                    2131230780, abc_edit_text_material = 2131230781, abc_ic_ab_back_material = 2131230782,
            abc_ic_arrow_drop_right_black_24dp = 2131230783, abc_ic_clear_material = 2131230784,
            abc_ic_commit_search_api_mtrl_alpha = 2131230785, abc_ic_go_search_api_material =
                    2131230786, abc_ic_menu_copy_mtrl_am_alpha = 2131230787, abc_ic_menu_cut_mtrl_alpha =
                    2131230788,
            abc_ic_menu_overflow_material = 2131230789,
            abc_ic_menu_paste_mtrl_am_alpha =
                    2131230790, abc_ic_menu_selectall_mtrl_alpha = 2131230791, abc_ic_menu_share_mtrl_alpha =
                    2131230792, abc_ic_search_api_material = 2131230793, abc_ic_voice_search_api_material =
                    2131230794,
            abc_item_background_holo_dark = 2131230795,
            abc_item_background_holo_light =
                    2131230796, abc_list_divider_material = 2131230797, abc_list_divider_mtrl_alpha =
                    2131230798, abc_list_focused_holo = 2131230799, abc_list_longpressed_holo = 2131230800,
            abc_list_pressed_holo_dark = 2131230801, abc_list_pressed_holo_light = 2131230802,
            abc_list_selector_background_transition_holo_dark = 2131230803,
            abc_list_selector_background_transition_holo_light = 2131230804,
            abc_list_selector_disabled_holo_dark = 2131230805, abc_list_selector_disabled_holo_light =
                    2131230806,
            abc_list_selector_holo_dark = 2131230807,
            abc_list_selector_holo_light =
                    2131230808, abc_menu_hardkey_panel_mtrl_mult = 2131230809, abc_popup_background_mtrl_mult =
                    2131230810,
            abc_ratingbar_indicator_material = 2131230811,
            abc_ratingbar_material =
                    2131230812, abc_ratingbar_small_material = 2131230813, abc_scrubber_control_off_mtrl_alpha =
                    2131230814,
            abc_scrubber_control_to_pressed_mtrl_000 = 2131230815,
            abc_scrubber_control_to_pressed_mtrl_005 = 2131230816, abc_scrubber_primary_mtrl_alpha =
                    2131230817,
            abc_scrubber_track_mtrl_alpha = 2131230818,
            abc_seekbar_thumb_material =
                    2131230819, abc_seekbar_tick_mark_material = 2131230820, abc_seekbar_track_material =
                    2131230821,
            abc_spinner_mtrl_am_alpha = 2131230822,
            abc_spinner_textfield_background_material = 2131230823, abc_star_black_48dp = 2131230824,
            abc_star_half_black_48dp = 2131230825, abc_switch_thumb_material = 2131230826,
            abc_switch_track_mtrl_alpha = 2131230827,
            abc_tab_indicator_material = 2131230828,
            abc_tab_indicator_mtrl_alpha =
                    2131230829, abc_text_cursor_material = 2131230830, abc_text_select_handle_left_mtrl =
                    2131230831,
            abc_text_select_handle_middle_mtrl = 2131230832, abc_text_select_handle_right_mtrl =
                    2131230833,
            abc_textfield_activated_mtrl_alpha = 2131230834,
            abc_textfield_default_mtrl_alpha =
                    2131230835, abc_textfield_search_activated_mtrl_alpha = 2131230836,
            abc_textfield_search_default_mtrl_alpha = 2131230837, abc_textfield_search_material =
                    2131230838, abc_vector_test = 2131230839;
    /**
     * avd_hide_password and avd_show_password take 2131230844 and 2131230845, and the
     * btn_checkbox_ fields resume at 2131230860. In the gap from 2131230846 to 2131230859,
     * AdDrawables holds 2131230855 and 2131230859.
     */
    public static int avd_hide_password = 2131230844,
            avd_show_password = 2131230845, btn_checkbox_checked_mtrl =
                    2131230860, btn_checkbox_checked_to_unchecked_mtrl_animation =
                    2131230861, btn_checkbox_unchecked_mtrl = 2131230862, btn_checkbox_unchecked_to_checked_mtrl_animation
                    = 2131230863;
    /**
     * The btn_radio_ fields continue directly from the last checkbox value, 2131230863, so the
     * checkbox and radio fields together span 2131230860 to 2131230867 without a gap.
     */
    public static int btn_radio_off_mtrl = 2131230864,
            btn_radio_off_to_on_mtrl_animation = 2131230865, btn_radio_on_mtrl = 2131230866, btn_radio_on_to_off_mtrl_animation =
                    2131230867;
    /**
     * Six fields with the consecutive values 2131230919 to 2131230924. The gap before them, down
     * to 2131230868, holds AdDrawables' 2131230981 only after this run, not inside it.
     */
    public static int default_star = 2131230919,
            design_fab_background = 2131230920, design_ic_visibility = 2131230921,
            design_ic_visibility_off =
                    2131230922, design_password_eye = 2131230923, design_snackbar_background =
                    2131230924;
    /**
     * The seven ic_ac_ fields run from 2131230987 to 2131230993, and the remaining values jump:
     * 2131231002 and 2131231003, then scattered values up to 2131231082. AdDrawables places
     * 2131230998 and 2131231000 in the gap after ic_ac_vertical, and 2131231059 between ic_error
     * and ic_keyboard_black_24dp.
     */
    public static int ic_ac_ad = 2131230987, ic_ac_ad_slider = 2131230988,
            ic_ac_ad_text =
                    2131230989, ic_ac_ad_text_banner = 2131230990, ic_ac_horizontal = 2131230991,
            ic_ac_lable =
                    2131230992, ic_ac_vertical = 2131230993, ic_app_center_back = 2131231002, ic_app_center_share
                    = 2131231003,
            ic_clock_black_24dp = 2131231018,
            ic_dowanload = 2131231025,
            ic_error = 2131231033,
            ic_keyboard_black_24dp =
                    2131231062, ic_label_ad = 2131231064, ic_m3_chip_check = 2131231067, ic_m3_chip_checked_circle =
                    2131231068,
            ic_m3_chip_close = 2131231069, ic_mtrl_checked_circle = 2131231074, ic_mtrl_chip_checked_black =
                    2131231075,
            ic_mtrl_chip_checked_circle = 2131231076,
            ic_mtrl_chip_close_circle =
                    2131231077, ic_no_wifi = 2131231082;
    /**
     * m3_appbar_background stands alone at 2131231150, followed by seven m3_ fields with the
     * consecutive values 2131231155 to 2131231161.
     */
    public static int m3_appbar_background = 2131231150,
            m3_popupmenu_background_overlay = 2131231155, m3_radiobutton_ripple = 2131231156,
            m3_selection_control_ripple = 2131231157, m3_tabs_background = 2131231158,
            m3_tabs_line_indicator =
                    2131231159, m3_tabs_rounded_line_indicator = 2131231160, m3_tabs_transparent_background =
                    2131231161;
    /**
     * material_cursor_drawable takes 2131231163 and the next field skips to 2131231165, so
     * 2131231164 is unused. After that, nine fields run without gaps to 2131231173.
     */
    public static int material_cursor_drawable = 2131231163,
            material_ic_calendar_black_24dp = 2131231165,
            material_ic_clear_black_24dp =
                    2131231166, material_ic_edit_black_24dp = 2131231167,
            material_ic_keyboard_arrow_left_black_24dp = 2131231168,
            material_ic_keyboard_arrow_next_black_24dp = 2131231169, material_ic_keyboard_arrow_previous_black_24dp =
                    2131231170,
            material_ic_keyboard_arrow_right_black_24dp = 2131231171,
            material_ic_menu_arrow_down_black_24dp = 2131231172,
            material_ic_menu_arrow_up_black_24dp =
                    2131231173;
    /**
     * Values run from 2131231194 to 2131231198, then skip to 2131231202 and again to 2131231204
     * through 2131231206, leaving 2131231199 to 2131231201 and 2131231203 unassigned here.
     */
    public static int mtrl_dialog_background = 2131231194,
            mtrl_dropdown_arrow = 2131231195, mtrl_ic_arrow_drop_down =
                    2131231196, mtrl_ic_arrow_drop_up = 2131231197, mtrl_ic_cancel = 2131231198,
            mtrl_ic_error =
                    2131231202, mtrl_navigation_bar_item_background = 2131231204, mtrl_popupmenu_background =
                    2131231205,
            mtrl_popupmenu_background_overlay =
                    2131231206;
    /**
     * mtrl_tabs_default_indicator at 2131231219 is followed by 2131231221; AdDrawables'
     * native_ad_button holds the missing 2131231220. The notification fields then run without gaps
     * to 2131231233, and AdDrawables' 2131231235 and 2131231240 fall between here and the next
     * statement.
     */
    public static int mtrl_tabs_default_indicator = 2131231219,
            navigation_empty_icon = 2131231221, notification_action_background =
                    2131231222, notification_bg = 2131231223, notification_bg_low = 2131231224,
            notification_bg_low_normal =
                    2131231225, notification_bg_low_pressed = 2131231226, notification_bg_normal =
                    2131231227,
            notification_bg_normal_pressed = 2131231228,
            notification_icon_background =
                    2131231229, notification_template_icon_bg = 2131231230,
            notification_template_icon_low_bg =
                    2131231231, notification_tile_bg = 2131231232,
            notify_panel_notification_icon_bg =
                    2131231233;
    /**
     * The last six fields take 2131231249, 2131231254, 2131231255, 2131231257, 2131231258 and
     * 2131231259, so 2131231259 is the largest value in the class.
     */
    public static int shape_category_selected = 2131231249, test_level_drawable =
            2131231254, thumb_banner = 2131231255, thumb_small = 2131231257,
            tooltip_frame_dark = 2131231258, tooltip_frame_light = 2131231259;
}
