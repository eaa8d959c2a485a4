/*
 * Declares three no-argument callbacks: primary action, secondary action and dismissal.
 */
package app.itinerary

interface LineStartEndCardListener {

    fun onPrimaryAction()

    fun onSecondaryAction()

    fun onDismiss()
}
