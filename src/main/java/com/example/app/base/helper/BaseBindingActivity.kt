/*
 * Variant of the base activity that takes its content from a ViewBinding.
 */
package com.example.app.base.helper

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {
    lateinit var mBinding: VB
    /**
     * Returning null stops the parent onCreate from inflating a layout. The binding's root then
     * goes through setContentView(View), which runs the setup hooks.
     */
    override val layoutId: Int?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        preCreate()
        super.onCreate(null)
        mBinding = createBinding()
        val view: View = mBinding.root
        setContentView(view)

    }

    abstract fun createBinding(): VB
}
