/*
 * Wraps each server call of the app in one pattern: a block sends a request through ApiService, an
 * onSuccess turns the reply's result into a Result, and an optional onError handles failures, all
 * handed to responseHandlerAsync. Before a request runs, responseHandlerAsync waits on a shared
 * Mutex. refreshTokenAsync holds that Mutex while it fetches new tokens and stores them in
 * PreferenceUtils. Most calls pick one of two request variants by newUser, using
 * ExtendedApiService for new users. handleSuccessResponse maps RPC errors to Results through fixed
 * checks and the errorsByMessage table.
 */
package app.network.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.AppUtils
import prefs.PreferenceUtils
import company.trud.rabota.App
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.Referral
import company.trud.rabota.repository.models.RecommendedOrders
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.UserReferral
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.network.request.RpcRequestBody
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.response.single.Error
import company.trud.rabota.repository.network.response.single.RpcResponse
import company.trud.rabota.repository.network.response.single.finreport.FinancialReport
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

/**
 * Open so that its request methods can be overridden. Tokens and the worker id are read from pref
 * on every request rather than cached, so values written by refreshTokenAsync reach later
 * requests.
 */
open class ApiImpl(@JvmField val api: ApiService, @JvmField val pref: PreferenceUtils) {

    /**
     * Read once when the instance is built. A later change to App.isNew does not switch this
     * instance between the old and the new request variants.
     */
    @JvmField val newUser = App.isNew.isNew
    /**
     * Passed as both of the first two arguments to each ApiService call that takes them.
     * sendMetrics and sendInstallReferral take no such arguments.
     */
    val deviceId = AppUtils.getUserAgent()
    /**
     * In the code here, only the onError of refreshTokenAsync writes this. It uses postValue, so
     * the write may come from a background thread.
     */
    val statusData = MutableLiveData<String>()
    /**
     * A read-only view of statusData for observers. They cannot post values through it.
     */
    val status: LiveData<String>
        get() = statusData

    // Held while the token is refreshed
    private val mutex = Mutex()

    // Known server error messages and the results shown for them
    val errorsByMessage = hashMapOf<String, Result<Nothing>>(
        "Wrong client" to Result.Code(452),
        "View orders is forbidden by access" to Result.Unaccess,
        "\"Referral\" is already exists" to Result.Error("Такой пользователь уже зарегистрирован в нашей системе"),
        "Referral. Referral is already exists" to Result.Error("Такой пользователь уже зарегистрирован в нашей системе"),
        "Referral. Too many referrals with status 'new'" to Result.Error("Слишком много приглашенных без подтверждённого кода"),
        "Referral. Verification code is wrong" to Result.Error("Введён неправильный код, внимательно проверьте символы"),
        "Data editing is prohibited" to Result.Error("Ваши данные были ранее подтверждены, для их изменения свяжитесь с нами"),
        "Order has no vacant positions" to Result.Error("В этом заказе больше нет свободных мест"),
        "Work on this order is prohibited due to citizenship" to Result.Error("Запись недоступна по причине требований гражданства"),
        "Work on this order is prohibited due to sex" to Result.Error("Запись недоступна по причине требований к полу"),
        "Record to orders is prohibited" to Result.Error("Запись в заказы для Вас запрещена"),
        "Access to orders is prohibited" to Result.Error("Запись в заказы для Вас запрещена"),
        "Attraction workers" to Result.Error("Этот заказ согласовывается с заказчиком, но Вы уже можете в него записаться!"),
        "You not in preliminary list" to Result.Error("В этот заказ можно записаться только по предварительным спискам"),
        "Order status is 'Formed'" to Result.Error("В заказе уже не осталось свободных мест"),
        "Order has no vacant positions" to Result.Error("В заказе уже не осталось свободных мест"),
        "Order status is 'Bid'" to Result.Error("Идёт согласование с заказчиком, запись в заказ пока недоступна"),
        "Order record is not updated" to Result.Error("Order record is not updated"),
        "Worker data is not filled" to Result.NotFilled,
        "Worker data not filled" to Result.NotFilled,
        "Worker data is not confirmed" to Result.NotConfirmed,
        "Worker data not confirmed" to Result.NotConfirmed,
        "User already exists" to Result.Error("У вас уже есть аккаунт. Войдите в приложение со своим паролем или получите пароль"),
        "Username is already used" to Result.Error("У вас уже есть аккаунт. Войдите в приложение со своим паролем или получите пароль"),
        "Password is already sended" to Result.Error("Вы уже получали пароль в СМС. Если Вы не получили его, то позвоните нам"),
        "Few users a found" to Result.Error("Дублирующиеся номера. Обратитесь в службу поддержки"),
        "Near orders is unavailable" to Result.Error("Мы пока не можем подобрать Вам заказы поблизости. Убедитесь, что разрешили приложению доступ к своему местоположению"),
        "Finance details is not found" to Result.EmptyData,
        "Haven't permissions" to Result.Error("Срок блокировки ещё не истёк. Попробуйте разблокировать позднее")
    )

