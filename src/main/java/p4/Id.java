/*
 * Keeps int values sharing the upper half 0x7f0a, sorted by name in character-code order with the
 * values rising in step, so buttonBack follows button9_16 and button_apply follows
 * buttonShowCircleButCropAsSquare. The fields are mutable statics rather than constants, which
 * keeps them out of switch labels and lets any code overwrite them.
 */
package p4;

public abstract class Id {
    public static int album_cover = 0x7f0a0071;
    public static int album_media_count = 0x7f0a0072;
    public static int album_name = 0x7f0a0073;
    public static int bottom_toolbar = 0x7f0a0095;
    /**
     * The five ratio-named buttons run from 0x7f0a00ae to 0x7f0a00b2 in name order, so button16_9
     * comes before button1_1 because the digit 6 sorts before the underscore.
     */
    public static int button16_9 = 0x7f0a00ae;
    public static int button1_1 = 0x7f0a00af;
    public static int button3_4 = 0x7f0a00b0;
    public static int button4_3 = 0x7f0a00b1;
    public static int button9_16 = 0x7f0a00b2;
    public static int buttonBack = 0x7f0a00b3;
    public static int buttonCircle = 0x7f0a00b4;
    public static int buttonCustom = 0x7f0a00b5;
    public static int buttonDone = 0x7f0a00b6;
    public static int buttonFitImage = 0x7f0a00b7;
    public static int buttonFree = 0x7f0a00b8;
    public static int buttonRotateLeft = 0x7f0a00bb;
    public static int buttonRotateRight = 0x7f0a00bc;
    public static int buttonShowCircleButCropAsSquare = 0x7f0a00bd;
    /**
     * Strings.button_apply has the same name but holds 0x7f120038, while this holds 0x7f0a00be;
     * button_back and button_preview below collide with Strings in the same way.
     */
    public static int button_apply = 0x7f0a00be;
    public static int button_back = 0x7f0a00bf;
    public static int button_preview = 0x7f0a00c0;
    public static int check_view = 0x7f0a00db;
    public static int clFile = 0x7f0a00e2;
    public static int clImage = 0x7f0a00e3;
    public static int container = 0x7f0a0110;
    public static int cropImageView = 0x7f0a011c;
    public static int cv_tool = 0x7f0a0124;
    public static int dir_check = 0x7f0a0142;
    public static int empty_view = 0x7f0a015f;
    public static int empty_view_content = 0x7f0a0160;
    public static int gif = 0x7f0a018b;
    public static int hint = 0x7f0a01a5;
    public static int imageFile = 0x7f0a01bd;
    public static int imageMedia = 0x7f0a01be;
    /**
     * imageView (0x7f0a01bf) and image_view (0x7f0a01c2) are separate entries despite the similar
     * names, so swapping them yields a different value.
     */
    public static int imageView = 0x7f0a01bf;
    public static int image_view = 0x7f0a01c2;
    public static int iv_preview = 0x7f0a021d;
    public static int layout_root = 0x7f0a0239;
    public static int media_thumbnail = 0x7f0a0294;
    public static int original = 0x7f0a02e5;
    public static int originalLayout = 0x7f0a02e6;
    public static int pager = 0x7f0a02ee;
    public static int play_portrait_outline = 0x7f0a02fb;
    public static int progress = 0x7f0a0303;
    public static int recyclerview = 0x7f0a031b;
    public static int result_image = 0x7f0a0321;
    public static int root = 0x7f0a032d;
    public static int root_layout = 0x7f0a032e;
    public static int selected_album = 0x7f0a0351;
    public static int size = 0x7f0a0360;
    public static int tab_bar = 0x7f0a038f;
    public static int tab_layout = 0x7f0a0390;
    public static int textAlbumName = 0x7f0a03a2;
    public static int textMediaCount = 0x7f0a03a4;
    /**
     * Attr also has a field named toolbar, but it holds 0x7f0405e2 rather than 0x7f0a03ba.
     */
    public static int toolbar = 0x7f0a03ba;
    public static int top_toolbar = 0x7f0a03c1;
    public static int tvFileName = 0x7f0a03d0;
    public static int video_duration = 0x7f0a0429;
    public static int video_play_button = 0x7f0a042a;
    public static int viewSelectMask = 0x7f0a0433;
}
