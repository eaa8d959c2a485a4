package com.syleto.home.viewmodel

import timber.log.Timber

/**
 * Takes no input; the fixed message goes to Timber.d each call.
 */
private fun homeActionCollecting() {
    Timber.d(
        "\uD83C\uDFE0 Collecting home action..."
    )
}
