/*
 * Binds one list-item layout, exposing its root container, the ivAd and ivThumb images and the
 * app-name text. inflate builds the view for a parent and hands it to bind, which checks by id
 * that the three children exist before creating the immutable instance. Only the three-argument
 * inflate is offered, so callers always state a parent and whether to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.app.appcenter.Ids;
import com.example.app.appcenter.Layouts;
import com.example.app.appcenter.widgets.SquareImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BackAppsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root itself instead of looking up a child
   * container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final SquareImageView ivThumb;

  @NonNull
  public final TextView tvAppName;

  private BackAppsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivAd,
      @NonNull SquareImageView ivThumb, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.container = container;
    this.ivAd = ivAd;
    this.ivThumb = ivThumb;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item's root; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(Layouts.list_item_back_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackAppsItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any missing-view check runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // If both ivAd and ivThumb are absent, id still holds list_apps_iv_ad at the break, so that
      // is the one reported.
      id = Ids.list_apps_iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = Ids.list_apps_iv_thumb;
      SquareImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = Ids.list_apps_tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new BackAppsItemBinding((ConstraintLayout) rootView, container, ivAd, ivThumb,
          tvAppName);
    }
    // Reached only through a break, with id holding the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
