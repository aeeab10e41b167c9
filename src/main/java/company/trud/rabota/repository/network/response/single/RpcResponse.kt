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
import t8.b_2
import java.io.Serializable

/**
 * This is the JSON-RPC envelope. result holds the typed payload, and error and id come from the
 * same response.
 */
data class RpcResponse<out T>(
    val jsonrpc: String,
    val result: T,
    val error: Error?,
    val id: Long
) {
    /**
     * The JSON keys access_token and refresh_token are exposed as access and refresh.
     */
    data class Login(
        @b_2("access_token") val access: String,
        @b_2("refresh_token") val refresh: String,
    )

    /**
     * A single working-hours or wage value is used as both bounds. Example: [8] gives 8..8, and []
     * gives 0..0.
     */
    data class Order(
        @b_2("id") val id: Long,
        @b_2("date") val date: String,
        @b_2("description") val description: String,
        @b_2("worksite") val worksite: Worksite,
        @b_2("stations") val stations: List<Station>?,
        @b_2("rate") val rate: Double,
        @b_2("working_hours") val workingHours: List<Int>,
        @b_2("wage") val wage: List<Double>,
        @b_2("logistics") val logistics: String?,
        @b_2("requirements") val requirements: String?,
        @b_2("contacts") val contacts: List<Contact>?,
        @b_2("records") val workers: List<Worker>?,
        @b_2("workers_data") val workersData: WorkersData,
        @b_2("files") val files: List<File>,
        @b_2("tags") val tags: Set<String>,
        @b_2("distance") val distance: Float?,
    ) {
        /**
         * The casts of compensation and penalty throw ClassCastException if element 0 is not a
         * Double or element 1 is not a String. Missing elements become 0.0 and "".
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
     * The JSON "name" of a worksite is exposed as address, and mapToOrder uses it as the worksite
     * address.
     */
    data class Worksite(
        @b_2("id") val id: Long,
        @b_2("name") val address: String,
        @b_2("location") val location: WorkLocation
    )

    data class Station(
        @b_2("id") val id: Long,
        @b_2("name") val name: String,
        @b_2("kind") val kind: String,
        @b_2("line") val line: Line,
    )

    data class Line(
        @b_2("id") val id: Long,
        @b_2("name") val name: String,
        @b_2("number") val number: String
    )

    data class WorkLocation(
        @b_2("latitude") val latitude: Double,
        @b_2("longitude") val longitude: Double,
    )

    /**
     * compensation and penalty are read by position. Index 0 is read as a Double amount and index
     * 1 as a String, so their element types are mixed.
     */
    data class WorkersData(
        @b_2("compensation") val compensation: List<Any>,
        @b_2("unavailability_reason") var unavailability: String?,
        @b_2("is_available_for_cancellation") val isCancelable: Boolean,
        @b_2("category") val category: String?,
        @b_2("working_hours") val workingHours: Double,
        @b_2("penalty") val penalty: List<Any>,
        @b_2("actual_wage") val actualWage: Double
    )

    /**
     * Almost every field here is nullable, so mapToOrder defaults each missing value. Only id,
     * date, description, working hours, files and tags are required.
     */
    data class NewOrder(
        @b_2("id") val id: Long,
        @b_2("date") val date: String,
        @b_2("description") val description: String,
        @b_2("worksite") val worksite: NewWorksite?,
        @b_2("rate") val rate: Double?,
        @b_2("working_hours") val workingHours: List<Int>,
        @b_2("wage") val wage: List<Double>?,
        @b_2("requirements") val requirements: String?,
        @b_2("contacts") val contacts: List<Contact>?,
        @b_2("records") val workers: List<Worker>?,
        @b_2("workers_data") val workersData: NewWorkersData?,
        @b_2("files") val files: List<File>,
        @b_2("tags") val tags: Set<String>,
        @b_2("distance") val distance: Float?,
        @b_2("customer") val customer: Customer?,
        @b_2("short_description") val shortDescription: String?,
        @b_2("transfer_for_worker") val transfer: Double?
    ) {
        // The station list holds at most one entry, built from the worksite's station. Its kind is
        // always "" and its line id is always 0. Only the line number is carried over, or "" when
        // it is absent.
        fun mapToOrder(): company.trud.rabota.repository.models.Order {
            val station = worksite?.data?.station
            val line = station?.data?.line_number

            // The rate inside workers data takes priority over the order's own rate. The order
            // rate is used only when workers data or its rate is null.
            val rate = workersData?.rate ?: rate

            // With a known rate the wage is rate times the first working-hours value
            val wageI = if (rate != null) {
                // Empty workingHours counts as 0 hours when a rate is known. Example: rate 300
                // and hours [8, 12] give wage 2400, so the from and to wages are both 2400.
                val temp = rate * workingHours.getOrElse(0) { 0 }
                listOf(temp, temp)
            } else {
                // Without any rate, the server's wage range is used as is. If that is null too,
                // wageFrom and wageTo both fall back to 0.0.
                wage
            }

            // Unlike the older Order payload, compensation and penalty here use nullable casts.
            // Null workers data or a missing element gives 0.0 or "", but an element of the wrong
            // type still throws.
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
     * A null data block leaves the address, coordinates and station of the mapped order null or
     * empty.
     */
    data class NewWorksite(
        @b_2("id") val id: Long,
        @b_2("data") val data: NewWorksiteData?
    )

    data class Customer(
        val id: Long,
        val view: String?
    )

    data class NewWorkersData(
        @b_2("compensation") val compensation: List<Any>,
        @b_2("unavailability_reason") var unavailability: String?,
        @b_2("is_available_for_cancellation") val isCancelable: Boolean,
        @b_2("category") val category: String?,
        @b_2("working_hours") val workingHours: Double,
        @b_2("penalty") val penalty: List<Any>,
        @b_2("actual_wage") val actualWage: Double,
        @b_2("record_version") val recordVersion: Int?,
        @b_2("rate") val rate: Double?
    )

    /**
     * Every field is nullable, so a record may lack a status, an order id or a rate.
     */
    data class OrderRecord(
        @b_2("status") val status: String?,
        @b_2("order_id") val orderId: Long?,
        @b_2("rate") val rate: Double?
    ) : Serializable

    data class NewWorksiteData(
        @b_2("name") val address: String,
        @b_2("location") val location: WorkLocation,
        @b_2("station") val station: NewStation?,
        @b_2("comment") val comment: String?
    )

    data class NewStation(
        val id: Long,
        val view: String,
        val data: StationViewData?
    )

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

    data class File(
        val name: String,
        val id: String
    )

    data class OrderList(
        val pagination: RpcRequestBody.Pagination,
        val page: List<Order>
    )

    data class NotificationList(
        val page: List<Notification>,
        val pagination: RpcRequestBody.Pagination
    ) : Serializable

    /**
     * This field name matches the JSON key directly instead of using a b_2 annotation.
     */
    data class RecommendedOrders(
        val same_worksite: List<Order>
    )

    /**
     * Only order_id carries a b_2 key; id and status use their own names.
     */
    data class SignUp(
        val id: Long,
        @b_2("order_id") val orderId: Long,
        val status: String
    )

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
        @b_2("files") val fileList: List<File>,
    ) {
        /**
         * The first NewCity slot is always null here. The city id, name and location fill the
         * rest.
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
        @b_2("date_of_issue") val date: String?,
        @b_2("issued_by") val issued: String,
        @b_2("department_code") val department: String,
        val birthday: String?,
        val birthplace: String,
        val sex: String,
        @b_2("registration_address") val address: String,
    ) {
        /**
         * sex arrives as a raw string and is converted by Sex.parse. The other fields are copied
         * unchanged.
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

    data class NewRpcWorkerInfo(
        val id: Long?,
        val name: String?,
        val surname: String?,
        val patronymic: String?,
        @b_2("passport_series") val series: String?,
        @b_2("passport_number") val number: String?,
        @b_2("date_of_issue") val date: String?,
        @b_2("issued_by") val issued: String?,
        @b_2("department_code") val department: String?,
        val birthday: String?,
        val birthplace: String?,
        val sex: String?,
        @b_2("registration_address") val address: String?,
        val login: String?,
        val inn: String?,
        @b_2("bank_cards") val cards: List<BankCard>?,
        val citizenship: String?,
        val city: CityView?,
        @b_2("work_area") val workArea: String?,
        val restriction: String?,
        @b_2("files") val fileList: List<File>?,
    ) : Serializable {
        /**
         * This is built from flat passport fields. RpcWorkerInfo receives the same data as a
         * nested RpcPassport.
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
         * Only the first bank card is used, whatever its isMain flag says. A null or empty list
         * gives a null card number.
         */
        private fun mapToRequisites() = Requisites(
            cardNumber = cards?.getOrNull(0)?.number,
            taxRegistrationNumber = inn
        )

        /**
         * This payload carries no balance, so balance is always null here. The city keeps only its
         * id and view.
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
                // The city id goes into the first NewCity slot here, while
                // RpcWorkerInfo.mapToWorkerInfo puts it in the second.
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
        @b_2("is_main") val isMain: Boolean?,
    )

    data class CityView(
        val id: Long?,
        val view: String?,
    ) : Serializable
}
