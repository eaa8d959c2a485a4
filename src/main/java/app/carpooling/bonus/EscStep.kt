/*
 * Describes one step: its StepStatus, a title, and an optional description and EscAction.
 */
package app.carpooling.bonus

data class EscStep(
    val status: StepStatus,
    val title: String,
    val description: String?,
    val action: EscAction?,
)
