/*
 * Uploads a file as multipart form data together with a category and a server address, authorizing
 * with a bearer token read from preferences. The wrapper class stores all arguments, so the upload
 * starts only when the lambda is invoked.
 */
package app.network.api

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.Continuation
import okhttp3.ResponseBody
import prefs.PreferenceUtils
import app.network.ServerAddress

suspend fun FirestoreRepositoryAsync.uploadAsync(
    file: File,
    store: FileCategory,
    sa: ServerAddress
): retrofit2.Response<*> {

    // The content type is generic binary whatever the file holds, and OkHttp reads the file only
    // when the body is written.
    val requestBodyBuilder = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())

    // The part is named file, and the file's own name becomes its filename.
    val formData = MultipartBody.Part.createFormData("file", file.name, requestBodyBuilder)
    // The category value and the address text from ServerAddress.toString travel as plain text
    // parts.
    val cat = store.value.toRequestBody()
    val address = sa.toString().toRequestBody()
    return api.uploadFile(
        deviceId,
        deviceId,
        "Bearer " + PreferenceUtils.getString(pref, "access_token"),
        cat,
        address,
        formData
    )
}

class UploadAsyncContinuation(private val file: File, private val store: FileCategory, private val sa: ServerAddress, private val apiImpl: ApiImpl, completion: Continuation<*>?) :
    suspend () -> retrofit2.Response<*> {
    override suspend fun invoke() = apiImpl.uploadAsync(file, store, sa)
}
