/*
 * Lists sticker packs fetched from a server, downloads the chosen pack's zip into a Sticker folder
 * on external storage, extracts it, and records the pack as the selected one before closing.
 * Control runs from onCreate through loadMoreApps and LoadAppListTask, which fill and trim
 * itemList and bind the adapter. A click reaches onItemClick, which either finishes at once when
 * the pack is present or calls startDownload, then DownloadTask, startUnzip and UnzipTask. These
 * steps share collectionName, PermissionHelper.packPosition, zipFile, downloadTask and the
 * companion's static instance, so each step relies on the earlier ones having set them. Billing
 * callbacks run separately and only hide the ad views and remove-ads button.
 */
package com.bellelin.smoke.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bellelin.smoke.R
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.nativead.NativeAdModelHelper
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.example.app.ads.helper.purchase.ProductPurchaseHelper.PurchaseListener
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import com.google.gson.Gson
import app.gallery.MoreAppsAdapter
import app.net.WebServiceClient
import app.util2.NetworkHelper
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import app.listener.ModelClickListener
import app.model.MoreAppItem
import yd.ZipExtractor
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Serves as its own click handler for the back and remove-ads views, as the purchase listener for
 * ProductPurchaseHelper, and as the item-click listener passed to MoreAppsAdapter.
 */
class MorePicsActivity : AppCompatActivity() , View.OnClickListener, PurchaseListener, ModelClickListener {
    val logTag:String = MorePicsActivity::class.java.simpleName
    /**
     * Filled on LoadAppListTask's worker thread and trimmed in its onPostExecute. Adapter
     * positions index this trimmed list, and DownloadTask later reads the zip URL from it.
     */
    val itemList = ArrayList<MoreAppItem>()
    lateinit var recyclerView:RecyclerView
        private set
    private var inForeground:Boolean = false
    private lateinit var backButton: ImageView

    private var nativeAdHelper: NativeAdModelHelper? = null


