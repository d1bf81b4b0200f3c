/*
 * Builds ViewPager pages, one for each file. Each page inflates pager_item and decodes the whole
 * file into its TouchImageView. The inflated root view is itself the key object: instantiateItem
 * adds it to the container and returns it, isViewFromObject compares against it by identity, and
 * destroyItem removes it.
 */
package app.gallery

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.view.TouchImageView
import java.io.File

class ImagePagerAdapter(private val context: Context, private val images: ArrayList<File>) : PagerAdapter() {
    private val inflater: LayoutInflater
    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ): Boolean {
        // The cast requires the root of pager_item to be a LinearLayout, or a ClassCastException
        // is thrown.
        return view === `object` as LinearLayout
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val itemView = inflater.inflate(LayoutIds.pager_item, container, false)
        val image = itemView.findViewById<TouchImageView>(ViewIds.iv_my_photos)
        Log.e("TAG", "Zoom===>${image.currentZoom}")
        val zoomProgressBar =
            itemView.findViewById<ProgressBar>(ViewIds.progressBar)
        // The drawable is cleared first so no earlier image stays while the new one is decoded.
        image.setImageDrawable(null)
        // decodeFile reads the image at full size with no sampling, and it returns null for a file
        // it cannot decode, which leaves the view empty.
        image.setImageBitmap(BitmapFactory.decodeFile(images[position].absolutePath))
        // The page must be attached here, because the pager only uses pages that the adapter adds
        // itself.
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as LinearLayout)
    }

    init {
        // The inflater is looked up once from the system service and reused for every page.
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
