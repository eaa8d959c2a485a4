/*
 * The four states a tracker reports and setStatus can assign.
 */
package app.tracking5

enum class TrackerStatus {
    UNKNOWN,
    DISABLED,
    LIMITED,
    ENABLED,
}
