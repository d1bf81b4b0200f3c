/*
 * Holds seventeen mutable static int values in an abstract holder with no instance members, read
 * as StyleIds.name.
 */
package com.bellelin.smoke;

public abstract class StyleIds {
        public static int AppCompatAlertDialogStyle = 2131951631;
        public static int AppTheme = 2131951632;
        /**
         * Declaration order follows names rather than values. AppTheme1 holds 2131951639, which is
         * above AppTheme_AdAttribution's 2131951633, because the digit 1 sorts before the
         * underscore.
         */
        public static int AppTheme1 = 2131951639;
        public static int AppTheme_AdAttribution = 2131951633;
        public static int AppTheme_AppBarOverlay = 2131951634;
        public static int AppTheme_Button_Borderless = 2131951635;
        public static int AppTheme_FullScreenDialog = 2131951636;
        public static int AppTheme_PopupOverlay = 2131951637;
        public static int AppTheme_Slide = 2131951638;
        public static int AppTranslucent = 2131951640;
        public static int MyAlertDialog = 2131951958;
        public static int MyMaterialTheme = 2131951959;
        public static int MyMaterialTheme_Base = 2131951960;
        public static int TextAppearance_Widget_Event_Toolbar_Title = 2131952214;
        public static int ToolBarStyle = 2131952433;
        public static int ToolBarStyle_Base = 2131952434;
        public static int ToolBarStyle_Event = 2131952435;
}
