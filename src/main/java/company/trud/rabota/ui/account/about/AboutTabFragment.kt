/*
 * Shows a personal-data form (surname, name, patronymic, sex, birthday, citizenship, region and
 * city) and runs a two-step phone-change flow. Account state arrives from
 * AccountViewModel.stateLiveData; handleData installs the input listeners once per view, copies
 * accountVM.tmpInfo into the views and unlocks editing only when the restriction is UNKNOWN. Each
 * listener raises the ChangesSharedViewModel flag, and all but the region spinner write the edit
 * back into tmpInfo as a copied object. Programmatic binding also fires those listeners, so the
 * flag is cleared again after binding, after a short delay and on resume. PhoneViewModel states
 * drive the phone dialogs, snackbars and the change-phone button.
 */
package company.trud.rabota.ui.account.about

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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.databinding.FragmentAboutTabBinding
import company.trud.rabota.repository.models.AccessToOrder
import company.trud.rabota.repository.models.NewRegion
import company.trud.rabota.repository.models.Restriction
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.Sex
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.models.regionsObject
import company.trud.rabota.repository.models.citizenshipMap
import company.trud.rabota.ui.account.AccountViewModel
import company.trud.rabota.ui.account.ChangesSharedViewModel
import company.trud.rabota.ui.dialogs.newphone.ConfirmPhoneDialog
import company.trud.rabota.ui.dialogs.newphone.NewPhoneDialog
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import app.common.showStatusSnackbar
import app.navigation.ActionGlobalHelpFragment
import app.common.showTextSnackbar
import app.common.collapseWhitespace
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class AboutTabFragment : Fragment() {

    /**
     * Both accountVM and changeViewModel come from sharedViewModel, so tmpInfo edits and the
     * change flag are shared with the host activity's other screens. phoneVM is scoped to this
     * fragment only.
     */
    private val accountVM: AccountViewModel by sharedViewModel()
    private val phoneVM: PhoneViewModel by viewModel()
    private val changeViewModel: ChangesSharedViewModel by sharedViewModel()

    private lateinit var binding: FragmentAboutTabBinding
    /**
     * Default input background. It is loaded in onViewCreated, so nothing may read it before then.
     */
    lateinit var etBackground: Drawable
    /**
     * Background that marks an empty required field. It is loaded in onViewCreated together with
     * etBackground.
     */
    private lateinit var emptyBackground: Drawable
    /**
     * Region whose city list the city spinner currently shows. A city pick at spinner position p
     * reads cities[p - 1] from this region.
     */
    private var region: NewRegion? = null
    /**
     * Set by a real touch on the region spinner. It separates a user's choice from setSelection
     * calls made in code, so that only a user's choice rebuilds the city list.
     */
    private var isRegionTouched = false
    /**
     * Set by a real touch on the city spinner. Until then, programmatic selections do not
     * overwrite tmpInfo.city. Nothing in this file resets it to false.
     */
    private var isCityTouched = false
    /**
     * Reset in onViewCreated so that a new view gets its listeners installed exactly once. Without
     * the guard, every Data state would stack extra TextWatchers on the same fields.
     */
    private var listenersSet = false
    /**
     * Original background of the citizenship spinner. The city spinner reuses it when leaving the
     * placeholder entry.
     */
    lateinit var spBackground: Drawable
    /**
     * Last status snackbar shown. It is dismissed before either phone dialog opens.
     */
    var snackBar: Snackbar? = null
    /**
     * Backing list of the city adapter. Position 0 is always the placeholder, so the city at list
     * index i sits at spinner position i + 1.
     */
    private val citiesDropDownList: MutableList<String> =
        mutableListOf("Выберите из списка")
    /**
     * Keys taken from the same map whose values fill the citizenship spinner, so key index and
     * spinner position match.
     */
    private val citizenshipKeys = citizenshipMap.keys.toList()
    /**
     * Each underscore becomes a digit slot and the dots stay fixed, which gives a dd.MM.yyyy entry
     * mask.
     */
    private val slots = UnderscoreDigitSlotsParser().parseSlots("__.__.____")
    /**
     * A terminated mask stops accepting input once all its slots are filled. Its isFilled state
     * drives the birthday watcher.
     */
    private val dateWatcher = MaskFormatWatcher(MaskImpl.createTerminated(slots))
    /**
     * Russian phone mask applied to etPhone in onViewCreated.
     */
    private val phoneWatcher = MaskFormatWatcher(MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER))

    companion object {
        fun newInstance() = AboutTabFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. The binding is bound to this root and reused by every method
        // below.
        val v = layoutInflater.inflate(R.layout.fragment_about_tab, null, false)
        binding = FragmentAboutTabBinding.bind(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated view starts with no listeners, so the next Data state must install them
        // again.
        listenersSet = false
        emptyBackground = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_input_text_wrong
        )!!
        etBackground = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_input_text_default
        )!!
        // Loading only shows the progress bar. Data binds the form, and Error hides the progress
        // bar and shows the message in a snackbar.
        accountVM.stateLiveData.observe(viewLifecycleOwner) { data ->
            when (data) {
                is AccountViewModel.State.Loading -> {
                    handleLoading(true)
                }
                is AccountViewModel.State.Data -> {
                    // isAfterSet decides whether the success snackbar follows, so it only appears
                    // after a save rather than on every load.
                    handleData(data, data.isAfterSet)
                }
                is AccountViewModel.State.Error -> {
                    handleError(data.message)
                }
                else -> {}
            }
        }
        with(binding) {
            // installOnAndFill also writes the mask's current text into the field right away,
            // while the date mask below is only attached.
            phoneWatcher.installOnAndFill(etPhone)
            dateWatcher.installOn(etBirthday)
            // Saved before any listener changes spinner backgrounds, so the city spinner can later
            // restore this look.
            spBackground = binding.spCitizenship.background
            btnChangePhone.setOnClickListener {
                // Any open status snackbar is dismissed before the new-phone dialog opens. The
                // number typed there goes to phoneVM.setNewPhone, whose progress comes back
                // through phoneVM.state.
                snackBar?.dismiss()
                NewPhoneDialog(object : NewPhoneDialog.Listener {
                    override fun onPositiveClick(phone: String) {
                        phoneVM.setNewPhone(phone)
                    }
                }).show(requireActivity().supportFragmentManager, NewPhoneDialog.TAG)
            }
        }
        // Initial and Loaded unlock the change-phone button and Loading locks it. Loaded either
        // opens the code dialog or shows an error snackbar. Confirmed reports the outcome and
        // returns the state to Initial.
        phoneVM.state.observe(viewLifecycleOwner) { newState ->
            when (newState) {
                PhoneViewModel.State.Initial -> {
                    handleLoading(false)
                    binding.btnChangePhone.isEnabled = true
                }
                is PhoneViewModel.State.Loading -> {
                    handleLoading(true)
                    binding.btnChangePhone.isEnabled = false
                }
                is PhoneViewModel.State.Loaded -> {
                    handleLoading(false)
                    binding.btnChangePhone.isEnabled = true
                    // Generic error text. It stays when the result is Success(false) or when a
                    // Failure message is not in the table below.
                    var errorText = "Ой... Что то пошло не так..."
                    if (newState.result is Result.Success) {
                        // Only Success(true) opens the code dialog. Its code goes to
                        // phoneVM.confirmNewPhone and ends up as a Confirmed state.
                        if (newState.result.data) {
                            snackBar?.dismiss()
                            ConfirmPhoneDialog(object : ConfirmPhoneDialog.Listener {
                                override fun onPositiveClick(code: String) {
                                    phoneVM.confirmNewPhone(code)
                                }
                            }).show(
                                requireActivity().supportFragmentManager,
                                ConfirmPhoneDialog.TAG
                            )
                            // Leaves the observer so the error snackbar below is not shown on top
                            // of the dialog.
                            return@observe
                        }
                    } else if (newState.result is Result.Failure) {
                        // Translates known server messages into user text. Several phone-format
                        // messages share one text, and both "already used" messages share another.
                        errorText = when (newState.result.message) {
                            "Network error" -> "Нет подключения к сети интернет"
                            "Old login is not valid phone" -> "Неправильный номер телефона"
                            "Login is not a valid phone number" -> "Неправильный номер телефона"
                            "Login and code not found" -> "Неправильный код подтверждения"
                            "New login is not valid phone" -> "Неправильный номер телефона"
                            "Login is already used" -> {
                                "Такой номер телефона уже зарегистрирован в нашей системе"
                            }
                            "Phone is already used" -> {
                                "Такой номер телефона уже зарегистрирован в нашей системе"
                            }
                            else -> errorText
                        }
                    }
                    // Kept in snackBar so that opening a phone dialog later can dismiss it.
                    snackBar = showStatusSnackbar(
                        MainActivity.SnackbarMessage(
                            errorText,
                            MainActivity.SnackbarMessage.MessageType.ERROR,
                            "OK",
                            View.OnClickListener { }
                        )
                    )
                }
                is PhoneViewModel.State.Registered -> {
                    // Registered restores the number kept in phoneVM.savedPhone. bindView skips
                    // its own phone update in this state, so the number is not replaced by the
                    // stored login.
                    binding.etPhone.setText(phoneVM.savedPhone)
                }
                is PhoneViewModel.State.Confirmed -> {
                    // On success the confirmed number goes into the field, the phone state resets
                    // and the worker info is fetched again, which comes back through
                    // stateLiveData. On failure only a message is built.
                    val errorText = if (newState.result) {
                        binding.etPhone.setText(newState.phone)
                        phoneVM.setState(PhoneViewModel.State.Initial)
                        accountVM.getWorkerInfo()
                        "Новый номер телефона успешно подтвержден"
                    } else {
                        "Не удалось подтвердить номер. Попробуйте чуть позже."
                    }
                    snackBar = showStatusSnackbar(
                        MainActivity.SnackbarMessage(
                            errorText,
                            MainActivity.SnackbarMessage.MessageType.INFO,
                            "OK",
                            View.OnClickListener { }
                        )
                    )
                    // Both outcomes end in Initial, which hides the progress bar and unlocks the
                    // change-phone button.
                    phoneVM.setState(PhoneViewModel.State.Initial)
                }
            }
        }
    }

    /**
     * Restores the spinner selections from tmpInfo and then clears the change flag that these
     * programmatic selections and the earlier setText calls raised.
     */
    private fun setSelection() {
        accountVM.tmpInfo?.let { tmpInfo ->
            tmpInfo.citizenship?.let { citizenship ->
                val idx = citizenshipKeys.indexOf(citizenship)
                // A citizenship key missing from citizenshipKeys (indexOf -1) leaves the spinner
                // where it was.
                if (idx >= 0) {
                    binding.spCitizenship.setSelection(idx)
                }
            }
            tmpInfo.city?.let {
                // Cities missing from the first region belong to the second one
                val names = regionsObject[0].cities.mapNotNull { it.ru_name }
                val idx = if (!names.contains(it.ru_name)) 1 else 0
                // The region is set before initCitiesSpinner so that later city picks index into
                // the same region's list.
                region = regionsObject[idx]
                binding.spRegion.setSelection(idx)
                // The city list is rebuilt before selecting, because the position below refers to
                // the new list.
                initCitiesSpinner(idx)
                // The + 1 skips the placeholder. For example, the third city (index 2) goes to
                // position 3, and a name that is not found gives -1 + 1 = 0, the placeholder.
                binding.spCity.setSelection(regionsObject[idx].cities.mapNotNull { it.ru_name }
                    .indexOf(tmpInfo.city!!.ru_name) + 1)
            } ?: run {
                // Without a stored city the first region's cities are shown, and the region
                // spinner keeps whatever selection it has.
                initCitiesSpinner(0)
            }
        }
        changeViewModel.setChange(false)
    }

    /**
     * Copies a WorkerInfo into the fields. Because listeners are already installed, each setText
     * here also runs the matching watcher, which rewrites tmpInfo and raises the change flag.
     */
    private fun bindView(info: WorkerInfo) {
        with(binding) {
            val currentState = phoneVM.state.value
            // Skipped in Registered so that the number restored from phoneVM.savedPhone is not
            // replaced by the stored login.
            if (currentState !is PhoneViewModel.State.Registered) {
                etPhone.setText(info.login)
            }
            etSurname.setText(info.surname)
            // A null or empty surname shows the error background. The same rule holds for the name
            // and the birthday.
            etSurname.background = if (info.surname.isNullOrEmpty()) emptyBackground else etBackground
            etName.setText(info.name)
            etName.background = if (info.name.isNullOrEmpty()) emptyBackground else etBackground
            // An empty patronymic leaves the field as it is, so any text already typed stays.
            if (!info.patronymic.isNullOrEmpty()) {
                etPatronymic.setText(info.patronymic)
            }
            // A null passport or sex leaves the radio group unchanged.
            when (info.passport?.sex) {
                Sex.FEMALE -> rgSex.check(R.id.rb_female)
                Sex.MALE -> rgSex.check(R.id.rb_male)
                else -> {
                }
            }
            // An empty converted birthday leaves the field text untouched and only marks it with
            // the error background.
            accountVM.convertBirthday(info.passport?.birthday).apply {
                if (isNullOrEmpty()) {
                    binding.etBirthday.background = emptyBackground
                } else {
                    binding.etBirthday.setText(this)
                    binding.etBirthday.background = etBackground
                }
            }
        }
        // Spinners are restored last, after the text fields, and setSelection then clears the
        // change flag.
        setSelection()
    }

    /**
     * Runs for every Data state. Listeners are installed once, the form is bound from tmpInfo
     * rather than from data, and a warning text, the enabled state and the save action are chosen
     * from data's restriction and accessToOrder.
     */
    private fun handleData(data: AccountViewModel.State.Data, isAfterSet: Boolean = false) {
        handleLoading(false)
        // Listeners go in before bindView, so the first binding already passes through the
        // watchers and normalises tmpInfo.
        if (!listenersSet) {
            setListeners()
            listenersSet = true
        }
        accountVM.tmpInfo?.let { bindView(it) }
        val restriction = data.data.restriction
        val accessToOrder = data.data.accessToOrder
        // UNVERIFIED with ACTIVE access shows the same text as FULL. UNVERIFIED alone shows a
        // "wait for verification" text, UNKNOWN asks the user to fill in the data, and any other
        // restriction gives an empty warning.
        val helpInfo = when {
            restriction == Restriction.FULL -> {
                "Ваши данные были ранее подтверждены, для их изменения свяжитесь с нами"
            }
            restriction == Restriction.UNVERIFIED &&
                    accessToOrder == AccessToOrder.ACTIVE -> {
                "Ваши данные были ранее подтверждены, для их изменения свяжитесь с нами"
            }
            restriction == Restriction.UNVERIFIED -> {
                "Ваши данные сохранены, дождитесь их подтверждения нашим специалистом"
            }
            restriction == Restriction.UNKNOWN -> {
                "Пожалуйста, заполните обязательные данные"
            }
            else -> ""
        }
        binding.tvWarning.text = helpInfo
        // Only UNKNOWN unlocks the form. Every other restriction makes the form read-only.
        val allEnabled = restriction == Restriction.UNKNOWN
        setEnabled(allEnabled)
        // The listener is replaced on each Data state and captures that state's allEnabled. An
        // editable form submits tmpInfo; a locked one opens the web help page instead.
        binding.bSave.setOnClickListener {
            if (allEnabled) {
                accountVM.setWorkerInfoForAbout()
            } else {
                showWebHelp()
            }
        }
        if (isAfterSet) {
            showTextSnackbar("Данные успешно обновлены")
        }
        // Spinner selection callbacks come after the layout pass rather than inside setSelection,
        // so the flag they raise is cleared again after this delay. The coroutine runs in the
        // fragment's lifecycleScope.
        lifecycleScope.launch {
            delay(500)
            changeViewModel.setChange(false)
        }
    }

    private fun handleError(error: String) {
        handleLoading(false)
        showTextSnackbar(error, true)
    }

    private fun handleLoading(progress: Boolean) {
        binding.progress.isVisible = progress
    }

    /**
     * Rebuilds the shared list in place with the placeholder first. Cities without a Russian name
     * are dropped by mapNotNull, and a new adapter is set so the spinner shows the change.
     */
    private fun initCitiesSpinner(region: Int) {
        citiesDropDownList.clear()
        citiesDropDownList.add("Выберите из списка")
        citiesDropDownList.addAll(regionsObject[region].cities.mapNotNull { it.ru_name })
        val dataAdapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_spinner_item, citiesDropDownList
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spCity.adapter = dataAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
    }

    /**
     * The help item appears only when the remote-config value "help_pages", split on commas,
     * contains the ABOUT destination.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val helpPages = Firebase.remoteConfig
            .getString("help_pages")
            .split(',')
        if (helpPages.contains(HelpDestination.ABOUT.destination))
            inflater.inflate(R.menu.help, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                val navController = requireActivity().findNavController(R.id.nav_host_fragment)
                navigateToHelp(HelpDestination.ABOUT, HelpFragmentDirections.Companion, navController)
            }
        }
        // super runs after the help navigation as well, so the return value comes from the base
        // class.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen is not counted as an unsaved edit.
        changeViewModel.setChange(false)
    }

    /**
     * Locks or unlocks every editable control together. The note is hidden when the form is
     * locked, and the save button's text changes between a save label and a change-data label.
     */
    private fun setEnabled(enabled: Boolean) {
        with(binding) {
            etSurname.isEnabled = enabled
            etName.isEnabled = enabled
            etPatronymic.isEnabled = enabled
            rbFemale.isEnabled = enabled
            rbMale.isEnabled = enabled
            etBirthday.isEnabled = enabled
            spCitizenship.isEnabled = enabled
            tvNote.visibility = if (enabled) View.VISIBLE else View.GONE
            spRegion.isEnabled = enabled
            spCity.isEnabled = enabled
            bSave.text = if (enabled) "СОХРАНИТЬ" else "ИЗМЕНИТЬ ДАННЫЕ"
        }
    }

    /**
     * Installs the field, radio and spinner listeners. Each writes into accountVM.tmpInfo through
     * copy() and raises the change flag; the region spinner only updates the local region.
     */
    private fun setListeners() {
        with(binding) {
            etSurname.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Whitespace is collapsed before the emptiness check, so a field holding only
                    // spaces counts as empty.
                    val text = collapseWhitespace(etSurname.text.toString())
                    if (text.isNotEmpty()) {
                        // Drop the last typed char unless it is Cyrillic, a space or a hyphen
                        val lastChar = text.last().toString()
                        // The character class is negated, so a match means the last character is
                        // not Cyrillic, a space or a hyphen, and that character is removed.
                        val pattern = Pattern.compile("[^А-ЯЁа-яё -]")
                        val isLowerUpper = pattern.matcher(lastChar).matches()
                        if (isLowerUpper) {
                            // Editing s inside afterTextChanged makes Android call this watcher
                            // again, which then handles the shortened text.
                            s?.let { it.replace(it.length - 1, it.length, "") }
                        }
                        // Capitalises each space-separated word for the stored value only, without
                        // changing the field. For example, "анна мария" is stored as "Анна Мария",
                        // while "анна-мария" becomes "Анна-мария" because it is split on spaces
                        // only.
                        val formatted =
                            collapseWhitespace(s?.toString()).split(" ").joinToString(" ") {
                                it.take(1).uppercase() + it.drop(1)
                            }
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(surname = formatted)
                        etSurname.background = etBackground
                    } else {
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(surname = "")
                        // An empty surname clears the stored value and marks the field as missing.
                        etSurname.background = emptyBackground
                    }
                    changeViewModel.setChange(true)
                }
            })
            etName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Follows the same filter, capitalisation and background rules as the surname.
                    val text = collapseWhitespace(etName.text.toString())
                    if (text.isNotEmpty()) {
                        // Drop the last typed char unless it is Cyrillic, a space or a hyphen
                        val lastChar = text.last().toString()
                        val pattern = Pattern.compile("[^А-ЯЁа-яё -]")
                        val isLowerUpper = pattern.matcher(lastChar).matches()
                        if (isLowerUpper) {
                            s?.let { it.replace(it.length - 1, it.length, "") }
                        }
                        val formatted =
                            collapseWhitespace(s?.toString()).split(" ").joinToString(" ") {
                                it.take(1).uppercase() + it.drop(1)
                            }
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(name = formatted)
                        etName.background = etBackground
                    } else {
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(name = "")
                        etName.background = emptyBackground
                    }
                    changeViewModel.setChange(true)
                }
            })
            etPatronymic.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Follows the surname rules, but the patronymic is optional, so its background
                    // never changes.
                    val text = collapseWhitespace(s.toString())
                    if (text.isNotEmpty()) {
                        // Drop the last typed char unless it is Cyrillic, a space or a hyphen
                        val lastChar = text.last().toString()
                        val pattern = Pattern.compile("[^А-ЯЁа-яё -]")
                        val isLowerUpper = pattern.matcher(lastChar).matches()
                        if (isLowerUpper) {
                            s?.let { it.replace(it.length - 1, it.length, "") }
                        }
                        val formatted =
                            collapseWhitespace(s?.toString()).split(" ").joinToString(" ") {
                                it.take(1).uppercase() + it.drop(1)
                            }
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(patronymic = formatted)
                    } else {
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(patronymic = "")
                    }
                    changeViewModel.setChange(true)
                }
            })
            // The sex is written into a copy of the passport. If the passport is null, the ?.copy
            // gives null and the passport is stored as null.
            rgSex.setOnCheckedChangeListener { _, checkedId ->
                accountVM.tmpInfo = accountVM.tmpInfo?.copy(
                    passport = accountVM.tmpInfo?.passport?.copy(
                        sex = when (checkedId) {
                            R.id.rb_female -> Sex.FEMALE
                            R.id.rb_male -> Sex.MALE
                            else -> null
                        }
                    )
                )
                changeViewModel.setChange(true)
            }
            etBirthday.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Only a fully typed mask is checked. A partial date clears the stored
                    // birthday and shows the error background.
                    if (dateWatcher.mask.isFilled) {
                        val date = dateWatcher.mask.toUnformattedString()
                        var fixedDate: String? = null
                        try {
                            // The parse result goes into a Calendar, and the year check below
                            // reads its year.
                            val cal = Calendar.getInstance()
                            cal.time = SimpleDateFormat(
                                "dd.MM.yyyy",
                                Locale.getDefault()
                            ).parse(date)!!
                            val newDate = SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            ).format(cal.time)
                            // The parser is lenient: reject dates it rolled over into another day
                            val userDate = date.split(".")
                            val calendarDate = newDate.split("-")
                            // Day, month and year must survive the round trip. For example,
                            // 31.02.2000 is rolled over to 2000-03-02, whose day 02 differs from
                            // 31, so the date is rejected.
                            val isCorrectDate = userDate[0] == calendarDate[2]
                                    && userDate[1] == calendarDate[1]
                                    && userDate[2] == calendarDate[0]
                            val year = Calendar.getInstance().get(Calendar.YEAR)
                            val calYear = cal.get(Calendar.YEAR)
                            // Years from 1920 up to, but not including, the current year are
                            // accepted, so a birthday in the current year is rejected.
                            val isValidDate = calYear in 1920 until year
                            fixedDate = if (isCorrectDate && isValidDate) {
                                newDate
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            Log.e("123", "$fixedDate ${e.message}")
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        // A full but invalid date still stores null, yet it gets the default
                        // background below, not the error one.
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(
                            passport = accountVM.tmpInfo?.passport?.copy(
                                birthday = fixedDate
                            )
                        )
                        etBirthday.background = etBackground
                    } else {
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(
                            passport = accountVM.tmpInfo?.passport?.copy(
                                birthday = null
                            )
                        )
                        etBirthday.background = emptyBackground
                    }
                    changeViewModel.setChange(true)
                }
            })
            // Spinner positions follow citizenshipMap's value order, matching citizenshipKeys.
            spCitizenship.adapter = ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_spinner_item, citizenshipMap.values.toList()
            ).apply {
                this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            spCitizenship.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, pos: Int,
                    id: Long
                ) {
                    // Position 0 shows a reminder to fill in the Russian passport. Any other
                    // position asks for a photo of the document.
                    tvNote.text = if (pos == 0)
                        "Не забудьте заполнить данные паспорта РФ."
                    else
                        "Не забудьте прикрепить фотографию документа."
                    // The position is turned back into the map key with the same key order that
                    // setSelection uses.
                    accountVM.tmpInfo = accountVM.tmpInfo?.copy(
                        citizenship = citizenshipMap.keys.toList()[pos]
                    )
                    changeViewModel.setChange(true)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            spRegion.adapter = ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_spinner_item,
                regionsObject.map { it.ru_name }
            ).apply {
                this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            // performClick keeps the touch listener contract. Returning false lets the spinner
            // still open its drop-down.
            spRegion.setOnTouchListener { v, _ ->
                v?.performClick()
                isRegionTouched = true
                false
            }
            spRegion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    region = regionsObject[pos]
                    // Only a user's pick rebuilds the city list. A programmatic setSelection keeps
                    // the list that setSelection just built and selected.
                    if (isRegionTouched) {
                        initCitiesSpinner(pos)
                        isRegionTouched = false
                    }
                    changeViewModel.setChange(true)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            spCity.setOnTouchListener { v, _ ->
                v?.performClick()
                isCityTouched = true
                false
            }
            spCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    // The placeholder clears the stored city and gives the spinner the empty-field
                    // colour.
                    if (pos == 0) {
                        spCity.background = App.instance.resources.getDrawable(
                            R.color.empty_background, null
                        )
                        accountVM.tmpInfo = accountVM.tmpInfo?.copy(city = null)
                    } else {
                        spCity.background = spBackground
                        // Before the first real touch, a selection made in code keeps the city
                        // already in tmpInfo.
                        if (isCityTouched) {
                            accountVM.tmpInfo = accountVM.tmpInfo?.copy(
                                city = (region?.cities?.let { it[pos - 1] })
                            )
                        }
                    }
                    changeViewModel.setChange(true)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /**
     * Used by the save button when the form is locked. It opens the app's global help destination
     * with a fixed web page for requesting changes to the data.
     */
    private fun showWebHelp() {
        val destination = ActionGlobalHelpFragment(
            "https://jobs.example/android/feedback/change_passport"
        )
        requireActivity().findNavController(R.id.nav_host_fragment).navigate(destination)
    }

}
