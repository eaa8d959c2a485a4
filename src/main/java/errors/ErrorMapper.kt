/*
 * Turns any Throwable into an ErrorResult holding an ErrorType, the error that was passed in, and,
 * for some HTTP failures, a server message and tracking tag. toErrorResult first wraps the error
 * in a checkpoint through CheckpointUtils and takes its wrappedCause. mapException then classifies
 * that cause. HttpExceptions go on to mapHttpException, which reads the response error body only
 * for codes 400, 418 and 422.
 */
package errors

import checkpoint.CheckpointUtils
import com.syleto.root.CheckpointException
import com.syleto.squirrel.base.data.net.NoNetworkException
import com.syleto.squirrel.base.data.net.ServerDownException
import com.syleto.squirrel.base.data.net.UserNotAuthenticatedException
import com.syleto.squirrel.base.data.net.api.MessageResponse
import com.google.gson.Gson
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.NoSuchElementException
import retrofit2.HttpException

class ErrorMapper {

    /**
     * Only 400, 418 and 422 count here, and these are the only codes whose error body gets parsed
     * for a message.
     */
    private fun isRetryableHttpError(httpException: HttpException): Boolean {
        return httpException.code().run {
            this == 400 ||
                this == 418 ||
                this == 422
        }
    }

    /**
     * Both 409 and 425 map to CONFLICT; codes such as 404 or 500 fall through to UNKNOWN.
     */
    private fun toErrorType(httpException: HttpException): ErrorType {
        return when (httpException.code()) {
            400 -> ErrorType.BAD_REQUEST
            401 -> ErrorType.UNAUTHORIZED
            409 -> ErrorType.CONFLICT
            418 -> ErrorType.TEAPOT_ERROR
            422 -> ErrorType.UNPROCESSABLE_ENTITY
            425 -> ErrorType.CONFLICT
            else -> ErrorType.UNKNOWN
        }
    }

    private fun parseMessageResponse(httpException: HttpException): MessageResponse? {
        return runCatching {
            // Any failure here yields null, since runCatching catches it. That includes a missing
            // response or error body, which makes the !! throw, and malformed JSON.
            Gson().fromJson(httpException.response()?.errorBody()!!.charStream(), MessageResponse::class.java)
        }.getOrNull()
    }

    /**
     * Classifies by originalException, but every result stores error, the throwable the caller
     * handed to toErrorResult. The first matching branch wins, and unlisted types become UNKNOWN.
     */
    private fun mapException(error: Throwable, originalException: Throwable): ErrorResult {
        return when (originalException) {
            is UserNotAuthenticatedException -> ErrorResult(ErrorType.NON_AUTHENTICATED, error)
            is SocketTimeoutException, is UnknownHostException, is ConnectException, is NoNetworkException -> ErrorResult(ErrorType.NO_NETWORK, error)
            is ServerDownException -> ErrorResult(ErrorType.BACKEND_UNREACHABLE, error, originalException.serverMessage)
            is NoSuchElementException -> ErrorResult(ErrorType.DATA_NOT_FOUND, error)
            is HttpException -> mapHttpException(originalException, error)
            else -> ErrorResult(ErrorType.UNKNOWN, error)
        }
    }

    private fun mapHttpException(httpException: HttpException, error: Throwable): ErrorResult {
        val isRetryable: Boolean = isRetryableHttpError(httpException)
        // For other codes the body is never read, so message and trackingTag stay null. For
        // example, a 401 gives UNAUTHORIZED with no message.
        val messageResponse: MessageResponse? = if (isRetryable) parseMessageResponse(httpException) else null
        return ErrorResult(
            toErrorType(httpException),
            error,
            message = messageResponse?.message,
            trackingTag = messageResponse?.trackingTag
        )
    }

    fun toErrorResult(error: Throwable): ErrorResult {
        // This fresh Throwable captures the current call stack. Its length and its frames feed the
        // checkpoint below.
        val throwable = Throwable()
        // When error is already a CheckpointException, the full captured stack length is passed as
        // the last argument; otherwise 3 is passed.
        val checkPointException = CheckpointUtils.createCheckpoint(
            throwable,
            error,
            if (error is CheckpointException) throwable.stackTrace.size else 3
        ).apply {
            markChecked()
            // Records the caller's stack frame on the checkpoint.
            if (throwable.stackTrace.size > 1) {
                // Frame 0 is toErrorResult itself, so frame 1 is its direct caller, and the size
                // check keeps that index in range.
                prependStackTrace(throwable.stackTrace[1])
            }
        }
        // Classification uses this wrapped cause rather than error itself.
        val exception: Throwable = checkPointException.wrappedCause
        return mapException(error, exception)
    }

    /**
     * message and trackingTag come only from a parsed HTTP error body, or from serverMessage for a
     * ServerDownException.
     */
    data class ErrorResult(
        val type: ErrorType,
        val error: Throwable,
        val message: String? = null,
        val trackingTag: String? = null
    ) {
        // Errors are compared by their message and cause, not by identity.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorResult) return false
            // Different Throwable instances compare equal when their message strings and causes
            // match. For example, IOException("x") and IllegalStateException("x"), both with null
            // causes, are equal here.
            return type == other.type &&
                error.message == other.error.message &&
                error.cause == other.error.cause &&
                message == other.message &&
                trackingTag == other.trackingTag
        }

        override fun hashCode(): Int {
            // Each field's hash is multiplied by 31 and summed rather than chained. It covers
            // exactly the fields equals compares, so equal results hash alike.
            var result = type.hashCode() * 31
            result += (error.message?.hashCode() ?: 0) * 31
            result += (error.cause?.hashCode() ?: 0) * 31
            result += (message?.hashCode() ?: 0) * 31
            return result + (trackingTag?.hashCode() ?: 0)
        }

        /**
         * Prints the whole error through its toString, although equality looks only at its message
         * and cause.
         */
        override fun toString(): String =
            "Result(type=$type, error=$error, message=$message, trackingTag=$trackingTag)"
    }
}
