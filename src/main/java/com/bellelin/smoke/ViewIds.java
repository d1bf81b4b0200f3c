/*
 * Gives names to int values through public static fields of an abstract holder, read as
 * ViewIds.name. Fields appear in ASCII order of their names, and the values rise strictly with
 * that order, so a field's position in the file matches its rank. They run from 2131361811 to
 * 2131362892, which is below every value in LayoutIds, StringIds and StyleIds. The fields are not
 * final, so any assignment replaces the value seen by all later readers, and because nothing is
 * inlined, reading a field triggers class initialization first.
 */
package com.bellelin.smoke;

/**
 * Being abstract, the class cannot be created with new. Its fields are neither volatile nor
 * guarded, so a write made on one thread has no guaranteed visibility on another.
 */
public abstract class ViewIds {
        /**
         * Names beginning with an uppercase L sort before every lowercase name, so Lay3 to Lay5
         * come first. Their 2131361811 is the smallest value in any of the four holder classes.
         */
        public static int Lay3 = 2131361811;
        public static int Lay4 = 2131361812;
        public static int Lay5 = 2131361813;
        /**
         * The values jump from Lay5's 2131361813 to 2131361889, so positions in the list cannot be
         * turned into values by counting.
         */
        public static int activity_crop_image = 2131361889;
        public static int ad_advertiser = 2131361890;
        public static int ad_app_icon = 2131361891;
        public static int ad_body = 2131361892;
        public static int ad_call_to_action = 2131361893;
        /**
         * ad_choices_container is 2131361895 and ad_headline is 2131361896, while
         * ad_call_to_action is 2131361893. No field holds 2131361894, and the ad_ fields do not
         * form an unbroken run.
         */
        public static int ad_choices_container = 2131361895;
        public static int ad_headline = 2131361896;
        public static int ad_media = 2131361897;
        public static int ad_stars = 2131361899;
        public static int ad_store = 2131361900;
        public static int ad_view_container = 2131361901;
        public static int backs = 2131361929;
        public static int banner_slider = 2131361930;
        public static int bottom = 2131361939;
        public static int btn_cancel = 2131361955;
        public static int btn_download = 2131361956;
        public static int btn_exit = 2131361957;
        public static int btn_no = 2131361959;
        public static int btn_retry = 2131361961;
        public static int btn_sub_tnx = 2131361962;
        public static int btn_submit = 2131361963;
        public static int btn_yes = 2131361964;
        /**
         * Order is by character, not by number. After the shared "button1", the character '6'
         * sorts before the underscore, so button16_9 (2131361966) precedes button1_1 (2131361967),
         * and button9_16 comes last at 2131361970.
         */
        public static int button16_9 = 2131361966;
        public static int button1_1 = 2131361967;
        public static int button3_4 = 2131361968;
        /**
         * button3_4 and button4_3 differ only in digit order and hold 2131361968 and 2131361969.
         * Swapping the digits compiles and gives the other value.
         */
        public static int button4_3 = 2131361969;
        public static int button9_16 = 2131361970;
        public static int buttonCircle = 2131361972;
        public static int buttonCustom = 2131361973;
        public static int buttonDone = 2131361974;
        public static int buttonFitImage = 2131361975;
        public static int buttonFree = 2131361976;
        public static int buttonRotateLeft = 2131361979;
        public static int buttonRotateRight = 2131361980;
        public static int buttonShowCircleButCropAsSquare = 2131361981;
        public static int card_email_detail = 2131361994;
        public static int card_issue_detail = 2131361995;
        public static int card_life = 2131361996;
        public static int card_list = 2131361997;
        public static int card_student = 2131361998;
        public static int card_upload_image = 2131361999;
        public static int card_view = 2131362000;
        public static int card_year = 2131362001;
        public static int cl_gift = 2131362023;
        public static int cl_headre = 2131362024;
        /**
         * close and close_1 hold adjacent but separate values, 2131362031 and 2131362032.
         */
        public static int close = 2131362031;
        public static int close_1 = 2131362032;
        public static int cock = 2131362034;
        public static int con_header = 2131362049;
        public static int con_life = 2131362050;
        public static int con_life_save = 2131362051;
        public static int con_special = 2131362052;
        public static int con_special_save = 2131362053;
        public static int con_student = 2131362054;
        public static int con_student_save = 2131362055;
        /**
         * cons0 to cons3 happen to hold consecutive values, 2131362058 to 2131362061. Each field
         * can be reassigned on its own, so code that reaches consN by adding N to cons0 depends on
         * that spacing staying unchanged.
         */
        public static int cons0 = 2131362058;
        public static int cons1 = 2131362059;
        public static int cons2 = 2131362060;
        public static int cons3 = 2131362061;
        public static int constraintMain = 2131362063;
        public static int container = 2131362064;
        public static int counter = 2131362072;
        public static int counter_image = 2131362073;
        public static int cropImageView = 2131362076;
        public static int cv_app_icon = 2131362081;
        public static int cv_submit = 2131362083;
        public static int daimajia_slider_image = 2131362086;
        public static int description = 2131362102;
        public static int description_layout = 2131362103;
        public static int dialogMessage = 2131362111;
        public static int dialogTitle = 2131362112;
        public static int edt_details = 2131362139;
        public static int edt_email = 2131362140;
        public static int exit_btn_no = 2131362151;
        public static int exit_btn_yes = 2131362152;
        public static int exit_card_no = 2131362153;
        public static int exit_card_yes = 2131362154;
        public static int exit_tv_desc = 2131362155;
        public static int exit_tv_title = 2131362156;
        public static int favorite_layout = 2131362160;
        public static int fl_Editor = 2131362173;
        public static int fl_ad_image = 2131362174;
        public static int fl_adplaceholder = 2131362175;
        public static int flip = 2131362177;
        /**
         * The two guide_ fields, the two guide_main_ fields and guideline2 take the run 2131362204
         * to 2131362208. guide_main_6 follows guide_08 because m sorts after 0.
         */
        public static int guide_06 = 2131362204;
        public static int guide_08 = 2131362205;
        public static int guide_main_6 = 2131362206;
        public static int guide_main_8 = 2131362207;
        public static int guideline2 = 2131362208;
        public static int heading_layout = 2131362211;
        public static int hori_view = 2131362221;
        public static int hv_scroll_color = 2131362224;
        public static int hv_scroll_hair = 2131362225;
        public static int ibtn_back = 2131362226;
        public static int ibtn_getinplay = 2131362227;
        public static int ibtn_moreapps = 2131362228;
        public static int imageView = 2131362239;
        public static int imageView20 = 2131362240;
        public static int imgClose = 2131362244;
        /**
         * imgDone1 to imgDone3 hold 2131362245 to 2131362247, and imgIcon1 to imgIcon3 hold
         * 2131362249 to 2131362251, with imgEffect at 2131362248 between the two runs.
         */
        public static int imgDone1 = 2131362245;
        public static int imgDone2 = 2131362246;
        public static int imgDone3 = 2131362247;
        public static int imgEffect = 2131362248;
        public static int imgIcon1 = 2131362249;
        public static int imgIcon2 = 2131362250;
        public static int imgIcon3 = 2131362251;
        public static int imgSubscription = 2131362252;
        public static int img_frame_bg = 2131362253;
        public static int img_life = 2131362254;
        public static int img_music_pro = 2131362255;
        public static int img_special = 2131362256;
        public static int img_std = 2131362257;
        public static int img_theme_pro = 2131362258;
        public static int img_video_pro = 2131362259;
        public static int imgsubscriptionMonth = 2131362260;
        public static int inst = 2131362266;
        /**
         * ivBack (2131362271) and iv_back (2131362293) are different fields. Case and underscores
         * both count in Java names, so choosing the wrong spelling compiles and returns the other
         * value.
         */
        public static int ivBack = 2131362271;
        public static int ivIcon = 2131362272;
        public static int ivMinus1 = 2131362273;
        public static int ivMinus2 = 2131362274;
        public static int ivMinus3 = 2131362275;
        public static int iv_ad = 2131362276;
        public static int iv_ad_image = 2131362280;
        public static int iv_add = 2131362281;
        public static int iv_album_image = 2131362282;
        public static int iv_all_delete = 2131362283;
        public static int iv_appicon = 2131362290;
        public static int iv_apppcenter = 2131362291;
        public static int iv_back = 2131362293;
        public static int iv_back_more_pics = 2131362294;
        public static int iv_back_my_photos = 2131362295;
        public static int iv_cake_image = 2131362297;
        public static int iv_camera = 2131362298;
        public static int iv_cancel = 2131362299;
        public static int iv_close = 2131362300;
        public static int iv_close_ad = 2131362301;
        public static int iv_close_pager = 2131362302;
        public static int iv_color = 2131362303;
        public static int iv_color_circle = 2131362304;
        public static int iv_color_select = 2131362305;
        public static int iv_corner_ad = 2131362306;
        public static int iv_corrupt_image = 2131362307;
        public static int iv_delete_pager_items = 2131362308;
        /**
         * Each share field has a twin with a trailing 1, such as iv_email_share at 2131362309 and
         * iv_email_share1 at 2131362310. Every pair holds two distinct values.
         */
        public static int iv_email_share = 2131362309;
        public static int iv_email_share1 = 2131362310;
        public static int iv_facebook_share = 2131362311;
        public static int iv_facebook_share1 = 2131362312;
        public static int iv_fav = 2131362313;
        public static int iv_gallery = 2131362314;
        public static int iv_gift = 2131362315;
        public static int iv_gift_blast = 2131362316;
        public static int iv_hairstyle = 2131362317;
        public static int iv_half_logo = 2131362318;
        public static int iv_icon = 2131362319;
        public static int iv_instagram_share = 2131362320;
        public static int iv_instagram_share1 = 2131362321;
        public static int iv_logo = 2131362322;
        public static int iv_more_apps = 2131362323;
        public static int iv_more_pics = 2131362324;
        public static int iv_myPhoto = 2131362325;
        public static int iv_my_photos = 2131362326;
        /**
         * iv_no_color and iv_no_color_true hold 2131362327 and 2131362328, and iv_no_photo jumps
         * to 2131362330, so no field here holds 2131362329.
         */
        public static int iv_no_color = 2131362327;
        public static int iv_no_color_true = 2131362328;
        public static int iv_no_photo = 2131362330;
        public static int iv_opesity = 2131362331;
        public static int iv_remove_Ads = 2131362335;
        public static int iv_save = 2131362336;
        public static int iv_share_image = 2131362338;
        public static int iv_star = 2131362339;
        public static int iv_sticker = 2131362340;
        public static int iv_unfav = 2131362342;
        public static int iv_whatsup_share = 2131362344;
        public static int iv_whatsup_share1 = 2131362345;
        public static int l1 = 2131362348;
        public static int l_color = 2131362349;
        public static int l_gallery = 2131362350;
        public static int l_hairstyle = 2131362351;
        /**
         * l_opecity is spelled differently from iv_opesity, ll_opesity and sb_opesity, so a search
         * for either spelling misses the other fields.
         */
        public static int l_opecity = 2131362352;
        public static int layout = 2131362356;
        public static int layout_root = 2131362361;
        public static int lbl_choose = 2131362363;
        public static int lbl_feature = 2131362364;
        public static int lbl_life = 2131362365;
        public static int lbl_special = 2131362366;
        public static int lbl_student = 2131362367;
        public static int lbl_title = 2131362368;
        public static int linear3 = 2131362377;
        public static int llBlank = 2131362388;
        public static int llStartNow = 2131362389;
        public static int ll_ad_data = 2131362390;
        public static int ll_adview = 2131362391;
        public static int ll_body = 2131362392;
        public static int ll_body1 = 2131362393;
        public static int ll_first_row = 2131362395;
        public static int ll_header = 2131362396;
        public static int ll_main = 2131362397;
        public static int ll_main_linearlayout = 2131362398;
        public static int ll_menu = 2131362399;
        public static int ll_moreapps = 2131362400;
        public static int ll_no_connection = 2131362401;
        public static int ll_no_photos = 2131362402;
        public static int ll_opesity = 2131362403;
        public static int ll_pager_indicator = 2131362404;
        public static int ll_row_color = 2131362405;
        public static int ll_row_hair = 2131362406;
        public static int ll_share = 2131362407;
        public static int ll_star = 2131362408;
        public static int loading_bar = 2131362409;
        public static int lotti_view = 2131362411;
        public static int ly_progress = 2131362414;
        public static int native_ad_layout = 2131362493;
        public static int native_ad_view = 2131362494;
        public static int outring = 2131362536;
        public static int process_dots = 2131362562;
        public static int progress = 2131362563;
        public static int progressBar = 2131362564;
        public static int rate_btn_dismiss = 2131362570;
        public static int rate_card_dismiss = 2131362571;
        public static int rate_smile_rating = 2131362572;
        public static int rate_tv_title = 2131362573;
        public static int rcView = 2131362579;
        public static int rcv_album = 2131362580;
        public static int rcv_album_images = 2131362581;
        public static int rcv_images = 2131362582;
        public static int relative = 2131362588;
        public static int relative_img_1 = 2131362589;
        public static int right = 2131362596;
        public static int rl_background = 2131362601;
        public static int rl_main = 2131362602;
        public static int rl_my_photos = 2131362603;
        public static int rll_ad_image = 2131362604;
        public static int root = 2131362605;
        public static int rotate = 2131362607;
        public static int rvEffects = 2131362611;
        public static int rv_load_ads = 2131362612;
        public static int rv_main = 2131362613;
        public static int rv_media = 2131362614;
        public static int sb_opesity = 2131362618;
        public static int scroll = 2131362622;
        public static int sfl_main = 2131362643;
        public static int shimmer_view_container = 2131362647;
        public static int simpleFrameLayout = 2131362654;
        public static int splash_albums = 2131362671;
        public static int splash_camera = 2131362672;
        public static int splash_gallery = 2131362673;
        public static int splash_more = 2131362674;
        public static int start = 2131362685;
        public static int stikerimage = 2131362694;
        public static int tab_bar = 2131362703;
        public static int tab_layout = 2131362704;
        public static int tabs = 2131362705;
        public static int test_icon_view = 2131362719;
        /**
         * Digits compare as characters, not numbers, so textView35 (2131362729) sorts before
         * textView7 (2131362730).
         */
        public static int textView35 = 2131362729;
        public static int textView7 = 2131362730;
        public static int toolbar = 2131362746;
        public static int toolbar_core = 2131362747;
        public static int toolbar_title = 2131362748;
        public static int toolbar_top = 2131362749;
        public static int tvAll = 2131362763;
        /**
         * tvAppname (2131362764), tv_app_name (2131362785) and tv_appname (2131362789) are three
         * separate fields whose names differ only in case and underscores.
         */
        public static int tvAppname = 2131362764;
        public static int tvBasic = 2131362765;
        public static int tvDes = 2131362766;
        public static int tvFav = 2131362767;
        public static int tvMainTitle = 2131362769;
        public static int tvMonthlyPrice = 2131362770;
        public static int tvPremium = 2131362771;
        public static int tvPrivacyPolicy = 2131362772;
        public static int tvSubscribeBtn = 2131362773;
        public static int tvSubscriptionText = 2131362774;
        public static int tvText1 = 2131362775;
        public static int tvText2 = 2131362776;
        public static int tvText3 = 2131362777;
        public static int tvTryLimitedVersion = 2131362778;
        public static int tvUnlockFeature = 2131362779;
        public static int tv_album_name = 2131362780;
        public static int tv_album_title = 2131362781;
        public static int tv_app_name = 2131362785;
        public static int tv_appname = 2131362789;
        public static int tv_back = 2131362791;
        public static int tv_camera = 2131362792;
        public static int tv_cancel_anytime = 2131362794;
        /**
         * The tv_current_ fields image, length and page hold 2131362795 to 2131362797, matching
         * the tv_total_ fields at 2131362828 to 2131362830. Pairing them by suffix works, but
         * there is no fixed offset between a matching pair by design.
         */
        public static int tv_current_image = 2131362795;
        public static int tv_current_length = 2131362796;
        public static int tv_current_page = 2131362797;
        public static int tv_details_label = 2131362798;
        public static int tv_details_label_star = 2131362799;
        public static int tv_display_progress = 2131362800;
        public static int tv_download = 2131362801;
        public static int tv_enter_email_hint = 2131362802;
        public static int tv_enter_email_star = 2131362803;
        public static int tv_font_name = 2131362805;
        public static int tv_gallery = 2131362806;
        public static int tv_header_text = 2131362807;
        public static int tv_installs = 2131362808;
        public static int tv_life_price = 2131362809;
        public static int tv_loading = 2131362810;
        public static int tv_menu_titleDrawMore = 2131362811;
        public static int tv_mon_week_prize = 2131362812;
        public static int tv_monthly_price = 2131362813;
        public static int tv_privacy = 2131362818;
        public static int tv_progress = 2131362819;
        public static int tv_retry_start = 2131362820;
        public static int tv_save_life = 2131362821;
        public static int tv_save_special = 2131362822;
        public static int tv_save_student = 2131362823;
        public static int tv_start_progress = 2131362824;
        public static int tv_stylename = 2131362825;
        public static int tv_terms_service = 2131362826;
        public static int tv_title = 2131362827;
        public static int tv_total_image = 2131362828;
        public static int tv_total_length = 2131362829;
        public static int tv_total_page = 2131362830;
        public static int tv_year_month_prize = 2131362833;
        public static int tv_yearly_price = 2131362834;
        public static int txr_enjoi = 2131362835;
        public static int txt_ad = 2131362836;
        public static int txt_name = 2131362843;
        /**
         * StringIds also declares upload_image, holding 2131886592. The two values never match, so
         * passing one where the other is expected gives a wrong result rather than a compile
         * error.
         */
        public static int upload_image = 2131362853;
        /**
         * Lexical order puts view10 and view11 before view2, and view22 before view3. The eight
         * view fields take the unbroken run 2131362859 to 2131362866 in that order.
         */
        public static int view = 2131362859;
        public static int view1 = 2131362860;
        public static int view10 = 2131362861;
        public static int view11 = 2131362862;
        public static int view2 = 2131362863;
        public static int view22 = 2131362864;
        public static int view3 = 2131362865;
        public static int view33 = 2131362866;
        /**
         * viewpager and viewpager1 are distinct fields, 2131362874 and 2131362875.
         */
        public static int viewpager = 2131362874;
        public static int viewpager1 = 2131362875;
        /**
         * At 2131362892, zoom is the largest value in this class and still sits below LayoutIds'
         * smallest value, 2131558428.
         */
        public static int zoom = 2131362892;

}
