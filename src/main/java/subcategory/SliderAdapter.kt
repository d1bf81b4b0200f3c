/*
 * Feeds an image slider one page per entry in the given list. Each page is a full-size image view
 * into which Glide loads that entry's banner image.
 */
package subcategory

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.example.app.appcenter.AppCenterDrawables
import com.example.app.appcenter.model.SubCategory
import com.smarteist.autoimageslider.SliderViewAdapter

/** One slider page per app, showing its banner image. */
class SliderAdapter(private val mContext: Context, private val mApps: ArrayList<SubCategory>) :
    SliderViewAdapter<SliderAdapter.BannerHolder>() {

    class BannerHolder(val banner: ImageView) : SliderViewAdapter.ViewHolder(banner)

    /**
     * The views are built in code: matching the parent fills the page, and centre-crop scales the
     * banner to cover the page, trimming whatever overflows.
     */
    override fun onCreateViewHolder(parent: ViewGroup): BannerHolder = BannerHolder(ImageView(mContext).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(viewHolder: BannerHolder, position: Int) {
        // The thumb_banner placeholder shows until the banner image loads.
        Glide.with(mContext).load(mApps[position].bannerImage).placeholder(AppCenterDrawables.thumb_banner)
            .into(viewHolder.banner)
    }

    override fun getCount(): Int = mApps.size
}
