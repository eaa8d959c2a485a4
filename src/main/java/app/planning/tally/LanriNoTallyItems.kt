/*
 * Turns one LanriNo and its LanriNoItem2 into the ordered rows of a tally list, with every row
 * built by the TripItemFactory. buildItems joins summary rows, then trip rows, then either the
 * action rows or, when no action yields a row, one trip header row. The trip rows depend on
 * confirmed requests, pending requests sent and requestCount, and the per-state rows come from
 * buildRequestStateItems. Actions are filtered to LanriNoAction, ordered by a score comparator and
 * mapped to rows, and those the builder maps to null are dropped.
 */
package app.planning.tally

import app.itinerary.EmptyItem
import com.syleto.squirrel.android.planning.presentation.actions.model.ChangeDepartureTimeAction
import com.syleto.squirrel.android.planning.presentation.actions.model.DeclarePickupAction
import com.syleto.squirrel.android.planning.presentation.actions.model.FinishCarpoolAction
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowDriversAvailableAction
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowPassengersAvailableAction
import com.syleto.squirrel.android.planning.presentation.actions.model.StartNowAction
import com.syleto.squirrel.android.planning.presentation.actions.model.SuggestCreateRequestsAction
import com.syleto.squirrel.android.planning.presentation.actions.model.SuggestLanriNoAsPassengerAction
import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoAction
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequestState
import com.syleto.squirrel.common.model.TripType
import com.syleto.tally.TallyItem

