/*
 * Shows one entry of PermissionHelper.moreAppItems, chosen by the "position" extra, with its name,
 * its icon loaded by Glide, and a button that opens its store page. onCreate checks media
 * permission and does nothing more without it. When access is granted it sets the layout, then
 * calls initViews, setClickListeners and setupImage in that order, because the last two use the
 * lateinit views that initViews assigns. The native ad is then loaded and is shown again on each
 * resume.
 */
package com.bellelin.smoke.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util2.PermissionHelper
import com.bumptech.glide.Glide
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.ViewIds
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.nativead.NativeAdModelHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import app.model.MoreAppItem

class DrawMoreSubActivity : AppCompatActivity(), View.OnClickListener
{

    // Index into moreAppItems, read from the intent in setupImage; it falls back to 0.
    private var position = 0
    private lateinit var getInPlayButton: ImageButton
    private var adsVisible = true

    private lateinit var menuTitleText: TextView

    private lateinit var appIcon: ImageView
    private var adHelper: NativeAdModelHelper? = null
    private lateinit var backButton: ImageView
    private lateinit var appNameText: TextView

    private fun initViews()
    {
        appIcon = findViewById(ViewIds.iv_appicon)

        appNameText = findViewById(ViewIds.tv_appname)
        getInPlayButton = findViewById(ViewIds.ibtn_getinplay)

        menuTitleText = findViewById(ViewIds.tv_menu_titleDrawMore)

        // The back image finishes the screen directly.
        backButton = findViewById<ImageView?>(ViewIds.ivBack).apply {

            setOnClickListener {

                finish()
            }
        }
    }

    private fun setupImage()
    {
        val defaultDisplay = windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getSize(point)
        // The button takes two thirds of the screen width, and its height keeps a 250:646 ratio.
        // Example: 1080 px wide gives width 720 and height 250*720/646 ≈ 278.6, which toInt turns
        // into 278.
        val width =
            point.x / 1.5
        val layoutParams = getInPlayButton.layoutParams
        val height = 250 * width / 646
        layoutParams.height = height.toInt()
        layoutParams.width = width.toInt()
        getInPlayButton.layoutParams = layoutParams
        Log.e("width", "width$width//$height")

        // Read after the views are set up, and before both lookups below.
        intent?.let { position = it.getIntExtra("position", 0) }
        // Any exception from the name lookup, such as a bad index or a failed cast, is printed and
        // leaves the name text unchanged.
        try
        {

            appNameText.text =
                      (PermissionHelper.moreAppItems[position] as MoreAppItem).name

        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        Glide.with(applicationContext)
            .load((PermissionHelper.moreAppItems[position] as MoreAppItem).icon)
            .into(appIcon)
    }

    // Tries the market: URI first. If no installed app can handle it, startActivity throws
    // ActivityNotFoundException and the https store page is opened instead.
    override fun onClick(v: View)
    {
        if (v === getInPlayButton)
        {
            try
            {
                Log.e(
                    "url",
                    "url" + "market://details?id=" + (PermissionHelper.moreAppItems[position] as MoreAppItem).packageName
                )
                this.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" + (PermissionHelper.moreAppItems[position] as MoreAppItem).packageName
                        )
                    )
                )
            } catch (anfe: ActivityNotFoundException)
            {
                this.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + (PermissionHelper.moreAppItems[position] as MoreAppItem).packageName
                        )
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // When this is false, nothing else is set up and adHelper stays null.
        val isAllPermissionGranted = PermissionHelper.checkMediaPermissionOrRestart(this)
        if (isAllPermissionGranted)
        {
            setContentView(LayoutIds.draw_more_sub)
            initViews()
            setClickListeners()
            setupImage()

            adHelper = NativeAdModelHelper(this)
            adHelper!!.loadNativeAd(
                NativeAdsSize.Medium,
                findViewById(ViewIds.ad_view_container),
                isNeedToShow = PurchaseAdChecker(this).shouldShowAds(),
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // The home item leads to onBackPressed, which only calls finish().
        if (item.itemId == android.R.id.home)
        {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume()
    {
        super.onResume()
        adHelper?.showNativeAd(
            PurchaseAdChecker(this).shouldShowAds(),
            NativeAdsSize.Medium,
            findViewById(ViewIds.ad_view_container),
        )
        if (!PurchaseAdChecker(this).shouldShowAds())
        {
            // Null when onCreate set no layout (photo access missing, the app restarting).
            findViewById<View?>(ViewIds.ad_view_container)
                ?.visibility = View.GONE
        }
    }

    private fun setClickListeners()
    {
        getInPlayButton.setOnClickListener(this@DrawMoreSubActivity)
    }

    override fun onBackPressed()
    {
        // Calls finish() directly without super.
        finish()
    }

    override fun onDestroy()
    {
        super.onDestroy()
    }
}
