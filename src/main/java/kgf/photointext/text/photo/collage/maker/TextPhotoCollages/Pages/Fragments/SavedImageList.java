/*
 * Lists every .png under the app's KGF folder in a two-column grid and acts on taps. A background
 * scan builds the path list, and then on the UI thread it replaces the static fileList and
 * rebuilds the adapter. State is shared through static fields: a touch listener records the tapped
 * row's path, CliclItems reads that path to share or delete, and opening the pager uses the row
 * position instead. A successful delete rescans, and so does a resume when the refresh flag reads
 * 1.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Debug;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.ImageListPager;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.R;

public class SavedImageList extends BaseFragment {
    /**
     * Null until the first onCreateView sets it.
     */
    public static String TAG;
    static int rvimPositionIF;
    static View ChildViewIF;
    public static RecyclerView recyclerViewIF;
    /**
     * Reset to the hosting activity by each onCreateView; every static method here uses it for
     * toasts, intents and the adapter.
     */
    public static Context context;

    static ADPimageF aDPimageF;
    static String singleimgpathIF;
    static String positionImgpath;
    static int DownloandType;
    /**
     * Each scan replaces this with a new list instead of changing the old one.
     */
    public static ArrayList<String> fileList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.image_list, container, false);

        TAG = getClass().getName();
        // Must be set before GetingFile runs, since setRecycleView builds the layout manager and
        // adapter with it.
        context = getLifecycleActivity();


        // Must be set before the scan finishes, because onPostExecute passes straight to this
        // view.
        recyclerViewIF = (RecyclerView) view.findViewById(R.id.recycler_view);

        GetingFile();

        return view;
    }

    private static void GetingFile() {

        // The scan fills a new list off the UI thread; it replaces fileList on the UI thread, so
        // taps during a rescan still read the list the grid shows.
        new AsyncTask<Void, Void, ArrayList<String>>() {


            @Override
            protected ArrayList<String> doInBackground(Void... params) {
                ArrayList<String> found = new ArrayList<>();
                try {

                    // The folder path is storagePath with "KGF/" appended as plain text.
                    File dir = new File(ChangeConstants.storagePath + "KGF/");
                    getfile(dir, found);
                } catch (Exception e) {
                    // getfile appends in place, so paths found before an exception are still
                    // returned and shown.
                    Debug.PrintException(e);
                }


                return found;
            }

            @Override
            protected void onPostExecute(ArrayList<String> result) {
                super.onPostExecute(result);
                fileList = result;
                Debug.e(TAG, "fileList@@@@" + fileList);
                // Rebuilds the adapter on every scan, including the rescans after a delete or a
                // resume; the touch listener is added on a view's first scan only.
                setRecycleView();

            }
        }.execute();
    }


    private static void setRecycleView() {

        // The adapter is null only before the first setAdapter on this view; without this check,
        // every rescan would add one more touch listener.
        boolean firstScan = recyclerViewIF.getAdapter() == null;

        // Two columns, so paths 0 and 1 fill the first row, 2 and 3 the second, and so on.
        recyclerViewIF.setLayoutManager(new GridLayoutManager(context, 2));
        aDPimageF = new ADPimageF(context);
        aDPimageF.addAll(fileList);
        recyclerViewIF.setAdapter(aDPimageF);


        // Remembers the path of the tapped item for the share and delete actions
        if (firstScan) recyclerViewIF.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report the up event of a single tap; a
                    // scroll or fling does not count as a tap, so no path is recorded for it.
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                // Interception runs before the row's own click handlers get the event, so the path
                // is stored before ADPimageF's click reaches CliclItems.
                ChildViewIF = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildViewIF != null && gestureDetector.onTouchEvent(motionEvent)) {

                    rvimPositionIF = Recyclerview.getChildAdapterPosition(ChildViewIF);
                    singleimgpathIF = fileList.get(rvimPositionIF);
                }

                // Returning false lets every event carry on to the row's image and buttons.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }


    /**
     * Appends to the given list rather than a new one. Only .png files whose name contains "KGF"
     * are added.
     */
    public static ArrayList<String> getfile(File dir, ArrayList<String> list) {
        // listFiles returns null when dir is not a readable directory; then nothing is added and
        // the list comes back unchanged.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    getfile(listFile[i], list);

                } else {
                    // The match is case-sensitive: "KGF_12.png" is added, while "kgf_12.png" and
                    // "KGF_12.jpg" are not.
                    if (listFile[i].getName().endsWith(".png") && listFile[i].getName().contains("KGF")) {

                        list.add(listFile[i].getAbsolutePath());

                    }
                }
            }
        }
        return list;
    }

    public static void CliclItems(String position, int ftype) {

        Debug.e(TAG, "CLICK singleimgpathIF-------->" + singleimgpathIF);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + ftype);

        positionImgpath = position;
        // Code 3 matches none of the branches below, so for it only these two fields are stored.
        DownloandType = ftype;

        if (ftype == 1) {

            Intent intent = new Intent(context, ImageListPager.class);
            intent.putExtra("imagepager", fileList);
            // The position text from ADPimageF is parsed back, so "3" opens the pager at index 3
            // of the whole fileList.
            intent.putExtra("currentPos", Integer.parseInt(position));
            intent.putExtra("tabtype", 2);
            context.startActivity(intent);
        } else if (ftype == 2) {

            // Uses the path the touch listener recorded, not the position argument.
            ShareImage(singleimgpathIF);

        } else if (ftype == 4) {

            DeleteImage(singleimgpathIF);
        }

    }

    public static void DeleteImage(String imagepath) {
        File fdelete = new File(imagepath);

        // File.delete reports failure by returning false rather than throwing; only a success
        // shows the toast and rescans the folder.
        if (fdelete.delete()) {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            GetingFile();

        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }

    }


    public static void ShareImage(String imagepath) {


        ChangeConstants.ShareImage(context, imagepath);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Writing 0 here means a rescan on resume happens only if the flag is set to 1 after this
        // fragment pauses.
        Utils.setPref(context, "REFRESH_FOLDER_LIST", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.getPref(context, "REFRESH_FOLDER_LIST", 0) == 1) {
            GetingFile();
            // Clearing the flag after the rescan starts stops the next resume from scanning again.
            Utils.setPref(context, "REFRESH_FOLDER_LIST", 0);
        }
    }


}
