/*
 * Sends log messages to Android logcat, appending the stack trace when a throwable is given and
 * splitting long text into numbered chunks before each piece goes through printLog.
 */
package app.parcel

import android.annotation.SuppressLint
import android.util.Log
import app.core.LogLevel
import app.core.Logger2

class LogcatLogger : Logger2 {
    private var minLevel = LogLevel.NONE

    private fun formatMessage(message: String, throwable: Throwable?): String {
        return if (throwable != null) {
            "$message: ${Log.getStackTraceString(throwable)}"
        } else message
    }

    @SuppressLint("NotAdyenLog")
    private fun printLog(logPriority: Int, tag: String, message: String) {
        // The NONE priority prints nothing, ASSERT goes through Log.wtf, and every other priority
        // is passed straight to Log.println.
        when (logPriority) {
            LogLevel.NONE.priority -> {
            }
            Log.ASSERT -> {
                Log.wtf(tag, message)
            }
            else -> {
                Log.println(logPriority, tag, message)
            }
        }
    }

    override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        tag.length
        val trimmedMessage = formatMessage(message, throwable)
        // Long messages are printed in chunks of 2048 characters, each with a numbered tag.
        if (trimmedMessage.length < 2 * 1024) {
            printLog(level.priority, tag, trimmedMessage)
        } else {
            // For a 5000-character message parts is 2, so chunks 0–2048, 2048–4096 and 4096–5000
            // go out as tag-0, tag-1 and tag-2.
            val parts = trimmedMessage.length / (2 * 1024)
            for (i in 0..parts) {
                val part = if (i == parts) {
                    trimmedMessage.substring(i * 2 * 1024)
                } else {
                    trimmedMessage.substring(i * 2 * 1024, (i + 1) * 2 * 1024)
                }
                printLog(level.priority, "$tag-$i", part)
            }
        }
    }

    override fun isLoggable(level: LogLevel): Boolean {
        // A level passes when its priority is at least that of minLevel, which starts at NONE.
        return level.priority >= minLevel.priority
    }

    companion object
}
