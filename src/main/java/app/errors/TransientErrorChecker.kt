package app.errors

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class TransientErrorChecker {

    /**
     * If the throwable is an HTTP 5xx error it will be flagged as a transient error,
     * any other type of HTTP error should not be considered as transient.
     * Socket timeouts, unknown hosts and connection failures are transient too,
     * any other type of exception should not be considered as transient.
     */
    fun isTransientError(throwable: Throwable): Boolean =
        if (throwable is HttpException) {
            // Every status of 500 or above counts; 4xx and lower return false.
            throwable.code() >= 500
        } else {
            // Only the throwable itself is checked, by type or subclass; a timeout wrapped as a
            // cause returns false.
            throwable is SocketTimeoutException ||
                throwable is UnknownHostException ||
                throwable is ConnectException
        }
}
