/*
 * Shows a screen where the user picks a shift-duration filter from two radio groups. It restores
 * the cached filter from FilterViewModel when the view is created and saves the chosen filter back
 * in onPause. The two groups behave as one choice: checking a button in one group clears the
 * other. Reset asks the view model for a default filter, copies its location into the shared
 * MainViewModel and rebinds the buttons. Apply and back only navigate, so the filter is saved by
 * onPause whichever way the user leaves.
 */
package company.trud.rabota.ui.orders.filter

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import company.trud.rabota.R
import core.AppContextHolder
import di.AppServiceLocator
import company.trud.rabota.repository.models.Filter
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import help.HelpNavigator
import common.nowMoscow
import common.setToolbarTitleWithDefaults
import app.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterFragment : Fragment() {

    /**
     * Shared with the activity, so its location outlives this screen; onPause reads it and reset
     * overwrites it.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()
    private val viewModel: FilterViewModel by viewModel()

    private lateinit var rgDuration1: RadioGroup
    private lateinit var rgDuration2: RadioGroup
    private lateinit var bReset: Button
    private lateinit var bApply: Button

    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Starts from nowMoscow(), then is replaced by the bound filter's date. Nothing on this screen
     * edits it; onPause writes it back unchanged.
     */
    private var filterTime = nowMoscow().timeInMillis

    private lateinit var durationListener1: RadioGroup.OnCheckedChangeListener
    private lateinit var durationListener2: RadioGroup.OnCheckedChangeListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // back returns to the orders list
        backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Navigation.findNavController(
                            requireActivity(),
                            R.id.nav_host_fragment
                    )
                            .popBackStack(R.id.nav_orders, false)
                }
            }
        // Registered with this fragment as lifecycle owner and enabled from creation, so system
        // back pops to nav_orders and keeps that destination (inclusive = false).
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        rgDuration1 = view.findViewById(R.id.rgDuration)
        rgDuration2 = view.findViewById(R.id.rgDuration2)

        // i is -1 when the group was cleared, so only a real selection clears the other group.
        // clearCheck would fire the other group's listener, so that listener is detached during
        // the clear and reattached afterwards. durationListener2 is read only when this runs,
        // after both fields are set.
        durationListener1 =
            RadioGroup.OnCheckedChangeListener { _, i ->
                if (i != -1) {
                    rgDuration2.setOnCheckedChangeListener(null)
                    rgDuration2.clearCheck()
                    rgDuration2.setOnCheckedChangeListener(durationListener2)
                }
            }
        rgDuration1.setOnCheckedChangeListener(durationListener1)

        durationListener2 =
            RadioGroup.OnCheckedChangeListener { _, i ->
                if (i != -1) {
                    rgDuration1.setOnCheckedChangeListener(null)
                    rgDuration1.clearCheck()
                    rgDuration1.setOnCheckedChangeListener(durationListener1)
                }
            }
        rgDuration2.setOnCheckedChangeListener(durationListener2)

        bReset = view.findViewById(R.id.b_reset)
        bReset.setOnClickListener {
            onResetClick()
        }

        bApply = view.findViewById(R.id.b_apply)
        bApply.setOnClickListener {
            onApplyClick()
        }
        // Bound only after both listeners are attached, so checks made by bindView pass through
        // them.
        val filters = viewModel.cachedFilter()

        // bind cached filter
        bindView(filters)
    }

    private fun onResetClick() {
        viewModel.resetFilter().also {
            mainViewModel.location = it.location
            bindView(it)
        }
    }

    private fun onApplyClick() {
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigateUp()
    }

    override fun onPause() {
        // Group 1 wins when it has a checking. If group 1 is empty and group 2 has rb_8_duration
        // checked, the result is 8. If neither group is checked, the result is 0, the same as
        // "any".
        val duration = when (rgDuration1.checkedRadioButtonId) {
            R.id.rb_4_duration -> 4
            R.id.rb_6_duration -> 6
            R.id.rb_any_duration -> 0
            else -> when (rgDuration2.checkedRadioButtonId) {
                R.id.rb_10_duration -> 10
                R.id.rb_8_duration -> 8
                else -> 0
            }
        }

        // Only the date, the location and the duration carry over. The other arguments are rebuilt
        // with fixed values on every pause: an empty set, 0f and Filter.Sort.TIME.
        val filter = Filter(
                filterTime,
                linkedSetOf<String>(),
                //cache last selected location
                mainViewModel.location,
                0f,
                duration,
                Filter.Sort.TIME
        )

        // Saved before super.onPause so the view model holds the filter by the time the next
        // screen resumes.
        viewModel.updateFilter(filter)
        super.onPause()
    }

    /**
     * Both groups are cleared first so a stale choice cannot remain. A duration outside 0, 4, 6, 8
     * or 10 leaves both groups empty, which onPause reads back as 0. The child indexes assume this
     * layout order: group 1 holds 4, 6 and any; group 2 holds 8 and then 10.
     */
    private fun bindView(filter: Filter) {
        filterTime = filter.date

        rgDuration1.clearCheck()
        rgDuration2.clearCheck()
        when (filter.duration) {
            4 -> (rgDuration1.getChildAt(0) as RadioButton).isChecked = true
            6 -> (rgDuration1.getChildAt(1) as RadioButton).isChecked = true
            0 -> (rgDuration1.getChildAt(2) as RadioButton).isChecked = true
            10 -> (rgDuration2.getChildAt(1) as RadioButton).isChecked = true
            8 -> (rgDuration2.getChildAt(0) as RadioButton).isChecked = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The help item appears only when one of the comma-separated entries in the "help_pages"
        // setting equals the filter destination exactly. An entry with extra spaces around it does
        // not match.
        AppServiceLocator.getSettings(AppContextHolder).getString("help_pages").split(",").let{
            if(it.contains(HelpDestination.FILTER.destination)){
                inflater.inflate(R.menu.help, menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            val nav = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
            HelpNavigator.navigate(HelpDestination.FILTER, HelpFragmentDirections.Companion, nav)
        }

        // Up navigation also closes the start drawer. The result still comes from super, even for
        // items handled here.
        if (item.itemId == android.R.id.home) {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigateUp()
            requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                Gravity.START
            )
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitleWithDefaults(this, "Фильтрация заказов")
    }

    override fun onDestroy() {
        // Stops the callback from popping the back stack once the fragment is destroyed.
        backPressedCallback?.isEnabled = false
        super.onDestroy()
    }
}
