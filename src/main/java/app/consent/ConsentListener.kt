/*
 * Single-method callback, usable as a lambda, that signals completion.
 */
package app.consent

internal fun interface ConsentListener {
    fun onComplete()
}
