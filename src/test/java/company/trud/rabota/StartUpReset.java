package company.trud.rabota;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric starts a fresh App before every test in a sandbox that keeps its statics, so the Koin
 * container and the Firebase apps of the previous test are let go first. The Firebase installations
 * and remote config calls go to the stand-in server on this machine (stubs/, address in the system
 * property stubs.url); every other https call fails as if offline, so nothing reaches Google.
 */
public final class StartUpReset implements TestEnvironmentLifecyclePlugin {
    static final String STUBS_URL = System.getProperty("stubs.url", "http://127.0.0.1:8080");

    static {
        try {
            URL.setURLStreamHandlerFactory(new LocalHosts());
        } catch (Error alreadySet) {
            // An earlier sandbox of this JVM has set it.
        }
    }

    @Override
    public void onSetupApplicationState() {
        DefaultContextExtKt.stopKoin();
        FirebaseApp.clearInstancesForTest();
    }

    /** Keeps the path and query of a Firebase backend address and sends it to the stand-in server. */
    static final class LocalHosts extends URLStreamHandler implements URLStreamHandlerFactory {
        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            return "https".equals(protocol) ? this : null;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!url.getHost().endsWith(".googleapis.com")) {
                throw new IOException("offline: " + url.getHost());
            }
            return new URL(STUBS_URL + url.getFile()).openConnection();
        }
    }
}
