package watchers

import android.widget.TextView
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

/** A decoro format watcher over the mask. */
fun monitor(mask: MaskImpl) = MaskWatcher(mask)

class MaskWatcher(mask: MaskImpl) : MaskFormatWatcher(mask) {
    fun attach(view: TextView, initWithMask: Boolean) = installOn(view, initWithMask)
}
