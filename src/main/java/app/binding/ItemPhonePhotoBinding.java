/*
 * Wraps an inflated item_phone_photo view tree and keeps direct, non-null references to its two
 * image views, progress bar and text view, so callers can update them without searching the tree.
 * inflate builds the tree and hands it to bind. bind resolves each child by ID and either
 * constructs the binding or throws an exception naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.ViewIds;

public final class ItemPhonePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final ImageView corruptImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView albumName;

  private ItemPhonePhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView albumImage,
      @NonNull ImageView corruptImage, @NonNull ProgressBar progressBar,
      @NonNull TextView albumName) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.corruptImage = corruptImage;
    this.progressBar = progressBar;
    this.albumName = albumName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhonePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because attaching would make it return the parent rather
    // than the new row. Passing parent still lets the root take that parent's layout params.
    // Attaching is then done by hand below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.item_phone_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhonePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // missing view. For example, if iv_album_image is found but iv_corrupt_image is not, the
    // message names iv_corrupt_image and the later IDs are never checked.
    missingId: {
      id = ViewIds.iv_album_image;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = ViewIds.iv_corrupt_image;
      ImageView corruptImage = ViewBindings.findChildViewById(rootView, id);
      if (corruptImage == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tv_album_name;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new ItemPhonePhotoBinding((RelativeLayout) rootView, albumImage, corruptImage,
          progressBar, albumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
