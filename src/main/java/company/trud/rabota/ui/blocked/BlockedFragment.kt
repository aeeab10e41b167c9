/*
 * Shows the blocked-account screen: the ban reason, optional truancy order details, a countdown
 * until the ban ends and, once it has ended, an unban button. Ban data comes from one of two
 * paths. When isNew is set, it comes from an ErrorData extra on the activity intent, mapped
 * directly by the view model. Otherwise loadBan() runs on every resume and its result arrives
 * through the state LiveData. Both paths end in handleDataState, which either starts a coroutine
 * countdown held in timerJob or shows the unban controls. A successful unban, or a missing intent
 * payload, restarts MainActivity.
 */
package company.trud.rabota.ui.blocked

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.common.parseIsoDate
import app.common.setToolbarTitle
import app.common.showTextSnackbar
import app.common.showTextSnackbarWithDefaults
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.response.single.ErrorData
import databinding.BlockedReasonTruancyBinding
import databinding.FragmentBlockedBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BlockedFragment: Fragment(R.layout.fragment_blocked) {
   
    /**
     * Read once when the fragment is created. It decides whether ban data is read from the intent
     * in onViewCreated (true) or fetched by loadBan in onResume (false).
     */
    private val isNew = App.isNew.isNew

    private val viewModel: BlockedViewModel by viewModel()

    private lateinit var binding: FragmentBlockedBinding
    private lateinit var truancyBinding: BlockedReasonTruancyBinding

    private var timerJob: Job? = null

    /**
     * Set only on the isNew path. It stays null if the intent has no extra of this type.
     */
    var errorData: ErrorData? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentBlockedBinding.bind(view)
        
        // Inflated into the binding.reasonTruancy container, so changing that container's
        // visibility shows or hides all order details.
        truancyBinding = BlockedReasonTruancyBinding.inflate(layoutInflater, binding.reasonTruancy)

        if (isNew) {
            // The safe cast yields null for a missing or wrongly typed extra. Mapping can also
            // return null, and either case leaves the screen through handleUnban.
            errorData = requireActivity().intent.getSerializableExtra("error_data") as? ErrorData
            val state = errorData?.let { viewModel.mapToDataState(it) }

            if (state != null) {
                handleDataState(state)
            } else {
                handleUnban()
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            when(it) {
                is BlockedViewModel.BlockedState.DataState -> handleDataState(it)
                BlockedViewModel.BlockedState.EmptyDataState -> handleEmptyData()
                BlockedViewModel.BlockedState.Unban -> handleUnban()
                // Only this state shows the progress bar. handleDataState and handleEmptyData hide
                // it again.
                BlockedViewModel.BlockedState.Loading -> handleLoading(true)
            }
        }

        viewModel.unbanLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    showTextSnackbarWithDefaults(data = it.data)

                    handleUnban()
                }
                is Result.Error -> showTextSnackbar(it.message, true)
                else -> showTextSnackbar("Не удалось разблокировать. Обратитесь в тех-поддержку!", true)
            }
        }

        viewModel.infoCheck.observe(viewLifecycleOwner) {
            binding.btnUnban.isEnabled = it
        }

        binding.btnInfo.setOnClickListener {
            // Set before navigating, so the unban button is already enabled when the user returns
            // from the info screen.
            viewModel.setInfoCheck(true)
            findNavController().navigate(R.id.action_nav_blocked_to_blockedInfo)
        }

        binding.btnFeedback.setOnClickListener {
            findNavController().navigate(R.id.action_nav_blocked_to_blockedFeedback)
        }
    }

    private fun handleDataState(dataState: BlockedViewModel.BlockedState.DataState) = with(dataState) {
        handleLoading(false)

        binding.tvReason.text = reason

        causeOrder?.let {
            binding.reasonTruancy.visibility = View.VISIBLE
            truancyBinding.tvOrderId.text = it.id.toString()
            truancyBinding.tvOrderAddress.text = it.worksite

            truancyBinding.tvOrderDate.text = it.date.run {
                val date = Date(parseIsoDate(this))
                val sdf = SimpleDateFormat("dd.MM.yyyy (E)'T'H:mm", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("GMT+3")
                val output = sdf.format(date)
                // The literal T is a separator, split at its last occurrence because weekday names
                // such as "Tue" can also contain T. For example, "…(Tue)T9:05" becomes "…(Tue) в
                // 9:05".
                val split = listOf(output.substringBeforeLast('T'), output.substringAfterLast('T'))

                return@run "${split[0]} в ${split[1]}"
            }
        } ?: run {
            binding.reasonTruancy.visibility = View.GONE
        }

        // With no end date, no timer or unban controls are shown. A date without secondsUntil is
        // treated as already expired.
        if (date.isNullOrEmpty()) {
            binding.tvTitle.text = "Вы заблокированы в нашем сервисе по следующей причине:"
        } else {
            secondsUntil?.let {
                setTimer(it)
            } ?: setUnbanVisible()
        }

        // Reassigned on every data state, so the click always uses the latest banId.
        binding.btnUnban.setOnClickListener {
            viewModel.setBan(banId)
        }
    }

    private fun setTimer(seconds: Long) {
        with(binding) {
            tvTimerTitle.visibility = View.VISIBLE
            tvTimer.visibility = View.VISIBLE
            tvTimer.text = setTimerText(seconds)

            // Cancels any running countdown first, because each resume can deliver a new DataState
            // and call this again.
            timerJob?.cancel()

            // Counts down once per second, then shows the unban controls
            timerJob = lifecycleScope.launch {
                var timeLeft = seconds
                // A value of zero or less skips the loop and goes straight to the unban controls.
                while (timeLeft > 0) {
                    delay(1000)
                    timeLeft--

                    requireActivity().runOnUiThread {
                        tvTimer.text = setTimerText(timeLeft)
                    }
                }

                if (timeLeft <= 0) {
                    setUnbanVisible()

                    timerJob?.cancel()
                }
            }
            timerJob?.start()
        }
    }

    /**
     * Splits the seconds into days, hours, minutes and seconds. For example, 90061 gives 1501
     * minutes and 25 hours, so day = 1 and the text is "1 день 01:01:01".
     */
    private fun setTimerText(seconds: Long) = seconds.run {
        val minutes = this / 60
        val hours = minutes / 60
        val day = hours / 24

        val sHour = (hours % 24).toString().let { if (it.length == 1) "0${it}" else it }
        val sMinute = (minutes % 60).toString().let { if (it.length == 1) "0${it}" else it }
        val sSecond = (seconds % 60).toString().let { if (it.length == 1) "0${it}" else it }
        // Chooses the Russian plural form of the day word. 1 gives день, 2–4 give дня, 5–20 give
        // дней. For larger values, 11–20 in the last two digits give дней; otherwise the last
        // digit decides: 22 gives дня, 111 gives дней, 121 gives день.
        val sDay = when {
            day == 0L -> "дней"
            day == 1L -> "день"
            day in 2..4 -> "дня"
            day in 5..20 -> "дней"
            day % 100 in 10..20 -> "дней"
            day % 10 == 0L -> "дней"
            day % 10 == 1L -> "день"
            day % 10 in 2..4 -> "дня"
            else -> "дней"
        }
        "$day $sDay $sHour:$sMinute:$sSecond"
    }

    private fun handleEmptyData() {
        handleLoading(false)
        binding.tvTitle.text = "Вы заблокированы в нашем сервисе по следующей причине:"
        binding.tvReason.text = "Уточните причину в техподдержке"
    }

    private fun handleLoading(isVisible: Boolean) {
        binding.progress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Leaves the blocked flow by starting MainActivity and finishing the activity that hosts this
     * fragment.
     */
    private fun handleUnban() {
        requireActivity().startActivity(Intent(requireContext(), MainActivity::class.java))
        requireActivity().finish()
    }

    override fun onDestroy() {
        timerJob?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle("Рабочий круг", isBackVisible = false)

        // Reloading on every resume refreshes the ban after returning from the info or feedback
        // screens.
        if (!isNew) viewModel.loadBan()
    }

    /**
     * Shown when the ban has expired: the countdown is hidden, the unban button and check-info
     * text appear, and the feedback button is hidden.
     */
    private fun setUnbanVisible() {
        binding.tvTimer.text = "0 дней 00:00:00"
        binding.tvTitle.text = "Истекло время Вашей блокировки в нашем сервисе, произошедшей по следующей причине:"
        binding.tvTimerTitle.visibility = View.GONE
        binding.tvTimer.visibility = View.GONE
        binding.btnUnban.visibility = View.VISIBLE
        binding.tvCheckInfo.visibility = View.VISIBLE
        binding.btnFeedback.visibility = View.GONE
    }

    companion object
}
