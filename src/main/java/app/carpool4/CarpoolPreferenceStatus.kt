/*
 * Four preference status values: NO, PARTIAL, OK, plus UNSUPPORTED.
 */
package app.carpool4

enum class CarpoolPreferenceStatus {
    NO,
    PARTIAL,
    OK,
    UNSUPPORTED
}
