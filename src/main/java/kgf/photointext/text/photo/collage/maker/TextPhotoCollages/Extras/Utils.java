/*
 * Static helpers used across the app. They read and write typed values in one private
 * SharedPreferences file named after the package, create storage folders and output files under a
 * KGF directory, and save bitmaps to disk before asking the application object to refresh the
 * gallery. They also snapshot views into bitmaps, flip bitmaps, and run connectivity, package,
 * permission and camera checks. savePicture and CreateDir both work with a KGF folder under
 * ChangeConstants.storagePath. Two static SpotsDialog fields each hold at most one live dialog:
 * showing a new one dismisses the previous one, and the matching dismiss method closes whichever
 * was shown last.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.MyApplication;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

public class Utils {
    /**
     * Used as the log tag by CreateDir.
     */
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Last "Please Wait" dialog shown through progressDialog. It is shared by every caller, so any
     * caller's dismiss closes it no matter which screen opened it.
     */
    static SpotsDialog progressDialog;
    /**
     * Last "Ad is Coming..." dialog, managed the same way through progressDialog2 and
     * progressDialogDismiss2.
     */
    static SpotsDialog progressDialog2;

    /* --------SET PREF........ */
    public static void setPref(Context c, String pref, String val) {
        try {
            SharedPreferences.Editor e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE).edit();
            e.putString(pref, val);
            e.apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /* -------GET PREF---------- */
    public static String getPref(Context c, String pref, String val) {
        // Returns val when the key is absent. If the key holds another type, such as an int stored
        // by the int overload, getString throws, and unlike the setters this is not caught.
        SharedPreferences e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE);
        return e.getString(pref, val);
    }

    public static void setPref(Context c, String pref, int val) {
        try {
            SharedPreferences.Editor e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE).edit();
            e.putInt(pref, val);
            e.apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Overload resolution picks this int version for int arguments, so a key stored as long must
     * be read with a long default such as 0L. Otherwise getInt meets a Long and throws.
     */
    public static int getPref(Context c, String pref, int val) {
        SharedPreferences e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE);
        return e.getInt(pref, val);
    }

    public static void setPref(Context c, String pref, long val) {
        try {
            SharedPreferences.Editor e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE).edit();
            e.putLong(pref, val);
            e.apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Reads a key written by the long setter. The default must be a long literal (for example 0L)
     * for this overload to be chosen.
     */
    public static long getPref(Context c, String pref, long val) {
        SharedPreferences e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE);
        return e.getLong(pref, val);
    }

    /**
     * val is boxed, so a null value throws when putBoolean unboxes it. The catch below then prints
     * the error and nothing is stored.
     */
    public static void setPref(Context c, String pref, Boolean val) {
        try {
            SharedPreferences.Editor e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE).edit();
            e.putBoolean(pref, val);
            e.apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * A null default throws on unboxing, outside any try.
     */
    public static boolean getPref(Context c, String pref, Boolean val) {
        SharedPreferences e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE);
        return e.getBoolean(pref, val);
    }


    /**
     * Removing a key that does not exist leaves the file unchanged.
     */
    public static void delPref(Context c, String pref) {
        try {
            SharedPreferences.Editor e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE).edit();
            e.remove(pref);
            e.apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Wipes every key written by all the setPref overloads, since they share this one file.
     */
    public static void ClearAllPreference(Context c) {
        try {
            SharedPreferences.Editor e = c.getSharedPreferences(c.getPackageName(), Activity.MODE_PRIVATE).edit();
            e.clear();
            e.apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds but does not create a .jpg file named by the current time in milliseconds; a time of
     * 1000 gives KGF/1000.jpg. Two calls within the same millisecond return the same path. Returns
     * null when the folder cannot be made or any step throws.
     */
    public static File getOutputMediaFile() {
        try {
            File mediaStorageDir;
            if (isSDcardMounted())
                mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "KGF");
            else
                mediaStorageDir = new File(Environment.getRootDirectory(), "KGF");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            return new File(mediaStorageDir.getPath() + File.separator
                    + new Date().getTime() + ".jpg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only for the exact MEDIA_MOUNTED state, so read-only or removed storage gives false.
     */
    public static boolean isSDcardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * True when either the mobile or the Wi-Fi network is connected or connecting; no other
     * network type is checked. A missing service or any exception leaves the result false.
     */
    public static boolean isInternetConnected(Context mContext) {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo mobile = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobile != null && mobile.isConnectedOrConnecting()) {
                    isConnected = true;
                } else if (wifi != null && wifi.isConnectedOrConnecting()) {
                    isConnected = true;
                }

            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return isConnected;
    }

    /**
     * Each call creates a new Typeface from the asset. Returns null if the asset cannot be loaded.
     */
    public static Typeface getHINDIFont(Context c) {
        try {
            return Typeface.createFromAsset(c.getAssets(), "fonts/font1.ttf");
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return null;
    }


    /**
     * Picks a Holo light dialog theme with no action bar on API 11 and above, and an older light
     * no-title theme below that.
     */
    @SuppressLint("NewApi")
    public static ContextThemeWrapper GetDialogContext(final Activity act){
        ContextThemeWrapper c = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            c = new ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            c = new ContextThemeWrapper(act, android.R.style.Theme_Light_NoTitleBar);
        }
        return c;
    }

    /**
     * Turns on the drawing cache, renders it, and copies it with createBitmap before
     * destroyDrawingCache releases it, then restores the cache setting. A view of zero size yields
     * a null cache, so createBitmap throws and the method returns null.
     */
    public static Bitmap getCacheBitMap(RelativeLayout rl) {
        try {
            rl.setDrawingCacheEnabled(true);
            rl.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(rl.getDrawingCache());
            rl.destroyDrawingCache();
            rl.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return null;
    }

    /**
     * Same snapshot steps as the RelativeLayout version, for a FrameLayout.
     */
    public static Bitmap getCacheBitMap(FrameLayout rl) {
        try {
            rl.setDrawingCacheEnabled(true);
            rl.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(rl.getDrawingCache());
            rl.destroyDrawingCache();
            rl.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return null;
    }

    /**
     * Same snapshot steps, for an ImageView.
     */
    public static Bitmap getCacheBitMap(ImageView rl) {
        try {
            rl.setDrawingCacheEnabled(true);
            rl.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(rl.getDrawingCache());
            rl.destroyDrawingCache();
            rl.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return null;
    }

    /**
     * Same snapshot steps, for a TextView.
     */
    public static Bitmap getCacheBitMap(TextView rl) {
        try {
            rl.setDrawingCacheEnabled(true);
            rl.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(rl.getDrawingCache());
            rl.destroyDrawingCache();
            rl.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return null;
    }

    /**
     * Writes bmp to KGF/FileName.PhotoType and returns the file path, or null on failure. An
     * existing file is overwritten. Only "jpg" (any case) uses JPEG; every other type, "png"
     * included, is PNG-encoded but keeps its own extension, so "webp" gives a .webp name with PNG
     * data. Quality has no effect on PNG output.
     */
    public static String savePicture(Context mcontext, Bitmap bmp, String FileName, int Quality, String PhotoType) {
        File folder = new File(ChangeConstants.storagePath + "KGF/");
        if (!folder.exists()) {
            folder.mkdirs();
            folder.mkdir();
        }
        // Logged whether or not the folder was actually created.
        Debug.e("savePicture", folder + " is success");

        File file = new File(folder, FileName + "." + PhotoType);

        try {

            // If the folder still does not exist, createNewFile throws IOException and the outer
            // catch returns null.
            if (!file.exists()) {

                file.createNewFile();
            }

            FileOutputStream fOut = new FileOutputStream(file);

            try {
                if (PhotoType.equalsIgnoreCase("png")) {
                    bmp.compress(Bitmap.CompressFormat.PNG, Quality, fOut);
                } else if (PhotoType.equalsIgnoreCase("jpg")) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, Quality, fOut);
                } else {
                    bmp.compress(Bitmap.CompressFormat.PNG, Quality, fOut);
                }
                fOut.close();

                // Runs only after the stream is closed, so the gallery sees the finished file.
                refreshGallery(mcontext, file);
            } catch (Exception e) {
                Debug.e("savePicture", "cannot save picture");
                Debug.printStackTrace(mcontext, "savePicture", e);
                fOut.close();
                return null;
            }
        } catch (IOException e) {
            Debug.e("savePicture", "cannot save picture");
            Debug.printStackTrace(mcontext, "savePicture", e);
            return null;
        }
        return file.toString();
    }

    /**
     * Delegates to the application object. If the application context is not a MyApplication, the
     * cast fails and the error is only logged.
     */
    public static void refreshGallery(final Context mcontex, File file) {
        try {
            ((MyApplication) mcontex.getApplicationContext()).refreshGallery(file);
        } catch (Exception e) {
            Debug.PrintException(e);
        }

    }

    /**
     * Same delegation and failure handling as refreshGallery, for a removed file.
     */
    public static void refreshdeleteGallery(final Context mcontex, File file) {
        try {
            ((MyApplication) mcontex.getApplicationContext()).refreshdeleteGallery(file);
        } catch (Exception e) {
            Debug.PrintException(e);
        }

    }

    /**
     * Binds intent to the first resolved activity whose lowercased package name starts with
     * packageName. Only the resolved side is lowercased, so the prefix must be lowercase to match;
     * "com.example" matches "Com.Example.App", and setPackage keeps the original case. If nothing
     * matches, the intent is left unchanged.
     */
    public static void filterByPackageName(Context ctx, Intent intent, String packageName) {
        PackageManager pm = ctx.getPackageManager();

        for (final ResolveInfo app : pm.queryIntentActivities(intent, 0)) {
            Debug.e("packageName:", app.activityInfo.packageName.toLowerCase() + "");

            if (app.activityInfo.packageName.toLowerCase().startsWith(packageName)) {
                intent.setPackage(app.activityInfo.packageName);
                break;
            }
        }
    }

    /**
     * Any name the PackageManager cannot find gives false; other exceptions propagate.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks the write-storage permission for the calling process or this app.
     */
    public static boolean hasExternalStoragePermission(Context ctx) {
        int perm = ctx.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (perm == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns the absolute path of the KGF folder under ChangeConstants.storagePath. It returns an
     * empty string when storage is not mounted, the permission is missing, or the folder still
     * does not exist after two creation attempts. isAskForScan controls whether a prompt is shown
     * in that last case.
     */
    public static String CreateDir(final Activity activity, boolean isAskForScan) {
        Debug.e(TAG, "canReadWritePermission");
        String dirPath = "";
        if (isSDcardMounted() && hasExternalStoragePermission(activity)) {
            Debug.e(TAG, "isSDcardMounted && hasExternalStoragePermission");
            File file = new File(ChangeConstants.storagePath, "KGF");
            Debug.e(TAG, "External Storage: " + file.getAbsolutePath());
            if (!file.exists()) {
                Debug.e(TAG, "!file.exists() try 1");
                if (!file.mkdirs()) {
                    Debug.e(TAG, "Problem creating wallpaper folder");
                }
            }
            File folder = new File(ChangeConstants.storagePath, "KGF");
            if (!folder.exists()) {
                Debug.e(TAG, "!file.exists() try 2");
                if (!folder.mkdirs()) {
                    Debug.e(TAG, "Problem creating wallpaper folder");
                }
            }
            File file2 = new File(ChangeConstants.storagePath, "KGF");
            if (file2.exists()) {
                dirPath = file2.getAbsolutePath();
                Debug.e(TAG, "External Storage dirPath: " + dirPath);
            }

            // The prompt appears only when the base storage path exists but the KGF folder could
            // not be made, and the caller asked for it.
            if (new File(ChangeConstants.storagePath).exists() && !file2.exists() && isAskForScan) {
                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(GetDialogContext(activity));
                    builder.setMessage(R.string.sdcard_scan_message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.btn_sdcard_scan, new DialogInterface.OnClickListener() {

                        // The dialog is dismissed before the activity is started, so it does not
                        // linger behind the launched screen.
                        public void onClick(final DialogInterface dialog, final int id) {
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Intent intent = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
                                intent.putExtra("android.intent.extra.KEY_CONFIRM", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivityForResult(intent, ChangeConstants.SD_SCANNER_PERMISSION);
                            } catch (Exception e) {
                                Debug.printStackTrace(activity, "CreateDir", e);
                            }
                        }
                    });

                    // Cancel only closes the dialog; the method has already returned an empty
                    // path.
                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                    // Button colors are set after show(), because getButton returns null until the
                    // dialog has been shown.
                    int color = activity.getResources().getColor(R.color.colorPrimary);
                    alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(color);
                    alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(color);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
        return dirPath;
    }

    /**
     * type 1 flips top-to-bottom (y scaled by -1), 2 flips left-to-right (x scaled by -1), and 3
     * flips both, which equals a 180-degree turn. Any other type returns src itself, not a copy.
     * Otherwise a new filtered bitmap of the same size is returned.
     */
    public static Bitmap FlipBitmap(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else if (type == 3) {
            matrix.preScale(-1.0f, -1.0f);
        } else {
            return src;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src
                .getHeight(), matrix, true);
    }

    public static boolean isDeviceSupportCamera(Context ctx) {
        return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone. An
     * invalid pattern throws in the SimpleDateFormat constructor, outside the try, so it is not
     * caught.
     */
    public static String format(long inTime, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return df.format(new Date(inTime));
        } catch (Exception e) {
            Debug.PrintException(e);
            return "";
        }
    }

    /**
     * Dismisses any dialog still showing before replacing it, so at most one of these is visible.
     * The new dialog stays in the static field until the next call.
     */
    public static void progressDialog(Context activtiy) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = new SpotsDialog(activtiy, "Please Wait");
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever shown or it is already closed. The field keeps its
     * reference.
     */
    public static void progressDialogDismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Same replace-then-show steps as progressDialog, with its own field and text.
     */
    public static void progressDialog2(Context activtiy) {
        if (progressDialog2 != null) {
            if (progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
        }
        progressDialog2 = new SpotsDialog(activtiy, "Ad is Coming...");
        progressDialog2.show();
    }

    /**
     * Closes the dialog shown by progressDialog2, if it is still showing.
     */
    public static void progressDialogDismiss2() {
        if (progressDialog2 != null) {
            if (progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
        }
    }
}
