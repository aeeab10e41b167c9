/*
 * Shows the user's notification list, which the view model loads, and copies its unread state into
 * shared preferences and the main view model. On creation it sends a transition metric, carrying
 * the push notification id when one was passed, and logs analytics. While resumed, it is
 * registered with the notification helper as the new-event listener, and `invalidate` reloads the
 * list. If the helper reports notifications as disabled, a dialog offers to open the app's system
 * settings. Tapping an item asks the view model to mark that id as checked.
 */
package company.trud.rabota.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.network.request.bodies.MetricAction
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.MetricData
import company.trud.rabota.repository.network.request.bodies.MetricDestination
import company.trud.rabota.repository.network.request.bodies.MetricSource
import company.trud.rabota.ui.dialogs.ConfirmationDialog
import company.trud.rabota.ui.dialogs.serverUpdateDialog
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import company.trud.rabota.ui.notifications.viewmodel.NotificationsViewModel
import common.setToolbarTitleWithDefaults
import common.showTextSnackbar
import databinding.FragmentNotificationsBinding
import helpers.HelpNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment: CheckEventFragment(), INotificationClickListener {

    companion object {}

    /**
     * Assigned in onCreateView, so touching it before the view exists throws.
     */
    lateinit var binding: FragmentNotificationsBinding

    @get:JvmName("getNotificationHelper")
    private val helper: NotificationHelper by inject()

    val viewModel: NotificationsViewModel by viewModel()

    /**
     * Created once per fragment instance, so the same adapter is reattached to each new
     * RecyclerView when the view is recreated.
     */
    val adapter by lazy {
        NotificationsAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setToolbarTitleWithDefaults("Оповещения")
        // Opened from a push when a non-zero notification id is passed
        val notificationId = arguments?.getLong("notification_id")
        // Bundle.getLong returns 0 for a missing key, so 0 means "not opened from a push"; null
        // arguments also fall into the else branch.
        if (notificationId != null && notificationId != 0L) {
            viewModel.sendMetric(MetricBody(
                userID = pref.getLong("worker"),
                action = MetricAction.TRANSITION.action,
                data = MetricData(from = MetricSource.PUSH.source, to = MetricDestination.NOTIFICATIONS.destination, notificationId = notificationId)
            ))
        } else {
            viewModel.sendMetric(MetricBody(
                userID = pref.getLong("worker"),
                action = MetricAction.TRANSITION.action,
                data = MetricData(to = MetricDestination.NOTIFICATIONS.destination)
            ))
        }
        arguments?.let {
            // Only the presence of a "source" string matters; its value is ignored and "from" is
            // always the same fixed label.
            it.getString("source")?.let {_ ->
                App.instance.analytics.logEvent("view_notifications", Bundle().apply {
                    putString("from", "Уведомление")
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)
        binding = FragmentNotificationsBinding.bind(view)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitleWithDefaults("Оповещения")
        // Registered here and cleared in onPause, so the helper holds this fragment only while it
        // is resumed.
        helper.setOnNewEventListener(this)
        App.instance.analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to "Оповещения",
                FirebaseAnalytics.Param.SCREEN_CLASS to "NotificationFragment",
            )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        with(binding.lGruz.root){
            // The card's visibility follows the app-wide flag each time the view is created.
            isVisible = App.isGruzCard.isCard
            setOnClickListener {
                this@NotificationsFragment.findNavController().navigate(R.id.action_global_gruzFragment,null,null)
                App.instance.analytics.logEvent("click_gruzchiki_card",null)
            }
        }

        with(binding.recyclerView){
            adapter = this@NotificationsFragment.adapter
        }
        // Runs on every view creation, so the warning reappears after rotation or on return from
        // the back stack while notifications stay disabled.
        if (!helper.isNotificationEnabled()){
            val rConfig = Firebase.remoteConfig["notification_disable_description"]
            val description = rConfig.asString()
            val dialog = ConfirmationDialog(getString(R.string.text_warning),description,getString(R.string.text_go_over),getString(R.string.text_cancel))
            dialog.setOnClickListener(object : ConfirmationDialog.OnClickListener{
                override fun onNeutralClick() {
                    dialog.dismiss()
                }

                override fun onPositiveClick() {
                    // The "package:" URI opens this app's own details page in system settings,
                    // where the user can turn notifications on.
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${dialog.requireActivity().packageName}"))
                    (dialog.activity as MainActivity).startActivity(intent)
                    dialog.dismiss()
                }
            })
            dialog.show(requireActivity().supportFragmentManager, ConfirmationDialog.TAG)
        }
        // Each new list replaces the adapter contents. For example, items [read, unread] make
        // check true, so the unread badge stays on.
        viewModel.notificationListLiveData.observe(viewLifecycleOwner){
            // true while at least one notification is still unread
            val check = it.firstOrNull { item -> !item.isRead } != null
            pref.putBoolean("check_notifications", check)
            mainViewModel.setHasUnreadNotifications(check)
            adapter.submitList(it)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner){
            // The code "452" opens the server-update dialog. Any other message is shown as
            // snackbar text.
            when(it){
                "452" -> serverUpdateDialog()
                else -> showTextSnackbar(it, true)
            }
        }
        // Forwards the blocked state to the main view model so it is handled outside this screen.
        viewModel.blocked.observe(viewLifecycleOwner){
            mainViewModel.blockedError.setValue(it)
        }
        viewModel.isStateLoading.observe(viewLifecycleOwner){
            with(binding.progress){
                if (it) show() else hide()
            }
        }
        viewModel.isEmptyList.observe(viewLifecycleOwner){
            binding.tvEmptyData.isVisible = it
        }
        // Requested after every observer is attached, so the first result and loading state reach
        // the UI.
        viewModel.getNotificationList()
    }

    /**
     * Fetches the list again each time this is called, keeping unread state current.
     */
    override fun invalidate() {
        super.invalidate()
        viewModel.getNotificationList()
    }


    /**
     * Only the id goes to the view model. Any refresh of the list comes back through
     * notificationListLiveData.
     */
    override fun onClick(id: Long) {
        viewModel.setCheckNotification(id)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The remote value is split on commas and each piece must match exactly. For example,
        // "faq,notifications" works only if the destination string equals a piece, and a space
        // after the comma breaks the match.
        if (Firebase.remoteConfig.getString("help_pages").split(',').contains(HelpDestination.NOTIFICATIONS.destination)) {
            inflater.inflate(R.menu.help, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                HelpNavigator.navigate(HelpDestination.NOTIFICATIONS, HelpFragmentDirections.Companion, requireActivity().findNavController(R.id.nav_host_fragment))
            }
        }
        // Super is called even after the help item is handled, so the return value comes from the
        // base class.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Cleared before super so no new-event callback reaches the fragment once it stops being
        // resumed.
        helper.setOnNewEventListener(null)
        super.onPause()
    }

}
