/*
 * Maps names to int values through mutable static fields: app_name sits apart at 2131886121, while
 * the seven test_admob_ fields form one consecutive run from 2131886577 to 2131886583.
 */
package com.example.app.ads.helper;

public abstract class AdStrings {

    public static int app_name = 2131886121;

    public static int test_admob_app_id=
            2131886577;
    public static int test_admob_banner_ad_id
            = 2131886578;
    public static int test_admob_interstitial_ad_id = 2131886579;
    public static int test_admob_interstitial_ad_reward_id =
            2131886580;
    public static int test_admob_native_advanced_ad_id =
            2131886581;
    public static int test_admob_open_ad_id = 2131886582;
    public static int test_admob_reward_video_ad_id= 2131886583;
}
