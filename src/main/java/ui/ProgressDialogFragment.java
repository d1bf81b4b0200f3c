/*
 * A dialog fragment that shows the progress layout and cannot be dismissed by the user, so the
 * code that shows it has to dismiss it.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bellelin.smoke.LayoutIds;

/**
 * Blocking progress dialog shown while the crop screen loads or crops.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // An empty arguments bundle is set, so getArguments returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is not cancelable, so back presses and taps outside it leave it open.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the layout parameters on its root are not
        // applied.
        return inflater.inflate(LayoutIds.fragment_progress_dialog, null, false);
    }
}
