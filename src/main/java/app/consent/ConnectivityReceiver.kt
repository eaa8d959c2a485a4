/*
 * Listens for connectivity broadcasts and, each time the network is reported connected or
 * connecting, calls onAction on every registered listener. Listeners are held in a set that
 * addListener and removeListener change.
 */
package app.consent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Receives updates when the device connectivity state changes.
 */
internal open class ConnectivityReceiver(context: Context) : BroadcastReceiver() {
    private val connectivityManager: ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private val listeners: MutableSet<ActionListener> = mutableSetOf()

    open fun addListener(listener: ActionListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    open fun isConnected(): Boolean {
        // Any null along this chain, such as a missing service or no active network, makes the
        // result false.
        return connectivityManager?.activeNetworkInfo?.isConnectedOrConnecting == true
    }

    open fun removeListener(listener: ActionListener) {
        listeners.remove(listener)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Other broadcast actions are ignored, and a broadcast that reports a lost connection
        // notifies no one.
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            if (isConnected()) {
                // Iterate over a copy so the set may change while listeners are notified
                listeners.toList().forEach { it.onAction() }
            }
        }
    }
}
