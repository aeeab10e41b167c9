/*
 * Shows a feedback page in a WebView and attaches a bearer token from preferences only to URLs
 * whose host matches the fragment's content URL. onCreate picks that URL, logs a screen view and
 * starts referral and token-refresh requests. onCreateView then sets up the WebView, its clients
 * and an optional card. Non-http links go to external apps, with a market search as fallback. A
 * 401 response triggers a token refresh and reload, or logout if the refresh fails. Back presses
 * step through WebView history before leaving the screen.
 */
package company.trud.rabota.ui.feedback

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
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.network.api.ApiImpl
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common.logout
import app.common.setToolbarTitle
import company.trud.rabota.App
import company.trud.rabota.BuildConfig
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Result
import company.trud.rabota.ui.notifications.CheckEventFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import prefs.PreferenceUtils

class FeedbackFragment : CheckEventFragment() {

    lateinit var wvInfo: WebView
    lateinit var tvVersion: TextView
    lateinit var progressBar: ContentLoadingProgressBar
    lateinit var lGruz: View
    /**
     * Set in onCreate before onCreateView loads it. Its host is also the reference isContentHost
     * uses to decide which requests get the token.
     */
    var contentUrl: String = ""
    var backPressedCallback: OnBackPressedCallback? = null

    val api: ApiImpl by inject()
    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("Обратная связь", false)
        lifecycleScope.launch {
            val resp = api.getReferralsAsync().await()
            // Only a Blocked result is forwarded to the shared error LiveData. Success and error
            // results are ignored here.
            if (resp is Result.Blocked) {
                mainViewModel.errorData.postValue(resp.data)
            }
        }
        // When arguments exist but hold no "url", the plain default without query parameters is
        // used. Phone and worker id are appended only when the fragment has no arguments at all.
        contentUrl = if (arguments != null) {
            requireArguments().getString("url","https://feedback.example/app-feedback")
        } else {
            "https://feedback.example/app-feedback?phone=${PreferenceUtils.getString(pref, "login")}&worker_id=${PreferenceUtils.getLong(pref,"worker")}&build=197"
        }
        App.instance.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Обратная связь")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FeedbackFragment")
        })
        // The result is discarded. The first page load in onCreateView does not wait for this
        // coroutine, so it reads whatever access_token is stored at that moment.
        lifecycleScope.launch {
            api.refreshTokenAsync().await()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root: View = inflater.inflate(R.layout.fragment_information, container, false)
        tvVersion = root.findViewById(R.id.tv_version) as TextView
        tvVersion.text = "Версия приложения: ${BuildConfig.VERSION_NAME}"
        progressBar = root.findViewById(R.id.progressBar)
        lGruz = root.findViewById(R.id.l_gruz)
        // The card is shown only when App.isGruzCard.isCard is true. A tap navigates globally and
        // logs a click event.
        lGruz.visibility = if (App.isGruzCard.isCard)
            View.VISIBLE
        else
            View.GONE
        lGruz.setOnClickListener {
            findNavController().navigate(R.id.action_global_gruzFragment)
            App.instance.analytics.logEvent("click_gruzchiki_card", null)
        }
        wvInfo = root.findViewById(R.id.wv_info) as WebView
        val webSettings: WebSettings = wvInfo.settings
        webSettings.javaScriptEnabled = true
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        // With multiple windows enabled, links that ask for a new window reach onCreateWindow
        // below instead of loading in place.
        webSettings.setSupportMultipleWindows(true)
        wvInfo.canGoBack()
        wvInfo.canGoForward()
        // Downloads are handed to any app that can view the URL. If none exists, the failure is
        // only logged.
        wvInfo.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val myIntent = Intent(Intent.ACTION_VIEW)
            myIntent.data = Uri.parse(url)
            try { startActivity(myIntent) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") }
        }

        wvInfo.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: String
            ): Boolean {
                if (request.startsWith("http")) view.loadUrl(
                    request,
                    if (!isContentHost(request)) emptyMap()
                    else mapOf("Authorization" to "Bearer ${PreferenceUtils.getString(pref, "access_token")}")
                )
                else {
                    try {
                        val myIntent = Intent(Intent.ACTION_VIEW)
                        myIntent.data = Uri.parse(request)
                        startActivity(myIntent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("123", "null ${e.message}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        val name = request.split(":")[0]
                        val myIntent = Intent(Intent.ACTION_VIEW)
                        myIntent.data = Uri.parse("market://search?q=$name&c=apps")
                        // If no store app can handle the search either, the link is dropped after
                        // logging.
                        try { startActivity(myIntent) } catch (e2: ActivityNotFoundException) { Log.e("123", "null ${e2.message}") }
                    } catch (e: Exception) {
                        // Any other failure, such as a malformed URI, is logged and reported
                        // without opening anything.
                        Log.e("123", "open url error ${e.stackTrace} ${e.message}")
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
                errorResponse: WebResourceResponse?
            ) {
                // Unauthorized: refresh the token, log out if that fails
                if (errorResponse != null && errorResponse?.statusCode == 401) lifecycleScope.launch {
                    // An Error result or any thrown exception leads to a toast and logout.
                    // Otherwise the WebView's current page URL is reloaded with the fresh token,
                    // but only if it is on the content host. That URL may differ from the request
                    // that returned 401.
                    try {
                        val response = api.refreshTokenAsync().await()
                        if (response is Result.Error) {
                            //logout
                            App.showToast(
                                "Необходимо перезайти в приложение",
                                Toast.LENGTH_LONG
                            )
                            this@FeedbackFragment.logout()
                        } else view?.url?.takeIf { isContentHost(it) }?.let {
                            view.loadUrl(it, mapOf("Authorization" to "Bearer ${PreferenceUtils.getString(pref, "access_token")}"))
                        }
                    } catch (e: Throwable) {
                        Log.e("123", "null ${e.message}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        App.showToast(
                            "Необходимо перезайти в приложение",
                            Toast.LENGTH_LONG
                        )
                        this@FeedbackFragment.logout()
                    }
                }
                else super.onReceivedHttpError(view, request, errorResponse)
            }
        }
        wvInfo.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // extra holds the link under the last touch. If it is null, nothing is opened.
                // Returning false tells the WebView no window was created, so the popup itself is
                // dropped and the link opens in an external app.
                val result = view.hitTestResult
                val data = result.extra
                if (data != null) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                    try { startActivity(browserIntent) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") }
                }
                return false
            }
        }
        wvInfo?.loadUrl(contentUrl, mapOf("Authorization" to "Bearer ${PreferenceUtils.getString(pref, "access_token")}"))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback starts enabled and is bound to viewLifecycleOwner, so the dispatcher
        // removes it when the view is destroyed. Each new view registers a fresh one.
        backPressedCallback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (wvInfo.canGoBack()) {
                    wvInfo.goBack()
                } else {
                    // Once the WebView has no history left, navigation goes up through the
                    // activity's nav host rather than finishing the activity.
                    Navigation.findNavController(
                        requireActivity() as MainActivity,
                        R.id.nav_host_fragment
                    ).navigateUp()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    override fun onDestroy() {
        // Disabling here covers the span after the view is gone but before the fragment itself is
        // destroyed.
        backPressedCallback?.isEnabled = false
        super.onDestroy()
    }

    private fun isContentHost(url: String) = Uri.parse(url).host == Uri.parse(contentUrl).host
}
