/*
 * Shows a back-press dialog that offers to exit, cancel or share, with a shuffled "more apps" list
 * below. The list and the three buttons are tinted with the shared theme colour when one is set.
 * Exit and share only call the caller's callbacks, so dismissing after those actions is up to the
 * caller.
 */
package com.example.app.appcenter.widgets

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.Window
import com.example.app.appcenter.AppCenterState
import app.databinding.BackPressedDialogBinding
import com.example.app.appcenter.model.SubCategory
import subcategory.SubCategoryAdapter

class ShareExitDialog(
    private val activity: Activity,
    data: ArrayList<SubCategory>,
    private val onShareClick: () -> Unit,
    private val onExitClick: () -> Unit
) : Dialog(activity) {

    private val binding = BackPressedDialogBinding.inflate(LayoutInflater.from(activity))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        window?.apply {
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))

            // The window is sized from the screen, 90% wide and 80% tall; on a 1080x2400 screen
            // this gives 972x1920.
            val width = (context.resources.displayMetrics.widthPixels * 0.90).toInt()
            val height = (context.resources.displayMetrics.heightPixels * 0.80).toInt()

            setLayout(width, height)
        }

        // Back presses and outside touches cannot close the dialog, so tvCancel or a caller's
        // dismiss is the only way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Shuffles the caller's list in place, so its order changes for the caller too.
        data.shuffle()

        // The adapter receives one sixth of the screen width, for example 180 px on a 1080 px
        // screen.
        binding.rvMoreApps.adapter = SubCategoryAdapter(context, data, context.resources.displayMetrics.widthPixels / 6)

        // With no theme colour set, the layout's own colours stay.
        AppCenterState.themeColor?.let { color ->
            binding.apply {
                recTitle.setBackgroundColor(color)
                tvExit.setBackgroundColor(color)
                tvCancel.setBackgroundColor(color)
            }
        }

        binding.apply {
            tvExit.setOnClickListener {
                onExitClick()
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
            ivShare.setOnClickListener {
                onShareClick()
            }
        }
    }
}
