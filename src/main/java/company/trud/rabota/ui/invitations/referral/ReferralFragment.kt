/*
 * Shows one invited person's details and lets the user enter and submit a code for them. The
 * fragment binds the view, takes a UserReferral from its arguments, hands it to ReferralViewModel,
 * and redraws from two LiveData streams: referral for the details and state for progress, the send
 * button and results. The rendering and sending logic lives in companion functions that take the
 * fragment and binding as explicit parameters. Typing in codeView pushes Filled states back into
 * the view model, and the state observer turns them into send button visibility. The isNew flag
 * chooses whether sending calls verify with an id or send with a new UserReferral.
 */
package company.trud.rabota.ui.invitations.referral

import android.content.Context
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.databinding.ReferralFragmentBinding
import company.trud.rabota.repository.models.UserReferral
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import company.trud.rabota.ui.invitations.referral.ReferralViewModel.State
import helpers.HelpNavigator
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.extractMajorVersion
import utils.showTextSnackbarWithDefaults

class ReferralFragment : Fragment(R.layout.referral_fragment) {

    /**
     * Koin lazy delegate, so the view model is created on first access and scoped to this
     * fragment.
     */
    val referralVM: ReferralViewModel by viewModel()

    lateinit var binding: ReferralFragmentBinding
    /**
     * Read once when the fragment is constructed and never updated. It selects the
     * fetch-and-verify path instead of the send path, both here and in onSendClick.
     */
    val isNew = App.isNew.isNew

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is assigned only here. setStatusColor and renderReferral read fragment.binding,
        // so they must not run before onViewCreated.
        val b = ReferralFragmentBinding.bind(view)
        binding = b

        // A missing argument, or one of another type, yields null. In that case no view model call
        // is made and only the observers and listeners are set up.
        val argumentReferral = arguments?.getSerializable("REFERRAL_KEY") as? UserReferral

        // In new mode, a referral with an id is also reloaded through getReferral, using the id
        // converted to Long. Without an id, only setReferral below runs.
        if (isNew && argumentReferral != null) {
            argumentReferral.id?.toLong()?.let { referralVM.getReferral(it) }
        }

        // Runs in both modes, so the passed referral can be rendered from the argument alone.
        argumentReferral?.let {
            referralVM.setReferral(it)
        }

        // Observing with viewLifecycleOwner detaches both observers when the view is destroyed,
        // even if the fragment itself lives on.
        referralVM.referral.observe(viewLifecycleOwner) { referral ->
            renderReferral(b, this, referral)
        }

        referralVM.state.observe(viewLifecycleOwner) { state ->
            renderState(b, this, state)
        }

