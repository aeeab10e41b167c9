/*
 * Models the outcome of an operation as a sealed hierarchy with one Success case that carries data
 * and several failure or status cases. Those cases are typed Result<Nothing>, and with T covariant
 * they can stand in for any Result<T>.
 */
package company.trud.rabota.repository.models

import company.trud.rabota.repository.network.response.single.ErrorData

sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    object EmptyData : Result<Nothing>()
    object Unaccess : Result<Nothing>()
    data class Error(val message: String) : Result<Nothing>()
    data class Failure(val message: String, val code: Int) : Result<Nothing>()
    data class Code(val code: Int) : Result<Nothing>()
    object NotFilled : Result<Nothing>()
    object NotConfirmed : Result<Nothing>()
    /**
     * data may be null, and toString then prints null for both reason and orderId through the safe
     * calls.
     */
    data class Blocked(val data: ErrorData?) : Result<Nothing>()
    object ServerUpdate : Result<Nothing>()

    /**
     * Returns false for every other case, EmptyData included.
     */
    fun isSuccess(): Boolean {
        return this is Success<T>
    }

    /**
     * Because the class is sealed, the when needs no else branch, and a new subclass will not
     * compile until it gets a branch here.
     */
    override fun toString(): String {
        return when (this) {
            is Success<T> -> {
                "Success[data=$data]"
            }
            is EmptyData -> {
                "EmptyData"
            }
            is Error -> {
                "Error[exception=$message]"
            }
            is Failure -> {
                "Error[exception=$message, code=$code]"
            }
            is Unaccess -> {
                "Unaccess"
            }
            is Code -> {
                "Code[code=$code]"
            }
            is NotFilled -> {
                "NotFilled"
            }
            is NotConfirmed -> {
                "NotConfirmed"
            }
            is Blocked -> {
                "Blocked[reason=${data?.banType}, orderId=${data?.payload?.causeOrder?.id}]"
            }
            is ServerUpdate -> {
                "ServerUpdate"
            }
        }
    }
}
