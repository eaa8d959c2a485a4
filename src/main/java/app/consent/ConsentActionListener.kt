/*
 * Declares the two callbacks a consent screen fires for its primary and secondary actions.
 */
package app.consent

interface ConsentActionListener {

    fun onPrimaryAction()

    fun onSecondaryAction()
}
