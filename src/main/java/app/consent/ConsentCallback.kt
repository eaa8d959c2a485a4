/*
 * Declares the two outcomes a consent prompt can report back.
 */
package app.consent

interface ConsentCallback {
    fun onConsentGiven()
    fun onConsentDismissed()
}
