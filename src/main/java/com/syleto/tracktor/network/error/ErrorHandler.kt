/*
 * Maps a stream's error into a new error Observable. HTTP failures are logged and rewrapped as
 * TracktorError with status code and message. Every other throwable is re-emitted unchanged.
 */
package com.syleto.tracktor.network.error

import android.util.Log
import java.io.IOException
import retrofit2.HttpException
import io.reactivex.Observable
import io.reactivex.functions.Function

class ErrorHandler : Function<Throwable, Observable<Any>> {

    override fun apply(throwable: Throwable): Observable<Any> {
        return when (throwable) {
            is HttpException -> handleHttpException(throwable)
            is IOException -> Observable.error(throwable)
            else -> Observable.error(throwable)
        }
    }

    private fun handleHttpException(exception: HttpException): Observable<Any> {
        val response = exception.response()
        // response() can be null, hence the safe calls; a 404 logs as "404 - Not Found" when the
        // server sends that message.
        Log.v("ErrorHandler", "Http error request : ${response?.code()} - ${response?.message()}")
        return Observable.error(TracktorError(exception.message(), exception.code(),
                exception.cause))
    }
}
