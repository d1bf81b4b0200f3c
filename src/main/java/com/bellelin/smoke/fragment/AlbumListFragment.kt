/*
 * Lists device images grouped into albums by their MediaStore bucket name, shown in a two-column
 * grid. onCreateView inflates the layout and wires the RecyclerView to an AlbumAdapter that holds
 * the same albums vector. It then runs loadAlbums, which queries external images with the most
 * recently modified first and fills that vector in place. Because the adapter and the fragment
 * share one vector, any refill must be followed by notifyDataSetChanged for the grid to match.
 * When the query returns no rows, or no album is left after the file-size filter, the grid is
 * hidden and an empty-state image is shown instead.
 */
package com.bellelin.smoke.fragment

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.AlbumAdapter
import com.bellelin.smoke.R
import model.Album
import model.PhotoItem
import java.io.File
import java.util.Vector

class AlbumListFragment : Fragment() {
    /**
     * Passed to the AlbumAdapter by reference, so filling it changes what the grid shows; each
     * entry is one bucket with its photos in cursor order.
     */
    private var albums = Vector<Album>()
    /**
     * Bucket names that already have an Album, checked before a new album is made so that each
     * bucket gets one entry; it may hold null because the bucket column can be null.
     */
    private var albumNames = Vector<String?>()
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var recyclerView: RecyclerView
    private lateinit var albumAdapter: AlbumAdapter
    private lateinit var noPhotoImage: ImageView

    companion object{
        fun newInstance(): AlbumListFragment {
            val args = Bundle()
            val fragment = AlbumListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_photo, container, false)

        // initViews must run first, because loadAlbums toggles noPhotoImage and recyclerView and
        // notifies albumAdapter, all lateinit fields assigned there.
        initViews(root)
        loadAlbums()

        return root
    }

    private fun initViews(root: View) {
        recyclerView = root.findViewById(R.id.rcv_album)
        noPhotoImage = root.findViewById(R.id.iv_no_photo)
        gridLayoutManager = GridLayoutManager(activity, 2)
        recyclerView.layoutManager = gridLayoutManager
        albumAdapter = AlbumAdapter(requireActivity(), albums)
        recyclerView.adapter = albumAdapter
    }


    private fun loadAlbums() {
        // The fragment keeps these lists when its view is made again, so they are filled anew.
        albums.clear()
        albumNames.clear()
        // ########################
        //  get cursor to query all album images from external storage
        // ########################
        try {
            val projection =
                arrayOf(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID)
            val selection: String? = null

            // With newest-modified first, the first kept row of each bucket is its most recent
            // image, and that image becomes the album cover.
            val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC"

            val cursor: Cursor? = requireActivity().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, sortOrder
            )

            if (cursor != null && cursor.count > 0) {
                noPhotoImage.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE

                if (cursor.moveToFirst()) {
                    // Column indices are looked up once, before the row loop, and reused for every
                    // row.
                    val bucketColumn: Int = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val dataColumn: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val idColumn: Int = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    // add images to album and album cover
                    do {
                        var bucket = cursor.getString(bucketColumn)
                        val data = cursor.getString(dataColumn)
                        val id = cursor.getString(idColumn)

                        val photoItem = PhotoItem()
                        photoItem.setBucketName(bucket)
                        photoItem.setPath(data)
                        // The _ID column is read as a string and parsed; a non-numeric value
                        // throws, which the outer catch handles and which ends the scan.
                        photoItem.setId(id.toInt())

                        if (albumNames.contains(bucket)) { // if album name is already added to list then just add new image to the album
                            for (item: Album in albums) {
                                if (item.name == bucket) {
                                    val imageFile: File = File(data)
                                    // File.length returns 0 for a missing or unreadable file as
                                    // well as an empty one, so all such rows are logged and
                                    // skipped.
                                    if (imageFile.length()!=0L) {
                                        item.photos.add(photoItem)
                                        Log.i("DeviceImageManager", "A photo was added to album => $bucket")
                                        break;
                                    }else{
                                        Log.e(
                                            "initViewAction: ",
                                            "data --> " + data + " size --> " + File(data).length()
                                        )
                                    }
                                }
                            }
                        } else {
                            // A bucket becomes an album only at its first file of nonzero length;
                            // if its first rows are empty files, the name is not recorded yet, and
                            // a later row of that bucket can still create the album.
                            val imageFile: File = File(data)
                            if (imageFile.length()!=0L){
                                val album = Album()
                                Log.i("DeviceImageManager", "A new album was created => $bucket")
                                // The cover is this first kept photo, which under the sort order
                                // is the newest non-empty image in the bucket.
                                album.setCoverPath(photoItem.getPath())
                                album.setName(bucket)
                                album.setCoverId(photoItem.getId())
                                album.photos.add(photoItem)
                                Log.i("DeviceImageManager", "A photo was added to album => $bucket")

                                albums.add(album)
                                albumNames.add(bucket)
                            }
                        }
                    } while (cursor.moveToNext())


                    // Every row may have been filtered out as an empty file, so the empty state is
                    // checked again after the scan and not only on cursor.count.
                    if (albums != null && albums.size > 0) {
                        albumAdapter.notifyDataSetChanged()
                    } else {
                        recyclerView.visibility = View.GONE
                        noPhotoImage.visibility = View.VISIBLE
                    }
                }
                cursor.close()
            } else {
                recyclerView.visibility = View.GONE
                noPhotoImage.visibility = View.VISIBLE
            }
        } catch (exp: Exception) {
            // A failure is printed and not rethrown, so onCreateView still returns the inflated
            // view.
            exp.printStackTrace()
        }
    }
}
