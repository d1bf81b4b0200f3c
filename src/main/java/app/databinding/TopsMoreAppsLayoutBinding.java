/*
 * Binds a section layout with a heading text, a RecyclerView, a message text and three included
 * state panels (no internet, progress, went wrong). inflate builds the view and calls bind, which
 * treats the root itself as clContainer. bind then finds each included panel and binds it through
 * that panel's own bind before checking the remaining children. The instance is built only when
 * every lookup succeeds. The panels use the same ids as in the more-apps screen layout, so both
 * screens expose the same nested binding types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app.appcenter.Ids;
import com.example.app.appcenter.Layouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TopsMoreAppsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root rather than looking up a child
   * container.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final NoInternetLayoutBinding layoutNoInternet;

  @NonNull
  public final ProgressLayoutBinding layoutProgress;

  @NonNull
  public final WentWrongLayoutBinding layoutWentWrong;

  @NonNull
  public final RecyclerView maRvMoreApps;

  @NonNull
  public final TextView tvMoreApps;

  @NonNull
  public final TextView tvNoPackage;

  private TopsMoreAppsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull NoInternetLayoutBinding noInternet,
      @NonNull ProgressLayoutBinding progress, @NonNull WentWrongLayoutBinding wentWrong,
      @NonNull RecyclerView rvMoreApps, @NonNull TextView tvMoreApps,
      @NonNull TextView tvNoPackage) {
    this.rootView = rootView;
    this.clContainer = container;
    this.layoutNoInternet = noInternet;
    this.layoutProgress = progress;
    this.layoutWentWrong = wentWrong;
    this.maRvMoreApps = rvMoreApps;
    this.tvMoreApps = tvMoreApps;
    this.tvNoPackage = tvNoPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopsMoreAppsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the section root is returned; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(Layouts.layout_tops_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopsMoreAppsLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-view check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = Ids.layout_no_internet;
      View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      // A missing child inside the panel throws from NoInternetLayoutBinding.bind with that inner
      // id, not layout_no_internet.
      NoInternetLayoutBinding binding_layoutNoInternet = NoInternetLayoutBinding.bind(layoutNoInternet);

      id = Ids.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      // ProgressLayoutBinding.bind does no lookups, so only the presence of layout_progress is
      // checked here, and that view must itself be a ProgressBar.
      ProgressLayoutBinding binding_layoutProgress = ProgressLayoutBinding.bind(layoutProgress);

      id = Ids.layout_went_wrong;
      View layoutWentWrong = ViewBindings.findChildViewById(rootView, id);
      if (layoutWentWrong == null) {
        break missingId;
      }
      WentWrongLayoutBinding binding_layoutWentWrong = WentWrongLayoutBinding.bind(layoutWentWrong);

      // Included panels are bound before the plain children, so with both the went-wrong panel and
      // ma_rv_more_apps absent, layout_went_wrong is the one reported.
      id = Ids.ma_rv_more_apps;
      RecyclerView rvMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreApps == null) {
        break missingId;
      }

      id = Ids.tv_more_apps;
      TextView tvMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreApps == null) {
        break missingId;
      }

      id = Ids.tv_no_package;
      TextView tvNoPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPackage == null) {
        break missingId;
      }

      return new TopsMoreAppsLayoutBinding((ConstraintLayout) rootView, container,
          binding_layoutNoInternet, binding_layoutProgress, binding_layoutWentWrong, rvMoreApps,
          tvMoreApps, tvNoPackage);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
