package errors

/** The stack trace of this throwable as text (kotlin's stackTraceToString) under the name its caller uses. */
fun Throwable.describeError(): String = stackTraceToString()
