package slots

import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.Slot

/** Parses an underscore template ("__.__.____") into digit slots (decoro's UnderscoreDigitSlotsParser). */
class MaskTemplate(private val flags: Int) {
    fun parse(template: String): Array<Slot> = UnderscoreDigitSlotsParser().parseSlots(template)
}
