package com.example.app.appcenter;

public abstract class AppCenterState {
    public static Integer themeColor;
    public static Integer textColor;

    public AppCenterState() {
    }

    /**
     * Returns null until setThemeColor runs, and unboxing that to int throws
     * NullPointerException.
     */
    public static final Integer getThemeColor() {
        return themeColor;
    }

    public static final void setTextColor(Integer value) {
        textColor = value;
    }

        public static final void setThemeColor(Integer value) {
        themeColor = value;
    }



}
