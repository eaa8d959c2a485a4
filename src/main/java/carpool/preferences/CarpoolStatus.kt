/*
 * Three status levels; a CarpoolPreferenceItem may also hold null instead.
 */
package carpool.preferences

enum class CarpoolStatus {
    NO, PARTIAL, OK
}
