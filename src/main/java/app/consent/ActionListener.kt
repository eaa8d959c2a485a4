/*
 * Declares a callback interface with one method that takes no arguments and returns nothing.
 */
package app.consent

internal interface ActionListener {
    fun onAction()
}
