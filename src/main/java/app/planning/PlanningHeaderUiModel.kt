package app.planning

/**
 * UI model for the planning header.
 *
 * @property title The title shown in the header.
 * @property onScheduleModificationClick Optional callback for a schedule modification click.
 */
data class PlanningHeaderUiModel(
    val title: String,
    val onScheduleModificationClick: (() -> Unit)?,
)
