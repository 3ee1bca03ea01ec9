/*
 * Shows the status image paths from MySatus.statusList in a two-column grid. It starts with iCount
 * entries and appends iCount more each time StatusAdapter asks for a load, until
 * MySatus.TotalLength is reached. A touch interceptor records the tapped row's path in the static
 * singleimgpath. The adapter's click handlers then call the static CliclItemsStatus, which either
 * opens ImageListPager or starts DownloadImage. Downloads run on a background thread and are saved
 * as PNG by storeImage, which also shares the file when the action code is 2.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.WAdp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Fragments.BaseFragment;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.ImageListPager;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.MySatus;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

public class StatusList extends BaseFragment {
    RecyclerView recyclerView;
    StatusAdapter statusAdapter;
    /**
     * Action code of the pending download, read by storeImage after the task finishes. Code 2 also
     * shares the saved file.
     */
    static int DownloandType;
    static String positionImgpath, singleimgpath;
    /**
     * Static and public so the static methods reach the same list that the adapter shows. It is
     * cleared each time the view is created.
     */
    public static ArrayList<String> statusListHalf = new ArrayList<>();
    /**
     * Batch size for the first fill and for each later load.
     */
    int iCount = 6;
    /**
     * Set to the hosting activity in onCreateView and used by the static helpers. The most
     * recently created view overwrites it.
     */
    public static Context context;
    public static String TAG;
    View ChildView;
    int rvimPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_list, container, false);
        TAG = "StatusList";
        context = getLifecycleActivity();
        statusListHalf.clear();
        // MySatus.statusList must already hold at least iCount entries, or get throws.
        for (int i = 0; i < iCount; i++) {
            statusListHalf.add(MySatus.statusList.get(i));
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        // GridLayoutManager extends LinearLayoutManager, so the cast in the adapter's constructor
        // succeeds. The manager has to be set before the adapter is built.
        recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));

        statusAdapter = new StatusAdapter(recyclerView, statusListHalf, getLifecycleActivity());
        recyclerView.setAdapter(statusAdapter);
        statusAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example with TotalLength 20: sizes 6 and 12 pass this test and load 6 more each.
                // At 18 the last 2 load, and at 20 the else branch shows a toast.
                if (statusListHalf.size() < MySatus.TotalLength) {
                    // The null entry makes the adapter show the spinner row at the end while the
                    // delay runs.
                    statusListHalf.add(null);
                    statusAdapter.notifyItemInserted(statusListHalf.size() - 1);

                    // Handler() binds to the calling thread's looper. onLoadMore comes from
                    // onScrolled on the main thread, so the batch is also added there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The placeholder is removed first, so start below counts only real
                            // paths.
                            statusListHalf.remove(statusListHalf.size() - 1);
                            statusAdapter.notifyItemRemoved(statusListHalf.size());
                            //add the next batch of items
                            int start = statusListHalf.size();
                            int end = Math.min(start + iCount, MySatus.TotalLength);
                            // The last batch may be partial. With TotalLength 14: start 12 adds
                            // 12..13. setLoaded() is not called in the completed branch, so no
                            // further loads fire.
                            if (start >= MySatus.TotalLength) {
                                Toast.makeText(getLifecycleActivity(), "Loading Images Completed !", Toast.LENGTH_SHORT).show();
                            } else {
                                for (int i = start; i < end; i++) {
                                    statusListHalf.add(MySatus.statusList.get(i));
                                }
                                // The whole list is refreshed after the batch, and setLoaded then
                                // lets the next scroll request another.
                                statusAdapter.notifyDataSetChanged();
                                statusAdapter.setLoaded();
                            }

                        }
                    }, 500);

                } else {
                    // setLoaded is not called here, so isLoading stays true and the scroll
                    // listener stops requesting loads.
                    Toast.makeText(getLifecycleActivity(), "Loading Images Completed ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // onSingleTapUp returns true, so the detector reports true on the finger-up of a tap.
            GestureDetector gestureDetector = new GestureDetector(getLifecycleActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                // RecyclerView consults this listener before dispatching the event to the child.
                // On a tap, the path is therefore stored before the item's click handler runs
                // CliclItemsStatus.
                ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    rvimPosition = Recyclerview.getChildAdapterPosition(ChildView);

                    singleimgpath = statusListHalf.get(rvimPosition);

                }
                // Returning false never takes over the gesture, so item click listeners still
                // fire. This is also why the two callbacks above can stay empty.
                return false;
            }

        });

        return view;
    }

    /**
     * The position arrives as text from the adapter. Type 1 opens the pager at that row, while 2
     * and 3 download singleimgpath if a connection is available.
     */
    public static void CliclItemsStatus(String position, int type) {
        Debug.e(TAG, "CLICK singleimgpath-------->" + singleimgpath);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);
        positionImgpath = position;
        DownloandType = type;
        if (type == 1) {
            LoadActivityStatus(position);
        } else {
            if (Utils.isInternetConnected(context)) {
                // Downloads the path recorded by the touch interceptor, not one looked up from the
                // position.
                new DownloadImage().execute(singleimgpath);
            } else Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void LoadActivityStatus(String currentPos) {
        Intent intent = new Intent(context, ImageListPager.class);
        // Passes the whole loaded list, which is Serializable as an ArrayList of String, along
        // with the tapped index. The pager can only page through rows already loaded.
        intent.putExtra("imagepager", statusListHalf);
        // parseInt accepts the decimal text built from the adapter's int position.
        intent.putExtra("currentPos", Integer.parseInt(currentPos));
        intent.putExtra("tabtype", 1);
        context.startActivity(intent);
    }

    public static void storeImage(Bitmap image) {
        // Name uses milliseconds, so two saves within the same second get their own names.
        String fileName = "KGF_" + System.currentTimeMillis();
        // Saved at quality 100 in png format.
        Utils.savePicture(context, image, fileName, 100, "png");
        if (DownloandType == 1)
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
        else if (DownloandType == 2) {
            Toast.makeText(context, "Successfully Saved.", Toast.LENGTH_SHORT).show();
            // The share path is rebuilt from the same fileName plus storagePath, KGF/ and .png, so
            // it has to stay in step with where Utils.savePicture writes.
            ShareImage(ChangeConstants.storagePath + "KGF/" + fileName + ".png");
        } else if (DownloandType == 3)
            Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
    }

    public static void ShareImage(String path) {
        ChangeConstants.ShareImage(context, path);
    }

    private void refresh() {
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }


    /**
     * Static, so it holds no fragment reference and reaches the UI through the static context.
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker.
     */
    public static class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(context);
        }

        private Bitmap downloadImageBitmap(String sUrl) {
            // Any exception is only logged and leaves null, which onPostExecute reports as a
            // failure. The stream is closed either way.
            Bitmap bitmap = null;
            try (InputStream inputStream = new URL(sUrl).openStream()) {   // Download Image from URL
                bitmap = BitmapFactory.decodeStream(inputStream);       // Decode Bitmap
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument is used.
            return downloadImageBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The image is stored before the progress dialog is dismissed. A failed download or
            // an undecodable image gives null, and nothing is stored.
            if (result != null)
                storeImage(result);
            else
                Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            // Dismissed whether or not the image was saved.
            Utils.progressDialogDismiss();
        }
    }
}
