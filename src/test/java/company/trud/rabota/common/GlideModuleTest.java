/*
 * Checks the headers that GlideModule's OkHttp client adds to an image request. A token is stored
 * through the PreferenceUtils that Koin provides. An interceptor added after the client's own
 * records the request, and a real download from the files host is executed.
 */
package company.trud.rabota.common;

import static org.junit.Assert.assertEquals;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import prefs.PreferenceUtils;
import standin.BackendServer;

/**
 * The image client of the app's Glide module puts the worker's token and the app's User-Agent on a
 * download from the files host.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideModuleTest {

    @Test
    public void anImageRequestCarriesTheBearerTokenAndTheUserAgent() throws Exception {
        BackendServer.start();
        PreferenceUtils pref = KoinJavaComponent.get(PreferenceUtils.class);
        pref.putString("access_token", "token-of-the-worker");
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new GlideModule().httpClient.newBuilder()
                .addInterceptor(chain -> {
                    // Added after the client's existing interceptors, this one sees the request
                    // with their headers already set, so the assertions check what is actually
                    // sent.
                    sent.set(chain.request());
                    return chain.proceed(chain.request());
                }).build();

        // try-with-resources closes the response, which OkHttp needs to release the connection.
        try (Response ignored = client.newCall(new Request.Builder()
                .url("https://files.example:5001/download?token=token-of-the-worker&id=1").build()).execute()) {
            assertEquals("Bearer token-of-the-worker", sent.get().header("Authorization"));
            assertEquals("company.trud.rabota/197", sent.get().header("User-Agent"));
        }
    }
}
