/*
 * Failure categories produced by ErrorMapper, with helpers that group the connectivity and
 * authentication categories.
 */
package errors

import java.util.EnumSet

enum class ErrorType {
    BACKEND_UNREACHABLE,
    NO_NETWORK,
    DATA_NOT_FOUND,
    UNAUTHORIZED,
    CONFLICT,
    UNKNOWN,
    BAD_REQUEST,
    TEAPOT_ERROR,
    NON_AUTHENTICATED,
    UNPROCESSABLE_ENTITY;

    /**
     * True only for BACKEND_UNREACHABLE and NO_NETWORK. A new EnumSet is built on each call.
     */
    fun isConnectivityError(): Boolean {
        return EnumSet.of(
            BACKEND_UNREACHABLE,
            NO_NETWORK
        ).contains(this)
    }

    /**
     * Only NON_AUTHENTICATED counts here; UNAUTHORIZED, which comes from HTTP 401, returns false.
     */
    fun isAuthenticationError(): Boolean {
        return EnumSet.of(
            NON_AUTHENTICATED
        ).contains(this)
    }
}
