/*
 * Binds one card-shaped list item, exposing an inner container, a square thumbnail and the
 * app-name text. inflate creates the view for a parent and calls bind, which finds the three
 * children by id and then casts the root to CardView to build the immutable instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.app.appcenter.Ids;
import com.example.app.appcenter.Layouts;
import com.example.app.appcenter.widgets.SquareImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoreAppsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Unlike the back-apps item, this container is a separate child found by list_apps_cl_container,
   * not the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SquareImageView ivThumb;

  @NonNull
  public final TextView tvAppName;

  private MoreAppsItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout container,
      @NonNull SquareImageView ivThumb, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.container = container;
    this.ivThumb = ivThumb;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card is returned; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(Layouts.list_item_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppsItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = Ids.list_apps_cl_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = Ids.list_apps_iv_thumb;
      // The thumbnail and app-name ids match those in the back-apps item, so either item layout's
      // children resolve under the same names.
      SquareImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = Ids.list_apps_tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException rather than the
      // missing-view error.
      return new MoreAppsItemBinding((CardView) rootView, container, ivThumb, tvAppName);
    }
    // Reached only through a break, with id holding the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
