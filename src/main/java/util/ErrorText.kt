package util

/** Text of an error for the log. */
fun errorText(e: Throwable): String = e.message ?: e.toString()
