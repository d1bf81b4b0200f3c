package com.example.app.appcenter;

public abstract class AppCenterState {
    public static Integer primaryValue;
    public static Integer secondaryValue;

    public AppCenterState() {
    }

    /**
     * Returns null until setPrimaryValue runs, and unboxing that to int throws
     * NullPointerException.
     */
    public static final Integer getPrimaryValue() {
        return primaryValue;
    }

    public static final void setSecondaryValue(Integer value) {
        secondaryValue = value;
    }

        public static final void setPrimaryValue(Integer value) {
        primaryValue = value;
    }



}
