/*
 * Shows a help page in a WebView and sends the stored access token as a bearer Authorization
 * header only to https requests for the help page's host. onViewCreated sets up the WebView and
 * installs the download, navigation and new-window handlers before the first load, so that load
 * already goes through them. Non-http links and downloads are passed to other apps through
 * ACTION_VIEW. A 401 response starts a token refresh and, for the matching host, a reload with the
 * new token; onResume also refreshes the token each time the fragment resumes.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import company.trud.rabota.R
import extensions.setToolbarTitleWithDefaults
import kotlinx.coroutines.launch
import app.network.api.ApiImpl
import org.koin.android.ext.android.inject
import prefs.PreferenceUtils

class BlockedInformationFragment : Fragment(R.layout.fragment_blocked_information) {

    lateinit var webView: WebView

    /**
     * The host of this URL is what isContentHost compares against to decide whether a request gets
     * the token.
     */
    private val contentUrl = "https://portal.example/app-help/ban?from=ban"

    private val api by inject<ApiImpl>()
    private val pref by inject<PreferenceUtils>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbarTitleWithDefaults("Информация о блокировках")

        webView = view.findViewById(R.id.web_view)
        webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            setDisplayZoomControls(false)
            // Multiple-window support is what makes onCreateWindow below get called for links that
            // ask for a new window.
            setSupportMultipleWindows(true)
        }

        // Downloads are not handled by the WebView; the URL goes to any app that can view it, and
        // if there is none the failure is only logged.
        webView.setDownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (activityNotFoundException: ActivityNotFoundException) {
                Log.e("123", "null ${activityNotFoundException.message}")
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Every path ends in returning true, so the WebView never navigates by itself; http(s)
            // URLs are loaded again by hand so headers can be chosen per host.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The prefix matches both http and https, but isContentHost needs https, so a
                // plain http link to the same host loads without the token.
                if (url.startsWith("http")) {
                    if (isContentHost(url)) {
                        // The token is read again on each navigation, so a value stored by a
                        // refresh is picked up.
                        val bearerToken = "Bearer ${pref.getString("access_token")}"
                        view.loadUrl(url, mapOf("Authorization" to bearerToken))
                    } else {
                        view.loadUrl(url)
                    }
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (activityNotFoundException: ActivityNotFoundException) {
                        Log.e("123", "null ${activityNotFoundException.message}")
                        FirebaseCrashlytics.getInstance().recordException(activityNotFoundException)

                        val packageName = url.split(":")[0]
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("market://search?q=${packageName}&c=apps")
                        }

                        // The store link may have no handler either; that second failure is only
                        // logged.
                        try {
                            startActivity(intent)
                        } catch (marketNotFoundException: ActivityNotFoundException) {
                            Log.e("123", "null ${marketNotFoundException.message}")
                        }
                    } catch (exception: Exception) {
                        // Any other exception from the first startActivity is logged and reported,
                        // with no store fallback.
                        Log.e("123", "null ${exception.message}")
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                }

                return true
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // Only 401 is handled here; other statuses go to the default handling.
                if (errorResponse?.statusCode == 401) {
                    lifecycleScope.launch {
                        try {
                            val deferred = api.refreshTokenAsync()
                            val loginResult = deferred.await()
                            // If the refresh fails, the page is left as it is.
                            if (!loginResult.isSuccess()) {
                                return@launch
                            } else if (isContentHost(request?.url.toString())) {
                                view?.loadUrl(
                                    request?.url.toString(),
                                    mapOf(
                                        "Authorization" to "Bearer ${
                                            pref.getString("access_token")
                                        }"
                                    )
                                )
                            }
                        } catch (throwable: Throwable) {
                            Log.e("123", "null ${throwable.message}")
                            FirebaseCrashlytics.getInstance().recordException(throwable)
                        }
                    }
                } else {
                    super.onReceivedHttpError(view, request, errorResponse)
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // extra holds the URL of the last touched element; when it is null no app is
                // opened.
                val href = view.hitTestResult.extra
                if (href != null) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(href)))
                    } catch (activityNotFoundException: ActivityNotFoundException) {
                        Log.e("123", "null ${activityNotFoundException.message}")
                    }
                }
                // Returning false tells the WebView that no window was made, so resultMsg is never
                // used.
                return false
            }
        }

        val bearerToken = "Bearer ${pref.getString("access_token")}"
        webView.loadUrl(contentUrl, mapOf("Authorization" to bearerToken))
    }

    private fun isContentHost(url: String): Boolean {
        val uri = Uri.parse(url)
        val base = Uri.parse(contentUrl)
        return uri.scheme.equals("https", ignoreCase = true) &&
            uri.host != null && uri.host.equals(base.host, ignoreCase = true)
    }

    override fun onResume() {
        super.onResume()
        // The refresh result is discarded and the page is not reloaded afterwards.
        lifecycleScope.launch {
            val deferred = api.refreshTokenAsync()
            deferred.await()
        }
    }
}
