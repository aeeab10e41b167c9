/*
 * Top-level functions named after the models, so a call with the server's argument names, such as
 * Order(workingHoursFrom = 8, ...), builds the model. Each renames its arguments onto the model's
 * constructor and converts a value only where the types differ. For Order, orderStations is turned
 * into a List with toList(), and the last four parameters default to null, so mappers can leave
 * out title, company, transfer and recordVersion.
 */
package company.trud.rabota.repository.models

import company.trud.rabota.repository.network.response.single.RpcResponse

/**
 * The models as the response mappers (RpcResponse) name their fields: the same order, worker and
 * requisites under the names of the server's data (a wider parameter type or two sets them apart
 * from the constructors).
 */
fun Order(
    id: Long, creationDate: String, details: String?, worksiteAddress: String?, rate: Double?,
    workingHoursFrom: Int, workingHoursTo: Int, wageFrom: Double?, wageTo: Double?, estimatedWage: Double?,
    logistics: String, requirements: String?, customerContacts: List<Contact>, workersContacts: List<Worker>,
    worksiteLatitude: Double?, worksiteLongitude: Double?, unavailabilityReason: UnavailabilityReason?, fileIds: List<String>,
    isCanceled: Boolean, cancelCompensationFrom: Double, cancelCompensationTill: String, penaltyFrom: Double, penaltyTill: String,
    actualWorkingHours: Double?, category: OrderCategory, tags: Set<String>, distance: Float?, orderStations: Collection<RpcResponse.Station>,
    shortDescription: String? = null, customerName: String? = null, transfer: Double? = null, recordVersion: Int? = null
) = Order(
    id = id, datetime = creationDate, description = details, address = worksiteAddress, rate = rate,
    minWorkingHours = workingHoursFrom, maxWorkingHours = workingHoursTo, minWage = wageFrom, maxWage = wageTo, actualWage = estimatedWage,
    logistics = logistics, requirements = requirements, contacts = customerContacts, workers = workersContacts,
    latitude = worksiteLatitude, longitude = worksiteLongitude, unavailability = unavailabilityReason, files = fileIds,
    isCancelable = isCanceled, compensation = cancelCompensationFrom, compensationComment = cancelCompensationTill,
    penalty = penaltyFrom, penaltyComment = penaltyTill, workingHours = actualWorkingHours, category = category, tags = tags,
    distance = distance, stations = orderStations.toList(), title = shortDescription, company = customerName, transfer = transfer,
    recordVersion = recordVersion
)

/**
 * newCity becomes city and fileIds becomes fileList; every other argument keeps its name, and
 * nulls pass through unchanged.
 */
fun WorkerInfo(
    id: Long?, name: String?, surname: String?, patronymic: String?, balance: Float?, login: String?, passport: Passport?,
    requisites: Requisites?, citizenship: String?, newCity: NewCity?, restriction: Restriction?, fileIds: List<String>?
) = WorkerInfo(
    id = id, name = name, surname = surname, patronymic = patronymic, balance = balance, login = login, passport = passport,
    requisites = requisites, citizenship = citizenship, city = newCity, restriction = restriction, fileList = fileIds
)

/**
 * The argument order is the reverse of the constructor's, and the tax number becomes a String:
 * Requisites("1234", StringBuilder("7700")) gives inn "7700" and cardNumber "1234", and a null
 * taxRegistrationNumber gives a null inn.
 */
fun Requisites(cardNumber: String?, taxRegistrationNumber: CharSequence?) = Requisites(inn = taxRegistrationNumber?.toString(), cardNumber = cardNumber)
