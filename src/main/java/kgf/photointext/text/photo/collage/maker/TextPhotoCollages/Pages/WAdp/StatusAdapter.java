/*
 * Binds a growing list of image paths to a RecyclerView and shows a spinner row for each null
 * entry. The constructor hooks a scroll listener that calls the registered OnLoadMoreListener once
 * the last visible row comes within visibleThreshold of the end. Further calls are blocked through
 * isLoading until the owner calls setLoaded. Taps on an item's image, share or download area pass
 * the row position and an action code of 1, 2 or 3 to StatusList.CliclItemsStatus.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.WAdp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Shared with the owner, not copied, because the constructor stores the reference. The owner
     * appends rows and null placeholders to this same list and then notifies the adapter.
     */
    private ArrayList<String> list;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * True from the moment a load is requested until setLoaded, so the scroll listener cannot fire
     * again while a batch is pending.
     */
    private boolean isLoading;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Number of rows before the end that triggers a load. With 6 items and the last visible row at
     * position 1, 6 <= 1 + 5 fires.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public StatusAdapter(RecyclerView recyclerView, ArrayList<String> dataList, Activity activity) {
        this.list = dataList;
        this.activity = activity;

        // The layout manager must be set on the view before this constructor runs, and it must be
        // a LinearLayoutManager or a subclass such as GridLayoutManager.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so nothing fires again until
                    // setLoaded resets it.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder the owner appends while a batch loads, and it maps to
        // the spinner row.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_imges, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        // Not reached for the two types that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            // The delete control is hidden on every image row.
            userViewHolder.ll_delete.setVisibility(View.GONE);
            String path = list.get(position);
            // Every "_o" in the path becomes "_t" for display only. The list entry keeps the
            // original string, and that string is what the pager receives.
            path = path.replace("_o", "_t");
            Glide.with(activity).load(path).centerCrop().placeholder(R.mipmap.ic_launcher).into(userViewHolder.img);
            userViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time and sent as text. In CliclItemsStatus,
                    // 1 opens the pager, while 2 and 3 download.
                    StatusList.CliclItemsStatus(position + "", 1);
                }
            });

            userViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatusList.CliclItemsStatus(position + "", 2);
                }
            });

            userViewHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatusList.CliclItemsStatus(position + "", 3);
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public LinearLayout ll_delete, ll_share, ll_download;

        public UserViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            ll_delete = view.findViewById(R.id.ll_delete);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The owner must call this after appending a batch, or the scroll listener never requests
     * another.
     */
    public void setLoaded() {
        isLoading = false;
    }

}
