package company.trud.rabota.ui.orders.my

import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.MetricData

// MetricBody under the argument names that MyListFragment passes.
internal fun MetricBody(worker: Long, action: String, data: MetricData) =
    MetricBody(workerId = worker, action = action, metricData = data)
