/*
 * Uploads a timesheet file for an owner id as multipart data with a bearer token from preferences,
 * and wraps the upload as an argument-free suspend lambda.
 */
package app.network.api

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.Continuation
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

suspend fun FirestoreRepositoryAsync.uploadFileAsync(

    file: File,

    ownerId: Long

): Response<*> {

    val requestBodyBuilder = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())

    val formData = MultipartBody.Part.createFormData("file", file.name, requestBodyBuilder)
    // The owner id is sent as its decimal text in its own part.
    val licenseId = ownerId.toString().toRequestBody()

    // The arguments go in order: deviceId twice, the authorization header, the owner part, then
    // the file part.
    return api.uploadTimesheet(
        deviceId,
        deviceId,
        "Bearer " + PreferenceUtils.getString(pref, "access_token"),
        licenseId,
        formData
    )
}

class UploadFileContinuation(private val file: File, private val ownerId: Long, private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = apiImpl.uploadFileAsync(file, ownerId)
}
