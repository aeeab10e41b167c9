/*
 * Shows the paginated list of new orders and keeps it current while the screen is visible. On
 * start it rewrites the shared filter with the current Moscow time, loads data if the adapter is
 * still empty and starts a repeating refresh. onStop stops that refresh, so the two calls must
 * stay paired. Each resume reloads with the view model's filter and logs a screen view plus a
 * transition metric for the worker id read from preferences. Tapping an order opens the details
 * screen tagged with the new-orders source.
 */
package company.trud.rabota.ui.orders.avaliable

import android.os.Bundle
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.findNavController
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
import company.trud.rabota.ui.orders.abstr.AbsListFragmentPagination
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.common.nowMoscow

class NewListFragment : AbsListFragmentPagination<NewViewModel>() {
    private var lastOnResumeFilterHash = 0

    override val emptyListMessageInt: Int = R.string.new_empty_note

    override fun onResume() {
        super.onResume()

        requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(8388611) // Gravity.START

        // переопределяем аттрибуты тулбара
        customToolbar.findViewById<TextView>(R.id.new_orders_title)?.let {
            it.text = activity?.getString(R.string.nav_new_orders)
        }

        // The reload runs on every resume, so coming back from another screen refreshes the list
        // with whatever filter the view model holds.
        viewModel.invalidate(viewModel.filter)

        App.instance().analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Список новых заказов")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, NewListFragment::class.java.simpleName)
        })

        viewModel.sendMetric(MetricBody(pref.getLong("worker"), MetricAction.TRANSITION.action,
                MetricData(destination = MetricDestination.NEW_TAB.destination)))
    }

    /**
     * Does nothing when the fragment has no activity. The "from" value lets the details screen
     * tell which list the order came from.
     */
    override fun showDetails(order: Order) {
        val bundle = Bundle().apply {
            putLong("id", order.id)
            putString("from", MetricSource.NEW_TAB.source)
        }
        activity?.let { it.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_details, bundle, null) }
    }

    /**
     * Resolved through Koin on the given owner, so fragments passing the same owner get the same
     * NewViewModel instance.
     */
    override fun getViewModel(owner: ViewModelStoreOwner): NewViewModel =
            owner.getViewModel(null, NewViewModel::class, null)

    override fun onStart() {
        super.onStart()

        val cachedFilter = filterVM.cachedFilter()

        // обновляем дату фильтра на текущую
        val validFilter = Filter(nowMoscow().timeInMillis, cachedFilter.tags, cachedFilter.location, cachedFilter.rate, cachedFilter.duration, cachedFilter.sorting)
        filterVM.updateFilter(validFilter)

        // An empty adapter means nothing is loaded yet, so the first page is requested with the
        // fresh filter.
        if (adapter.getViewHoldersSize() == 0)
            viewModel.invalidate(validFilter)

        // обновляем данные с интервалом
        viewModel.startInvalidateForeverWithInterval(this)
    }

    override fun onStop() {
        super.onStop()

        // запоминаем хэш фильтра без учёта даты
        lastOnResumeFilterHash = viewModel.filter!!.copy(date = 0).hashCode()

        // останавливаем периодическое обновление данных
        viewModel.stopInvalidateForeverWithInterval()
    }

}
