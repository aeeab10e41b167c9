/*
 * Reads the whole file into memory and wraps it as an octet-stream request body. It uploads that
 * body with the file name, the document type value, the optional file id and the access token.
 */
package app.network.api

import app.common.AppUtils
import prefs.PreferenceUtils
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.File
import java.io.FileInputStream

class UploadNewBody(
    private val file: File,
    private val api: ApiImpl,
    private val documentType: DocumentType,
    private val fileId: Long?
) {
    suspend operator fun invoke(): Response<*> {
        val bytes = AppUtils.readBytes(FileInputStream(file))
        val requestFile = bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        // A null fileId is sent as null. Unlike the other body builders, this one casts to
        // ExtendedApiService whatever the value of newUser.
        return (api.api as ExtendedApiService).uploadOrderFile(api.deviceId, api.deviceId, PreferenceUtils.getString(api.pref, "access_token"), file.name, documentType.value, fileId?.toString(), requestFile)
    }
}
