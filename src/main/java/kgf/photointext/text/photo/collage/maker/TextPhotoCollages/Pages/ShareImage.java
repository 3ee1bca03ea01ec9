/*
 * Screen that previews one saved image with Glide. A tap on the share bar passes the same path to
 * ChangeConstants.ShareImage.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * Shows the image the editor saved (extra "image_uri") and shares it.
 */
public class ShareImage extends LocalActivity {

    /**
     * Held as a field so the click listener shares exactly the path shown in the preview.
     */
    String image_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);
        mcontext = getActivity();
        image_path = getIntent().getStringExtra("image_uri");
        ImageView img_share = (ImageView) findViewById(R.id.img_share);
        Glide.with(getActivity()).load(image_path).into(img_share);
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mcontext is this activity; it is set in onCreate before the listener can fire.
                ChangeConstants.ShareImage(mcontext, image_path);
            }
        });
    }
}