class LanriNoTallyItems(
    private val lanriNo: LanriNo,
    private val lanriNoItem: LanriNoItem2,
    private val factory: TripItemFactory
) {

  fun buildItems(): List<TallyItem> {
    val tripItems = buildTripItems()
    val actionItems = buildActionItems()
    val summaryItems = buildSummaryItems()

    // actionItems is empty when every action was mapped to null as well as when there are none,
    // and in both cases the header row goes last.
    return if (actionItems.isEmpty()) {
      summaryItems + tripItems + factory.createTripHeaderItem()
    } else {
      summaryItems + tripItems + actionItems
    }
  }

  private fun buildTripItems(): List<TallyItem> {
    // Branch order matters. Confirmed plus pending sent gives confirmed rows, an EmptyItem spacer
    // and the pending row. Confirmed alone gives only the confirmed rows. Otherwise a positive
    // requestCount gives the state rows, and with no requests at all the LanriNo row comes before
    // them.
    return when {
      lanriNo.hasConfirmedRequests && lanriNo.hasPendingRequestsSent -> {
        buildConfirmedRequestItems(lanriNo) + buildPlaceholderItems() +
            buildPendingRequestItem()
      }
      lanriNo.hasConfirmedRequests -> buildConfirmedRequestItems(lanriNo)
      lanriNoItem.requestCount > 0 -> buildTripStateItems(lanriNo)
      else -> listOf(factory.createLanriNoItem()) + buildTripStateItems(lanriNo)
    }
  }

  private fun buildConfirmedRequestItems(lanriNo: LanriNo): List<TallyItem> {
    val isCarpoolStarted = lanriNo.hasLiveRequests
    val hasPendingRequests = lanriNoItem.requestCount > 0
    // This method runs only when hasConfirmedRequests is true, and with a positive requestCount
    // buildSummaryItems already adds a state row, so it is left out here to avoid showing it
    // twice.
    val tripStateItem = if ((hasPendingRequests)) emptyList() else listOf(factory.createStateItem())
    // The first confirmed request is shown through its state item, the others as request items
    val requestItems = lanriNo.confirmedRequests.mapIndexed { index, request ->
      val isOneOfHeader = index == lanriNo.confirmedRequests.lastIndex
      // isOneOfHeader is true only for the last index. With three confirmed requests, index 0 gets
      // a state row with false, index 1 a request row with false, and index 2 a request row with
      // true only if hasLiveRequests.
      if (index == 0) {
        // Every branch of buildRequestStateItems returns a one-element list, so first() always has
        // a row to take.
        buildRequestStateItems(request.state, isOneOfHeader).first()
      } else {
        factory.createRequestItem(request, isOneOfHeader && isCarpoolStarted)
      }
    }

    return tripStateItem + requestItems
  }

  private fun buildPlaceholderItems(): List<TallyItem> {
    return listOf(EmptyItem())
  }

  private fun buildPendingRequestItem(): TallyItem {
    return factory.createPendingItem()
  }

  private fun buildSummaryItems(): List<TallyItem> {
    // A positive requestCount counts as instant booking. With confirmed requests it adds a state
    // row and a pending-count row, without them a single action row carrying the count, and with a
    // zero count no summary rows at all.
    val isInstantBooking = lanriNoItem.requestCount > 0
    return if (isInstantBooking) {
      if (lanriNo.hasConfirmedRequests) {
        listOf(factory.createStateItem(), factory.createNtrPendingItem(lanriNoItem.requestCount))
      } else {
        listOf(factory.createNtrActionItem(lanriNoItem.requestCount))
      }
    } else {
      emptyList()
    }
  }

  private fun buildTripStateItems(lanriNo: LanriNo): List<TallyItem> {
    return buildRequestStateItems(lanriNo.tripRequestState, true)
  }

  private fun buildRequestStateItems(
      tripRequestState: TripRequestState,
      isOneRequestHeader: Boolean
  ): List<TallyItem> {
    val isInstantBooking = lanriNoItem.requestCount > 0
    // QUICKSTART trips in WAITING or CUSTOM_WAITING get a basic row here, before the general
    // mapping below would give them an action row.
    return if (lanriNo.trip.type == TripType.QUICKSTART &&
        (tripRequestState == TripRequestState.WAITING ||
            tripRequestState == TripRequestState.CUSTOM_WAITING)) {
      listOf(factory.createBasicItem(isInstantBooking))
    } else {
      // Each listed state maps to exactly one row, and CANCELLED shares the action row used for
      // the waiting states.
      when (tripRequestState) {
        TripRequestState.WAITING, TripRequestState.CUSTOM_WAITING -> {
          listOf(factory.createActionItem(isInstantBooking))
        }
        TripRequestState.ACCEPTED -> listOf(factory.createConfirmedRequestItem())
        TripRequestState.CANCELLED -> listOf(factory.createActionItem(isInstantBooking))
        TripRequestState.LIVE -> listOf(factory.createConfirmedItem(isOneRequestHeader))
        TripRequestState.PENDING -> listOf(factory.createDefaultItem())
        TripRequestState.COMPLETED -> listOf(factory.createRouteItem())
      }
    }
  }

  private fun buildActionItems(): List<TallyItem> {
    // sortedWith is stable, so actions with equal scores keep their original order.
    val sortedActions = lanriNoItem.actions
        .filterIsInstance<LanriNoAction>()
        .sortedWith(LanriNoActionComparator())
    // isLastItem is measured against the sorted list, including actions later mapped to null, so a
    // suggestion row is marked last only if its action sorts last overall.
    return sortedActions
        .mapIndexedNotNull { index, action ->
          buildActionItem(action, index == sortedActions.lastIndex)
        }
  }

  private fun buildActionItem(
      lanriNoAction: LanriNoAction, isLastItem: Boolean
  ): TallyItem? {
    return when (lanriNoAction) {
      is ShowDriversAvailableAction, is ShowPassengersAvailableAction,
      is SuggestLanriNoAsPassengerAction -> {
        // The suggestion branch yields a row only when the action also implements
        // SuggestCreateRequestsAction with suggestCreateRequests set. ChangeDepartureTimeAction
        // and FinishCarpoolAction fall to else and give no row.
        if (lanriNoAction is SuggestCreateRequestsAction && lanriNoAction.suggestCreateRequests) {
          factory.createSuggestItem(lanriNoAction, isLastItem)
        } else null
      }
      is StartNowAction -> factory.createStartNowItem(lanriNoAction)
      is DeclarePickupAction -> factory.createPickupItem(lanriNoAction)
      else -> null
    }
  }

  class LanriNoActionComparator : Comparator<LanriNoAction> {

    override fun compare(o1: LanriNoAction, o2: LanriNoAction): Int {
      // Without else, this when compiles only while it covers every LanriNoAction subtype. A
      // new subtype needs a score in both blocks.
      val o1Score = when (o1) {
        is ChangeDepartureTimeAction -> 0
        is FinishCarpoolAction -> 0
        is ShowDriversAvailableAction -> 1
        is ShowPassengersAvailableAction -> 1
        is SuggestLanriNoAsPassengerAction -> 1
        is StartNowAction -> 2
        is DeclarePickupAction -> 2
      }

      val o2Score = when (o2) {
        is ChangeDepartureTimeAction -> 0
        is FinishCarpoolAction -> 0

        is ShowDriversAvailableAction -> 1
        is ShowPassengersAvailableAction -> 1
        is SuggestLanriNoAsPassengerAction -> 1

        is StartNowAction -> 2
        is DeclarePickupAction -> 2
      }
      // Scores sort in ascending order. For example, StartNow (2) against ShowDrivers (1) returns
      // a positive value, so StartNow sorts after it.
      return compareValues(o1Score, o2Score)
    }
  }

}
