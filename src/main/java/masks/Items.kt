package masks

import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.Slot

/** A mask that ends with its last slot (decoro's MaskImpl.createTerminated). */
fun items(slots: Array<Slot>): MaskImpl = MaskImpl.createTerminated(slots)
