/*
 * Passes a format string with one %s placeholder and the result to a_2.a.a.
 */
package com.syleto.home.viewmodel

import Rq.a_2
import domain.GetHomeAction

private fun homeActionResultLog(result: GetHomeAction.Result) {
    a_2.a.a(
        "\uD83C\uDFE0 Collected home action result: %s",
        result
    )
}
