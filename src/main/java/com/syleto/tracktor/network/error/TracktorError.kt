/*
 * Carries an HTTP status code, message and cause as plain fields.
 */
package com.syleto.tracktor.network.error

class TracktorError(
        val errorMessage: String,
        val errorCode: Int,
        val errorCause: Throwable?) : Throwable()
