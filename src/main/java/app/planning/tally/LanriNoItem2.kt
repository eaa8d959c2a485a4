/*
 * Presents one LanriNo as an expandable trip entry in the planning list and sends the clicks of
 * its child rows to a LanriNoListener. The entry builds its children through LanriNoTallyItems. It
 * hands them a TripItemFactory that carries the item's route, actions, formatting helpers and four
 * click callbacks bound to this instance. When the adapter replaces the LanriNo, onItemChanged
 * compares the old and new values. That decides whether to notify the listener and whether to ask
 * for a new route, and then the children are rebuilt. The action fetch is deferred until the first
 * child is bound, and the route request runs in onInitialize.
 */
package app.planning.tally

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import app.popup.MenuItemEntry
import app.popup.MenuItemFactory
import app.popup.PopupMenuItem
import app.popup.TextViewMenuItem
import app.quickstart.common.ExtraResourceIds
import app.theme.BalanceChipColors
import app.theme.DrawableRes
import app.theme.MenuIds
import app.ui2.DetailedSummaryItem
import app.ui2.PendingRequestsBannerItem
import app.ui2.PendingRequestsItem
import app.ui2.RideSummaryItem
import app.ui2.SummaryItem
import app.ui2.TripItem
import com.syleto.squirrel.android.planning.presentation.actions.model.DeclarePickupAction
import com.syleto.squirrel.android.planning.presentation.actions.model.StartNowAction
import com.syleto.squirrel.android.planning.presentation.actions.model.SuggestCreateRequestsAction
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequestState
import com.syleto.squirrel.common.model.TripSummaryState
import com.syleto.squirrel.common.model.getTripSummaryState
import com.syleto.squirrel.common.viewmodel.AddressFormatter
import com.syleto.tally.TallyItem
import imagepicker.PhotoDownloader
import payment.userui.UserInfoRowItem
import payment.userui.UserPhotosItem
import planning.viewmodel.LanriNoListener
import planning.viewmodel.LanriNoRef

