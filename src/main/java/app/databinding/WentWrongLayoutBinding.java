/*
 * Binds the included went-wrong panel, exposing its icon, message text, retry text and the panel
 * container. Like the no-internet panel, it has no inflate method and is bound only from a view an
 * enclosing binding already found. bind checks each child by id and returns the immutable
 * instance, or throws naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.app.appcenter.Ids;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WentWrongLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView wentWrongIcon;

  /**
   * The same object as rootView, since bind casts the root rather than finding a separate
   * container.
   */
  @NonNull
  public final ConstraintLayout layoutWentWrong;

  @NonNull
  public final TextView wentWrongText;

  @NonNull
  public final TextView tvWentWrongRetry;

  private WentWrongLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView wentWrongIcon, @NonNull ConstraintLayout container,
      @NonNull TextView wentWrongText, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.wentWrongIcon = wentWrongIcon;
    this.layoutWentWrong = container;
    this.wentWrongText = wentWrongText;
    this.tvWentWrongRetry = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WentWrongLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = Ids.iv_went_wrong;
      AppCompatImageView wentWrongIcon = ViewBindings.findChildViewById(rootView, id);
      if (wentWrongIcon == null) {
        break missingId;
      }

      // The cast follows the icon lookup, so a missing icon is reported before a wrong root type
      // could raise ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = Ids.tv_went_wrong;
      TextView wentWrongText = ViewBindings.findChildViewById(rootView, id);
      if (wentWrongText == null) {
        break missingId;
      }

      // If both texts are absent, the break happens with id set to tv_went_wrong, so that name
      // appears in the message.
      id = Ids.tv_went_wrong_retry;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new WentWrongLayoutBinding((ConstraintLayout) rootView, wentWrongIcon, container,
          wentWrongText, retryButton);
    }
    // Reached only through a break; enclosing bindings let this exception propagate unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
