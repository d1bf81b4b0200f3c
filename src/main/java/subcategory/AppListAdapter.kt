/*
 * Binds each home row to a title over a nested grid of that row's apps. Each row's apps get their
 * own MoreAppsAdapter, which handles taps on apps. A tap on the title reports the row's position
 * to the ItemClickListener.
 */
package subcategory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellelin.smoke.R
import com.example.app.appcenter.model.Home

/** The home page's rows: each row's title over a grid of its apps. */
class AppListAdapter(
    private val mContext: Context,
    private val mRows: ArrayList<Home>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<AppListAdapter.RowHolder>() {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.home_row_title)
        val apps: RecyclerView = view.findViewById(R.id.home_row_apps)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_home_apps, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.title.text = mRows[position].name
        // A fresh four-column grid manager and a fresh adapter are set on every bind, so a
        // recycled row never shows the apps of the row it last held.
        holder.apps.layoutManager = GridLayoutManager(mContext, 4)
        holder.apps.adapter = MoreAppsAdapter(mContext, mRows[position].subCategory)
        // adapterPosition is read at click time, so the position stays current if rows move after
        // binding; it is -1 once the row is no longer in the adapter.
        holder.title.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = mRows.size
}
