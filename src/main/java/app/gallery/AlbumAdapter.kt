/*
 * Feeds a list of albums to a RecyclerView, one row per album. Each bind sets the name and cover
 * and installs a click handler, which fills the shared path list before starting the next screen.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPhonePhotoBinding
import app.util2.PermissionHelper
import com.bellelin.smoke.DrawableIds
import com.bellelin.smoke.activity.AlbumImagesActivity
import com.bumptech.glide.Glide
import model.Album
import java.io.File
import java.util.Vector

/**
 * Grid of albums: cover image and name. A tap puts the album's paths in
 * PermissionHelper.historyList and opens AlbumImagesActivity with extra "album_name".
 */
class AlbumAdapter(private val activity: Activity, val albums: Vector<Album>) :
    RecyclerView.Adapter<AlbumAdapter.AlbumHolder>() {

    class AlbumHolder(val binding: ItemPhonePhotoBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
        val binding: ItemPhonePhotoBinding = ItemPhonePhotoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AlbumHolder(binding)
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        val album = albums[position]
        // Holders are reused for other albums, so every bind resets the name, error and progress
        // views instead of relying on their last state.
        holder.binding.albumName.visibility = android.view.View.VISIBLE
        holder.binding.albumName.text = album.name
        holder.binding.corruptImage.visibility = android.view.View.GONE
        holder.binding.progressBar.visibility = android.view.View.GONE
        // Glide loads the cover file in the background and shows the app icon if the file cannot
        // be loaded.
        Glide.with(activity).load(File(album.coverPath))
            .error(DrawableIds.appicon)
            .into(holder.binding.albumImage)
        holder.itemView.setOnClickListener {
            // The position is read at click time, because the row may have moved since it was
            // bound.
            val clicked = albums[holder.adapterPosition]
            // Clearing first keeps only the tapped album's paths; otherwise an earlier album's
            // photos would stay ahead of them.
            PermissionHelper.historyList.clear()
            for (photo in clicked.photos) {
                PermissionHelper.historyList.add(photo.path)
            }
            val intent = Intent(activity, AlbumImagesActivity::class.java)
            intent.putExtra("album_name", clicked.name)
            activity.startActivity(intent)
        }
    }
}
