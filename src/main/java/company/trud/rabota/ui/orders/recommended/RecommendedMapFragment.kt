/*
 * Shows recommended orders on a map screen, supplying its view model to the base map fragment and
 * opening a dialog for an order the base passes to showDialog. Confirming that dialog navigates to
 * order details with the order id and a source tag. The options menu shows a help item only when
 * the remote help_pages setting lists this screen. The home button returns to the orders list
 * unless the host is in sign-up state. Each resume logs a screen view and sets the action bar
 * subtitle from the host filter's date.
 */
package company.trud.rabota.ui.orders.recommended

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.network.request.bodies.MetricSource
import company.trud.rabota.ui.dialogs.MapDialog
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import company.trud.rabota.ui.orders.abstr.AbsMapFragment
import core.AppContextHolder
import navigation.HelpNavigator
import org.koin.androidx.viewmodel.ext.android.getViewModel
import services.AppServiceLocator
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class RecommendedMapFragment : AbsMapFragment<RecommendedViewModel>() {

	//region AbsMapFragment

	override fun getViewModel(owner: ViewModelStoreOwner): RecommendedViewModel {
		return owner.getViewModel(null, RecommendedViewModel::class, null)
	}

	/**
	 * The positive button opens details with the "id" and "from" bundle keys, while the neutral
	 * button does nothing.
	 */
	override fun showDialog(order: Order) {
		MapDialog(order).apply{
			setOnClickListener(object : MapDialog.OnClickListener {
				override fun onPositiveClick(id: Long) {
					Bundle().apply {
						putLong("id", id)
						putString("from",  MetricSource.RECOMMENDED.source)
					}.also {
						// If the fragment is detached, activity is null and the navigation is
						// skipped.
						activity?.findNavController(R.id.nav_host_fragment)?.navigate(R.id.nav_details, it, null)
					}

				}

				override fun onNeutralClick() {}
			})
		}.show(childFragmentManager, "dialog")
	}

	//endregion

	//region Fragment

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
		// this fragment.
		setHasOptionsMenu(true)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

		val mService = AppServiceLocator.getService(AppContextHolder.appContext)

		val content = mService.getString("help_pages")

		// Entries are split on commas with no trimming, so they must match exactly: "a, b" yields
		// " b", which does not equal "b".
		val itemList=  content.split(',')

		// The help item is shown only for screens listed in the help pages setting
		if(itemList.contains(HelpDestination.RECOMMENDED.destination)) {
			inflater.inflate(R.menu.help, menu)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				// In sign-up state the home press is not handled here and only reaches the super
				// call below.
				if (!hostViewModel.signUpState) {
					requireActivity().findNavController(R.id.nav_host_fragment).navigate(R.id.nav_orders, null, null)
				}
			}

			R.id.action_help -> {
				HelpNavigator.navigateToHelp(HelpDestination.RECOMMENDED, HelpFragmentDirections.Companion, requireActivity().findNavController(R.id.nav_host_fragment))
			}
		}

		// The super result is returned even for items handled above.
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()

		App.instance()
			.analytics
			.logEvent(
				FirebaseAnalytics.Event.SCREEN_VIEW,
				Bundle().apply {
					putString(FirebaseAnalytics.Param.SCREEN_NAME, "Карта рекомендованных заказов")
					putString(FirebaseAnalytics.Param.SCREEN_CLASS, "RecommendedMapFragment")
				})

		// The !! throws if the host has no filter, and date is read as epoch milliseconds.
		setActivityTitle(hostViewModel.getFilter()!!.date)
	}

	//endregion

	fun setActivityTitle(timeMs: Long) {
		// Pattern "E" adds the short day-of-week name in the device locale.
		val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy (E)", Locale.getDefault())
		// A fixed GMT+3 zone keeps the shown day independent of the device zone, so 22:30 UTC is
		// displayed as the next day's date.
		simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+3")

		val title = simpleDateFormat.format(timeMs)

		(activity as MainActivity).supportActionBar?.subtitle = "на $title"
	}
}
