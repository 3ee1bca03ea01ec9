/*
 * Feeds the editor's filter list to a RecyclerView. Items only ever get appended, and each bind
 * copies an item's ready-made thumbnail bitmap and filter name into the row's views.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

/**
 * The editor's filter strip: each row shows a filtered thumbnail and its filter's name. Taps are
 * handled by the RecyclerView's touch listener in EditerMaker.
 */
public class AdpInsta extends RecyclerView.Adapter<AdpInsta.MyViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter; addAll copies the given items in, so later changes to the caller's
     * list don't show up here.
     */
    private final List<ThumbnailItem> thumbnailItems = new ArrayList<>();

    public AdpInsta(Context context) {
        this.mContext = context;
    }

    public void addAll(List<ThumbnailItem> items) {
        // New items go after the existing ones; nothing here replaces or clears the list.
        thumbnailItems.addAll(items);
        // The whole list is redrawn, not only the added range.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not used.
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_item_insta, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ThumbnailItem item = thumbnailItems.get(position);
        // The thumbnail is shown as stored, without any further filtering here.
        holder.img_filter.setImageBitmap(item.image);
        holder.txt_filter_name.setText(item.filterName);
    }

    @Override
    public int getItemCount() {
        return thumbnailItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_filter;
        public TextView txt_filter_name;

        public MyViewHolder(View view) {
            super(view);
            img_filter = (ImageView) view.findViewById(R.id.img_filter);
            txt_filter_name = (TextView) view.findViewById(R.id.txt_filter_name);
        }
    }
}
