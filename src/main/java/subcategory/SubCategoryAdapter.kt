/*
 * Shows sub-category apps in a RecyclerView, one row per list entry. Each row gets a square icon,
 * a name, an install range, a star rating and an optional theme tint. Tapping the row or its
 * rating opens the app's link. onBindViewHolder passes each position to bindItem. Both click paths
 * share one lastClickTime, so an accepted tap on any row blocks further taps across the whole list
 * for the interval.
 */
package subcategory

import android.content.Context
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app.appcenter.AppCenterDrawables
import com.example.app.appcenter.AppCenterState
import com.example.app.appcenter.model.SubCategory
import app.databinding.ItemSubCategoryBinding
import app.links.AppLinkOpener
import app.ui2.BindingViewHolder
import extensions.DrawableLoader
import java.util.ArrayList

class SubCategoryAdapter(private val mContext: Context, private val mApps: ArrayList<SubCategory>, val itemWidth: Int) : RecyclerView.Adapter<BindingViewHolder>() {

    inner class SubCategoryViewHolder(fBinding: ItemSubCategoryBinding) : BindingViewHolder(fBinding)

    /**
     * Debounce window in milliseconds, compared against differences of
     * SystemClock.elapsedRealtime.
     */
    private val clickIntervalMs = 1500
    private var lastClickTime: Long = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = ItemSubCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubCategoryViewHolder(binding)
    }

    fun bindItem(holder: BindingViewHolder, position: Int) {
        // These casts hold only for holders made by onCreateViewHolder, which always creates a
        // SubCategoryViewHolder with an ItemSubCategoryBinding.
        val subCategoryHolder = holder as SubCategoryViewHolder
        val itemBinding = subCategoryHolder.binding as ItemSubCategoryBinding
        val category = mApps[position]

        // The existing layout params are resized in place so the icon is an itemWidth-sided
        // square.
        itemBinding.appIcon.layoutParams.width = itemWidth
        itemBinding.appIcon.layoutParams.height = itemWidth
        itemBinding.appIcon.requestFocus()

        Glide.with(subCategoryHolder.itemView).load(category.icon).placeholder(AppCenterDrawables.thumb_small).thumbnail(0.15f).into(itemBinding.appIcon)
        itemBinding.nameText.text = category.name
        itemBinding.installedRangeText.text = category.installedRange
        // The star value is doubled, then snapped to the nearest half. For example, a star of 3.3
        // becomes 6.6, then 13.2, which rounds to 13 and halves to 6.5.
        val star = (Math.round((category.star.toFloat() * 2).toDouble()*2.0)/2.0).toFloat()
        itemBinding.scoreView.rating = star
        subCategoryHolder.itemView.setOnClickListener { onItemClicked(this@SubCategoryAdapter, category, it) }
        itemBinding.scoreView.setOnClickListener { onScoreClicked(this@SubCategoryAdapter, category, it) }

        val primary = AppCenterState.themeColor
        // With no theme color, the tints and the selection background are left untouched.
        primary?.let {
            itemBinding.accentIcon.setColorFilter(it, PorterDuff.Mode.SRC_IN)
            itemBinding.secondaryAccentIcon.setColorFilter(it, PorterDuff.Mode.SRC_IN)
            itemBinding.selectionBackground.background = DrawableLoader.getDrawable(mContext, AppCenterDrawables.shape_category_selected)?.let { drawable ->
                val tintColor = AppCenterState.themeColor ?: return@let drawable
                DrawableCompat.wrap(drawable).also { wrapped -> DrawableCompat.setTint(wrapped, tintColor) }
            }
        }
    }

    private fun onItemClicked(adapter: SubCategoryAdapter, subCategory: SubCategory, view: View) {
        // A tap is dropped when the last accepted tap from either listener came under 1500 ms ago.
        // For example, a tap 900 ms later is ignored.
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < adapter.clickIntervalMs){
            return
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime()
        AppLinkOpener.open(adapter.mContext, subCategory.appLink)
    }
    /**
     * Uses the same debounce and the same link as a row tap, sharing lastClickTime with it.
     */
    private fun onScoreClicked(adapter: SubCategoryAdapter, subCategory: SubCategory, view: View) {
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < adapter.clickIntervalMs){
            return
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime()
        AppLinkOpener.open(adapter.mContext, subCategory.appLink)
    }

    override fun getItemCount(): Int {
        return mApps.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
