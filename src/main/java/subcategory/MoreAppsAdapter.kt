/*
 * Shows each app as an icon loaded by Glide above its name, and opens the app's link through
 * AppLinkOpener on tap. Rows and the item count come straight from the list passed in.
 */
package subcategory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.MoreAppsItemBinding
import app.links.AppLinkOpener
import app.ui2.BindingViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app.appcenter.AppCenterDrawables
import com.example.app.appcenter.model.SubCategory

/** App icons with their names; a tap opens the app's link. */
class MoreAppsAdapter(private val mContext: Context, private val mApps: ArrayList<SubCategory>) :
    RecyclerView.Adapter<BindingViewHolder>() {

    class AppViewHolder(val itemBinding: MoreAppsItemBinding) : BindingViewHolder(itemBinding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        AppViewHolder(MoreAppsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val app = mApps[position]
        /**
         * The cast holds because onCreateViewHolder only ever creates AppViewHolder.
         */
        val binding = (holder as AppViewHolder).itemBinding
        /**
         * Loading with the item view ties the request to that view, and the small thumb
         * placeholder shows until the icon arrives.
         */
        Glide.with(holder.itemView).load(app.icon).placeholder(AppCenterDrawables.thumb_small).into(binding.ivThumb)
        binding.tvAppName.text = app.name
        /**
         * The listener captures this row's app at bind time, and it is replaced on each rebind.
         */
        holder.itemView.setOnClickListener { AppLinkOpener.open(mContext, app.appLink) }
    }

    override fun getItemCount(): Int = mApps.size
}
