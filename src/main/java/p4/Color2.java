/*
 * Maps each name to an int, and every value shares the upper half 0x7f06. Names and values rise in
 * the same order. The values skip freely, from 0x7f06001f to 0x7f060061 for instance, so no entry
 * can be worked out from a neighbour by adding an offset. Like the other holders here, it exposes
 * mutable statics.
 */
package p4;

public abstract class Color2 {
    public static int album_dropdown_count_text = 0x7f06001b;
    public static int album_dropdown_thumbnail_placeholder = 0x7f06001c;
    public static int album_dropdown_title_text = 0x7f06001d;
    public static int album_empty_view = 0x7f06001e;
    public static int album_popup_bg = 0x7f06001f;
    public static int bottom_toolbar_bg = 0x7f060061;
    public static int bottom_toolbar_preview_text = 0x7f060062;
    public static int bottom_toolbar_preview_text_disable = 0x7f060063;
    public static int capture = 0x7f06007e;
    public static int check_original_radio_disable = 0x7f060085;
    public static int colorAccent = 0x7f060086;
    public static int colorPrimary = 0x7f060088;
    public static int colorPrimaryDark = 0x7f060089;
    public static int dracula_album_popup_bg = 0x7f060106;
    public static int gallery_bottom_toolbar_apply = 0x7f060115;
    public static int gallery_bottom_toolbar_preview = 0x7f060116;
    public static int gallery_preview_bottom_toolbar_apply = 0x7f060117;
    public static int item_checkCircle_borderColor = 0x7f060174;
    public static int item_placeholder = 0x7f060175;
    /**
     * This page_bg is 0x7f060432, not the 0x7f0403f5 in Attr.page_bg; the same name appears in
     * both classes with different values.
     */
    public static int page_bg = 0x7f060432;
    public static int preview_bottom_size = 0x7f060445;
    public static int preview_bottom_toolbar_back_text = 0x7f060446;
    public static int preview_bottom_toolbar_bg = 0x7f060447;
    public static int transparent = 0x7f06049f;
    public static int white = 0x7f0604ce;
}
