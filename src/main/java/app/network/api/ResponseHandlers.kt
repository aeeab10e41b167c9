package app.network.api

import company.trud.rabota.repository.models.Result

/**
 * The Java suspend lambdas of this package that map a response (onSuccess of responseHandlerAsync)
 * implement this, so that Kotlin callers can pass them where a suspend function is expected.
 */
interface ResponseSuccessHandler<A : Any> : suspend (Any?) -> Result<A>

/**
 * Same for the lambdas that map an error (onError): they take the response and the RPC error and
 * give null when they have no answer of their own.
 */
interface ResponseErrorHandler : suspend (Any?, Any?) -> Result<Nothing>?

/** The upload calls map their failures as the single request does. */
typealias UploadErrorHandler = SingleRequestFailureHandler
typealias UploadFailureHandler = SingleRequestFailureHandler

