/*
 * Loads one-shot trip data from the repository by id, optionally with a changed meeting point or
 * departure time and date, and chooses an empty or list state by whether the result has groups.
 * The three display methods share this load-then-branch path. The other methods send events based
 * on the current state or on loaded trip details, or update the list state's items when one is
 * selected.
 */
package com.syleto.squirrelv2.oneshot.viewmodel

import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrelv2.oneshot.data.item.OneShotListItem
import com.syleto.squirrelv2.oneshot.data.item.OneShotListItemSelection
import com.syleto.squirrelv2.oneshot.data.item.OneShotTripItem
import com.syleto.squirrelv2.oneshot.data.state.OneShotEvent
import com.syleto.squirrelv2.oneshot.data.state.OneShotState
import com.syleto.squirrelv2.oneshot.data.state.OneShotTripState
import com.syleto.squirrelv2.oneshot.data.state.toEmptyState
import com.syleto.squirrelv2.oneshot.data.state.toListState
import com.syleto.squirrelv2.oneshot.repository.OneShotRepository
import e.a.f.c.p
import e.a.f.c.r.b.d_2
import g.f.b.b.j.f_2

class OneShotListViewModel(
    private val createOneShotRequest: OneShotRepository
) : p() {

    fun displayList(lanriNoId: String) = action {
        h { f_2.b_2 }

        val oneShot = createOneShotRequest.loadOneShot(lanriNoId)

        // No groups gives the empty state, and one or more groups gives the list state.
        if (oneShot.groups.isEmpty()) {
            h { oneShot.toEmptyState() }
        } else {
            h { oneShot.toListState() }
        }
    }

    fun displayListAfterChangeMeetingPoint(lanriNoId: String, tripSummary: TripSummary) = actionOn<OneShotState.OneShotListState> {
        h { f_2.b_2 }

        val oneShot = createOneShotRequest.loadOneShotWithMeetingPoint(lanriNoId, tripSummary)

        if (oneShot.groups.isEmpty()) {
            h { oneShot.toEmptyState() }
        } else {
            h { oneShot.toListState() }
        }
    }

    fun displayListAfterChangeTime(lanriNoId: String, departureTime: String, departureDate: String) = action {
        h { f_2.b_2 }

        val oneShot = createOneShotRequest.loadOneShotWithTime(lanriNoId, departureTime, departureDate)

        if (oneShot.groups.isEmpty()) {
            h { oneShot.toEmptyState() }
        } else {
            h { oneShot.toListState() }
        }
    }

    fun openChangeTimeDialog() = action {
        // Copying the property into a local val lets the is-check smart-cast it to
        // OneShotTripState below.
        val currentState = currentState
        if (currentState is OneShotTripState) {
            d(OneShotEvent.OpenChangeTimeDialogEvent(currentState.departureTime, currentState.departureDate))
        }
    }

    fun openDetails(item: OneShotTripItem) = action {
        val details = createOneShotRequest.loadTripDetails(item.tripRequestUuid)
        // A null result sends NoDetailsEvent; otherwise the pair's first and second values fill
        // ShowDetailsEvent.
        d(details?.let { OneShotEvent.ShowDetailsEvent(details.first, details.second) } ?: OneShotEvent.NoDetailsEvent)
    }

    fun selectItem(checkedItem: OneShotListItemSelection) = actionOn<OneShotState.OneShotListState> { state ->
        l.a.a.e("selectItem -> $checkedItem")
        val list = d_2.d(state.items, checkedItem) as List<OneShotListItem>
        // copy replaces only items and keeps every other field of the list state.
        g(state.copy(items = list))
    }
}
