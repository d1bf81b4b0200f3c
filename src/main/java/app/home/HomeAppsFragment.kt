/*
 * Shows a home screen with a banner slider and an app list, built from a list of Home entries
 * passed through the fragment arguments. newInstance stores that list in a Bundle. initViews reads
 * it back into homeList, tints the slider's icon and download button when a theme color is set,
 * and collects every subcategory that has a banner image. It then hands that banner list to
 * SliderAdapter and homeList to AppListAdapter. initEvents registers the download button so that
 * onClick can open the link of the banner shown.
 */
package app.home

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.HomeFragmentBinding
import app.links.AppLinkOpener
import app.ui2.BaseBindingFragment
import com.example.app.appcenter.AppCenterState
import com.example.app.appcenter.model.Home
import com.example.app.appcenter.model.SubCategory
import subcategory.AppListAdapter
import subcategory.SliderAdapter

class HomeAppsFragment : BaseBindingFragment<HomeFragmentBinding>() {
    /**
     * This is an instance property, read inside apply on the new fragment in newInstance, so the
     * writer and reader use the same key.
     */
    private val argKey = "arg_home_apps"
    private val homeList = ArrayList<Home>()
    private val subCategories = ArrayList<SubCategory>()

    companion object {
        fun newInstance(home: ArrayList<Home>) = HomeAppsFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(argKey, home)
            }
        }
    }

    /**
     * Flattens subcategories across all homes in order, keeping only those with a non-empty
     * bannerImage. For example, homes [A(banner), B("")] and [C(banner)] give [A, C].
     */
    private fun buildBannerList(): ArrayList<SubCategory> {
        val banneredList = ArrayList<SubCategory>();
        for (home in homeList) {
            for (subCategory in home.subCategory) {
                if (subCategory.bannerImage.isNotEmpty()) {
                    banneredList.add(subCategory)
                }
            }
        }
        return banneredList;
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ) = HomeFragmentBinding.inflate(layoutInflater, container, false)

    class AdapterListener : AppListAdapter.ItemClickListener {
        // Taps on app list items are ignored.
        override fun onItemClick(position: Int) {}
    }


    override fun onClick(view: View) {
        super.onClick(view)
        when (view) {
            // The slider's current page is used as an index into subCategories. This works only
            // because the same list was given to SliderAdapter in initViews. With no banners
            // there is no page and the tap does nothing.
            mBinding.sliderCardView.homeDownload -> {
                subCategories.getOrNull(mBinding.sliderCardView.slider.currentPagePosition)?.let {
                    AppLinkOpener.open(hostActivity, it.appLink)
                }
            }
        }
    }


    override fun initViews() {
        super.initViews()
        arguments?.let {
            // When no list was stored, homeList keeps whatever it already holds.
            val home: ArrayList<Home>? = it.getParcelableArrayList<Home>(argKey)
            if (home != null) {
                // Clearing before adding keeps the list from doubling if initViews runs again on
                // the same instance.
                homeList.removeAll(homeList)
                homeList.addAll(home)
            }
        }
        // When no theme color is set, both views keep their default colors.
        AppCenterState.themeColor?.toInt()?.let {
            mBinding.sliderCardView.icon.setColorFilter(it, PorterDuff.Mode.SRC_IN)
            mBinding.sliderCardView.homeDownload.setBackgroundColor(it);
        }
        // The list is cleared and refilled in place rather than replaced, because this same object
        // goes to SliderAdapter below and onClick indexes it.
        subCategories.removeAll(subCategories);
        subCategories.addAll(buildBannerList())
        mBinding.sliderCardView.slider.setSliderAdapter(SliderAdapter(hostActivity, subCategories))
        mBinding.homeApps.adapter = AppListAdapter(
            hostActivity, homeList,
            AdapterListener()
        )
    }

    override fun initEvents() {
        super.initEvents()
        // Without this registration, onClick never receives taps on the download button.
        setOnClickListener(mBinding.sliderCardView.homeDownload)
    }
}
