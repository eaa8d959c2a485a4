/*
 * Notified when maintenance starts or ends, and of maintenance messages.
 */
package app.network3

interface MaintenanceCallbacks {
    fun onMaintenanceStart()

    fun onMaintenanceEnd()

    fun onMaintenanceMessage(maintenanceMessage: String)
}
