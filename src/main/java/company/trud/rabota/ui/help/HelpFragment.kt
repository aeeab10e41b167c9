/*
 * Shows a help page from the jobs.example host in a WebView, sending the stored access token as a
 * Bearer header to that host only. onCreate builds contentUrl from the navigation argument, and
 * onViewCreated loads it after onCreateView has bound the views. Links inside the page stay in the
 * WebView if they are http(s); other schemes, downloads and new-window requests go to external
 * apps. A 401 from a page triggers a token refresh and a reload, or a logout if the refresh fails.
 * Back presses step through WebView history before leaving the screen.
 */
package company.trud.rabota.ui.help

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Result
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.network.api.ApiImpl
import prefs.PreferenceUtils
import app.common.logout
import app.common.setToolbarTitleWithDefaults
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class HelpFragment : Fragment() {

    // Get instances of our dependencies
    private val pref: PreferenceUtils by inject()
    private val api: ApiImpl by inject()

    // Navigation
    private val args: HelpFragmentArgs by navArgs()
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Set in onCreate and read by the first load in onViewCreated, so it is always complete before
     * the page loads.
     */
    var contentUrl = ""

    // View properties
    private lateinit var wvInfo: WebView
    private lateinit var bThanks: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting custom title
        setToolbarTitleWithDefaults("Помощь")

        // Refreshing token on open WebView
        lifecycleScope.launch {
            // The result is not checked here; an expired token also gets a second chance through
            // the 401 handling in onReceivedHttpError.
            api.refreshTokenAsync().await()
        }
        // If passed url does not have schema, we will use default and add passed url as path
        contentUrl = (if (args.url.isNotEmpty()
            && !args.url.startsWith("https")
        ) "https://jobs.example/android/help/${args.url}"
        // If passed url is not from this host, throwing application exception
        else if (!isHelpHostUrl(args.url)
        ) throw Exception("Не корректная ссылка для раздела справки")
        // Default case, when passed url is from this host
        else args.url)
            // We must add some parameters to url
            .let { it.plus(if (it.contains("?")) "&from=197" else "?from=197") }
            // Add worker id from preferences
            .plus("&worker_id=${pref.getLong("worker")}")

        // Logs a screen-view event with a fixed screen name and class.
        App.instance().analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply {
                putString(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    "Помощь"
                )
                putString(
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    "HelpFragment"
                )
            })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Back button
        bThanks.setOnClickListener {
            // Relies on onCreateView having already set bThanks and wvInfo, which happens before
            // this method runs.
            requireActivity().findNavController(R.id.nav_host_fragment).navigateUp()
        }

        // Setting web view settings
        wvInfo.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            // With multiple windows on, links opening a new window reach onCreateWindow below
            // instead of loading in place.
            setSupportMultipleWindows(true)
        }

        // Downloads are not handled in the WebView; the URL is passed to whatever app can view it,
        // and a missing app is only logged.
        wvInfo.setDownloadListener { url, _, _, _, _ ->
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            try { startActivity(i) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") }
        }
        wvInfo.webViewClient = object : WebViewClient() {
            // Every navigation returns true, so the WebView never loads a URL on its own; this
            // method loads it itself or hands it off.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http")) {
                    if (isHelpHostUrl(url)) {
                        // Only the help host receives the Authorization header; other http(s)
                        // pages load in the same WebView without it.
                        view.loadUrl(
                            url, mapOf(
                                "Authorization" to "Bearer ${pref.getString("access_token")}"
                            )
                        )
                    } else {
                        view.loadUrl(url)
                    }
                } else {
                    // Non-http schemes such as tel: or custom app schemes are passed to the system
                    // to open.
                    try {
                        val startIntent = Intent(Intent.ACTION_VIEW)
                        startIntent.data = Uri.parse(url)
                        startActivity(startIntent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("123", "null ${e.message}")

                        FirebaseCrashlytics.getInstance().recordException(e)
                        val packageName = url.split(":")
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse("market://search?q=" + packageName[0] + "&c=apps")
                        try {
                            startActivity(i)
                        } catch (e2: ActivityNotFoundException) {
                            FirebaseCrashlytics.getInstance().recordException(e2)
                        }
                    } catch (e: Exception) {
                        // Any other exception while parsing or starting the intent is logged and
                        // reported, and the page stays as it is.
                        Log.e("123", "null ${e.message}")

                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                return true
            }

            override fun onReceivedHttpError(
                view: WebView?, request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // Only 401 is handled; the refresh runs in lifecycleScope, so it is cancelled if
                // the fragment is destroyed.
                if (errorResponse?.statusCode == 401) {
                    lifecycleScope.launch {
                        try {
                            val result = api.refreshTokenAsync().await()
                            // A failed refresh means the token can no longer be renewed, so the
                            // user is told to sign in again and logged out.
                            if (result is Result.Error) {
                                App.showToast("Необходимо перезайти в приложение", Toast.LENGTH_LONG)
                                logout()
                            } else view?.url?.takeIf { isHelpHostUrl(it) }?.let {
                                view.loadUrl(it, mapOf("Authorization" to "Bearer ${pref.getString("access_token")}"))
                            }
                        } catch (t: Throwable) {
                            // Any thrown error during refresh is treated like a failed refresh.
                            Log.e("123", "null ${t.message}")
                            FirebaseCrashlytics.getInstance().recordException(t)
                            App.showToast("Необходимо перезайти в приложение", Toast.LENGTH_LONG)
                            logout()
                        }
                    }
                } else {
                    // Other status codes keep the default WebView behaviour.
                    super.onReceivedHttpError(view, request, errorResponse)
                }
            }
        }

        wvInfo.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView, isDialog: Boolean,
                isUserGesture: Boolean, resultMsg: Message?
            ): Boolean {
                // The link target comes from the last hit test, so only window requests from a
                // tapped link yield a URL.
                val href = view.hitTestResult.extra
                if (href != null) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(href))
                    try { startActivity(i) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") }
                }
                // Returning false tells the WebView no new window was created, so resultMsg is
                // never used.
                return false
            }
        }

        // The first load carries the token header, since contentUrl is always on the help host
        // after the checks in onCreate.
        wvInfo.loadUrl(
            contentUrl, mapOf(
                "Authorization" to "Bearer ${pref.getString("access_token")}"
            )
        )

        // Handling backward navigation for WebView
        backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // If there is previous page in WebView back stack, return back
                    if (wvInfo.canGoBack())
                        wvInfo.goBack()
                    // Default back handler
                    else (requireActivity() as MainActivity)
                        .findNavController(R.id.nav_host_fragment).navigateUp()
                }
            }
        // This is tied to the view lifecycle, so it leaves the dispatcher when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback!!
        )
    }

    override fun onDestroy() {
        // The field still holds the callback after the view is gone, so it is switched off here as
        // well.
        backPressedCallback?.isEnabled = false
        super.onDestroy()
    }

    private fun isHelpHostUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme.equals("https", ignoreCase = true)
                && uri.host.equals("jobs.example", ignoreCase = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here; the fragment manager attaches the
        // returned view.
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        wvInfo = view.findViewById(R.id.wv_info)
        bThanks = view.findViewById(R.id.button)
        return view
    }
}
