/*
 * Drives a phone-and-password login screen where a masked Russian phone field and a password field
 * gate the login and restore buttons, and taps pass the unformatted number to LoginViewModel.
 * Observers registered in onCreate handle the view model's LiveData results: they open the main
 * activity, an update screen or a blocked screen, show dialogs, or post snack messages through the
 * activity-scoped LoginActViewModel. Screen appearance travels as a State of nullable Param
 * values. The view model pushes partial States that applyState copies onto views, and
 * onSaveInstanceState captures the views back into a State that onStart replays. Observers are
 * bound to the fragment lifecycle while binding is set in onViewCreated, so applyState relies on
 * LiveData delivering only once the fragment is started.
 */
package company.trud.rabota.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController

import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.ui.dialogs.InfoDialog
import company.trud.rabota.ui.dialogs.serverUpdateDialog
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import company.trud.rabota.ui.login.LoginActivity.SnackMessage
import company.trud.rabota.ui.login.viewmodels.LoginViewModel

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import databinding.FragmentLoginBinding
import app.common.setToolbarTitle
import helpers.HelpNavigator
import ru.tinkoff.decoro.MaskImpl
import prefs.PreferenceUtils
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment(R.layout.fragment_login) {

    private lateinit var binding: FragmentLoginBinding
    /**
     * Scoped to the host activity and used here only to post SnackMessage values for the activity
     * to show.
     */
    private val sharedViewModel: LoginActViewModel by sharedViewModel()
    private lateinit var lock: View
    private val viewModel: LoginViewModel by viewModel()
    /**
     * A terminated mask accepts no characters beyond its slots, so mask.filled() serves as the
     * phone-complete check everywhere below.
     */
    private val loginWatcher = MaskFormatWatcher(MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER))
    private val pref by inject<PreferenceUtils>()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The remote config value is read as a comma-separated list; for a value "a,b" the list is
        // [a, b]. Nothing is trimmed, so a space after a comma prevents a match.
        val pages = Firebase.remoteConfig
            .getString("help_pages")
        if (HelpDestination.LOGIN.destination in pages.split(',')) {
            inflater.inflate(R.menu.help, menu)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered once per fragment instance with the fragment as owner, not the
        // view, so a recreated view does not add duplicate observers.
        setObservers()
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_help -> {
                val controller = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                HelpNavigator.navigate(HelpDestination.LOGIN, HelpFragmentDirections.Companion, controller)
            }
        }
        // The super result is returned even after the help item is handled, so the event is not
        // reported as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title is also set in onStart so that returning from the back stack restores it.
        setToolbarTitle("Войдите в приложение", false)
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentLoginBinding.bind(view)
        loginWatcher.installOnAndFill(binding.etLogin)
        setListeners()
        // The cast throws if the fragment is hosted by any activity other than LoginActivity.
        lock = (activity as LoginActivity).lock
    }

    private fun setListeners() {
        binding.etLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonState()
            }
        })
        binding.etPass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonState()
            }
        })
        binding.bLogin.setOnClickListener {
            val context = requireContext()
            // A failure to hide the keyboard is only printed, so login still proceeds.
            try {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                (imm as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The number is sent without mask decoration. The button is enabled only when the mask
            // is filled, so the digits are complete.
            val defaultPhone = loginWatcher.mask.toUnformattedString()
            viewModel.login(defaultPhone, binding.etPass.text.toString())
        }
        binding.bRestore.setOnClickListener {
            if (loginWatcher.mask.filled()) {
                val defaultPhone = loginWatcher.mask.toUnformattedString()
                // The value sent here is compared with the returned data in
                // restorePasswordLiveData to choose the SMS or call message.
                viewModel.getPassword(defaultPhone, HowGet.TEXT.INSTANCE)
                viewModel.enableSms()
            } else {
                App.showMessage("Укажите номер телефона", Toast.LENGTH_LONG)
            }
        }
        // The flag is read once, when listeners are set, so later changes to it do not show or
        // hide the card.
        binding.lGruz.root.visibility = if (App.isGruzCard.isCard) View.VISIBLE else View.GONE
        binding.lGruz.root.setOnClickListener {
            val bundle = Bundle().apply { putBoolean("is_from_login", true) }
            findNavController().navigate(R.id.action_loginFragment_to_gruzFragment, bundle)
            App.instance.analytics.logEvent("click_gruzchiki_card", null)
        }
    }

    private fun setObservers() {
        viewModel.loginStateLiveData.observe(this, Observer {
            applyState(it)
        })
        viewModel.loginLiveData.observe(
            this, Observer {
                when (it) {
                    is Result.Code -> {
                        // Popping first removes this screen from the stack, so going back from the
                        // update screen does not return to login.
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).popBackStack()
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.action_global_updateFragment)
                    }
                    is Result.Success -> {
                        // The referrer is sent only when the stored flag reads false.
                        if (!pref.getBoolean("first_login")) {
                            viewModel.sendReferrer(it.data as WorkerInfo)
                        }
                        startActivity(Intent(requireContext(), MainActivity::class.java))
                        // Finishing the login activity keeps Back from returning to this screen
                        // after a successful login.
                        requireActivity().finish()
                    }
                    is Result.Blocked -> {
                        val bundle = Bundle()
                        // putSerializable needs the blocked data to be Serializable.
                        bundle.putSerializable("error_data", it.data)
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.action_loginFragment_to_blockedActivity, bundle)
                        requireActivity().finish()
                    }
                    is Result.ServerUpdate -> {
                        serverUpdateDialog()
                    }
                    is Result.Error -> sharedViewModel.getSnackLiveData().value =
                        SnackMessage(it.message, SnackMessage.Type.ERROR, "ЗАКРЫТЬ") {}
                    else -> {
                        // Passing 1 as the duration equals Toast.LENGTH_LONG.
                        App.showMessage("Ой! Что-то пошло не так…", 1)
                    }
                }
            }
        )
        viewModel.restorePasswordLiveData.observe(this, Observer {
            when (it) {
                is Result.Success -> {
                    var text: String

                    // The cast throws if the success data is not a String.
                    if ((it.data as String) == HowGet.TEXT.INSTANCE.toString()) {
                        text = "Вам выслана смс с паролем"
                    } else {
                        text = "Вам позвонит наш робот, чтобы продиктовать пароль"
                    }

                    InfoDialog("Восстановление пароля", text).apply {
                        setOnClickListener(object : InfoDialog.OnClickListener {
                            override fun onClick() {
                                alertDialog.cancel()
                            }
                        })
                        show(this@LoginFragment.childFragmentManager, "info")

                    }
                }
                is Result.Failure -> {
                    // Code 400 means a password was already sent. Code 452 takes the same
                    // update-screen route as Result.Code on login.
                    if (it.code == 400) {
                        sharedViewModel.getSnackLiveData().value = SnackMessage(
                            getString(R.string.text_password_already_sent),
                            SnackMessage.Type.ERROR,
                            "ЗАКРЫТЬ"
                        ) {}
                    } else if (it.code == 452) {
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).popBackStack()
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.action_global_updateFragment)
                    } else {
                        sharedViewModel.getSnackLiveData().value =
                            SnackMessage("Не удалось получить пароль. Код ошибки ${it.code}. Обратитесь в техподдержку",
                                SnackMessage.Type.ERROR,
                                "ЗАКРЫТЬ") {}
                    }
                }
                is Result.Error -> {
                    sharedViewModel.getSnackLiveData().value =
                        SnackMessage(it.message, SnackMessage.Type.ERROR, "ЗАКРЫТЬ") {}
                }
                is Result.ServerUpdate -> {
                    serverUpdateDialog()
                }
                else -> {
                    App.showMessage("Ой! Что-то пошло не так…", 1)
                }
            }

        })
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitle("Войдите в приложение", false)
        // The restored State is replayed because the views were recreated with default attributes.
        viewModel.loginStateLiveData.value?.let { applyState(it) }
        // Recomputed because restored text may not fire the watchers before the fragment starts.
        checkButtonState()
    }

    override fun onResume() {
        super.onResume()
        App.instance.analytics.logEvent("screen_view", Bundle().apply {
            putString("screen_name", "Экран входа в приложение")
            putString("screen_class", "LoginFragment")
        })
    }

    private fun checkButtonState() {
        val phoneIsValid = loginWatcher.mask.filled()
        // Login needs a filled phone and a password of exactly five characters; four or six
        // characters leave it disabled.
        binding.bLogin.isEnabled = phoneIsValid && binding.etPass.text?.length == 5
        binding.bRestore.isEnabled = phoneIsValid
    }

    private fun applyState(state: State) {
        // A null Param leaves its view unchanged, so a partial State such as lock() touches only
        // the lock view.
        state.tiLoginP?.let { state.apply(it, binding.etLogin) }
        state.tiPassP?.let { state.apply(it, binding.etPass) }
        state.bLoginP?.let { state.apply(it, binding.bLogin) }
        state.bRestoreP?.let { state.apply(it, binding.bRestore) }
        state.lockP?.let { state.apply(it, lock) }
    }

    private fun View.getParam(): Param {
        // Only TextViews contribute text. For other views, such as buttons' parents or the lock,
        // text stays null so apply never casts them.
        val text = if (this is TextView) this.text else null
        return Param(visibility, isEnabled, text)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The State is kept in the view model, which survives configuration changes, instead of in
        // the Bundle.
        viewModel.saveState(
            State(
                binding.etLogin.getParam(),
                binding.etPass.getParam(),
                binding.bLogin.getParam(),
                binding.bRestore.getParam(),
                if (::lock.isInitialized) lock.getParam() else null
            )
        )
    }

    data class State(
        val tiLoginP: Param? = null,
        val tiPassP: Param? = null,
        val bLoginP: Param? = null,
        val bRestoreP: Param? = null,
        val lockP: Param? = null
    ) {

        /**
         * These builders ignore the receiver's own fields and return a fresh State naming only the
         * views they change.
         */
        fun lock() = State(lockP = Param(visibility = View.VISIBLE))
        fun unlock() = State(lockP = Param(visibility = View.GONE))

        /**
         * INVISIBLE hides the restore button but keeps its layout space, unlike GONE.
         */
        fun disableSmsAndUnlock() =
            State(bRestoreP = Param(visibility = View.INVISIBLE, enabled = false), lockP = Param(visibility = View.GONE))

        fun enableSms() = State(bRestoreP = Param(visibility = View.VISIBLE, enabled = true))
        /**
         * Only the login field gets text, so the password field keeps whatever it holds.
         */
        fun toInitState(phone: String) = State(
            tiLoginP = Param(visibility = View.VISIBLE, text = phone), tiPassP = Param(visibility = View.VISIBLE),
            bLoginP = Param(visibility = View.VISIBLE), bRestoreP = Param(visibility = View.VISIBLE),
            lockP = Param(visibility = View.GONE)
        )

        /**
         * Each non-null field is copied independently. A non-null text on a non-TextView throws
         * ClassCastException.
         */
        fun apply(param: Param, view: View) {
            param.visibility?.let { view.visibility = it }
            param.enabled?.let { view.isEnabled = it }
            param.text?.let { (view as TextView).text = it }
        }
    }

    /**
     * A Param with every field null changes nothing when applied.
     */
    data class Param(var visibility: Int? = null, var enabled: Boolean? = null, var text: CharSequence? = null)

    companion object
}
