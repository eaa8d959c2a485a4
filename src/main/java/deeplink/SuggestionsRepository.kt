package deeplink

import kotlinx.coroutines.flow.Flow
import planning.trip.PlanningLiveCarpoolData

/** The planning as the home reads it: its live carpools by category, refreshed on demand. */
interface SuggestionsRepository {
    fun observeCategories(): Flow<List<PlanningLiveCarpoolData>>

    suspend fun refreshAll()
}
