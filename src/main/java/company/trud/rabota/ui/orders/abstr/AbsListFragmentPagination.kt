/*
 * Base for a scrolling order list whose items come from a subclass-chosen view model shared
 * through the grandparent fragment. Order results and UI state arrive through LiveData observers
 * attached in onCreate, and new items reach OrdersAdapter through DiffUtil. Each scroll reads the
 * first visible item, puts its day in the toolbar subtitle and stores it as
 * viewModel.selectedDate. Tapping the toolbar opens a date picker that jumps to the nearest dated
 * position. onPause saves the selected day's orders for the map and onStop saves the scroll
 * position, both into the shared view model.
 */
package company.trud.rabota.ui.orders.abstr

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.Result
import company.trud.rabota.ui.adapters.IClickListener
import company.trud.rabota.ui.adapters.OrdersAdapter
import company.trud.rabota.ui.adapters.foundTheNearestTo
import company.trud.rabota.ui.adapters.holders.ViewHolderItem
import company.trud.rabota.ui.adapters.holders.ViewHolderItemDiffUtilCallback
import company.trud.rabota.ui.dialogs.DataPicker
import company.trud.rabota.ui.dialogs.serverUpdateDialog
import company.trud.rabota.ui.notifications.CheckEventFragment
import company.trud.rabota.ui.orders.filter.FilterViewModel
import app.common.dateToInt
import app.common.formatDate
import app.common.nowMoscow
import app.common.setCustomToolbar
import app.common.truncateToDay
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

