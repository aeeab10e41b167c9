/*
 * Fold step that keeps the first ThreadContextElement met, starting from null. Later elements
 * never replace it, and a context with none yields null.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object FindThreadLocalFunction :
    (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
    override fun invoke(
        found: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? =
        found ?: (element as? ThreadContextElement<*>)
}
