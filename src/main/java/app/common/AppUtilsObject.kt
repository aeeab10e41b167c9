package app.common

import java.io.InputStream

/**
 * The helpers of AppUtils.kt under the object name that their callers use (AppUtils.getUserAgent()
 * from Java and Kotlin alike).
 */
object AppUtils {
    @JvmStatic
    fun getUserAgent(): String = userAgent

    @JvmStatic
    fun isNetworkAvailable(): Boolean = app.common.isNetworkAvailable()

    @JvmStatic
    fun readBytes(stream: InputStream): ByteArray = app.common.readBytes(stream)

    suspend fun delay(timeMillis: Long) = app.common.delay(timeMillis)
}
