/* Stand-in for the hide listener of the Alerter library (com.tapadoo.alerter; no registry serves it),
 * under the package of the app's copy of Alerter in alerter/: told when an alert has left the screen. */
package alerter

fun interface OnHideListener {
    fun onHide()
}
