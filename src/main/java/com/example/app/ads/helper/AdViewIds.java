/*
 * Holds 43 mutable public static int fields, one per line, with values rising in declaration order
 * from 2131361890 to 2131362847. Because they are not final, they are not constant expressions, so
 * a switch cannot use them as case labels and comparisons need if chains.
 */
package com.example.app.ads.helper;

public abstract class AdViewIds {
    public static int ad_advertiser = 2131361890;
    public static int ad_app_icon = 2131361891;
    public static int ad_body = 2131361892;
    public static int ad_call_to_action = 2131361893;
    public static int ad_call_to_close = 2131361894;
    /**
     * 2131361895 is skipped between ad_call_to_close and ad_headline, and no field here holds it.
     */
    public static int ad_headline =2131361896;
    public static int ad_media = 2131361897;
    public static int ad_price =2131361898;
    public static int ad_stars = 2131361899;
    public static int ad_store = 2131361900;
    public static int blur_view= 2131361937;
    /**
     * clMain (2131362020) and cl_main (2131362025) are separate fields with different values, so
     * using one name in place of the other changes which value a caller gets.
     */
    public static int clMain = 2131362020;
    public static int cl_ad_price_store = 2131362021;
    public static int cl_main = 2131362025;
    public static int cv_app_icon =2131362081;
    public static int cv_main_image = 2131362082;
    public static int fl_native_ad_place_holder = 2131362176;
    public static int gl_end_data = 2131362192;
    public static int gl_end_title = 2131362193;
    public static int gl_horizontal_center =2131362194;
    public static int gl_start_data = 2131362195;
    public static int gl_start_title =2131362196;
    public static int iv_bg_main_image = 2131362296;
    public static int iv_close_ad = 2131362301;
    public static int iv_play_logo = 2131362332;
    public static int iv_progress =2131362334;
    public static int ll_extra_item = 2131362394;
    public static int ll_star =2131362408;
    public static int native_ad_view = 2131362494;
    public static int progress = 2131362563;
    public static int shimmerViewContainer = 2131362646;
    public static int test_icon_view =2131362719;
    public static int txt_ad =2131362836;
    public static int txt_advertiser_title = 2131362837;
    public static int txt_body_title =2131362838;
    public static int txt_call_to_action_title = 2131362839;
    public static int txt_headline_title = 2131362840;
    public static int txt_icon_title = 2131362841;
    public static int txt_media_content_title = 2131362842;
    /**
     * 2131362843 is skipped here, between txt_media_content_title and txt_price_title.
     */
    public static int txt_price_title =2131362844;
    public static int txt_rating = 2131362845;
    public static int txt_star_rating_title = 2131362846;
    public static int txt_store_title = 2131362847;
}
