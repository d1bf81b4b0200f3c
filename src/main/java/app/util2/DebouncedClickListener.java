/*
 * Passes a click on to subclasses as onDebouncedClick only when it comes more than 600 ms after
 * the previous click.
 */
package app.util2;

import android.os.SystemClock;
import android.view.View;

// Ignores clicks that come within 600 ms of the previous one.
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Updated before the check, so ignored clicks also restart the window: taps every 500 ms
        // never get through.
        lastClickTime = currentClickTime;

        if (elapsedTime <= 600) {
            return;
        }

        onDebouncedClick(v);
    }
}
