/*
 * Models the planning screen's state as one Content variant plus an optional departure-time
 * selection. Content is either Loading, which holds only a loader model, or one of three loaded
 * variants that each carry a nullable header and a list of entries; VacationMode and EmptySchedule
 * also add a card.
 */
package app.carpool.quickstart

import app.planning.PlanningHeaderUiModel
import app.planning.SchedulePublicationCardUiModel
import app.planning.VacationModeUiModel
import pixar.loader.LoaderUiModel

/**
 * departureTimeSelection appears both here and on each loaded Content variant, and all of them
 * default to null; nothing in this class keeps the copies in step.
 */
data class PlanningUiState(
    val content: Content,
    val departureTimeSelection: DepartureTimeSelectionUiModel? = null
) {
    sealed interface Content {
        data class Loading(
            val uiModel: LoaderUiModel
        ) : Content

        data class Enabled(
            val headerUiModel: PlanningHeaderUiModel?,
            val entries: List<PlanningEntryUiModel>,
            val departureTimeSelection: DepartureTimeSelectionUiModel? = null
        ) : Content

        data class VacationMode(
            val headerUiModel: PlanningHeaderUiModel?,
            val card: VacationModeUiModel,
            val entries: List<PlanningEntryUiModel>,
            val departureTimeSelection: DepartureTimeSelectionUiModel? = null
        ) : Content

        data class EmptySchedule(
            val headerUiModel: PlanningHeaderUiModel?,
            val entries: List<PlanningEntryUiModel>,
            val card: SchedulePublicationCardUiModel,
            val departureTimeSelection: DepartureTimeSelectionUiModel? = null
        ) : Content
    }
}
