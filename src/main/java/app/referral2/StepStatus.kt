/*
 * Four states a RefereeStep can report, whose declaration order sets their ordinal values.
 */
package app.referral2

enum class StepStatus {
    COMPLETED,
    TO_DO,
    IN_PROGRESS,
    UNAVAILABLE,
}
