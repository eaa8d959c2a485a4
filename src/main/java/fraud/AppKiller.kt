/*
 * Logs the cloning reason, shows a short toast with the reason's code, then ends the process; the
 * toast is only queued, so it may not be seen before the process dies.
 */
package fraud

import android.content.Context
import android.os.Process
import android.widget.Toast
import app.cloning.CloningType
import timber.log.Timber
import app.quickstart.common.ExtraResourceIds
import kotlin.system.exitProcess

internal class AppKiller(
    private val appContext: Context
) {
    /**
     * Kills the application immediately, by calling [Process.killProcess] and [System.exit].
     */
    fun killApp(reason: CloningType) {
        Timber.d("[Fraud] About to kill the application for the following reason: %s", reason)

        Toast.makeText(
            appContext,
            appContext.getString(ExtraResourceIds.appKilledMessage, reason.code),
            Toast.LENGTH_SHORT
        ).show()

        Process.killProcess(Process.myPid())

        // Reached only if killProcess has not already ended the process; exits with status 10.
        exitProcess(10)
    }
}
