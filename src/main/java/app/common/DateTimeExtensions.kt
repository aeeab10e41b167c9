/*
 * Receiver forms of two DateTimeUtilsKt helpers, each forwarding unchanged.
 */
@file:JvmName("DateTimeExtensions")

package app.common

import java.util.Date

fun Long.formatIsoUtc(): String = DateTimeUtilsKt.formatIsoUtc(this)

fun Date.truncateToDay(): Long = DateTimeUtilsKt.truncateToDay(this)
