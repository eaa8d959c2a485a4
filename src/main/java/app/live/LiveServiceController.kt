/*
 * Runs LiveService while its owner is stopped and shuts it down when the owner starts again,
 * through the LocationCallbacks hooks. onStop and onRetry each start the service with their own
 * action and bind to it, while onStart unbinds, if bound, and then stops it. isBound records
 * whether an unbind is due. Once the binding connects, the connection asks the service to show its
 * foreground notification.
 */
package app.live

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.syleto.squirrel.common.live.LiveService
import live.location.LocationCallbacks
import logging.Logger

class LiveServiceController(private val context: Context) : LocationCallbacks {

    companion object {
        /**
         * Intent action that starts [LiveService] to go live
         */
        private const val ACTION_GO_LIVE = "action_go_live"

        /**
         * Intent action that starts [LiveService] to request the last location
         */
        private const val ACTION_REQUEST_LAST_LOCATION = "action_request_last_location"
    }

    private val serviceConnection = LiveServiceConnection()

    private var isBound = false

    private fun startLiveService(intentAction: String) {
        // One intent carries the action and serves both the start and the bind calls.
        val intent = Intent(context, LiveService::class.java).setAction(intentAction)
        // start live service and bind to it
        context.startService(intent)
        // BIND_AUTO_CREATE keeps the service created while the binding exists, in addition to the
        // explicit start.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        // Set so that unbindAndStopService knows an unbind is due.
        isBound = true
    }

    @SuppressLint("ImplicitSamInstance")
    private fun unbindAndStopService() {
        // unbind from the service
        if (isBound) {
            context.unbindService(serviceConnection)
            // Reset so a repeated stop skips unbindService, which throws for a connection that is
            // not bound.
            isBound = false
        }
        // stop the service
        context.stopService(Intent(context, LiveService::class.java))
    }

    override fun onStart() {
        Logger.info("📍 Stopping live service")
        unbindAndStopService()
    }

    override fun onStop() {
        Logger.info("📍 Starting live service to go live")
        startLiveService(ACTION_GO_LIVE)
    }

    override fun onRetry() {
        Logger.info("📍 Starting live service to request last location")
        startLiveService(ACTION_REQUEST_LAST_LOCATION)
    }

    private class LiveServiceConnection : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            // no op
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            (service as? LiveService.LiveBinder)?.let {
                it.getService().startForegroundNotification()
            }
        }
    }
}
