/*
 * Binds the activity_subscription_thank_you layout, rooted in a ConstraintLayout, to fields for a
 * LinearLayout, an ImageView and three TextViews. Either inflate overload feeds the new tree to
 * bind. bind verifies all five children in order and throws with the first missing resource name
 * instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.ViewIds;

public final class SubscriptionThankYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSubTnx;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView tvSubscribeBtn;

  @NonNull
  public final TextView txrEnjoi;

  /**
   * The constructor is private so every instance passes through bind's checks. The three TextView
   * parameters share a type, so the argument order in bind must match this signature exactly.
   */
  private SubscriptionThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnSubTnx, @NonNull ImageView imageView20,
      @NonNull TextView textView35, @NonNull TextView tvSubscribeBtn, @NonNull TextView txrEnjoi) {
    this.rootView = rootView;
    this.btnSubTnx = btnSubTnx;
    this.imageView20 = imageView20;
    this.textView35 = textView35;
    this.tvSubscribeBtn = tvSubscribeBtn;
    this.txrEnjoi = txrEnjoi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are inherited and the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new ConstraintLayout rather than the parent. Attaching,
    // if requested, is done by addView, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_subscription_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionThankYouBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break carries the ID of the first missing child to
    // the error path. For example, if textView35 is absent, tvSubscribeBtn and txr_enjoi are never
    // looked up.
    missingId: {
      id = ViewIds.btn_sub_tnx;
      LinearLayout btnSubTnx = ViewBindings.findChildViewById(rootView, id);
      if (btnSubTnx == null) {
        break missingId;
      }

      id = ViewIds.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = ViewIds.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      // This reuses the ID constant that SubscriptionMonthlyBinding also resolves. The lookup only
      // searches this rootView, so the match here is this layout's own TextView.
      id = ViewIds.tvSubscribeBtn;
      TextView tvSubscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeBtn == null) {
        break missingId;
      }

      id = ViewIds.txr_enjoi;
      TextView txrEnjoi = ViewBindings.findChildViewById(rootView, id);
      if (txrEnjoi == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout, since the lookups above only examine children.
      return new SubscriptionThankYouBinding((ConstraintLayout) rootView, btnSubTnx, imageView20,
          textView35, tvSubscribeBtn, txrEnjoi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
