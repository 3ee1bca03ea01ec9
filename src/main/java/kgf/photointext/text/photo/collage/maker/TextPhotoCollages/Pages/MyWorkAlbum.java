/*
 * Screen that inflates its layout and puts a new SavedImageList fragment into
 * R.id.fragment_container.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.os.Bundle;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Fragments.SavedImageList;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * My work: the images the app saved, shown by the SavedImageList fragment.
 */
public class MyWorkAlbum extends LocalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_work_album);
        mcontext = getActivity();
        // replace leaves this fragment alone in the container. commit is asynchronous, so the
        // fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SavedImageList()).commit();
    }
}
