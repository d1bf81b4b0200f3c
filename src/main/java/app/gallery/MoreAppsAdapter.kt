/*
 * Lists MoreAppItem entries, showing each one's name and short description and loading its icon
 * with Glide at a requested 250 by 250 size. The private listener puts the loaded bitmap into the
 * icon itself, and on failure it lets Glide handle the target as usual. A tap passes the row's
 * position and item to the ModelClickListener.
 */
package app.gallery

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ModelClickListener
import app.model.MoreAppItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.activity.MorePicsActivity

class MoreAppsAdapter(
    private val activity: MorePicsActivity,
    private val datalist: ArrayList<MoreAppItem>,
    private val onItemClick: ModelClickListener
) : RecyclerView.Adapter<MoreAppsAdapter.MoreAppsHolder>() {


    class MoreAppsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val icon: ImageView =
            itemView.findViewById(ViewIds.ivIcon)
        val appName: TextView =
            itemView.findViewById(ViewIds.tvAppname)
        val description: TextView =
            itemView.findViewById(ViewIds.tvDes)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreAppsHolder {
        // Inflates with the activity's context rather than the parent's, but still passes parent
        // so the row's layout params are resolved against it.
        val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
        val listItem: View = layoutInflater.inflate(LayoutIds.raw_moreapps, parent, false)
        return MoreAppsHolder(listItem)

    }

    override fun getItemCount(): Int {
        return datalist.size
    }

    override fun onBindViewHolder(holder: MoreAppsHolder, position: Int) {
        // The item is read once here and used both for the text and for the click callback below.
        val item: MoreAppItem = datalist[position]
        holder.description.setText(item.shortDescription)
        holder.appName.setText(item.name)
        Glide.with(activity)
            .asBitmap()
            .load(item.icon)
            .listener(AppIconListener(holder))
            .override(250, 250)
            .into(holder.icon)
        // position and item are captured at bind time, so the click reports the item this row was bound to.
        holder.itemView.setOnClickListener { onItemClick.onItemClick(position, item) }
    }

    /**
     * onResourceReady returns true, so Glide skips the target and the bitmap is set by hand.
     * onLoadFailed returns false, so Glide's normal failure handling on the target still runs.
     */
    private class AppIconListener(val holder: MoreAppsHolder) : RequestListener<Bitmap> {
        override fun onResourceReady(
            bmp: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            holder.icon.setImageBitmap(bmp)
            return true
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?, target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

    }
}