internal class LanriNoItem2(
    private val context: Context,
    override val dependencies: Dependencies,
    public val lanriNo: LanriNo,
    onLanriNoActionViewModel: LanriNoListener
) : TripItem<LanriNo>(lanriNo), MenuItemFactory, AdapterView.OnItemClickListener {
    private val viewModel: LanriNoListener
    /**
     * This and defaultColor are declared above the init block, so they are already set when init
     * calls bindLanriNo and passes them to the factory. Moving either below init would hand the
     * factory an uninitialized value.
     */
    private val addressFormatter = AddressFormatter(context)
    public override val groupId: String
    private val defaultColor = BalanceChipColors.defaultTripColor
    private var themeRes = -1

    public interface Dependencies : TripItem.Dependencies {
        public fun getResourceProvider(): PhotoDownloader
    }

    init {
        // The listener is assigned before bindLanriNo, so the callbacks wired into the children
        // can reach it. groupId takes the LanriNo id, the same id the adapter passes to
        // findGroupById.
        this.viewModel = onLanriNoActionViewModel
        groupId = lanriNo.id
        bindLanriNo(item)
    }

    /**
     * Uses full equality, so a change in any field reports the item to the listener and drops its
     * cached actions, not only a change in requests.
     */
    private fun refreshIfChanged(oldItem: LanriNo, newItem: LanriNo) {
        if (oldItem != newItem) {
            notifyChanged()
        }
    }

    private fun notifyChanged() {
        // The listener is told first and the actions are cleared after, so a rebuild that follows
        // starts without the stale actions.
        viewModel.changeItemTimeRequest(item)
        super.clearActions()
    }

    private fun createItemContent(): TripItemFactory {
        // The two plain this arguments make this entry the menu item factory and the item click
        // listener that the factory wires into its rows.
        return TripItemFactory(
            item,
            route,
            actions,
            context,
            attributes,
            addressFormatter,
            dependencies.getResourceProvider(),
            fillRatio,
            capacity,
            defaultColor,
            this,
            this,
            this::onActionClick,
            this::onStartNowClick,
            this::onDeclarePickupClickEvent,
            this::onItemClick
        )
    }

    /**
     * The item parameter shadows the property, so the tapped row is only type-checked and the
     * LanriNo sent to createLanriNo is this.item. Taps on any other row type are ignored.
     */
    private fun onActionClick(item: TallyItem, action: SuggestCreateRequestsAction) {
        if (item is SuggestLanriNoTallyItem || item is SuggestTripTallyItem) {
            notifyChanged()
            viewModel.createLanriNo(this.item, action.isDriving)
        }
    }

    private fun onDeclarePickupClickEvent(action: DeclarePickupAction) {
        viewModel.declarePickupAction(action.lanriNoId, action.tripRequest)
    }

    private fun onItemClick(item: TallyItem) {
        // Summary rows open the confirmed request list or details with the current actions. User
        // rows complete the request, both pending-request row types fetch pending requests, and
        // any other row does nothing.
        if (item is RideSummaryItem || item is DetailedSummaryItem || item is SummaryItem) {
            viewModel.showConfirmedTripRequestListOrDetails(this.item, actions)
        } else if (item is UserInfoRowItem || item is UserPhotosItem) {
            viewModel.completeTripRequest(this.item)
        } else if (item is PendingRequestsBannerItem) {
            viewModel.getPendingRequest()
        } else if (item is PendingRequestsItem) {
            viewModel.getPendingRequest()
        }
    }

    private fun onStartNowClick(action: StartNowAction) {
        routeInfo.reset()
        // The map opens for the id carried by the action, not for this entry's item.
        viewModel.openMap(action.lanriNoId)
    }

    private fun refreshIfRequestsChanged(oldItem: LanriNo, newItem: LanriNo) {
        // Compares only the requests. When they differ, onInitialize runs again, and it asks for a
        // route only if the item now has active requests.
        if (oldItem.requests != newItem.requests) {
            onInitialize()
        }
    }

    /**
     * The change checks run before bindLanriNo, so actions cleared by notifyChanged are gone from
     * the rebuilt children. When both arguments are the same object, as in the adapter's
     * refreshLanriNo, both checks are false and only the theme lookup and the rebuild run.
     */
    override fun onItemChanged(oldItem: LanriNo, newItem: LanriNo) {
        super.onItemChanged(oldItem, newItem)
        refreshIfChanged(oldItem, newItem)
        refreshIfRequestsChanged(oldItem, newItem)
        updateThemeRes(newItem)
        bindLanriNo(newItem)
    }

    private fun updateThemeRes(newItem: LanriNo) {
        themeRes = attributes.getThemeInt(newItem.tripRequestState.themeRes, DrawableRes.defaultThemeRes)
    }

    private fun bindLanriNo(newItem: LanriNo) {
        // A fresh factory is built on every bind, so it captures the route, actions, fill ratio
        // and capacity as they are at that moment.
        val tallyItems = LanriNoTallyItems(newItem, this, createItemContent()).buildItems()
        setItems(tallyItems)
    }

    public override fun onMenuDismissed() {
        viewModel.onNewTripBannerClicked()
    }

    public override fun createMenuItem(menuItem: MenuItem): PopupMenuItem? {
        val instance = item
        // Only the two trip menu ids get a custom entry; every other id returns null. Accepted
        // trips get a title formatted with the passenger name. Other states get a TextViewMenuItem
        // built from the menu item's own icon and condensed title.
        return if (!(menuItem.itemId == MenuIds.tripMenuPrimary || menuItem.itemId == MenuIds.tripMenuSecondary)) {
            null
        } else if (instance.tripRequestState == TripRequestState.ACCEPTED) {
            val title = context.getString(ExtraResourceIds.tripMenuTitleWithPassenger, instance.passengerName)
            val textViewMenuItem = MenuItemEntry(menuItem.itemId, menuItem.icon, menuItem.titleCondensed, title)
            textViewMenuItem.setTextColor(BalanceChipColors.menuItemText)
            textViewMenuItem
        } else {
            TextViewMenuItem(menuItem.itemId, menuItem.icon, menuItem.titleCondensed, BalanceChipColors.menuItemText)
        }
    }

    public override fun getRoute(): Route? {
        // Inactive trips report no route even when one was set, so callers see null until the
        // state becomes active.
        return if (item.tripRequestState.isActive) {
            return super.getRoute()
        } else {
            null
        }
    }

    public override fun getState(): TripSummaryState {
        return getTripSummaryState(item)
    }

    public override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Passes the row id, not its position, to changeItemTime.
        viewModel.changeItemTime(item, id)
    }

    public override fun setRoute(route: Route?) {
        super.setRoute(route)
    }

    public override fun onFirstChildBound() {
        super.onFirstChildBound()
        // Binding the first child is what starts the action check in onItemUpdated.
        onItemUpdated()
    }

    public override fun onItemUpdated() {
        val instance = item
        // A route change is requested only when the item says actions should be fetched; otherwise
        // nothing is sent.
        if (instance.shouldFetchActions) {
            viewModel.requestTripRouteChange(instance)
        }
    }

    public override fun onInitialize() {
        // Builds a LanriNoRef from the current item and asks for a route only when it has active
        // requests. The adapter calls this on insert, and the requests check calls it on change.
        val instance = item
        if (instance.hasActiveRequests) {
            val reference = LanriNoRef.create(instance)
            viewModel.updateRouteRequest(reference)
        }
    }
}
