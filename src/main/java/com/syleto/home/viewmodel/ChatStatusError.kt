package com.syleto.home.viewmodel

import Rq.a_2

/**
 * Hands the throwable to a_2.a.e and returns; nothing is rethrown here.
 */
private fun chatStatusError(throwable: Throwable) {
    a_2.a.e(
        throwable,
        "\uD83C\uDFE0 Error while fetching chat status"
    )
}
