/*
 * Base activity for the screens: a log tag made from the subclass's simple name, a context field
 * the subclasses set in onCreate, a toast helper, and getActivity(), which returns the activity
 * itself.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen.
 */
public class LocalActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected Context mcontext;
    public Alert alert = new Alert();

    public Activity getActivity() {
        return this;
    }

    public static class Alert {
        public void showAlertToast(Context context, String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
