/*
 * Builds an order-details screen. It fetches an order through the API, flattens it into a
 * ScreenData of display strings and flags, and publishes it as an OrderDetailsState through
 * LiveData. Sign-up or refusal, file uploads and metric sending each run in a viewModelScope
 * coroutine and map every Result variant to a state. setState remembers the last rendered Data or
 * SignUp screen in lastScreenData, which signUp reads for its request body and getStateAfterSignUp
 * falls back to when the refreshed order cannot be loaded. It also creates local image files for
 * pictures picked from the gallery.
 */
package company.trud.rabota.ui.orders.details

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiImpl
import app.network.api.DocumentType
import app.network.api.SignUpErrorHandler
import app.network.api.SignUpRpcCoroutine
import app.network.api.SignUpSuspendLambda
import app.network.api.UploadFailureHandler
import app.network.api.UploadFileContinuation
import app.network.api.UploadFileContinuation2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.pluralSuffix
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.OrderCategory
import company.trud.rabota.repository.models.OrderRecordStatus
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.UnavailabilityReason
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.SignUpBody
import company.trud.rabota.repository.network.response.single.ErrorData
import company.trud.rabota.repository.network.response.single.RpcResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.errorText
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderDetailsViewModel(
    private val api: ApiImpl
) : ViewModel() {
    /**
     * Only this class writes the state; the screen observes the read-only state view, which is the
     * same object upcast to LiveData.
     */
    private val _state = MutableLiveData<OrderDetailsState>()
    val state = _state as LiveData<OrderDetailsState>
    /**
     * Assigned only in setState for Data and SignUp states, so signUp and the no-data branch of
     * getStateAfterSignUp require a successful details load first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lastScreenData: ScreenData

    /**
     * Fire-and-forget: the outcome is only logged and the screen state is never touched, and any
     * exception from the request is caught so it does not reach viewModelScope.
     */
    fun sendMetric(metricBody: MetricBody) {
        viewModelScope.launch {
            try {
                val res = api.sendMetricAsync(metricBody).await()
                Log.d("123", if (res is Result.Success) "Metric has been send!" else "Metric wasn't send!")
            } catch (e: Exception) {
                Log.e("123", errorText(e))
            }
        }
    }

    /**
     * Copies the content behind uri into a new file in the app's external Pictures folder and
     * returns it, or null if anything throws. The File from createFile is returned even when the
     * input stream could not be opened, in which case no bytes are written to it.
     */
    fun createFileForGalleryImage(uri: Uri, context: Context): File? {
        var file: File? = null
        try {
            val imageStream = context.contentResolver.openInputStream(uri)
            val fileName = "TRUD_GALLERY"
            val newFile = createFile(context, fileName)
            if (newFile != null && imageStream != null) {
                // Both streams are closed by use, and readBytes holds the whole image in memory
                // before writing.
                imageStream.use { input ->
                    FileOutputStream(newFile).use { it.write(input.readBytes()) }
                }
            }
            file = newFile
        } catch (e: Exception) {
            Log.e("123", "null ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return file
    }

    fun createFile(context: Context, prefix: String): File? {
        var image: File? = null
        // A 14-digit second-resolution stamp, so two calls within the same second with the same
        // prefix yield the same file name.
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        try {
            // getExternalFilesDir can return null; File(null, name) then yields a path relative to
            // the working directory.
            val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // Only a path object is built here; the file appears on disk when a FileOutputStream
            // opens it.
            image = File(storageDir, "${prefix}$timeStamp.jpg")
        } catch (e: Exception) {
            Log.e("123", "null ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return image
    }

    /**
     * Maps an Order to ScreenData. With isAfterSignUp set, the upload list and the action button
     * are dropped after the category rules run.
     */
    private fun getScreenData(
        order: Order,
        isAfterSignUp: Boolean = false
    ): ScreenData {
        val orderId = order.id
        // Falls back to the numeric id when the title is null or empty.
        val title = order.title.takeIf { !it.isNullOrEmpty() } ?: orderId.toString()
        // A var because the warning branch below can turn it into DENIED or CANCELLED, and that
        // changed value is what ScreenData carries.
        var category = order.category
        val enabled = order.unavailability == null
        // Expects formattedDateTime2 to hold at least two entries, date first and time second.
        val date = order.formattedDateTime2[0]
        val time = order.formattedDateTime2[1]
        // %1s is a width of one, not an argument index, so the arguments fill in order: date D and
        // time T give "D в T".
        val dateTime = String.format("%1s в %1s", date, time)
        // Empty tag and station lists become null, as do empty description and logistics, so each
        // section can be hidden with one null check.
        val tags = order.tags.takeIf { it.isNotEmpty() }
        val daysMin = order.minWorkingHours
        // With minWorkingHours 8 this reads "<formattedMinWage> за 8 " followed by
        // pluralSuffix(8).
        val minWage = "${order.formattedMinWage} за $daysMin ${pluralSuffix(daysMin)}"
        val daysMax = order.maxWorkingHours
        val maxWage = "${order.formattedMaxWage} за $daysMax ${pluralSuffix(daysMax)}"
        val rate = order.formattedRate
        val transfer = order.formattedTransfer
        val address = order.address
        val metroList = order.stations.takeIf { it.isNotEmpty() }
        val latitude = order.latitude
        val longitude = order.longitude
        val locationForMap =
            if (latitude != null && longitude != null) Pair(latitude, longitude) else null
        val description = order.description.takeIf { !it.isNullOrEmpty() }
        val logistics = order.logistics.takeIf { !it.isNullOrEmpty() }
        val contacts = order.formattedContactList
        val wage = order.formattedWage
        // The suffix is chosen from maxWorkingHours, not from the formatted hours value.
        val workingHours = "${order.formattedHours} ${pluralSuffix(daysMax)}"
        // Summary of the order: logistics if present, otherwise wage and contacts
        val forwardText = "Заказ: №$orderId на $date в $time\nАдрес: $address" + buildString {
            if (logistics != null) {
                append("\nКак пройти: ")
                append(logistics)
            } else {
                append("\nСтавка: $wage за $workingHours")
                append(if (contacts != null) "\nКонтакты: $contacts" else "")
            }
        }
        // Per-category outputs; the branch chosen below sets only the ones it needs, and the rest
        // stay null.
        var workers: String? = null
        var forward: String? = null
        var recommended: Long? = null
        var signUp: Pair<String, SignUpBody?>? = null
        var uploads: List<String>? = null
        var warning: String? = null
        // The first matching branch wins, so order matters. A NEW order with no unavailability
        // gets the sign-up button. A NEW order with a reason, or an OTHER order with a reason,
        // gets a warning. An OTHER order without a reason matches nothing and keeps every output
        // null.
        when {
            category == OrderCategory.NEW && (order.unavailability == null) -> {
                signUp = Pair("ЗАПИСАТЬСЯ", order.signUpBody)
            }
            category == OrderCategory.NEW || (category == OrderCategory.OTHER && order.unavailability != null) -> {
                // The when is an expression whose value becomes the warning, while some arms also
                // set signUp or category as side effects.
                warning = when (order.unavailability) {
                    // For these worker-data reasons and ATTRACTION_WORKERS, sign-up is still
                    // offered despite the reason. Only ATTRACTION_WORKERS also shows a warning;
                    // the others leave the warning null.
                    UnavailabilityReason.WORKER_DATA_NOT_FILLED,
                    UnavailabilityReason.WORKER_DATA_NOT_CONFIRMED,
                    UnavailabilityReason.WORKER_BANNED,
                    UnavailabilityReason.WORKER_DATA_IS_NOT_FILLED,
                    UnavailabilityReason.WORKER_DATA_IS_NOT_CONFIRMED,
                    UnavailabilityReason.ATTRACTION_WORKERS -> {
                        signUp = Pair("ЗАПИСАТЬСЯ", order.signUpBody)
                        if (order.unavailability == UnavailabilityReason.ATTRACTION_WORKERS) "Этот заказ согласовывается с заказчиком, но Вы уже можете в него записаться!" else null
                    }
                    UnavailabilityReason.STATUS_BID ->
                        "Идёт согласование с заказчиком, запись в заказ пока недоступна"
                    UnavailabilityReason.STATUS_FORMED,
                    UnavailabilityReason.NO_VACANT ->
                        "В заказе уже не осталось свободных мест"
                    UnavailabilityReason.PRELIMINARY_LIST,
                    UnavailabilityReason.NEW_PRELIMINARY_LIST ->
                        "В данный заказ можно записаться только по предварительным спискам"
                    UnavailabilityReason.PROHIBITED_RECORD,
                    UnavailabilityReason.PROHIBITED_ACCESS ->
                        "Запись в заказы для Вас запрещена"
                    UnavailabilityReason.PROHIBITED_CITIZENSHIP ->
                        "Запись недоступна по причине требований гражданства"
                    UnavailabilityReason.PROHIBITED_SEX ->
                        "Запись недоступна по причине требований к полу"
                    // Reassigning category here does not re-run the when; the later
                    // CANCELLED/DENIED branch is never reached for this order, but the UI receives
                    // the new category.
                    UnavailabilityReason.BLACK_LIST,
                    UnavailabilityReason.NEW_BLACK_LIST -> {
                        category = OrderCategory.DENIED
                        "Данный заказ запрещен для записи"
                    }
                    UnavailabilityReason.YOU_CAN_NOT_SIGN_UP_IN_ORDER_AFTER_REFUSE ->
                        "Вы не можете повторно записаться в заказ после отказа от него"
                    UnavailabilityReason.ORDER_CANCEL,
                    UnavailabilityReason.ORDER_STATUS_CANCEL -> {
                        category = OrderCategory.CANCELLED
                        "Данный заказ отменен"
                    }
                    else -> "Запись в данный заказ ограничена"
                }
            }
            // Current orders show their files, worker list, forward text and recommended id. The
            // refusal button reuses the order's signUpBody and appears only when the order is
            // cancelable.
            category == OrderCategory.CURRENT -> {
                recommended = orderId
                uploads = order.files
                workers = order.formattedWorkerList
                forward = forwardText
                if (order.isCancelable) {
                    signUp = "ОТКАЗАТЬСЯ" to order.signUpBody
                }
            }
            // Reached only when the order already arrives with this category; the warning mirrors
            // the texts set in the reason branch.
            category == OrderCategory.CANCELLED || category == OrderCategory.DENIED -> {
                warning = if (category == OrderCategory.DENIED) "Данный заказ запрещен для записи" else "Данный заказ отменен"
            }
        }
        // After a sign-up action the action button and uploads are hidden whatever the category,
        // so a repeated tap cannot resend the same body.
        if (isAfterSignUp) {
            uploads = null
            signUp = null
        }
        // Arguments are positional and must stay in the ScreenData constructor order; title and
        // company come last.
        return ScreenData(
            orderId, category, enabled, dateTime, tags, minWage, maxWage,
            rate, transfer, address, metroList, locationForMap,
            description, logistics, contacts, workers, forward, uploads,
            recommended, warning, wage, workingHours, signUp, title,
            order.company
        )
    }

    /**
     * Picks the toast text from the refreshed category: CURRENT means the user is now enrolled,
     * NEW means the record was withdrawn, and anything else gets a generic message.
     */
    private fun getStateAfterSignUp(res: Order?): OrderDetailsState {
        return if (res != null) {
            val status = when (res.category) {
                OrderCategory.CURRENT -> "Вы успешно записались в заказ"
                OrderCategory.NEW -> "Запись в заказ отменена"
                else -> "Ваш статус записи в заказе изменён"
            }
            val screenData = getScreenData(res, true)
            OrderDetailsState.SignUp(screenData, status)
        } else {
            // When the refetch failed, the previous screen is kept but every action-related field
            // is cleared, since they may no longer match the changed record status.
            val screenData = lastScreenData.copy(
                workers = null,
                forward = null,
                uploads = null,
                recommended = null,
                warning = null,
                signUp = null
            )
            OrderDetailsState.SignUpNoData(
                screenData,
                "Ваш статус записи в заказе изменён, но не удалось обновить экран заказа. " +
                        "Попробуйте обновить еще раз"
            )
        }
    }

    /**
     * Emits Loading at once, then one result state. Success goes through setState so
     * lastScreenData is updated. Result.Error shows its own message, Code becomes the literal
     * "Code", Blocked carries its data, and any other variant gets a fixed unavailable-order
     * message.
     */
    fun getOrderDetails(orderId: Long) {
        _state.value = OrderDetailsState.Loading
        viewModelScope.launch {
            val res = api.getOrderDetailsAsync(orderId).await()
            if (res is Result.Success) {
                val data = res.data
                val screenData = getScreenData(data)
                setState(OrderDetailsState.Data(screenData))
            } else if (res !is Result.Error) {
                if (res is Result.Code) {
                    setState(OrderDetailsState.ErrorMessage("Code"))
                } else if (res is Result.Blocked) {
                    setState(OrderDetailsState.Blocked(res.data))
                } else {
                    setState(OrderDetailsState.ErrorMessage("Данный заказ недоступен для просмотра и записи"))
                }
            } else {
                setState(OrderDetailsState.ErrorMessage(res.message))
            }
        }
    }

    /**
     * Uploads through responseHandlerAsync with three handler objects built around the file and
     * order id. On success it reloads the details, which emits Loading and then fresh Data.
     */
    fun uploadFile(file: File, orderId: Long) {
        viewModelScope.launch {
            try {
                val res = api.responseHandlerAsync(
                    UploadFileContinuation(file, orderId, api, null),
                    UploadFileContinuation2(null),
                    UploadFailureHandler(null)
                ).await()
                if (res is Result.Success) {
                    getOrderDetails(orderId)
                } else if (res !is Result.Error) {
                    if (res is Result.Code) {
                        // The literal here is "CODE", while getOrderDetails and signUp emit
                        // "Code", so any screen logic matching on it must handle both spellings.
                        _state.value = OrderDetailsState.ErrorMessage("CODE")
                    } else if (res is Result.Blocked) {
                        _state.value = OrderDetailsState.Blocked(res.data)
                    } else {
                        _state.value = OrderDetailsState.ErrorMessage("Что-то пошло не так. Попробуйте позже")
                    }
                } else {
                    _state.value = OrderDetailsState.ErrorMessage(res.message)
                }
            } catch (e: Throwable) {
                Log.e("123", "null ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                e.message?.let {
                    _state.value = OrderDetailsState.ErrorMessage(it)
                }
            }
        }
    }

    /**
     * Same result mapping as uploadFile, but it goes through uploadAttachmentAsync as a TIMESHEETS
     * document and has no try/catch around the request.
     */
    fun newUploadFile(file: File, orderId: Long) {
        viewModelScope.launch {
            val res = api.uploadAttachmentAsync(file, DocumentType.TIMESHEETS, orderId).await()
            if (res is Result.Success) {
                getOrderDetails(orderId)
            } else if (res !is Result.Error) {
                if (res is Result.Code) {
                    _state.value = OrderDetailsState.ErrorMessage("CODE")
                } else if (res is Result.Blocked) {
                    _state.value = OrderDetailsState.Blocked(res.data)
                } else {
                    _state.value = OrderDetailsState.ErrorMessage("Что-то пошло не так. Попробуйте позже")
                }
            } else {
                _state.value = OrderDetailsState.ErrorMessage(res.message)
            }
        }
    }

    /**
     * Handles both signing up and refusing: the request body comes from the action pair of the
     * last rendered screen. Without a body it emits an error and makes no request.
     */
    fun signUp() {
        val signUpBody = lastScreenData.signUp?.second
        if (signUpBody != null) {
            _state.value = OrderDetailsState.Loading
            viewModelScope.launch {
                val res = api.responseHandlerAsync(
                    SignUpRpcCoroutine(signUpBody, api, null),
                    SignUpSuspendLambda(null),
                    SignUpErrorHandler(null)
                ).await()
                if (res is Result.Success) {
                    // Refetches the order so the new record status is shown; if that fails, the
                    // stripped copy of the last screen is shown instead.
                    val orderLook = api.getOrderDetailsAsync(signUpBody.orderId).await()
                    if (orderLook is Result.Success) {
                        setState(getStateAfterSignUp(orderLook.data))
                    } else {
                        setState(getStateAfterSignUp(null))
                    }
                } else if (res !is Result.Error) {
                    // NotFilled and NotConfirmed reach the screen only as these literal marker
                    // strings.
                    if (res is Result.NotFilled) {
                        setState(OrderDetailsState.ErrorMessage("NotFilled"))
                    } else if (res is Result.NotConfirmed) {
                        setState(OrderDetailsState.ErrorMessage("NotConfirmed"))
                    } else if (res is Result.Code) {
                        setState(OrderDetailsState.ErrorMessage("Code"))
                    } else if (res is Result.Blocked) {
                        setState(OrderDetailsState.Blocked(res.data))
                    } else {
                        setState(OrderDetailsState.ErrorMessage("Не удалось записаться в заказ"))
                    }
                } else if (res.message == "Unsuccessful update") {
                    when (signUpBody.status) {
                        OrderRecordStatus.SIGNUP -> {
                            setState(OrderDetailsState.ErrorMessage("Не удалось записаться в заказ. Попробуйте ещё раз"))
                            delay(300)
                            getOrderDetails(signUpBody.orderId)
                        }
                        OrderRecordStatus.REFUSED -> {
                            setState(OrderDetailsState.ErrorMessage("Не удалось отказаться от заказа. Попробуйте ещё раз"))
                            delay(300)
                            getOrderDetails(signUpBody.orderId)
                        }
                        else -> {}
                    }
                } else {
                    setState(OrderDetailsState.ErrorMessage(res.message))
                }
            }
        } else {
            _state.value = OrderDetailsState.ErrorMessage("Не удалось записаться в заказ")
        }
    }

    /**
     * Every state in this class that carries a full screen of a loaded order passes through here,
     * so lastScreenData tracks the last fully rendered order. Error, Blocked, Loading and
     * SignUpNoData leave it unchanged. It writes value directly, which relies on viewModelScope's
     * main-thread dispatcher.
     */
    private fun setState(state: OrderDetailsState) {
        when (state) {
            is OrderDetailsState.Data -> {
                lastScreenData = state.data
            }
            is OrderDetailsState.SignUp  -> {
                lastScreenData = state.data
            }
            else -> {}
        }
        _state.value = state
    }

    /**
     * One-shot screen states. SignUp and SignUpNoData pair a screen with a message to show after a
     * sign-up action.
     */
    sealed class OrderDetailsState {
        data class ErrorMessage(val message: String) : OrderDetailsState()
        data class Data(val data: ScreenData) : OrderDetailsState()
        data class SignUp(val data: ScreenData, val message: String) : OrderDetailsState()
        /**
         * Carries the stripped copy of the previous screen, not freshly loaded data.
         */
        data class SignUpNoData(val data: ScreenData, val message: String) : OrderDetailsState()
        data class Blocked(val data: ErrorData?) : OrderDetailsState()
        object Loading : OrderDetailsState()
    }

    /**
     * Flat display model: a null field means the matching section is hidden. signUp pairs the
     * button label with the body that signUp sends, and recommended is set only for current
     * orders.
     */
    data class ScreenData(
        val orderId: Long,
        val category: OrderCategory,
        val enabled: Boolean,
        val dateTime: String?,
        val tags: Set<String>?,
        val minWage: String?,
        val maxWage: String?,
        val rate: String?,
        val transfer: String?,
        val address: String?,
        val metroList: List<RpcResponse.Station>?,
        val locationForMap: Pair<Double, Double>?,
        val description: String?,
        val logistics: String?,
        val contacts: String?,
        val workers: String?,
        val forward: String?,
        val uploads: List<String>?,
        val recommended: Long?,
        val warning: String?,
        val wage: String?,
        val workingHours: String?,
        val signUp: Pair<String, SignUpBody?>?,
        val title: String?,
        val company: String?
    )
}
