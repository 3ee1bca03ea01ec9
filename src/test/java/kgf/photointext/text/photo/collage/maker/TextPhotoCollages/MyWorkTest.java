/*
 * Robolectric tests for the My work album, which lists saved pictures from the KGF folder under
 * ChangeConstants.storagePath. Before each test the folder is deleted, and each test writes its
 * own files. The grid is reached through the static SavedImageList.recyclerViewIF and driven with
 * real touch events, because the row controls are exercised through the list's touch handling. The
 * main test opens a picture in the pager, shares one and deletes one. While the delete's rescan is
 * held on AsyncTask's serial executor, it checks that another row still shares the picture it
 * shows.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Fragments.SavedImageList;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.ImageListPager;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.MyWorkAlbum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    private final File kgf = new File(ChangeConstants.storagePath + "KGF/");

    @Before
    public void emptyFolder() {
        TestSupport.pinStorage();
        // Removing the whole folder means every test starts with no saved pictures and no folder
        // at all.
        delete(kgf);
    }

    static void delete(File f) {
        // listFiles returns null for a plain or missing file, which ends the recursion. Children
        // are deleted first because File.delete cannot remove a non-empty directory.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Opens My work and waits for its grid to show count pictures. */
    private static RecyclerView openGrid(int count) {
        // The activity is not kept. The grid is found through SavedImageList's static field once
        // its adapter is set.
        Robolectric.buildActivity(MyWorkAlbum.class).setup();
        return waitForGrid(count);
    }

    private static RecyclerView waitForGrid(int count) {
        TestSupport.idleUntil(() -> {
            RecyclerView rv = SavedImageList.recyclerViewIF;
            // The wait succeeds only when the item count is exactly count. Too many or too few
            // pictures keep it waiting.
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
        });
        RecyclerView rv = SavedImageList.recyclerViewIF;
        // Without a layout pass the rows have no view holders yet, and
        // findViewHolderForAdapterPosition would return null.
        layout(rv);
        return rv;
    }

    /** A layout pass, as the next frame would do. */
    static void layout(RecyclerView rv) {
        // The list is measured at its current size with EXACTLY specs, so its bounds stay the same
        // and only its children are laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    /** A finger tap on the control id of the row at position, through the list's touch handling. */
    static void tap(RecyclerView rv, int position, int id) {
        View v = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        int[] at = new int[2], list = new int[2];
        v.getLocationInWindow(at);
        rv.getLocationInWindow(list);
        // Window coordinates are turned into coordinates inside the list. For example, a 40 px
        // control at window x 100, in a list starting at x 20, is tapped at 20 + 80 = 100.
        float x = at[0] - list[0] + v.getWidth() / 2f, y = at[1] - list[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Click handling that was posted to the main looper runs here, before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File save(String name) throws Exception {
        // Each saved picture is a 40x30 PNG of a single colour.
        return TestSupport.writePng(new File(kgf, name), 40, 30, 0xFF3366CC);
    }

    @Test
    public void savedImagesOpenShareAndDelete() throws Exception {
        save("KGF_1.png");
        save("KGF_2.png");
        save("old/KGF_3.png");
        save("photo.png");
        save("KGF_4.jpg");
        // The five files differ in folder, prefix and extension, and only three of them are
        // listed.
        RecyclerView rv = openGrid(3);
        Activity album = (Activity) rv.getContext();

        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).performClick();
        ImageListPager pager = TestSupport.startNext(album, ImageListPager.class);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());
        // The pager gets the full list of listed paths and opens at the tapped position.
        assertEquals(3, pager.getIntent().getStringArrayListExtra("imagepager").size());

        // The test relies on the pager's path list having the same order as the grid.
        File second = new File(pager.getIntent().getStringArrayListExtra("imagepager").get(1));
        tap(rv, 1, R.id.ll_share);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(second.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // The rescan after the delete is held back; a tap meanwhile still reads the grid it sees.
        CountDownLatch scanHeld = new CountDownLatch(1);
        // The serial executor runs one task at a time. This task blocks until the latch opens, so
        // a rescan queued after it on that executor cannot run yet.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                scanHeld.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        try {
            tap(rv, 1, R.id.ll_delete);
            // The file is gone at once, even though the grid has not been rescanned.
            assertFalse(second.exists());
            assertEquals("Successfully Deleted.", ShadowToast.getTextOfLatestToast());
            // Row 2 must still share the third path of the original list, not a list shifted by
            // the delete.
            tap(rv, 2, R.id.ll_share);
            send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(new File(pager.getIntent().getStringArrayListExtra("imagepager").get(2)).getName(),
                    ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        } finally {
            // The latch is opened in finally, so the executor is freed for later tests even if an
            // assertion fails.
            scanHeld.countDown();
        }
        // Once the rescan runs, the grid drops to two pictures.
        waitForGrid(2);
    }

    @Test
    public void noFolderShowsAnEmptyGrid() {
        // With no folder at all, the grid must still get an adapter, with zero items. The wait in
        // openGrid is the check.
        openGrid(0);
    }

    @Test
    public void deletingAFileThatIsGoneKeepsTheGrid() throws Exception {
        File only = save("KGF_1.png");
        RecyclerView rv = openGrid(1);
        // The file is removed behind the grid's back, so the app's delete fails. It shows an error
        // toast and keeps the row.
        only.delete();
        tap(rv, 0, R.id.ll_delete);
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
