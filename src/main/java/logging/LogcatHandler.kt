/*
 * Routes java.util.logging records into Timber. install resets the global LogManager, opens the
 * root logger to all levels and attaches this handler. From then on, each loggable record passes
 * through publish. publish tags the record with its logger name, maps its level to an
 * android.util.Log priority, and formats the text with LogFormatter.
 */
package logging

import android.util.Log
import timber.log.Timber
import java.util.logging.Formatter
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord

class LogcatHandler : Handler() {
    init {
        // Accepting every level means isLoggable in publish rejects only null records or records
        // refused by a filter.
        level = Level.ALL
        formatter = LogFormatter()
    }

    override fun close() = Unit

    override fun flush() = Unit

    override fun publish(record: LogRecord?) {
        if (record == null || !isLoggable(record)) return

        // A failure while logging is caught and reported under this class's tag instead of
        // reaching the code that logged.
        runCatching {
            Timber
                .tag(record.loggerName)
                .log(getLevelValue(record), record.thrown, formatter.format(record))
        }.onFailure { cause ->
            Timber.tag(LogcatHandler::class.java.simpleName).e(cause, "Error logging message: %s", record)
        }
    }

    fun install() {
        // reset removes the handlers already registered, so afterwards records reach only the
        // handlers added later, such as this one.
        LogManager.getLogManager().reset()
        LogManager.getLogManager().getLogger("")
            .apply {
                level = Level.ALL
            }
            .addHandler(this)
    }

    /**
     * SEVERE maps to ERROR, WARNING to WARN, INFO to INFO and CONFIG to DEBUG. FINE and finer
     * levels, and any custom level, fall to VERBOSE.
     */
    private fun getLevelValue(record: LogRecord): Int = when (record.level) {
        Level.SEVERE -> Log.ERROR
        Level.WARNING -> Log.WARN
        Level.INFO -> Log.INFO
        Level.CONFIG -> Log.DEBUG
        Level.FINE, Level.FINER -> Log.VERBOSE
        Level.FINEST -> Log.VERBOSE
        else -> Log.VERBOSE
    }

    class LogFormatter : Formatter() {
        override fun format(record: LogRecord): String {
            // formatMessage localizes the message and substitutes its parameters, without adding a
            // timestamp or level.
            return formatMessage(record)
        }
    }
}
