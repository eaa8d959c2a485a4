/*
 * States of a permission request: requested, granted, denied, or rationale needed.
 */
package lifecycle

enum class PermissionState {
    REQUESTED,
    GRANTED,
    DENIED,
    RATIONALE_NEEDED,
}
