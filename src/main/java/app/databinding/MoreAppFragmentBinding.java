/*
 * Binds a scrollable screen layout with two RecyclerViews and an included slider card. inflate
 * builds the view and calls bind, which finds more_rv_apps, then more_rv_top_apps, then the slider
 * card view. That card view is passed to SliderCardBinding.bind, and the immutable instance is
 * created only after every step succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app.appcenter.Ids;
import com.example.app.appcenter.Layouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoreAppFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView moreApps;

  @NonNull
  public final RecyclerView moreTopApps;

  @NonNull
  public final SliderCardBinding sliderCard;

  private MoreAppFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView moreApps, @NonNull RecyclerView moreTopApps,
      @NonNull SliderCardBinding sliderCard) {
    this.rootView = rootView;
    this.moreApps = moreApps;
    this.moreTopApps = moreTopApps;
    this.sliderCard = sliderCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the scroll view is returned; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(Layouts.fragment_more_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // With both lists absent, the break occurs with id set to more_rv_apps, so that name is
    // reported.
    missingId: {
      id = Ids.more_rv_apps;
      RecyclerView moreApps = ViewBindings.findChildViewById(rootView, id);
      if (moreApps == null) {
        break missingId;
      }

      id = Ids.more_rv_top_apps;
      RecyclerView moreTopApps = ViewBindings.findChildViewById(rootView, id);
      if (moreTopApps == null) {
        break missingId;
      }

      // This is the same slider_card_view id the home screen binding looks up, so both layouts
      // name their slider card child alike.
      id = Ids.slider_card_view;
      View sliderCard = ViewBindings.findChildViewById(rootView, id);
      if (sliderCard == null) {
        break missingId;
      }
      SliderCardBinding binding_sliderCard = SliderCardBinding.bind(sliderCard);

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all
      // lookups pass.
      return new MoreAppFragmentBinding((NestedScrollView) rootView, moreApps, moreTopApps,
          binding_sliderCard);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
