/*
 * Binds one Order to a reusable list card and wires its taps. bindTo resets every optional view on
 * each call, so a recycled holder never shows the previous order's title, company, description,
 * tag icons or metro rows: each view is either filled or hidden. A click passes the order to
 * clickListener. A long click on an enabled order vibrates, toggles the card's selection and
 * reports the order id and the new state to longClickListener. Selection is restored from the
 * selectedIDs passed in, and disabled orders are drawn at half opacity.
 */
package company.trud.rabota.ui.adapters.holders

import android.content.Context
import android.graphics.Color
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import common.getLineIcon
import company.trud.rabota.App
import company.trud.rabota.R
import company.trud.rabota.repository.models.Order
import company.trud.rabota.ui.adapters.IClickListener
import company.trud.rabota.ui.adapters.ILongClickListener
import databinding.OrderBinding

/**
 * fromFragment only changes the summary layout: the value "Recommended" adds the date on its own
 * line.
 */
class OrderViewHolder(
    val fromFragment: String?,
    private val clickListener: IClickListener?,
    private val longClickListener: ILongClickListener?,
    val binding: OrderBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once when the holder is created; while it is true, descriptions stay hidden.
     */
    private val isNew = App.isNew.isNew

    // The metro icon and name of each of the four station slots, in order.
    private val metroSlots
        get() = listOf(
            binding.ivMetro, binding.tvMetro, binding.ivMetro2, binding.tvMetro2,
            binding.ivMetro3, binding.tvMetro3, binding.ivMetro4, binding.tvMetro4
        )

    // setMetroFromPosition устанавливает станцию метро для станции с соответствующей позицией
    private fun setMetroFromPosition(position: Int, order: Order, context: Context) {
        // Positions 1 to 4 pick the matching slot, and any other value falls back to the first.
        // The order must have at least position stations, because the station is read at index
        // position - 1.
        val tvMetro: TextView =
            when (position) {
                1 -> binding.tvMetro
                2 -> binding.tvMetro2
                3 -> binding.tvMetro3
                4 -> binding.tvMetro4
                else -> binding.tvMetro
            }
        val ivMetro: ImageView =
            when (position) {
                1 -> binding.ivMetro
                2 -> binding.ivMetro2
                3 -> binding.ivMetro3
                4 -> binding.ivMetro4
                else -> binding.ivMetro
            }
        tvMetro.setVisibility(View.VISIBLE)
        ivMetro.setVisibility(View.VISIBLE)

        // Display the station details
        tvMetro.text = order.stations[position - 1].name
        // getLineIcon turns the station's line number into a drawable resource id for the slot's
        // icon.
        val lineIconId = getLineIcon(order.stations[position - 1].line.number)
        ivMetro.setImageDrawable(ContextCompat.getDrawable(context, lineIconId))
    }

    fun bindTo(order: Order, selectedIDs : Set<Long>) {

        // Set on every bind so the lambda captures the current order rather than the one from an
        // earlier use of this holder.
        binding.root.setOnClickListener { clickListener?.onOrderClick(order) }

        // Disabled orders get a null long-click listener, which clears any listener left from an
        // earlier bind.
        if (order.isEnabledOrder) {
            if (longClickListener != null)
                binding.root.setOnLongClickListener { view: View ->
                    val card = view as MaterialCardView
                    // On API 31 (S) and later the vibrator comes from VibratorManager. Older
                    // versions use the deprecated Vibrator call. Both give a 200 ms pulse.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        val vibratorManager =
                            view.context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                        val mVibrator = vibratorManager.defaultVibrator
                        mVibrator.vibrate(
                            VibrationEffect.createOneShot(
                                200,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {
                        val mVibrator =
                            view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        @Suppress("DEPRECATION")
                        mVibrator.vibrate(200)
                    }
                    // The toggle reads the card's own isSelected flag. Deselecting also clears the
                    // stroke and background before reporting false.
                    if (!card.isSelected) {
                        card.isSelected = true
                        binding.selectedIcon.visibility = View.VISIBLE
                        longClickListener.onOrderLongClick(order.id, true)
                    } else {
                        card.isSelected = false
                        card.strokeColor =
                            ContextCompat.getColor(
                                card.context,
                                R.color.colorTransparent
                            )

                        card.strokeWidth = 0
                        binding.cardBackground.setBackgroundColor(Color.TRANSPARENT)
                        binding.selectedIcon.visibility = View.GONE
                        longClickListener.onOrderLongClick(order.id, false)
                    }
                    // Returning true consumes the long press, so the normal click listener does
                    // not also fire.
                    true
                }
        } else binding.root.setOnLongClickListener(null)


        // сделать все выбранные заказы выбранными
        val successOrderIds = selectedIDs
        // Restores the selection from the caller's id set, because a recycled card would otherwise
        // keep its old isSelected state.
        if(successOrderIds.contains(order.id)){
            binding.selectedIcon.visibility = View.VISIBLE
            binding.root.isSelected = true
        } else{
            binding.selectedIcon.visibility = View.GONE
            binding.root.isSelected = false
        }

        // For time "10:00", this gives "в 10:00 • wage за hours (rate)" in most fragments. For
        // Recommended it gives "date в 10:00" followed by a line break and "wage за hours (rate)".
        // formattedDateTime needs at least two elements.
        binding.tvSummary.text = buildString {
            if (fromFragment == "Recommended") {
                append(order.formattedDate3).append(" в ").append(order.formattedDateTime[1]).append('\n')
            } else {
                append("в ").append(order.formattedDateTime[1]).append(" • ")
            }
            append(order.formattedMaxWageWithTransfer)
            append(" за ").append(order.formattedMaxHours)
            append(" (").append(order.formattedRate).append(')')
        }

        binding.tvAddress.text = order.address

        if (!order.title.isNullOrEmpty()) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = order.title
        } else binding.tvTitle.visibility = View.GONE

        if (!order.company.isNullOrEmpty()) {
            binding.tvCompany.visibility = View.VISIBLE
            binding.tvCompany.text = order.company
        } else binding.tvCompany.visibility = View.GONE

        if (!order.description.isNullOrEmpty() && !isNew) {
            binding.tvDescription.visibility = View.VISIBLE
            binding.tvDescription.text = order.description
        } else binding.tvDescription.visibility = View.GONE

        // скрываем все символы
        listOf(
            binding.ivForMale,
            binding.ivForFemale,
            binding.ivCash,
            binding.ivBank,
            binding.ivFreeTransfer,
            binding.ivBrigadier
        ).forEach { it.visibility = View.GONE }
        // отображаем только нужные
        order.tags.forEach { tag ->
            when (tag) {
                "bank_payment" -> binding.ivBank
                "cash_payment" -> binding.ivCash
                "with_brigadier" -> binding.ivBrigadier
                "free_transfer" -> binding.ivFreeTransfer
                "for_male" -> binding.ivForMale
                "for_female" -> binding.ivForFemale
                else -> null
            }?.visibility = View.VISIBLE // set visibility to VISIBLE for all non-null cases
        }

        // заполняем метро
        val count = order.stations.size
        // With no stations, all eight metro views are hidden.
        if (count == 0) {
            // станций нет, убираем метро
            metroSlots.forEach { it.visibility = View.GONE }
        }
        else if (count in 1..4) {
            // For count 2, drop(4) hides the icon and name of slots 3 and 4. The loop then fills
            // slots 1 and 2 and makes them visible.
            metroSlots.drop(2 * count).forEach { it.visibility = View.GONE }
            for (i in 1..count) {
                setMetroFromPosition(i, order, itemView.context)
            }
        }
        else{
            // With more than four stations, only the first four are shown.
            for (i in 1 ..4) {
                setMetroFromPosition(i, order, itemView.context)
            }
        }
        // задаем прозрачность отображения заказа
        binding.container.alpha = if (order.isEnabledOrder) 1f else 0.5f
    }
}
