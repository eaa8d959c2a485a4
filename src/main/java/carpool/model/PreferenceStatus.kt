/*
 * Three levels a preference can take: NO, PARTIAL or OK.
 */
package carpool.model

enum class PreferenceStatus {
    NO, PARTIAL, OK
}
