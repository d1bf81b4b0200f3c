/*
 * Wraps a progress panel whose root view is itself the ProgressBar, so getRoot and
 * layoutProgressbar return the same object and bind has no child ids to check.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar layoutProgressbar;

  private ProgressLayoutBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutProgressbar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because no child lookup runs first; a root that is not a
    // ProgressBar instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar progressBar = (ProgressBar) rootView;

    return new ProgressLayoutBinding((ProgressBar) rootView, progressBar);
  }
}
