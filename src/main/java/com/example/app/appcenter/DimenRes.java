package com.example.app.appcenter;

import com.bellelin.smoke.R;

/**
 * Dimension ids used by the app centre, taken from the generated R.
 */
public abstract class DimenRes {
    public static int _3sdp = R.dimen._3sdp;
}
