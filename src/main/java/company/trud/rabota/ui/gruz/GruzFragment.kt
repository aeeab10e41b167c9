/*
 * Shows a promotion screen that points the user to another app. The subtitle, both its "Новости"
 * span and the whole view, navigates to the news screen. One button opens an APK link taken from
 * Remote Config, and a store button is shown only when a Remote Config flag allows it.
 * onCreateView binds the layout by hand into GruzBinding and stores the is_from_login argument.
 * onViewCreated then uses that binding, isFromLogin and the App-wide disableSvLd switch. Each
 * button click, and the screen view itself, is logged to Firebase Analytics through App.instance.
 */
package company.trud.rabota.ui.gruz

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.common.setToolbarTitle
import app.common.setToolbarTitleWithDefaults
import app.common.showTextSnackbarWithDefaults
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import company.trud.rabota.App
import company.trud.rabota.R
import databinding.GruzBinding
import com.google.firebase.remoteconfig.remoteConfig

class GruzFragment : Fragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GruzBinding
    /**
     * False when there are no arguments or the key is missing; onViewCreated uses it to choose the
     * toolbar title helper.
     */
    var isFromLogin: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        isFromLogin = arguments?.getBoolean("is_from_login") ?: false

        // Inflated with no parent, so the root view gets no layout params from a container.
        val view = inflater.inflate(R.layout.fragment_gruz, null, false)
        // Required views are looked up in turn; the first missing one is reported by its ID
        var missingId = R.id.btn_download_file
        val btnDownloadFile = ViewBindings.findChildViewById<Button>(view, R.id.btn_download_file)
        if (btnDownloadFile != null) {
            missingId = R.id.btn_download_market
            val btnDownloadMarket = ViewBindings.findChildViewById<Button>(view, R.id.btn_download_market)
            if (btnDownloadMarket != null) {
                missingId = R.id.ic_gruz
                val icGruz = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_gruz)
                if (icGruz != null) {
                    missingId = R.id.subtitle
                    val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                    if (subtitle != null) {
                        missingId = R.id.tv_download_hint
                        val tvDownloadHint = ViewBindings.findChildViewById<TextView>(view, R.id.tv_download_hint)
                        if (tvDownloadHint != null) {
                            missingId = R.id.tv_find_app
                            val tvFindApp = ViewBindings.findChildViewById<TextView>(view, R.id.tv_find_app)
                            if (tvFindApp != null) {
                                // The cast requires the layout's root to be a ScrollView; any
                                // other root throws ClassCastException.
                                binding = GruzBinding(
                                    view as ScrollView, btnDownloadFile, btnDownloadMarket, icGruz,
                                    subtitle, tvDownloadHint, tvFindApp
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. missingId then names that view; for example,
        // a missing subtitle leaves it at R.id.subtitle.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The argument only decides which toolbar helper sets the same title.
        if (isFromLogin) {
            setToolbarTitle("movers.example", false)
        } else {
            setToolbarTitleWithDefaults("movers.example")
        }

        // Both texts end with the same quoted "Новости" line, so the span lookup below finds it
        // whichever text is chosen.
        val disableSvLd = App.disableSvLd.isDisableSvLd
        val text = if (!disableSvLd) {
            "Попробуйте наше обновлённое приложение!" +
                    "\nПодробнее о нём Вы можете узнать в разделе \"Новости\""
        } else {
            "Это приложение \"Наша смена\" больше не поддерживается. Установите наше обновлённое приложение!" +
                    "\nПодробнее о нём Вы можете узнать в разделе \"Новости\""
        }
        val spannableString = SpannableString(text)


        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                findNavController().navigate(R.id.action_nav_gruz_to_nav_news)
            }
        }
        // The end index is exclusive and lastIndex points at the closing quote. For the
        // 9-character quoted word at the end, the span covers the opening quote and the seven
        // letters, but not the closing quote.
        spannableString.setSpan(
            clickableSpan,
            spannableString.indexOf("\"Новости\""),
            spannableString.lastIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.subtitle.text = spannableString
        // The listener is on the whole TextView, so a tap anywhere on the subtitle also opens the
        // news screen.
        binding.subtitle.setOnClickListener {
            findNavController().navigate(R.id.action_nav_gruz_to_nav_news)
        }

        binding.btnDownloadFile.visibility = View.VISIBLE
        binding.btnDownloadFile.setOnClickListener {

            var url =
                Firebase.remoteConfig.getString("apk_gruzchiki_ru")
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "https://$url"

            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            // Any exception from the launch, not just a missing handler, falls back to a snackbar
            // and copies the URL to the clipboard so the user can paste it elsewhere.
            try {
                startActivity(i)
            } catch (e: Exception) {
                showTextSnackbarWithDefaults(
                    "Не удалось открыть ссылку. Ссылка скопирована")
                val androidX = requireActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE)
                (androidX as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("Ссылка", url))

                val message = e.message
                Log.e("123", "$message\n${e.printStackTrace()}")
            }
            // Logged after the try block, so the click is counted whether or not the link opened.
            App.instance.analytics.logEvent("click_gruzchiki_apk", null)

        }

        // The store button is hidden (GONE) when the Remote Config flag is false.
        val disabledVersion =
            !Firebase.remoteConfig
                .getBoolean("enable_google_play_gruzchiki_ru")
        binding.btnDownloadMarket.visibility = if (disabledVersion) View.GONE
        else View.VISIBLE
        binding.btnDownloadMarket.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=example.movers.app"))
                )
            } catch (e: ActivityNotFoundException) {
                Log.e("123", "null ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                Firebase.remoteConfig
                                    .getString("google_play_gruzchiki_ru")))
                    )
                } catch (e: ActivityNotFoundException) {
                    Log.e("123", "null ${e.message}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            }
            // Runs after either branch, so every click is counted even when both launches fail.
            App.instance.analytics.logEvent("click_gruzchiki_market", null)
        }

        // Logs the screen view by hand, using the same screen name as the toolbar title and this
        // class name.
        App.instance.analytics.logEvent(
            "screen_view",
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to "movers.example",
                FirebaseAnalytics.Param.SCREEN_CLASS to "GruzFragment"
            )
        )
    }

    companion object
}
