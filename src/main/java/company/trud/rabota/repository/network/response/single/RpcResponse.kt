/*
 * Describes the JSON-RPC replies the app parses and turns them into domain models. RpcResponse
 * wraps each reply with a result whose type the caller picks. The nested classes give the shapes
 * of those results, and Gson fills them by SerializedName key, or by property name where none is
 * given. Orders arrive as Order, with required nested parts, or as NewOrder, where most parts may
 * be null. Their mapping methods, like those of the worker info classes, fill defaults and turn
 * strings into enums.
 */
package company.trud.rabota.repository.network.response.single

import company.trud.rabota.repository.models.City
import company.trud.rabota.repository.models.Contact
import company.trud.rabota.repository.models.NewCity
import company.trud.rabota.repository.models.Notification
import company.trud.rabota.repository.models.OrderCategory
import company.trud.rabota.repository.models.Passport
import company.trud.rabota.repository.models.Requisites
import company.trud.rabota.repository.models.Restriction
import company.trud.rabota.repository.models.Sex
import company.trud.rabota.repository.models.UnavailabilityReason
import company.trud.rabota.repository.models.Worker
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.network.request.RpcRequestBody
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Envelope of one JSON-RPC reply, with result typed by the caller and a nullable error. The out
 * variance lets an RpcResponse<NewOrder> be passed where an RpcResponse<Any> is expected.
 */
