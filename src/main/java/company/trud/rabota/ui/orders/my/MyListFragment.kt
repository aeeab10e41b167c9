/*
 * Shows the worker's current orders on the shared list screen from AbsListFragment, backed by
 * MyViewModel. Every resume retitles the toolbar, hides its subtitle and reloads the list through
 * the view model. It then logs an analytics screen view and sends a transition metric through the
 * same view model. Tapping an order opens the details screen, tagged with this tab as its source.
 */
package company.trud.rabota.ui.orders.my

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.Navigation
import com.google.firebase.analytics.FirebaseAnalytics
import company.trud.rabota.App
import company.trud.rabota.R
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.network.request.bodies.MetricAction
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.MetricData
import company.trud.rabota.repository.network.request.bodies.MetricDestination
import company.trud.rabota.repository.network.request.bodies.MetricSource
import company.trud.rabota.ui.help.HelpFragmentDirections
import company.trud.rabota.ui.orders.abstr.AbsListFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import prefs.PreferenceUtils

class MyListFragment : AbsListFragment<MyViewModel>() {

    override fun getViewModel(owner: ViewModelStoreOwner): MyViewModel =
        owner.getViewModel(null, MyViewModel::class, null)

    override fun onResume() {
        super.onResume()
        customToolbar.findViewById<TextView>(R.id.new_orders_title)?.run { text = activity?.getString(R.string.nav_my_orders) }
        customToolbar.findViewById<TextView>(R.id.new_orders_subtitle)?.run { visibility = View.GONE }
        // Reloads on every resume, so returning from another screen shows fresh data.
        viewModel.invalidate()

        App.instance.analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply {
                putString("screen_name", "Список своих заказов")
                putString("screen_class", "MyListFragment")
            }
        )

        // The worker id comes from preferences and is 0 when none is stored. The metric records a
        // transition to the my-orders tab.
        val body = MetricBody(
            worker = PreferenceUtils.getLong(pref, "worker", 0),
            action = MetricAction.TRANSITION.action,
            data = MetricData(destination = MetricDestination.MY_TAB.destination)
        )
        viewModel.sendMetric(body)
    }

    /**
     * The details screen receives the order id and the source tag under the keys id and from.
     */
    override fun showDetails(order: Order) {
        val arg = Bundle()
        arg.putLong("id", order.id)
        arg.putString("from", MetricSource.MY_TAB.source)
        // Navigation is skipped when the fragment is not attached to an activity.
        activity?.let {
            Navigation.findNavController(it, R.id.nav_host_fragment).navigate(R.id.nav_details, arg)
        }
    }


    override fun getEmptyListMessageInt() = R.string.my_empty_note

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                val action = HelpFragmentDirections.actionGlobalHelpFragment("https://app.example/android/help/current_orders_list")
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(action)
            }
        }
        // Super is called even after the help item is handled, and its result is what this method
        // returns.
        return super.onOptionsItemSelected(item)
    }


}
