package company.trud.rabota.ui.payments

import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.MetricData

/** The metric body under the name PaymentsFragment calls. */
fun MetricBody(event: String, data: MetricData, workerId: Long) = MetricBody(workerId, event, data)
