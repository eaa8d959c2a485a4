/*
 * Receives a failed tracking event by its name together with the event string.
 */
package com.syleto.tracktor.monitoring

interface MonitoringListener {
    fun onTrackingFailed(eventName: String, event: String)
}
