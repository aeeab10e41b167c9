/*
 * Shows a help page in a WebView and keeps its requests authenticated. onCreate settles the page
 * URL, from the "url" argument or a default built from stored login data, and starts a referrals
 * check and a token refresh; onCreateView wires the WebView clients and loads that URL with a
 * Bearer header. Same-origin links reload with the current access token, other http(s) links load
 * without it, and other schemes go to external apps. A 401 triggers a token refresh and reload, or
 * a logout, and Back walks the WebView history before leaving.
 */
package company.trud.rabota.ui.info

import android.annotation.SuppressLint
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
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Result
import company.trud.rabota.ui.notifications.CheckEventFragment

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import app.common.logout
import app.common.setToolbarTitleWithDefaults
import app.network.api.ApiImpl

class InformationFragment : CheckEventFragment() {
    private lateinit var wvInfo: WebView
    private lateinit var progressBar: ContentLoadingProgressBar
    private lateinit var lGruz: View
    /**
     * Default page address, read when the fragment is constructed; onCreate may replace it, and
     * isContentOrigin compares every link's scheme and host against whatever value it holds.
     */
    private var contentUrl = "https://app.example/app-help/?phone=${pref.getString("login")}&worker_id=${pref.getLong("worker")}"
    private var backPressedCallback: OnBackPressedCallback? = null
    val api: ApiImpl by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleWithDefaults("Информация")
        // A Result.Blocked answer from the referrals call is published to mainViewModel.errorData;
        // any other result is ignored.
        lifecycleScope.launch {
            val res = api.getReferralsAsync().await()
            if (res is Result.Blocked){
                mainViewModel.errorData.value = res.data
            }
        }
        // A missing bundle, a missing "url" key or a null value all keep the default address.
        arguments?.let {
            contentUrl = it.getString("url") ?: contentUrl
        }
        App.instance.analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to "Информация",
                FirebaseAnalytics.Param.SCREEN_CLASS to "InformationFragment"
            )
        )
        // The refreshed token's result is not inspected here; later page loads read whatever
        // access_token is stored at that moment.
        lifecycleScope.launch {
            api.refreshTokenAsync().await()
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_information, container, false)
        wvInfo = view.findViewById(R.id.wv_info)
        progressBar = view.findViewById(R.id.progressBar)
        lGruz = view.findViewById(R.id.l_gruz)
        // The card shows only while App.isGruzCard.isCard is true; tapping it navigates and logs a
        // click event.
        lGruz.visibility = if (App.isGruzCard.isCard) View.VISIBLE else View.GONE
        lGruz.setOnClickListener {
            findNavController().navigate(R.id.action_global_gruzFragment, null)
            App.instance.analytics.logEvent("click_gruzchiki_card", null)
        }
        view.findViewById<TextView>(R.id.tv_version).visibility = View.GONE
        val webSettings = wvInfo.settings
        webSettings.setJavaScriptEnabled(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setSupportMultipleWindows(true)
        wvInfo.canGoForward()
        wvInfo.canGoBack()
        // Downloads are not handled in the WebView; the link is passed to an external viewer, and
        // if no app can open it the failure is only logged.
        wvInfo.setDownloadListener { urlLink, _, _, _, _ ->
            val i = Intent(Intent.ACTION_VIEW)
            i.setData(Uri.parse(urlLink))
            try { startActivity(i) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") }

        }
        wvInfo.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every link is loaded manually so headers can be chosen per origin, which is why
                // the method always returns true.
                if(url.startsWith("http")) {
                    // The token is sent only when the link shares contentUrl's scheme and host,
                    // e.g. a different host gets a plain load.
                    if (isContentOrigin(url)) {
                        val headers = mapOf("Authorization" to "Bearer ${pref.getString("access_token")}")
                        view.loadUrl(url, headers)
                    } else {
                        view.loadUrl(url)
                    }
                } else {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        Log.e("123", "null ${e.message}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // No app handles the scheme: search the market for one
                        val array = url.split(":")
                        val schema = array[0]
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=$schema&c=apps")))
                        } catch (ex: ActivityNotFoundException) {
                            Log.e("123", "null ${ex.message}")
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                    }catch (ex: Exception){
                        Log.e("123", "null ${ex.message}")
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // Only status 401 starts a refresh; all other codes go to the default handling.
                if (errorResponse?.statusCode == 401) {
                    // Runs in the fragment's lifecycleScope, so the refresh is cancelled if the
                    // fragment is destroyed first.
                    lifecycleScope.launch {
                        try {
                            val response = api.refreshTokenAsync().await()
                            // A Result.Error from refresh, or any exception thrown during it, ends
                            // the session with a toast and logout.
                            if (response is Result.Error){
                                App.showToast("Необходимо перезайти в приложение", 1)
                                logout()
                            } else {
                                // The current page is reloaded with the new token, falling back to
                                // contentUrl when the WebView has no URL; a page on another origin
                                // is left as it is.
                                val url = view.url ?: contentUrl
                                if (isContentOrigin(url)) view.loadUrl(url, mapOf("Authorization" to "Bearer ${pref.getString("access_token")}"))
                            }
                        } catch (t: Throwable){
                            Log.e("123", "null ${t.message}")
                            FirebaseCrashlytics.getInstance().recordException(t)
                            App.showToast("Необходимо перезайти в приложение", 1)
                            logout()
                        }

                    }
                } else {
                    super.onReceivedHttpError(view, request, errorResponse)
                }
            }
        }
        wvInfo.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // New windows are opened in an external app instead
                view.hitTestResult.extra?.let { try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } catch (e: ActivityNotFoundException) { Log.e("123", "null ${e.message}") } }
                // Returning false tells the WebView no new window was created; the link under the
                // touch point, if any, was already handed to an external app.
                return false
            }
        }
        val headers = mapOf("Authorization" to "Bearer ${pref.getString("access_token")}")
        // The first load always carries the Authorization header with the token stored at this
        // moment.
        wvInfo.loadUrl(contentUrl, headers)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       super.onViewCreated(view, savedInstanceState)
        // Back first steps through the WebView history and only navigates up the main nav graph
        // once there is nothing left to go back to.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (wvInfo.canGoBack()) wvInfo.goBack()
                else {
                    (requireActivity() as MainActivity).findNavController(R.id.nav_host_fragment).navigateUp()
                }
            }
        }
        backPressedCallback = callback
        // Bound to viewLifecycleOwner, so the dispatcher drops the callback when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onDestroy() {
        // Disabling it also stops it from intercepting Back if it is still registered when the
        // fragment is destroyed.
        backPressedCallback?.isEnabled = false
        super.onDestroy()
    }

    private fun isContentOrigin(url: String): Boolean {
        val base = Uri.parse(contentUrl)
        val target = Uri.parse(url)
        return target.host != null &&
            target.scheme.equals(base.scheme, ignoreCase = true) &&
            target.host.equals(base.host, ignoreCase = true)
    }

    companion object

}
