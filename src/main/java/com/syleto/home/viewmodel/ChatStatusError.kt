package com.syleto.home.viewmodel

import timber.log.Timber

/**
 * Hands the throwable to Timber.e and returns; nothing is rethrown here.
 */
private fun chatStatusError(throwable: Throwable) {
    Timber.e(
        throwable,
        "\uD83C\uDFE0 Error while fetching chat status"
    )
}
