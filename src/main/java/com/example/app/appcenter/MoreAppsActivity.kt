/*
 * Shows a tabbed catalogue of apps whose look and content come from intent extras and a network
 * response. preCreate tints the status bar, and initView reads the package name, icons, theme
 * colour and text colour into AppLinkOpener and AppCenterState, then tints the header, tabs,
 * spinner and retry buttons. initViewAction shows the spinner and checks connectivity. When online
 * it requests data through APICallEnqueue; when offline it falls back to MoreAppsCache, or shows
 * the no-internet panel if nothing is cached. A successful response is cached and turned into
 * ViewPager pages. The spinner, no-internet panel and went-wrong panel are switched by helpers
 * that each leave at most one of the three showing.
 */
package com.example.app.appcenter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.tabs.TabLayout
import app.databinding.ActivityMoreAppsBinding
import app.home.HomeAppsFragment
import home.SubCategoryFragment
import com.example.app.appcenter.model.AppCenter
import com.example.app.appcenter.model.MoreAppMainModel
import com.example.app.appcenter.newAPI.APICallEnqueue
import com.example.app.appcenter.newAPI.ApiCallback
import com.example.app.appcenter.widgets.ShareExitDialog
import com.example.app.base.helper.BaseBindingActivity
import extensions.DrawableLoader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import subcategory.ViewPagerAdapter
import app.links.AppLinkOpener
import utils.MoreAppsCache
import app.ui.showToast

class MoreAppsActivity : BaseBindingActivity<ActivityMoreAppsBinding>() {
    /**
     * Rebuilt on each successful fetch from the response data, with callbacks that share the app
     * or finish the activity.
     */
    private var shareExitDialog: ShareExitDialog? = null
    /**
     * Stays false until setupViewPager copies isHomeEnable from a response.
     */
    private var homeEnabled: Boolean = false

    override fun createBinding() = ActivityMoreAppsBinding.inflate(layoutInflater)

