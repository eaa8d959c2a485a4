/*
 * A single-method connectivity check, which can be given as a lambda.
 */
package networking

fun interface NetworkAvailabilityProvider {
    fun isNetworkAvailable(): Boolean
}
