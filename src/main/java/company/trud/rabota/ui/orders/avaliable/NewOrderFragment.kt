/*
 * Hosts the new-orders screen with layout fragment_new_order and its toolbar menu. The menu always
 * has a filter action, and it also has a help action when remote config enables it. The filter
 * action logs an analytics event and opens the filter screen, while help opens the page for the
 * NEW destination. Each pause stores a fixed integer under the "old_version" preference key.
 */
package company.trud.rabota.ui.orders.avaliable

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.navigation.findNavController
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import company.trud.rabota.App
import company.trud.rabota.R
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import company.trud.rabota.ui.orders.abstr.AbsOrderFragment
import company.trud.rabota.ui.tips.OnboardingTips
import navigation.HelpNavigator
import org.koin.android.ext.android.inject
import prefs.PreferenceUtils

class NewOrderFragment : AbsOrderFragment<NewViewModel>() {
    override fun getLayout(): Int = R.layout.fragment_new_order

    companion object {
        fun newInstance() = NewOrderFragment()
    }

    val pref: PreferenceUtils by inject()

    override fun onPause() {
        // The same constant is written on every pause, whatever value the key held before.
        pref.editor.putInt("old_version", 197).apply()

        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework never invokes onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // "help_pages" is split on commas without trimming. A value such as "a, b" yields " b",
        // which would not match a destination spelled "b", so new_filter without help would be
        // chosen.
        inflater.inflate(if (Firebase.remoteConfig
                .getString("help_pages").split(',')
                .contains(HelpDestination.NEW.destination)) {
            R.menu.new_filter_help
        } else {
            R.menu.new_filter
        }, menu)

        OnboardingTips.show(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> {
                App
                        .instance().analytics.logEvent("filter_orders", Bundle().apply {
                    putString("date", "Новый фильтр")
                })

                requireActivity().findNavController(R.id.nav_host_fragment).navigate(R.id.nav_filter, null, null)
            }
            R.id.action_help -> {
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                HelpNavigator.openHelp(HelpDestination.NEW, HelpFragmentDirections.Companion, navController)
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
