/*
 * Lets a worker enter, check and save a bank card number, and shows the card and tax number
 * already on file. onCreateView builds the view binding by hand. onViewCreated wires the card
 * field's formatter, the save button and the observer of the shared AccountViewModel state. Saving
 * runs a Luhn check and passes only valid digit strings to accountVM.setWorkerInfoForRequisites.
 * Data states fill the fields from accountVM.tmpInfo. onResume and handleData both clear the
 * ChangesSharedViewModel flag one second later.
 */
package company.trud.rabota.ui.account.card

import android.content.Context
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
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import company.trud.rabota.App
import company.trud.rabota.R
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.ui.account.AccountViewModel
import company.trud.rabota.ui.account.ChangesSharedViewModel
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import common.showTextSnackbar
import databinding.PaymentFragmentBinding
import navigation.HelpNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PayRequisitesFragment : Fragment() {

    companion object {
        fun newInstance() = PayRequisitesFragment()
    }

    private lateinit var binding: PaymentFragmentBinding
    /**
     * Koin's sharedViewModel returns the instance scoped to the host activity, so state and
     * tmpInfo here are the same objects other fragments of that activity use.
     */
    private val accountVM: AccountViewModel by sharedViewModel()
    private val changeViewModel: ChangesSharedViewModel by sharedViewModel()

    private fun showKeyboard(v: View) {
        val context = requireContext()
        try {
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(v, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Strips the grouping spaces, then applies Luhn: 79927398713 gives sum2 = 3+7+9+7+9+7 = 42 and
     * sum1 = 2+7+6+4+9 = 28, and the total of 70 is divisible by 10, so it is valid.
     */
    private fun checkCardNumber(it: View) {
        var valid = false
        val text = binding.etCardNumber.text
        val strNumber = text.toString().replace(" ", "")

        // Luhn checksum
        var sum1 = 0
        var sum2 = 0

        for (i in strNumber.length - 1 downTo 0) {
            val number = Character.getNumericValue(strNumber[i])
            // Position is counted from the rightmost digit, which is position 0, so every second
            // digit from the right is doubled.
            if ((strNumber.length - 1 - i) % 2 == 1) {
                val p = number * 2
                // A doubled digit is 10 to 18 here, and adding its two decimal digits gives p - 9,
                // for example 16 becomes 1 + 6 = 7.
                if (p > 9) {
                    val pString = p.toString()
                    val number1 = Character.getNumericValue(pString[0])
                    val number2 = Character.getNumericValue(pString[1])
                    sum1 += number1 + number2
                } else {
                    sum1 += p
                }
            } else {
                sum2 += number
            }
        }
        val sum = sum1 + sum2
        // Requiring a non-zero sum rejects an empty field and an all-zero number, which would
        // otherwise pass the modulo test.
        if (sum != 0 && sum % 10 == 0) {
            valid = true
            Log.e("123", "valid card")
        } else {
            Log.e("123", "invalid card")
        }
        if (valid) {
            accountVM.setWorkerInfoForRequisites(strNumber)
        } else{
            App.showToast("Неверный номер карты. Пожалуйста, внимательно перепроверьте цифры", Toast.LENGTH_LONG)
        }

    }

    /**
     * Every required view is looked up explicitly and a missing one throws with its resource name.
     * The root must be a FrameLayout or the cast below fails.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.payment_fragment, null, false)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val btnSave: Button = root.findViewById<Button>(R.id.btnSave) ?: throw missingView(R.id.btnSave)
        val etCreditCard: TextInputEditText = root.findViewById<TextInputEditText>(R.id.etCardNumber)
            ?: throw missingView(R.id.etCardNumber)
        val etInn: TextInputEditText = root.findViewById<TextInputEditText>(R.id.etInn)
            ?: throw missingView(R.id.etInn)
        val progressBar = root.findViewById<ProgressBar>(R.id.progress) ?: throw missingView(R.id.progress)
        val tvCardNumber: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tvCardNumber)
            ?: throw missingView(R.id.tvCardNumber)
        val tvComment: TextView = root.findViewById<TextView>(R.id.tvComment) ?: throw missingView(R.id.tvComment)
        val tvCommentInn: TextView = root.findViewById<TextView>(R.id.tvCommentInn)
            ?: throw missingView(R.id.tvCommentInn)
        val tvInn: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tv_Inn) ?: throw missingView(R.id.tv_Inn)
        val tvTitle: TextView = root.findViewById<TextView>(R.id.tvTitle) ?: throw missingView(R.id.tvTitle)

        // The arguments are positional, and several share a type, such as the two TextInputLayouts
        // and the three TextViews, so swapping two of the same type would still compile.
        binding = PaymentFragmentBinding(
            root as FrameLayout,
            btnSave,
            etCreditCard,
            etInn,
            progressBar,
            tvCardNumber,
            tvComment,
            tvCommentInn,
            tvInn,
            tvTitle
        )

        return binding.root
    }




    /**
     * Only Data, Error and Loading are handled. Loading shows the progress bar, while Data and
     * Error hide it again.
     */
    private fun observeState(state: AccountViewModel.State) {
        when (state) {
            is AccountViewModel.State.Data -> handleData(state.isAfterSet)
            is AccountViewModel.State.Error -> handleError(state.message)
            is AccountViewModel.State.Loading -> handleLoading(true)
            else -> {}
        }
    }

    /**
     * The card number is filled only while the field is empty, so later Data states do not
     * overwrite what the user typed. The tax number, by contrast, is replaced whenever it is
     * non-null.
     */
    private fun bindView(infoAfterGetRequests: WorkerInfo) {
        if (binding.etCardNumber.text.isNullOrEmpty()) {
            val requisites = infoAfterGetRequests.requisites
            val cardNumber = requisites?.cardNumber
            if (!cardNumber.isNullOrEmpty() && cardNumber.length >= 16) {
                // Turns 1234567812345678 into 1234 5678 1234 5678, which is 19 characters long.
                // The card watcher then sees that length and enables Save.
                var cardNumberFormatted = StringBuilder(cardNumber).insert(4, " ")
                    .insert(9, " ").insert(14, " ")
                binding.etCardNumber.setText(cardNumberFormatted.toString())
            }
        }
        val inn = infoAfterGetRequests.requisites?.inn
        if (inn != null) {
            binding.etInn.setText(inn)
        }
    }

    private fun handleData(afterSet: Boolean) {
        handleLoading(false)
        val requests = accountVM.tmpInfo
        if (requests != null) {
            bindView(requests)
        }
        if (afterSet) {
            showTextSnackbar("Данные успешно обновлены")
        }

        // bindView's setText fires the card watcher, which can set the change flag to true. This
        // delayed reset clears it after one second, and lifecycleScope cancels it if the fragment
        // is destroyed first.
        lifecycleScope.launch {
            delay(1000L)
            changeViewModel.setChange(false)
        }
    }

    /**
     * Hides the progress bar and shows the message in an error-styled snackbar.
     */
    fun handleError(message: String) {
        handleLoading(false)
        showTextSnackbar(message, true)
    }

    private fun handleLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Splits the remote config value on commas without trimming, so an entry matches only when
        // it has no surrounding spaces.
        val helpPages = Firebase.remoteConfig.getString("help_pages").split(',')
        if (helpPages.contains(HelpDestination.CARD.destination))
            inflater.inflate(R.menu.help, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            // Looks up the activity's nav_host_fragment controller to open the card help page.
            val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
            HelpNavigator.openHelp(HelpDestination.CARD, HelpFragmentDirections.Companion, navController)
        }
        return super.onOptionsItemSelected(item)

    }


    override fun onResume() {
        super.onResume()
        // Save stays disabled until the card field reaches 19 characters again.
        binding.btnSave.isEnabled = false
        lifecycleScope.launch {
            delay(1000L)
            changeViewModel.setChange(false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ties the subscription to this view, so it stops when
        // the view is destroyed.
        accountVM.stateLiveData.observe(viewLifecycleOwner) { observeState(it) }
        binding.tvCardNumber.setOnClickListener {
            showKeyboard(it)
        }
        binding.etCardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Keeps only digits, grouped by four with spaces
            override fun afterTextChanged(s: Editable?) {
                // For example, typing 123456789 becomes 1234 5678 9. The lookahead adds a space
                // only when another digit follows, so no space is left at the end.
                val originalString = s.toString()
                val nonDigits = "\\D".toRegex()
                val splitByFourDigits = "(\\d{4})(?=\\d)".toRegex()
                val digitsOnly = originalString.replace(nonDigits, "")
                val formatted = digitsOnly.replace(splitByFourDigits, "$1 ")
                // This length is read before reformatting. A pasted 16-digit string first measures
                // 16, but replacing s fires this callback again with the 19-character grouped
                // text.
                if (s.toString().length == 19) {
                    binding.btnSave.isEnabled = true
                    changeViewModel.setChange(true)
                }
                // Replacing s re-enters afterTextChanged. On that pass the text is already
                // formatted, so this check ends the recursion.
                if (originalString != formatted && s != null) {
                    s.replace(0, originalString.length, formatted)
                }

            }
        })

        // Validation happens only on click, so the formatter alone never saves anything.
        binding.btnSave.setOnClickListener { checkCardNumber(it) }

    }



}
