/*
 * Gives fragments the hosting activity and a helper that shows a short toast.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Fragments;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment  extends Fragment{

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }


    protected void showToast(String msg) {


        Toast.makeText(getLifecycleActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
