/*
 * Holds twenty-five integer identifiers as public static non-final fields, ordered by name in
 * ASCII order with values rising in step.
 */
package com.bellelin.smoke;

public abstract class ColorIds {
    public static int alldarkbg = 2131099680;
    public static int black = 2131099705;
    public static int black_overlay = 2131099713;
    public static int camera_bg_color = 2131099773;
    /**
     * colorAccent and colorBlack sort before color_green because uppercase letters precede the
     * underscore in ASCII, and their values follow that order.
     */
    public static int colorAccent = 2131099782;
    public static int colorBlack = 2131099783;
    public static int colorPrimary = 2131099784;
    public static int colorPrimaryDark = 2131099785;
    public static int color_green = 2131099786;
    public static int color_red = 2131099787;
    /**
     * Values jump between neighbours, here from 2131099787 to 2131099909, so they do not form a
     * contiguous range to iterate.
     */
    public static int divider = 2131099909;
    public static int free_bg_color = 2131099923;
    public static int gallery_bg_color = 2131099924;
    public static int ic_launcher_background = 2131100002;
    public static int more_bg_color = 2131100644;
    public static int mycolor = 2131100700;
    public static int overlay = 2131100721;
    public static int subscriptionMonthlyBG = 2131100798;
    public static int subscriptionYearlyBG = 2131100799;
    public static int textColorPrimary = 2131100823;
    public static int textGray = 2131100824;
    public static int text_color = 2131100825;
    public static int topdarkbg = 2131100830;
    public static int white = 2131100878;
    public static int windowBackground = 2131100887;
}
