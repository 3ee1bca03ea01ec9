package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.PhotoPickerHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one photo from the camera (1) or the gallery (2) and gives it back as a file path.
 * Config must run before chooseSingleImage; the screen hands its results to onActivityResult.
 */
public class SimpleImageSelect {

    public static final int REQUEST_CAMERA = 1101;
    public static final int REQUEST_GALLERY = 1102;

    private static String chooserTitle;
    private static String storagePath;
    private static File cameraFile;

    public static void Config(Activity activity, String title, String path) {
        chooserTitle = title;
        storagePath = path;
    }

    public static void chooseSingleImage(int type, Activity activity) {
        if (type == 1) {
            // The camera writes its photo straight into this file.
            cameraFile = new File(storagePath, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else if (type == 2) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), REQUEST_GALLERY);
        }
    }

    /**
     * Null for a request that is not this helper's, or one that was cancelled.
     */
    public static String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) throws IOException {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            return cameraFile != null && cameraFile.length() > 0 ? cameraFile.getAbsolutePath() : null;
        }
        if (requestCode != REQUEST_GALLERY || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Content that has no path of its own is copied into a file.
        File copy = new File(storagePath, "IMG_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try (InputStream is = in; OutputStream os = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = is.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        }
        return copy.getAbsolutePath();
    }
}
