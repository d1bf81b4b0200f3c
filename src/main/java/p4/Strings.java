/*
 * Assigns int values sharing the upper half 0x7f12, kept in name order with values rising in step.
 * For example, label_16_9 through label_9_16 run consecutively from 0x7f1200b4 to 0x7f1200b8.
 * Because the fields are not final, their values are read from this class at run time.
 */
package p4;

public abstract class Strings {
    public static int admob_interstitialad_id = 0x7f120023;
    public static int album_name_all = 0x7f120025;
    public static int app_id = 0x7f120028;
    public static int button_apply = 0x7f120038;
    public static int button_apply_default = 0x7f120039;
    public static int button_apply_select = 0x7f12003a;
    public static int button_back = 0x7f12003b;
    public static int button_ok = 0x7f12003d;
    public static int button_original = 0x7f12003e;
    public static int button_preview = 0x7f12003f;
    public static int button_sure = 0x7f120040;
    public static int button_sure_default = 0x7f120041;
    public static int cannot_select_malicious_image = 0x7f120042;
    public static int empty_text = 0x7f120084;
    public static int error_file_type = 0x7f120089;
    public static int error_min_count = 0x7f12008b;
    public static int error_no_video_activity = 0x7f12008c;
    /**
     * Plurals.error_over_count holds 0x7f100000 under the same name. This entry and
     * error_over_count_default after it are separate values.
     */
    public static int error_over_count = 0x7f12008d;
    public static int error_over_count_default = 0x7f12008e;
    public static int error_over_original_count = 0x7f12008f;
    public static int error_over_original_size = 0x7f120090;
    public static int error_over_quality = 0x7f120091;
    public static int error_type_conflict = 0x7f120092;
    public static int error_under_quality = 0x7f120093;
    public static int label_16_9 = 0x7f1200b4;
    public static int label_3_4 = 0x7f1200b5;
    public static int label_4_3 = 0x7f1200b6;
    public static int label_7_5 = 0x7f1200b7;
    public static int label_9_16 = 0x7f1200b8;
    public static int label_circle = 0x7f1200c6;
    public static int label_circle_square = 0x7f1200c7;
    /**
     * label_crop_image (0x7f1200cb) and label_image_crop (0x7f1200e1) are two different entries
     * whose names use the same words in swapped order.
     */
    public static int label_crop_image = 0x7f1200cb;
    public static int label_fit_image = 0x7f1200d6;
    public static int label_free = 0x7f1200d9;
    public static int label_image_crop = 0x7f1200e1;
    public static int label_square = 0x7f1200f8;
    public static int photo_grid_capture = 0x7f1201bc;
}
