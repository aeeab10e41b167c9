/*
 * Posts high-priority news notifications that open the app's notifications screen through a
 * navigation deep link. handleNewsEvent first tells the registered listener to invalidate, then
 * builds a NewsNotificationProvider and posts its notification. The provider's init creates the
 * channel on Android O and later, configures the builder and creates the pending intent.
 * isNotificationEnabled reports whether both app-level notifications and that channel are switched
 * on.
 */
package company.trud.rabota.ui.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.NavDeepLinkBuilder
import company.trud.rabota.MainActivity
import company.trud.rabota.R

class NotificationHelper(val ctx: Context) {
    private var eventListener: EventListener? = null
    val manager = NotificationManagerCompat.from(ctx)

    inner class NewsNotificationProvider(
        val title: String,
        val description: String,
        val notificationId: Long?
    ) {
        val pending: PendingIntent
        val builder: NotificationCompat.Builder
        // Each read applies the title, text and intent again to the same builder and builds a
        // fresh Notification.
        val notification: Notification
            get() {
                @Suppress("DEPRECATION")
                val desc =
                    if (description.contains('<'))
                        HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    else
                        description
                return builder.apply {
                    setContentTitle(title)
                    setContentText(desc)
                    priority = NotificationCompat.PRIORITY_HIGH
                    setDefaults(
                        NotificationCompat.DEFAULT_ALL
                    )
                    setContentIntent(pending)
                }.build()
            }
        // Current milliseconds truncated to Int keep only the low 32 bits and may be negative. Two
        // notifications posted in the same millisecond share an id, so the second replaces the
        // first.
        val id: Int
            get() = System.currentTimeMillis().toInt()

        init {
            builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only when absent, so settings the user changed on an
                // existing channel are not reset.
                if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
                    channel.description = CHANNEL_DESC
                    channel.enableLights(true)
                    channel.lightColor = ctx.getColor(R.color.colorPrimary)
                    manager.createNotificationChannel(channel)
                }
                NotificationCompat.Builder(ctx, CHANNEL_ID).apply {
                    setChannelId(CHANNEL_ID)
                }
            } else {
                // Before Android O there are no channels, so sound and priority are set directly
                // on the builder.
                @Suppress("DEPRECATION")
                NotificationCompat.Builder(ctx).apply {
                    @Suppress("DEPRECATION")
                    setDefaults(Notification.DEFAULT_SOUND)
                    priority = NotificationCompat.PRIORITY_HIGH
                }
            }
            builder.apply {
                setAutoCancel(true)
                setSmallIcon(notificationIcon)
            }

            val extras = Bundle().apply {
                putString("source", "notification")
                // The "notification_id" key is absent from the arguments when no id is given.
                if (notificationId != null) putLong("notification_id", notificationId)
            }
            pending = NavDeepLinkBuilder(ctx)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.mobile_navigation)
                .setDestination(R.id.nav_notifications)
                .setArguments(extras)
                .createPendingIntent()
        }
    }

    interface EventListener {
        fun invalidate()
    }

    fun handleNewsEvent(name: String, description: String, notificationId: Long?) {
        // The listener is invalidated before the notification is built and posted.
        eventListener?.invalidate()
        val notificationProvider = NewsNotificationProvider(name, description, notificationId)
        manager.notify(
            notificationProvider.id,
            notificationProvider.notification
        )
    }

    /**
     * On Android O and later, a channel with importance NONE yields false even if the app may
     * notify. If the channel has not been created yet, only the app-level switch decides.
     */
    val isNotificationEnabled: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .getNotificationChannel(CHANNEL_ID)
                ?.let { ch ->
                    ch.importance != NotificationManager.IMPORTANCE_NONE &&
                        NotificationManagerCompat.from(ctx).areNotificationsEnabled()
                } ?: NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        } else {
            NotificationManagerCompat.from(ctx).areNotificationsEnabled()
        }

    fun setOnNewEventListener(listener: EventListener?) {
        // Passing null removes the listener, so later events notify nobody.
        eventListener = listener
    }

    companion object {
        private val CHANNEL_NAME = "Уведомления о новых событиях"
        private val CHANNEL_ID = "company.trud.rabota.push"
        private val CHANNEL_DESC = "Канал уведомлений о новых событиях"
        private val notificationIcon = R.drawable.ic_notify_new
    }
}
