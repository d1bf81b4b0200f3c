/*
 * Holds 154 integer identifiers as public static non-final fields, ordered by name in ASCII order
 * with values rising in step; because no field is final, any class can overwrite one at runtime.
 */
package com.bellelin.smoke;

/**
 * Abstract only prevents direct construction, so a subclass can still be made. Since no field is
 * final, none is a constant expression usable as a switch case label.
 */
public abstract class DrawableIds {
    /**
     * Values have gaps, such as 2131230843 to 2131230846 between appicon and back_ll, so the set
     * is not a contiguous range and no value can be computed from its neighbours.
     */
    public static int animation_list_filling = 2131230842;
    public static int appicon = 2131230843;
    public static int back_ll = 2131230846;
    public static int back_txt_left_selected = 2131230847;
    public static int back_txt_left_unselected = 2131230848;
    public static int back_txt_right_selected = 2131230849;
    public static int back_txt_right_unselected = 2131230850;
    public static int bg_clipart = 2131230853;
    public static int blast_anim = 2131230856;
    public static int blue_seek_bar = 2131230857;
    public static int border = 2131230858;
    public static int circular_button = 2131230870;
    public static int circular_layout = 2131230871;
    public static int con_special_bg = 2131230915;
    public static int curv_dialog = 2131230916;
    public static int custom_circle = 2131230918;
    public static int dismiss_dialog = 2131230925;
    public static int getinplay = 2131230927;
    /**
     * The gift entries follow name order, not numeric order. gift1 is 2131230928, gift10 through
     * gift15 take 2131230929 to 2131230934, and gift2 follows at 2131230935, so adding n to gift1
     * does not reach giftn.
     */
    public static int gift1 = 2131230928;
    public static int gift10 = 2131230929;
    public static int gift11 = 2131230930;
    public static int gift12 = 2131230931;
    public static int gift13 = 2131230932;
    public static int gift14 = 2131230933;
    public static int gift15 = 2131230934;
    public static int gift2 = 2131230935;
    public static int gift3 = 2131230936;
    public static int gift4 = 2131230937;
    public static int gift5 = 2131230938;
    public static int gift6 = 2131230939;
    public static int gift7 = 2131230940;
    public static int gift8 = 2131230941;
    public static int gift9 = 2131230942;
    /**
     * The giftblast entries share the same ordering, so giftblast1 plus one is giftblast10
     * (2131230944), not giftblast2 (2131230950).
     */
    public static int giftblast1 = 2131230943;
    public static int giftblast10 = 2131230944;
    public static int giftblast11 = 2131230945;
    public static int giftblast12 = 2131230946;
    public static int giftblast13 = 2131230947;
    public static int giftblast14 = 2131230948;
    public static int giftblast15 = 2131230949;
    public static int giftblast2 = 2131230950;
    public static int giftblast3 = 2131230951;
    public static int giftblast4 = 2131230952;
    public static int giftblast5 = 2131230953;
    public static int giftblast6 = 2131230954;
    public static int giftblast7 = 2131230955;
    public static int giftblast8 = 2131230956;
    public static int giftblast9 = 2131230957;
    public static int header_ad = 2131230982;
    public static int hori_row_ad = 2131230983;
    public static int hori_shadow = 2131230984;
    /**
     * ic1 and ic2 sort before ic_action_done because digits precede the underscore in ASCII, which
     * matches their lower values 2131230985 and 2131230986.
     */
    public static int ic1 = 2131230985;
    public static int ic2 = 2131230986;
    public static int ic_action_done = 2131230994;
    public static int ic_action_navigation_arrow_back = 2131230995;
    public static int ic_ad = 2131230996;
    public static int ic_ad_close = 2131230997;
    public static int ic_add = 2131230999;
    public static int ic_ads_remove = 2131231001;
    public static int ic_appiconn = 2131231004;
    public static int ic_bg = 2131231011;
    public static int ic_btn_background_border = 2131231012;
    public static int ic_camera_splash = 2131231013;
    public static int ic_canclle_rounded = 2131231014;
    public static int ic_color_new = 2131231019;
    public static int ic_currupt = 2131231021;
    public static int ic_delet = 2131231022;
    public static int ic_download = 2131231027;
    public static int ic_download1 = 2131231028;
    public static int ic_email = 2131231030;
    public static int ic_facebook = 2131231034;
    public static int ic_favourite = 2131231035;
    public static int ic_feedback_add = 2131231036;
    public static int ic_feedback_close = 2131231037;
    public static int ic_five = 2131231039;
    public static int ic_four = 2131231042;
    public static int ic_four_n_half = 2131231043;
    public static int ic_gallery = 2131231044;
    public static int ic_gallery_splash = 2131231045;
    public static int ic_gangster = 2131231046;
    public static int ic_gcancel = 2131231047;
    public static int ic_header_back = 2131231050;
    public static int ic_header_share = 2131231051;
    public static int ic_hip_hop = 2131231052;
    public static int ic_home_camera = 2131231053;
    public static int ic_home_gallery = 2131231054;
    public static int ic_home_img = 2131231055;
    public static int ic_home_my_photo = 2131231056;
    public static int ic_home_share = 2131231057;
    public static int ic_home_subscription = 2131231058;
    public static int ic_injury = 2131231060;
    public static int ic_instagram = 2131231061;
    public static int ic_label = 2131231063;
    public static int ic_more_center = 2131231070;
    public static int ic_more_pics = 2131231071;
    public static int ic_more_premium_support = 2131231072;
    public static int ic_movie_fx = 2131231073;
    public static int ic_myphotos = 2131231078;
    public static int ic_new_share = 2131231079;
    public static int ic_no_color = 2131231080;
    public static int ic_no_network = 2131231081;
    public static int ic_nophotos = 2131231083;
    public static int ic_opacity = 2131231084;
    public static int ic_premium = 2131231090;
    public static int ic_premium_support = 2131231091;
    public static int ic_push_notification = 2131231094;
    public static int ic_ribbin = 2131231097;
    public static int ic_right = 2131231098;
    public static int ic_right_rounded = 2131231099;
    /**
     * ic_rotate_left_black_24dp and ic_rotate_right_black_24dp differ by two (2131231101 and
     * 2131231103), and no entry sits between them.
     */
    public static int ic_rotate_left_black_24dp = 2131231101;
    public static int ic_rotate_right_black_24dp = 2131231103;
    public static int ic_sada_tran = 2131231104;
    public static int ic_share_apps = 2131231107;
    public static int ic_sixpack = 2131231108;
    public static int ic_smoke = 2131231109;
    public static int ic_start = 2131231112;
    public static int ic_subscription_close = 2131231114;
    public static int ic_subscription_close1 = 2131231115;
    public static int ic_subscription_croun = 2131231116;
    public static int ic_subscription_dash = 2131231117;
    public static int ic_subscription_no = 2131231118;
    public static int ic_subscription_no_ads = 2131231119;
    public static int ic_subscription_no_ads1 = 2131231120;
    public static int ic_subscription_plan_one = 2131231121;
    public static int ic_subscription_plan_two = 2131231122;
    public static int ic_subscription_pro = 2131231123;
    public static int ic_subscription_right = 2131231124;
    public static int ic_subscription_thanks = 2131231125;
    public static int ic_subscription_time = 2131231126;
    public static int ic_subscription_time1 = 2131231127;
    public static int ic_subscription_unlock_sticker = 2131231128;
    public static int ic_subscription_unlock_sticker1 = 2131231129;
    public static int ic_subscription_yes = 2131231130;
    public static int ic_tran = 2131231133;
    public static int ic_unfavourite = 2131231136;
    public static int ic_whatsapp = 2131231137;
    /**
     * The icon_ entries come after every ic_ entry because 'o' sorts after '_' in ASCII, so
     * icon_delete at 2131231139 follows ic_whatsapp at 2131231137.
     */
    public static int icon_delete = 2131231139;
    public static int icon_flip = 2131231140;
    public static int icon_resizze = 2131231141;
    public static int icon_rotate = 2131231142;
    /**
     * img_border1 and img_border3 hold adjacent values, 2131231144 and 2131231145, with no
     * img_border2 field between them.
     */
    public static int img_border1 = 2131231144;
    public static int img_border3 = 2131231145;
    public static int img_more_plan = 2131231146;
    /**
     * progress is followed by progress_animation and progress_splash at consecutive values,
     * because a name sorts before any longer name it prefixes.
     */
    public static int progress = 2131231237;
    public static int progress_animation = 2131231238;
    public static int progress_splash = 2131231239;
    public static int rounded_monthly = 2131231241;
    public static int rounded_selected_life = 2131231242;
    public static int rounded_selected_special = 2131231243;
    public static int rounded_selected_student = 2131231244;
    public static int rounded_yearly = 2131231245;
    public static int shdw = 2131231252;
    public static int splash = 2131231253;
    /**
     * At 2131231256 this is the largest value, so an entry whose name sorts after it would need a
     * higher value to keep the ascending order.
     */
    public static int thumb_seekbar = 2131231256;
}
