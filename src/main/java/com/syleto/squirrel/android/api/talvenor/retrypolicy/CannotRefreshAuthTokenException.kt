package com.syleto.squirrel.android.api.talvenor.retrypolicy

/**
 * Authentication token could not be refreshed.
 */
class CannotRefreshAuthTokenException(cause: Throwable) : Exception(cause)
