/*
 * Inflates the subclass's ViewBinding in onCreate and makes its root the content view, so mBinding
 * is assigned before the BaseActivity hooks run.
 */
package com.bellelin.smoke.activity.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {
    /**
     * Reading this or binding before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VB
    val binding: VB get() = mBinding
    abstract fun createBinding(inflater: LayoutInflater): VB

    private fun getInflatedLayout(inflater: LayoutInflater): View {
        mBinding = createBinding(inflater)
        Log.e(tag, "getInflatedLayout: ")
        return this.mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If getLayoutId is non-null, the base onCreate has already set a layout and run the
        // hooks, and this call replaces that layout and runs them again.
        setContentView(getInflatedLayout(layoutInflater))
    }

}
