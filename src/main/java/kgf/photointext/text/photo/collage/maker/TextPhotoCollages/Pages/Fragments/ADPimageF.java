/*
 * Fills a grid of saved images from file paths, each cropped to fill its cell by Glide, with
 * share, download and delete buttons under it. No tap is handled here: each one goes to
 * SavedImageList.CliclItems as the row position in text plus an action code, 1 for the image, 2
 * for share, 3 for download and 4 for delete. Share and delete rely on the path SavedImageList
 * records from the same touch, not on this position.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

public class ADPimageF extends RecyclerView.Adapter<ADPimageF.MyView> {

    private String TAG = "ADPimageF";
    private List<String> list = new ArrayList<>();
    private Context mContext;

    public class MyView extends RecyclerView.ViewHolder {

        public ImageView img;

        public LinearLayout ll_main, ll_share,ll_download,  ll_delete;

        public MyView(View view) {
            super(view);

            img = (ImageView) view.findViewById(R.id.img);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
            ll_download = (LinearLayout) view.findViewById(R.id.ll_download);
            ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);

        }
    }


    public ADPimageF(Context c) {

        mContext = c;


    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_imges, parent, false);
        return new MyView(itemView);
    }


    @Override
    public void onBindViewHolder(final MyView holder, final int position) {


        // Set on every bind, so the download button is never visible and its code-3 listener below
        // cannot be tapped.
        holder.ll_download.setVisibility(View.GONE);

        // centerCrop scales the picture to cover the whole cell and trims whatever overflows.
        Glide.with(mContext)
                .load(list.get(position)).centerCrop()
                .into(holder.img);

        // Listeners are replaced on each bind, so a recycled holder reports the row it now shows;
        // the position is sent as decimal text, so row 3 becomes "3", which CliclItems parses back
        // into an int for the pager.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems(position + "", 1);
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CliclItems shares the path recorded by the touch listener in SavedImageList;
                // this position is only logged and stored.
                SavedImageList.CliclItems(position + "", 2);
            }
        });

        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems(position + "", 3);
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CliclItems deletes the path recorded by the touch listener, then rescans the
                // folder and rebuilds this adapter.
                SavedImageList.CliclItems(position + "", 4);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Copies the given list, so a later change to SavedImageList.fileList does not reach this
     * adapter until addAll is called again.
     */
    public void addAll(ArrayList<String> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }


}
