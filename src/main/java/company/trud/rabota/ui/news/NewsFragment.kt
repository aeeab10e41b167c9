/*
 * Shows a news page in a WebView and sends a bearer token from preferences only to requests for
 * the content's own origin. onCreate settles contentUrl (a "url" argument replaces the default)
 * and, unless isDisableSvLd is on, starts a referral check and a token refresh. onCreateView sets
 * up the WebView and its clients, then loads contentUrl. onViewCreated makes Back walk the WebView
 * history before leaving the screen. contentUrl is the shared state: the origin check and the 401
 * handler both compare against it, so they follow whatever URL onCreate chose.
 */
package company.trud.rabota.ui.news

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation

import com.google.firebase.crashlytics.FirebaseCrashlytics

import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.ui.notifications.CheckEventFragment

import app.common.logout
import app.common.setToolbarTitleWithDefaults
import app.network.api.ApiImpl

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class NewsFragment : CheckEventFragment() {
    private lateinit var wvInfo: WebView
    private lateinit var progressBar: ContentLoadingProgressBar
    val api: ApiImpl by inject()
    /**
     * Worked out when the fragment object is built, so the worker id is read then. If onCreate
     * later swaps in a "url" argument, the token goes only to that URL's origin.
     */
    private var contentUrl =
        if (App.instance.isDisableSvLd()) "https://news.example/app-news" else "https://news.example/app-news/?worker_id=${getPref().getLong("worker")}"

    /**
     * Kept in a field so onDestroy can switch the callback off.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setToolbarTitleWithDefaults(title = "Новости")
        val root = inflater.inflate(company.trud.rabota.R.layout.fragment_news, container, false)
        wvInfo = root.findViewById(company.trud.rabota.R.id.wv_info)
        progressBar = root.findViewById(R.id.progressBar)

        wvInfo.apply {
            settings.run {
                javaScriptEnabled = true
                builtInZoomControls = true
                setDisplayZoomControls(false)
                setSupportMultipleWindows(true)
            }
            canGoForward()
            canGoBack()

            // Downloads are not saved in the WebView. The URL goes to whatever app handles
            // ACTION_VIEW. If no app can take it, the failure is logged and reported, and the user
            // sees nothing.
            val downloadListener = DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Log.e("123", "null ${e.message}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            setDownloadListener(downloadListener)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.startsWith("http")) {
                        if (isSameOriginAsContent(url)) {
                            val securityKey = getPref().getString("access_token")
                            val headerKey = "Authorization"
                            val headerValue = "Bearer $securityKey"
                            val headers = mapOf(headerKey to headerValue)
                            view.loadUrl(url, headers)
                        } else {
                            view.loadUrl(url)
                        }
                    } else {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            Log.e("123", "null ${e.message}")
                            FirebaseCrashlytics.getInstance().recordException(e)
                            // No app handles this scheme: look for one in the store
                            val query: String = url.split(":")[0]
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=$query&c=apps")))
                            } catch (e2: ActivityNotFoundException) {
                                Log.e("123", "null ${e2.message}")
                                FirebaseCrashlytics.getInstance().recordException(e2)
                            }
                        } catch (e: Exception) {
                            Log.e("123", "null ${e.message}")
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    progressBar.visibility = View.VISIBLE
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?,
                ) {
                    // Only a 401 gets special handling. With isDisableSvLd on, a 401 is dropped
                    // silently, and super is not called for it either.
                    if (errorResponse?.statusCode == 401) {
                        // Unauthorized: refresh the token or ask the user to log in again
                        if (!App.instance.isDisableSvLd()) {
                            // The refresh runs on the fragment's lifecycle, so it stops if the
                            // fragment is destroyed. Any throw counts the same as an Error result
                            // and logs the user out.
                            lifecycleScope.launch {
                                try {
                                    val apiRq = api.refreshTokenAsync()
                                    val response = apiRq.await()
                                    if (response is company.trud.rabota.repository.models.Result.Error) {
                                        App.showToast("Необходимо перезайти в приложение", Toast.LENGTH_LONG)
                                        logout()
                                    } else view?.url?.takeIf { Uri.parse(it).host == Uri.parse(contentUrl).host }?.let {
                                        view.loadUrl(it, mapOf("Authorization" to "Bearer ${getPref().getString("access_token")}"))
                                    }
                                } catch (e: Throwable) {
                                    Log.e("123", "null ${e.message}")
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    App.showToast("Необходимо перезайти в приложение", Toast.LENGTH_LONG)
                                    logout()
                                }
                            }
                        }
                    } else {
                        super.onReceivedHttpError(view, request, errorResponse)
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?,
                ): Boolean {
                    // Pages that ask for a new window get the link under the last touch (the
                    // hit-test extra) opened in an external app. Returning false tells the WebView
                    // that no window was made, and resultMsg is never used.
                    val result = view.hitTestResult
                    val data = result.extra
                    data?.let { try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") } }
                    return false
                }
            }
            // The token is read at load time. The refresh started in onCreate may not have
            // finished yet, so the first load can carry the old token and rely on the 401 path.
            val securityKey = getPref().getString("access_token")

            val headerKey = "Authorization"
            val headerValue = "Bearer $securityKey"

            val headers = mapOf(headerKey to headerValue)

            loadUrl(contentUrl, headers)
        }

        return root
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitleWithDefaults(title = "Новости")
        App.instance.analytics.logEvent(
            "screen_view",
            Bundle().apply {
                putString("screen_name", "Новости")
                putString("screen_class", "NewsFragment")
            },
        )
        // Set to true on every start, so after the first visit the flag stays true.
        getPref().putBoolean("is_first_news", true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back first steps through the WebView history. Only when the history is empty does it pop
        // the nav graph. Because the callback is registered with viewLifecycleOwner, it is removed
        // together with the view.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (wvInfo.canGoBack()) {
                    wvInfo.goBack()
                } else {
                    Navigation
                        .findNavController(
                            requireActivity() as MainActivity,
                            company.trud.rabota.R.id.nav_host_fragment,
                        )
                        .navigateUp()
                }
            }
        }.also {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("url")?.let {
            contentUrl = it
        }

        // These are two separate coroutines, and their order is not fixed. The referral check only
        // acts on Blocked and passes its data to blockedError. The refresh result is not used.
        if (!App.instance.isDisableSvLd()) {
            lifecycleScope.launch {
                val response = api.getReferralsAsync().await()
                if (response is company.trud.rabota.repository.models.Result.Blocked) {
                    with(getMainViewModel()) {
                        blockedError.setValue(response.data)
                    }
                }
            }
            lifecycleScope.launch {
                api.refreshTokenAsync().await()
            }
        }
    }

    override fun onDestroy() {
        // Stops the callback from handling Back once the fragment itself is destroyed.
        backPressedCallback?.isEnabled = false
        super.onDestroy()
    }

    private fun isSameOriginAsContent(url: String): Boolean {
        val target = Uri.parse(url)
        val base = Uri.parse(contentUrl)
        val host = target.host ?: return false
        return target.scheme.equals(base.scheme, ignoreCase = true) &&
            host.equals(base.host, ignoreCase = true) &&
            target.port == base.port
    }

    companion object
}
