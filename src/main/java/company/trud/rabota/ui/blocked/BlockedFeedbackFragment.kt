/*
 * Shows a feedback web page in a WebView for a blocked user and sends the stored access token as a
 * bearer header to the feedback host. onViewCreated sets up the WebView and a WebViewClient that
 * routes every link: https pages on the content host reload with the token, other http pages load
 * plainly, and other schemes go to external apps with an app-store search as fallback. After a 401
 * it refreshes the token through the API and retries the page. A WebChromeClient sends links that
 * open a new window to an external viewer. A back callback walks the WebView history before
 * navigating up, and each onResume starts a token refresh.
 */
package company.trud.rabota.ui.blocked

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.network.api.ApiImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import company.trud.rabota.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import prefs.PreferenceUtils
import app.common.setToolbarTitle

class BlockedFeedbackFragment : Fragment(R.layout.fragment_blocked_feedback) {

    private val pref : PreferenceUtils by inject()
    private val api : ApiImpl by inject()

    /**
     * Built once when the fragment is created, from the stored worker id and login. Its host is
     * the only one that gets the Authorization header in the link handler and the 401 handler.
     */
    private var contentUrl = "https://feedback.example/app-feedback/?from=ban&worker_id=${pref.getLong("worker")}&phone=${pref.getString("login")}"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(title = "Обратная связь")

        webView = view.findViewById(R.id.web_view)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        // Needed so that onCreateWindow below is called for links that open a new window.
        webSettings.setSupportMultipleWindows(true)
        webView.canGoBack()
        webView.canGoForward()

        // Downloads are not saved here. The URL is handed to any app that can view it, and a
        // missing app is only logged.
        webView.setDownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try { startActivity(intent) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // This covers both http and https. Only https on the content host carries the
                // token, so a plain-http link to that host loads without it.
                if (url.startsWith("http")) {
                    val uri = url.toUri()
                    if (uri.scheme == "https" && uri.host == contentUrl.toUri().host) {
                        val accessToken = "Bearer ${pref.getString("access_token")}"
                        view.loadUrl(url, mapOf("Authorization" to accessToken))
                    } else {
                        view.loadUrl(url)
                    }
                } else {
                    // handle non-HTTP scheme
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = url.toUri()
                        })
                    } catch (e: ActivityNotFoundException) {
                        Log.e("123", "null ${e.message}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // For a URL such as "foo:bar" the prefix is "foo", which is searched for
                        // in the app store as an app that could open it.
                        val urlPrefix = url.split(":")[0]
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = "market://search?q=$urlPrefix&c=apps".toUri()
                            })
                        } catch (e2: ActivityNotFoundException) {
                            Log.e("123", "null ${e2.message}")
                            FirebaseCrashlytics.getInstance().recordException(e2)
                        }
                    } catch (e: Exception) {
                        Log.e("123", "null ${e.message}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // Returning true means the WebView never loads the URL by itself. Every navigation
                // goes through the loadUrl calls above or an external app.
                return true
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                // On a 401 the token is refreshed, and if that succeeds the failed URL is reloaded
                // with the new token, but only when it is on the content host. A failed refresh is
                // logged and reported. Another 401 on the reload repeats this cycle.
                if (errorResponse?.statusCode == 401) {
                    lifecycleScope.launch {
                        runCatching {
                            val result = api.refreshTokenAsync().await()
                            if (result.isSuccess() && request?.url?.host == contentUrl.toUri().host)
                                view?.loadUrl(request?.url.toString(), mapOf("Authorization" to "Bearer ${pref.getString("access_token")}"))
                        }.onFailure {
                            Log.e("123", "null ${it.message}")
                            FirebaseCrashlytics.getInstance().recordException(it)
                        }
                    }
                } else {
                    super.onReceivedHttpError(view, request, errorResponse)
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                // hitTestResult.extra holds the link under the user's last touch, and if there is
                // none nothing opens. Returning false tells the WebView that no new window was
                // created.
                val wv = view as WebView

                val result = wv.hitTestResult
                val data = result.extra

                if(data != null) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, data.toUri())
                    try { startActivity(browserIntent) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") }
                }

                return false
            }
        }

        // The first load sends the token from preferences.
        webView.loadUrl(contentUrl, mapOf("Authorization" to "Bearer ${pref.getString("access_token")}"))

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back goes through the page history first. Only when the history is empty does it
                // leave through the BlockedActivity nav host.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    (requireActivity() as BlockedActivity).findNavController(R.id.nav_host_fragment).navigateUp()
                }
            }
        }
        backPressedCallback = callback
        // The callback is tied to viewLifecycleOwner, so it is removed along with the view, and
        // onDestroy also disables it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

    }

    override fun onDestroy() {
        backPressedCallback?.apply { isEnabled = false }
        super.onDestroy()
    }

    private lateinit var webView : WebView

    override fun onResume() {
        super.onResume()

        // Each resume starts a token refresh in the fragment's lifecycle scope, which is cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch {
            val accessToken = api.refreshTokenAsync()
            accessToken.await()
        }
    }

    private var backPressedCallback: OnBackPressedCallback? = null

}
