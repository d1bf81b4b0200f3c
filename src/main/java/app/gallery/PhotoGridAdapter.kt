/*
 * Shows photo files in cells sized from the display: each cell is a third of the screen width wide
 * and 1.2 times that tall. Picasso loads each file with fit(), and its callback hides the row's
 * progress bar on success. A tap passes the view and the bound position to the listener.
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

class PhotoGridAdapter(
    private val context: Context,
    al_my_photos: ArrayList<File>,
    private val listener: OnPhotoClickListener
) : RecyclerView.Adapter<PhotoGridAdapter.PhotoGridHolder>() {
    private val photos: ArrayList<File> = al_my_photos
    /**
     * The context is cast to Activity to read the display size, so the adapter must be created
     * with an Activity.
     */
    private val width: Int = (context as Activity).windowManager.defaultDisplay.width
    private val height: Int = (context as Activity).windowManager.defaultDisplay.height


    class PhotoGridHolder(val binding: RowNameBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoGridHolder {
        val binding: RowNameBinding =
            RowNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoGridHolder(binding)
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: PhotoGridHolder, position: Int) {
        // Marking each holder non-recyclable stops RecyclerView from reusing it, so a late Picasso
        // callback always updates the row it was started for.
        holder.setIsRecyclable(false)
        val picasso: Picasso = Picasso.get()
        picasso.load(photos[position])
            .fit().into(holder.binding.cakeImage, PhotoGridCallback(holder))
        holder.binding.cakeImage.getLayoutParams().width = width / 3
        // On a display 1080 wide, the cell is 360 wide and 432 tall.
        holder.binding.cakeImage.getLayoutParams().height = ((width / 3) * 1.2).toInt()
        holder.itemView.setOnClickListener(View.OnClickListener { v ->
            listener.onItemClick(
                v,
                position
            )
        })
    }

    private class PhotoGridCallback(val holder: PhotoGridHolder) : com.squareup.picasso.Callback {
        override fun onSuccess() {
            holder.binding.progressBar.visibility = android.view.View.GONE
        }

        /**
         * On error nothing changes, so the progress bar stays visible.
         */
        override fun onError(e: Exception) {}
    }

    interface OnPhotoClickListener {
        fun onItemClick(v: View?, position: Int)
    }
}
