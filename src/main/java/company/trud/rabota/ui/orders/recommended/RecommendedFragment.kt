/*
 * Shows orders recommended for the order in the "id" argument and lets the user select several of
 * them and sign up for all of them at once. Four LiveData streams from RecommendedViewModel drive
 * the screen: the list result, the state of the progress bar and note, the selected IDs, and the
 * fragment state that shows or hides the sign-up button. The observers are registered in onCreate
 * with the fragment as owner but write to views that onCreateView assigns. This works because
 * LiveData delivers only once the fragment is started, after those views exist. onStart loads the
 * list and starts periodic refresh, and onStop stops it.
 */
package company.trud.rabota.ui.orders.recommended

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.OnClickDispatcher
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.request.bodies.MetricSource
import company.trud.rabota.ui.adapters.IClickListener
import company.trud.rabota.ui.adapters.ILongClickListener
import company.trud.rabota.ui.adapters.OrdersAdapter
import company.trud.rabota.ui.notifications.CheckEventFragment
import company.trud.rabota.ui.orders.abstr.AbsOrderViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Orders on the same worksite as the order given in the "id" argument, grouped by tag. A long
 * press selects orders, and the button signs up for all of them at once.
 */
class RecommendedFragment : CheckEventFragment(), IClickListener, ILongClickListener {

    private val viewModel: RecommendedViewModel by viewModel()

    /**
     * Created with the fragment and starting empty, so it outlives view recreation; the two this
     * arguments send clicks and long presses to onOrderClick and onOrderLongClick.
     */
    private val adapter = OrdersAdapter(listOf(), this, this, "Recommended")

    private lateinit var tvNote: TextView
    private lateinit var progress: ProgressBar
    private lateinit var bSignUp: Button

    /**
     * Read on each use; requireArguments throws without arguments, and a missing "id" key reads as
     * 0.
     */
    private val orderId: Long
        get() = requireArguments().getLong("id")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.ordersLiveData.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // The whole list is replaced, so notifyDataSetChanged redraws every row.
                    adapter.setViewHolders(result.data)
                    adapter.notifyDataSetChanged()
                    // An empty list sets only the note text; this branch leaves its visibility
                    // alone.
                    if (result.data.isEmpty()) tvNote.setText(R.string.recommended_empty_note)
                }
                is Result.Error -> mainViewModel.snackbarMessage.postValue(MainActivity.SnackbarMessage(
                        result.message, MainActivity.SnackbarMessage.MessageType.ERROR, "OK", OnClickDispatcher.RECOMMENDED))
                is Result.Code -> requireActivity().findNavController(R.id.nav_host_fragment).let {
                    // Popping first removes this screen, so going back from nav_update does not
                    // return here.
                    it.popBackStack()
                    it.navigate(R.id.nav_update, null, null)
                }
                is Result.Unaccess -> {
                    // Unlike the empty case, this also shows the note.
                    tvNote.setText(R.string.unaccess_note)
                    tvNote.visibility = View.VISIBLE
                }
                is Result.Blocked -> mainViewModel.errorData.postValue(result.data)
                else -> App.showMessage(R.string.code_unknown)
            }
        }
        // Each part is optional; a null part leaves its view as it is.
        viewModel.stateLiveData.observe(this) { state ->
            state.progressP?.let { state.apply(it, progress) }
            state.tvNoteP?.let { state.apply(it, tvNote) }
        }
        viewModel.selectedIDs.observe(this) { adapter.setSelectedIDs(it) }
        // Only SelectedItems states are expected here; any other type makes the cast throw.
        viewModel.fragmentState.observe(this) { state ->
            val selected = (state as AbsOrderViewModel.FragmentState.SelectedItems).list
            bSignUp.visibility = if (selected.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recommended, container, false)
        tvNote = view.findViewById(R.id.tv_message)
        progress = view.findViewById(R.id.progress)
        bSignUp = view.findViewById(R.id.btn_sign_up_selected)
        // multipleSignUp takes no arguments, because the selection lives in the view model, fed by
        // onOrderLongClick.
        bSignUp.setOnClickListener { viewModel.multipleSignUp() }
        view.findViewById<RecyclerView>(R.id.rv_orders).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Each start loads at once and then refreshes on an interval until onStop, so nothing
        // refreshes while the screen is hidden.
        viewModel.getRecommendedOrders(orderId)
        viewModel.startInvalidateForeverWithInterval(this, orderId)
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInvalidateForeverWithInterval()
    }

    override fun onOrderClick(order: Order) {
        val bundle = Bundle().apply {
            putLong("id", order.id)
            // Tells the details screen that it was opened from the recommended list.
            putString("from", MetricSource.RECOMMENDED.source)
        }
        // With no activity attached, the click does nothing.
        activity?.findNavController(R.id.nav_host_fragment)?.navigate(R.id.nav_details, bundle, null)
    }

    override fun onOrderLongClick(orderId: Long, selected: Boolean) {
        // The view model's selection comes back through selectedIDs to the adapter.
        if (selected) viewModel.addIdToSelected(orderId) else viewModel.removeIdFromSelected(orderId)
    }

    companion object {
        /** Action of the error snackbar (OnClickDispatcher.RECOMMENDED): the snackbar closes by itself. */
        @JvmStatic
        fun `onCreate$lambda_3$lambda_1`(it: View) {
        }
    }
}
