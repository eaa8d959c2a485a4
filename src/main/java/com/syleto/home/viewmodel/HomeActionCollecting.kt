package com.syleto.home.viewmodel

import Rq.a_2

/**
 * Takes no input; the fixed message goes to a_2.a.a each call.
 */
private fun homeActionCollecting() {
    a_2.a.a(
        "\uD83C\uDFE0 Collecting home action..."
    )
}