    /**
     * New users send the worker id stored under "worker" together with the token, while others
     * send only the token. A reply whose result is not a FinancialReport gives EmptyData rather
     * than an error.
     */
    open suspend fun getFinancialReportAsync(): Deferred<Result<FinancialReport>> {
        return responseHandlerAsync(
            block = {
                val token = pref.getString("access_token")
                if (newUser) {
                    api.getFinancialReport(deviceId, deviceId, RpcRequestBody.buildNewGetFinanceDetails(pref.getLong("worker"), token))
                } else {
                    api.getFinancialReport(deviceId, deviceId, RpcRequestBody.buildGetFinanceDetails(token))
                }
            },
            onSuccess = { responseBody ->
                ((responseBody.body() as RpcResponse<*>?)?.result as? FinancialReport)?.let { report ->
                    Result.Success(report)
                } ?: Result.EmptyData
            }
        )
    }

    /**
     * Unlike the lambda-based calls, this one hands prebuilt handler objects that receive this
     * ApiImpl. It also passes onError explicitly, and the lock wait stays on by default.
     */
    open suspend fun getWorkerInfoAsync(): Deferred<Result<WorkerInfo>> {
        return responseHandlerAsync(
            block = GetWorkerInfoCoroutine(this, null),
            onSuccess = WorkerInfoContinuation(this, null),
            onError = WorkerInfoErrorContinuation(null)
        )
    }

    /**
     * A generic RPC call whose result type is unchecked. A null result becomes Success(Unit). An
     * error becomes Failure with its message and code; with no error object that is ("", 0).
     */
    open suspend fun sendRpcAsync(body: RpcRequestBody): Deferred<Result<Any>> {
        return responseHandlerAsync(
            block = {
                api.sendRpcRequest(
                    deviceId,
                    deviceId,
                    body
                )
            },
            onSuccess = { responseBody ->
                Result.Success((responseBody.body() as RpcResponse<*>?)?.result ?: Unit)
            },
            onError = { _, error ->
                Result.Failure(error?.message.orEmpty(), error?.code ?: 0)
            }
        )
    }

    /**
     * When newUser is true, api must be an ExtendedApiService, or the cast throws
     * ClassCastException. Both branches map each page entry with mapToOrder. A missing page or a
     * result of the other list type yields the same error text.
     */
    suspend fun getNearOrdersAsync(page: Int): Deferred<Result<List<Order>>> {
        return responseHandlerAsync(
            block = {
                val body = RpcRequestBody.buildNearOrderList(page, pref.getString("access_token"))
                if (newUser) (api as ExtendedApiService).getNewOrderList(deviceId, deviceId, body) else api.getOrders(deviceId, deviceId, body)
            },
            onSuccess = { responseBody ->
                val value = (responseBody.body() as RpcResponse<*>?)?.result
                if (newUser) {
                    (value as? RpcResponse.NewOrderList)?.page?.let { orders ->
                        Result.Success(orders.map { it.mapToOrder() })
                    } ?: Result.Error("Не удалось загрузить список заказов. Обратитесь в техподдержку")

                } else {
                    (value as? RpcResponse.OrderList)?.page?.let { orders ->
                        Result.Success(orders.map { it.mapToOrder() })
                    } ?: Result.Error("Не удалось загрузить список заказов. Обратитесь в техподдержку")
                }
            }
        )
    }

