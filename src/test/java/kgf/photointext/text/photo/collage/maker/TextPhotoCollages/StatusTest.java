/*
 * Robolectric tests for the status screen MySatus. Before each test, a local HttpServer is started
 * on the port named in the status_server string and serves files from stubs/status. The first test
 * scrolls until the paged list has loaded every item, then opens the last item in the pager,
 * downloads it into the KGF folder and shares it. The second test shows that a stopped server or a
 * missing network gives an error toast and writes nothing.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.ChangeConstants;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.ImageListPager;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.MySatus;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.WAdp.StatusList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    private final File kgf = new File(ChangeConstants.storagePath + "KGF/");
    /**
     * The server is created anew for each test and stopped after it.
     */
    private HttpServer server;

    /** Serves stubs/status on this machine, at the port of the app's status_server address. */
    @Before
    public void serveStatusImages() throws Exception {
        TestSupport.pinStorage();
        MyWorkTest.delete(kgf);
        // Only the port is taken from the app's address string. The server binds to the loopback
        // address on that port.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.status_server)).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // The request path is looked up under stubs/status, relative to the working directory.
            File f = new File("stubs/status", exchange.getRequestURI().getPath());
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            // A missing file gets 404 with no body. A length of -1 tells HttpServer not to send a
            // body, which also covers an empty existing file.
            exchange.sendResponseHeaders(f.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static int pixel(File png) throws Exception {
        try (FileInputStream in = new FileInputStream(png)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Comparing one pixel is enough to tell the stub images apart, because the downloaded
            // file is compared with its source stub.
            return bitmap.getPixel(2, 2);
        }
    }

    @Test
    public void batchesOfSixThenOpenDownloadAndShare() throws Exception {
        MySatus status = Robolectric.buildActivity(MySatus.class).setup().get();
        // There are 14 statuses in total, and the first batch shows the first six of them.
        assertEquals(14, MySatus.TotalLength);
        assertEquals(MySatus.statusList.subList(0, 6), StatusList.statusListHalf.subList(0, 6));
        RecyclerView rv = status.findViewById(R.id.recycler_view);
        // Each scroll to the end loads one more batch, so 6 becomes 12 and then 14. The loop stops
        // when both lists match, or after ten rounds.
        for (int i = 0; i < 10 && !StatusList.statusListHalf.equals(MySatus.statusList); i++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            MyWorkTest.layout(rv);
            // Each round lays out, waits 600 ms for the next batch to load, and lays out again so
            // the new rows get view holders.
            TestSupport.idleFor(600);
            MyWorkTest.layout(rv);
        }
        assertEquals(MySatus.statusList, StatusList.statusListHalf);

        // Position 13 is the last of the 14 items.
        rv.findViewHolderForAdapterPosition(13).itemView.findViewById(R.id.img).performClick();
        Intent pager = shadowOf(status).getNextStartedActivity();
        assertEquals(ImageListPager.class.getName(), pager.getComponent().getClassName());
        assertEquals(13, pager.getIntExtra("currentPos", -1));

        // The download runs in the background, so the test waits for its completion toast.
        MyWorkTest.tap(rv, 13, R.id.ll_download);
        TestSupport.idleUntil(() -> "Download completed.".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = kgf.listFiles();
        // Exactly one file is expected, because the KGF folder was deleted in setup.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("KGF_\\d+\\.png"));
        // Position 13 is served from the stub 14_o.png, and the saved file must match it.
        assertEquals(pixel(new File("stubs/status/14_o.png")), pixel(saved[0]));

        MyWorkTest.tap(rv, 13, R.id.ll_share);
        TestSupport.idleUntil(() -> shadowOf(status).peekNextStartedActivity() != null);
        Intent send = shadowOf(status).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing also goes through a KGF_-named PNG file.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment().matches("KGF_\\d+\\.png"));
    }

    @Test
    public void failedOrOfflineDownloadSaysSoAndSavesNothing() {
        MySatus status = Robolectric.buildActivity(MySatus.class).setup().get();
        RecyclerView rv = status.findViewById(R.id.recycler_view);
        MyWorkTest.layout(rv);
        // With the server stopped, the request fails. The listFiles null check confirms the KGF
        // folder was not even created.
        server.stop(0);
        MyWorkTest.tap(rv, 0, R.id.ll_download);
        TestSupport.idleUntil(() -> "Something Went Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, kgf.listFiles());

        ConnectivityManager cm = (ConnectivityManager) status.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile and no Wi-Fi network information, the app treats the device as offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        MyWorkTest.tap(rv, 0, R.id.ll_download);
        // The offline toast is checked without idling, because the check runs at once when the row
        // is tapped.
        assertEquals("Please Connect the Internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, kgf.listFiles());
    }
}
