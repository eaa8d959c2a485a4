package app.chatstatus

import deeplink.SuggestionsRepository

/**
 * Interactor that refreshes the planning through the planning repository.
 */
class RefreshPlanningInteractor(private val planningRepository: SuggestionsRepository) {

    /**
     * Suspends until refreshAll returns; its exceptions reach the caller.
     */
    suspend fun refreshPlanning() {
        planningRepository.refreshAll()
    }
}
