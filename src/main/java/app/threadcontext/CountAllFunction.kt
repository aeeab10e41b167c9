/*
 * Fold step that counts ThreadContextElements from a start of 0, keeping the element itself when
 * there is only one.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object CountAllFunction : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // For three elements the accumulator goes 0, E1, 2, 3. On the second element, casting
            // E1 to Int fails, so 1 is used and becomes 2.
            val count = countOrElement as? Int ?: 1
            return if (count == 0) element else count + 1
        }
        return countOrElement
    }
}
