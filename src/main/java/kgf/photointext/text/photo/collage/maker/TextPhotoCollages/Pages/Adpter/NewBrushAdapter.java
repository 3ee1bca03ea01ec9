/*
 * Shows a list of brush images loaded by Glide from URI strings, and reports taps on a row or its
 * image to a listener set after construction. The constructor keeps the caller's list itself
 * rather than a copy, so changes the caller makes to that list appear once the adapter is
 * notified. Each bind clears the recycled image first, then lets Glide show a placeholder until
 * the brush loads.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

public class NewBrushAdapter extends RecyclerView.Adapter<NewBrushAdapter.MyViewHolder> {

    private List<String> filters_res = new ArrayList<>();
    private EffectItemClickListener clickListener;
    private Context mContext;

    /**
     * May be called at any time; taps before it is set, or after it is set to null, are dropped by
     * onClick.
     */
    public void setClickListener(EffectItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface EffectItemClickListener {
        void onItemClick(View view, int position);
    }

    public NewBrushAdapter(Activity activity, ArrayList<String> filters_res) {
        this.mContext = activity;
        this.filters_res = filters_res;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_brush, parent, false);
        return new MyViewHolder(v);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        String brush_path = this.filters_res.get(position);
        System.out.println("brush_path......................" + brush_path);
        try {


            // Clearing both the resource and the bitmap stops a recycled holder from showing the
            // previous row's brush while the new one loads.
            holder.iv_main_gallery.setImageResource(0);
            holder.iv_main_gallery.setImageBitmap(null);

            Debug.e("Brush ADP", ":::" + brush_path);

            // The launcher icon stays as a placeholder until Glide finishes loading the parsed
            // URI.
            Glide.with(this.mContext).load(Uri.parse(brush_path)).placeholder(R.mipmap.ic_launcher).into(holder.iv_main_gallery);

        }  catch (Exception e) {


            Debug.PrintException(e);
        }

    }

    public int getItemCount() {
        return this.filters_res.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_main_gallery;

        public MyViewHolder(View view) {
            super(view);
            this.iv_main_gallery = (ImageView) view.findViewById(R.id.iv_main_gallery);
            // The row's tag is the row view itself.
            view.setTag(view);
            // The row and its image share this one handler, so a tap on either gives the same
            // callback, with the view that was tapped.
            view.setOnClickListener(this);
            this.iv_main_gallery.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (NewBrushAdapter.this.clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder no longer
                // bound to a row, and that value is passed on unchanged.
                NewBrushAdapter.this.clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


}
