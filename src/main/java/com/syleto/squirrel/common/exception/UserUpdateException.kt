package com.syleto.squirrel.common.exception

/**
 * An exception carrying a caller-supplied message, also kept privately.
 */
class UserUpdateException(private val errorMessage: String) : Exception(errorMessage)
