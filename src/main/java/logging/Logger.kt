/*
 * Forwards every call unchanged to Timber, so output goes only to the Timber trees already
 * planted; with none planted, nothing is written. Each name maps to one Timber level: log, d and
 * debug go to debug; i and info go to info; warn goes to warn; and e, error and logError go to
 * error.
 */
package logging

import timber.log.Timber

/**
 * The app's log facade: formats like String.format and writes through Timber.
 */
object Logger {
    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(throwable: Throwable) = Timber.d(throwable)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun debug(throwable: Throwable?, message: String, vararg args: Any?) = Timber.d(throwable, message, *args)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun info(throwable: Throwable?, message: String, vararg args: Any?) = Timber.i(throwable, message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun warn(throwable: Throwable?, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)

    @JvmStatic
    fun e(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun e(throwable: Throwable, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    fun logError(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
}
