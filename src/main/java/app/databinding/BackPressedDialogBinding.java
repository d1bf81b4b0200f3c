/*
 * Binds a dialog layout whose root is a CardView, exposing a RecyclerView, a share image, a title
 * container and the cancel and exit texts. Both inflate methods end in bind, which looks up the
 * five children by id in a fixed order. It builds the immutable instance only when every child is
 * found; otherwise the first absent one raises a NullPointerException naming its resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app.appcenter.Ids;
import com.example.app.appcenter.Layouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BackPressedDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvMoreApps;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout recTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExit;

  private BackPressedDialogBinding(@NonNull CardView rootView, @NonNull RecyclerView rvMoreApps,
      @NonNull ImageView ivShare, @NonNull ConstraintLayout recTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.rvMoreApps = rvMoreApps;
    this.ivShare = ivShare;
    this.recTitle = recTitle;
    this.tvCancel = tvCancel;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BackPressedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the card is neither attached nor given parent layout params, so whoever shows
    // the dialog must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackPressedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card itself is returned; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(Layouts.dialog_layout_backpressed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackPressedDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Lookup order decides the message: if tv_cancel and tv_exit are both absent, the break
    // happens with id set to tv_cancel, and that name is reported.
    missingId: {
      id = Ids.back_rv_more_apps;
      RecyclerView rvMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreApps == null) {
        break missingId;
      }

      id = Ids.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = Ids.rec_title;
      ConstraintLayout recTitle = ViewBindings.findChildViewById(rootView, id);
      if (recTitle == null) {
        break missingId;
      }

      id = Ids.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = Ids.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException, after every child lookup
      // has already passed.
      return new BackPressedDialogBinding((CardView) rootView, rvMoreApps, ivShare, recTitle,
          tvCancel, tvExit);
    }
    // Reached only through a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
