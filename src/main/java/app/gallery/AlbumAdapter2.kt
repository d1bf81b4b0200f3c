/*
 * Shows image files from a list of paths, each loaded by Glide as a bitmap with both disk and
 * memory caching turned off. A listener swaps the row between a progress bar, the image and a
 * corrupt-image marker when the load ends. The click handler reads that marker's visibility, so
 * the load result decides what a tap does. A tap on a good image stores a file Uri in
 * PermissionHelper.fileUri and opens CropActivity; a tap on a failed one shows a dialog.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPhonePhotoBinding
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bellelin.smoke.DrawableIds
import com.bellelin.smoke.StyleIds
import com.bellelin.smoke.activity.CropActivity
import java.io.File

class AlbumAdapter2(private val activity: Activity, paths: ArrayList<String>) :
    RecyclerView.Adapter<AlbumAdapter2.AlbumHolder>() {
    /**
     * Assigned in init to the list passed in, so it refers to that same list object.
     */
    private val imagePaths: List<String>

    /**
     * Both callbacks return true, which tells Glide the event is handled, so Glide applies neither
     * the bitmap nor the error drawable to the target itself.
     */
    class AlbumImageListener(val holder: AlbumHolder) : RequestListener<Bitmap> {
        override fun onResourceReady(
            bmp: Bitmap?,
            model: Any,
            target: Target<Bitmap>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            holder.binding.progressBar.visibility = android.view.View.GONE
            holder.binding.corruptImage.visibility = android.view.View.GONE
            holder.binding.albumImage.visibility = android.view.View.VISIBLE
            // The bitmap is set here by hand because returning true skips the target's own update.
            holder.binding.albumImage.setImageBitmap(bmp)
            return true
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            holder.binding.progressBar.visibility = android.view.View.GONE
            holder.binding.albumImage.visibility = android.view.View.GONE
            // The corrupt marker shown here is what the click handler later checks to refuse
            // opening the crop screen.
            holder.binding.corruptImage.visibility = android.view.View.VISIBLE
            holder.itemView.tag = "failed"
            return true
        }

    }


    class AlbumHolder(val binding: ItemPhonePhotoBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    init {
        imagePaths = paths
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
        val binding: ItemPhonePhotoBinding = ItemPhonePhotoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AlbumHolder(binding)
    }

    override fun getItemCount(): Int {
        return imagePaths.size
    }

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        // Each bind hides the album name and shows the progress bar, and the load listener hides
        // the bar again when the load ends.
        holder.binding.albumName.visibility = android.view.View.GONE
        holder.binding.progressBar.visibility = android.view.View.VISIBLE
        // With caching turned off, each bind decodes the file from disk again.
        Glide.with(activity)
            .asBitmap().load(File(imagePaths[holder.adapterPosition]))

            .error(DrawableIds.appicon)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(AlbumImageListener(holder))
            .into(holder.binding.albumImage)
        // The row height is a third of the int preference stored under "screen_height", using
        // integer division: 1920 gives 640 and 1000 gives 333.
        holder.binding.albumImage.getLayoutParams().height =
            PreferenceHelper.getIntPref(activity, "screen_height") / 3
        holder.itemView.setOnClickListener {
            // A tap counts as a good image only while the failure callback has not shown the
            // corrupt marker.
            if (holder.binding.corruptImage.getVisibility() == android.view.View.GONE) {
                val intent: Intent = Intent(
                    activity,
                    CropActivity::class.java
                )
                // The path reaches CropActivity through this shared field, not through an intent
                // extra, so it must be set before startActivity.
                PermissionHelper.fileUri = Uri.parse("file:///" + imagePaths[holder.adapterPosition])
                activity.startActivity(intent)
            } else {
                // The dialog cannot be cancelled, so only its OK button closes it.
                val builder = AlertDialog.Builder(
                    activity,
                    StyleIds.AppCompatAlertDialogStyle
                )
                builder.setTitle("failed")
                builder.setMessage("Corrupt image can't be load")
                builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                builder.setCancelable(false)
                builder.show()
            }
        }
    }
}
