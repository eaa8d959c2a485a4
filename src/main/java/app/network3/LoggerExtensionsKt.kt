/*
 * Adds level-specific Logger helpers that all funnel into one private builder. The builder wraps
 * the message, arguments and optional throwable in a LogRecord tagged with the logger's name, then
 * logs it. The variants without a throwable pass null.
 */
package app.network3

import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

fun Logger.logConfig(message: String?, vararg args: Any?) {
    logConfigThrowable(null, message, *args)
}

fun Logger.logConfigThrowable(throwable: Throwable?, message: String?, vararg args: Any?) {
    logRecord(Level.CONFIG, throwable, message, *args)
}

fun Logger.logSevere(message: String?, vararg args: Any?) {
    logSevereThrowable(null, message, *args)
}

fun Logger.logSevereThrowable(throwable: Throwable?, message: String?, vararg args: Any?) {
    logRecord(Level.SEVERE, throwable, message, *args)
}

fun Logger.logInfo(message: String?, vararg args: Any?) {
    logInfoThrowable(null, message, *args)
}

fun Logger.logInfoThrowable(throwable: Throwable?, message: String?, vararg args: Any?) {
    logRecord(Level.INFO, throwable, message, *args)
}

private fun Logger.logRecord(
    level: Level,
    throwable: Throwable?,
    message: String?,
    vararg args: Any?
) {
    val record = LogRecord(level, message)
    // Set explicitly because a hand-built LogRecord carries no logger name.
    record.loggerName = getName()
    // Formatters substitute these into {0}-style placeholders in the message.
    record.parameters = args
    record.thrown = throwable
    log(record)
}

fun Logger.logWarningThrowable(throwable: Throwable?, message: String?, vararg args: Any?) {
    logRecord(Level.WARNING, throwable, message, *args)
}
