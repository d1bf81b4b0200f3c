/*
 * Holds the view ids that app-centre code looks up, each copied from the generated R class into a
 * public static int field read as Ids.name. The class is abstract and holds nothing but these
 * fields, so it cannot be instantiated itself. Each value is read once, when the class is first
 * initialized. The fields aren't final, so a later assignment changes the id every reader sees
 * from then on.
 */
package com.example.app.appcenter;

import com.bellelin.smoke.R;

/**
 * View ids of the app-centre layouts, taken from the generated R so they always match the layouts.
 */
public abstract class Ids {
    /**
     * Fields are sorted by name, with underscore sorting before letters (ma_ before main_), so a
     * new id goes at its alphabetical place. Every name must exist in R.id, or this class fails to
     * compile.
     */
    public static int back_rv_more_apps = R.id.back_rv_more_apps;
    public static int home_download = R.id.home_download;
    public static int home_iv_icon = R.id.home_iv_icon;
    public static int home_rv_apps = R.id.home_rv_apps;
    public static int home_slider = R.id.home_slider;
    public static int iv_no_internet = R.id.iv_no_internet;
    public static int iv_share = R.id.iv_share;
    public static int iv_went_wrong = R.id.iv_went_wrong;
    public static int layout_no_internet = R.id.layout_no_internet;
    public static int layout_progress = R.id.layout_progress;
    public static int layout_went_wrong = R.id.layout_went_wrong;
    public static int list_apps_cl_container = R.id.list_apps_cl_container;
    public static int list_apps_iv_ad = R.id.list_apps_iv_ad;
    public static int list_apps_iv_thumb = R.id.list_apps_iv_thumb;
    public static int list_apps_tv_app_name = R.id.list_apps_tv_app_name;
    public static int ma_abl_header = R.id.ma_abl_header;
    public static int ma_cl_header = R.id.ma_cl_header;
    public static int ma_iv_back = R.id.ma_iv_back;
    public static int ma_iv_share = R.id.ma_iv_share;
    public static int ma_rv_more_apps = R.id.ma_rv_more_apps;
    public static int ma_tabs = R.id.ma_tabs;
    public static int ma_tv_title = R.id.ma_tv_title;
    public static int ma_viewpager = R.id.ma_viewpager;
    public static int main_apps_container = R.id.main_apps_container;
    public static int more_rv_apps = R.id.more_rv_apps;
    public static int more_rv_top_apps = R.id.more_rv_top_apps;
    public static int rec_title = R.id.rec_title;
    public static int slider_card_view = R.id.slider_card_view;
    public static int sub_iv_app_icon = R.id.sub_iv_app_icon;
    public static int sub_iv_download = R.id.sub_iv_download;
    public static int sub_iv_star = R.id.sub_iv_star;
    public static int sub_rb_score = R.id.sub_rb_score;
    public static int sub_tv_installed = R.id.sub_tv_installed;
    public static int sub_tv_name = R.id.sub_tv_name;
    public static int tv_cancel = R.id.tv_cancel;
    public static int tv_exit = R.id.tv_exit;
    public static int tv_more_apps = R.id.tv_more_apps;
    public static int tv_no_internet = R.id.tv_no_internet;
    public static int tv_no_internet_retry = R.id.tv_no_internet_retry;
    public static int tv_no_package = R.id.tv_no_package;
    public static int tv_went_wrong = R.id.tv_went_wrong;
    public static int tv_went_wrong_retry = R.id.tv_went_wrong_retry;
}
