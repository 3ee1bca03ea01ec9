/*
 * Robolectric tests that start TextPhoto under several ad preferences. Each one checks that the
 * screen's content still appears and the ad views end up hidden. Most tests poll with
 * TestSupport.idleUntil until the header reads "Text Photo", then check dialog state and view
 * visibility.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.Utils;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Home;
import kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.TextPhoto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad stand-ins never have an ad: every screen's content must still load through the code's error branches. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // Home.adcount is static, so it keeps its value from test to test in the same JVM. Each
        // test starts from zero; the last test raises it to reach the interstitial branch.
        Home.adcount = 0;
    }

    private static boolean contentLoaded(TextPhoto screen) {
        // The header's literal English text is the sign that content has loaded.
        return "Text Photo".equals(((TextView) screen.findViewById(R.id.header_name)).getText().toString());
    }

    // Starting a screen idles the main looper, so the stand-ins' failures have come by then.
    @Test
    public void contentLoadsThroughTheFacebookErrorBranch() {
        TextPhoto screen = Robolectric.buildActivity(TextPhoto.class).setup().get();
        TestSupport.idleUntil(() -> contentLoaded(screen));
        // This also needs some dialog to have been shown, since a null latest dialog makes the
        // line throw; it must be closed by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The Google fallback failed too: neither banner shows.
        assertEquals(View.GONE, screen.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void contentLoadsOnTheGoogleBranch() {
        // Per the test's name, DEFAULT_ADS "1" picks the Google branch. Robolectric gives each
        // test a fresh application, so the preference does not leak into other tests.
        Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_ADS", "1");
        TextPhoto screen = Robolectric.buildActivity(TextPhoto.class).setup().get();
        TestSupport.idleUntil(() -> contentLoaded(screen));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only adView is checked on this branch; banner_container is not.
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void withoutBannersOrOfflineTheAdAreaIsHidden() {
        // "5" is the case without banners that the test name describes.
        Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_ADS", "5");
        TextPhoto screen = Robolectric.buildActivity(TextPhoto.class).setup().get();
        // No idleUntil here: the content is already in place when setup() returns.
        assertTrue(contentLoaded(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ad).getVisibility());

        Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_ADS", "2");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Nulling both the mobile and the Wi-Fi network info makes the device look offline for the
        // second start, under DEFAULT_ADS "2".
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        TextPhoto offline = Robolectric.buildActivity(TextPhoto.class).setup().get();
        assertTrue(contentLoaded(offline));
        assertEquals(View.GONE, offline.findViewById(R.id.ll_ad).getVisibility());
    }

    @Test
    public void interstitialDialogClosesAndTheCountStartsAgain() {
        // Starting at the repeat threshold makes this start the one that shows the interstitial.
        Home.adcount = Home.adcountRepate;
        TextPhoto screen = Robolectric.buildActivity(TextPhoto.class).setup().get();
        TestSupport.idleUntil(() -> contentLoaded(screen));
        // Loader "0" shows no wait dialog of its own: the one dialog is the interstitial's.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The counter is back to 0, so counting toward the next interstitial starts again.
        assertEquals(0, Home.adcount);
    }
}
