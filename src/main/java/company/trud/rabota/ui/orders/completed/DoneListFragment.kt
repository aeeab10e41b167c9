/*
 * Shows the paginated list of completed orders and lets the user jump to a date by tapping the
 * toolbar. Each resume reloads the list, retitles the toolbar, and logs a screen view and a
 * transition metric. onStart loads only when the adapter is empty, and it first replaces a cached
 * filter whose date has already passed. The date picker turns the chosen day into a Moscow-time
 * date and hands it to jumpToNearestDate. Tapping an order opens the done-order details screen
 * tagged with the completed-tab source.
 */
package company.trud.rabota.ui.orders.completed

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import company.trud.rabota.App
import company.trud.rabota.R
import company.trud.rabota.repository.models.Filter
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.network.request.bodies.MetricAction
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.MetricData
import company.trud.rabota.repository.network.request.bodies.MetricDestination
import company.trud.rabota.repository.network.request.bodies.MetricSource
import company.trud.rabota.ui.dialogs.DataPicker
import company.trud.rabota.ui.orders.abstr.AbsListFragmentPagination
import java.util.Calendar
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.common.nowMoscow

class DoneListFragment : AbsListFragmentPagination<DoneViewModel>() {

    override val emptyListMessageInt: Int = R.string.do_not_have_done_orders

    override fun onResume() {
        super.onResume()

        viewModel.invalidate()

        // переопределяем аттрибуты тулбара
        customToolbar.findViewById<TextView>(R.id.new_orders_title)?.let {
            it.text = activity?.getString(R.string.nav_done_orders)
        }

        // выбор даты по нажатию на тулбар
        val listener = if (lManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION) View.OnClickListener {
            setToolbarOnClick()
        } else null
        customToolbar.setOnClickListener(listener)

        App.instance().analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Список выполненых заказов")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, DoneListFragment::class.java.simpleName)
        })

        viewModel.sendMetric(MetricBody(pref.getLong("worker"), MetricAction.TRANSITION.action,
                MetricData(destination = MetricDestination.COMPLETED_TAB.destination)))
    }

    override fun showDetails(order: Order) {
        val bundle = Bundle().apply {
            putLong("id", order.id)
            putString("from", MetricSource.COMPLETED_TAB.source)
        }
        activity?.let { it.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_done, bundle, null) }
    }

    private fun setToolbarOnClick() {
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->

            val c = nowMoscow().apply { set(year, month, dayOfMonth) }

            jumpToNearestDate(Date(c.timeInMillis))
        }

        val dataDialog = DataPicker(listener, Calendar.getInstance().timeInMillis, 10000, 0)
        dataDialog.show(requireActivity().supportFragmentManager, "data")
    }

    override fun getViewModel(owner: ViewModelStoreOwner): DoneViewModel =
            owner.getViewModel(null, DoneViewModel::class, null)

    override fun onStart() {
        super.onStart()

        if (adapter.getViewHoldersSize() == 0) {
            // Example: a cached date one minute before now passes this test. A new filter stamped
            // with the current time and the cached tags, location, rate, duration and sorting then
            // replaces it before loading.
            if (filterVM.cachedFilter().date < nowMoscow().timeInMillis) {
                // придется обновить фильтр т.к. дата стала недейстительной
                val cachedFilter = filterVM.cachedFilter()
                val validFilter = Filter(nowMoscow().timeInMillis, cachedFilter.tags, cachedFilter.location, cachedFilter.rate, cachedFilter.duration, cachedFilter.sorting)
                filterVM.updateFilter(validFilter)

                viewModel.invalidate(validFilter)
            } else viewModel.invalidate()
        }
    }
}
