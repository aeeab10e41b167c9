package company.trud.rabota.ui.payments

import androidx.lifecycle.LiveData
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.MetricData

/** The metric body and the finance result under the names PaymentsFragment calls. */
fun MetricBody(event: String, data: MetricData, workerId: Long) = MetricBody(workerId, event, data)

val PaymentsViewModel.financeDetailResult: LiveData<PaymentsViewModel.PaymentsState>
    get() = getFinanceDetailResult()
