/*
 * Builds and updates the sectioned planning list. The list has a section of vacation-mode round
 * trips, followed by LanriNo entries grouped under date headers, or by a vacation placeholder when
 * there are no groups. LanriNo entries are reused by id across data updates, so their actions,
 * request counts and routes survive a setData call. The adapter keeps the last pending-request map
 * and applies its counts to existing entries on each update and to entries created later. Actions
 * and route updates reach entries by id and are dropped when no entry matches.
 */
package app.planning.tally

import android.content.Context
import android.view.View
import app.itinerary.DateHeaderItem
import app.popup.LoadState
import app.quickstart.common.ExtraResourceIds
import app.roundtrip.list.RoundTripGroup
import app.ui2.LayoutIds
import app.ui2.TallySectionGroup
import app.ui2.TripItem
import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoAction
import com.syleto.squirrel.common.StatefulItemAdapter
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoGroup
import com.syleto.tally.BindingItem
import com.syleto.tally.ExpandableGroup
import com.syleto.tally.TallyItem
import com.syleto.tally.TallyViewHolder
import imagepicker.ImageSourceChecker
import planning.viewmodel.LanriNoListener
import planning.viewmodel.LanriNoRef
import ui.binding3.TextImageTextBinding
import ui.binding3.VacationPlaceholderBinding