    /**
     * Rebuilt for each download to create the cancel-confirmation dialog that is kept in
     * NetworkHelper.networkDialog.
     */
    var alertBuilder: AlertDialog.Builder? = null
    private var firstTimeForCollection: String? = null
    /**
     * Name of the clicked pack. The zip is saved as Sticker/<collectionName>.zip, and the pack
     * folder name comes from stickerFolderName(collectionName).
     */
    var collectionName: String? = null
        private set
    /**
     * Holds the .png/.jpg files found by the most recent hasStickerCollection or loadStickerFiles
     * call, or null when the folder could not be listed.
     */
    private var stickerFiles: Array<File>? = null
    var downloadDialog: ProgressDialog? = null
    var unzipDialog: ProgressDialog? = null
    /**
     * Set on the first onPurchasedSuccess, so repeated success callbacks on this instance do the
     * ad removal and show the alert only once.
     */
    private var purchaseHandled:Boolean =false
    /**
     * Kept so cancelDownload and the unzip dialog's dismiss listener can cancel it, and so
     * DownloadTask.onPostExecute can check isCancelled.
     */
    private var downloadTask: DownloadTask? = null
    private var loadingDialog: ProgressDialog? = null
    private var pendingList: ArrayList<MoreAppItem>? = null
    /**
     * Target file of the current download. Failure or cancellation deletes it, and its existence
     * decides whether extraction starts.
     */
    var zipFile: File? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_pics)
        // instance must be set before loadMoreApps, because the connectivity check, the adapters
        // and the tasks' getActivity() calls all read it.
        instance = this@MorePicsActivity
        backButton = findViewById(R.id.iv_back_more_pics)
        removeAdsView = findViewById(R.id.iv_remove_Ads)
        recyclerView = findViewById(R.id.rcView)
        nativeAdHelper = NativeAdModelHelper(this)

        backButton.setOnClickListener(this)
        removeAdsView!!.setOnClickListener(this)
        // Registers this activity to receive the billing callbacks handled further down.
        ProductPurchaseHelper.initBillingClient(this, this)
        pendingList = ArrayList()
        loadMoreApps()


    }
    private fun loadMoreApps(){
        // With no connection the screen closes at once, so the list is never requested.
        if(NetworkHelper.isConnected(instance)){
            LoadAppListTask().execute()
            Log.e("TAG", "doInBackground: is connect ")
        }else
        {
            finish()
            Log.e("TAG", "doInBackground: ")
        }
    }

    override fun onResume() {
        super.onResume()
        // Native ads load into ad_view_container only while PurchaseAdChecker reports that ads are
        // needed.
        nativeAdHelper?.showNativeAd(
            PurchaseAdChecker(this).isNeedToShowAds(),
            NativeAdsSize.Custom, findViewById<FrameLayout>(R.id.ad_view_container)
        )
        // The icon set here matches the branch onClick takes. The crown opens the subscription
        // screen, and the share icon shares the app.
        if(PurchaseAdChecker(this).isPurchased){
            findViewById<FrameLayout>(R.id.ad_view_container).visibility = View.GONE
            removeAdsView!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_subscription_croun))
        }
        else{
            removeAdsView!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_home_share))
        }

    }
    override fun onBackPressed() {
        super.onBackPressed()
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        inForeground = false
           // Dismisses the loading dialog if it is still up. This happens when LoadAppListTask
           // finishes the activity without dismissing it, in the empty-list and offline branches.
           if(loadingDialog != null){
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
        if(pendingList != null){
            // Appends pendingList to itemList and binds a fresh adapter built on that combined
            // list.
            itemList.addAll(pendingList!!)
            recyclerView.layoutManager = LinearLayoutManager(instance)
            recyclerView.adapter = MoreAppsAdapter(instance!!, itemList, this)}

    }

    override fun onClick(v: View) {
        if(v == backButton) {
            onBackPressed()
        }
        else if(v == removeAdsView){
            if(PurchaseAdChecker(this).isPurchased){
                Log.e(logTag, "onClick: More", )
                startActivity(Intent(this, SubscriptionMonthlyActivity::class.java))
            }
            else{
                shareApp()
            }
        }
    }

    /**
     * Managed-dialog hook for DOWNLOAD_DIALOG_ID (0). It builds the same progress and
     * cancel-confirmation pair as DownloadTask.onPreExecute, and returns null for any other id.
     */
    override fun onCreateDialog(id: Int): Dialog? {
        Log.e("onCreateDialog: ", "id ==> $id")
        if (id == DOWNLOAD_DIALOG_ID) {
            downloadDialog = ProgressDialog(this)
            downloadDialog!!.setTitle("Downloading Stickers")
            downloadDialog!!.setMessage("Retrieving Sticker Please wait...")
            downloadDialog!!.max = 100
            downloadDialog!!.progress = 0
            downloadDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            downloadDialog!!.setCancelable(false)
            alertBuilder = AlertDialog.Builder(this)
            alertBuilder!!.setCancelable(true)
            alertBuilder!!.setMessage("Do you want to cancel downloading?")
                .setPositiveButton(
                    "Yes"
                ) { dialog, which ->
                    cancelDownload()
                    // getActivity() is the static instance. The confirmation is dismissed only
                    // while the activity is not finishing.
                    if (!getActivity()!!.isFinishing) {
                        if (NetworkHelper.networkDialog != null && NetworkHelper.networkDialog!!.isShowing) NetworkHelper.networkDialog!!.dismiss()
                    }
                }
                .setNegativeButton("No") { dialog, which ->
                    NetworkHelper.networkDialog!!.dismiss()
                }
                .setIcon(android.R.drawable.ic_dialog_alert)
            // Stored in the shared static slot so that BackKeyListener and the dismiss listener
            // below can reach the same confirmation dialog.
            NetworkHelper.networkDialog = alertBuilder!!.create()
            val keyListener: BackKeyListener = BackKeyListener()
            downloadDialog!!.setOnKeyListener(keyListener)
            downloadDialog!!.show()
            // Registered after show(), so it fires when the progress dialog is later dismissed and
            // closes any confirmation left open.
            downloadDialog!!.setOnDismissListener { dialogInterface ->
                try {
                    if (NetworkHelper.networkDialog != null && NetworkHelper.networkDialog!!.isShowing) NetworkHelper.networkDialog!!.dismiss()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            return downloadDialog
        }
        return null
    }

    override fun onStop() {
        super.onStop()
        inForeground = false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

    }

    override fun onPause() {
        super.onPause()
    }
    /**
     * Its onPreExecute shows a non-cancelable loading dialog. Its worker thread fetches and parses
     * the pack list into itemList, and its onPostExecute on the main thread caches, filters and
     * binds the list.
     */
    inner class LoadAppListTask() : AsyncTask<String, Void?, Void?>() {
        private var response: String = ""
        /**
         * Expects {"data":[{"zip","icon","short_description","name"},...]}. A missing key makes
         * getString throw, and the throw is caught below, so entries parsed before the bad one
         * stay in itemList. An empty response leaves the list unchanged. It always returns null.
         */
        private fun fetchAppList(vararg params: String): Void? {
            try {

                val sourceUrl = "https://admin.moreapps.example/art_work/api/moreApp/10"
                // Spaces are escaped before the URL is built. For example, "a b" becomes "a%20b".
                val replacedString = sourceUrl.replace(Regex(" "),"%20")
                val appListUrl = URL(replacedString)
                response = WebServiceClient.fetch(appListUrl)


                Log.e(logTag, "doInBackground: $response")
                if (response != "") {
                    val mainObject = JSONObject(response)
                    val apps = mainObject.getJSONArray("data")
                    var i = 0
                    val len = apps.length()
                    while (i < len) {
                        val jsonObject = apps.getJSONObject(i)
                        val zipUrl = jsonObject.getString("zip")
                        val icon = jsonObject.getString("icon")
                        val shortDescription = jsonObject.getString("short_description")

                        val moreAppItem = MoreAppItem()
                        moreAppItem.icon = icon
                        moreAppItem.name = jsonObject.getString("name")
                        moreAppItem.shortDescription = shortDescription
                        moreAppItem.zipUrl = zipUrl

                        // Appended from the background thread. The list is read on the main thread
                        // only after onPostExecute runs.
                        itemList.add(moreAppItem)
                        i++
                    }
                }



            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
       override fun onPreExecute(){
           super.onPreExecute()
           loadingDialog = ProgressDialog.show(this@MorePicsActivity, "", "Loading...", false,false)
       }
        override fun doInBackground(vararg param: String): Void? {
            return fetchAppList(*param)
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // Connectivity is checked again here. If the device is offline now, the screen closes
            // even when the list loaded.
            if(NetworkHelper.isConnected(this@MorePicsActivity)) {
              val prefs = PreferenceManager.getDefaultSharedPreferences(this@MorePicsActivity)
              val editor = prefs.edit()
                // Serialises the whole list, before the selected entry is removed, into default
                // shared preferences under "SAVELIST". commit() writes synchronously.
                var listJson: String = Gson().toJson(itemList)
                Log.e(logTag, "onPostExecute: "+listJson.toString())

                editor.putString("SAVELIST", listJson)
                editor.commit()

                // With nothing saved yet the default is "Smoke Effect Photo Editor", so that entry
                // is hidden by default.
                var selected = PreferenceHelper.getStringPrefOrDefault(getActivity(), "selecvted", "Smoke Effect Photo Editor")
                Log.e(logTag, "onPostExecute:"+selected )
                Log.e(logTag, "onPostExecute:"+itemList.size)
              // An empty list, from a failed fetch or an empty "data" array, is handled like no
              // internet: a toast is shown and the activity finishes. onDestroy then dismisses the
              // loading dialog.
              if(itemList.size!=0){

                  // Removes the entry of the selected category by its name (the server's list
                  // order is not fixed). A selection matching no entry removes nothing.
                  itemList.removeAll { it.name == selected }

                  recyclerView.layoutManager = LinearLayoutManager(getActivity())
                  recyclerView.adapter = MoreAppsAdapter(getActivity()!!, itemList, this@MorePicsActivity)
                  try {
                      if (loadingDialog != null) {
                          if (loadingDialog!!.isShowing) {
                              loadingDialog!!.dismiss()
                          }
                      }
                  } catch (e: Exception) {
                  } finally {
                      // Nulling the field makes onDestroy skip the dialog, whether or not dismiss
                      // threw.
                      loadingDialog = null
                  }
              }  else{
                  Toast.makeText(this@MorePicsActivity, "Please Check Internet", Toast.LENGTH_SHORT).show()
                  this@MorePicsActivity.finish()
              }
            }
            else{
                Toast.makeText(this@MorePicsActivity, "Please Check Internet", Toast.LENGTH_SHORT).show()
                this@MorePicsActivity.finish()
            }


        }
    }

    /**
     * Sends a plain-text ACTION_SEND with the app name as the subject and a store listing link
     * built from packageName, through a chooser. trimIndent runs at runtime on the text after
     * interpolation.
     */
    private fun shareApp() {
        Log.e("click", "share_app: ", )

        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
            var shareMessage = "Download this amazing ${getString(R.string.app_name)} app from play store\n\n\n"
            shareMessage = """
                ${shareMessage}https://play.google.com/store/apps/details?id=${packageName}
                
                
                """.trimIndent()
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(intent, "choose one"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    companion object {
        /**
         * Must match the id that onCreateDialog checks.
         */
        private val DOWNLOAD_DIALOG_ID = 0
        /**
         * Static reference shared by the inner tasks, the dialog callbacks and the helper calls
         * through getActivity(). It is set in onCreate.
         */
        private var instance: MorePicsActivity? = null
        /**
         * Static, so the billing callbacks and onResume reach the view set in the last onCreate.
         */
        private var removeAdsView: ImageView? = null

        private var firstRun: Boolean = true

        fun getActivity(): MorePicsActivity? {
            return instance
        }
    }

    /**
     * Does the same ad removal as onPurchasedSuccess. It saves "is_ads_removed" = true, hides the
     * ad views and shows the remove-ads message, without the purchaseHandled guard.
     */
    override fun onProductAlreadyOwn() {
        Log.e("onProductPurchased", "Purchased")
        PreferenceHelper.saveBooleanPref(this, "is_ads_removed", true);
        hideAds()
        val message = getString(R.string.remove_ads_msg)
        PermissionHelper.showAlertDialog(this, getString(R.string.app_name), message)
    }

    override fun onPurchasedSuccess(purchase: Purchase) {
        if (!purchaseHandled) {
            purchaseHandled = true
            Log.e("onProductPurchased", "Purchased")
            PreferenceHelper.saveBooleanPref(this, "is_ads_removed", true);
            hideAds()
            val message = getString(R.string.remove_ads_msg)
            PermissionHelper.showAlertDialog(this, getString(R.string.app_name), message)

        }
    }

    override fun onBillingUnavailable(productId: String) {

    }
    /**
     * Hides the remove-ads button as well as the ad container. onResume later changes only the
     * button's image, not its visibility.
     */
    private fun hideAds() {

        findViewById<View>(R.id.ad_view_container).visibility = View.GONE
        removeAdsView!!.visibility = View.GONE
    }

    /**
     * When offline, only an alert is shown and nothing is recorded. When online, the pack's name
     * and position are recorded before branching on whether the pack needs a download.
     */
    override fun onItemClick(position: Int, model: MoreAppItem) {
        if (NetworkHelper.isConnected(instance)) {
            collectionName =
                itemList.get(position).name
            Log.e("T2AG---", "OnItemClick: $collectionName")
            // The clicked position is kept in PermissionHelper.packPosition. DownloadTask reads
            // itemList[packPosition] for the zip URL, and hasStickerCollection treats position 0
            // specially. The position must therefore index the same trimmed itemList the adapter
            // was built from.
            PermissionHelper.packPosition = position
            Log.e("T2AG--", "OnItemClick: on ---  " + PermissionHelper.packPosition)
            Log.e("T2AG--", "OnItemClick: on  $position")

            // The comparison ignores case. This entry needs no download: it is saved as selected
            // and the screen closes.
            if(model.name .equals("Smoke Effect Photo Editor",true)){
                PreferenceHelper.putStringPref(instance, "selecvted", "Smoke Effect Photo Editor");
                finish()
            }
            else{


                // Names that would resolve outside the Sticker directory are ignored here, and the
                // click does nothing further.
                if (!isInsideStickerFolder(collectionName)) {
                    Log.e("TAG", "OnItemClick: invalid collection name $collectionName")
                }
                else if (hasStickerCollection()) {
                    // finish() only schedules teardown, so the lines after it still run, listing
                    // the files and saving the selection.
                    finish()
                    loadStickerFiles()
                    PreferenceHelper.putStringPref(instance, "selecvted", collectionName)
                }
           else {
                    startDownload()
                }
            }



            Log.e("TAG", "Onclick: " + PermissionHelper.packPosition)
        } else {
            Log.e(
                "SplashMenuActivity",
                "callapiforgif: Internet NOT Connected"
            )
            val alert = AlertDialog.Builder(this)
            alert.setCancelable(true)
            alert.setMessage("Please check your Internet Connection")
            alert.setNegativeButton(
                "OK",
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }).show()
        }
    }

    /**
     * Returns true only when both Sticker/<name> and Sticker/<name>.zip canonicalise to paths
     * under Sticker/. For example, "../x" resolves outside Sticker/ and returns false. An
     * IOException also returns false.
     */
    private fun isInsideStickerFolder(name: String?): Boolean {
        return try {
            // On API 30 and above the root is the public Downloads directory, and below that it is
            // the external storage root. Every path builder in this class makes the same choice.
            val root = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            } else {
                Environment.getExternalStorageDirectory()
            }
            // The trailing separator stops a sibling such as "Sticker2/..." from passing the
            // prefix test.
            val base = File(root, "Sticker").canonicalPath + File.separator
            // "$name" turns a null name into the text "null".
            File(base, "$name").canonicalPath.startsWith(base) &&
                    File(base, "$name.zip").canonicalPath.startsWith(base)
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    // The editor reads a pack's stickers from Sticker/<folder> (PermissionHelper.get...StickerPath),
    // and a pack's zip holds that folder, so a pack is present when its folder is.
    private fun stickerFolderName(name: String?): String? = when (name) {
        "Gangster Photo Editor" -> "gangster"
        "Hip Hop Photo Editor" -> "hiphop"
        "Injury Photo Editor" -> "injury"
        "Movie Effect" -> "moviefx"
        "Six Pack Photo Editor" -> "sixpack"
        else -> name
    }

    /**
     * Reports whether the clicked pack's folder already exists, and fills stickerFiles with its
     * .png/.jpg entries as a side effect. listFiles returns null when the folder is missing. The
     * extension match is case-sensitive, so ".PNG" files are not listed.
     */
    fun hasStickerCollection(): Boolean {
        val stickerFolder: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            stickerFolder = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath}/Sticker/${stickerFolderName(collectionName)}"
            Log.e("TAG", "doInBackground: R " + stickerFolder)
        } else {
            stickerFolder = "${Environment.getExternalStorageDirectory()}/Sticker/${stickerFolderName(collectionName)}"
            Log.e("TAG", "doInBackground: below R " + stickerFolder)
        }

        val dir = File(stickerFolder)
        Log.e("FILE", dir.exists().toString() + "" + dir.length())
        var hasCollection = dir.exists()
        stickerFiles = dir.listFiles { dir, name -> name.endsWith(".png") || name.endsWith(".jpg") }
        // For the first list entry, exactly 101 images also count as a complete collection
        if (stickerFiles != null && PermissionHelper.packPosition == 0) {
            if (stickerFiles!!.size == 101) {
                hasCollection = true
            }
        }
        return hasCollection
    }
    /**
     * Lists the current pack's images into stickerFiles and creates the folder first if it is
     * missing. The result is only stored in the field and logged.
     */
    private fun loadStickerFiles(){
        Log.e("TAG", "setAdepterforgif: ", )
        val stickerFolder: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            stickerFolder = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath}/Sticker/${stickerFolderName(collectionName)}"
            Log.e("TAG", "doInBackground: R " + stickerFolder)
        } else {
            stickerFolder = "${Environment.getExternalStorageDirectory()}/Sticker/${stickerFolderName(collectionName)}"
            Log.e("TAG", "doInBackground: below R " + stickerFolder)

        }
        val dir = File(stickerFolder)
        stickerFiles = null
        Log.e("TAG", "initView: is path exists  " + dir.exists())
        if (!dir.exists()) {
            // mkdir creates only the last path level. If Sticker/ itself is missing, this fails
            // and stickerFiles stays null.
            dir.mkdir()
        }
        if (dir.exists()) {
            Log.e("TAG", "setAdepterforCollection: ")
            stickerFiles = dir.listFiles { dir, filename ->
                (filename.endsWith(".png") || filename.endsWith(".jpg"))
            }
            if (stickerFiles != null) {
                if (stickerFiles!!.isNotEmpty()) {
                    Log.e("TAG", "allcollection: " + stickerFiles!!.size)
                    for (i in 0 until stickerFiles!!.size) {
                        Log.e("TAG", "onPostExecute: allFont  is  " + stickerFiles!![i])
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread from DownloadTask.onPostExecute. It resets the download progress,
     * shows a non-cancelable unzip dialog and starts UnzipTask.
     */
    fun startUnzip() {
        downloadDialog!!.max = 100
        downloadDialog!!.progress = 0
        Log.e("WEAREUNZIP", "onPostExecute: =====>1")
        val progressUnzip = ProgressDialog(this)
        unzipDialog = progressUnzip
        progressUnzip.setMessage("Please Wait unzipping files...")
        progressUnzip.setCancelable(false)
        progressUnzip.show()
        // Dismissing the unzip dialog also cancels downloadTask. The download has already
        // completed by then, so this does not stop the extraction.
        progressUnzip.setOnDismissListener { dialog ->
            Log.e(
                "SplashMenuActivity",
                "onDismissforCollec"
            )
            try {
                downloadTask!!.cancel(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            @SuppressLint("SdCardPath") val ziplocationpath: String
            val locationpath: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ziplocationpath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath}/Sticker/$collectionName.zip"
                Log.e("TAG", "doInBackground: R ZIP " + ziplocationpath)


                locationpath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath}"
                Log.e("TAG", "doInBackground: R ZIP2 " + locationpath)
            } else {
                ziplocationpath = "${Environment.getExternalStorageDirectory()}/Sticker/$collectionName.zip"
                Log.e("TAG", "doInBackground: below R ZIP " + ziplocationpath)


                locationpath = Environment.getExternalStorageDirectory().toString()
                Log.e("TAG", "doInBackground: below R ZIP2 " + locationpath)
            }

            Log.e("TAG", "unzip: ")

            // UnzipTask builds its own paths from collectionName and extracts into Sticker/, so
            // these two arguments do not decide where the files go.
            UnzipTask().execute(ziplocationpath, locationpath)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Extracts Sticker/<collectionName>.zip into Sticker/ on a worker thread and returns whether
     * extraction succeeded.
     */
    private inner class UnzipTask() : AsyncTask<String?, Void?, Boolean>() {
        protected override fun onPreExecute() {}
        protected override fun doInBackground(vararg param: String?): Boolean {
            Log.e("TAG", "doInBackground : ")
            val ziplocationpath: String
            val locationpath: String

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ziplocationpath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath}/Sticker/$collectionName.zip"
                Log.e("TAG", "doInBackground: R " + ziplocationpath)

                locationpath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath}/Sticker/"
                Log.e("TAG", "doInBackground: R " + locationpath)
            } else {
                ziplocationpath = "${Environment.getExternalStorageDirectory()}/Sticker/$collectionName.zip"
                Log.e("TAG", "doInBackground: below R " + ziplocationpath)

                locationpath = "${Environment.getExternalStorageDirectory()}/Sticker/"
                Log.e("TAG", "doInBackground: below R " + locationpath)
            }

            try {
                ZipExtractor()
                ZipExtractor.extract(ziplocationpath, locationpath, "")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // A part-made pack folder would later count as a complete collection.
                File(locationpath, "${stickerFolderName(collectionName)}").deleteRecursively()
                return false
            }
            // False when extraction failed. onPostExecute then finishes without recording the
            // selection, and no pack folder is left.
            return true
        }

        /**
         * Dismisses the unzip dialog, which also fires its dismiss listener. The activity then
         * finishes whether or not extraction succeeded.
         */
        override fun onPostExecute(extracted: Boolean) {

            try {
                if (unzipDialog != null) {
                    if (unzipDialog!!.isShowing) {
                        unzipDialog!!.dismiss()
                        Log.e(
                            "SplashMenuActivity",
                            "onPostExecute: unzip all yhe files"
                        )
                    }
                }
                // The selection is saved only after extraction has succeeded, so a cancelled or
                // failed download or unzip never marks the collection as selected.
                if (extracted) {
                    PreferenceHelper.putStringPref(getActivity(), "selecvted", collectionName)
                    loadStickerFiles()
                }

                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * Checks for the pack again. If the folder exists, it only lists the files and keeps the
     * screen open. Otherwise, when online, it starts a new DownloadTask and keeps it in
     * downloadTask.
     */
    private fun startDownload() {
        if (!hasStickerCollection()) {
            if (NetworkHelper.isConnected(instance)) {
                Log.e(
                    "SplashMenuActivity",
                    "callapiforgif: Internet Connected"
                )

                try {
                    downloadTask = DownloadTask()
                    downloadTask!!.execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.e(
                    "SplashMenuActivity",
                    "callapiforgif: Internet NOT Connected"
                )
                val alert = AlertDialog.Builder(this)
                alert.setCancelable(true)
                alert.setMessage("Please check your Internet Connection")
                alert.setNegativeButton(
                    "OK",
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }).show()
            }
        } else {

            loadStickerFiles()
        }
    }


    /**
     * onPreExecute shows the progress dialog and its cancel confirmation. The worker thread
     * streams the zip to Sticker/<collectionName>.zip and publishes percentages. onPostExecute
     * dismisses the dialog and starts extraction when the file survived.
     */
    private inner class DownloadTask() :
        AsyncTask<String?, String?, String?>() {
        /**
         * These counters belong to one task instance. totalBytes accumulates across chunks for the
         * percentage.
         */
        private var bytesRead = 0
        private var chunkCount = 0
        private var totalBytes: Long = 0

        protected override fun onPreExecute() {
            super.onPreExecute()
            try {
                downloadDialog = ProgressDialog(this@MorePicsActivity)
                downloadDialog!!.setTitle("Downloading Stickers")
                downloadDialog!!.setMessage("Retrieving Stickers Please wait...")
                downloadDialog!!.max = 100
                downloadDialog!!.progress = 0
                downloadDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                downloadDialog!!.setCancelable(false)
                alertBuilder = AlertDialog.Builder(this@MorePicsActivity)
                alertBuilder!!.setCancelable(true)
                alertBuilder!!.setMessage("Do you want to cancel downloading?")
                    .setPositiveButton(
                        "Yes"
                    ) { dialog, id ->
                        cancelDownload()
                        if (!getActivity()!!.isFinishing) {
                            if (NetworkHelper.networkDialog != null && NetworkHelper.networkDialog!!.isShowing) NetworkHelper.networkDialog!!.dismiss()
                        }
                    }
                    .setNegativeButton("No") { dialog, id ->
                        NetworkHelper.networkDialog!!.dismiss()
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                NetworkHelper.networkDialog = alertBuilder!!.create()
                val keyListener: BackKeyListener = BackKeyListener()
                downloadDialog!!.setOnKeyListener(keyListener)
                downloadDialog!!.show()
                downloadDialog!!.setOnDismissListener { dialogInterface ->
                    try {
                        if (NetworkHelper.networkDialog != null && NetworkHelper.networkDialog!!.isShowing) NetworkHelper.networkDialog!!.dismiss()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        protected override fun doInBackground(vararg url: String?): String? {
            try {
                firstTimeForCollection = PreferenceHelper.getStringPref(getActivity(), "isFirsttimeforCollection")
                // packPosition must still index the list the user clicked in, or the wrong pack's
                // URL is used.
                val zipUrl = itemList.get(PermissionHelper.packPosition).zipUrl
                val replacedString = zipUrl.replace(Regex(" "),"%20")
                val downloadUrl = URL(replacedString)

                Log.e("sourceUrl", "" + downloadUrl)
                val urlConnection: HttpURLConnection = downloadUrl.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                // HttpURLConnection reports -1 here when the server sends no length.
                val fileLength: Int = urlConnection.contentLength
                urlConnection.connect()
                // The bytes are read from a second connection opened by URL.openStream(), not from
                // urlConnection.
                val input: InputStream = BufferedInputStream(downloadUrl.openStream(), 10000)
                val stickerFolder: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    stickerFolder = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath}/Sticker"
                    Log.e("TAG", "doInBackground: R " + stickerFolder)
                } else {
                    stickerFolder = "${Environment.getExternalStorageDirectory()}/Sticker"
                    Log.e("TAG", "doInBackground: below R " + stickerFolder)
                }


                val dir: File = File(stickerFolder)
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent directories of the Sticker folder.
                    dir.mkdirs()
                    Log.e(logTag, "doInBackground: Not Exits")
                } else {
                    Log.e(logTag, "doInBackground: Exits" + dir.getPath())
                }


                val ziplocationpath: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ziplocationpath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/Sticker/$collectionName.zip"
                    Log.e("TAG", "doInBackground: R " + ziplocationpath)
                } else {
                    ziplocationpath = "${Environment.getExternalStorageDirectory()}/Sticker/$collectionName.zip"
                    Log.e("TAG", "doInBackground: below R " + ziplocationpath)
                }
                zipFile = File(ziplocationpath)
                if (!zipFile!!.exists()) {
                    zipFile!!.createNewFile()
                    Log.e(logTag, "doInBackground: Not Exits")
                } else {
                    Log.e(logTag, "doInBackground: Exits")
                }
                // FileOutputStream truncates the file, so a leftover zip from an earlier attempt
                // is overwritten from the start.
                val output = FileOutputStream(zipFile)
                val data = ByteArray(1024)
                try {
                    // Reads at most 1024 bytes per chunk and publishes progress once per chunk.
                    while (input.read(data).also { bytesRead = it } != -1) {
                        totalBytes += bytesRead.toLong()
                        chunkCount++
                        publishProgress("" + (totalBytes * 100 / fileLength).toInt())
                        output.write(data, 0, bytesRead)
                    }
                    output.flush()
                } finally {
                    output.close()
                    input.close()
                }
            } catch (e: java.lang.Exception) {
                try {
                    e.printStackTrace()
                    Log.e(
                        "SplashMenuActivity",
                        "doInBackground: Catch_Ex " + e.message
                    )
                    // Any failure deletes the partial zip, so onPostExecute finds no file and does
                    // not start extraction.
                    if (zipFile != null && zipFile!!.exists()) {
                        zipFile!!.delete()
                    }
                } catch (e2: java.lang.Exception) {
                    e2.printStackTrace()
                    Log.e(
                        "SplashMenuActivity",
                        "doInBackground: get message " + e2.message
                    )
                }
            }
            return null
        }

        protected override fun onProgressUpdate(vararg progress: String?) {
            try {
                // Converts the published percentage string back to an Int for the 0..100 bar.
                downloadDialog!!.progress = progress[0]!!.toInt()
                Log.e(logTag, "onProgressUpdate: " + progress[0]!!.toInt())
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                Log.e(logTag, "onProgressUpdate: " + e.message)
            }
        }

        protected override fun onPostExecute(file_url: String?) {
            super.onPostExecute(file_url)
            try {
                downloadDialog!!.dismiss()
                downloadDialog!!.progress = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This alert is shown in addition to the steps below, not instead of them.
            if (!NetworkHelper.isConnected(getActivity())) {
                val alert = AlertDialog.Builder(this@MorePicsActivity)
                alert.setTitle("Network Require")
                alert.setMessage("Please Enable wifi/mobile data")
                alert.setPositiveButton(
                    "ok"
                ) { dialog, which ->
                    dialog.dismiss()
                }.show()
            }
            // Extraction starts only when the zip exists and the task was not cancelled. A failed
            // or cancelled download deletes the zip first.
            if (zipFile != null && zipFile!!.exists()) {
                if (!downloadTask!!.isCancelled) {
                    try {
                        Log.e("WEAREUNZIP", "onPostExecute: ")
                        startUnzip()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // Back key opens the cancel-download confirmation
    private inner class BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * A back press shows the cancel confirmation if it is not already showing. The !isShowing
         * check matters because onKey fires for both key down and key up. The progress dialog is
         * non-cancelable, so back does not close it. Every other key returns true and is consumed.
         */
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            Log.e("onKeyDown: ", "onKeyDown")
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.e("onKeyDown: ", "onKeyDown KEYCODE_BACK")
                if (NetworkHelper.networkDialog != null && !NetworkHelper.networkDialog!!.isShowing) NetworkHelper.networkDialog!!.show()
                return false
            }
            return true
        }
    }

    /**
     * Deletes the partial zip, cancels downloadTask with interruption, shows a toast and resets
     * the progress bar. The progress dialog is closed only while the activity is not finishing.
     */
    private fun cancelDownload() {
        if (zipFile != null) if (zipFile!!.exists()) zipFile!!.delete()
        try {
            if (downloadTask != null) downloadTask!!.cancel(true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        Toast.makeText(instance, "Download cancel", Toast.LENGTH_SHORT).show()
        downloadDialog!!.progress = 0

        if (!instance!!.isFinishing) {
            if (downloadDialog!!.isShowing) downloadDialog!!.dismiss()
        }
    }

}