    override val hostActivity: AppCompatActivity get() = this

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect. A missing
     * or unparsable theme_color extra makes parseColor throw, so the status bar falls back to
     * colorPrimary.
     */
    private fun changeStatusBarColor() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var color: Int
        try {
            color = Color.parseColor(intent.getStringExtra("theme_color"))
        } catch (e: Exception) {
            Log.e(className, "changeStatusBarColor: ThemeColor: $e")
            color = ContextCompat.getColor(activity, ColorRes.colorPrimary)
        }
        window.statusBarColor = color
    }

    override fun preCreate() {
        super.preCreate()
        changeStatusBarColor()
    }

    override fun initView() {
        super.initView()
        // A missing extra keeps the package name AppLinkOpener already holds, so setPackageName
        // gets back its current value.
        var pkgName = intent.getStringExtra("app_package_name")
        AppLinkOpener.setPackageName(pkgName ?: AppLinkOpener.getPackageName())
        Log.e(className, "initView: PKG_NAME::${AppLinkOpener.getPackageName()}")
        // 0 means the extra is absent, and the layout's own share drawable is kept; back_icon
        // below works the same way.
        var icon = intent.getIntExtra(
            "share_icon",
            0
        )
        if (icon != 0) {
            mBinding.maIvShare.setImageDrawable(
                DrawableLoader.getDrawable(
                    activity,
                    icon
                )
            )
        }
        var backArrow = intent.getIntExtra(
            "back_icon",
            0
        )
        if (backArrow != 0) {
            mBinding.maIvBack.setImageDrawable(
                DrawableLoader.getDrawable(
                    activity,
                    backArrow
                )
            )
        }
        var color: Int
        try {
            // Uses the same parse-with-fallback as changeStatusBarColor; the result is stored in
            // AppCenterState so the tinting below can read it.
            color = Color.parseColor(intent.getStringExtra("theme_color"))
        } catch (e: Exception) {
            Log.e(className, "initView: ThemeColor: $e")
            color = ContextCompat.getColor(activity, ColorRes.colorPrimary)
        }
        AppCenterState.themeColor = color
        var textColor: Int
        try {
            // A missing or invalid text_color falls back to white.
            textColor = Color.parseColor(intent.getStringExtra("text_color"))
        } catch (e: Exception) {
            Log.e(className, "initView: TextColor: $e")
            textColor = ContextCompat.getColor(activity, android.R.color.white)
        }
        AppCenterState.textColor = textColor
        // themeColor was just assigned a non-null Int, so this branch runs and the !! reads below
        // rely on that.
        if (AppCenterState.themeColor != null) {
            mBinding.header.setBackgroundColor(AppCenterState.themeColor!!)
            mBinding.maTabs.setBackgroundColor(AppCenterState.themeColor!!)
            // SRC_IN paints the spinner entirely in the theme colour while keeping its own alpha
            // shape.
            mBinding.layoutProgress.layoutProgressbar.indeterminateDrawable.colorFilter =
                PorterDuffColorFilter(
                    AppCenterState.themeColor!!,
                    PorterDuff.Mode.SRC_IN
                )
            // Both retry buttons get the selected-category shape, wrapped for DrawableCompat and
            // tinted with the theme colour; if DrawableLoader returns null, the background is set
            // to null.
            mBinding.layoutNoInternet.tvNoInternetRetry.setBackground(
                DrawableLoader.getDrawable(
                    activity,
                    AppCenterDrawables.shape_category_selected
                )?.let {
                    DrawableCompat.wrap(it)
                        .apply {
                            AppCenterState.themeColor?.let { tint ->
                                DrawableCompat.setTint(this, tint)
                            }
                        }
                }
            )
            mBinding.layoutWentWrong.tvWentWrongRetry.setBackground(
                DrawableLoader.getDrawable(
                    activity,
                    AppCenterDrawables.shape_category_selected
                )?.let {
                    DrawableCompat.wrap(it)
                        .apply {
                            AppCenterState.themeColor?.let { tint ->
                                DrawableCompat.setTint(this, tint)
                            }
                        }
                }
            )
        }
    }

    /**
     * Resets to the loading state and then fetches. The retry buttons call this again, so each
     * pass starts with the spinner showing and both error panels hidden.
     */
    override fun initViewAction() {
        super.initViewAction()
        mBinding.layoutNoInternet.layoutClNoInternet.apply { if (visibility != View.GONE) visibility = View.GONE }
        mBinding.layoutWentWrong.layoutWentWrong.apply { if (visibility != View.GONE) visibility = View.GONE }
        mBinding.layoutProgress.layoutProgressbar.apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
        var cm: ConnectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, getNetworkCapabilities returns null, and the elvis makes that
        // count as offline.
        val activeNetwork = cm.activeNetwork
        var hasNetwork: Boolean =
            cm.getNetworkCapabilities(activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ?: false
        if (hasNetwork) {
            // The request is tied to job, which onDestroy cancels, and its callbacks lead to
            // successOnFetchData or errorOnFetchData.
            MainScope().launch(coroutineContext) {
                APICallEnqueue.getMoreAppResponse(activity, job, object : ApiCallback<MoreAppMainModel> {
                    override fun onSuccess(fResponse: MoreAppMainModel) {
                        Log.e(className, "onSuccess: response::$fResponse")
                        successOnFetchData(fResponse)
                    }

                    override fun onError(error: String?) {
                        Log.e(className, "onError: ${error!!}")
                        errorOnFetchData()
                    }
                })
            }
        } else {
            // Offline, a response saved by an earlier successOnFetchData is shown instead. Reusing
            // it passes through successOnFetchData, which saves it again.
            if (MoreAppsCache.load(this@MoreAppsActivity) != null) {
                successOnFetchData(MoreAppsCache.load(this@MoreAppsActivity)!!)
            } else {
                errorNoInternet()
            }
        }
    }

    /**
     * Reached only when offline with nothing cached; it switches the panels on the coroutine
     * context.
     */
    private fun errorNoInternet() {
        Log.i(className, DrawableLoader.getString(this@MoreAppsActivity, StringRes.mah_label_offline))
        MainScope().launch(coroutineContext) {
            mBinding.layoutNoInternet.layoutClNoInternet.apply {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            }
            mBinding.layoutWentWrong.layoutWentWrong.apply {
                if (visibility != View.GONE) visibility = View.GONE
            }
            mBinding.layoutProgress.layoutProgressbar.apply { if (visibility != View.GONE) visibility = View.GONE }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Registers all four views so that their taps reach onClick below.
        setClickListeners(
            mBinding.maIvBack,
            mBinding.maIvShare,
            mBinding.layoutNoInternet.tvNoInternetRetry,
            mBinding.layoutWentWrong.tvWentWrongRetry
        )
    }

    override fun onClick(v: View) {
        // The back icon skips the base click handling, while every other registered view passes
        // through it first.
        if (v != mBinding.maIvBack) super.onClick(v)
        when (v) {
            mBinding.maIvBack -> finish()
            mBinding.maIvShare -> shareApp()
            // A retry refetches only when a connection exists; otherwise it shows a toast and the
            // current panel stays.
            mBinding.layoutNoInternet.tvNoInternetRetry, mBinding.layoutWentWrong.tvWentWrongRetry -> {
                var cm: ConnectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                var hasNetwork: Boolean =
                    cm.getNetworkCapabilities(activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        ?: false
                if (hasNetwork) initViewAction()
                else activity.showToast(DrawableLoader.getString(this, StringRes.mah_label_check_internet))
            }
        }
    }

    /**
     * Does nothing without a share_msg extra. The icon is disabled so repeated taps cannot open
     * several share sheets, and onResume turns it back on.
     */
    private fun shareApp() {
        if (intent.getStringExtra("share_msg") != null) {
            mBinding.maIvShare.isEnabled = false
            AppLinkOpener.share(this, intent.getStringExtra("share_msg")!!)
        }
    }

    /**
     * Pages are HOME first when enabled, then one per category in response order. For example,
     * home on with 3 categories gives 4 pages, the tabs showing and scrollable. Home off with 1
     * category gives 1 page and hidden tabs. Exactly 2 pages show fixed tabs.
     */
    private fun setupViewPager(response: MoreAppMainModel) {
        var adapter: ViewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        Log.i(className, "setupViewPager: isHomeEnable::${response.isHomeEnable}")
        homeEnabled = response.isHomeEnable

        if (response.isHomeEnable) adapter.addFragment(
            HomeAppsFragment.newInstance(
                response.home
            ),
            "HOME"
        )
        if (!response.appCenter.isEmpty()) for (category: AppCenter in response.appCenter) {
            adapter.addFragment(
                SubCategoryFragment.newInstance(
                    category.subCategory
                ), category.name
            )
        }
        mBinding.viewPager.setAdapter(adapter)
        // size + 1 covers every category plus the optional HOME page, so no page is destroyed when
        // swiping away from it.
        mBinding.viewPager.setOffscreenPageLimit(response.appCenter.size + 1)
        // Tabs are hidden first and shown again only when there is more than one page to choose
        // between.
        mBinding.maTabs.apply { if (visibility != View.GONE) visibility = View.GONE }
        if (adapter.count > 1) mBinding.maTabs.apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
        mBinding.maTabs.setTabMode(if (adapter.count > 2) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the job handed to getMoreAppResponse, so a request still running when the screen
        // closes is stopped.
        job.cancel()
    }

    override fun onBackPressed() {
        // Back always closes this screen directly, without showing the share/exit dialog.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the share icon that shareApp disabled, once the user returns from the share
        // sheet.
        mBinding.maIvShare.isEnabled = true
    }

    /**
     * Shows the went-wrong panel, whose retry button leads back through onClick to initViewAction.
     */
    private fun errorOnFetchData() {
        MainScope().launch(coroutineContext) {
            mBinding.layoutNoInternet.layoutClNoInternet.apply { if (visibility != View.GONE) visibility = View.GONE }
            mBinding.layoutWentWrong.layoutWentWrong.apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
            mBinding.layoutProgress.layoutProgressbar.apply { if (visibility != View.GONE) visibility = View.GONE }
        }
    }

    private fun successOnFetchData(fResponse: MoreAppMainModel) {
        // The response is cached before the message check below, so a package-not-found reply is
        // also what a later offline launch shows.
        MoreAppsCache.save(this, fResponse)
        MainScope().launch(coroutineContext) {
            Log.e(className, DrawableLoader.getString(this@MoreAppsActivity, StringRes.mah_label_success))
            mBinding.layoutNoInternet.layoutClNoInternet.apply { if (visibility != View.GONE) visibility = View.GONE }
            mBinding.layoutWentWrong.layoutWentWrong.apply { if (visibility != View.GONE) visibility = View.GONE }
            mBinding.layoutProgress.layoutProgressbar.apply { if (visibility != View.GONE) visibility = View.GONE }
            mBinding.tvNoPackage.apply { if (visibility != View.GONE) visibility = View.GONE }
            // A message equal to the mah_pkg_not_exist string shows tvNoPackage in place of the
            // pager, and no dialog or tabs are built.
            if (fResponse.message == DrawableLoader.getString(
                    this@MoreAppsActivity,
                    StringRes.mah_pkg_not_exist
                )
            ) mBinding.tvNoPackage.apply {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            }
            else {
                shareExitDialog = ShareExitDialog(
                    activity,
                    fResponse.data,
                    { shareApp() },
                    { finish() }
                )
                setupViewPager(fResponse)
                // Called after setupViewPager has set the adapter, so the tabs take their titles
                // from the adapter's pages.
                mBinding.maTabs.setupWithViewPager(mBinding.viewPager)
            }
        }
    }
}