data class RpcResponse<out T>(
    val jsonrpc: String,
    val result: T,
    val error: Error?,
    val id: Long
) {
    /**
     * Token pair from a login reply; the keys access_token and refresh_token fill the shorter
     * names access and refresh.
     */
    data class Login(
        @SerializedName("access_token") val access: String,
        @SerializedName("refresh_token") val refresh: String,
    )

    /**
     * Order shape in which worksite, workers data, files and tags are non-null, while stations,
     * contacts, logistics, requirements and distance may be absent; the records key fills workers.
     */
    data class Order(
        @SerializedName("id") val id: Long,
        @SerializedName("date") val date: String,
        @SerializedName("description") val description: String,
        @SerializedName("worksite") val worksite: Worksite,
        @SerializedName("stations") val stations: List<Station>?,
        @SerializedName("rate") val rate: Double,
        @SerializedName("working_hours") val workingHours: List<Int>,
        @SerializedName("wage") val wage: List<Double>,
        @SerializedName("logistics") val logistics: String?,
        @SerializedName("requirements") val requirements: String?,
        @SerializedName("contacts") val contacts: List<Contact>?,
        @SerializedName("records") val workers: List<Worker>?,
        @SerializedName("workers_data") val workersData: WorkersData,
        @SerializedName("files") val files: List<File>,
        @SerializedName("tags") val tags: Set<String>,
        @SerializedName("distance") val distance: Float?,
    ) {
        /**
         * Index 0 of each two-element list gives the lower bound and index 1 the upper, and a
         * one-element list gives both bounds that value. So hours [9] map to 9..9, [] to 0..0, and
         * wage [1500.0, 2000.0] to 1500..2000. An unavailability string matching no
         * UnavailabilityReason becomes OTHER, and a null one stays null. Compensation and penalty
         * casts need a Double at index 0 and a String at index 1, or they throw
         * ClassCastException. isCanceled takes the is_available_for_cancellation flag.
         */
        fun mapToOrder() = company.trud.rabota.repository.models.Order(
            id = id,
            creationDate = date,
            details = description,
            worksiteAddress = worksite.address,
            rate = rate,
            workingHoursFrom = workingHours.getOrElse(0) { 0 },
            workingHoursTo = workingHours.getOrElse(1) { workingHours.getOrElse(0) { 0 } },
            wageFrom = wage.getOrElse(0) { 0.0 },
            wageTo = wage.getOrElse(1) { wage.getOrElse(0) { 0.0 } },
            estimatedWage = workersData.actualWage,
            logistics = logistics ?: "",
            requirements = requirements,
            customerContacts = contacts ?: emptyList(),
            workersContacts = workers ?: emptyList(),
            worksiteLatitude = worksite.location.latitude,
            worksiteLongitude = worksite.location.longitude,
            unavailabilityReason =
            workersData.unavailability?.let { unavailability ->
                UnavailabilityReason.values()
                    .find { reason -> reason.reason == unavailability } ?: UnavailabilityReason.OTHER
            },
            fileIds = List(files.size) { index -> return@List files[index].id },
            isCanceled = workersData.isCancelable,
            cancelCompensationFrom = workersData.compensation.getOrElse(0) { 0.0 } as Double,
            cancelCompensationTill = workersData.compensation.getOrElse(1) { "" } as String,
            penaltyFrom = workersData.penalty.getOrElse(0) { 0.0 } as Double,
            penaltyTill = workersData.penalty.getOrElse(1) { "" } as String,
            actualWorkingHours = workersData.workingHours,
            category = OrderCategory.values().find { it.category == workersData.category }
                ?: OrderCategory.OTHER,
            tags = tags,
            distance = distance,
            orderStations = stations ?: emptyList(),
        )

    }

    /**
     * The JSON name key fills address, which becomes the order's worksite address.
     */
    data class Worksite(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val address: String,
        @SerializedName("location") val location: WorkLocation
    )

    /**
     * Station with its line. NewOrder.mapToOrder also builds one, with an empty kind and a Line of
     * id 0.
     */
    data class Station(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String,
        @SerializedName("kind") val kind: String,
        @SerializedName("line") val line: Line,
    )

    data class Line(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String,
        @SerializedName("number") val number: String
    )

    /**
     * Worksite coordinates, copied into the order's latitude and longitude.
     */
    data class WorkLocation(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
    )

    /**
     * Per-worker data of an Order. mapToOrder reads compensation and penalty by position, so their
     * element types depend on the index. unavailability is a var and can be reassigned after
     * parsing.
     */
    data class WorkersData(
        @SerializedName("compensation") val compensation: List<Any>,
        @SerializedName("unavailability_reason") var unavailability: String?,
        @SerializedName("is_available_for_cancellation") val isCancelable: Boolean,
        @SerializedName("category") val category: String?,
        @SerializedName("working_hours") val workingHours: Double,
        @SerializedName("penalty") val penalty: List<Any>,
        @SerializedName("actual_wage") val actualWage: Double
    )

    /**
     * Other order shape: worksite, rate, wage and workers data may be null, and worksite details
     * sit under data. Customer, short description and transfer are added.
     */
    data class NewOrder(
        @SerializedName("id") val id: Long,
        @SerializedName("date") val date: String,
        @SerializedName("description") val description: String,
        @SerializedName("worksite") val worksite: NewWorksite?,
        @SerializedName("rate") val rate: Double?,
        @SerializedName("working_hours") val workingHours: List<Int>,
        @SerializedName("wage") val wage: List<Double>?,
        @SerializedName("requirements") val requirements: String?,
        @SerializedName("contacts") val contacts: List<Contact>?,
        @SerializedName("records") val workers: List<Worker>?,
        @SerializedName("workers_data") val workersData: NewWorkersData?,
        @SerializedName("files") val files: List<File>,
        @SerializedName("tags") val tags: Set<String>,
        @SerializedName("distance") val distance: Float?,
        @SerializedName("customer") val customer: Customer?,
        @SerializedName("short_description") val shortDescription: String?,
        @SerializedName("transfer_for_worker") val transfer: Double?
    ) {
        // Gives the same domain Order as Order.mapToOrder, but every nested read is null-safe. A
        // missing worksite leaves address and coordinates null and logistics empty. Missing
        // workers data gives isCanceled false, 0.0 amounts, empty till strings and a null record
        // version. A category matching no OrderCategory gives OTHER.
        fun mapToOrder(): company.trud.rabota.repository.models.Order {
            // Only one station is reachable in this shape, so orderStations holds zero or one
            // entry.
            val station = worksite?.data?.station
            // The line number may be null at either level and then becomes an empty string in the
            // built Line.
            val line = station?.data?.line_number

            // The workers-data rate wins over the order's rate, and this local shadows the
            // property, so the Order gets the chosen value. Example: workers rate 350 and order
            // rate 300 give 350; if both are null, the wage list is used.
            val rate = workersData?.rate ?: rate

            // With a known rate the wage is rate times the first working-hours value
            val wageI = if (rate != null) {
                // Empty workingHours counts as 0 hours when a rate is known. Example: rate 300
                // and hours [8, 12] give wage 2400, so the from and to wages are both 2400.
                val temp = rate * workingHours.getOrElse(0) { 0 }
                listOf(temp, temp)
            } else {
                // Without any rate the wage list is used as sent. A null list makes both bounds
                // 0.0, and a one-element list gives both bounds its value.
                wage
            }

            // This shape carries no station kind or line name, so the built Station gets an empty
            // kind and a Line with id 0 and an empty name.
            return company.trud.rabota.repository.models.Order(
                id = id,
                creationDate = date,
                details = description,
                worksiteAddress = worksite?.data?.address,
                rate = rate,
                workingHoursFrom = workingHours.getOrElse(0) { 0 },
                workingHoursTo = workingHours.getOrElse(1) { workingHours.getOrElse(0) { 0 } },
                wageFrom = wageI?.getOrElse(0) { 0.0 } ?: 0.0,
                wageTo = wageI?.getOrElse(1) { wageI.getOrElse(0) { 0.0 } } ?: 0.0,
                estimatedWage = workersData?.actualWage,
                logistics = worksite?.data?.comment ?: "",
                requirements = requirements,
                customerContacts = contacts ?: emptyList(),
                workersContacts = workers ?: emptyList(),
                worksiteLatitude = worksite?.data?.location?.latitude,
                worksiteLongitude = worksite?.data?.location?.longitude,
                unavailabilityReason =
                workersData?.unavailability?.let { unavailability ->
                    UnavailabilityReason.values()
                        .find { reason -> reason.reason == unavailability } ?: UnavailabilityReason.OTHER
                },
                fileIds = List(files.size) { index -> return@List files[index].id },
                isCanceled = workersData?.isCancelable ?: false,
                cancelCompensationFrom = workersData?.compensation?.getOrNull(0) as Double? ?: 0.0,
                cancelCompensationTill = workersData?.compensation?.getOrNull(1) as String? ?: "",
                penaltyFrom = workersData?.penalty?.getOrNull(0) as Double? ?: 0.0,
                penaltyTill = workersData?.penalty?.getOrNull(1) as String? ?: "",
                actualWorkingHours = workersData?.workingHours,
                category = OrderCategory.values()
                    .find { it.category == workersData?.category } ?: OrderCategory.OTHER,
                tags = tags,
                distance = distance,
                orderStations =
                if (station == null) emptyList() else listOf(
                    Station(
                        station.id,
                        station.view,
                        "",
                        Line(0L, "", line ?: "")
                    )
                ),
                shortDescription = shortDescription,
                customerName = customer?.view,
                transfer = transfer,
                recordVersion = workersData?.recordVersion
            )
        }
    }

    /**
     * Worksite reference whose details, possibly null, sit under data.
     */
    data class NewWorksite(
        @SerializedName("id") val id: Long,
        @SerializedName("data") val data: NewWorksiteData?
    )

    /**
     * Read by field names; view becomes the order's customer name.
     */
    data class Customer(
        val id: Long,
        val view: String?
    )

    /**
     * Adds record_version and rate to the WorkersData fields. This rate overrides the order's own
     * rate in NewOrder.mapToOrder.
     */
    data class NewWorkersData(
        @SerializedName("compensation") val compensation: List<Any>,
        @SerializedName("unavailability_reason") var unavailability: String?,
        @SerializedName("is_available_for_cancellation") val isCancelable: Boolean,
        @SerializedName("category") val category: String?,
        @SerializedName("working_hours") val workingHours: Double,
        @SerializedName("penalty") val penalty: List<Any>,
        @SerializedName("actual_wage") val actualWage: Double,
        @SerializedName("record_version") val recordVersion: Int?,
        @SerializedName("rate") val rate: Double?
    )

    /**
     * One worker record for an order, every field nullable. It is Serializable, as is RecordList,
     * which holds a page of them.
     */
    data class OrderRecord(
        @SerializedName("status") val status: String?,
        @SerializedName("order_id") val orderId: Long?,
        @SerializedName("rate") val rate: Double?
    ) : Serializable

    /**
     * The name key fills address, and comment becomes the order's logistics, or an empty string
     * when null.
     */
    data class NewWorksiteData(
        @SerializedName("name") val address: String,
        @SerializedName("location") val location: WorkLocation,
        @SerializedName("station") val station: NewStation?,
        @SerializedName("comment") val comment: String?
    )

    data class NewStation(
        val id: Long,
        val view: String,
        val data: StationViewData?
    )

    /**
     * The property name matches the line_number JSON key directly.
     */
    data class StationViewData(
        val line_number: String?,
    )

    data class RecordList(
        val pagination: RpcRequestBody.Pagination,
        val page: List<OrderRecord>
    ) : Serializable

    data class NewOrderList(
        val pagination: RpcRequestBody.Pagination,
        val page: List<NewOrder>
    )

    /**
     * Attached file; the mapping methods keep only the id strings, in list order.
     */
    data class File(
        val name: String,
        val id: String
    )

    data class OrderList(
        val pagination: RpcRequestBody.Pagination,
        val page: List<Order>
    )

    /**
     * A page of notifications with its pagination, marked Serializable.
     */
    data class NotificationList(
        val page: List<Notification>,
        val pagination: RpcRequestBody.Pagination
    ) : Serializable

    /**
     * This field name matches the JSON key directly instead of using a SerializedName annotation.
     */
    data class RecommendedOrders(
        val same_worksite: List<Order>
    )

    /**
     * Only order_id carries a SerializedName key; id and status use their own names.
     */
    data class SignUp(
        val id: Long,
        @SerializedName("order_id") val orderId: Long,
        val status: String
    )

    /**
     * Worker profile in the nested shape: passport and city are objects, and requisites are
     * already the domain type.
     */
    data class RpcWorkerInfo(
        val id: Long,
        val name: String,
        val surname: String,
        val patronymic: String,
        val balance: Float,
        val login: String,
        val passport: RpcPassport,
        val requisites: Requisites,
        val citizenship: String,
        val city: City,
        val restriction: String,
        @SerializedName("files") val fileList: List<File>,
    ) {
        /**
         * Scalar fields are passed by position, so their order must match the WorkerInfo
         * constructor. The city becomes a NewCity with null first, then id, name and location.
         */
        fun mapToWorkerInfo() = WorkerInfo(
            id,
            name,
            surname,
            patronymic,
            balance,
            login,
            passport.mapToPassport(),
            requisites,
            citizenship,
            newCity = NewCity(
                null,
                city.id,
                city.name,
                city.location
            ),
            restriction = Restriction.parse(restriction),
            fileIds = List(fileList.size) { index -> return@List fileList[index].id }
        )
    }

    data class RpcPassport(
        val series: String,
        val number: String,
        @SerializedName("date_of_issue") val date: String?,
        @SerializedName("issued_by") val issued: String,
        @SerializedName("department_code") val department: String,
        val birthday: String?,
        val birthplace: String,
        val sex: String,
        @SerializedName("registration_address") val address: String,
    ) {
        /**
         * Copies fields by name and parses the sex string with Sex.parse.
         */
        fun mapToPassport() = Passport(
            series = series,
            number = number,
            date = date,
            issued = issued,
            department = department,
            birthday = birthday,
            birthplace = birthplace,
            sex = Sex.parse(sex),
            address = address
        )
    }

    /**
     * Flat worker profile: passport fields, tax number and bank cards sit at the top level, and
     * every field may be null. The private helpers regroup them into Passport and Requisites.
     */
    data class NewRpcWorkerInfo(
        val id: Long?,
        val name: String?,
        val surname: String?,
        val patronymic: String?,
        @SerializedName("passport_series") val series: String?,
        @SerializedName("passport_number") val number: String?,
        @SerializedName("date_of_issue") val date: String?,
        @SerializedName("issued_by") val issued: String?,
        @SerializedName("department_code") val department: String?,
        val birthday: String?,
        val birthplace: String?,
        val sex: String?,
        @SerializedName("registration_address") val address: String?,
        val login: String?,
        val inn: String?,
        @SerializedName("bank_cards") val cards: List<BankCard>?,
        val citizenship: String?,
        val city: CityView?,
        @SerializedName("work_area") val workArea: String?,
        val restriction: String?,
        @SerializedName("files") val fileList: List<File>?,
    ) : Serializable {
        /**
         * Same mapping as RpcPassport.mapToPassport, but from nullable fields, so Sex.parse may
         * receive null.
         */
        private fun mapToPassport() = Passport(
            series = series,
            number = number,
            date = date,
            issued = issued,
            department = department,
            birthday = birthday,
            birthplace = birthplace,
            sex = Sex.parse(sex),
            address = address
        )

        /**
         * The card number comes from the first card whatever its isMain flag. An empty or null
         * card list gives a null number.
         */
        private fun mapToRequisites() = Requisites(
            cardNumber = cards?.getOrNull(0)?.number,
            taxRegistrationNumber = inn
        )

        /**
         * Balance is always null since this shape has none, and fileIds is null rather than empty
         * when files are absent.
         */
        fun mapToWorkerInfo() = WorkerInfo(
            id = id,
            name = name,
            surname = surname,
            patronymic = patronymic,
            balance = null,
            login = login,
            passport = mapToPassport(),
            requisites = mapToRequisites(),
            citizenship = citizenship,
            newCity = city?.let {
                // The id goes in the first position and the view in the third, with the other two
                // null. RpcWorkerInfo instead puts the id second.
                NewCity(
                    it.id,
                    null,
                    it.view,
                    null
                )
            },
            restriction = Restriction.parse(restriction),
            fileIds = fileList?.map { it.id }
        )
    }

    data class BankCard(
        val id: Long?,
        val number: String?,
        @SerializedName("is_main") val isMain: Boolean?,
    )

    /**
     * City as id and display name, Serializable like the worker info that holds it.
     */
    data class CityView(
        val id: Long?,
        val view: String?,
    ) : Serializable
}
