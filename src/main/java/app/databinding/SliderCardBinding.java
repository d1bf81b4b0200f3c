/*
 * Typed references to the slider card's three children, made by inflate or by bind on an existing
 * view. bind looks up each child by id and, at the first one missing, throws with that id's
 * resource name; otherwise the private constructor stores the views with the card as root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.example.app.appcenter.Ids;
import com.example.app.appcenter.Layouts;
import com.smarteist.autoimageslider.SliderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for slider_card: a CardView holding the banner slider, the ad icon and the download
 * button. HomeFragmentBinding and MoreAppFragmentBinding bind it through their include.
 */
public final class SliderCardBinding implements ViewBinding {
  /**
   * The root has no public field of its own; callers reach the card through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SliderView slider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView homeDownload;

  private SliderCardBinding(@NonNull CardView rootView, @NonNull SliderView slider,
      @NonNull ImageView icon, @NonNull TextView homeDownload) {
    this.rootView = rootView;
    this.slider = slider;
    this.icon = icon;
    this.homeDownload = homeDownload;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the card itself; when attachToParent is set,
    // the card is added by hand.
    View root = inflater.inflate(Layouts.slider_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.home_slider;
      SliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = Ids.home_iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = Ids.home_download;
      TextView homeDownload = ViewBindings.findChildViewById(rootView, id);
      if (homeDownload == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CardView; any other root throws
      // ClassCastException here, after all three lookups have passed.
      return new SliderCardBinding((CardView) rootView, slider, icon, homeDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
