/*
 * Builds JSON-RPC 2.0 request bodies for the app's server calls. Each factory in the companion
 * sets a method name, either a literal or taken from EndPoints, and a positional params list. Most
 * lists end with a ContextObject that carries the access token and a client tag. The nested data
 * classes are the shapes of those params, and their SerializedName annotations give Gson the
 * snake_case JSON keys. The shared isNew flag decides whether the login, refresh and password
 * requests use the newer shape, which adds a trailing context. The finance calls use
 * FinanceRpcRequestBody, whose params is one object rather than an array.
 */
package company.trud.rabota.repository.network.request

import com.google.gson.annotations.SerializedName
import company.trud.rabota.App
import company.trud.rabota.repository.models.UserReferral
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.network.request.bodies.SignUpBody
import company.trud.rabota.ui.login.HowGet
import java.io.Serializable

/**
 * params is a List, so Gson writes it as a JSON array of positional arguments, and the order of
 * elements in each factory matters. Every factory leaves id at its default of 1.
 */
data class RpcRequestBody(
    val jsonrpc: String = "2.0",
    val method: String,
    val params: List<Serializable>,
    val id: Int = 1
) {
    /**
     * isNew is read lazily on first access and then cached in the companion for the rest of the
     * process. A later change to App.isNew therefore does not alter the shape of requests built
     * afterwards.
     */
    companion object {
        // Если true, к параметрам запросов без токена добавляется ContextObject
        private val isNew: Boolean by lazy { App.isNew.isNew }

        /**
         * Первым параметром в тело запроса передается объект, содержащий телефон и код.
         * Вторым параметром передается объект contextParams.
         */
        fun buildConfirmLogin(
            endPoint: EndPoints,
            phone: String,
            code: String,
            token: String
        ): RpcRequestBody {
            val authData = ConfirmData(phone, code)
            val contextData = ContextObject(token)

            // Unlike buildLogin, this always appends the token context, whatever isNew is. For
            // example, the params become [{phone, code}, {token, client}].
            return RpcRequestBody(
                method = endPoint.method,
                params = listOf(authData, contextData)
            )
        }

        /**
         * The referral object is sent unchanged as the first positional argument. buildInvitation
         * builds the same shape under the method set_referral.
         */
        fun buildCreateReferral(
            referral: UserReferral,
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = "create_referral",
            params = listOf(referral, ContextObject(token))
        )

        /**
         * Returns the finance variant, so params is serialized as a single object of the form
         * {"context": {...}} and not as an array.
         */
        fun buildGetFinanceDetails(token: String): FinanceRpcRequestBody {
            return FinanceRpcRequestBody(
                method = EndPoints.GET_FINANCE_DETAILS.method,
                params = FinanceBodyParams(
                    context = ContextObject(token)
                )
            )
        }

        /**
         * The Long id is boxed and written as a bare number, so the params look like [42, {token,
         * client}].
         */
        fun buildGetNotification(
            notificationId: Long,
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = "get_notification",
            params = listOf(notificationId, ContextObject(token))
        )

        /**
         * Asks for one page of at most 100 notifications, with offset 0 and sorted descending on
         * the date field. The filter's date is null.
         */
        fun buildGetNotificationList(
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = "get_notification_list",
            params = listOf(
                NotificationListParams(
                    filter = NotificationFilter(null),
                    pagination = Pagination(
                        limit = 100,
                        offset = 0,
                        sorting = "desc",
                        fieldName = "date"
                    )
                ),
                ContextObject(token)
            )
        )

        fun buildGetNumberOfUnreadNotification(
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = "get_number_of_unread_notification",
            params = listOf(ContextObject(token))
        )

        /**
         * Encodes the ids as filter.order_id.in_list. For example, ids [5, 7] become {"order_id":
         * {"in_list": [5, 7]}}. An empty ids list is still sent as an empty in_list. The limit is
         * 10000, and fieldName is left at its null default.
         */
        fun buildGetRecordList(
            ids: List<Long>,
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = EndPoints.GET_RECORD_LIST.method,
            params = listOf(
                ListParams(
                    filter = RecordFilter(FilterId(ids)),
                    pagination = Pagination(
                        limit = 10000,
                        offset = 0,
                        sorting = "asc"
                    )
                ),
                ContextObject(token)
            )
        )

        /**
         * Takes no token, so the context carries a null token, while the client tag keeps its
         * default.
         */
        fun buildGetVersion(
        ): RpcRequestBody = RpcRequestBody(
            method = "get_version",
            params = listOf(
                ContextObject(token = null)
            )
        )

        fun buildInvitation(referral: UserReferral, token: String): RpcRequestBody = RpcRequestBody(
            method = "set_referral",
            params = listOf(referral, ContextObject(token))
        )

        /**
         * Only the dates and the category come from the caller, and every other filter field is
         * null. The single page is capped at 1000 orders from offset 0, sorted on date in the
         * given direction, which is ascending by default.
         */
        fun buildList(
            dateFrom: String?,
            dateTo: String?,
            category: String,
            token: String,
            sorting: String = "asc"
        ): RpcRequestBody {
            val params = OrdersListParams(
                pagination = Pagination(
                    limit = 1000,
                    offset = 0,
                    sorting = sorting,
                    fieldName = "date"
                ),
                filter = Filter(
                    dateFrom = dateFrom,
                    dateTo = dateTo,
                    category = category,
                    tags = null,
                    location = null,
                    minWage = null,
                    minHours = null,
                    distance = null
                )
            )
            // The method name here is a literal, while buildNearOrderList takes get_orders through
            // EndPoints.GET_ORDERS.
            return RpcRequestBody(
                method = "get_orders",
                params = listOf(params, ContextObject(token))
            )
        }

        /**
         * The UserLocation is sent as given, followed by the token context.
         */
        fun buildLocation(location: UserLocation, token: String): RpcRequestBody = RpcRequestBody(
            method = "set_current_location",
            params = listOf(location, ContextObject(token))
            )

        /**
         * Первым параметром в тело запроса передается объект, содержащий логин и пароль.
         * Вторым параметром (если isNew) передается объект contextParams.
         */
        fun buildLogin(
            username: String,
            password: String
        ): RpcRequestBody {
            val authData = LoginParams(username, password)
            val contextData = ContextObject(token = null)

            // When isNew is false, the list has only the credentials. LoginParams adds role
            // "worker" by default.
            return RpcRequestBody(
                method = "login",
                params = if (isNew) listOf(authData, contextData) else listOf(authData)
            )
        }

        /**
         * Sets the category to "near" and sends the radius in the top-level distance field. No
         * Location object is sent, and both dates are null.
         */
        fun buildNearOrderList(
            distance: Int,
            token: String
        ): RpcRequestBody {
            val params = OrdersListParams(
                pagination = Pagination(
                    limit = 1000,
                    offset = 0,
                    sorting = "asc",
                    fieldName = "date"
                ),
                filter = Filter(
                    dateFrom = null,
                    dateTo = null,
                    distance = distance,
                    category = "near",
                    tags = null,
                    location = null,
                    minWage = null,
                    minHours = null
                )
            )

            return RpcRequestBody(
                method = EndPoints.GET_ORDERS.method,
                params = listOf(params, ContextObject(token))
            )
        }

        /**
         * Like buildGetFinanceDetails, but the params object also carries the id under the key
         * "params". For example, id 9 gives {"params": 9, "context": {...}}.
         */
        fun buildNewGetFinanceDetails(id: Long, token: String): FinanceRpcRequestBody {
            return FinanceRpcRequestBody(
                method = EndPoints.GET_FINANCE_DETAILS.method,
                params = NewFinanceBodyParams(
                    params = id,
                    context = ContextObject(token)
                )
            )
        }

        /**
         * Sets the category to "new" and fills every filter field except distance. The radius
         * travels inside Location.distance instead.
         */
        fun buildNewList(
            dateFrom: String,
            dateTo: String,
            tags: Set<String>,
            location: Location,
            minWage: Float,
            minHours: Int,
            token: String
        ): RpcRequestBody {
            val pagination = Pagination(
                limit = 1000,
                offset = 0,
                sorting = "asc",
                fieldName = "date"
            )
            val filter = Filter(
                dateFrom = dateFrom,
                dateTo = dateTo,
                category = "new",
                tags = if (tags.isEmpty()) null else tags,
                location = location,
                minWage = minWage,
                minHours = minHours,
                distance = null
            )

            return RpcRequestBody(
                method = "get_orders",
                params = listOf(
                    OrdersListParams(
                        pagination = pagination,
                        filter = filter
                    ),
                    ContextObject(token)
                )
            )
        }

        /**
         * The caller picks the method through endPoint. The phone number goes as a bare string,
         * followed by the token context.
         */
        fun buildNewLogin(endPoint: EndPoints, phone: String, token: String): RpcRequestBody =
            RpcRequestBody(
                method = endPoint.method,
                params = listOf(phone, ContextObject(token))
            )

        /**
         * Sends the refresh token as a bare positional string. Under isNew it adds a context whose
         * own token is null, so the refresh token appears only once. Compare buildRefresh, which
         * wraps the token in an object.
         */
        fun buildNewRefresh(token: String): RpcRequestBody {
            return RpcRequestBody(
                method = "refresh_token",
                params = if (isNew) listOf(token, ContextObject(token = null)) else listOf(token)
            )
        }

        fun buildOrder(id: Long, token: String): RpcRequestBody {
            return RpcRequestBody(
                method = "get_order",
                params = listOf(id, ContextObject(token))
            )
        }

        /**
         * Первым параметром передается номер телефона.
         * Вторым параметров - способ отправки пароля voice или text.
         */
        fun buildPassword(
            jsonrpc: String = "2.0",
            method: String = "get_password",
            login: String,
            howGet: HowGet = HowGet.VOICE.INSTANCE
        ): RpcRequestBody {

            // Under isNew, the phone and the delivery way are wrapped in one object with the keys
            // phone_number and voice_or_text, followed by a null-token context. Otherwise they are
            // sent as two bare strings. In both cases the wire value of the delivery way is
            // whatever HowGet.toString returns.
            return RpcRequestBody(
                jsonrpc = jsonrpc,
                method = method,
                params = if (isNew)
                    listOf(GetPasswordParams(phoneNumber = login, getType = howGet.toString()), ContextObject(null))
                    else listOf(login, howGet.toString())
            )
        }

        /**
         * Первым параметром передается номер телефона.
         * Вторым параметров - способ отправки пароля voice или text.
         */
        fun buildPasswordOrRegistrate(
            jsonrpc: String = "2.0",
            method: String = "get_password_or_registrate",
            login: String,
            howGet: HowGet = HowGet.VOICE.INSTANCE
        ): RpcRequestBody {

            // Has the same two shapes as buildPassword, chosen by isNew, but defaults to the
            // method get_password_or_registrate. Callers may override both jsonrpc and method.
            return RpcRequestBody(
                jsonrpc = jsonrpc,
                method = method,
                params = if (isNew)
                    listOf(GetPasswordParams(
                            phoneNumber = login,
                            getType = howGet.toString()
                        ),
                        ContextObject(null)
                        )
                else listOf(login, howGet.toString())
            )
        }

        fun buildRecommendedOrders(
            orderId: Long,
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = "get_recommended_orders",
            params = listOf(orderId, ContextObject(token))
        )

        fun buildReferral(
            referralId: Long,
            token: String
        ): RpcRequestBody = RpcRequestBody(
                method = "get_referral",
                params = listOf(referralId, ContextObject(token))
            )

        /**
         * Uses the pagination and filter types from UserReferral rather than this file's own. It
         * asks for the first 1000 referrals sorted ascending by id, with a null filter.
         */
        fun buildReferralList(
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = "get_referral_list",
            params = listOf(
                UserReferral.ListParams(
                    pagination = UserReferral.Pagination(
                        limit = 1000,
                        offset = 0,
                        sorting = "asc",
                        fieldName = "id"
                    ),
                    filter = UserReferral.Filter(null)
                ),
                ContextObject(token)
            )
        )

        /**
         * Has exactly the same params as buildReferralList and differs only in the method name.
         */
        fun buildReferrals(
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = "get_referrals",
            params = listOf(
                UserReferral.ListParams(
                    pagination = UserReferral.Pagination(
                        limit = 1000,
                        offset = 0,
                        sorting = "asc",
                        fieldName = "id"
                    ),
                    filter = UserReferral.Filter(null)
                ),
                ContextObject(token)
            )
        )

        /**
         * Wraps the token as {"refresh_token": token} and never appends a ContextObject, whatever
         * isNew is.
         */
        fun buildRefresh(token: String): RpcRequestBody {
            return RpcRequestBody(
                method = "refresh_token",
                params = listOf(RefreshParams(token))
            )
        }

        fun buildSameWorksiteOrders(
            orderId: Long,
            token: String
        ): RpcRequestBody = RpcRequestBody(
            method = "get_orders_on_the_same_worksite",
            params = listOf(orderId, ContextObject(token))
        )

        /**
         * Always sends is_active as false for the given id.
         */
        fun buildSetBan(id: Long, token: String): RpcRequestBody {
            return RpcRequestBody(
                method = "set_ban",
                params = listOf(BanParams(id, false), ContextObject(token))
            )
        }

        /**
         * Converts the worker with mapToNewRpcWorkerInfo before sending. buildSetWorker calls the
         * same set_worker method but sends the WorkerInfo unchanged.
         */
        fun buildSetNewRpcWorker(worker: WorkerInfo, token: String): RpcRequestBody {

            return RpcRequestBody(
                method = "set_worker",
                params = listOf(worker.mapToNewRpcWorkerInfo(), ContextObject(token))
            )
        }

        /**
         * Always sends is_read as true, so this can only mark a notification as read.
         */
        fun buildSetNotification(id: Long, token: String): RpcRequestBody {
            return RpcRequestBody(
                method = "set_notification",
                params = listOf(SetNotification(id, true), ContextObject(token))
            )
        }

        fun buildSetWorker(worker: WorkerInfo, token: String): RpcRequestBody {

            return RpcRequestBody(
                method = "set_worker",
                params = listOf(worker, ContextObject(token))
            )
        }

        /**
         * Первым параметром передается набор данных необходимый для записи на заказ
         * (order_id, status, record_version).
         * Вторым параметром передается контекст с токеном.
         */
        fun buildSignUp(
            signUpBody: SignUpBody,
            token: String
        ): RpcRequestBody {
            // The record id is always null here. The status goes through toString, and
            // recordVersion is passed on even when it is null.
            val request = SignUpParams(
                id = null,
                orderId = signUpBody.orderId,
                status = signUpBody.status.toString(),
                recordVersion = signUpBody.recordVersion
            )

            return RpcRequestBody(
                method = "set_order_record",
                params = listOf(request, ContextObject(token))
            )
        }

        /**
         * Builds one request per input, in the same order and with the same token, and sends
         * nothing itself. An empty input gives an empty list. Each element keeps id 1.
         */
        fun buildSingUpBatch(
            signUpBodies: List<SignUpBody>,
            token: String
        ): List<RpcRequestBody> {
            val requestList = mutableListOf<RpcRequestBody>()
            signUpBodies.forEach { body ->
                requestList.add(buildSignUp(signUpBody = body, token = token))
            }
            return requestList
        }

        /**
         * The return type is inferred as RpcRequestBody. The referral id and code are wrapped
         * under the keys referral_id and verification_code.
         */
        fun buildVerifyReferral(
            id: Long,
            code: String,
            token: String
        ) = RpcRequestBody(
            method = "verify_referral_code",
            params = listOf(VerifyReferralParams(id, code), ContextObject(token))
        )

        /**
         * Sends the literal string "self" as the first argument instead of a numeric id.
         */
        fun buildWorker(token: String): RpcRequestBody {
            val request = RpcRequestBody(
                method = "get_worker",
                params = listOf("self", ContextObject(token))
            )
            return request
        }

    }

    /**
     * role defaults to "worker", so buildLogin never sets it.
     */
    data class LoginParams(
        val username: String,
        val password: String,
        val role: String = "worker"
    ) : Serializable

    data class GetPasswordParams(
        @SerializedName("phone_number")
        val phoneNumber: String,
        @SerializedName("voice_or_text")
        val getType: String
    ) : Serializable

    data class RefreshParams(@SerializedName("refresh_token") val token: String) : Serializable
    data class OrdersListParams(val pagination: Pagination, val filter: Filter) : Serializable
    data class NotificationListParams(
        val filter: NotificationFilter,
        val pagination: Pagination
    ) : Serializable
    data class NotificationFilter(
        val date: String?
    ) : Serializable
    data class SetNotification(
        val id: Long,
        @SerializedName("is_read")
        val isRead: Boolean
    ) : Serializable

    /**
     * limit and offset are Long, so callers pass Int literals that Kotlin widens. fieldName
     * defaults to null when a sort field is not given.
     */
    data class Pagination(
        val limit: Long,
        val offset: Long,
        val sorting: String,
        @SerializedName("field_name") val fieldName: String? = null
    ) : Serializable

    /**
     * Each Kotlin name is written under the JSON key in its annotation. For example, minHours is
     * written as max_hours_from. Every field except category is nullable, so each builder can
     * leave out the parts it does not use.
     */
    data class Filter(
        @SerializedName("date_from") val dateFrom: String?,
        @SerializedName("date_to") val dateTo: String?,
        @SerializedName("category_for_worker") val category: String,
        val tags: Set<String>?,
        val location: Location?,
        @SerializedName("from_min_wage") val minWage: Float?,
        @SerializedName("max_hours_from") val minHours: Int?,
        @SerializedName("distance") val distance: Int?
    ) : Serializable

    /**
     * ListParams, RecordFilter and FilterId nest into {"filter": {"order_id": {"in_list": [...]}},
     * "pagination": {...}}.
     */
    data class ListParams(val filter: RecordFilter, val pagination: Pagination) : Serializable
    data class RecordFilter(@SerializedName("order_id") val orderId: FilterId) : Serializable
    data class FilterId(@SerializedName("in_list") val inList: List<Long>) : Serializable
    /**
     * Used only by buildSignUp, where id is passed as null.
     */
    data class SignUpParams(
        val id: Long?,
        @SerializedName("order_id")
        val orderId: Long,
        val status: String,
        @SerializedName("record_version") val recordVersion: Int?
    ) : Serializable

    /**
     * Контекст запроса: токен и идентификатор клиента.
     */
    data class ContextObject(
        val token: String?,
        val client: String? = "company.trud.rabota/197"
    ) : Serializable

    /**
     * This is the location inside the "new" orders filter and carries its own distance, separate
     * from Filter.distance.
     */
    data class Location(
        val distance: Int,
        val latitude: Float,
        val longitude: Float
    ) : Serializable

    /**
     * Sent by buildLocation. time has a default, so callers may give only source and coordinates.
     */
    data class UserLocation(
        val time: String = "",
        val source: String,
        val location: Coordinates
    ) : Serializable

    data class Coordinates(
        val latitude: Float,
        val longitude: Float
    ) : Serializable

    /**
     * This mirrors RpcRequestBody but takes a single Serializable as params, so the JSON holds an
     * object there instead of an array. Unlike the param classes, it does not implement
     * Serializable itself.
     */
    data class FinanceRpcRequestBody(
        val jsonrpc: String = "2.0",
        val method: String,
        val params: Serializable,
        val id: Int = 1
    )
    data class FinanceBodyParams(
        val context: ContextObject
    ) : Serializable

    data class NewFinanceBodyParams(
        val params: Long,
        val context: ContextObject
    ) : Serializable

    /**
     * buildSetBan always builds this with isActive set to false.
     */
    data class BanParams(val id: Long, @SerializedName("is_active") val isActive: Boolean) :
        Serializable

    /**
     * Renames both fields to referral_id and verification_code for buildVerifyReferral.
     */
    data class VerifyReferralParams(
        @SerializedName("referral_id") val id: Long,
        @SerializedName("verification_code") val code: String
    ) : Serializable

}
