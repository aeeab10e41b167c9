/*
 * Shows a screen asking the user to update, with one button that opens the app's store page and
 * another that opens a link read from Firebase Remote Config. onCreateView inflates the layout,
 * stores the views in lateinit fields and attaches click listeners. Each listener passes the
 * fragment to a companion function, which uses it to start the activity. onResume logs a
 * screen_view analytics event every time the screen becomes visible again.
 */
package company.trud.rabota.ui.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.common.showTextSnackbarWithDefaults
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.remoteConfig
import company.trud.rabota.App
import company.trud.rabota.R

class UpdateFragment : Fragment() {

    /**
     * Set in onCreateView, so reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tvMessage: TextView

    lateinit var bUpdate: Button
    lateinit var bSite: Button

    override fun onResume() {
        super.onResume()

        App.instance.analytics.logEvent("screen_view", bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "Экран запроса обновления",
            FirebaseAnalytics.Param.SCREEN_CLASS to UpdateFragment::class.java.simpleName
        ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.subtitle = null
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_update, container, false)

        tvMessage = view.findViewById(R.id.tv_message)

        bUpdate = view.findViewById<Button>(R.id.b_update).apply {
            // onClick
            setOnClickListener { v -> onUpdateClick(this, this@UpdateFragment, v) }
        }

        bSite = view.findViewById<Button>(R.id.b_update_site).apply {
            // onClick
            setOnClickListener { v -> onSiteClick(this@UpdateFragment, v) }
        }

        return view
    }

    companion object {

        private fun onUpdateClick(updateButton: Button, updateFragment: UpdateFragment, v: View) {
            val packageName: String = updateButton.getContext().getPackageName()
            try {
                updateFragment.startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                ))
            } catch (e: ActivityNotFoundException) {
                // No Play Store app: report and open the store page in a browser instead
                Log.e("123", null + " " + e.message)
                FirebaseCrashlytics.getInstance().recordException(e)
                // This fallback call sits outside the try, so if no app can open the https URI
                // either, its ActivityNotFoundException is not caught here.
                updateFragment.startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                ))
            }
        }

        private fun onSiteClick(updateFragment: UpdateFragment, v: View) {
            try {
                // Any exception from reading the value, parsing it or starting the activity is
                // caught below and shown as a snackbar.
                var url: String? = Firebase.remoteConfig.getString("apk_svld")

                // Uri.parse does not reject malformed text, so a bad link only fails when
                // startActivity cannot resolve it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                updateFragment.startActivity(intent)
            } catch (e: Exception) {
                val message = e.message
                e.printStackTrace()
                Log.e("123", message + "\n" + Unit)
                updateFragment.showTextSnackbarWithDefaults("Не удалось открыть ссылку")
            }
        }
    }

}
