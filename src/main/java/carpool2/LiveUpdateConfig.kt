/*
 * Holds a live update interval in seconds, set as an Int and read as a Long.
 */
package carpool2

interface LiveUpdateConfig {

    fun setLiveUpdateIntervalSeconds(customLiveUpdateIntervalSeconds: Int)
    fun getLiveUpdateIntervalSeconds(): Long
}
