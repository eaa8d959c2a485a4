/*
 * Logs each throwable it receives through Logger.error with a fixed message.
 */
package com.syleto.home.viewmodel

import logging.Logger

object MibeRenRequestErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error(error, "Error while fetching the Live trip requests")
    }
}
