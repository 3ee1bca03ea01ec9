package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App-wide constants, and the share action the screens use.
 */
public class ChangeConstants {

    /**
     * The external storage root, ending with a separator, so that storagePath + "KGF/" is the app
     * folder.
     */
    public static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * Request code of the storage scan that Utils.CreateDir offers.
     */
    public static final int SD_SCANNER_PERMISSION = 1001;

    /**
     * Offers the image file to any app that takes ACTION_SEND with an image.
     */
    public static void ShareImage(Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                context.getPackageName() + ".provider", new File(path)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share Image"));
    }
}
