/*
 * Base activity that acts as a coroutine scope tied to its lifecycle and runs a fixed set of setup
 * hooks. preCreate runs before super.onCreate. Every setContentView call then runs initView,
 * checkNetwork, initViewAction and initListeners in that order. Activity results come back through
 * onResult, and views passed to setClickListeners send their clicks to onClick.
 */
package com.example.app.base.helper

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

abstract class BaseActivity : AppCompatActivity(), CoroutineScope, View.OnClickListener {
    val className: String = javaClass.simpleName

    /**
     * A SupervisorJob lets one failing child coroutine fail without cancelling its siblings. The
     * setter is private so that only resetJob replaces it.
     */
    var job: Job = SupervisorJob()
        private set

    /**
     * Coroutines launched in this scope run on the main thread and are children of the current
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private var requestCode = 0

    abstract val hostActivity: FragmentActivity

    @get:LayoutRes
    abstract val layoutId: Int?

    val activity: FragmentActivity
        get() = hostActivity

    /**
     * The launcher is registered in a field initializer, so registration happens during
     * construction, before the activity starts. Results are forwarded with the stored requestCode.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onResult(requestCode, result.resultCode, result.data)
    }

    /**
     * initAll runs on every setContentView call, so setting content twice runs all hooks twice.
     */
    private fun initAll() {
        initView()
        checkNetwork()
        initViewAction()
        initListeners()
    }

    // Notifies subclasses only when the active network has been validated
    private fun checkNetwork() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Without network capabilities, the block is skipped and no callback fires.
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.apply {
                if (hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    onNetworkAvailable()
                }
            }
    }

    open fun preCreate() {}
    open fun initView() {}
    open fun initViewAction() {}
    open fun initListeners() {}
    open fun onNetworkAvailable() {}

    override fun setContentView(view: View) {
        super.setContentView(view)
        initAll()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initAll()
    }

    open fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun setClickListeners(vararg views: View) {
        views.forEach { it.setOnClickListener(this) }
    }

    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        preCreate()
        super.onCreate(null)
        // When layoutId is null, no content is set here and the subclass must call setContentView
        // itself.
        layoutId?.let { setContentView(it) }
    }

    override fun onResume() {
        super.onResume()
        // A resume installs a new job only when the current one was cancelled, so onDestroy
        // cancels every coroutine started in this scope.
        resetJob()
    }

    private fun resetJob() {
        // An active job is kept, so running coroutines survive pause and resume.
        if (!job.isActive) job = SupervisorJob()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
