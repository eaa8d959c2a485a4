package logging

/**
 * Second name of the log facade, used by newer code; writes through [Logger].
 */
object Logger2 {
    fun log(message: String, vararg args: Any?) = Logger.log(message, *args)

    fun debug(message: String, vararg args: Any?) = Logger.debug(message, *args)

    fun info(message: String, vararg args: Any?) = Logger.info(message, *args)

    fun warn(message: String, vararg args: Any?) = Logger.warn(message, *args)

    fun error(message: String, vararg args: Any?) = Logger.error(message, *args)

    fun error(throwable: Throwable?, message: String, vararg args: Any?) = Logger.error(throwable, message, *args)
}
