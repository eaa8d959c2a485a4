/*
 * Maps each successful planning state to a UI state. It hands the state's planning to the view
 * model's mapper, together with a handler whose callbacks route user actions on the shown entries
 * back to the view model. Each call to collect starts a fresh collection of the upstream flow. A
 * new handler is built for every state, so callbacks always target this flow's view model.
 */
package planning.viewmodel

import app.carpool.quickstart.PlanningUiState
import banner.mapping.PlanningMapper.PlanningEntryActionsHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import planning.interactor.PlanningUseCase.PlanningState

/**
 * The view model is used twice: its planningMapper does the mapping, and its methods or wrapper
 * objects built around it serve as every click callback.
 */
class MappedPlanningItemFlow(
    private val flow: Flow<PlanningState.PlanningSuccessState>,
    private val viewModel: PlanningViewModel,
) : Flow<PlanningUiState> {
    override suspend fun collect(
        collector: FlowCollector<PlanningUiState>,
    ) {
        flow
            .collect {
                // Most callbacks are bound method references, so a click invokes the view model
                // method directly. Several are wrapper objects built from the view model, and the
                // seat accordion wrapper receives it under the name referentialIntegrityChecker.
                // Handler and method names differ in places, for example onTripOptionSelected goes
                // to onOptionClick, onMibeRenCarpoolClick to onLiveClick and onScheduleCardClick
                // to onScheduleEdition. Renaming a view model method therefore means checking this
                // mapping, not matching names.
                collector.emit(
                    viewModel.planningMapper.map(
                        it.planning,
                        planningEntryActionsHandler =
                            PlanningEntryActionsHandler(
                                onHeaderScheduleModificationButtonClick =
                                    viewModel::onHeaderScheduleModificationButtonClick,
                                onScheduledEmptyPendingRequestsClick =
                                    viewModel::onPendingRequestsHeaderClick,
                                onScheduleDetailsClick =
                                    viewModel::onScheduleDetailsClick,
                                onTripOptionSelected =
                                    viewModel::onOptionClick,
                                onPendingRequestsClick =
                                    viewModel::onPendingRequestsClick,
                                onCalneVanClick =
                                    viewModel::onCalneVanClick,
                                onSeatAccordionClick =
                                    MultipleAcceptedRequestsClickReference(
                                        referentialIntegrityChecker =
                                            viewModel,
                                    ),
                                onMibeRenCarpoolClick =
                                    viewModel::onLiveClick,
                                onSwitchToPassengerRoleClick =
                                    viewModel::onSwitchToPassengerRoleClick,
                                onCustomTripEmptySearchResultsClick =
                                    CustomTripSearchResultsClickFunction(
                                        viewModel,
                                    ),
                                onEmptySearchResultsClick =
                                    SearchResultsClickFunction(viewModel),
                                onCustomTripAnnouncementCardClick =
                                    StartNowInitiatedFunction(viewModel),
                                onDeclarePickUpClick =
                                    DeclarePickupClickFunction(
                                        viewModel,
                                    ),
                                onSchedulePublicationCardClick =
                                    viewModel::onSchedulePublicationCardClick,
                                onScheduleCardClick =
                                    viewModel::onScheduleEdition,
                            ),
                    ),
                )
            }
    }
}
