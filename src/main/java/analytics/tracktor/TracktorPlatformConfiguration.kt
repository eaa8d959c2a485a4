/*
 * Device and build values that the initializer feeds into init and the user agent.
 */
package analytics.tracktor

interface TracktorPlatformConfiguration {
    val isProduction: Boolean
    val sdkVersion: String
    val appVersion: String
    val sdkInt: Int
    val manufacturer: String
    val model: String
}
