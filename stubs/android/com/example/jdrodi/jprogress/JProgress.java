// Stand-in for com.example.jdrodi.jprogress.JProgress (the jdrodi helper library's progress HUD),
// not served. Only what the app calls: create(Context, Style), which prepares a small
// non-cancelable dialog holding a spinning progress indicator.
package com.example.jdrodi.jprogress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class JProgress {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;

    private JProgress(Context context, Style style) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        dialog.setContentView(spinner);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static JProgress create(Context context, Style style) {
        return new JProgress(context, style);
    }
}
