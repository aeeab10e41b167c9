/*
 * Holds a worker profile read through Gson and converts it into the RPC response type. The nested
 * passport, requisites and city objects are flattened into single fields, and the file names
 * become file objects. The balance and accessToOrder values are not carried into the result.
 */
package company.trud.rabota.repository.models

import company.trud.rabota.repository.network.response.single.RpcResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WorkerInfo(
        val id: Long?,
        val name: String?,
        val surname: String?,
        val patronymic: String?,
        val balance: Float?,
        val login: String?,
        val passport: Passport?,
        val requisites: Requisites?,
        val citizenship: String?,
        val city: NewCity?,
        val restriction: Restriction?,
        @SerializedName("files")
        val fileList: List<String>?,
        val accessToOrder: AccessToOrder? = AccessToOrder.ACTIVE
) : Serializable {

    /**
     * Arguments are passed by position to the NewRpcWorkerInfo constructor, so their order must
     * match it. Safe calls leave every passport or requisites field null when that object is null.
     */
    fun mapToNewRpcWorkerInfo(): RpcResponse.NewRpcWorkerInfo {
        // CityView is always built, even when city is null; its id and name are then null.
        return RpcResponse.NewRpcWorkerInfo(
                id,
                name,
                surname,
                patronymic,
                passport?.series,
                passport?.number,
                passport?.date,
                passport?.issued,
                passport?.department,
                passport?.birthday,
                passport?.birthplace,
                passport?.sex?.stringValue,
                passport?.address,
                login,
                requisites?.inn,
                if (requisites?.cardNumber != null) {
                    // The requisites.cardNumber access needs no safe call, because the check above
                    // proves requisites is non-null. With no card number the list is null, not
                    // empty.
                    listOf(
                            RpcResponse.BankCard(
                                    null,
                                    requisites.cardNumber,
                                    true
                            )
                    )
                } else null,
                citizenship,
                RpcResponse.CityView(
                        city?.id,
                        city?.name
                ),
                null,
                restriction?.stringValue,
                fileList?.map { fileName ->
                    RpcResponse.File(
                            "",
                            fileName
                    )
                }
        )
    }
}
