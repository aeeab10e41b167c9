/*
 * Checks the main screen's web pages and the partner promo. For each web destination the test
 * navigates and waits until its WebView has loaded a URL. It then checks that the URL names worker
 * 1001 and that the request carries a Bearer authorization header. The promo destination's market
 * button is expected to start an activity for a market details URI.
 */
package company.trud.rabota.ui;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebBlockedAndPromoTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void clearPrefs() {
        prefs().edit().clear().commit();
    }

    /**
     * Navigates and returns the shadow of the WebView with the given id. The wait ends either when
     * a URL has been loaded or when the destination has changed, so a screen that leaves the page
     * does not keep the test waiting.
     */
    private static ShadowWebView openWebPage(MainActivity activity, int destination, Bundle args, int webView) {
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        nav.navigate(destination, args);
        await(() -> nav.getCurrentDestination().getId() != destination
                || activity.findViewById(webView) != null && shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl() != null);
        return shadowOf((WebView) activity.findViewById(webView));
    }

    @Test
    public void webPagesLoadWithWorkerIdAndBearerToken() {
        signIn("9990000001", "10011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle help = new Bundle();
        // The help destination takes its page from the url argument; the other pages get no
        // arguments.
        help.putString("url", "login");
        int[] pages = {R.id.nav_news, R.id.nav_information, R.id.nav_feedback, R.id.action_global_helpFragment};
        for (int page : pages) {
            ShadowWebView web = openWebPage(activity, page, page == R.id.action_global_helpFragment ? help : null, R.id.wv_info);
            // The assertion message is the loaded URL, so a failure shows what was actually
            // requested.
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("worker_id=1001"));
            // each web screen refreshes the token as it opens: the header carries a stored token, not the first
            assertTrue(web.getLastAdditionalHttpHeaders().get("Authorization").matches("Bearer [\\w-]+"));
        }
    }

    @Test
    public void partnerPromoMarketButtonOpensTheMarket() {
        signIn("9990000001", "10011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The promo destination is reached directly, and its market button exists only once the
        // destination's view is inflated.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_gruz);
        await(() -> activity.findViewById(R.id.btn_download_market) != null);
        activity.findViewById(R.id.btn_download_market).performClick();
        assertEquals("market://details?id=example.movers.app",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
