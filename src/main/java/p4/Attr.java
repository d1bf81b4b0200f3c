/*
 * Binds names to int values that all share the upper half 0x7f04, with names and values rising
 * together. The class is abstract and its fields are not final, so callers get the current value
 * at run time and cannot use these as switch labels.
 */
package p4;

public abstract class Attr {
    public static int album_dropdown_count_color = 0x7f04003d;
    public static int album_dropdown_title_color = 0x7f04003e;
    public static int album_element_color = 0x7f04003f;
    public static int album_emptyView = 0x7f040040;
    public static int album_emptyView_textColor = 0x7f040041;
    public static int album_thumbnail_placeholder = 0x7f040042;
    public static int bottomToolbar_apply_textColor = 0x7f0400a3;
    public static int bottomToolbar_bg = 0x7f0400a4;
    public static int bottomToolbar_preview_textColor = 0x7f0400a5;
    public static int capture_textColor = 0x7f0400c3;
    public static int item_checkCircle_backgroundColor = 0x7f0402a8;
    public static int item_checkCircle_borderColor = 0x7f0402a9;
    /**
     * This holds 0x7f0402aa, while Color2.item_placeholder holds 0x7f060175 under the same name,
     * so the two cannot stand in for each other.
     */
    public static int item_placeholder = 0x7f0402aa;
    public static int listPopupWindowStyle = 0x7f04032e;
    public static int page_bg = 0x7f0403f5;
    public static int preview_bottomToolbar_apply_textColor = 0x7f04043d;
    public static int preview_bottomToolbar_back_textColor = 0x7f04043e;
    public static int toolbar = 0x7f0405e2;
}
