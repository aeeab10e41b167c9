package company.trud.rabota.ui;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static company.trud.rabota.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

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
import company.trud.rabota.ui.blocked.BlockedActivity;
import standin.BackendServer;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
public class WebBlockedAndPromoTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        Seed.setPassword(server, 1001, "10011");
        Seed.setPassword(server, 1002, "10022");
    }

    @Before
    public void clearPrefs() {
        prefs().edit().clear().commit();
    }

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
        String bearer = "Bearer " + prefs().getString("access_token", "");
        Bundle help = new Bundle();
        help.putString("url", "login");
        int[] pages = {R.id.nav_news, R.id.nav_information, R.id.nav_feedback, R.id.action_global_helpFragment};
        for (int page : pages) {
            ShadowWebView web = openWebPage(activity, page, page == R.id.action_global_helpFragment ? help : null, R.id.wv_info);
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("worker_id=1001"));
            assertEquals(bearer, web.getLastAdditionalHttpHeaders().get("Authorization"));
        }
    }

    private static BlockedActivity blockedScreen() {
        Intent blocked = signIn("9990000002", "10022");
        BlockedActivity activity = Robolectric.buildActivity(BlockedActivity.class, blocked).setup().get();
        await(() -> ((TextView) activity.findViewById(R.id.tv_reason)).length() > 0);
        return activity;
    }

    @Test
    public void bannedWorkerSeesReasonAndCountdown() {
        Seed.endBanIn(server, 1002, 2 * 86_400_000L);
        BlockedActivity activity = blockedScreen();
        assertEquals("Невыход на заказ (прогул)", ((TextView) activity.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("2006", ((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_timer)).getText().toString().startsWith("1 день 23:"));
    }

    @Test
    public void unbanBeforeTheEndIsRefusedAndAfterItReturnsToMainScreen() {
        Seed.endBanIn(server, 1002, 60_000L);
        BlockedActivity activity = blockedScreen();
        activity.findViewById(R.id.btn_unban).performClick();
        await(() -> withText(activity.getWindow().getDecorView(),
                "Срок блокировки ещё не истёк. Попробуйте разблокировать позднее") != null);

        Seed.endBanIn(server, 1002, -1L);
        activity.findViewById(R.id.btn_unban).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partnerPromoMarketButtonOpensTheMarket() {
        signIn("9990000001", "10011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_gruz);
        await(() -> activity.findViewById(R.id.btn_download_market) != null);
        activity.findViewById(R.id.btn_download_market).performClick();
        assertEquals("market://details?id=example.movers.app",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
