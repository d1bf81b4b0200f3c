/*
 * Shows one category's apps, which arrive as a parcelable list through newInstance and are read
 * back in initViews. The apps that have a banner image feed an image slider, whose card is hidden
 * when there are none. Every app fills the vertical list below the slider. The slider card's
 * download button opens the link of whichever banner page is showing.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MoreAppFragmentBinding
import app.links.AppLinkOpener
import app.ui2.BaseBindingFragment
import com.example.app.appcenter.model.SubCategory
import subcategory.SliderAdapter
import subcategory.SubCategoryAdapter

/** One category's tab: a slider of its bannered apps and the list of all its apps. */
class SubCategoryFragment : BaseBindingFragment<MoreAppFragmentBinding>() {
    private val apps = ArrayList<SubCategory>()
    private val banners = ArrayList<SubCategory>()

    companion object {
        private const val argKey = "arg_sub_category"

        fun newInstance(apps: ArrayList<SubCategory>) = SubCategoryFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(argKey, apps) }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MoreAppFragmentBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        // Both lists are cleared before they are refilled, so running initViews again on the same
        // fragment does not duplicate rows.
        apps.clear()
        arguments?.getParcelableArrayList<SubCategory>(argKey)?.let { apps.addAll(it) }
        banners.clear()
        banners.addAll(apps.filter { it.bannerImage.isNotEmpty() })
        mBinding.sliderCard.root.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        mBinding.sliderCard.slider.setSliderAdapter(SliderAdapter(hostActivity, banners))
        mBinding.moreTopApps.visibility = View.GONE
        mBinding.moreApps.layoutManager = LinearLayoutManager(hostActivity)
        // The last argument is a sixth of the screen width in pixels, e.g. 1080 / 6 = 180 on a
        // screen 1080 pixels wide.
        mBinding.moreApps.adapter =
            SubCategoryAdapter(hostActivity, apps, resources.displayMetrics.widthPixels / 6)
    }

    override fun initEvents() {
        super.initEvents()
        setOnClickListener(mBinding.sliderCard.homeDownload)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The slider was built from banners, so its current page index picks the same app in that
        // list.
        if (v == mBinding.sliderCard.homeDownload) AppLinkOpener.open(
            hostActivity, banners[mBinding.sliderCard.slider.currentPagePosition].appLink
        )
    }
}
