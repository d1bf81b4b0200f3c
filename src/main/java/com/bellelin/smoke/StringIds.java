/*
 * Holds 114 named int values as public static fields of an abstract holder, read as
 * StringIds.name. The fields are not final, so they are neither inlined nor protected from
 * reassignment, and there is no synchronization, so a write on one thread carries no visibility
 * guarantee for another. Declaration order follows ASCII order of the names, and the values rise
 * with it from 2131886080 to 2131886597, never reaching the ranges used by LayoutIds, StyleIds or
 * ViewIds.
 */
package com.bellelin.smoke;

public abstract class StringIds {
        /**
         * Uppercase letters sort before the underscore and lowercase letters, so Camera,
         * Favourite, Gallery, Myphotos and Photo lead the list with the five lowest values,
         * 2131886080 through 2131886084.
         */
        public static int Camera = 2131886080;
        public static int Favourite = 2131886081;
        public static int Gallery = 2131886082;
        public static int Myphotos = 2131886083;
        public static int Photo = 2131886084;
        /**
         * An identifier may not begin with a digit, and the leading underscore meets that rule.
         * Because the underscore sorts between uppercase and lowercase letters, this field sits
         * right after Photo and holds 2131886085.
         */
        public static int _24_7_available_for_you = 2131886085;
        public static int ads_product_key = 2131886116;
        /**
         * app_name and app_namee differ by one trailing letter and hold 2131886121 and 2131886122.
         * Typing the wrong one still compiles and silently yields the other value.
         */
        public static int app_name = 2131886121;
        public static int app_namee = 2131886122;
        public static int ask_remove_ads = 2131886124;
        public static int base_url_review = 2131886125;
        public static int base_url_review_live = 2131886126;
        public static int base_url_update = 2131886127;
        public static int billing_client_not_ready = 2131886128;
        public static int button_allow = 2131886135;
        public static int button_deny = 2131886140;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886151;
        public static int contact_information = 2131886193;
        public static int default_web_client_id = 2131886196;
        public static int describe_your_problem = 2131886197;
        public static int email_id = 2131886211;
        public static int enter_email = 2131886213;
        public static int enter_your_issue_details = 2131886214;
        public static int facebook_app_id = 2131886232;
        public static int feedback = 2131886238;
        public static int feedback_message = 2131886239;
        public static int firebase_database_url = 2131886240;
        public static int firebase_event_name = 2131886241;
        public static int g_ad_mob_app_id = 2131886242;
        public static int g_banner_ad_id = 2131886243;
        public static int g_interstitial_ad_id = 2131886244;
        public static int g_native_ad_id = 2131886245;
        public static int g_open_ad_id = 2131886246;
        public static int gcm_defaultSenderId = 2131886247;
        public static int get_started = 2131886248;
        public static int google_api_key = 2131886249;
        public static int google_app_id = 2131886250;
        public static int google_crash_reporting_api_key = 2131886251;
        public static int google_storage_bucket = 2131886252;
        public static int label_basic = 2131886269;
        public static int label_be_the_marvellous = 2131886270;
        public static int label_cancel_add_text = 2131886272;
        public static int label_cancel_image_crop = 2131886273;
        public static int label_cancel_image_edit = 2131886274;
        public static int label_cancel_image_erase = 2131886275;
        public static int label_cancel_image_selection = 2131886276;
        public static int label_cancel_video_selection = 2131886277;
        public static int label_click_for_more_paln = 2131886280;
        public static int label_confirm_exit = 2131886281;
        public static int label_don_t_touch = 2131886284;
        public static int label_failed_add_text = 2131886287;
        public static int label_failed_image_crop = 2131886288;
        public static int label_failed_image_edit = 2131886289;
        public static int label_failed_image_erase = 2131886290;
        public static int label_failed_image_selection = 2131886291;
        public static int label_failed_video_selection = 2131886292;
        public static int label_free_trial = 2131886298;
        /**
         * label_no_more_ads (2131886310) and no_more_ads (2131886494) are separate fields with
         * different values, so the prefix cannot be dropped or added freely.
         */
        public static int label_no_more_ads = 2131886310;
        public static int label_per_month_price = 2131886313;
        public static int label_per_month_price_with_free_trial = 2131886314;
        public static int label_premium = 2131886316;
        public static int label_retry = 2131886322;
        public static int label_start_free_trial = 2131886329;
        public static int label_subscription_renewal = 2131886331;
        public static int label_unlock_all_features = 2131886335;
        public static int label_vip_customer_support = 2131886339;
        public static int licenseKey = 2131886349;
        public static int month_after_free_1_week_trial = 2131886422;
        public static int msg_exit_dialog = 2131886423;
        public static int msg_pickup_photo = 2131886424;
        public static int msg_subscription_auto_renew = 2131886425;
        public static int no = 2131886491;
        public static int no_internet = 2131886492;
        public static int no_more_ads = 2131886494;
        public static int now_you_can_enjoy_the_service = 2131886499;
        public static int or_try_limited_version = 2131886507;
        public static int permission_crop_rationale = 2131886516;
        public static int permission_pick_rationale = 2131886522;
        public static int please_wait = 2131886526;
        public static int project_id = 2131886528;
        public static int rate_dismiss = 2131886530;
        public static int rate_less_then_3_star = 2131886531;
        public static int rate_more_then_3_star = 2131886532;
        public static int rate_show = 2131886533;
        /**
         * remove_ad_msg, remove_ads and remove_ads_msg hold 2131886534, 2131886535 and 2131886536.
         * remove_ad_msg sorts first because, at the tenth character, the underscore comes before
         * s.
         */
        public static int remove_ad_msg = 2131886534;
        public static int remove_ads = 2131886535;
        public static int remove_ads_msg = 2131886536;
        public static int save = 2131886544;
        public static int share_content = 2131886550;
        /**
         * something_went_wrong (2131886558) and something_wrong (2131886559) are distinct fields
         * with adjacent values.
         */
        public static int something_went_wrong = 2131886558;
        public static int something_wrong = 2131886559;
        /**
         * The twelve fields from sub_monthly_click to sub_thank_you take the unbroken run
         * 2131886561 to 2131886572. That run follows only from name order, and no code here keeps
         * them adjacent.
         */
        public static int sub_monthly_click = 2131886561;
        public static int sub_monthly_month_success = 2131886562;
        public static int sub_monthly_month_trial = 2131886563;
        public static int sub_monthly_show = 2131886564;
        public static int sub_more_plan_monthly_click = 2131886565;
        public static int sub_more_plan_monthly_success = 2131886566;
        public static int sub_more_plan_monthly_trial = 2131886567;
        public static int sub_more_plan_show = 2131886568;
        public static int sub_more_plan_yearly_click = 2131886569;
        public static int sub_more_plan_yearly_success = 2131886570;
        public static int sub_more_plan_yearly_trial = 2131886571;
        public static int sub_thank_you = 2131886572;
        public static int submit = 2131886573;
        public static int subscribe_now = 2131886574;
        public static int thank_you_for_subscription = 2131886584;
        public static int try_again = 2131886585;
        public static int unlock_all_sticker = 2131886586;
        public static int update_message = 2131886587;
        public static int update_negative = 2131886588;
        public static int update_positive = 2131886589;
        public static int update_required = 2131886590;
        /**
         * ViewIds also declares upload_image, with the value 2131362853. Static imports of both
         * make the bare name ambiguous and fail to compile, so callers should qualify it with the
         * class name.
         */
        public static int upload_image = 2131886592;
        public static int yes = 2131886597;
}
