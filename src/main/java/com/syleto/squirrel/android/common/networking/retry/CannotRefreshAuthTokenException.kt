package com.syleto.squirrel.android.common.networking.retry

/**
 * Thrown when an auth token cannot be refreshed
 */
class CannotRefreshAuthTokenException(cause: Throwable) : Exception(cause)
