/*
 * Holds an inflated row_name view tree together with its image view and progress bar, resolved
 * once so row code can update them directly. inflate builds the tree and defers to bind, which
 * checks both children in order and throws if either is absent instead of returning a partial
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.ViewIds;

public final class RowNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cakeImage;

  @NonNull
  public final ProgressBar progressBar;

  private RowNameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cakeImage,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cakeImage = cakeImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the row itself while still applying the parent's
    // layout params. The optional addView afterwards requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.row_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNameBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being searched. So when iv_cake_image is present but
    // progressBar is not, the break leaves progressBar's ID for the error message.
    missingId: {
      id = ViewIds.iv_cake_image;
      ImageView cakeImage = ViewBindings.findChildViewById(rootView, id);
      if (cakeImage == null) {
        break missingId;
      }

      // This is the same constant ItemPhonePhotoBinding looks up, but each binding searches only
      // its own root, so the shared ID does not collide.
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new RowNameBinding((RelativeLayout) rootView, cakeImage, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
