/*
 * JSON-RPC 2.0 request body whose method defaults to "get_password"; callers supply only the
 * params string list.
 */
package company.trud.rabota.repository.network.request.bodies

import com.google.gson.annotations.SerializedName

data class PhoneBody(
    @SerializedName("jsonrpc")
    val jsonrpc: String = "2.0",
    @SerializedName("method")
    val method: String = "get_password",
    @SerializedName("params")
    val params: List<String>
)
