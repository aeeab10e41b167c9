/*
 * Shows a list of orders in a RecyclerView, fed by a view model of type T that is fetched with the
 * grandparent fragment as its store owner, so fragments under that same owner share it. onCreate
 * subscribes to the view model's orders and state LiveData, and onStart triggers a reload through
 * invalidate. Each reload comes back through ordersLiveData into OrdersAdapter.setOrders. onStop
 * saves the first visible position, which the next successful result scrolls back to. Subclasses
 * supply the view model, the empty-list text and what happens when a card is tapped, and may
 * change the title text and add their own card changes.
 */
package company.trud.rabota.ui.orders.abstr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import common.getLineIcon
import common.getNow
import common.pluralSuffix
import common.setCustomToolbar
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Filter
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.Result
import company.trud.rabota.ui.adapters.holders.ViewHolderItem
import company.trud.rabota.ui.notifications.CheckEventFragment
import company.trud.rabota.ui.orders.filter.FilterViewModel
import listeners.DismissClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses must supply getViewModel, getEmptyListMessageInt and showDetails;
 * getFormattedTimeAndWage and customyse are optional hooks.
 */
abstract class AbsListFragment<T : AbsOrderViewModel> : CheckEventFragment() {

    /**
     * Created on first access and kept by the fragment instance, so it survives view recreation;
     * onCreateView attaches it to each new RecyclerView.
     */
    val adapter: OrdersAdapter by lazy {
        OrdersAdapter()
    }

    /**
     * Koin view model scoped to this fragment; onStart uses its cached filter to decide how to
     * invalidate the list.
     */
    val filterVM: FilterViewModel by viewModel()

    /**
     * Read once when the fragment is constructed; when true, descriptions are hidden on every
     * card.
     */
    private val isNew: Boolean = App.isNew.isNew
    /**
     * Public and mutable, so a subclass can swap the layout before onCreateView inflates it; that
     * layout must still contain tv_message, progress and rv_orders.
     */
    var layout: Int = R.layout.fragment_list

    /**
     * Called with the grandparent fragment, so the returned instance is shared by every fragment
     * that uses that owner.
     */
    abstract fun getViewModel(owner: ViewModelStoreOwner): T

    lateinit var viewModel: T

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var rvOrders: RecyclerView
    lateinit var tvNote: TextView
    private lateinit var progress: ProgressBar

    lateinit var customToolbar: View

