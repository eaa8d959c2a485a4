package logging

import timber.log.Timber

/**
 * The app's log facade: formats like String.format and writes through Timber.
 */
object Logger {
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun debug(throwable: Throwable?, message: String, vararg args: Any?) = Timber.d(throwable, message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun info(throwable: Throwable?, message: String, vararg args: Any?) = Timber.i(throwable, message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun warn(throwable: Throwable?, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    fun error(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
}
