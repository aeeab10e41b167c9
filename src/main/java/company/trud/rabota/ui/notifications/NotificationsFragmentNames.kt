package company.trud.rabota.ui.notifications

import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.MetricData

/** The metric models and the helper flag under the names NotificationsFragment calls. */
fun MetricBody(userID: Long, action: String, data: MetricData) = MetricBody(userID, action, data)

fun MetricData(from: String? = null, to: String? = null, notificationId: Long? = null) =
    MetricData(null, from, to, notificationId)

fun NotificationHelper.isNotificationEnabled() = isNotificationEnabled
