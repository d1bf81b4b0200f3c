/*
 * Gives names to int values through public static fields of an abstract class, so other code reads
 * a value as LayoutIds.name without creating an object. The fields are plain mutable ints, not
 * final, so a reader gets whatever the field holds at that moment, and an assignment anywhere
 * changes the value for every later reader. Values rise in declaration order from 2131558428 to
 * 2131558657, and none of them falls inside the ranges held by StringIds, StyleIds or ViewIds, so
 * an int taken from this table never equals one from those three.
 */
package com.bellelin.smoke;

/**
 * Being abstract, the class cannot be created with new, and it has no instance members. Because no
 * field is a compile-time constant, javac does not copy these values into callers, and reading any
 * field first triggers class initialization.
 */
public abstract class LayoutIds {
        public static int activity_albumimages = 2131558428;
        public static int activity_crop = 2131558429;
        /**
         * The values are ordered but not contiguous. activity_crop is 2131558429 and activity_draw
         * is 2131558431, so no field here holds 2131558430, and one value cannot be found from
         * another by adding an offset.
         */
        public static int activity_draw = 2131558431;
        public static int activity_exit = 2131558432;
        public static int activity_feedback = 2131558433;
        public static int activity_full_screen_image = 2131558434;
        public static int activity_home = 2131558435;
        public static int activity_menu_splash = 2131558437;
        public static int activity_more_pics = 2131558439;
        public static int activity_my_photos = 2131558440;
        public static int activity_photo_pickup = 2131558441;
        public static int activity_splash_home = 2131558443;
        public static int activity_splash_screen = 2131558444;
        public static int activity_subscription = 2131558445;
        /**
         * The three activity_subscription fields take consecutive values 2131558445 to 2131558447
         * only because their names sort together.
         */
        public static int activity_subscription_monthly = 2131558446;
        public static int activity_subscription_thank_you = 2131558447;
        public static int background_color_row = 2131558449;
        public static int choose_category_alert1 = 2131558452;
        public static int clipsticker = 2131558453;
        public static int custom_dialog = 2131558463;
        public static int custotm_native_big_ad = 2131558464;
        public static int dialog_row_ad_data = 2131558483;
        public static int dlg_camera_gallery = 2131558484;
        public static int draw_more_sub = 2131558486;
        public static int exit_dialog = 2131558487;
        public static int exit_dialog_custom_new = 2131558488;
        public static int font_item = 2131558490;
        public static int fragment_favourite = 2131558492;
        public static int fragment_main = 2131558494;
        public static int fragment_my_photo = 2131558496;
        public static int fragment_one = 2131558497;
        public static int fragment_photo = 2131558498;
        public static int fragment_progress_dialog = 2131558499;
        public static int full_screen_ad = 2131558500;
        public static int item_effect_list = 2131558511;
        public static int item_phone_photo = 2131558513;
        public static int layout_ad_view = 2131558515;
        public static int layout_ad_view_dialog = 2131558516;
        public static int layout_dialog_exit = 2131558517;
        public static int layout_native_shimmer = 2131558527;
        public static int list_item_feedback = 2131558543;
        public static int more_sticker_row = 2131558573;
        public static int pager_item = 2131558621;
        public static int ph_exit_native_a = 2131558622;
        public static int rating_dialog = 2131558639;
        public static int raw_moreapps = 2131558640;
        public static int rcv_layout = 2131558641;
        public static int render_type_text = 2131558643;
        public static int row_ad_data = 2131558644;
        public static int row_header = 2131558645;
        public static int row_horizontal_ad = 2131558646;
        public static int row_name = 2131558647;
        public static int row_vertical_ad = 2131558648;
        public static int splash_row_ad_data = 2131558657;
}
