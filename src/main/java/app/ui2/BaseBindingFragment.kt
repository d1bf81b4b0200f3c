/*
 * Base fragment whose view comes from a ViewBinding that the subclass inflates, not from a layout
 * id. The binding is kept in mBinding, and its root becomes the fragment's view.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {



    lateinit var mBinding: VB


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = inflateBinding(inflater, container)

        return mBinding.root
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB


    override fun getLayoutId(): Int? {
        return null
    }


    open fun onVisibilityChanged(isHidden: Boolean) {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reading mBinding before onCreateView assigns it would throw, so hide or show changes
        // before that are dropped.
        if (::mBinding.isInitialized)
            onVisibilityChanged(hidden)
    }

}
