/*
 * Shows a list of font samples, each row drawing the text "Abcd" in a typeface loaded from an
 * asset path and showing a check mark only for entries flagged as selected. The list starts empty
 * and is filled only through addAll, which replaces its contents and redraws every row. The
 * Context given at construction supplies the asset manager used on each bind.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

public class AdpFont extends RecyclerView.Adapter<AdpFont.MyView> {


    /**
     * addAll copies the caller's entries into this list, so later adds or removals in the caller's
     * list are not seen; the FontModel objects themselves are shared, so a changed isSelected
     * shows on the row's next bind.
     */
    private ArrayList<FontModel> list = new ArrayList<>();
    private Context mContext;

    public class MyView extends RecyclerView.ViewHolder {

        public TextView txt_font_style;
        public ImageView iv_selected;

        public MyView(View view) {
            super(view);

            txt_font_style = (TextView) view.findViewById(R.id.txt_font_style);
            iv_selected = (ImageView) view.findViewById(R.id.iv_selected);

        }
    }


    public AdpFont(Context c) {

        mContext = c;


    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_text, parent, false);
        return new MyView(itemView);
    }


    @Override
    public void onBindViewHolder(final MyView holder, final int position) {

        try {

            holder.txt_font_style.setText("Abcd");
            // The typeface is built from the asset again on every bind; nothing is cached between
            // rows.
            holder.txt_font_style.setTypeface(Typeface.createFromAsset(
                    mContext.getAssets(), list.get(position).font));


            // Both branches set visibility because holders are recycled, and a row reused from a
            // selected entry would otherwise keep its check mark.
            if (list.get(position).isSelected) {
                holder.iv_selected.setVisibility(View.VISIBLE);

            } else {
                holder.iv_selected.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            // When the asset cannot be loaded, the row keeps "Abcd" in its previous typeface, and
            // its check mark keeps the state from its last bind.
            Debug.PrintException(e);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(ArrayList<FontModel> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();

    }
}
