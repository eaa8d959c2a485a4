package app.core

import app.parcel.LogcatLogger

interface Logger2 {
    fun log(level: AlerterHandler, tag: String, message: String, throwable: Throwable?)

    fun isLoggable(level: AlerterHandler): Boolean

    companion object {
        // Logger shared by the app, logcat by default
        @Volatile
        var logger: Logger2 = LogcatLogger()
            private set
    }
}
