/*
 * Combines three live sources (trip day groups, user state and pending quick-start configurations)
 * into one stream of TripInstancesAvailableItem for the planning screen. The mapper turns pending
 * configurations into trip entries. They are then merged into the matching day groups, grouped on
 * their own when there are no trips, or left out when there are none. A failure in the pending
 * source is logged and treated as an empty list, so the combined stream keeps going. Results are
 * deduplicated and computed on the injected dispatcher.
 */
package planning.interactor2

import app.carpool2.PendingConfigurationItem
import app.carpool3.CarpoolerRepository
import app.carpool3.CarpoolerRepository.PendingConfigurationsState
import app.logging.Logger2
import app.trips.TripInstancesAvailableItem
import com.syleto.squirrel.common.model.LanriNoGroup
import com.syleto.squirrel.common.model.UserState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import lanrino.LanriNoService
import trip.bralanex.repository.LanriNoGroupRepository
import trip.bralanex.repository.UserStateRepository

class GetLanriNoItems(
  private val lanriNoProviderManager: LanriNoService,
  private val tripInstancesRepository: LanriNoGroupRepository,
  private val userStateRepository: UserStateRepository,
  private val quickStartRepository: CarpoolerRepository,
  private val pendingConfigurationMapper: PendingTripMapper,
  private val defaultDispatcher: CoroutineDispatcher,
) {
  /**
   * Returns the service's connection stream directly; observeState does not depend on it.
   */
  fun getProviderStream() = lanriNoProviderManager.connect()

  fun observeState(): Flow<TripInstancesAvailableItem> {
    val tripsFlow = tripInstancesRepository
      .observeGroups()
      .asFlow()

    val userStateFlow = userStateRepository
      .observeUserState()
      .asFlow()

    // Error, invalid-token and progress states all reduce to an empty list, so while loading or
    // failing the screen simply shows no pending items.
    val pendingConfigurationsRaw = quickStartRepository
      .observePendingConfigurations()
      .map(::extractPendingList)

    // After an error the upstream completes, so combine keeps reusing this empty list for the rest
    // of the collection; errors from the trips or user-state flows are not caught here.
    val pendingConfigurations = pendingConfigurationsRaw
      .catch { throwable ->
        Logger2.logError(throwable, "\uD83D\uDCC5 Error while fetching QuickStart pending configurations")
        emit(emptyList())
      }

    // combine emits only after all three flows have produced a value, then re-runs on each new
    // value. Example: trips present and no pending leads to the else branch and trips unchanged;
    // no trips and no pending gives an empty group list.
    return combine(tripsFlow, userStateFlow, pendingConfigurations) { trips, userState, pendingList ->
        when {
          trips.isNotEmpty() && pendingList.isNotEmpty() ->
            buildState(userState, mergeTripInstances(pendingList, trips))
          trips.isEmpty() ->
            buildState(userState, groupTripsByDate(pendingList))
          else ->
            buildState(userState, trips)
        }
      }
      .distinctUntilChanged()
      .flowOn(defaultDispatcher)
  }

  private fun extractPendingList(pendingConfiguration: PendingConfigurationsState): List<PendingConfigurationItem> =
    when (pendingConfiguration) {
      is PendingConfigurationsState.ErrorState,
      is PendingConfigurationsState.InvalidAuthTokenState,
      is PendingConfigurationsState.ProgressState,
        -> emptyList()

      is PendingConfigurationsState.SuccessState -> pendingConfiguration.pendingConfigurations
    }

  /**
   * Example: pending trips on Mon and Wed with existing groups for Mon and Tue give Mon with both
   * kinds sorted by departure, Tue unchanged, a new Wed group, and then the order Mon, Tue, Wed
   * after sorting.
   */
  private fun mergeTripInstances(
    pendingList: List<PendingConfigurationItem>,
    lanriNoGroups: List<LanriNoGroup>
  ): List<LanriNoGroup> {
    val pendingGroups = pendingList
      .map(pendingConfigurationMapper::createPendingLanriNo)
      .groupByTo(mutableMapOf()) { it.departureDateTime.toLocalDate() }

    val mixedGroups = mutableListOf<LanriNoGroup>()

    lanriNoGroups.forEach { group: LanriNoGroup ->
      // Pending trips of an existing day join that day's group; the rest get new groups below
      val groupPendingTrips = pendingGroups.remove(group.date).orEmpty()

      // The id list below is built from this sorted list, so ids and items stay in the same order.
      val items = (groupPendingTrips + group.items)
        .sortedBy { it.departureDateTime }

      mixedGroups.add(
        group.copy(
          group.date,
          items.map { it.id },
          items,
        )
      )
    }

    // Only days with no existing group are still left in the map.
    pendingGroups.forEach { (date, pendingTrips) ->
      mixedGroups.add(
        LanriNoGroup(
          date,
          pendingTrips.map { it.id },
          pendingTrips,
        )
      )
    }

    return sortGroupsByDate(mixedGroups)
  }

  /**
   * sortedBy is stable, so groups with equal dates keep their insertion order.
   */
  private fun sortGroupsByDate(groups: List<LanriNoGroup>): List<LanriNoGroup> =
    groups.sortedBy { it.date.toDate() }

  private fun groupTripsByDate(pendingList: List<PendingConfigurationItem>): List<LanriNoGroup> {
    // groupBy keeps the order in which dates first appear, which is why the result is sorted
    // afterwards.
    val pendingGroups = pendingList
      .map(pendingConfigurationMapper::createPendingLanriNo)
      .groupBy { it.departureDateTime.toLocalDate() }

    val mixedGroups = mutableListOf<LanriNoGroup>()

    pendingGroups.forEach { (date, pendingTrips) ->
      mixedGroups.add(
        LanriNoGroup(
          date,
          pendingTrips.map { it.id },
          pendingTrips,
        )
      )
    }

    return sortGroupsByDate(mixedGroups)
  }

  private fun buildState(
    userState: UserState,
    lanriNoGroups: List<LanriNoGroup>,
  ): TripInstancesAvailableItem {
    return TripInstancesAvailableItem(
      lanriNoGroups = lanriNoGroups,
      vacationModeStatus = userState.vacationModeStatusOrDisabled,
      hasCommute = userState.hasCommute,
    )
  }
}
