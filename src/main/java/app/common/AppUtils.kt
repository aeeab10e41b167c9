/*
 * Collects standalone helpers: adding to a definition set with an override check, starting and
 * delaying coroutines, converting between Result values and wrapped state objects, resolving a
 * ViewModel through a container, and two numeric conversions. The functions do not call one
 * another and keep no state of their own. getKoin alone reads a global value, and only when the
 * receiver cannot supply a container itself.
 */
package app.common

import android.content.ComponentCallbacks
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import company.trud.rabota.App
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * HashSet.add returns false for an equal element and keeps the old one. A duplicate therefore
 * throws when definition.g.b is false; otherwise the stored element is removed so the new instance
 * takes its place.
 */
internal fun HashSet<nc.a_2<*>>.addDefinition(definition: nc.a_2<*>) {
    val added = add(definition)
    if (!added && !definition.g.b) {
        throw oc.b_2("Definition '$definition' try to override existing definition. Please use override option to fix it")
    } else if (!added && definition.g.b) {
        remove(definition)
        add(definition)
    }
}

@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    // When the lambda is an xa.a_2, its own create builds the continuation. Otherwise an object
    // wrapping the block is built, and the two branches differ only in whether the completion's
    // context is passed on.
    return if (this is xa.a_2)
        create(receiver, completion)
    else {
        val context = completion.context
        // label == 0 when coroutine is not started yet (initially) or label == 1 when it was
        if (context === EmptyCoroutineContext)
            object : xa.g_2(completion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // Setting label 1 before the block runs sends a later resume, after
                            // the block suspends, to the next branch. The cast calls the block the
                            // way suspend lambdas are called, with this object as its last
                            // continuation argument.
                            label = 1
                            result.getOrThrow() // Rethrow exception if trying to start with exception
                            // run the block, may return or suspend
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow() // this is the result if the block had suspended
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : xa.c_2(completion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow() // Rethrow exception if trying to start with exception
                            // run the block, may return or suspend
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow() // this is the result if the block had suspended
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }
}

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay

    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        // Long.MAX_VALUE waits forever: nothing is scheduled.
        if (timeMillis < Long.MAX_VALUE) {
            // An interceptor that implements Delay schedules the resume itself; any other context
            // falls back to DefaultDelay. Cancellation can still end the wait before the time
            // passes.
            val delay = cont.context[ContinuationInterceptor] as? Delay ?: DefaultDelay
            delay.scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

/**
 * Returns [mark] shifted left by one bit.
 */
internal fun encodeMark(mark: Long): Long {
    // Example: mark 3 gives 6, so the lowest bit is 0 here and 1 from encodeMarkUnit (3 gives 7);
    // the top bit of mark is lost.
    var value = mark shl 1
    return value
}

/**
 * Returns [mark] shifted left by one bit, plus one.
 */
internal fun encodeMarkUnit(mark: Long): Long {
    var value = mark shl 1
    value += 1
    return value
}

internal fun ComponentCallbacks.getKoin(): q.e_2 {
    // Receivers that are lc.a_2 give their own container through a(). All others read the global
    // mc.a_2.b, which throws IllegalStateException when it is null.
    return if (this is lc.a_2) {
        this.a()
    } else {
        mc.a_2.b ?: throw IllegalStateException("KoinApplication has not been started")
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : ViewModel> q.e_2.koinResolveViewModel(
    qualifier: tc.a_2?,
    owner: () -> hc.a_2,
    clazz: KClass<T>,
    params: (() -> sc.a_2)?
): T {
    val scope = (a as j6.b1_2).f()
    val viewModelParams = owner()
    val request = q.e_2(clazz, qualifier, params, viewModelParams.a)
    val provider = ViewModelProvider(request.d as ViewModelStore, jc.a_2(scope, request))
    val modelClass = (request.a as KClass<T>).java
    // With a key, the provider stores the model under key.toString(), so different qualifiers get
    // separate instances in one store. Without a key, the class's default key is used.
    val key = request.b as tc.a_2?
    return if (request.b != null) {
        provider.get(key.toString(), modelClass)
    } else {
        provider.get(modelClass)
    }
}


fun secondsToMicros(seconds: Long): Long {
    // Example: 3 gives 3_000_000. There is no overflow check, so inputs above Long.MAX_VALUE /
    // 1_000_000 wrap around.
    return seconds * 1_000_000
}

/**
 * Only xa.c_2 instances are intercepted. Any other continuation, or a null result from
 * intercepted, returns the receiver unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.interceptedOrSelf(): Continuation<T> =
    (this as? xa.c_2)?.intercepted() as Continuation<T>? ?: this

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun <T> Any?.unwrapResult(continuation: Continuation<T>): Result<T> {
    // A kb.q_2 becomes a failure carrying its a. Any other value, null included, is cast to T
    // unchecked and returned as a success.
    return if (this is kb.q_2) {
        Result.failure(this.a)
    } else {
        Result.success(this as T)
    }
}

fun <T, R> pb.o_2<T>.runAndResume(receiver: R, block: suspend R.() -> T): Any? {
    // A throw from the block is wrapped in kb.q_2, so it passes through z like a returned failure.
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        kb.q_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = z(result)
    // Still waiting for children: stays suspended
    if (state === kb.b1_2.b) return COROUTINE_SUSPENDED
    // A failure state is rethrown here. Every other state goes through kb.b1_2.a before it is
    // returned.
    if (state is kb.q_2) throw state.a
    return kb.b1_2.a(state)
}

fun <T> Result<T>.withCancellationHandler(
    onCancellation: ((Throwable) -> Unit)?
): Any? {
    val cause = exceptionOrNull()
    return when {
        // The handler is kept only with a successful value, and a failure drops it. Success with
        // no handler returns the bare value, which may be null.
        cause == null && onCancellation != null -> kb.r_2(getOrNull(), onCancellation)
        cause == null -> getOrNull()
        else -> kb.q_2(cause)
    }
}
