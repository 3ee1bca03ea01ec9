package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras;

import android.content.Context;
import android.util.Log;

/**
 * Logging helpers used all over the app.
 */
public class Debug {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void PrintException(Exception e) {
        Log.e("Exception", Log.getStackTraceString(e));
    }

    /**
     * The context only names the screen the failure came from.
     */
    public static void printStackTrace(Context context, String where, Exception e) {
        Log.e(context == null ? where : context.getClass().getSimpleName() + "." + where, Log.getStackTraceString(e));
    }
}
