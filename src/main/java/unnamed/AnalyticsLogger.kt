package unnamed

import logging.Logger

/** Debug log of the analytics jobs. */
object AnalyticsLogger {
    fun log(message: String, vararg args: Any?) = Logger.log(message, *args)
}