        b.codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit posts a Filled state, which also hides the progress bar. The code must be
            // longer than 3 characters: "AB12" (4) gives Filled(true) and shows Send, while "AB1"
            // gives Filled(false) and hides it.
            override fun afterTextChanged(s: Editable?) {
                val newState = if (s.toString().length > 3) {
                    State.Filled(true)
                } else {
                    State.Filled(false)
                }

                referralVM.setState(newState)
            }
        })

        // argumentReferral is captured as read in onViewCreated, so later referral emissions do
        // not change which id is sent.
        b.bSend.setOnClickListener { clickedView ->
            onSendClick(this, argumentReferral, b, clickedView)
        }
    }

    /**
     * color is a color resource id, resolved against the current context before it is applied.
     */
    fun setStatusColor(color: Int) {
        binding.statusView.setTextColor(ContextCompat.getColor(requireContext(), color))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The remote value is treated as a comma-separated list with exact matching. For example,
        // "a,b" splits into ["a","b"], so a space after a comma stops a match, and an empty value
        // yields [""] and shows no help menu.
        val prefHelpPages = Firebase.remoteConfig.getString("help_pages")
        val allowedDestinations = prefHelpPages.split(',')
        if (allowedDestinations.contains(HelpDestination.DETAIL_INVITE.destination))
            inflater.inflate(R.menu.help, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the same layout that was passed to the constructor. The result is the view that
        // onViewCreated binds.
        return inflater.inflate(R.layout.referral_fragment, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            HelpNavigator.navigate(
                HelpDestination.DETAIL_INVITE,
                HelpFragmentDirections.Companion,
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
            )
        }
        // Delegates to super even after handling help, so the return value is always super's
        // result.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        fun renderReferral(
            b: ReferralFragmentBinding,
            fragment: ReferralFragment,
            referral: UserReferral
        ) {
            // Any referral emission ends the loading indicator.
            b.progress.visibility = View.GONE
            b.etName.setText(referral.name)
            b.etPhone.setText(referral.phone)

            // A null list and an empty list are handled the same way: the shifts group is hidden.
            val shifts = referral.workShifts?.size

            if (shifts == null || shifts == 0) {
                b.gShifts.visibility = View.GONE
            } else {
                b.gShifts.visibility = View.VISIBLE
                b.shiftsCount.text = shifts.toString()
                // Only the first shift's date is shown, passed through extractMajorVersion.
                b.shiftsDate.text = referral.workShifts.first().date.extractMajorVersion()
            }

            b.statusView.text = referral.getDisplayedStatus()

            // status is a String and is compared against each enum constant's toString().
            if (referral.status == UserReferral.Status.New.toString()) {
                b.codeHint.visibility = View.VISIBLE
                b.codeView.visibility = View.VISIBLE
                b.codeTitle.visibility = View.VISIBLE
            } else {
                b.codeHint.visibility = View.GONE
                b.codeView.visibility = View.GONE
                b.codeTitle.visibility = View.GONE
            }

            // An unrecognised status returns early. This leaves the previous color in place and
            // skips the self-registration hint.
            val color = when (referral.status) {
                UserReferral.Status.New.toString() -> R.color.yellow
                UserReferral.Status.VerifiedCode.toString() -> R.color.colorPrimary
                UserReferral.Status.Login.toString(), UserReferral.Status.Worked.toString() -> R.color.green
                UserReferral.Status.SelfRegistration.toString() -> R.color.red
                UserReferral.Status.FilledData.toString() -> R.color.green
                else -> return
            }

            fragment.setStatusColor(color)

            // The hint is only ever made visible here and is never hidden again by this function.
            if (referral.status == UserReferral.Status.SelfRegistration.toString()) {
                fragment.binding.statusSelfregistrationHint.visibility = View.VISIBLE
            }
        }

        fun renderState(
            b: ReferralFragmentBinding,
            fragment: ReferralFragment,
            state: ReferralViewModel.State
        ) {
            when (state) {
                is State.Failure -> {
                    b.progress.visibility = View.GONE
                }
                State.Loading -> {
                    b.progress.visibility = View.VISIBLE
                }
                is State.Filled -> {
                    b.progress.visibility = View.GONE

                    // When the code is long enough, the send button appears and the keyboard is
                    // hidden. Any failure while hiding the keyboard is printed rather than
                    // rethrown.
                    if (state.value) {
                        b.bSend.visibility = View.VISIBLE
                        val context = fragment.requireContext()
                        try {
                            val inputMethodManager =
                                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(b.codeView.windowToken, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        b.bSend.visibility = View.GONE
                    }
                }
                is State.Loaded -> {
                    b.progress.visibility = View.GONE

                    // Copies the fields of state.data into a UserReferral so getDisplayedStatus
                    // can produce the status text.
                    val referral = state.data.run {
                        UserReferral(
                            id, name, status, phone, workShifts, code
                        )
                    }
                    b.statusView.text = referral.getDisplayedStatus()

                    // After a successful result, the code input and send button are hidden, so no
                    // further submission is possible from this view.
                    b.bSend.visibility = View.GONE
                    b.codeHint.visibility = View.GONE
                    b.codeView.visibility = View.GONE
                    b.codeTitle.visibility = View.GONE

                    App.showToast(referral.getDisplayedStatus(), 1)
                }

                is State.LoadedWithError -> {
                    b.progress.visibility = View.GONE

                    // Two known server error strings are replaced with user-facing messages. Any
                    // other error text is shown unchanged.
                    val message = when (state.error) {
                        "Referral. Verification code is wrong" -> "Введён неправильный код, внимательно проверьте символы"
                        "Referral. Too many referrals with status 'new'" -> "Слишком много приглашенных без подтверждённого кода"
                        else -> state.error
                    }

                    // Assumes the host activity is MainActivity. The action callback,
                    // onEmptyClick, does nothing.
                    fragment.apply {
                        (activity as MainActivity).showSnackbar(
                            MainActivity.SnackbarMessage(
                                message,
                                MainActivity.SnackbarMessage.MessageType.ERROR,
                                "Ок",
                                ::onEmptyClick
                            )
                        )
                    }
                }
            }
        }


        fun onSendClick(
            fragment: ReferralFragment,
            referral: UserReferral?,
            b: ReferralFragmentBinding,
            view: View
        ) {
            // Loading is set first so the progress bar appears. If the id is missing, Filled(true)
            // restores the send button.
            fragment.referralVM.setState(State.Loading)

            if (fragment.isNew) {
                val id = referral?.id?.toLong()

                if (id != null) {
                    // The code is uppercased with the default locale before verify is called, for
                    // example "ab1c" becomes "AB1C".
                    fragment.referralVM.verify(id, b.codeView.text.toString().uppercase(Locale.getDefault()))
                } else {
                    fragment.referralVM.setState(State.Filled(true))
                    fragment.showTextSnackbarWithDefaults("Неизвестный id приглашенного")
                }
            } else {
                // Only the id and the uppercased code are filled in; every other field is null. A
                // null argument referral sends a null id.
                val newReferral = UserReferral(
                    referral?.id,
                    null,
                    null,
                    null,
                    null,
                    b.codeView.text.toString().uppercase(Locale.getDefault())
                )
                fragment.referralVM.send(newReferral)
            }
        }

        /**
         * A no-op target that satisfies the snackbar action's callback parameter.
         */
        fun onEmptyClick(view: View) {}
    }
}
