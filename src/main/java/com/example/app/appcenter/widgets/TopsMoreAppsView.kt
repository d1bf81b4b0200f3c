/*
 * Shows a grid of other apps fetched from a remote API, with loading, offline, error and
 * missing-package states, inside a ConstraintLayout. Each constructor inflates the binding, then
 * runs applyAttributes, which reads XML attributes, tints the progress bar and retry buttons, sets
 * title gravity, wires retry clicks and starts fetchData at once. fetchData checks for a validated
 * network: online, it calls APICallEnqueue.getMoreAppResponse and routes the result to showData,
 * showNoPackage or showFetchError; offline, it falls back to MoreAppsCache, else showNoInternet.
 * Most visibility changes run in coroutines on the main dispatcher under the view's job.
 * AppLinkOpener.packageName and AppCenterState.themeColor are shared values that each constructed
 * instance overwrites.
 */
package com.example.app.appcenter.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat

import com.example.app.appcenter.AppCenterDrawables
import com.example.app.appcenter.AppCenterState
import com.example.app.appcenter.ColorRes
import com.example.app.appcenter.DimenRes
import com.example.app.appcenter.StringRes
import com.example.app.appcenter.StyleableRes
import com.example.app.appcenter.model.MoreAppMainModel
import com.example.app.appcenter.newAPI.APICallEnqueue
import com.example.app.appcenter.newAPI.ApiCallback

import app.databinding.TopsMoreAppsLayoutBinding

import app.links.AppLinkOpener
import l4.ItemSpacingDecoration
import utils.MoreAppsCache
import app.ui.showToast

import extensions.DrawableLoader

