package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.PreferenceHelper;

/**
 * App-wide counters kept in preferences: the splash routing counts, the resume prompt's count and
 * time, and the subscription interval that Remote Config sets.
 */
public class AppState {
    public static boolean isPermissionOpen = false;

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String SUBSCRIPTION_COUNT = "subscription_count";
    private final Context context;
    private final SharedPreferences prefs;

    private AppState(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    }

    public static AppState getStore(Context context) {
        return new AppState(context);
    }

    /**
     * Index 0 is the start of the range, index 1 its end: one day from the given time, or seven
     * days when weekly.
     */
    public static long[] getDateRange(long fromMillis, boolean weekly) {
        return new long[]{fromMillis, fromMillis + (weekly ? 7 : 1) * DAY_MILLIS};
    }

    /** The interval is the screen count that Remote Config stored as "subscription_count". */
    public int getScreenCount() {
        return PreferenceHelper.getIntPref(context, SUBSCRIPTION_COUNT);
    }

    public void setScreenCount(int screenCount) {
        PreferenceHelper.putIntPref(context, SUBSCRIPTION_COUNT, screenCount);
    }

    public int getSubscriptionInterval() {
        return getScreenCount();
    }

    public String getSubscriptionType() {
        return prefs.getString("subscription_type", "2");
    }

    public long getLastActiveMillis() {
        return prefs.getLong("last_active_millis", 0L);
    }

    public void setLastActiveMillis(long millis) {
        prefs.edit().putLong("last_active_millis", millis).apply();
    }

    public int getSubscriptionOpenCount() {
        return prefs.getInt("subscription_open_count", 0);
    }

    public void setSubscriptionOpenCount(int count) {
        prefs.edit().putInt("subscription_open_count", count).apply();
    }

    public int getSplashSubscriptionCount() {
        return prefs.getInt("splash_subscription_count", 0);
    }

    public void setSplashSubscriptionCount(int count) {
        prefs.edit().putInt("splash_subscription_count", count).apply();
    }

    public int getSplashLaunchCount() {
        return prefs.getInt("splash_launch_count", 0);
    }

    public void setSplashLaunchCount(int count) {
        prefs.edit().putInt("splash_launch_count", count).apply();
    }

    public boolean getOpenAdFlag() {
        return prefs.getBoolean("open_ad_flag", true);
    }
}
