/*
 * Names int values sharing the upper half 0x7f13. Transparent here differs from Color2.transparent
 * in both case and value.
 */
package p4;

public abstract class Style {
    public static int AppTheme_Button_Borderless = 0x7f130013;
    public static int Matisse_Zhihu = 0x7f130147;
    public static int Popup_Dracula = 0x7f130168;
    public static int Popup_Zhihu = 0x7f130169;
    public static int Toolbar_Zhihu = 0x7f130334;
    public static int Transparent = 0x7f130335;
}
