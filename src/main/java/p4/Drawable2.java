package p4;

/**
 * Lists int values sharing the upper half 0x7f08, ordered so names and values rise together. It
 * holds no logic, cannot be instantiated directly, and every field is a reassignable static.
 */
public abstract class Drawable2 {
    public static int circle_background_gallery = 0x7f080095;
    public static int gallery_ic_fullscreen_preview = 0x7f0800ce;
    public static int ic_arrow_drop_down_white_24dp = 0x7f080120;
    public static int ic_check_vector = 0x7f080127;
    public static int ic_check_white_18dp = 0x7f080128;
    public static int ic_done_black_24dp = 0x7f080130;
    public static int ic_empty_dracula = 0x7f080137;
    public static int ic_empty_zhihu = 0x7f080138;
    public static int ic_gif = 0x7f080148;
    public static int ic_photo_camera_white_24dp = 0x7f08016e;
    public static int ic_photo_library_black_24dp = 0x7f08016f;
    public static int ic_play_circle_outline_white_48dp = 0x7f080170;
    public static int ic_play_outline_vector = 0x7f080171;
    /**
     * The radio off and on entries have adjacent values, 0x7f080174 and 0x7f080175, but nothing
     * here links one to the other, so each has to be read by its own name.
     */
    public static int ic_preview_radio_off = 0x7f080174;
    public static int ic_preview_radio_on = 0x7f080175;
    public static int ic_rotate_left_black_24dp = 0x7f08017d;
    public static int ic_rotate_right_black_24dp = 0x7f08017f;
    public static int image_placeholder_gallery = 0x7f0801a7;
}
