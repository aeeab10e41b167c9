@file:JvmName("DateTimeFunctions")

package common

import app.common.DateTimeUtilsKt
import java.util.Calendar

// The date helpers of app.common.DateTimeUtilsKt as the files importing them from common call them.

fun String?.collapseWhitespace(): String = DateTimeUtilsKt.collapseWhitespace(this)

val Long.formatMidnight: String
    get() = DateTimeUtilsKt.formatMidnight(this)

fun String.getLineIcon(): Int = DateTimeUtilsKt.getLineIcon(this)

fun getNow(): Calendar = DateTimeUtilsKt.nowMoscow()

fun nowMoscow(): Calendar = DateTimeUtilsKt.nowMoscow()

fun String.parseIsoDate(): Long = DateTimeUtilsKt.parseIsoDate(this)

fun pluralSuffix(i: Int): String = DateTimeUtilsKt.pluralSuffix(i)