    /**
     * The result is read as NewOrder or Order depending on newUser. If the result is absent or of
     * the other type, the error text embeds error.code, which prints as "null" when the reply has
     * no error.
     */
    suspend fun getOrderDetailsAsync(id: Long): Deferred<Result<Order>> {
        return responseHandlerAsync(
            block = {
                val body = RpcRequestBody.buildOrder(id, pref.getString("access_token"))
                if (newUser) (api as ExtendedApiService).getNewOrder(deviceId, deviceId, body) else api.getOrder(deviceId, deviceId, body)
            },
            onSuccess = { responseBody ->
                val value = (responseBody.body() as RpcResponse<*>?)?.result
                val order = if (newUser) (value as? RpcResponse.NewOrder)?.mapToOrder() else (value as? RpcResponse.Order)?.mapToOrder()
                if (order != null) {
                    Result.Success(order)
                } else {
                    // The body is cast again here because only the result was kept above.
                    val code = (responseBody.body() as RpcResponse<*>?)?.error?.code
                    Result.Error("Не удалось загрузить описание заказа. Код ошибки $code. Обратитесь в техподдержку")
                }
            },
            onError = { _, error ->
                Result.Error(error?.message.orEmpty())
            }
        )
    }


    /**
     * Old and new users use different request builders, but both replies are read as
     * UserReferral.ReferralList. A missing page gives EmptyData.
     */
    suspend fun getReferralsAsync(): Deferred<Result<List<UserReferral>>> {
        return responseHandlerAsync(
            block = {
                val token = pref.getString("access_token")
                if (newUser) {
                    (api as ExtendedApiService).getReferrals(
                        deviceId,
                        deviceId,
                        RpcRequestBody.buildReferralList(token)
                    )
                } else {
                    api.getReferrals(
                        deviceId,
                        deviceId,
                        RpcRequestBody.buildReferrals(token)
                    )
                }
            },
            onSuccess = { responseBody ->
                ((responseBody.body() as RpcResponse<*>?)?.result as? UserReferral.ReferralList)?.page?.let { referrals ->
                    Result.Success(referrals)
                } ?: Result.EmptyData
            }
        )
    }

    /**
     * date and dateTo may be null and are passed to buildList as they are. status has no default,
     * so callers must always pass it.
     */
    suspend fun getOrdersAsync(
        date: String?,
        dateTo: String? = null,
        status: String,
        direction: String? = "asc"
    ): Deferred<Result<List<Order>>> {
        // A null direction falls back to "asc", so passing null explicitly behaves like omitting
        // it.
        return responseHandlerAsync(
            block = {
                val body = RpcRequestBody.buildList(date, dateTo, status, pref.getString("access_token"), direction ?: "asc")
                if (newUser) (api as ExtendedApiService).getNewOrderList(deviceId, deviceId, body) else api.getOrders(deviceId, deviceId, body)
            },
            onSuccess = { responseBody ->
                val value = (responseBody.body() as RpcResponse<*>?)?.result
                if (!newUser) {
                    // For old users the list is used as is, with no second request.
                    val list = value as? RpcResponse.OrderList
                    if (list != null) {
                        Result.Success(list.page.map { it.mapToOrder() })
                    } else {
                        val code = (responseBody.body() as RpcResponse<*>?)?.error?.code
                        Result.Error("Не удалось загрузить список заказов. Код ошибки $code. Обратитесь в техподдержку")
                    }
                } else {
                    // For new users each order is merged with the worker's own record before
                    // mapping.
                    val list = value as? RpcResponse.NewOrderList
                    if (list == null) {
                        val code = (responseBody.body() as RpcResponse<*>?)?.error?.code
                        Result.Error("Не удалось загрузить список заказов. Код ошибки $code. Обратитесь в техподдержку")
                    } else {
                        // Only order ids are sent in the second request. Records are matched back
                        // to orders by orderId.
                        val ids = list.page.map { it.id }
                        // Records of the worker for these orders carry the individual rates
                        val records = responseHandlerAsync(
                            block = WorkersDataListContinuation(this, ids, null),
                            onSuccess = WorkersDataListContinuation2(null)
                        ).await()
                        // If the records request fails in any way, the whole list fails, even
                        // though the orders themselves loaded.
                        if (records is Result.Success) {
                            val data = records.data
                            Result.Success(list.page.map { order ->
                                val record = data.firstOrNull { it.orderId == order.id }
                                val rate = record?.rate
                                // An empty workingHours list counts as 0 hours.
                                val hours = order.workingHours.firstOrNull() ?: 0
                                // Both list entries are the same product of rate and hours. For
                                // example, a record rate of 250.0 with 8 hours gives [2000.0,
                                // 2000.0]. With no record and order.rate of 300.0 it gives
                                // [2400.0, 2400.0], and with both rates null it gives [0.0, 0.0].
                                val salary = if (rate != null) {
                                    listOf(rate * hours, rate * hours)
                                } else {
                                    listOf(
                                        order.rate?.times(hours) ?: 0.0,
                                        order.rate?.times(hours) ?: 0.0
                                    )
                                }
                                // A record rate replaces the order's rate before mapping, so the
                                // Order shows the worker's individual rate.
                                order.copy(rate = rate ?: order.rate, wage = salary).mapToOrder()
                            })
                        } else {
                            Result.Error("Не удалось загрузить список заказов. Обратитесь в техподдержку")
                        }
                    }
                }
            }
        )
    }

