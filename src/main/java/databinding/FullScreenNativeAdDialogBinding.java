/*
 * Binds the full-screen native ad dialog layout. inflate builds the view tree from
 * AdLayouts.dialog_full_screen_native_ad, and bind looks up the three child views and returns a
 * binding whose fields point at them. The ids come from AdViewIds, except the spinner's, which
 * comes straight from R.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellelin.smoke.R;
import com.example.app.ads.helper.AdLayouts;
import com.example.app.ads.helper.AdViewIds;

/**
 * Binding of dialog_full_screen_native_ad: the close button, the spinner shown while the ad loads
 * and the frame the native ad goes in.
 */
public final class FullScreenNativeAdDialogBinding implements ViewBinding {

    private final @NonNull ConstraintLayout rootView;
    public final @NonNull ImageView ivCloseAd;
    public final @NonNull ImageView ivSpinner;
    public final @NonNull FrameLayout flNativeAdPlaceHolder;

    private FullScreenNativeAdDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCloseAd,
                                            @NonNull ImageView ivSpinner, @NonNull FrameLayout flNativeAdPlaceHolder) {
        this.rootView = rootView;
        this.ivCloseAd = ivCloseAd;
        this.ivSpinner = ivSpinner;
        this.flNativeAdPlaceHolder = flNativeAdPlaceHolder;
    }

    public static @NonNull FullScreenNativeAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull FullScreenNativeAdDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root itself afterwards, so parent must
        // be non-null when attachToParent is true, or addView fails with a NullPointerException.
        View root = inflater.inflate(AdLayouts.dialog_full_screen_native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull FullScreenNativeAdDialogBinding bind(@NonNull View rootView) {
        // Looks the views up one at a time and updates id before each lookup, so the error below
        // names the first missing view.
        int id = AdViewIds.iv_close_ad;
        ImageView ivCloseAd = ViewBindings.findChildViewById(rootView, id);
        if (ivCloseAd != null) {
            id = R.id.iv_spinner;
            ImageView ivSpinner = ViewBindings.findChildViewById(rootView, id);
            if (ivSpinner != null) {
                id = AdViewIds.fl_native_ad_place_holder;
                FrameLayout flNativeAdPlaceHolder = ViewBindings.findChildViewById(rootView, id);
                if (flNativeAdPlaceHolder != null) {
                    // The cast assumes the layout's root is a ConstraintLayout; any other root
                    // type throws ClassCastException here.
                    return new FullScreenNativeAdDialogBinding((ConstraintLayout) rootView, ivCloseAd, ivSpinner,
                            flNativeAdPlaceHolder);
                }
            }
        }
        // Reached when any of the three views is absent. The message gives the resource name of
        // the id tried last.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }
}
