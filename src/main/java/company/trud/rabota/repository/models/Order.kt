/*
 * Holds one work order as received from the server and turns its raw fields into the text the
 * screens show: wages, hours, dates, contacts, workers and distance. Every derived value is a
 * getter that is recomputed from the constructor fields on each read; nothing is cached. The only
 * mutable state is `unavailability`, which drives `isEnabledOrder` and also takes part in
 * equality. `signUpBody` turns the order's category into the request sent to sign up for the order
 * or refuse it.
 */
package company.trud.rabota.repository.models

import common.parseIsoDate
import company.trud.rabota.repository.network.request.bodies.SignUpBody
import company.trud.rabota.repository.network.response.single.RpcResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * `equals` and `hashCode` are written by hand and compare only a subset of fields: contacts,
 * workers, files, workingHours, category, tags, distance, stations and recordVersion are ignored.
 * Because `unavailability` is a `var` and is included, changing it changes the hash of an order
 * already stored in a hash-based collection.
 */
data class Order(
    val id: Long,
    private val datetime: String,
    val description: String?,
    val address: String?,
    val rate: Double?,
    val minWorkingHours: Int,
    val maxWorkingHours: Int,
    val minWage: Double?,
    val maxWage: Double?,
    val actualWage: Double?,
    val logistics: String,
    val requirements: String?,
    val contacts: List<Contact>,
    val workers: List<Worker>,
    val latitude: Double?,
    val longitude: Double?,
    var unavailability: UnavailabilityReason?,
    val files: List<String>,
    val isCancelable: Boolean,
    val compensation: Double,
    val compensationComment: String,
    val penalty: Double,
    val penaltyComment: String,
    val workingHours: Double?,
    val category: OrderCategory,
    val tags: Set<String>,
    val distance: Float?,
    val stations: List<RpcResponse.Station>,
    val title: String? = null,
    val company: String? = null,
    val transfer: Double? = null,
    val recordVersion: Int? = null
) {

    /**
     * Falls back to the fixed Russian "no comment" text only when the comment is empty; a blank
     * string of spaces is returned as is.
     */
    val penaltyCommentString: String
        get() {
            val comment = if (penaltyComment.isEmpty()) {
                "Нет комментария"
            } else penaltyComment

            return comment
        }

    val compensationCommentString: String
        get() {
            val comment = if (compensationComment.isEmpty()) {
                "Нет комментария"
            } else compensationComment

            return comment
        }

    /**
     * True when there is no unavailability reason, or when the reason is one of the three listed
     * ones; any other reason disables the order.
     */
    val isEnabledOrder: Boolean
        get() = (unavailability == null ||
                unavailability == UnavailabilityReason.ATTRACTION_WORKERS ||
                unavailability == UnavailabilityReason.WORKER_DATA_NOT_FILLED ||
                unavailability == UnavailabilityReason.WORKER_DATA_NOT_CONFIRMED)

    /**
     * A missing actual wage counts as zero, so actualWage null, compensation 500 and penalty 200
     * give 300.
     */
    val resultValue: Double
        get() {
            val actualWage = actualWage ?: 0.0
            val result = actualWage + compensation - penalty
            return result
        }

    /**
     * Parses `datetime` again on every read, so a malformed string fails here and not at
     * construction.
     */
    val date: Date
        get() = Date(datetime.parseIsoDate())

    /**
     * Returns null when there are no contacts. Otherwise each contact becomes one line: a role
     * prefix chosen by its type (empty for unknown types), then name, surname, ", " and the phones
     * with the brackets of their string form stripped.
     */
    val formattedContactList: String?
        get() {
            val result = StringBuilder("")
            return contacts.takeIf { it.isNotEmpty() }?.run {
                forEach {

                    // Only the exact strings "brigadier" and "customer" get a prefix; matching is
                    // case-sensitive.
                    val contactType = when (it.type) {
                        "brigadier" -> "Бригадир "
                        "customer" -> "Представитель заказчика "
                        else -> ""
                    }

                    result.append(contactType)
                        .append(it.name)
                        .append(" ")
                        .append(it.surname)
                        .append(", ")
                        .append(
                            it.phones?.let {
                                it.toString()
                                    .replace(",", ", ")
                                    .removeSuffix("]")
                                    .run {
                                        if (startsWith("[")) substring(1) else this
                                    }
                            }.orEmpty()
                        )
                        .append("\n")
                        .toString()
                }

                // drop the trailing line break and separator of the last contact
                result.let {
                    // Trace for one contact of type "brigadier" named A B with null phones:
                    // "Бригадир A B, \n" loses the newline through dropLast(1) and then ", "
                    // through removeSuffix, leaving "Бригадир A B".
                    it.toString().also {
                        result.setLength(0)
                        result.append(it.dropLast(1).removeSuffix(", "))
                        // The notice that phones become visible four hours before the start
                        // depends only on the first contact's phones, not on the other contacts.
                        if (this.firstOrNull()?.phones == null) {
                            result.append("\n\nВы сможете увидеть номера телефонов и позвонить за 4 часа до начала заказа")
                        }
                    }
                }

                result.toString()
            }
        }

    /**
     * Transfer is added to both bounds before they are compared. Equal bounds, including both
     * null, give a single value. A null or zero max gives the min alone. Otherwise both are used,
     * so min 1000, max 1500 and transfer 200 give 1200 and 1700. `toInt` truncates the fractions.
     */
    val formattedWage: String
        get() {
            val minWage = minWage?.plus(transfer ?: 0.0)
            val maxWage = maxWage?.plus(transfer ?: 0.0)
            val dressCodeString = if (minWage == maxWage) {
                "".format(minWage?.toInt() ?: 0)
            } else {
                if (maxWage != null && maxWage != 0.0) {
                    "".format(minWage?.toInt() ?: 0, maxWage.toInt())
                } else "".format(minWage?.toInt() ?: 0)
            }

            return dressCodeString
        }

    /**
     * Applies the same three cases as `formattedWage`, but to the bounds as received, with no
     * transfer added.
     */
    val formattedWageWithoutTransfer: String
        get() {
            val dressCodeString = if (minWage == maxWage) {
                "".format(minWage?.toInt() ?: 0)
            } else {
                if (maxWage != null && maxWage != 0.0) {
                    "".format(minWage?.toInt() ?: 0, maxWage.toInt())
                } else "".format(minWage?.toInt() ?: 0)
            }

            return dressCodeString
        }

    /**
     * Null when transfer is missing or truncates to zero, so a transfer of 0.4 also yields null.
     */
    val formattedTransfer: String?
        get() {
            val transferString = transfer?.let {
                if (it.toInt() != 0) {
                    "".format(transfer?.toInt())
                } else null
            }
            return transferString
        }

    /**
     * A max of zero counts as no upper bound, so min 4 and max 0 show only the 4.
     */
    val formattedHours: String
        get() {
            val hoursString = if (minWorkingHours == maxWorkingHours) {
                "".format(minWorkingHours)
            } else {
                if (maxWorkingHours == 0) {
                    "".format(minWorkingHours)
                } else "".format(minWorkingHours, maxWorkingHours)
            }

            return hoursString
        }

    /**
     * Shows "-" both when the hours are unknown and when they are zero or negative.
     */
    val workingHoursString: String
        get() {
            return workingHours?.let {
                if (it > 0.0) {
                    "".format(workingHours)
                } else "-"
            } ?: "-"
        }

    val formattedMinWage: String
        get() = "".format(minWage?.toInt() ?: 0)

    /**
     * The max wage and the transfer are truncated separately and then summed. A null max gives 0
     * even when a transfer is set.
     */
    val formattedMaxWageWithTransfer: String
        get() = "".format(maxWage?.let { it.toInt() + (transfer?.toInt() ?: 0) } ?: 0)

    val formattedActualWage: String?
        get() = actualWage?.let { "".format(it.toInt()) }

    val formattedMaxWage: String
        get() = "".format(maxWage?.toInt() ?: 0)

    val formattedMaxHours: String
        get() = "".format(maxWorkingHours)

    val formattedRate: String
        get() = "".format(rate?.toInt() ?: 0)

    /**
     * Puts one worker per line and drops the final newline; returns null rather than an empty
     * string when there are no workers.
     */
    val formattedWorkerList: String?
        get() {
            return if (workers.isNotEmpty()) {
                var result = ""
                workers.forEach {
                    result += "${it.name} ${it.surname}\n"
                }
                result.dropLast(1)
            } else null
        }

    val formattedDate: String
        get() {
            val date = Date(datetime.parseIsoDate())
            // The zone is fixed at GMT+3 whatever the device zone, so the calendar day can differ
            // from the device's local day. A new formatter is built on each read.
            return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                .apply {
                    timeZone = TimeZone.getTimeZone("GMT+3")
                }
                .format(date)
        }

    val formattedDate3: String
        get() {
            val date = Date(datetime.parseIsoDate())
            // The "(E)" part is the weekday name, written in the device's default locale.
            return SimpleDateFormat("dd.MM.yyyy (E)", Locale.getDefault())
                .apply {
                    timeZone = TimeZone.getTimeZone("GMT+3")
                }
                .format(date)
        }

    val formattedDateTime: List<String>
        get() {
            val date = Date(datetime.parseIsoDate())
            return SimpleDateFormat("", Locale.getDefault())
                .apply {
                    timeZone = TimeZone.getTimeZone("GMT+3")
                }
                .format(date)
                .split(*charArrayOf())
        }

    val formattedDateTime2: List<String>
        get() {
            val date = Date(datetime.parseIsoDate())
            return SimpleDateFormat("", Locale.getDefault())
                .apply {
                    timeZone = TimeZone.getTimeZone("GMT+3")
                }
                .format(date)
                .split(*charArrayOf())
        }

    val formattedDistance: String?
        get() {
            // Null when no distance is known.
            return distance?.let {
                val distanceString = if (it < 9.5f) {
                    "".format(distance)
                } else {
                    "".format(distance)
                }
                distanceString
            }
        }

    val signUpBody: SignUpBody
        get() {
            // For an order in the CURRENT category the request refuses the record; for every other
            // category it signs up. The record version is passed as is and may be null.
            val status = when (category) {
                OrderCategory.CURRENT -> OrderRecordStatus.REFUSED
                else -> OrderRecordStatus.SIGNUP
            }
            return SignUpBody(id, status, recordVersion)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes instead of using `is` means an instance of any other class, including
        // null, is never equal.
        if (javaClass != other?.javaClass) return false

        other as Order

        if (id != other.id) return false
        if (datetime != other.datetime) return false
        if (description != other.description) return false
        if (address != other.address) return false
        if (rate != other.rate) return false
        if (minWorkingHours != other.minWorkingHours) return false
        if (maxWorkingHours != other.maxWorkingHours) return false
        if (minWage != other.minWage) return false
        if (maxWage != other.maxWage) return false
        if (actualWage != other.actualWage) return false
        if (logistics != other.logistics) return false
        if (requirements != other.requirements) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (unavailability != other.unavailability) return false
        if (isCancelable != other.isCancelable) return false
        if (compensation != other.compensation) return false
        if (compensationComment != other.compensationComment) return false
        if (penalty != other.penalty) return false
        if (penaltyComment != other.penaltyComment) return false
        if (title != other.title) return false
        if (company != other.company) return false
        if (transfer != other.transfer) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that `equals` compares, in the same order, with the usual 31
        // multiplier; nulls contribute 0, so equal orders always get equal hashes.
        var result = id.hashCode()
        result = 31 * result + datetime.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (rate?.hashCode() ?: 0)
        result = 31 * result + minWorkingHours
        result = 31 * result + maxWorkingHours
        result = 31 * result + (minWage?.hashCode() ?: 0)
        result = 31 * result + (maxWage?.hashCode() ?: 0)
        result = 31 * result + (actualWage?.hashCode() ?: 0)
        result = 31 * result + logistics.hashCode()
        result = 31 * result + (requirements?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (unavailability?.hashCode() ?: 0)
        result = 31 * result + isCancelable.hashCode()
        result = 31 * result + compensation.hashCode()
        result = 31 * result + compensationComment.hashCode()
        result = 31 * result + penalty.hashCode()
        result = 31 * result + penaltyComment.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (transfer?.hashCode() ?: 0)
        return result
    }
}
