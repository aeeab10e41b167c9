package utils

import util.errorText

/** util.errorText as the extension PaymentsViewModel calls. */
fun Throwable.toLogMessage(): String = errorText(this)
