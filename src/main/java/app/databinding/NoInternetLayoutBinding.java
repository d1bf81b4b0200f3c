/*
 * Binds the included no-internet panel, exposing its icon, message text, retry text and the panel
 * container. There is no inflate method: enclosing bindings find the included view and pass it to
 * bind. bind checks each child by id and either returns the immutable instance or throws naming
 * the first missing id.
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

public final class NoInternetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView noInternetIcon;

  /**
   * The same object as rootView, since bind casts the root instead of looking up a separate
   * container.
   */
  @NonNull
  public final ConstraintLayout layoutClNoInternet;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final TextView tvNoInternetRetry;

  private NoInternetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView noInternetIcon, @NonNull ConstraintLayout container,
      @NonNull TextView noInternetText, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.noInternetIcon = noInternetIcon;
    this.layoutClNoInternet = container;
    this.noInternetText = noInternetText;
    this.tvNoInternetRetry = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = Ids.iv_no_internet;
      AppCompatImageView noInternetIcon = ViewBindings.findChildViewById(rootView, id);
      if (noInternetIcon == null) {
        break missingId;
      }

      // The cast comes after the icon lookup, so a missing icon is reported before a wrong root
      // type could raise ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = Ids.tv_no_internet;
      TextView noInternetText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      // If both texts are absent, id still holds tv_no_internet at the break, so that name is
      // reported.
      id = Ids.tv_no_internet_retry;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new NoInternetLayoutBinding((ConstraintLayout) rootView, noInternetIcon, container,
          noInternetText, retryButton);
    }
    // Reached only through a break; an enclosing binding's bind lets this exception pass up
    // unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
