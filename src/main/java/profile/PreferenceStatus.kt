/*
 * Grades a preference as NO, PARTIAL or OK, plus an UNSUPPORTED value.
 */
package profile

enum class PreferenceStatus {
    NO,
    PARTIAL,
    OK,
    UNSUPPORTED,
}
