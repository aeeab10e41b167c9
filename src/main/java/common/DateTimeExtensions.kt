/*
 * Line-icon lookup and plural suffix forwarded to app.common.DateTimeUtilsKt.
 */
@file:JvmName("DateTimeExtensions")

package common

import app.common.DateTimeUtilsKt

fun getLineIcon(numberLine: String): Int = DateTimeUtilsKt.getLineIcon(numberLine)

fun Int.pluralSuffix(): String = DateTimeUtilsKt.pluralSuffix(this)
