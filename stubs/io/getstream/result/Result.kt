/* Stand-in for the chat SDK's io.getstream.result.Result and Error (the chat SDK is served by no registry here): only the members the app calls. */
package io.getstream.result

sealed class Result<out A : Any> {
    data class Success<out A : Any>(val value: A) : Result<A>()
    data class Failure(val value: Error) : Result<Nothing>()
}

sealed class Error {
    abstract val message: String

    data class GenericError(override val message: String) : Error()
    data class ThrowableError(override val message: String, val cause: Throwable) : Error()
    data class NetworkError(override val message: String, val serverErrorCode: Int, val statusCode: Int) : Error()
}
