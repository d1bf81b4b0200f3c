// Stand-in for com.isseiaoki.simplecropview.callback.SaveCallback (SimpleCropView), not served.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    void onSuccess(Uri uri);
}
