/*
 * Gives typed access to the views of the activity_subscription_monthly screen, whose top element
 * is a ScrollView, so screen code never searches the tree itself. Control runs from either inflate
 * overload into bind. bind resolves each child in a fixed order and constructs the binding only
 * once all of them exist; the first missing one aborts with an exception naming its resource. The
 * fields are final and non-null after construction, but they belong to one inflated tree, and a
 * fresh inflate needs a fresh binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.ViewIds;

public final class SubscriptionMonthlyBinding implements ViewBinding {
  /**
   * This is the inflated layout's top view, exposed only through getRoot; it is a different object
   * from the public root field further down.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout cons0;

  @NonNull
  public final ConstraintLayout cons1;

  @NonNull
  public final ConstraintLayout cons2;

  @NonNull
  public final ConstraintLayout cons3;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgDone1;

  @NonNull
  public final ImageView imgDone2;

  @NonNull
  public final ImageView imgDone3;

  @NonNull
  public final ImageView imgIcon1;

  @NonNull
  public final ImageView imgIcon2;

  @NonNull
  public final ImageView imgIcon3;

  @NonNull
  public final ImageView imgsubscriptionMonth;

  @NonNull
  public final ImageView ivMinus1;

  @NonNull
  public final ImageView ivMinus2;

  @NonNull
  public final ImageView ivMinus3;

  @NonNull
  public final LinearLayout llStartNow;

  /**
   * This root is a ConstraintLayout found by ViewIds.root among the ScrollView's descendants. It
   * is not the top view that getRoot returns, so code that sizes or shows the screen must pick the
   * right one.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvBasic;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSubscribeBtn;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvTryLimitedVersion;

  @NonNull
  public final TextView tvUnlockFeature;

  /**
   * Typed as plain View, so whatever widget carries ViewIds.view is accepted without a narrower
   * type check.
   */
  @NonNull
  public final View view;

  /**
   * The constructor is private, so instances come only from bind, which has already verified every
   * argument. The parameter order must match the call in bind exactly: many parameters share a
   * type, so a swap would still compile but would wire the wrong views.
   */
  private SubscriptionMonthlyBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout cons0, @NonNull ConstraintLayout cons1,
      @NonNull ConstraintLayout cons2, @NonNull ConstraintLayout cons3,
      @NonNull ConstraintLayout constraintMain, @NonNull ImageView imgClose,
      @NonNull ImageView imgDone1, @NonNull ImageView imgDone2, @NonNull ImageView imgDone3,
      @NonNull ImageView imgIcon1, @NonNull ImageView imgIcon2, @NonNull ImageView imgIcon3,
      @NonNull ImageView imgsubscriptionMonth, @NonNull ImageView ivMinus1,
      @NonNull ImageView ivMinus2, @NonNull ImageView ivMinus3, @NonNull LinearLayout llStartNow,
      @NonNull ConstraintLayout root, @NonNull TextView tvBasic, @NonNull TextView tvMainTitle,
      @NonNull TextView tvMonthlyPrice, @NonNull TextView tvPremium,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvSubscribeBtn,
      @NonNull TextView tvText1, @NonNull TextView tvText2, @NonNull TextView tvText3,
      @NonNull TextView tvTryLimitedVersion, @NonNull TextView tvUnlockFeature, @NonNull View view) {
    this.rootView = rootView;
    this.cons0 = cons0;
    this.cons1 = cons1;
    this.cons2 = cons2;
    this.cons3 = cons3;
    this.constraintMain = constraintMain;
    this.imgClose = imgClose;
    this.imgDone1 = imgDone1;
    this.imgDone2 = imgDone2;
    this.imgDone3 = imgDone3;
    this.imgIcon1 = imgIcon1;
    this.imgIcon2 = imgIcon2;
    this.imgIcon3 = imgIcon3;
    this.imgsubscriptionMonth = imgsubscriptionMonth;
    this.ivMinus1 = ivMinus1;
    this.ivMinus2 = ivMinus2;
    this.ivMinus3 = ivMinus3;
    this.llStartNow = llStartNow;
    this.root = root;
    this.tvBasic = tvBasic;
    this.tvMainTitle = tvMainTitle;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvPremium = tvPremium;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSubscribeBtn = tvSubscribeBtn;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvTryLimitedVersion = tvTryLimitedVersion;
    this.tvUnlockFeature = tvUnlockFeature;
    this.view = view;
  }

  /**
   * The covariant return type lets callers use ScrollView methods on the root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionMonthlyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are inherited and nothing is attached; the caller is
    // responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the new ScrollView rather than the parent, which
    // bind needs. Attaching happens manually below.
    View root = inflater.inflate(LayoutIds.activity_subscription_monthly, parent, false);
    // When this is true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionMonthlyBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and falls through to the error path with id
    // still set to the view that was not found.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the earliest in
      // the sequence is reported. Reordering the steps changes which ID a broken layout reports.
      id = ViewIds.cons0;
      // findChildViewById returns a generic type. If the view with this ID exists but is not a
      // ConstraintLayout, this assignment throws ClassCastException instead of yielding null.
      ConstraintLayout cons0 = ViewBindings.findChildViewById(rootView, id);
      if (cons0 == null) {
        break missingId;
      }

      id = ViewIds.cons1;
      ConstraintLayout cons1 = ViewBindings.findChildViewById(rootView, id);
      if (cons1 == null) {
        break missingId;
      }

      id = ViewIds.cons2;
      ConstraintLayout cons2 = ViewBindings.findChildViewById(rootView, id);
      if (cons2 == null) {
        break missingId;
      }

      id = ViewIds.cons3;
      ConstraintLayout cons3 = ViewBindings.findChildViewById(rootView, id);
      if (cons3 == null) {
        break missingId;
      }

      id = ViewIds.constraintMain;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = ViewIds.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ViewIds.imgDone1;
      ImageView imgDone1 = ViewBindings.findChildViewById(rootView, id);
      if (imgDone1 == null) {
        break missingId;
      }

      id = ViewIds.imgDone2;
      ImageView imgDone2 = ViewBindings.findChildViewById(rootView, id);
      if (imgDone2 == null) {
        break missingId;
      }

      id = ViewIds.imgDone3;
      ImageView imgDone3 = ViewBindings.findChildViewById(rootView, id);
      if (imgDone3 == null) {
        break missingId;
      }

      id = ViewIds.imgIcon1;
      ImageView imgIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon1 == null) {
        break missingId;
      }

      id = ViewIds.imgIcon2;
      ImageView imgIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon2 == null) {
        break missingId;
      }

      id = ViewIds.imgIcon3;
      ImageView imgIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon3 == null) {
        break missingId;
      }

      id = ViewIds.imgsubscriptionMonth;
      ImageView imgsubscriptionMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgsubscriptionMonth == null) {
        break missingId;
      }

      id = ViewIds.ivMinus1;
      ImageView ivMinus1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus1 == null) {
        break missingId;
      }

      id = ViewIds.ivMinus2;
      ImageView ivMinus2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus2 == null) {
        break missingId;
      }

      id = ViewIds.ivMinus3;
      ImageView ivMinus3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus3 == null) {
        break missingId;
      }

      id = ViewIds.llStartNow;
      LinearLayout llStartNow = ViewBindings.findChildViewById(rootView, id);
      if (llStartNow == null) {
        break missingId;
      }

      id = ViewIds.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = ViewIds.tvBasic;
      TextView tvBasic = ViewBindings.findChildViewById(rootView, id);
      if (tvBasic == null) {
        break missingId;
      }

      id = ViewIds.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = ViewIds.tvMonthlyPrice;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = ViewIds.tvPremium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // ViewIds.tvSubscribeBtn is also looked up by SubscriptionThankYouBinding. Each search is
      // confined to its own rootView, so the two screens resolve separate TextViews.
      id = ViewIds.tvSubscribeBtn;
      TextView tvSubscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeBtn == null) {
        break missingId;
      }

      id = ViewIds.tvText1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = ViewIds.tvText2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = ViewIds.tvText3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = ViewIds.tvTryLimitedVersion;
      TextView tvTryLimitedVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvTryLimitedVersion == null) {
        break missingId;
      }

      id = ViewIds.tvUnlockFeature;
      TextView tvUnlockFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockFeature == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor means all thirty child lookups succeeded.
      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // None of the lookups above inspect rootView's own type. A layout whose top element is not a
      // ScrollView therefore fails at this cast with ClassCastException.
      return new SubscriptionMonthlyBinding((ScrollView) rootView, cons0, cons1, cons2, cons3,
          constraintMain, imgClose, imgDone1, imgDone2, imgDone3, imgIcon1, imgIcon2, imgIcon3,
          imgsubscriptionMonth, ivMinus1, ivMinus2, ivMinus3, llStartNow, root, tvBasic,
          tvMainTitle, tvMonthlyPrice, tvPremium, tvPrivacyPolicy, tvSubscribeBtn, tvText1, tvText2,
          tvText3, tvTryLimitedVersion, tvUnlockFeature, view);
    }
    // This is reachable only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing tvPremium gives a message ending in id/tvPremium.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
