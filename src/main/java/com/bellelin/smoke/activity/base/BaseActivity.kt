/*
 * Gives activities a fixed start-up order: preCreate runs before the framework's onCreate, then
 * the layout from getLayoutId is set. Every setContentView call then runs initViews, initData,
 * initListeners and setupObservers in that order, once the views are attached. The class also
 * keeps click-debounce state, the time of the last accepted click and a 1000 ms delay, behind
 * overridable getters.
 */
package com.bellelin.smoke.activity.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {
    val tag: String = javaClass.simpleName
    private var lastClickTime: Long = 0
    private var clickDelay: Int = 1000
    abstract fun provideActivity(): AppCompatActivity
    abstract fun getLayoutId(): Int?

    val activity: AppCompatActivity
        get() = provideActivity()

    open fun initViews() {}
    open fun initData() {}
    open fun initListeners() {}
    open fun preCreate() {}
    open fun setupObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        preCreate()
        // Passing null rather than savedInstanceState means the framework restores no saved
        // fragment or view state when the activity is recreated.
        super.onCreate(null)
        // A null id sets no content here, so the subclass must set the content itself.
        getLayoutId()?.let { setContentView(it) }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initViews()
        initData()
        initListeners()
        setupObservers()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        initViews()
        initData()
        initListeners()
        setupObservers()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    open fun getLastClickTime(): Long = lastClickTime

    open fun setLastClickTime(lastClickTime: Long) {
        this.lastClickTime = lastClickTime
    }

    open fun getClickDelay(): Int = clickDelay

    /** Applies an AppCompatDelegate night mode (1 is MODE_NIGHT_NO) to this screen. */
    fun setupTheme(nightMode: Int) {
        delegate.localNightMode = nightMode
    }

}
