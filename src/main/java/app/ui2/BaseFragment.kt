/*
 * Base fragment that sets up a common lifecycle. onCreateView inflates the layout id the subclass
 * gives, and onViewCreated then runs initViews, initData and initEvents in that order. onResume
 * checks connectivity and calls onNetworkAvailable when the active network is validated. The
 * fragment also serves as the click listener for views passed to setOnClickListener, and it routes
 * results from its launcher to onResultReceived along with requestCode.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragment : Fragment(), View.OnClickListener {

    private val className = this.javaClass.simpleName
    private var requestCode = 0
    /**
     * Registered in a field initializer so it happens while the fragment is created, as the
     * Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        dispatchResult(result)
    }

    private fun dispatchResult(fResult: ActivityResult) {
        onResultReceived(requestCode, fResult.resultCode, fResult.data)
    }

    open fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {}
    open fun setOnClickListener(vararg fViews: View) {
        fViews.forEach { it.setOnClickListener(this) }
    }

    override fun onClick(v: View) {
    }

    private fun checkNetwork() {
        val mgr = hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = mgr.getNetworkCapabilities(mgr.activeNetwork)
        // Nothing is called when there is no active network or it is not validated; the safe call
        // covers null capabilities.
        if (activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true)
            onNetworkAvailable()
    }

    open fun onNetworkAvailable() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId() ?: return null
        return inflater.inflate(layoutId, container, false)
    }

    open fun initViews() {}
    open fun initData() {}
    open fun initEvents() {}

    override fun onResume() {
        super.onResume()
        checkNetwork()
    }

    abstract fun getLayoutId(): Int?



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, null)
        initViews()
        initData()
        initEvents()
    }

     /**
      * requireActivity throws if the fragment is not attached, so read this only while attached.
      */
     val hostActivity: FragmentActivity get() {
        return requireActivity()
    }
}
