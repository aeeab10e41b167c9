/*
 * Top-level and extension forms of the DateTimeUtilsKt helpers, each a single forwarding call. The
 * nowMoscow property and the nowMoscow function both call DateTimeUtilsKt.nowMoscow() again on
 * every access, so neither keeps a Calendar between reads.
 */
@file:JvmName("DateTimeFunctions")

package app.common

import java.util.Calendar
import java.util.Date

// Kotlin forms of the date helpers in DateTimeUtilsKt.

fun collapseWhitespace(str: String?): String = DateTimeUtilsKt.collapseWhitespace(str)

fun dateToInt(date: Date): Long = DateTimeUtilsKt.dateToInt(date)

fun formatDate(date: Date): String = DateTimeUtilsKt.formatDate(date)

fun formatIsoUtc(timeMs: Long): String = DateTimeUtilsKt.formatIsoUtc(timeMs)

fun Long.formatMidnight(): String = DateTimeUtilsKt.formatMidnight(this)

fun nowMoscow(): Calendar = DateTimeUtilsKt.nowMoscow()

val nowMoscow: Calendar
    get() = DateTimeUtilsKt.nowMoscow()

fun parseIsoDate(string: String): Long = DateTimeUtilsKt.parseIsoDate(string)

fun truncateToDay(date: Date): Long = DateTimeUtilsKt.truncateToDay(date)
