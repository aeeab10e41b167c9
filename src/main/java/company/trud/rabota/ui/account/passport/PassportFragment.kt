/*
 * Shows and edits the worker's passport data in a tab that shares AccountViewModel and
 * ChangesSharedViewModel with its host screen. onCreateView builds the binding; onViewCreated
 * loads the two field backgrounds, attaches the date and code masks and observes the account
 * state. Each Data state runs handleData, which installs the text listeners once per view and then
 * fills the fields through bindView. Every listener writes its field into accountVM.tmpInfo, shows
 * the "wrong" background when the value is not accepted, and flags an unsaved change. The save
 * button calls setWorkerInfoForPassport only when the restriction is UNKNOWN; otherwise it opens a
 * web help page.
 */
package company.trud.rabota.ui.account.passport

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.navigation.ActionGlobalHelpFragment
import common.collapseWhitespace
import common.showTextSnackbar
import compat.MetroIconResources
import company.trud.rabota.R
import company.trud.rabota.repository.models.AccessToOrder
import company.trud.rabota.repository.models.Restriction
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.ui.account.AccountViewModel
import company.trud.rabota.ui.account.ChangesSharedViewModel
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import crash.CrashReporter
import crash.TaskSubmitter
import crashcore.NonFatalTask
import databinding.FragmentPassportTabBinding
import masks.items
import nav.findNavController
import navigation.navigate
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import platform.Platform
import slots.MaskTemplate
import tools.remoteSettings
import views.ViewFinder
import watchers.monitor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern

class PassportFragment : Fragment() {
    /**
     * Assigned in onCreateView; any method that touches a view before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPassportTabBinding
    val accountVM: AccountViewModel by sharedViewModel()
    val changeViewModel: ChangesSharedViewModel by sharedViewModel()
    /**
     * Background for a field holding an accepted value; loaded in onViewCreated, so bindView and
     * the listeners may only run after that.
     */
    lateinit var etBackground : Drawable
    /**
     * Background that marks a field as empty or invalid, swapped in by bindView and by each text
     * listener.
     */
    lateinit var emptyBackground : Drawable
    /**
     * Guards setListeners so each view gets one listener per field; onViewCreated resets it
     * because a recreated view has none yet.
     */
    private var listenersSet = false

