/*
 * Base activity that gets its context from provideActivity in onCreate and builds PermissionPrefs
 * and a progress spinner with it. After setContentView(layoutResID), it runs initView, initData,
 * initListener and initUi in order. Only that Int overload runs the hooks, and the subclass must
 * have called super.onCreate first so that mContext is set.
 */
package com.example.jdrodi

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.jdrodi.jprogress.JProgress
import app.ui.PermissionPrefs

abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var mContext: Activity
    lateinit var permissionPrefs: PermissionPrefs
    private lateinit var progress: JProgress

    var lastClickTime: Long = 0
    val CLICK_INTERVAL: Int = 1000

    abstract fun provideActivity(): Activity

    // Ignores clicks that arrive within CLICK_INTERVAL ms of the previous one
    override fun onClick(view: View) {
        // With clicks at 5000 ms and 5600 ms, the second is ignored because 600 is below 1000, and
        // lastClickTime stays 5000. A later click at 6100 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_INTERVAL) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = provideActivity()
        permissionPrefs = PermissionPrefs(mContext)
        progress = JProgress.create(mContext, JProgress.Style.SPIN_INDETERMINATE)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initView()
        initData()
        initListener()
        initUi()
    }

    open fun initView() {}

    open fun initData() {}

    abstract fun initListener()

    abstract fun initUi()


}
