/*
 * Wraps the inflated more-apps screen layout and exposes its header, tab strip, pager, content
 * container, message text and three included state panels as final fields. Callers either use one
 * of the two inflate methods, which both end in bind, or call bind on a view they already hold.
 * bind looks up every required child by id in a fixed order and builds the instance only when all
 * of them are found. The nested no-internet, progress and went-wrong bindings are built by their
 * own bind methods from the included views found here, so their checks run as part of this one.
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
import androidx.viewpager.widget.ViewPager;

import com.example.app.appcenter.Ids;
import com.example.app.appcenter.Layouts;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMoreAppsBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the included layout_no_internet view, so that panel's own children are reached
   * through this nested binding rather than through fields here.
   */
  @NonNull
  public final NoInternetLayoutBinding layoutNoInternet;

  @NonNull
  public final ProgressLayoutBinding layoutProgress;

  @NonNull
  public final WentWrongLayoutBinding layoutWentWrong;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView maIvBack;

  @NonNull
  public final ImageView maIvShare;

  @NonNull
  public final TabLayout maTabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ConstraintLayout mainAppsContainer;

  @NonNull
  public final TextView tvNoPackage;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMoreAppsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoInternetLayoutBinding noInternet, @NonNull ProgressLayoutBinding progress,
      @NonNull WentWrongLayoutBinding wentWrong, @NonNull AppBarLayout header,
      @NonNull ConstraintLayout headerContainer, @NonNull ImageView backButton,
      @NonNull ImageView shareButton, @NonNull TabLayout tabs, @NonNull TextView title,
      @NonNull ViewPager viewPager, @NonNull ConstraintLayout mainAppsContainer,
      @NonNull TextView noPackage) {
    this.rootView = rootView;
    this.layoutNoInternet = noInternet;
    this.layoutProgress = progress;
    this.layoutWentWrong = wentWrong;
    this.header = header;
    this.headerContainer = headerContainer;
    this.maIvBack = backButton;
    this.maIvShare = shareButton;
    this.maTabs = tabs;
    this.title = title;
    this.viewPager = viewPager;
    this.mainAppsContainer = mainAppsContainer;
    this.tvNoPackage = noPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is never attached here and gets no layout params from a
    // parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when attaching, so inflate returns the layout's own root
    // rather than parent, while parent still supplies fitting layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(Layouts.activity_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMoreAppsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Each lookup sets id before searching, so on a break id still names the view that failed; the
    // first absent view in this order is reported. For example, with both ma_abl_header and
    // ma_tabs absent, the message names ma_abl_header.
    missingId: {
      id = Ids.layout_no_internet;
      View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      // NoInternetLayoutBinding.bind throws on its own missing children, so such a failure names
      // an id inside the included panel, not layout_no_internet.
      NoInternetLayoutBinding binding_layoutNoInternet = NoInternetLayoutBinding.bind(layoutNoInternet);

      id = Ids.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_layoutProgress = ProgressLayoutBinding.bind(layoutProgress);

      id = Ids.layout_went_wrong;
      View layoutWentWrong = ViewBindings.findChildViewById(rootView, id);
      if (layoutWentWrong == null) {
        break missingId;
      }
      WentWrongLayoutBinding binding_layoutWentWrong = WentWrongLayoutBinding.bind(layoutWentWrong);

      id = Ids.ma_abl_header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = Ids.ma_cl_header;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = Ids.ma_iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = Ids.ma_iv_share;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = Ids.ma_tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = Ids.ma_tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Ids.ma_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = Ids.main_apps_container;
      ConstraintLayout mainAppsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainAppsContainer == null) {
        break missingId;
      }

      id = Ids.tv_no_package;
      TextView noPackage = ViewBindings.findChildViewById(rootView, id);
      if (noPackage == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast fails with ClassCastException
      // rather than the missing-view error.
      return new ActivityMoreAppsBinding((ConstraintLayout) rootView, binding_layoutNoInternet,
          binding_layoutProgress, binding_layoutWentWrong, header, headerContainer, backButton,
          shareButton, tabs, title, viewPager, mainAppsContainer, noPackage);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
