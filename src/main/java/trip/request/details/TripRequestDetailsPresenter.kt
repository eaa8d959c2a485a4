/*
 * Feeds the trip request details screen: each bindDetails call builds one
 * TripRequestDetailsSection and submits it, wrapped in an ExpandableGroup, to the stateful
 * adapter, which shows a ListRenderer while loading. The presenter keeps the latest route and the
 * current section, so a route that arrives later rebuilds that section in place rather than
 * creating a new one.
 */
package trip.request.details

import app.itinerary.LineStartEndCardListener
import app.itinerary.ListRenderer
import com.syleto.squirrel.common.StatefulItemAdapter
import com.syleto.squirrel.common.model.Route
import com.syleto.tally.ExpandableGroup
import payment.userui.RouteItemFactory

class TripRequestDetailsPresenter(
        private val itemHelper: RouteItemFactory,
        private val mapper: MeetingPointsMapper,
        private val userItemMapper: TripUserInfoMapper
) : StatefulItemAdapter() {

    private var section: TripRequestDetailsSection? = null
    private var route: Route? = null
    private var onUserItemClickListener: LineStartEndCardListener? = null

    override fun createLoadingStateItem() = ListRenderer()

    fun setRoute(route: Route) {
        this.route = route
        // The section is null until bindDetails runs; a route set before that is kept in the field
        // and passed to the next section when it is created.
        section?.route = route
    }

    private fun createSection(
            tripRequestDetailsUiModel: TripRequestDetailsUiModel,
            tripSummaryItemHelper: RouteItemFactory,
            route: Route?,
            cancelActionButtonLabel: String?): TripRequestDetailsSection {
        return TripRequestDetailsSection(
                tripRequestDetailsUiModel = tripRequestDetailsUiModel,
                tripSummaryItemHelper = tripSummaryItemHelper,
                mapper = mapper,
                userItemMapper = userItemMapper,
                route = route,
                cancelActionButtonLabel = cancelActionButtonLabel,
                onUserItemClickListener = onUserItemClickListener)
    }

    fun bindDetails(
            tripRequestDetailsUiModel: TripRequestDetailsUiModel,
            cancelActionButtonLabel: String?,
            onUserItemClickListener: LineStartEndCardListener
    ) {
        // Stored before createSection runs, because createSection reads this field when it builds
        // the section.
        this.onUserItemClickListener = onUserItemClickListener
        createSection(tripRequestDetailsUiModel, itemHelper, route, cancelActionButtonLabel).let {
            submitGroup(ExpandableGroup(listOf(it)))
            section = it
        }
    }
}
