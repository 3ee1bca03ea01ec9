package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.app.Application;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;

/**
 * Keeps the media store in step with the files the app writes and removes.
 */
public class MyApplication extends Application {

    public void refreshGallery(File file) {
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
    }

    public void refreshdeleteGallery(File file) {
        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
    }
}
