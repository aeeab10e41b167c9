package app.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import company.trud.rabota.App
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

// The app's own helpers of AppUtils.kt (the AppUtils object hands them to Java); the rest of that
// file copies library internals.

@Suppress("DEPRECATION")
fun isNetworkAvailable(): Boolean {
    val result = when {
        // From API 23 the active network's transports are checked. Older versions use the active
        // NetworkInfo type. Cellular, Wi-Fi and VPN count. Any other transport, or a missing
        // service or network, gives 0 and returns false.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            val cm = App.appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            cm?.run {
                cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                        hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                        else -> 0
                    }
                }
            } ?: 0
        }
        else -> {
            val cm = App.appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            cm?.run {
                cm.activeNetworkInfo?.run {
                    when (type) {
                        ConnectivityManager.TYPE_WIFI -> 2
                        ConnectivityManager.TYPE_MOBILE -> 1
                        ConnectivityManager.TYPE_VPN -> 3
                        else -> 0
                    }
                }
            } ?: 0
        }
    }
    return result > 0
}

@Throws(IOException::class)
fun readBytes(stream: InputStream): ByteArray {
    // The starting capacity is 8192, or available() if that is larger. The stream is read to its
    // end and left open for the caller to close.
    val buffer = ByteArrayOutputStream(Math.max(8192, stream.available()))
    stream.copyTo(buffer, 8192)
    return buffer.toByteArray()
}

val userAgent: String
    get() = "${App.appContext().packageName}/197"
