/*
 * Holds typed references to the subscription screen's views, so callers look each one up only
 * once. inflate builds the layout and passes it to bind, which finds each child by id in field
 * order and hands the views to the private constructor. The first id that is not found stops the
 * lookup and raises an exception that names it. getRoot returns the inflated root, which is also
 * the constraintMain field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.R;
import com.bellelin.smoke.ViewIds;

/**
 * Binding for activity_subscription: the three plan cards (month, year, free), their prices and
 * marks, the start button and the terms link. constraintMain is the root itself. Ids that
 * ViewIds does not name come from the generated R.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires; constraintMain holds the
   * same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final ImageView ivClose;

  /**
   * Field names do not always follow the layout ids: cardStudent is card_student, but
   * studentCardBackground is con_student, yearCardBackground is con_special, tvYearlyMonthlyPrice
   * is tv_year_month_prize, tvSaveDiscount is tv_save_special and lifeCardBackground is con_life,
   * so search the layout by the id set in bind.
   */
  @NonNull
  public final CardView cardStudent;

  @NonNull
  public final ConstraintLayout studentCardBackground;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final CardView cardYear;

  @NonNull
  public final ConstraintLayout yearCardBackground;

  @NonNull
  public final ImageView planCheck;

  @NonNull
  public final TextView yearlyBadge;

  @NonNull
  public final TextView tvYearlyPrice;

  @NonNull
  public final TextView tvYearlyMonthlyPrice;

  @NonNull
  public final TextView tvSaveDiscount;

  @NonNull
  public final CardView cardLife;

  @NonNull
  public final ConstraintLayout lifeCardBackground;

  @NonNull
  public final ImageView lifeCheck;

  @NonNull
  public final LinearLayout llStartNow;

  @NonNull
  public final TextView tvStartNow;

  @NonNull
  public final TextView tvTermsService;

  /**
   * Private so that instances come only from bind, after every view has been found and is
   * non-null.
   */
  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintMain,
      @NonNull ImageView ivClose,
      @NonNull CardView cardStudent,
      @NonNull ConstraintLayout studentCardBackground,
      @NonNull TextView tvFreeTrial,
      @NonNull TextView tvMonthlyPrice,
      @NonNull CardView cardYear,
      @NonNull ConstraintLayout yearCardBackground,
      @NonNull ImageView planCheck,
      @NonNull TextView yearlyBadge,
      @NonNull TextView tvYearlyPrice,
      @NonNull TextView tvYearlyMonthlyPrice,
      @NonNull TextView tvSaveDiscount,
      @NonNull CardView cardLife,
      @NonNull ConstraintLayout lifeCardBackground,
      @NonNull ImageView lifeCheck,
      @NonNull LinearLayout llStartNow,
      @NonNull TextView tvStartNow,
      @NonNull TextView tvTermsService) {
    this.rootView = rootView;
    this.constraintMain = constraintMain;
    this.ivClose = ivClose;
    this.cardStudent = cardStudent;
    this.studentCardBackground = studentCardBackground;
    this.tvFreeTrial = tvFreeTrial;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.cardYear = cardYear;
    this.yearCardBackground = yearCardBackground;
    this.planCheck = planCheck;
    this.yearlyBadge = yearlyBadge;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvYearlyMonthlyPrice = tvYearlyMonthlyPrice;
    this.tvSaveDiscount = tvSaveDiscount;
    this.cardLife = cardLife;
    this.lifeCardBackground = lifeCardBackground;
    this.lifeCheck = lifeCheck;
    this.llStartNow = llStartNow;
    this.tvStartNow = tvStartNow;
    this.tvTermsService = tvTermsService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied until
    // it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; inflating with attach set to true would
    // make inflate return the parent instead of the layout root, so the view is added by hand
    // below.
    View root = inflater.inflate(LayoutIds.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out of the block, id still
    // holds the id that was missing.
    int id;
    // The labelled block gives one exit for every missing view; the normal path returns from
    // inside it, so reaching the code after it always means a lookup failed.
    missingId: {
      // constraintMain is the root itself, so it needs no lookup.
      ConstraintLayout constraintMain = (ConstraintLayout) rootView;

      // Lookups run in field order, so if both iv_close and card_year were missing, the exception
      // would name iv_close.
      id = ViewIds.iv_close;
      // Each lookup searches only the root's children, so a view with the same id elsewhere in the
      // window is never picked up.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.card_student;
      CardView cardStudent = ViewBindings.findChildViewById(rootView, id);
      if (cardStudent == null) {
        break missingId;
      }

      id = ViewIds.con_student;
      ConstraintLayout studentCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (studentCardBackground == null) {
        break missingId;
      }

      id = R.id.tv_free_trial;
      TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = ViewIds.tv_monthly_price;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = ViewIds.card_year;
      CardView cardYear = ViewBindings.findChildViewById(rootView, id);
      if (cardYear == null) {
        break missingId;
      }

      id = ViewIds.con_special;
      ConstraintLayout yearCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (yearCardBackground == null) {
        break missingId;
      }

      id = R.id.iv_plan_check;
      ImageView planCheck = ViewBindings.findChildViewById(rootView, id);
      if (planCheck == null) {
        break missingId;
      }

      id = R.id.tv_yearly_badge;
      TextView yearlyBadge = ViewBindings.findChildViewById(rootView, id);
      if (yearlyBadge == null) {
        break missingId;
      }

      id = ViewIds.tv_yearly_price;
      TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_year_month_prize;
      TextView tvYearlyMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyMonthlyPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_save_special;
      TextView tvSaveDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveDiscount == null) {
        break missingId;
      }

      id = ViewIds.card_life;
      CardView cardLife = ViewBindings.findChildViewById(rootView, id);
      if (cardLife == null) {
        break missingId;
      }

      id = ViewIds.con_life;
      ConstraintLayout lifeCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (lifeCardBackground == null) {
        break missingId;
      }

      id = R.id.iv_life_check;
      ImageView lifeCheck = ViewBindings.findChildViewById(rootView, id);
      if (lifeCheck == null) {
        break missingId;
      }

      id = ViewIds.llStartNow;
      LinearLayout llStartNow = ViewBindings.findChildViewById(rootView, id);
      if (llStartNow == null) {
        break missingId;
      }

      id = R.id.tv_start_now;
      TextView tvStartNow = ViewBindings.findChildViewById(rootView, id);
      if (tvStartNow == null) {
        break missingId;
      }

      id = ViewIds.tv_terms_service;
      TextView tvTermsService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsService == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; a layout whose root is not a
      // ConstraintLayout fails with ClassCastException at the first cast, before any lookup.
      return new ActivitySubscriptionBinding((ConstraintLayout) rootView, constraintMain, ivClose,
          cardStudent, studentCardBackground, tvFreeTrial, tvMonthlyPrice, cardYear,
          yearCardBackground, planCheck, yearlyBadge, tvYearlyPrice, tvYearlyMonthlyPrice,
          tvSaveDiscount, cardLife, lifeCardBackground, lifeCheck, llStartNow, tvStartNow,
          tvTermsService);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message;
    // an id with no resource makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing-view case fails the same way at bind time, with the view's name in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
