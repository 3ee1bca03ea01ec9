package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/* SKELETON: compile-only, to be filled by its owner. */
public class AdpInsta extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AdpInsta(Context context) {
    }

    public void addAll(List<ThumbnailItem> items) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
