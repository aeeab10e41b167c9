/*
 * Installs and later restores the thread values of a context's ThreadContextElements. The state's
 * shape depends on their number: the NO_THREAD_ELEMENTS marker for none, the lone element's
 * previous value for one, and a ThreadState of elements and previous values for several.
 * restoreThreadContext must get the state updateThreadContext returned for the same context.
 */
package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
public val countAll: (Any?, CoroutineContext.Element) -> Any? = CountAllFunction

@JvmField
public val findOne: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    FindThreadLocalFunction

@JvmField
public val updateState: (ThreadState, CoroutineContext.Element) -> ThreadState = UpdateStateFunction

@JvmField
public val threadContextElements: Symbol = Symbol("NO_THREAD_ELEMENTS")

public fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var state = oldState
    // A caller may pass a count it already has; null means count now.
    if (state == null) state = context.fold(0, countAll)!!
    if (state == 0) return threadContextElements
    if (state is Int) {
        return context.fold(ThreadState(context, state), updateState)
    } else {
        // Here the state is the lone element from countAll, and the value it replaced becomes the
        // whole state.
        return (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

@Suppress("UNCHECKED_CAST")
public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === threadContextElements) return
    // Any other state is a lone element's previous value, so that element is found again with
    // findOne.
    when (oldState) {
        is ThreadState -> {
            // Restores in reverse order of installation, so the elements unwind like a stack.
            for (i in oldState.elements.indices.reversed()) {
                oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
            }
        }
        else -> {
            (context.fold(null, findOne) as ThreadContextElement<Any?>)
                .restoreThreadContext(context, oldState)
        }
    }
}
