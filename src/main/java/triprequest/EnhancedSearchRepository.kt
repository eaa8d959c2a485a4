package triprequest

import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchEntity
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import io.reactivex.subjects.BehaviorSubject

class EnhancedSearchRepository {

    private val searchEntities = BehaviorSubject.create<EnhancedSearchEntity>()
    /**
     * An empty map means selection is not yet seeded; observeSearchEntity fills it from the
     * entity's preselected requests. Each new entity empties it, so its own preselection seeds it.
     */
    private val selectedIds = BehaviorSubject.createDefault<MutableMap<String, Boolean>>(hashMapOf())

    private val tripSummaries = hashMapOf<String, TripSummary>()

    fun getTripSummary(id: String): TripSummary? {
        return tripSummaries[id]
    }

    fun emitSearchEntity(searchEntity: EnhancedSearchEntity) {
        selectedIds.value?.clear()
        searchEntities.onNext(searchEntity)
    }

    fun observeSearchEntity(): Flow<EnhancedSearchEntity> {
        return Observable.combineLatest(
            searchEntities,
            selectedIds
        ) { searchEntity, selectedTripRequestIds ->
            if (selectedTripRequestIds.isEmpty()) {
                // Initialize every trip request selected
                val selectedIds = searchEntity.preSelectedRequests.associateWithTo(mutableMapOf()) { true }
                // Pushing here re-runs this combiner, and the second pass takes the filtering
                // branch.
                if (selectedIds.isNotEmpty()) {
                    this.selectedIds.onNext(selectedIds)
                }

                searchEntity
            } else {
                // Deselected ids stay in the map as false, so the map does not empty again and
                // re-seed until the next entity is emitted.
                searchEntity.copy(preSelectedRequests = selectedTripRequestIds
                    .filterValues { it }
                    .keys
                    .toList()
                )
            }
        }
            .distinctUntilChanged()
            .asFlow()
    }

    fun putTripSummary(tripSummary: TripSummary) {
        tripSummaries[tripSummary.requestUuid] = tripSummary
    }

    fun toggleSelection(id: String) {
        selectedIds.value?.let { selectedIds ->
            selectedIds[id] = !(selectedIds[id] ?: false)
            this.selectedIds.onNext(selectedIds)
        }
    }
}