@Suppress("LeakingThis")
abstract class AbsListFragmentPagination<T : AbsOrderViewModel> :
    CheckEventFragment(), IClickListener {

    /**
     * Created lazily on first access with the fragment as click listener, so taps reach
     * onOrderClick and then showDetails; the same adapter and its items outlive view recreation.
     */
    val adapter: OrdersAdapter by lazy { OrdersAdapter(listOf(), this, null, null) }

    /**
     * String resource shown in tvNote when a successful result has no items.
     */
    abstract val emptyListMessageInt: Int

    /**
     * Called once in onCreate with the grandparent fragment as owner, so the view model outlives
     * this fragment's own store.
     */
    abstract fun getViewModel(owner: ViewModelStoreOwner): T
    abstract fun showDetails(order: Order)

    lateinit var viewModel: T
    val filterVM: FilterViewModel by viewModel<FilterViewModel>()
    lateinit var customToolbar: View
    lateinit var tvNote: TextView

    private lateinit var rvOrders: RecyclerView
    val lManager get() = (rvOrders.layoutManager as LinearLayoutManager)
    lateinit var layoutManager: LinearLayoutManager
    lateinit var progress: ProgressBar

    /**
     * Re-reads the first visible item after every scroll so the toolbar date and selectedDate
     * follow the list.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            setToolbarDateFromPosition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException if this fragment is not nested two levels deep.
        val owner = requireParentFragment().requireParentFragment()
        viewModel = getViewModel(owner)

        // Uses the fragment lifecycle, so values are delivered only once it is started, after
        // onCreateView has set tvNote, progress and rvOrders.
        viewModel.ordersLiveData.observe(this) { result ->
            handleOrdersResult(result)
        }
        viewModel.stateLiveData.observe(this) { state -> applyState(state) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
        ): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        // Inflated without a parent; setCustomToolbar attaches it in onResume.
        customToolbar = layoutInflater.inflate(R.layout.new_tool_bar, null)
        layoutManager = LinearLayoutManager(requireContext())
        tvNote = view.findViewById(R.id.tv_message)
        progress = view.findViewById(R.id.progress)
        val rv = view.findViewById<RecyclerView>(R.id.rv_orders)
        rv.adapter = adapter
        // A layout manager declared in the layout XML is kept; otherwise the one created above is
        // used.
        if (rv.layoutManager == null) {
            rv.layoutManager = layoutManager
        }
        rvOrders = rv
        return view
    }

    override fun onOrderClick(order: Order) {
        showDetails(order)
    }

    override fun onResume() {
        super.onResume()
        setCustomToolbar(customToolbar)
        // onViewCreated has already added this listener, and adding without removing would
        // register it twice and run each scroll callback twice.
        rvOrders.removeOnScrollListener(scrollListener)
        rvOrders.addOnScrollListener(scrollListener)
        // настройка шапки
        if (setToolbarDateFromPosition())
            setCustomSubtitleVisible(true,{ setToolbarOnClick() })
        else
            setCustomSubtitleVisible(false, null)
    }

    override fun onPause() {
        customToolbar.setOnClickListener(null)
        // Removes every scroll listener on the list, not just scrollListener.
        rvOrders.clearOnScrollListeners()
        // сохраняем заказы выбранного дня для карты
        viewModel.cutOrdersListForMap = null
        // Stores the adapter's orders for the day last derived from scrolling or the date picker.
        viewModel.cutOrdersListForMap = adapter.getOrdersListForSelectedDay(viewModel.selectedDate)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Read from the layoutManager field, which is the one on the list only when the layout
        // declared none.
        viewModel.scrollPosition = layoutManager.findFirstVisibleItemPosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvOrders.addOnScrollListener(scrollListener)
    }

    fun setCustomSubtitleVisible(visible: Boolean, listenerOnToolBar: View.OnClickListener?) {
        // If the subtitle view is missing, only the click listener is changed.
        customToolbar.findViewById<TextView>(R.id.new_orders_subtitle)?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
        customToolbar.setOnClickListener(listenerOnToolBar)
    }
    /**
     * ищет дату по позиции прокрутки и устанавливает ее в селектед дейт
     * @return true, если на позиции прокрутки есть элемент с датой, что бы сеттить сабтайтл
     */
    fun setToolbarDateFromPosition(): Boolean {
        // Position is -1 for an empty list; the else branch returns false and leaves the title and
        // selectedDate unchanged.
        val lm = rvOrders.layoutManager as LinearLayoutManager
        val pos = lm.findFirstVisibleItemPosition()
        when (val item = adapter.getItemOrNull(pos)) {
            is ViewHolderItem.DateItem -> {
                setActivityTitle("на ${formatDate(Date(item.date.time))}")
                // Truncated to the day, so every item of the same day yields the same
                // selectedDate.
                viewModel.selectedDate = item.date.truncateToDay()
                return true
            }
            is ViewHolderItem.OrderItem -> {
                setActivityTitle("на ${formatDate(Date(item.order.date.time))}")
                viewModel.selectedDate = item.order.date.truncateToDay()
                return true
            }
            else -> return false
        }
    }

    fun applyState(state: AbsOrderFragment.State) {
        // Each view is updated only when the state carries a value for it, so null fields leave
        // that view as it is.
        state.progressP?.let {
            state.apply(it, progress)
        }
        state.tvNoteP?.let {
            state.apply(it, tvNote)
        }
    }

    /**
     * Прокручивает список к позиции, ближайшей к выбранной дате
     */
    fun jumpToNearestDate(dateToJump: Date) {
        val sorted = adapter.positionItems
        val dt = dateToInt(dateToJump)
        // The picked date is turned into an int by dateToInt and passed to foundTheNearestTo to
        // get a list position, which is stored as scrollPosition before scrolling.
        val futureNearest = sorted.foundTheNearestTo(dt)
        viewModel.scrollPosition = futureNearest
        (rvOrders.layoutManager as LinearLayoutManager).apply {
            // Offset 0 puts the target item at the top, where the scroll listener reads it back as
            // the toolbar date.
            scrollToPositionWithOffset(viewModel.scrollPosition,0)
        }
    }

    // отображение диалога с выбором даты при нажатии на шапку экрана
    private fun setToolbarOnClick() {
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val calendar = nowMoscow.apply { set(year, month, dayOfMonth) }
                //Сдвигаем дату в окно вывода списка
                viewModel.selectedDate = calendar.time.truncateToDay()
                jumpToNearestDate(Date(calendar.timeInMillis))
            }

        val now = Calendar.getInstance()
        // Shown through the activity's fragment manager under the tag "data".
        DataPicker(dateSetListener, now.timeInMillis, 0, 30).show(
            requireActivity().supportFragmentManager,
            "data"
        )
    }

    fun setActivityTitle(str: String) {
        with(customToolbar.findViewById<TextView>(R.id.new_orders_subtitle)) {
            // Forces the subtitle visible even if setCustomSubtitleVisible had hidden it.
            visibility = TextView.VISIBLE
            text = str
        }
    }
    /**
    Updates the adapter items using DiffUtil
     */
    fun updateAdapter(items: List<ViewHolderItem>) {
        // calculateDiff runs on the calling thread and compares against the adapter's current
        // list, so viewHolders must be replaced only after the diff is built.
        val diff = DiffUtil.calculateDiff(
            ViewHolderItemDiffUtilCallback(
                adapter.viewHolders,
                items
            )
        )
        adapter.dispatchDiffResultUpdate(diff)
        adapter.viewHolders = items
    }

    /**
    Handles the result of loading orders
     */
    private fun handleOrdersResult(result: Result<List<ViewHolderItem>>) {
        // Success fills the list; Error shows a snackbar; Code replaces the current screen with
        // the update screen; Unaccess empties the list and shows a note; Blocked and ServerUpdate
        // are passed to shared handlers; any other result shows a generic message.
        when (result) {
            is Result.Success<*> -> {
// собираем лист хелперов, здесь обновляем адаптер
                updateAdapter(result.data as List<ViewHolderItem>)
                // An empty success hides the subtitle and shows emptyListMessageInt instead of the
                // list.
                if (result.data.isNotEmpty()) {
                    tvNote.visibility = View.GONE
                    setCustomSubtitleVisible(true, { setToolbarOnClick() })
                } else {
                    setCustomSubtitleVisible(false, null)
                    tvNote.setText(emptyListMessageInt)
                    tvNote.visibility = View.VISIBLE
                }
            }

            is Result.Error -> {
                // выводит сообщение об ошибке из результата
                mainViewModel.snackbarMessage.setValue(
                    MainActivity.SnackbarMessage(
                        result.message,
                        MainActivity.SnackbarMessage.MessageType.ERROR,
                        "OK"
                    ) {}
                )
            }
            is Result.Code -> {
                val navController = Navigation.findNavController(
                    requireActivity(),
                    R.id.nav_host_fragment
                )
                // Pops the current destination first, so Back from nav_update does not return to
                // this list.
                navController.popBackStack()
                navController.navigate(R.id.nav_update, null, null)
            }
            is Result.Unaccess -> {
                // Clears the list through the same DiffUtil path as a success.
                updateAdapter(listOf())
                setCustomSubtitleVisible(false, null)
                tvNote.setText(R.string.unaccess_note)
                tvNote.visibility = View.VISIBLE
            }
            is Result.Blocked -> {
                mainViewModel.blockedErrorData.setValue(result.data)
            }
            is Result.ServerUpdate -> {
                serverUpdateDialog()
            }
            else -> App.showMessage(R.string.code_unknown)
        }
    }
}
