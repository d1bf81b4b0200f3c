/*
 * Pairs names with int values sharing the upper half 0x7f0d, ordered so names and values rise
 * together. The gallery_ entries fill the consecutive run 0x7f0d0065 to 0x7f0d006c, and the rest
 * are spread out. The fields are reassignable statics in a class that cannot be instantiated
 * directly.
 */
package p4;

public abstract class Layout {
    public static int activity_crop_image = 0x7f0d001e;
    public static int activity_main = 0x7f0d0024;
    public static int activity_result = 0x7f0d002a;
    public static int fragment_crop_image = 0x7f0d005b;
    public static int fragment_progress_dialog = 0x7f0d0063;
    public static int gallery_activity_gallery = 0x7f0d0065;
    public static int gallery_activity_media_preview = 0x7f0d0066;
    public static int gallery_album_list_item = 0x7f0d0067;
    public static int gallery_fragment_media_selection = 0x7f0d0068;
    public static int gallery_fragment_preview_item = 0x7f0d0069;
    public static int gallery_media_grid_content = 0x7f0d006a;
    public static int gallery_media_grid_item = 0x7f0d006b;
    public static int gallery_photo_capture_item = 0x7f0d006c;
    public static int item_gallery_album = 0x7f0d0070;
    public static int item_vault_gallery_media = 0x7f0d0072;
}
