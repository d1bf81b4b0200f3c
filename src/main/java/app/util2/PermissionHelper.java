/*
 * Keeps app-wide mutable state in public static fields that any screen can read or overwrite,
 * checks storage, media and camera permissions by API level, builds sticker file paths and shows a
 * one-button dialog. Each sticker path getter stores its result in the shared imagePath field and
 * returns that field, so what it returns depends on earlier calls. The two OrRestart checks build
 * on the has* checks, and when those fail they set isRestartNeeded and relaunch the app's launch
 * activity.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bellelin.smoke.StyleIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract, so it cannot be instantiated directly; its fields and methods are all static
 * and are used through the class name.
 */
public abstract class PermissionHelper {


    /**
     * Boxed Boolean, unlike most flags here, so assigning null would make any unboxing read throw.
     */
    public static Boolean permissionChecked = false;
    public static Boolean isPremiumUser = false;
    public static boolean isSplashShown = false;
    public static boolean isAdShown = false;
    public static boolean isRated = false;
    public static String appName = "Dragon";
    public static String selectedName;
    public static String lastSearch = "";
    public static Bitmap savedBitmap;
    /**
     * Written by every sticker path getter and returned by it; a call with a null name leaves it
     * unchanged.
     */
    public static String imagePath;
    /**
     * Both start at 0 and nothing in this class sets them, so check for 0 before dividing by
     * either.
     */
    public static int displayWidth = 0;
    public static int displayHeight = 0;
    public static String themeId = "1";
    public static int colorIndex = 0;
    public static boolean isTutorialShown = false;
    public static boolean isSoundOn = false;
    public static boolean isVibrateOn = false;
    public static boolean isDownloading = false;
    public static boolean isEditing = false;
    public static boolean isSaved = false;
    public static boolean isShared = false;
    public static boolean isFirstRun = false;

    public static int selectedColorPosition = 0;
    public static int tabIndex = 0;
    public static int myPhotoPosition = 0;
    public static boolean isRestarting = false;
    public static boolean isWatermarkOn = false;
    public static boolean isLoaded = false;
    /**
     * Set to true by both OrRestart checks just before they relaunch the app; nothing here resets
     * it.
     */
    public static boolean isRestartNeeded = false;
    public static Drawable placeholderDrawable = null;
    public static Bitmap previewBitmap = null;
    public static String backgroundColor = "#000000";
    public static Uri fileUri = null;
    public static String fragmentTag = "MyPhotosFragment";

    public static int favouritePosition = 0;

    /**
     * Raw list types, so elements come back as Object and readers must cast; a wrong cast fails
     * only at runtime.
     */
    public static ArrayList moreAppItems = new ArrayList<>();
    public static ArrayList favoriteImages = new ArrayList<>();
    public static ArrayList selectedImages = new ArrayList<>();
    public static List stickerList = new ArrayList<>();
    public static List categoryList = new ArrayList<>();
    public static ArrayList<String> historyList = new ArrayList<>();


    public static boolean isStickerSelected = false;
    public static int currentPosition = 0;

    public PermissionHelper() {

    }