internal class TripInstancesAdapter(
    private val context: Context,
    private val onLanriNoActionViewModel: LanriNoListener,
    private val itemDependencies: LanriNoItem2.Dependencies
) : StatefulItemAdapter() {
    /**
     * Total of all counts in the last pending-request map.
     */
    private var pendingRequestsCount: Int = 0
    /**
     * Last pending-request map, keyed by trip id. New entries read their starting count from it,
     * and the next update uses its keys to find trips to reset.
     */
    private var pendingRequests: Map<String, Int> = HashMap()

    
    override fun createErrorStateItem(): TallyItem {
        val message = context.getString(ExtraResourceIds.defaultErrorMessage)
        return ErrorItem(message)
    }

    
    override fun createLoadingStateItem(): TallyItem {
        return PlaceholderItem()
    }

    
    private fun createTripInstancesGroup(lanriNoGroups: List<LanriNoGroup>): ExpandableGroup {
        // Each date group becomes an expandable group with a DateHeaderItem and its entries,
        // reusing existing entries so their state is kept.
        val groups = lanriNoGroups.mapTo(ArrayList(lanriNoGroups.size)) { lanriNoGroup ->
            val items = lanriNoGroup.items.mapTo(ArrayList()) { getOrCreateLanriNoItem(it) }
            val header: TallyItem = DateHeaderItem(lanriNoGroup.date)
            ExpandableGroup(header, items)
        }
        return TallySectionGroup("trip_instances_group", groups)
    }

    
    private fun createVacationTripsGroup(vacationModeTrips: List<RoundTrip>): ExpandableGroup {
        // Keeps only round trips whose departure trip has a disabledUntil value; an empty input
        // gives an empty section.
        val vacationGroups = vacationModeTrips
            .filterNotNull()
            .filter { (it.departureTrip.disabledUntil != null) }
            .map { roundTrip ->
                RoundTripGroup(context, roundTrip, onLanriNoActionViewModel::onActivateScheduleClick)
            }
        return TallySectionGroup("vacation_trips_group", vacationGroups)
    }

    
    private fun createVacationPlaceholderGroup(): ExpandableGroup {
        val groups: MutableList<ExpandableGroup> = ArrayList(1)
        groups.add(ExpandableGroup(listOf(VacationPlaceholderItem())))
        return TallySectionGroup("vacation_placeholder_group", groups)
    }

    
    /**
     * An existing entry only receives the new LanriNo through setItem and keeps its request count.
     * A new entry starts with the stored count for its id, or 0 when the id is absent.
     */
    private fun getOrCreateLanriNoItem(lanriNoToUpdate: LanriNo): LanriNoItem2 {
        val lanriNoId = lanriNoToUpdate.id
        val existing = getLanriNoItem(lanriNoId)
        return if (existing != null) {
            existing.setItem(lanriNoToUpdate)
            existing
        } else {
            val item = LanriNoItem2(context, itemDependencies, lanriNoToUpdate, onLanriNoActionViewModel)
            item.setRequestCount(pendingRequests[item.groupId] ?: 0)
            item
        }
    }

    
    private fun showGroups(vacationTripsGroup: ExpandableGroup, tripInstancesGroup: ExpandableGroup) {
        val groups: MutableList<ExpandableGroup> = ArrayList(2)
        // The vacation section always comes first, and the trip or placeholder section second.
        groups.add(vacationTripsGroup)
        groups.add(tripInstancesGroup)

        submitGroups(groups)
    }

    
    public fun refreshLanriNo(lanriNoId: String) {
        getLanriNoItem(lanriNoId)?.apply {
            clearActions()
            // The same object is passed as old and new, so the entry's change checks see no
            // difference. After clearActions it only reloads its theme and rebuilds its children.
            onItemChanged(lanriNo, lanriNo)
        }
    }

    
    /**
     * Uses a plain cast, not a safe cast. The id must belong to a LanriNoItem2 or to no group
     * at all; a missing id gives null.
     */
    public fun getLanriNoItem(lanriNoId: String): LanriNoItem2? =
        findGroupById(lanriNoId) as LanriNoItem2?

    
    public fun showError(errorMessage: String?) {
        // When isEmpty reports the message as empty, the default text is shown; otherwise the
        // message is used as given.
        val message = if (ImageSourceChecker.isEmpty(errorMessage)) {
            context.getString(ExtraResourceIds.defaultErrorMessage)
        } else {
            errorMessage!!
        }

        // Replaces the whole list with one error row and sets the ERROR load state.
        setItemsWithState(setOf(ExpandableGroup(listOf<TallyItem>(ErrorItem(message)))), LoadState.ERROR)
    }

    
    public fun clearItems() {
        submitGroups(emptyList())
    }

    
    public fun updateActions(actions: List<LanriNoAction>) {
        // An action whose LanriNo id has no entry is dropped, not kept for later.
        actions.forEach { lanriNoAction ->
            getLanriNoItem(lanriNoAction.lanriNoId)?.addAction(lanriNoAction)
        }
    }

    
    /**
     * Example: with {a:2, b:1} stored and {a:3} passed in, a gets 3, b is reset to 0, the total
     * becomes 3 and {a:3} is stored. The map is replaced last because the reset loop needs the old
     * keys.
     */
    public fun updatePendingRequests(pendingRequestsMap: Map<String, Int>) {
        // Ids with no entry are skipped but still stored, so an entry created later picks up its
        // count.
        pendingRequestsMap.forEach { (tripId, requestCount) ->
            getLanriNoItem(tripId)?.setRequestCount(requestCount)
        }

        // Trips that no longer have pending requests are reset to zero.
        pendingRequests.forEach { (tripId, _) ->
            if (pendingRequestsMap[tripId] == null) {
                getLanriNoItem(tripId)?.setRequestCount(0)
            }
        }

        pendingRequestsCount = pendingRequestsMap.values.sum()
        pendingRequests = pendingRequestsMap
    }

    
    public fun setData(lanriNoGroups: List<LanriNoGroup>, vacationModeTrips: List<RoundTrip>) {
        // An empty group list shows the vacation placeholder in place of the trip section.
        showGroups(
            createVacationTripsGroup(vacationModeTrips),
            if (lanriNoGroups.isEmpty()) {
                createVacationPlaceholderGroup()
            } else {
                createTripInstancesGroup(lanriNoGroups)
            }
        )
    }

    
    /**
     * A source id that is missing or does not belong to a TripItem is ignored.
     */
    public fun onRouteUpdated(routeUpdateRequest: LanriNoRef<*>) {
        (findGroupById(routeUpdateRequest.sourceObjectId) as? TripItem<*>)
            ?.setRoute(routeUpdateRequest.route)
    }

    
    public fun insertLanriNo(lanriNo: LanriNo): Int {
        val lanriNoItem = getOrCreateLanriNoItem(lanriNo)
        // onInitialize runs before the offset is read, so an entry with active requests asks for
        // its route right away.
        lanriNoItem.onInitialize()
        return getGroupOffset(lanriNoItem)
    }

    
    /**
     * Shows the message in the subtitle text of the error layout.
     */
    public class ErrorItem(private val errorMessage: String) : BindingItem<TextImageTextBinding>() {

        
        override fun bind(binding: TextImageTextBinding, position: Int) {
            binding.subtitleText.text = errorMessage
        }

        
        override val layoutRes: Int
            get() = LayoutIds.errorItem
    }

    
    /**
     * Loading row whose view holder adds nothing beyond the base binding.
     */
    private class PlaceholderItem : TallyItem() {

        
        override val layoutRes: Int
            get() = LayoutIds.loadingItem

        
        override fun createViewHolder(itemView: View): TallyViewHolder<*> = PlaceholderViewHolder(itemView)

        
        public class PlaceholderViewHolder public constructor(view: View) : TallyViewHolder<PlaceholderItem>(view) {

            
            override fun onViewBound(itemView: View, item: PlaceholderItem) {
                super.onViewBound(itemView, item)
            }
        }
    }

    
    /**
     * Static placeholder: bind sets nothing, and all content comes from the layout.
     */
    public class VacationPlaceholderItem : BindingItem<VacationPlaceholderBinding>() {
        
        override fun bind(binding: VacationPlaceholderBinding, position: Int) {}

        
        override val layoutRes: Int
            get() = LayoutIds.vacationPlaceholderItem
    }

    companion object
}
