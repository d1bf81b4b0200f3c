/*
 * Typed references to the views of one sub-category row. inflate creates the row, and bind finds
 * each child by id in field order, raising an exception named after the first id it cannot find;
 * the private constructor stores the found views. Only the three-argument inflate exists, so
 * callers always say which parent the row is inflated for.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.app.appcenter.Ids;
import com.example.app.appcenter.Layouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for item_sub_category: one app of a sub-category with its icon, name, install range and
 * score. selectionBackground is the root itself.
 */
public final class ItemSubCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout selectionBackground;

  /**
   * Some fields are named apart from their ids: scoreView is sub_rb_score, accentIcon is
   * sub_iv_download and secondaryAccentIcon is sub_iv_star.
   */
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView installedRangeText;

  @NonNull
  public final RatingBar scoreView;

  @NonNull
  public final ImageView accentIcon;

  @NonNull
  public final ImageView secondaryAccentIcon;

  private ItemSubCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout selectionBackground, @NonNull ImageView appIcon,
      @NonNull TextView nameText, @NonNull TextView installedRangeText,
      @NonNull RatingBar scoreView, @NonNull ImageView accentIcon,
      @NonNull ImageView secondaryAccentIcon) {
    this.rootView = rootView;
    this.selectionBackground = selectionBackground;
    this.appIcon = appIcon;
    this.nameText = nameText;
    this.installedRangeText = installedRangeText;
    this.scoreView = scoreView;
    this.accentIcon = accentIcon;
    this.secondaryAccentIcon = secondaryAccentIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the row is added by hand when asked, so that root,
    // not the parent, is what gets bound. RecyclerView callers must pass false, since the list
    // adds its rows itself.
    View root = inflater.inflate(Layouts.item_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCategoryBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view for the
    // message below.
    int id;
    missingId: {
      // selectionBackground is the root itself, so it needs no lookup.
      ConstraintLayout selectionBackground = (ConstraintLayout) rootView;

      id = Ids.sub_iv_app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = Ids.sub_tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = Ids.sub_tv_installed;
      TextView installedRangeText = ViewBindings.findChildViewById(rootView, id);
      if (installedRangeText == null) {
        break missingId;
      }

      id = Ids.sub_rb_score;
      RatingBar scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = Ids.sub_iv_download;
      ImageView accentIcon = ViewBindings.findChildViewById(rootView, id);
      if (accentIcon == null) {
        break missingId;
      }

      id = Ids.sub_iv_star;
      ImageView secondaryAccentIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAccentIcon == null) {
        break missingId;
      }

      // The root is stored twice, as rootView for getRoot and as selectionBackground; both are the
      // same view, so changing the background through one field changes it for the other.
      return new ItemSubCategoryBinding((ConstraintLayout) rootView, selectionBackground, appIcon,
          nameText, installedRangeText, scoreView, accentIcon, secondaryAccentIcon);
    }
    // The numeric id is turned into its resource name for the message; this runs only when a
    // lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