    @UiThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireParentFragment throws if this fragment is not nested two levels deep.
        viewModel = getViewModel(this.requireParentFragment().requireParentFragment())
        // Observing with the fragment as owner delivers values only once it is started, after
        // onCreateView has set tvNote, layoutManager and customToolbar.
        viewModel.ordersLiveData.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // Drops any item that is not an order card before building the adapter list.
                    val orderItems = result.data.filterIsInstance<ViewHolderItem.OrderItem>()
                    if (orderItems.isEmpty()) {
                        // Only the text is changed here; visibility of the note is left to the
                        // state observer.
                        tvNote.setText(getEmptyListMessageInt())
                        customToolbar.setOnClickListener(null)
                    }
                    // Restores the position saved in onStop, for example 12 after the user left
                    // the screen; the scroll is applied on the next layout pass.
                    layoutManager.scrollToPosition(viewModel.scrollPosition)
                    val orders = orderItems.map {
                        it.order
                    }
                    adapter.setOrders(orders)
                    // Stores the same unwrapped list on the view model.
                    viewModel.cutOrdersListForMap = orders
                }
                is Result.Error -> if (result.message != "Ближние заказы недоступны") {
                    mainViewModel.messageLive.postValue(MainActivity.SnackbarMessage(
                            result.message, MainActivity.SnackbarMessage.MessageType.ERROR, "OK", DismissClickListener()))
                }
                is Result.Code -> Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).let {
                    it.popBackStack()
                    it.navigate(R.id.nav_update, null, null)
                }
                is Result.Unaccess -> {
                    // Clears the cards and, unlike the empty case, forces the note visible.
                    adapter.setOrders(emptyList())
                    tvNote.setText(R.string.unaccess_note)
                    tvNote.visibility = View.VISIBLE
                }
                is Result.Blocked -> mainViewModel.errorLiveData.postValue(result.data)
                else -> App.showMessage(R.string.code_unknown)
            }
        }
        // updates progress bar and message
        viewModel.stateLiveData.observe(this) { applyState(it) }
    }

    @UiThread
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(layout, container, false)
        // Inflated without a parent, then installed as the toolbar on every onResume.
        customToolbar = layoutInflater.inflate(R.layout.new_tool_bar, null)
        layoutManager = LinearLayoutManager(context)
        tvNote = view.findViewById(R.id.tv_message)
        progress = view.findViewById(R.id.progress)
        rvOrders = view.findViewById(R.id.rv_orders)
        rvOrders.adapter = adapter
        // Keeps a layout manager already set by the layout XML instead of replacing it.
        if (rvOrders.layoutManager == null)
            rvOrders.layoutManager = layoutManager
        return view
    }

    override fun onStart() {
        super.onStart()
        // A cached filter dated earlier than now is rebuilt with the current time and all other
        // fields kept. For example, a filter dated yesterday is saved back with today's time and
        // passed to invalidate. A filter dated now or later is reused through invalidate() with no
        // argument.
        if (filterVM.cachedFilter().date < getNow().timeInMillis) {
            val f = filterVM.cachedFilter()
            val newFilter = Filter(getNow().timeInMillis, f.tags, f.location, f.rate, f.duration, f.sorting)
            filterVM.updateFilter(newFilter)
            viewModel.invalidate(newFilter)
        } else viewModel.invalidate()
    }

    override fun onResume() {
        super.onResume()
        setCustomToolbar(customToolbar)
        // Safe call, because the toolbar layout may not contain the subtitle view.
        customToolbar.findViewById<TextView>(R.id.new_orders_subtitle)?.visibility = View.GONE
        // Logs a Firebase screen_view event each time the screen resumes.
        App.instance.analytics.logEvent("screen_view") {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Список новых заказов")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, "NewListFragment")
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops any fling first, so the position read next is not still changing.
        rvOrders.stopScroll()
        viewModel.scrollPosition = layoutManager.findFirstVisibleItemPosition()

    }

    /**
     * Each part is applied only when present, so a state can update the progress bar or the note
     * alone.
     */
    private fun applyState(state: AbsOrderFragment.State) {
        val progressP = state.progressP
        if (progressP != null) {
            state.apply(progressP, progress)
        }
        val tvNoteP = state.tvNoteP
        if (tvNoteP != null) {
            state.apply(tvNoteP, tvNote)
        }
    }


    @StringRes
    protected abstract fun getEmptyListMessageInt(): Int
    protected abstract fun showDetails(order: Order)

    /**
     * Produces two lines: the date and the second element of formattedDateTime, then the wage, the
     * hours and a plural suffix based on maxWorkingHours.
     */
    protected open fun getFormattedTimeAndWage(order: Order): String {
        return ("${(order.formattedDate3)} в ${order.formattedDateTime.get(1)}" +
                "\n${order.formattedWage} за ${order.formattedHours} ${order.maxWorkingHours.pluralSuffix()}")
    }


    inner class OrdersAdapter : RecyclerView.Adapter<OrderViewHolder>() {

        private val orders: MutableList<Order> = mutableListOf()

        override fun getItemCount(): Int = orders.size

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            holder.bindTo(orders[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            return OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_order, parent, false))
        }

        /**
         * Replaces the whole list and rebinds every visible card; there are no item-level change
         * notifications.
         */
        fun setOrders(orders: List<Order>) {
            this.orders.clear()
            this.orders.addAll(orders)
            notifyDataSetChanged()
        }
    }

    /**
     * Inner so it can call the fragment's showDetails, getFormattedTimeAndWage and customyse and
     * read isNew.
     */
    inner class OrderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val tvTitle: TextView = view.findViewById(R.id.tv_title)
        private val tvNewTitle: TextView = view.findViewById(R.id.tv_new_title)
        private val tvCompany: TextView = view.findViewById(R.id.tv_company)
        private val ivMale: ImageView = view.findViewById(R.id.iv_male)
        private val ivFemale: ImageView = view.findViewById(R.id.iv_female)
        private val ivCache: ImageView = view.findViewById(R.id.iv_cache)
        private val ivBank: ImageView = view.findViewById<View>(R.id.iv_bank) as ImageView
        private val ivTransfer: ImageView = view.findViewById(R.id.iv_transfer)
        private val ivBrigadier: ImageView = view.findViewById(R.id.iv_brigadier)
        private val tvAddress: TextView = view.findViewById(R.id.tv_address)

        private val ivMetro: ImageView = view.findViewById(R.id.iv_metro)
        private val ivMetro2: ImageView = view.findViewById(R.id.iv_metro2)
        private val ivMetro3: ImageView = view.findViewById(R.id.iv_metro3)
        private val ivMetro4: ImageView = view.findViewById(R.id.iv_metro4)

        private val tvMetro: TextView = view.findViewById(R.id.tv_metro)
        private val tvMetro2: TextView = view.findViewById(R.id.tv_metro2)
        private val tvMetro3: TextView = view.findViewById(R.id.tv_metro3)
        private val tvMetro4: TextView = view.findViewById(R.id.tv_metro4)

        private val tvDescription: TextView = view.findViewById(R.id.tv_description)

        /**
         * Position is 1-based and picks the matching icon and text pair, with any other value
         * falling back to the first pair. It reads stations[position - 1], so it must not exceed
         * the station count.
         */
        private fun setMetroFromPosition(position: Int, order: Order) {
            val tv: TextView = when (position) {
                1 -> tvMetro
                2 -> tvMetro2
                3 -> tvMetro3
                4 -> tvMetro4
                else -> tvMetro
            }
            val iv: ImageView = when (position) {
                1 -> ivMetro
                2 -> ivMetro2
                3 -> ivMetro3
                4 -> ivMetro4
                else -> ivMetro
            }
            iv.visibility = View.VISIBLE
            tv.visibility = View.VISIBLE
            tv.text = order.stations[position - 1].name
            iv.setImageDrawable(ContextCompat.getDrawable(
                requireContext(),
                order.stations[position - 1].line.number.getLineIcon()))
        }

        fun bindTo(order: Order) {
            itemView.setOnClickListener { showDetails(order) }
            tvTitle.text = getFormattedTimeAndWage(order)
            tvAddress.text = order.address
            // Holders are recycled, so visibility is set in every branch. With two stations, slots
            // 2 to 4 are hidden and slots 1 and 2 are shown. With more than four, only the first
            // four stations appear, and all four slots are made visible.
            when (order.stations.size) {
                0 -> {
                    listOf(ivMetro,
                        tvMetro,
                        ivMetro2,
                        tvMetro2,
                        ivMetro3,
                        tvMetro3,
                        ivMetro4,
                        tvMetro4).forEach {
                        it.visibility = View.GONE
                    }
                }
                in 1..4 -> {
                    listOf(ivMetro2, tvMetro2, ivMetro3, tvMetro3, ivMetro4, tvMetro4).forEach {
                        it.visibility = View.GONE
                    }
                    (1..order.stations.size).forEach { setMetroFromPosition(it, order) }
                }
                else -> (1..4).forEach { setMetroFromPosition(it, order) }
            }
            // Title, company and description are each shown or hidden on every bind so a reused
            // card never keeps the previous order's text.
            if (!order.title.isNullOrEmpty()) {
                tvNewTitle.visibility = View.VISIBLE
                tvNewTitle.text = order.title
            } else {
                tvNewTitle.visibility = View.GONE
            }
            if (!order.company.isNullOrEmpty()) {
                tvCompany.visibility = View.VISIBLE
                tvCompany.text = order.company
            } else {
                tvCompany.visibility = View.GONE
            }
            if (!order.description.isNullOrEmpty() && !isNew) {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = order.description
            } else {
                tvDescription.visibility = View.GONE
            }
            // All tag icons are hidden first, and then only known tags turn theirs back on.
            // Unknown tags are skipped through continue, and a repeated tag just shows the same
            // icon again.
            ivMale.visibility = View.GONE
            ivFemale.visibility = View.GONE
            ivCache.visibility = View.GONE
            ivBank.visibility = View.GONE
            ivTransfer.visibility = View.GONE
            ivBrigadier.visibility = View.GONE
            for (s in order.tags) {
                val iconView = when (s) {
                    "bank_payment" -> ivBank
                    "free_transfer" -> ivTransfer
                    "for_male" -> ivMale
                    "for_female" -> ivFemale
                    "cash_payment" -> ivCache
                    "with_brigadier" -> ivBrigadier
                    else -> continue
                }
                iconView.visibility = View.VISIBLE
            }
            // Runs last, so an override sees the card fully bound and can change anything set
            // above.
            customyse(view, order)
        }
    }

    /**
     * Does nothing by default; subclasses override it to adjust a bound card.
     */
    protected open fun customyse(view: View, order: Order) {}
}