import subcategory.MoreAppsAdapter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TopsMoreAppsView : ConstraintLayout, CoroutineScope, View.OnClickListener {
    /**
     * Parent job for the UI coroutines, also handed to the API call, so network work and UI
     * updates share one parent; coroutineContext pairs it with the main dispatcher.
     */
    private val job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val TAG = TopsMoreAppsView::class.java.simpleName
    /**
     * Default when text_gravity is absent; replaced in applyAttributes before the title view uses
     * it.
     */
    private var gravity: TextGravity = TextGravity.CENTER
    /**
     * Property initializers run after the super constructor and before the constructor body, so
     * getContext() is already set here; a title_text attribute replaces this default.
     */
    private var title = DrawableLoader.getString(getContext(), StringRes.mah_label_more_apps)

    private lateinit var binding: TopsMoreAppsLayoutBinding

    /**
     * Declaration order is the mapping from the integer text_gravity attribute: 0 is CENTER, 1 is
     * LEFT, 2 is RIGHT.
     */
    private enum class TextGravity {
        CENTER, LEFT, RIGHT;
    }

    constructor(context: Context) : super(context) {
        // Inflated with attachToRoot true, and it must come before applyAttributes, which reads
        // the lateinit binding.
        binding = TopsMoreAppsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = TopsMoreAppsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = TopsMoreAppsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        applyAttributes(context, attrs)
    }

    //    CUSTOM ATTRIBUTES
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Both default style arguments are 0, so the third constructor's defStyleAttr plays no
        // part in these attributes; only the XML attrs and the theme are read.
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.TopsMoreAppsView,
            0, 0
        ).apply {
            try {
                // When app_package_name is absent, the shared packageName is reset to
                // AppLinkOpener.defaultPackageName rather than left as it was.
                AppLinkOpener.packageName =
                    getString(StyleableRes.TopsMoreAppsView_app_package_name) ?: AppLinkOpener.defaultPackageName
                title =
                    getString(StyleableRes.TopsMoreAppsView_title_text) ?: title
                // getColor returns a plain Int, so themeColor is set even when theme_color is
                // missing. That shared value is overwritten by each instance.
                AppCenterState.themeColor =
                    getColor(StyleableRes.TopsMoreAppsView_theme_color, DrawableLoader.getColor(context,
                        ColorRes.colorPrimary))
                // The attribute is used as an index into values(), so it must be 0, 1 or 2; for
                // example 2 picks RIGHT.
                gravity = TextGravity.values()[getInt(StyleableRes.TopsMoreAppsView_text_gravity, 0)]
            } finally {
                // Inside finally, so the TypedArray is recycled even if one of the reads throws.
                recycle()
            }
        }
        //invalidate view
        invalidate()

        //apply values to views
        binding.apply {
            //title
            tvMoreApps.text = title

            //RecyclerView
            maRvMoreApps.addItemDecoration(ItemSpacingDecoration(
                spanCount = 4,
                itemSpacing = DrawableLoader.getDimenPx(context,
                        DimenRes._3sdp),
                includeEdge = true
            ))

            // themeColor is nullable; the block runs only when it holds a color, and inside it
            // this is that color.
            AppCenterState.themeColor?.apply {
                    //Progress bar
                    layoutProgress.layoutProgressbar.indeterminateDrawable
                    .setColorFilter(PorterDuffColorFilter(this,
                        PorterDuff.Mode.SRC_IN))

                //retry
                layoutNoInternet.tvNoInternetRetry.background =
                    DrawableLoader.getDrawable(context,
                        AppCenterDrawables.shape_category_selected)?.run {
                        // The shared value is read again. DrawableCompat.wrap lets setTint work
                        // across API levels; if no color is set the drawable is used untinted, and
                        // a null drawable leaves the background null.
                        AppCenterState.themeColor?.let { color ->
                            DrawableCompat.wrap(this)
                                .apply {
                                    DrawableCompat.setTint(
                                        this,
                                        color
                                    )
                                }
                        } ?: this
                    }

                //retry
                layoutWentWrong.tvWentWrongRetry.background =
                    DrawableLoader.getDrawable(context,
                        AppCenterDrawables.shape_category_selected)?.run {
                        AppCenterState.themeColor?.let { color ->
                            DrawableCompat.wrap(this)
                                .apply {
                                    DrawableCompat.setTint(
                                        this,
                                        color
                                    )
                                }
                        } ?: this
                    }
            }

            // LEFT and RIGHT add CENTER_VERTICAL, so only the horizontal position changes and the
            // text stays vertically centred as with CENTER.
            tvMoreApps.gravity = when (gravity) {
                TextGravity.LEFT -> Gravity.LEFT or Gravity.CENTER_VERTICAL
                TextGravity.CENTER -> Gravity.CENTER
                TextGravity.RIGHT -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }
        } //end binding
        // Listeners go on before the first fetch, so the retry buttons already work when a failure
        // panel appears.
        setRetryListeners()
        fetchData()
    }

    private fun fetchData() {
        // Runs at once on the calling thread, not in a coroutine, so the spinner shows before any
        // network check or request.
        showLoading()
        val conn = getContext().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val networkCapabilities = conn.getNetworkCapabilities(conn.activeNetwork)
        // VALIDATED requires the network to have passed an internet check, not just to be
        // connected; no active network gives null capabilities and counts as offline.
        if (networkCapabilities != null && networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // Passing coroutineContext makes the new coroutine a child of job on the main
            // dispatcher, not of MainScope's own job.
            MainScope().launch(coroutineContext) {
                APICallEnqueue.getMoreAppResponse(getContext(), job,
                    object : ApiCallback<MoreAppMainModel> {
                        override fun onSuccess(fResponse: MoreAppMainModel) {
                            Log.e(TAG, "onSuccess: response::$fResponse")
                            Log.e(TAG, "onSuccess: response.status::${fResponse.isSuccess}")
                            // A failed response is told apart only by comparing its message with
                            // the mah_pkg_not_exist string; any other message shows the generic
                            // error panel.
                            if (fResponse.isSuccess) showData(fResponse) else {
                                if (fResponse.message == DrawableLoader.getString(getContext(), StringRes.mah_pkg_not_exist))
                                    showNoPackage() else showFetchError()

                            }
                        }

                        override fun onError(error: String?) {
                            Log.e(TAG, "onError: ${error!!}")
                            showFetchError()
                        }
                    })
            }
        } else if (MoreAppsCache.load(context) != null) {
            showData(MoreAppsCache.load(context)!!)

        } else {
            showNoInternet()
        }
    }

    private fun showNoInternet() {
        Log.i(TAG, DrawableLoader.getString(getContext(), StringRes.mah_label_offline)
        )
        MainScope().launch(coroutineContext) {
            binding.apply {
                // Each check sets visibility only when it differs. The recycler and tvNoPackage
                // are untouched, so they stay as showLoading left them.
                if (layoutNoInternet.layoutClNoInternet.visibility != VISIBLE) layoutNoInternet.layoutClNoInternet.visibility =
                    VISIBLE
                if (layoutWentWrong.layoutWentWrong.visibility != GONE) layoutWentWrong.layoutWentWrong.visibility =
                    GONE
                if (layoutProgress.layoutProgressbar.visibility != GONE) layoutProgress.layoutProgressbar.visibility =
                    GONE
            }
        }
    }

    private fun setRetryListeners() {
        binding.apply {
            setClickListener(
                layoutNoInternet.tvNoInternetRetry,
                layoutWentWrong.tvWentWrongRetry)
        }
    }

    /**
     * This view is the single listener for every view passed; onClick tells them apart by
     * identity.
     */
    private fun setClickListener(vararg views: View) {
        views.forEach {
            it.setOnClickListener(this)
        }
    }

    private fun showLoading() {
        binding.apply {
            if (layoutNoInternet.layoutClNoInternet.visibility != GONE) layoutNoInternet.layoutClNoInternet.visibility =
                GONE
            if (layoutWentWrong.layoutWentWrong.visibility != GONE) layoutWentWrong.layoutWentWrong.visibility =
                GONE
            // The list is hidden while loading and shown again only by showData.
            if (maRvMoreApps.visibility != GONE) maRvMoreApps.visibility = GONE
            if (layoutProgress.layoutProgressbar.visibility != View.VISIBLE) layoutProgress.layoutProgressbar.visibility =
                VISIBLE
        }
    }

    /**
     * Used when the API reports the configured package as unknown; the recycler stays hidden from
     * showLoading.
     */
    private fun showNoPackage() {
        MainScope().launch(coroutineContext) {
            binding.apply {
                if (layoutNoInternet.layoutClNoInternet.visibility != GONE) layoutNoInternet.layoutClNoInternet.visibility =
                    GONE
                if (layoutWentWrong.layoutWentWrong.visibility != GONE) layoutWentWrong.layoutWentWrong.visibility =
                    GONE
                if (layoutProgress.layoutProgressbar.visibility != GONE) layoutProgress.layoutProgressbar.visibility =
                    GONE
                if (tvNoPackage.visibility != VISIBLE) tvNoPackage.visibility = VISIBLE

            }
        }
    }

    /**
     * Shows the went-wrong panel with its retry button; the recycler stays hidden.
     */
    private fun showFetchError() {
        MainScope().launch(coroutineContext) {
            binding.apply {
                if (layoutNoInternet.layoutClNoInternet.visibility != GONE) layoutNoInternet.layoutClNoInternet.visibility =
                    GONE
                if (layoutWentWrong.layoutWentWrong.visibility != VISIBLE) layoutWentWrong.layoutWentWrong.visibility =
                    VISIBLE
                if (layoutProgress.layoutProgressbar.visibility != GONE) layoutProgress.layoutProgressbar.visibility =
                    GONE
            }
        }
    }

    private fun showData(model: MoreAppMainModel) {
        // Saving happens on the calling thread before the UI coroutine is launched, so each
        // displayed model, including a cached one, becomes the newest cache entry.
        MoreAppsCache.save(context, model)
        MainScope().launch(coroutineContext) {
            Log.e(TAG, DrawableLoader.getString(getContext(), StringRes.mah_label_success)
            )
            binding.apply {

                if (layoutNoInternet.layoutClNoInternet.visibility != GONE) layoutNoInternet.layoutClNoInternet.visibility =
                    GONE
                if (layoutWentWrong.layoutWentWrong.visibility != GONE) layoutWentWrong.layoutWentWrong.visibility =
                    GONE
                if (layoutProgress.layoutProgressbar.visibility != GONE) layoutProgress.layoutProgressbar.visibility =
                    GONE
                if (tvNoPackage.visibility != GONE) tvNoPackage.visibility = GONE

                // clContainer is made visible only here, so it stays as the layout set it until
                // data has been shown once.
                if (clContainer.visibility != VISIBLE) clContainer.visibility = VISIBLE
                if (maRvMoreApps.visibility != VISIBLE) maRvMoreApps.visibility = VISIBLE

                // A new adapter is built on every call, replacing any list shown earlier.
                maRvMoreApps.adapter =
                    MoreAppsAdapter(getContext(), model.data)
            }
        }
    }

    //CLICK LISTENERS
    override fun onClick(v: View) {
        binding.apply {
            when (v) {
                // Both retry buttons share one path, whichever failure panel is showing.
                layoutNoInternet.tvNoInternetRetry, layoutWentWrong.tvWentWrongRetry -> {
                    val conn = getContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                    val networkCapabilities = conn.getNetworkCapabilities(
                        conn.activeNetwork
                    )
                    //checking network availability
                    if (networkCapabilities != null && networkCapabilities.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        // fetchData runs its own network check; here an offline state gives a
                        // toast and leaves the current panel showing.
                        fetchData()
                    } else getContext().showToast(DrawableLoader.getString(getContext(),
                        StringRes.mah_label_check_internet))
                }
            }
        }
    }
}