    companion object {
        fun newInstance() = PassportFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent and returned as the root, so the fragment
        // container attaches it.
        val view = layoutInflater.inflate(R.layout.fragment_passport_tab, null, false)
        // Every view of the layout is required; the first missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T = ViewFinder.findChild<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Arguments are passed by position, so their order must match the binding's constructor;
        // the cast requires the layout root to be a FrameLayout, or a ClassCastException is
        // thrown.
        binding = FragmentPassportTabBinding(
            view as FrameLayout,
            findRequired<Button>(R.id.b_save),
            findRequired<TextInputEditText>(R.id.et_address),
            findRequired<TextInputEditText>(R.id.et_birthplace),
            findRequired<TextInputEditText>(R.id.et_code),
            findRequired<TextInputEditText>(R.id.et_date),
            findRequired<TextInputEditText>(R.id.et_issued),
            findRequired<TextInputEditText>(R.id.et_number),
            findRequired<TextInputEditText>(R.id.et_series),
            findRequired<Group>(R.id.g_content),
            findRequired<ProgressBar>(R.id.progress),
            findRequired<TextInputLayout>(R.id.tv_address),
            findRequired<TextInputLayout>(R.id.tv_birthplace),
            findRequired<TextInputLayout>(R.id.tv_code),
            findRequired<TextInputLayout>(R.id.tv_date),
            findRequired<TextView>(R.id.tv_header),
            findRequired<TextView>(R.id.tv_help_hint),
            findRequired<TextInputLayout>(R.id.tv_issued),
            findRequired<TextInputLayout>(R.id.tv_number),
            findRequired<TextInputLayout>(R.id.tv_series),
            findRequired<TextView>(R.id.tv_unavailability),
            findRequired<TextView>(R.id.tv_warning)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both drawables are force-unwrapped, so a missing resource crashes here; they are loaded
        // before observing because an immediate Data state would reach bindView.
        emptyBackground = MetroIconResources.Drawables.getDrawable(requireContext(), R.drawable.bg_input_text_wrong)!!
        etBackground = MetroIconResources.Drawables.getDrawable(requireContext(), R.drawable.bg_input_text_default)!!
        // Only Data, Error and Loading are handled; any other state leaves the screen unchanged.
        accountVM.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is AccountViewModel.State.Data -> handleData(state.isAfterSet)
                is AccountViewModel.State.Error -> handleError(state.message)
                is AccountViewModel.State.Loading -> handleLoading(true)
                else -> {}
            }
        }
        // Masks are attached on each view creation because the watcher fields outlive the view.
        dateWatcher.attach(binding.etDate, false)
        codeWatcher.attach(binding.etCode, false)
        listenersSet = false
    }

    /**
     * Fills every field from the given WorkerInfo; a field whose value is null or empty gets the
     * "wrong" background. Because handleData installs the listeners first, each setText here also
     * runs that field's listener and writes back into tmpInfo.
     */
    fun bindView(it: WorkerInfo) {
        // Only the exact value "russia" shows the content group and hides the address layout; any
        // other value, including null, does the opposite.
        if (it.citizenship == "russia") {
            binding.tvAddress.visibility = View.GONE
            binding.gContent.visibility = View.VISIBLE
        } else {
            binding.tvAddress.visibility = View.VISIBLE
            binding.gContent.visibility = View.GONE
        }
        binding.etSeries.setText(it.passport?.series)
        binding.etSeries.background = if(it.passport?.series.isNullOrEmpty()) emptyBackground else etBackground

        binding.etNumber.setText(it.passport?.number)
        binding.etNumber.background = if(it.passport?.number.isNullOrEmpty()) emptyBackground else etBackground

        binding.etCode.setText(it.passport?.department)
        binding.etCode.background = if(it.passport?.department.isNullOrEmpty()) emptyBackground else etBackground

        binding.etIssued.setText(it.passport?.issued)
        binding.etIssued.background = if(it.passport?.issued.isNullOrEmpty()) emptyBackground else etBackground

        // If convertBirthday returns null or an empty string, the date field keeps its current
        // text and only its background changes.
        accountVM.convertBirthday(it.passport?.date).apply {
            if(isNullOrEmpty()) binding.etDate.background = emptyBackground else{
                binding.etDate.setText(this)
                binding.etDate.background = etBackground
            }
        }

        binding.etBirthplace.setText(it.passport?.birthplace)
        binding.etBirthplace.background = if(it.passport?.birthplace.isNullOrEmpty()) emptyBackground else etBackground

        binding.etAddress.setText(it.passport?.address)
        binding.etAddress.background = if(it.passport?.address.isNullOrEmpty()) emptyBackground else etBackground

        // FULL, or UNVERIFIED with active order access, gives the "already confirmed, contact us"
        // text; UNVERIFIED alone gives the "saved, awaiting confirmation" text; UNKNOWN asks to
        // fill in required data; any other restriction clears the label.
        binding.tvUnavailability.text = when {
            it.restriction == Restriction.FULL ||
                    (it.restriction == Restriction.UNVERIFIED && it.accessToOrder == AccessToOrder.ACTIVE) ->
                "Ваши данные были ранее подтверждены, для их изменения свяжитесь с нами"
            it.restriction == Restriction.UNVERIFIED ->
                "Ваши данные сохранены, дождитесь их подтверждения нашим специалистом"
            it.restriction == Restriction.UNKNOWN ->
                "Пожалуйста, заполните обязательные данные"
            else -> ""
        }
        // Only data that was never filled in may be edited here
        val pass = it.restriction == Restriction.UNKNOWN
        setEnabled(pass)
        // The listener is replaced on each bind, so the button always follows the latest
        // restriction.
        binding.btnSave.setOnClickListener {
            if (pass) {
                accountVM.setWorkerInfoForPassport()
            } else {
                showWebHelp()
            }
        }
    }

    /**
     * Order matters: listeners are installed before bindView, so the programmatic setText calls
     * mark changes; the final setChange(false) clears that flag, so freshly loaded data does not
     * count as an unsaved edit.
     */
    fun handleData(withResultStatus: Boolean) {

        handleLoading(false)
        if (!listenersSet) {
            setListeners()
            listenersSet = true
        }
        // With no tmpInfo the fields keep their previous contents.
        accountVM.tmpInfo?.let{
            bindView(it)
        }
        if(withResultStatus){
            // Only a Data state that follows a save carries isAfterSet, so plain loads show no
            // snackbar.
            showTextSnackbar("Данные успешно обновлены")
        }
        changeViewModel.setChange(false)
    }

    fun handleError(errorMessage: String) {
        // Hides the progress bar before reporting, so an error never leaves the spinner visible.
        handleLoading(false)
        showTextSnackbar(errorMessage, true)
    }

    fun handleLoading(isLoading: Boolean) {
        binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The template lays out two, two and four slots separated by dots; the listener on etDate
     * checks it with isValid before parsing.
     */
    val dateSlots = MaskTemplate(6).parse("__.__.____")
    val dateWatcher = monitor(items(dateSlots))

    /**
     * Three slots, a hyphen and three slots; the unformatted value is stored as the department.
     */
    val codeSlots = MaskTemplate(6).parse("___-___")
    val codeWatcher = monitor(items(codeSlots))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The remote setting is a comma-separated list, e.g. "a,b" splits into ["a","b"]; the help
        // item appears only if the passport destination is one of the entries.
        val destinations = remoteSettings(Platform).getString("help_pages").split(',')
        if (destinations.contains(HelpDestination.PASSPORT.destination)) {
            inflater.inflate(R.menu.help, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                val navController = findNavController(requireActivity(), R.id.nav_host_fragment)
                HelpDestination.PASSPORT.navigate(HelpFragmentDirections.Companion, navController)
            }
        }
        // Always returns the superclass result, even after handling the help item.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Returning to the tab clears the change flag, whatever was typed before leaving.
        changeViewModel.setChange(false)
    }

    /**
     * Enables or disables all seven inputs together; the button label switches between the save
     * and change-data texts to match.
     */
    fun setEnabled(state: Boolean){
        binding.etSeries.isEnabled = state
        binding.etNumber.isEnabled = state
        binding.etCode.isEnabled = state
        binding.etIssued.isEnabled = state
        binding.etDate.isEnabled = state
        binding.etBirthplace.isEnabled = state
        binding.etAddress.isEnabled = state

        binding.btnSave.text = if(state) "СОХРАНИТЬ" else "ИЗМЕНИТЬ ДАННЫЕ"
    }

    /**
     * Must be called only once per view, since each call adds another watcher to every field. Each
     * watcher copies tmpInfo with an updated passport; if tmpInfo or its passport is null, the
     * copy keeps them null, so nothing is stored.
     */
    fun setListeners() {
        binding.etSeries.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Only exactly four characters are accepted as the series, e.g. "123" stores ""
                // and shows the "wrong" background.
                if(p0?.length == 4) {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(series = p0.toString())
                        })
                    )
                    binding.etSeries.background = etBackground

                }else {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(series = "")
                        })
                    )
                    binding.etSeries.background = emptyBackground
                }
                changeViewModel.setChange(true)
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.etNumber.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // The number is accepted only at exactly six characters; any other length stores
                // "".
                if(p0?.length == 6) {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(number = p0.toString())
                        })
                    )

                    binding.etNumber.background = etBackground
                }else {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(number = "")
                        })
                    )
                    binding.etNumber.background = emptyBackground
                }
                changeViewModel.setChange(true)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        binding.etCode.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Validity comes from the attached mask, not from p0, so the code is stored only
                // once every mask slot is filled.
                if(codeWatcher.mask.isValid()) {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(department = codeWatcher.mask.toUnformattedString())
                        })
                    )
                    binding.etCode.background = etBackground
                }else {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(department = "")
                        })
                    )
                    binding.etCode.background = emptyBackground
                }
                changeViewModel.setChange(true)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        binding.etIssued.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Spacing is collapsed first; text that collapses to nothing counts as empty and
                // stores "".
                val _issued = p0.toString().collapseWhitespace()
                if(_issued.isNotEmpty()) {
                    // Drops the last typed character when it is not allowed
                    val str = _issued.last().toString()
                    // The class matches any character that is not a Cyrillic letter, a digit, a
                    // comma, a period or a hyphen; such a last character is removed, e.g. "Moscow"
                    // typed at the end drops the final "w".
                    val pat = Pattern.compile("[^А-ЯЁа-яё1-90,.-]")
                    if(pat.matcher(str).matches() && p0!=null){
                        // Editing p0 inside afterTextChanged runs this watcher again with the
                        // shortened text, which then stores the result.
                        p0.replace(p0.lastIndex, p0.lastIndex +1, "")
                    }
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            val issued = p0?.toString()
                            it.copy(issued = issued.collapseWhitespace())
                        })
                    )
                    binding.etIssued.background = etBackground
                }else {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(issued = "")
                        })
                    )
                    binding.etIssued.background = emptyBackground
                }
                changeViewModel.setChange(true)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        // An invalid mask stores a null date; a valid mask still may store null when the checks
        // below reject the value.
        binding.etDate.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                if(dateWatcher.mask.isValid()) {
                    val stringDate = dateWatcher.mask.toUnformattedString()
                    var date: String? = null

                    // Accepts only real calendar dates between 1920 and the current year
                    try {
                        val calendar = Calendar.getInstance()
                        val parser = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                        calendar.time = parser.parse(stringDate)!!
                        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        date = formatter.format(calendar.time)
                        val dateSplit = stringDate.split(".")
                        val formattedSplit = date.split("-")
                        if (dateSplit[0] == formattedSplit[2] &&
                            dateSplit[1] == formattedSplit[1] &&
                            dateSplit[2] == formattedSplit[0]) {
                            val yearNow = Calendar.getInstance().get(Calendar.YEAR)
                            val yearCal = calendar.get(Calendar.YEAR)
                            // Both ends are inclusive, e.g. 1919 is rejected and the current year
                            // is accepted.
                            if (yearCal !in 1920..yearNow){
                                date = null
                            }
                        } else {
                            date = null
                        }
                    } catch (e: Exception) {
                        // Any parse failure is logged, sent to the crash reporter as a non-fatal
                        // task on its worker, and leaves the date null.
                        Log.e("123", "null ${e.message}")
                        val controller = CrashReporter.getInstance().core.controller
                        val thread = Thread.currentThread()
                        // Throws before submitting if the crash reporter has no controller.
                        Objects.requireNonNull(controller)
                        val timestamp = System.currentTimeMillis()
                        TaskSubmitter.submit(controller.worker, NonFatalTask(controller, timestamp, e, thread))
                        date = null
                    }
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(date = date)
                        })
                    )
                    // The background reflects only the mask's completeness, so a rejected date
                    // still shows the default background.
                    binding.etDate.background = etBackground

                }else{
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(date = null)
                        })
                    )
                    binding.etDate.background = emptyBackground
                }
                changeViewModel.setChange(true)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        binding.etBirthplace.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Same filtering and storing rules as the issuing-authority field, applied to the
                // birthplace.
                val _birthplace = p0.toString().collapseWhitespace()
                if(_birthplace.isNotEmpty()) {
                    // Drops the last typed character when it is not allowed
                    val str = _birthplace.last().toString()
                    val pat = Pattern.compile("[^А-ЯЁа-яё1-90,.-]")
                    if(pat.matcher(str).matches() && p0!=null){
                        p0.replace(p0.lastIndex, p0.lastIndex +1, "")
                    }
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(birthplace = p0?.toString().collapseWhitespace())
                        })
                    )
                    binding.etBirthplace.background = etBackground
                }else {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(birthplace = "")
                        })
                    )
                    binding.etBirthplace.background = emptyBackground

                }
                changeViewModel.setChange(true)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        binding.etAddress.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Same filtering and storing rules as the issuing-authority field, applied to the
                // address.
                val _address = p0.toString().collapseWhitespace()
                if(_address.isNotEmpty()) {
                    // Drops the last typed character when it is not allowed
                    val str = _address.last().toString()
                    val pat = Pattern.compile("[^А-ЯЁа-яё1-90,.-]")
                    if(pat.matcher(str).matches() && p0!=null){
                        p0.replace(p0.lastIndex, p0.lastIndex +1, "")
                    }
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(address = p0?.toString().collapseWhitespace())
                        })
                    )
                    binding.etAddress.background = etBackground
                }else {
                    accountVM.setTmpInfo(accountVM.tmpInfo?.copy(
                        passport=accountVM.tmpInfo?.passport?.let{
                            it.copy(address= "")
                        })
                    )
                    binding.etAddress.background = emptyBackground

                }
                changeViewModel.setChange(true)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
    }

    /**
     * Navigates to the global help destination with a fixed feedback page address; bindView uses
     * it when the data may not be edited here.
     */
    fun showWebHelp() {
        val action = ActionGlobalHelpFragment("https://jobs.example/android/feedback/change_passport")
        findNavController(requireActivity(), R.id.nav_host_fragment).navigate(action)
    }
}
