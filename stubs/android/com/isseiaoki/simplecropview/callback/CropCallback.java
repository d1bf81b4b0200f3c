// Stand-in for com.isseiaoki.simplecropview.callback.CropCallback (SimpleCropView), not served.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
