package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.os.Bundle;

import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.WAdp.StatusList;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * Status images: the images of the status server, shown in batches by the StatusList fragment.
 */
public class MySatus extends LocalActivity {
    /**
     * The address of every status image: the server's address followed by each image name.
     */
    public static ArrayList<String> statusList = new ArrayList<>();
    public static int TotalLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_status);
        mcontext = getActivity();
        statusList.clear();
        for (String name : getResources().getStringArray(R.array.status_images)) {
            statusList.add(getString(R.string.status_server) + name);
        }
        TotalLength = statusList.size();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new StatusList()).commit();
    }
}