    /**
     * Returns true when hasStoragePermission passes. Otherwise it flags isRestartNeeded, starts
     * the app's launch activity and returns false, so callers should stop their current work on
     * false; the request code 1 passed down does not affect the check.
     */
    public static Boolean checkStoragePermissionOrRestart(Activity activity) {
        boolean allGranted = hasStoragePermission(activity, 1);
        if (!allGranted) {
            isRestartNeeded = true;
            // The package manager supplies the launch intent for this app's own package name, so
            // it targets whichever activity the launcher opens.
            Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            // CLEAR_TOP finishes any activities above an existing instance of that activity in the
            // task instead of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Same relaunch path as checkStoragePermissionOrRestart, but gated on
     * hasMediaAndCameraPermission, so a missing camera grant alone also triggers the restart.
     */
    public static Boolean checkMediaPermissionOrRestart(Activity activity) {
        boolean allGranted = hasMediaAndCameraPermission(activity, 1);
        if (!allGranted) {
            isRestartNeeded = true;
            Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * On API 33 and above, this needs READ_MEDIA_IMAGES plus CAMERA. Below 33, it needs at least
     * one storage permission plus CAMERA.
     */
    public static boolean hasMediaAndCameraPermission(Activity activity, int requestCode) {
        // On API 33 and above the legacy storage permissions are not consulted; with
        // READ_MEDIA_IMAGES granted and CAMERA denied the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        }
        // Fails only when both storage permissions are denied; with READ granted and WRITE denied
        // the check goes on to CAMERA.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Storage-only variant of the check above: API 33 and above needs READ_MEDIA_IMAGES, older
     * versions need WRITE or READ external storage, and the camera is not checked. The requestCode
     * argument is not read.
     */
    public static boolean hasStoragePermission(Activity activity, int requestCode) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED : ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds root/Sticker/gangster/name.png, where root is the public Downloads folder on API 30
     * and above and the external storage root below that; for name "skull" the path ends in
     * Sticker/gangster/skull.png. A null name only logs and returns the current imagePath, which
     * is null before any successful call and the last built path after one.
     */
    public static String getGangsterStickerPath(String name) {
        if (name != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "Sticker" + "/" + "gangster" + "/" + name + ".png";
                Log.e("TAG", "getFirst: R ZIP getSixpack  getFirst " + imagePath);
            } else {
                imagePath = Environment.getExternalStorageDirectory().toString() + "/" + "Sticker" + "/" + "gangster" + "/" + name + ".png";
                Log.e("TAG", "getFirst: below R ZIP getSixpack  getFirst " + imagePath);
            }
        } else {
            Log.e("Share", "getBackgrounds: no such bg on path");
        }
        return imagePath;
    }

    /**
     * Same scheme as getGangsterStickerPath with the folder hiphop, including the shared imagePath
     * write and the null-name fallback.
     */
    public static String getHipHopStickerPath(String name) {
        if (name != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "Sticker" + "/" + "hiphop" + "/" + name + ".png";
                Log.e("TAG", "doInBackground: R ZIP getSixpack getHipHop " + imagePath);
            } else {
                imagePath = Environment.getExternalStorageDirectory().toString() + "/" + "Sticker" + "/" + "hiphop" + "/" + name + ".png";
                Log.e("TAG", "doInBackground: below R ZIP getSixpack  getHipHop " + imagePath);
            }
        } else {
            Log.e("Share", "getBackgrounds: no such bg on path");
        }
        return imagePath;
    }

    /**
     * Same scheme with the folder injury; this variant also writes a debug log on every call,
     * before the null check.
     */
    public static String getInjuryStickerPath(String name) {
        Log.d("TAG", "getInury: 12");
        if (name != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "Sticker" + "/" + "injury" + "/" + name + ".png";
                Log.e("TAG", "doInBackground: R ZIP getSixpack  getInury " + imagePath);
            } else {
                imagePath = Environment.getExternalStorageDirectory().toString() + "/" + "Sticker" + "/" + "injury" + "/" + name + ".png";
                Log.e("TAG", "doInBackground: below R ZIP getSixpack getInury " + imagePath);
            }
        } else {
            Log.e("Share", "getBackgrounds: no such bg on path");
        }
        return imagePath;
    }

    /**
     * Same scheme with the folder moviefx.
     */
    public static String getMovieFxStickerPath(String name) {
        if (name != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "Sticker" + "/" + "moviefx" + "/" + name + ".png";
                Log.e("TAG", "getFirst: R ZIP Share image getSixpack  getMoviefx " + imagePath);
            } else {
                imagePath = Environment.getExternalStorageDirectory().toString() + "/" + "Sticker" + "/" + "moviefx" + "/" + name + ".png";
                Log.e("TAG", "getFirst: below R ZIP getSixpack  getMoviefx " + imagePath);
            }
        } else {
            Log.e("Share", "getBackgrounds: no such bg on path");
        }
        return imagePath;
    }

    /**
     * Same scheme with the folder sixpack; the path is only built, not checked for an existing
     * file, so callers must handle a missing one.
     */
    public static String getSixpackStickerPath(String name) {
        if (name != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "Sticker" + "/" + "sixpack" + "/" + name + ".png";
                Log.e("TAG", "doInBackground: R ZIP getSixpack  getSixpack " + imagePath);
            } else {
                imagePath = Environment.getExternalStorageDirectory().toString() + "/" + "Sticker" + "/" + "sixpack" + "/" + name + ".png";
                Log.e("TAG", "doInBackground: below R ZIP getSixpack  getSixpack " + imagePath);
            }
        } else {
            Log.e("Share", "getBackgrounds: no such bg on path");
        }
        return imagePath;
    }

    /**
     * Shows a dialog themed with StyleIds.AppCompatAlertDialogStyle; the OK button has no
     * listener, so tapping it just dismisses the dialog. Call it on the main thread with an
     * activity that is not finishing.
     */
    public static void showAlertDialog(Activity context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    // effect packs
    public static int packPosition = 0;

    // editor
    public static ArrayList morePicsList = new ArrayList<>();

    // my photos and viewer
    public static java.util.ArrayList<java.io.File> al_my_photos_photo = new java.util.ArrayList<>();
}
