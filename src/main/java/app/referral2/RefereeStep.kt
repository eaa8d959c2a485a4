/*
 * One step tagged with a StepStatus, where the description and the action are both optional.
 */
package app.referral2

data class RefereeStep(
    val status: StepStatus,
    val title: String,
    val description: String?,
    val refereeAction: RefereeAction?,
)
