/*
 * Binds a scrollable screen layout that holds a RecyclerView and an included slider card. inflate
 * creates the view and calls bind, which first finds the RecyclerView, then finds the slider
 * card's view and wraps it through SliderCardBinding.bind before building the immutable instance.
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

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView homeApps;

  /**
   * The name differs from the constructor's sliderCard parameter; both refer to the binding made
   * from the slider_card_view child.
   */
  @NonNull
  public final SliderCardBinding sliderCardView;

  private HomeFragmentBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView homeApps,
      @NonNull SliderCardBinding sliderCard) {
    this.rootView = rootView;
    this.homeApps = homeApps;
    this.sliderCardView = sliderCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the scroll view is returned; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(Layouts.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = Ids.home_rv_apps;
      RecyclerView homeApps = ViewBindings.findChildViewById(rootView, id);
      if (homeApps == null) {
        break missingId;
      }

      id = Ids.slider_card_view;
      // Held as a plain View, because only SliderCardBinding.bind is given it and no field keeps
      // the raw view.
      View sliderCard = ViewBindings.findChildViewById(rootView, id);
      if (sliderCard == null) {
        break missingId;
      }
      SliderCardBinding binding_sliderCard = SliderCardBinding.bind(sliderCard);

      // A root that is not a NestedScrollView fails with ClassCastException after both lookups
      // succeed.
      return new HomeFragmentBinding((NestedScrollView) rootView, homeApps, binding_sliderCard);
    }
    // Reached only through a break, naming home_rv_apps or slider_card_view, whichever lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
