package app.network.api

/** ApiImpl and ExtendedApiService under the names that the request blocks of ApiImpl use. */
typealias FirestoreRepositoryAsync = ApiImpl
typealias ApiServiceExtended = ExtendedApiService
