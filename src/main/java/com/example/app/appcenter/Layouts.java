/*
 * Gathers layout ids into static int fields read as Layouts.name. Each is copied from R once, at
 * class initialization. The fields aren't final, so an assignment changes the id for later
 * readers. A name missing from R.layout stops compilation.
 */
package com.example.app.appcenter;

import com.bellelin.smoke.R;

/**
 * Layout ids of the app-centre screens and items, taken from the generated R.
 */
public abstract class Layouts {
    public static int activity_more_apps = R.layout.activity_more_apps;
    public static int dialog_layout_backpressed = R.layout.dialog_layout_backpressed;
    public static int fragment_home = R.layout.fragment_home;
    public static int fragment_more_app = R.layout.fragment_more_app;
    public static int item_sub_category = R.layout.item_sub_category;
    public static int layout_tops_more_apps = R.layout.layout_tops_more_apps;
    public static int list_item_back_apps = R.layout.list_item_back_apps;
    public static int list_item_more_apps = R.layout.list_item_more_apps;
    public static int slider_card = R.layout.slider_card;
}
