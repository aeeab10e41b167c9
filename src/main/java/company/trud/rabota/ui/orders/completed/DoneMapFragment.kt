/*
 * Shows completed orders on a map screen built on AbsMapFragment, backed by DoneViewModel like the
 * completed list. Resume retitles the toolbar, hides its subtitle and logs a screen view, while
 * start swaps the toolbar's overflow icon for a calendar. The help menu item is added only when
 * remote config lists the completed-map destination. Tapping an order opens a MapDialogDone, whose
 * positive button navigates to the same done-order details screen and source tag that the list
 * uses.
 */
package company.trud.rabota.ui.orders.completed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.network.request.bodies.MetricSource
import company.trud.rabota.ui.dialogs.MapDialog
import company.trud.rabota.ui.dialogs.MapDialogDone
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import company.trud.rabota.ui.orders.abstr.AbsMapFragment
import navigation.HelpNavigator
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DoneMapFragment : AbsMapFragment<DoneViewModel>() {

    override fun onResume() {
        super.onResume()

        // Both ids must exist in customToolbar, because the non-null assertions throw otherwise.
        customToolbar.findViewById<TextView>(R.id.new_orders_title)!!.text = activity?.getString(R.string.nav_done_orders)
        customToolbar.findViewById<TextView>(R.id.new_orders_subtitle)!!.setVisibility(View.GONE)

        App.instance().analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Карта выполненных заказов")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, DoneMapFragment::class.java.simpleName)
        })
    }

    override fun onStart() {
        super.onStart()

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar_white)

        (activity as MainActivity).toolbar.setOverflowIcon(drawable)
    }

    override fun getViewModel(owner: ViewModelStoreOwner): DoneViewModel =
            owner.getViewModel(null, DoneViewModel::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Without a match nothing is inflated here, so the screen shows no help action.
        if (Firebase.remoteConfig.getString("help_pages").split(',').contains(HelpDestination.MAP_COMPLETED.destination)) {
            inflater.inflate(R.menu.help, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                HelpNavigator.openHelp(HelpDestination.MAP_COMPLETED, HelpFragmentDirections.Companion, navController)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gives tvNote the same no-completed-orders message that DoneListFragment uses for its
        // empty list.
        tvNote.setText(R.string.do_not_have_done_orders)
    }

    override fun showDialog(order: Order) {
        val dialog = MapDialogDone(order).apply {
            setOnClickListener(object : MapDialog.OnClickListener {

                override fun onPositiveClick(id: Long) {
                    val bundle = Bundle().apply {
                        putLong("id", id)
                        putString("from", MetricSource.COMPLETED_TAB.source)
                    }
                    // The id comes from the dialog callback, not from the order passed to
                    // showDialog. Nothing happens if the fragment has no activity.
                    activity?.let { it.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_done, bundle, null) }
                }

                // Left empty, so the neutral button triggers no navigation from here.
                override fun onNeutralClick() {
                }
            })
        }

        // Shown with childFragmentManager, so the dialog belongs to this fragment rather than the
        // activity.
        dialog.show(childFragmentManager, "dialog")
    }

}
