/*
 * Loads a financial report through ApiImpl, maps it to one of the PaymentsState cases, and sends
 * metrics. getFinanceDetailResult puts Loading into states and then fills a new LiveData that it
 * returns with the outcome. Non-empty reports are reshaped by getCorrectedTransactionList.
 * setState lets callers push any state into states from any thread.
 */
package company.trud.rabota.ui.payments

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiImpl
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.response.single.ErrorData
import company.trud.rabota.repository.network.response.single.finreport.FinancialReport
import company.trud.rabota.repository.network.response.single.finreport.KindTypes
import company.trud.rabota.repository.network.response.single.finreport.Transaction
import company.trud.rabota.repository.network.response.single.finreport.TransactionType
import kotlinx.coroutines.launch
import utils.toLogMessage

class PaymentsViewModel(
    val api: ApiImpl
) : ViewModel() {

    /**
     * These are the screen states. Blocked may carry null error data.
     */
    sealed class PaymentsState {
        object Loading : PaymentsState()
        data class Data(val transactions: List<Transaction>) : PaymentsState()
        object EmptyData : PaymentsState()
        data class ErrorMessage(val errorMessage: String) : PaymentsState()
        data class Blocked(val errorData: ErrorData?) : PaymentsState()
    }

    /**
     * getFinanceDetailResult writes only Loading here, and setState writes any state. Outside code
     * reads it through states.
     */
    private val _states = MutableLiveData<PaymentsState>()
    val states: LiveData<PaymentsState> = _states

    // Строит список: актуальный баланс в начале, транзакции отчёта,
    // последняя транзакция с типом "Остаток" в конце.
    fun getCorrectedTransactionList(report: FinancialReport): List<Transaction> {
        val transactionsWithActualBalance = mutableListOf<Transaction>()
        // Добавим к списку транзакций актуальный баланс.
        val actualBalanceString = "Актуальный баланс на " +
                report.actualBalanceDate.substringBefore(':').substringBefore('T')
        transactionsWithActualBalance.add(
            Transaction(
                TransactionType(KindTypes.ACTUAL_BALANCE.kind),
                report.actualBalance,
                report.actualBalanceDate,
                actualBalanceString
            )
        )

        transactionsWithActualBalance.addAll(report.transactions)
        // Найдем последнюю транзакцию с типом "Остаток".
        val transactionWithResidueType = report.transactions.findLast { transaction ->
            transaction.transaction.kind == KindTypes.RESIDUE.kind
        }
        // Переместим эту транзакцию в самый конец списка, без описания.
        if (transactionWithResidueType != null) {
            // indexOf matches by equals in the combined list, where each report entry sits one
            // place later than in report.transactions. Example: a report [A, R1, B, R2], where R1
            // and R2 are residue, gives [balance, A, R1, B] plus a copy of R2 with an empty
            // description.
            val residueTransactionIndex =
                transactionsWithActualBalance.indexOf(transactionWithResidueType)
            transactionsWithActualBalance.removeAt(residueTransactionIndex)
            transactionsWithActualBalance.add(
                Transaction(
                    TransactionType(KindTypes.RESIDUE.kind),
                    transactionWithResidueType.amount,
                    transactionWithResidueType.date,
                    ""
                )
            )
        }
        return transactionsWithActualBalance
    }

    fun getFinanceDetailResult(): LiveData<PaymentsState> {
        // Loading goes to states right away, but the outcome goes only to the returned LiveData,
        // so callers must observe that object to see it.
        _states.value = PaymentsState.Loading
        val result: MutableLiveData<PaymentsState> = MutableLiveData()
        viewModelScope.launch {
            when (val apiResult = api.getFinancialReportAsync().await()) {
                is Result.Success -> {
                    // Null and empty transactions both map to EmptyData, as does any Result case
                    // not listed below.
                    if (apiResult.data.transactions.isNullOrEmpty()) {
                        result.value = PaymentsState.EmptyData
                    } else {
                        result.value =
                            PaymentsState.Data(getCorrectedTransactionList(apiResult.data))
                    }
                }
                is Result.Error -> {
                    result.value = PaymentsState.ErrorMessage(apiResult.message)
                }
                is Result.Blocked -> {
                    result.value = PaymentsState.Blocked(apiResult.data)
                }
                else -> {
                    result.value = PaymentsState.EmptyData
                }
            }
        }
        return result
    }

    fun sendMetric(metricBody: MetricBody) {
        viewModelScope.launch {
            try {
                // Failures from the request or from await are caught and logged, so a metric error
                // never reaches the caller.
                val result = api.sendMetricAsync(metricBody).await()
                Log.d(
                    "123",
                    if (result is Result.Success) "Metric has been send!" else "Metric wasn't send!"
                )
            } catch (exc: Exception) {
                Log.e("123", exc.toLogMessage())
            }
        }
    }

    fun setState(state: PaymentsState) {
        // postValue allows calls from background threads. Observers get the value later on the
        // main thread, and if several values are posted quickly, only the last may be seen.
        _states.postValue(state)
    }
}