    /**
     * The completed-orders list: the same get_orders call with the category and sorting given.
     */
    suspend fun loadCompletedOrdersRpcAsync(dateFrom: String?, dateTo: String?, status: String, sorting: String) =
        getOrdersAsync(dateFrom, dateTo, status, sorting)

    /**
     * Concurrent callers queue on the mutex, so each refresh runs with the refresh token stored by
     * the one before it.
     */
    suspend fun refreshTokenAsync(): Deferred<Result<RpcResponse.Login>> {
        // The mutex stays held for the whole request, and requests that wait in
        // responseHandlerAsync resume only after the new tokens are stored.
        return mutex.withLock {
            // withLock must be false here. Mutex is not reentrant, so waiting on the mutex this
            // coroutine already holds would suspend forever.
            responseHandlerAsync(
                block = {
                    api.authorize(deviceId, deviceId, RpcRequestBody.buildNewRefresh(pref.getString("refresh-token")))
                },
                onSuccess = { responseBody ->
                    val value = (responseBody.body() as RpcResponse<*>?)?.result
                    (value as? RpcResponse.Login)?.let { response ->
                        // The retried requests read the new tokens from here
                        pref.putString("access_token", response.access)
                        // The refresh token is replaced too, and the next refresh reads it from
                        // this same "refresh-token" key.
                        pref.putString("refresh-token", response.refresh)
                        Result.Success(response)
                    } ?: Result.Error("Что-то пошло не так. Обратитесь в техподдержку")
                },
                onError = { _, error ->
                    statusData.postValue(error?.message)
                    Result.Error(error?.message.orEmpty())
                },
                withLock = false
            )
        }
    }

    /**
     * onError returns null for every error, so this call supplies no result of its own for a
     * failure. It still waits for a running refresh, because withLock keeps its default.
     */
    suspend fun sendMetricAsync(body: MetricBody): Deferred<Result<Any>> {
        return responseHandlerAsync(
            block = { api.sendMetrics(body) },
            onSuccess = {
                Result.Success(Unit)
            },
            onError = { _, _ ->
                null
            }
        )
    }

    /**
     * Marks the notification read; the reply must show it read.
     */
    suspend fun toggleOrderAsync(id: Long): Deferred<Result<Unit>> {
        // The request is built by invoking a SetNotificationBody made from the id and this
        // ApiImpl. onSuccess ignores the reply body.
        return responseHandlerAsync(
            block = { SetNotificationBody(id, this)() },
            onSuccess = {
                Result.Success(Unit)
            }
        )
    }


    /**
     * New users create the referral through ExtendedApiService, and others use the invitation
     * request. A result that is not a UserReferral gives EmptyData.
     */
    suspend fun setReferralAsync(referral: UserReferral): Deferred<Result<UserReferral>> {
        return responseHandlerAsync(
            block = {
                val token = pref.getString("access_token")
                if (newUser) {
                    (api as ExtendedApiService).sendUserReferral(
                        deviceId,
                        deviceId,
                        RpcRequestBody.buildCreateReferral(referral, token)
                    )
                } else {
                    // Despite its name, this call sends the invitation built from the referral.
                    api.getUserReferral(
                        deviceId,
                        deviceId,
                        RpcRequestBody.buildInvitation(referral, token)
                    )
                }

            },
            onSuccess = { responseBody ->
                ((responseBody.body() as RpcResponse<*>?)?.result as? UserReferral)?.let { created ->
                    Result.Success(created)
                } ?: Result.EmptyData
            }
        )
    }

    suspend fun getReferralAsync(id: Long): Deferred<Result<UserReferral>> {
        // The handlers are passed by position, so onError and withLock take their defaults.
        return responseHandlerAsync(GetReferralCoroutine(id, this, null), ReferralSuspendLambda(null))
    }

