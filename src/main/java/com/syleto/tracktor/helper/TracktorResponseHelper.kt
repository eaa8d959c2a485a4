/*
 * Reports each event the server refused to an optional monitoring listener, passing the event's
 * name entry and its Gson JSON form; without a listener nothing is done.
 */
package com.syleto.tracktor.helper

import com.syleto.tracktor.model.TracktorResponse
import com.syleto.tracktor.monitoring.MonitoringListener
import com.google.gson.Gson

class TracktorResponseHelper(
    private val gson: Gson
) {

    fun handleTracktorResponse(tracktorResponse: TracktorResponse, monitoringListener: MonitoringListener? = null) {
        monitoringListener?.let {
            for (event in tracktorResponse.refused.events) {
                val eventStringified = gson.toJson(event)
                // A missing or null name entry becomes an empty string.
                val eventName = (event[EVENT_NAME_KEY]?.toString()).orEmpty()

                monitoringListener.onTrackingFailed(eventName, eventStringified)
            }
        }
    }

    companion object {
        private const val EVENT_NAME_KEY = "name"
    }
}
