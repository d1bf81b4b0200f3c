/*
 * Names int values with the upper half 0x7f07. The spacing entries and their suffixed variants sit
 * at consecutive values, 0x7f07063e through 0x7f070642, but the list as a whole has gaps.
 */
package p4;

public abstract class Dimen {
    public static int album_item_height = 0x7f070356;
    public static int button_height = 0x7f07035a;
    public static int media_grid_size = 0x7f070560;
    public static int media_grid_spacing = 0x7f070561;
    public static int rounded_corner_radius_big = 0x7f07063d;
    public static int spacing = 0x7f07063e;
    public static int spacing_large = 0x7f07063f;
    public static int spacing_small = 0x7f070640;
    public static int spacing_xlarge = 0x7f070641;
    public static int spacing_xsmall = 0x7f070642;
    public static int text_size_m = 0x7f070647;
    public static int text_size_s = 0x7f070648;
}