    suspend fun verifyReferralAsync(id: Long, code: String): Deferred<Result<Boolean>> {
        // The id and code are given to the block object, which builds the request from them.
        return responseHandlerAsync(VerifyReferralContinuation(this, id, code, null), VerifyReferralContinuation2(null))
    }

    suspend fun updateLocationAsync(request: RpcRequestBody.UserLocation): Deferred<Result<Unit>> {
        // Any error becomes Result.Error with the server's message, or an empty message if there
        // is no error object.
        return responseHandlerAsync(
            block = { UpdateLocationBody(request, this)() },
            onSuccess = {
                Result.Success(Unit)
            },
            onError = { _, error ->
                Result.Error(error?.message.orEmpty())
            }
        )
    }

    suspend fun uploadAttachmentAsync(
        file: File,
        type: DocumentType,
        orderId: Long?
    ): Deferred<Result<Unit>> {
        // orderId may be null and is passed on unchanged with the file and type.
        return responseHandlerAsync(
            block = { UploadNewBody(file, this, type, orderId)() },
            onSuccess = {
                Result.Success(Unit)
            }
        )
    }

    suspend fun uploadReferralInfoAsync(referral: Referral): Deferred<Result<Unit>> {
        // withLock is false, so this upload does not wait for a running token refresh. Its request
        // carries no access token or device id.
        return responseHandlerAsync(
            block = { api.sendInstallReferral(referral) },
            onSuccess = {
                Result.Success(Unit)
            },
            withLock = false
        )
    }


    /**
     * The suppression covers the cast of the built handler to Deferred<Result<A>>. JvmOverloads
     * gives Java callers overloads that omit onError and withLock.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    suspend fun <A : Any> responseHandlerAsync(
        block: suspend () -> Response<*>,
        onSuccess: suspend (Response<*>) -> Result<A>,
        onError: suspend (Response<*>, Error?) -> Result<A>? = { _, _ -> null },
        withLock: Boolean = true
    ): Deferred<Result<A>> = coroutineScope {
        // Any coroutine started in this scope must finish before coroutineScope returns, so the
        // caller resumes only after that work is done.
        run {
            if (withLock) {
                // Waits until a running token refresh has finished
                mutex.withLock { }
            }
            // block runs only after the wait, so the access token it reads is taken after any
            // refresh that was running has finished. A 401 refreshes the token and runs block once
            // more, unless this is the refresh itself or another call that takes no part in it.
            ResponseHandlerAsyncScope(block, withLock, this@ApiImpl, onSuccess, onError)(this) as Deferred<Result<A>>
        }
    }

    /** The same as responseHandlerAsync, under the name the login screen calls. */
    suspend fun <A : Any> executeRequest(
        block: suspend () -> Response<*>,
        onSuccess: suspend (Response<*>) -> Result<A>,
        onError: suspend (Response<*>, Error?) -> Result<A>?,
        withLock: Boolean
    ) = responseHandlerAsync(block, onSuccess, onError, withLock)

    /**
     * Checks run in a fixed order: no RPC error goes to onSuccess, then code 452, then the two
     * blocking messages, then the errorsByMessage table, then the caller's onError, and last a
     * generic text with the code. For example, a reply with code 500 and an unknown message whose
     * onError returns null yields the generic text containing 500.
     */
    suspend fun handleSuccessResponse(
        response: Response<*>,
        onSuccess: suspend (Response<*>) -> Any,
        onError: suspend (Response<*>, Error?) -> Result<*>?
    ): Result<*> {
        // A body that is not an RpcResponse, or that has no error, counts as success. onSuccess's
        // value is cast to Result, so it must return one.
        val error = (response.body() as? RpcResponse<*>)?.error
            ?: return onSuccess(response) as Result<*>
        // Code 452 is checked before the message, so any message with that code gives Code(452).
        // The table maps "Wrong client" to the same result.
        if (error.code == 452) {
            return Result.Code(452)
        }
        // The blocking checks come before the table, so these two messages carry error.data into
        // Blocked. They are never looked up in the table.
        if (error.message == "Access to service is forbidden" || error.message == "Worker is banned") {
            return Result.Blocked(error.data)
        }
        // A table match returns before onError, so a caller cannot override the result for a
        // message listed there.
        errorsByMessage[error.message]?.let { return it }
        return onError(response, error)
            ?: Result.Error("Произошла ошибка. Код ошибки ${error.code}. Обратитесь в техподдержку")
    }
}
