/*
 * Shows photo files as rows whose image is a third of the display width wide and 1.2 times that
 * tall. Each file is loaded by Picasso with fit(), and a callback hides the row's progress bar
 * when the load succeeds. A tap passes the view and the position captured at bind time to the
 * listener.
 */
package app.gallery

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowNameBinding
import com.squareup.picasso.Picasso
import java.io.File

class PhotoListAdapter(
    private val context: Context,
    al_my_photos: ArrayList<File>,
    private val listener: OnPhotoListClickListener
) : RecyclerView.Adapter<PhotoListAdapter.PhotoListHolder>() {
    private val photos: ArrayList<File> = al_my_photos
    /**
     * The context must be an Activity, because it is cast here to read the display width.
     */
    private val width: Int = (context as Activity).windowManager.defaultDisplay.width
    private val height: Int = (context as Activity).windowManager.defaultDisplay.height


    class PhotoListHolder(val binding: RowNameBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoListHolder {
        val binding: RowNameBinding =
            RowNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoListHolder(binding)
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: PhotoListHolder, position: Int) {
        // Holders are never reused, so each row keeps its own views and its own Picasso callback.
        holder.setIsRecyclable(false)
        val picasso: Picasso = Picasso.get()
        picasso.load(photos[position])
            .fit().into(holder.binding.cakeImage, PhotoListCallback(holder))
        holder.binding.cakeImage.getLayoutParams().width = width / 3
        // Integer division comes first, then scaling: a width of 720 gives an image 240 wide and
        // 288 tall.
        holder.binding.cakeImage.getLayoutParams().height = ((width / 3) * 1.2).toInt()
        holder.itemView.setOnClickListener(View.OnClickListener { v ->
            listener.onItemClick(
                v,
                position
            )
        })
    }

    private class PhotoListCallback(val holder: PhotoListHolder) : com.squareup.picasso.Callback {
        override fun onSuccess() {
            holder.binding.progressBar.visibility = android.view.View.GONE
        }

        /**
         * A failed load leaves the progress bar showing.
         */
        override fun onError(e: Exception) {}
    }

    interface OnPhotoListClickListener {
        fun onItemClick(v: View?, position: Int)
    }
}
