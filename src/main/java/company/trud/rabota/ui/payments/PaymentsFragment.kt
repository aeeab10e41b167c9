/*
 * Shows the worker's payment transactions in a list and sends taps to the done-orders, invite,
 * loaders-card and help screens. The finance result from the view model is passed back into its
 * setState, and the states stream it emits drives setScreenState. setScreenState changes only the
 * parts of the screen whose arguments are non-null. A Blocked state is passed to the
 * activity-shared MainViewModel instead of changing this screen. A transition metric is sent each
 * time the view is created.
 */
package company.trud.rabota.ui.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import company.trud.rabota.App
import company.trud.rabota.R
import company.trud.rabota.repository.network.request.bodies.MetricAction
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.MetricData
import company.trud.rabota.repository.network.request.bodies.MetricDestination
import company.trud.rabota.repository.network.response.single.finreport.Transaction
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import company.trud.rabota.ui.payments.PaymentsViewModel.PaymentsState
import databinding.FragmentPaymentsBinding
import helpers.HelpNavigator
import extensions.setToolbarTitleWithDefaults
import extensions.showTextSnackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PreferenceUtils
import app.viewmodel.MainViewModel

class PaymentsFragment : Fragment(), IPaymentsClickListener {

    val viewModel: PaymentsViewModel by viewModel()
    lateinit var binding: FragmentPaymentsBinding
    val mainViewModel: MainViewModel by sharedViewModel()
    val pref: PreferenceUtils by inject()
    /**
     * Created once per fragment instance with the fragment as its click listener, so it outlives
     * view recreation and is reattached to each new RecyclerView in onViewCreated.
     */
    private val adapter = PaymentsAdapter(this)

    override fun onClickToOrders() {
        requireActivity().findNavController(R.id.nav_host_fragment).navigate(R.id.nav_done_orders)
    }

    override fun onClickToReferrals() {
        requireActivity().findNavController(R.id.nav_host_fragment).navigate(R.id.nav_invite)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        setToolbarTitleWithDefaults("Выплаты")
        val view = inflater.inflate(R.layout.fragment_payments, container, false)
        // binding is lateinit and first set here, so any use of it before onCreateView would
        // throw.
        binding = FragmentPaymentsBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter
        // The raw result goes back through setState, so the screen is only ever drawn from the
        // states stream below.
        viewModel.getFinanceDetailResult().observe(viewLifecycleOwner) {
            viewModel.setState(it)
        }
        viewModel.states.observe(viewLifecycleOwner) {
            when (it) {
                is PaymentsState.Data -> setScreenState(list = it.transactions, isEmptyData = false, isRefreshing = false)
                is PaymentsState.EmptyData -> setScreenState(isEmptyData = true, list = listOf(), isRefreshing = false)
                is PaymentsState.ErrorMessage -> setScreenState(errorMessage = it.errorMessage, list = listOf(), isEmptyData = false, isRefreshing = false)
                is PaymentsState.Loading -> setScreenState(isRefreshing = true)
                is PaymentsState.Blocked -> {
                    mainViewModel.errorData.value = it.errorData
                }
            }
        }
        // Visibility is read once per view creation and not observed, so a change to the flag
        // shows only after the view is rebuilt.
        if (!App.isGruzCard.isCard) {
            binding.lGruz.root.visibility = View.GONE
        } else {
            binding.lGruz.root.visibility = View.VISIBLE
        }
        binding.lGruz.root.setOnClickListener {
            findNavController().navigate(R.id.action_global_gruzFragment)
            App.instance().analytics.logEvent("click_gruzchiki_card", null)
        }
        gosMetric()
    }

    /**
     * A null argument means leave that part unchanged. For example, setScreenState(isRefreshing =
     * true) shows progress without clearing the list, while the Data branch passes all three
     * non-error values to replace the list, hide the empty label and stop progress.
     */
    fun setScreenState(
            list: List<Transaction>? = null,
            errorMessage: String? = null,
            isEmptyData: Boolean? = null,
            isRefreshing: Boolean? = null
    ) {
        list?.let {
            adapter.setList(it)
        }
        errorMessage?.let {
            showTextSnackbar(it, true)
        }
        isEmptyData?.let {
            binding.tvEmptyData.visibility = if (it) View.VISIBLE else View.GONE
        }
        isRefreshing?.let {
            if (it) {
                binding.progress.show()
            } else {
                binding.progress.hide()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The help menu is shown only for screens listed in the remote "help_pages" setting
        val pages = Firebase.remoteConfig.getString("help_pages").split(',')
        // Entries are compared exactly as split, with no trimming, so a value written after a
        // comma and a space would not match.
        if (pages.contains(HelpDestination.PAYMENTS.destination))
            inflater.inflate(R.menu.help, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            val ctrl = requireActivity().findNavController(R.id.nav_host_fragment)
            HelpNavigator.navigate(HelpDestination.PAYMENTS, HelpFragmentDirections.Companion, ctrl)
        }
        // The superclass result is returned even after help navigation, so handling the help item
        // does not change the return value.
        return super.onOptionsItemSelected(item)
    }

    private fun gosMetric() {
        // The worker id is read from the "worker" preference at send time, so the metric carries
        // whatever value is stored when the view is created.
        viewModel.sendMetric(
            MetricBody(
                event = MetricAction.TRANSITION.action,
                data = MetricData(
                    destination = MetricDestination.PAYMENTS.destination
                ),
                workerId = pref.getLong("worker")
            )
        )
    }
}
