/*
 * Shows effect thumbnails whose names come from toneList. Each name is first opened as an asset
 * under "img/", and if opening or decoding throws, the same string is handed to Glide as its load
 * model. When PurchaseAdChecker says a purchase is required, the last five entries get a
 * subscription badge. A tap passes the bound position to the callback.
 */
package app.gallery

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemClickCallback
import app.util.AppState
import com.bumptech.glide.Glide
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.ViewIds
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import java.io.InputStream

class EffectAdapter(
    private var context: Context,
    private var toneList: List<String>,
    private val callback: ItemClickCallback
) : RecyclerView.Adapter<EffectAdapter.EffectHolder>() {
    private val TAG = EffectAdapter::class.java.simpleName

    class EffectHolder(view: View) : RecyclerView.ViewHolder(view) {
        val effectImage: ImageView =
            view.findViewById(ViewIds.imgEffect)

        val subscriptionImage: ImageView =
            view.findViewById(ViewIds.imgSubscription)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectHolder {
        return EffectHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_effect_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return toneList.size
    }


    /**
     * Ids are just positions, so two lists of the same length produce the same ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: EffectHolder, position: Int) {
        try {
            val am: AssetManager = context.getAssets()
            // use closes the stream even when decoding throws. A null from decodeStream fails the
            // non-null Bitmap assignment, so an asset that is not an image also falls through to
            // the catch.
            val bitmap: Bitmap = am.open("img/" + toneList[position]).use { `is`: InputStream ->
                BitmapFactory.decodeStream(`is`)
            }
            holder.effectImage.setImageBitmap(bitmap)
            Log.e(TAG, "defultsticker: defultsticker")
        } catch (e: Exception) {
            // Any failure, such as a missing asset, lands here, and Glide treats the name as a
            // path or URL.
            Glide.with(context)
                .asBitmap()
                .load(toneList[position])
                .into(holder.effectImage)
        }

        // A new checker is created on every bind.
        val mypreference = PurchaseAdChecker(context)

        //for 5 item add pro icon
        if (mypreference.isPurchaseRequired() && position >= (toneList.size - 5)) {
            AppState.show(holder.subscriptionImage);
        } else {
            AppState.hide(holder.subscriptionImage);

        }

        // Add click listener to the view holder
        holder.itemView.setOnClickListener(View.OnClickListener { v ->
            callback.invoke(v, position)
        })
    }
}
