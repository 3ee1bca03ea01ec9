/*
 * Shows a list of image paths or URLs as swipeable full-size pages, starting at a given index.
 * onCreate copies the intent's string list and builds an inline PagerAdapter over that copy. The
 * adapter creates one ImageView per page when the pager asks for it and removes it when the pager
 * drops the page. The pager then jumps to the index from the intent.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * Swipes through the images of the "imagepager" list (file paths or image URLs), starting at
 * "currentPos".
 */
public class ImageListPager extends LocalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);
        mcontext = getActivity();
        // A copy: the callers pass their live lists, which a rescan or load-more changes.
        final ArrayList<String> imageList = new ArrayList<>(getIntent().getStringArrayListExtra("imagepager"));

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getActivity());
                // Glide loads in the background and fills the view later; fitCenter scales the
                // whole image to fit inside the page and keeps its aspect ratio.
                Glide.with(getActivity()).load(imageList.get(position)).fitCenter().into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager knows the page count. Without the extra, the first
        // page shows.
        viewPager.setCurrentItem(getIntent().getIntExtra("currentPos", 0));
    }
}
