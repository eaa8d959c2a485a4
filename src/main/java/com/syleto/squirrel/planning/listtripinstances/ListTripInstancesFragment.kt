/*
 * Shows the planning list of trip instances in a RecyclerView backed by HomeAdapter, driven by two
 * activity-scoped view models. ListLanriNoViewModel supplies the list state and one-shot events,
 * and PlanningViewModel supplies banner, title and planning actions. onViewCreated builds the
 * adapter and then subscribes to both view models, and each event is routed either to a navigator
 * or to an adapter update. Dialog results return through the listener callbacks, which match the
 * request code against the LanriNo saved in a pending field when the dialog was opened. Activity
 * results can leave a pending route update, which onResume applies once the adapter holds the
 * matching item.
 */
package com.syleto.squirrel.planning.listtripinstances

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.core.framework.error.server.check.ErrorCheckResult
import app.core.framework.navigation.NavigoNavigator
import app.core.framework.navigation.ReferralNavigator
import app.core.framework.navigation.TripScheduleNavigator
import app.core.framework.navigation.ViewModelsOwner
import app.core.framework.tracking.LogButtonEvent
import app.core.framework.tracking.LogEvent
import app.core.framework.viewmodel.BaseViewModel
import arch.mvi.android.lifecycle.observeEvents
import arch.mvi.android.lifecycle.observeState
import arch.mvi.core.base.model.UiEvent
import arch.mvi.core.base.model.UiState
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.localdatetime.LocalTime
import com.syleto.baseapp.tracking.EventTrackerManager
import com.syleto.location.model.LatLng
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.base.data.serviceconfig.data.TotalVoucher
import com.syleto.squirrel.base.item.AddScheduleItem
import com.syleto.squirrel.cards.trip.VacationModeTripItem
import com.syleto.squirrel.common.address.point2RegionFormattedAddress
import com.syleto.squirrel.common.dialog.BottomSheetDateTimePickerDialog
import com.syleto.squirrel.common.dialog.DialogBuilder
import com.syleto.squirrel.common.getDimensionPixelSize
import com.syleto.squirrel.common.maps.displaymap.DisplayMapData
import com.syleto.squirrel.common.maps.displaymap.RouteData
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.Trip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoGroup
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage
import com.syleto.squirrel.common.ui.mapper.getNavigationKey
import common.AlerterHandler
import com.syleto.squirrel.common.view.ViewState
import com.syleto.squirrel.common.view.decoration.SpacingItemDecoration
import com.syleto.squirrel.common.viewmodel.MissedUser
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrel.planning.PlanningInternalNavigator
import com.syleto.squirrel.planning.PlanningItemDecoration
import com.syleto.squirrel.planning.R
import com.syleto.squirrel.planning.action.PlanningAction
import com.syleto.squirrel.planning.action.TripScheduleAction
import com.syleto.squirrel.planning.actions.model.LanriNoAction
import com.syleto.squirrel.planning.databinding.ListTripInstancesBinding
import com.syleto.squirrel.planning.home.CalendarButtonEvent
import com.syleto.squirrel.planning.home.ScheduleButtonEvent
import com.syleto.squirrel.planning.home.model.ListTripInstancesEvent
import com.syleto.squirrel.planning.home.model.ListTripInstancesState
import com.syleto.squirrel.planning.viewmodel.BannerState
import com.syleto.squirrel.planning.viewmodel.ListLanriNoViewModel
import com.syleto.squirrel.planning.viewmodel.PlanningEvent
import com.syleto.squirrel.planning.viewmodel.PlanningViewModel
import com.syleto.squirrel.planning.viewmodel.RouteUpdateRequest
import com.syleto.squirrel.referral.model.ReferralReward
import com.syleto.squirrelv2.domain.home.BottomBarFragment
import com.syleto.squirrelv2.domain.altetro.AltetroRequestCodes
import com.syleto.squirrelv2.domain.altetro.AltetroSubscription
import com.syleto.squirrelv2.bralanex.navigation.BralaNexNavigator
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.StickyHeadersLinearLayoutManager
import com.syleto.tally.TallyItem
import com.evernote.android.state.State
import dagger.hilt.EntryPoints
import java.util.EnumSet
import java.util.Locale
import javax.inject.Inject

/**
 * Implements the callbacks for item clicks, the date/time picker and the confirmation dialog, so
 * their results are handled on this fragment. As ViewModelsOwner it exposes both view models
 * through viewModels.
 */
@Suppress("TooManyFunctions")
class ListTripInstancesFragment : BaseListTripInstancesFragment(), OnItemClickListener,
    BottomSheetDateTimePickerDialog.Listener, DialogBuilder.Listener, BottomBarFragment,
    ViewModelsOwner {

    @Inject
    lateinit var photoManager: PhotoDownloader

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var eventTrackerManager: EventTrackerManager

    @Inject
    lateinit var bralaNexNavigator: BralaNexNavigator

    @Inject
    lateinit var logEvent: LogEvent

    /**
     * logBtnEvent logs the calendar button click, while logButtonEvent logs the add-schedule
     * action built in createAddScheduleAction.
     */
    @Inject
    lateinit var logBtnEvent: LogButtonEvent

    @Inject
    lateinit var logButtonEvent: LogButtonEvent

    @Inject
    lateinit var planningInternalNavigator: PlanningInternalNavigator

    /**
     * Used only by createAltetroSubscription, which always opens the subscription with
     * AltetroRequestCodes.CREATE_REQUEST.
     */
    @Inject
    lateinit var altetroNavigator: NavigoNavigator

    @Inject
    lateinit var referralNavigator: ReferralNavigator

    @Inject
    lateinit var tripScheduleNavigator: TripScheduleNavigator

    /**
     * Both view models are scoped to the host activity, so this fragment shares the same instances
     * with the activity and its other fragments, and they outlive this fragment's view.
     */
    private val listLanriNoViewModel: ListLanriNoViewModel by activityViewModels()
    private val planningViewModel: PlanningViewModel by activityViewModels()

    /**
     * Built on first read of viewModels. Reading it also resolves both activityViewModels
     * delegates, so it needs the fragment to be attached to its activity.
     */
    private val viewModelList: List<BaseViewModel> by lazy {
        listOf(listLanriNoViewModel, planningViewModel)
    }

    /**
     * Set in onCreateView. Every use goes through !!, so any call that reaches it before the view
     * is created throws.
     */
    private var binding: ListTripInstancesBinding? = null
    @field:State
    var pendingLanriNoToUpdate: LanriNo? = null
    /**
     * Holds the instance whose departure time is being changed, set by showDepartureDialog and
     * read by onTimeSelected.
     */
    @field:State
    var pendingItemToUpdate: LanriNo? = null
    /**
     * Set by onActivityResult after an OK result from the RSB or markup-schedule screens, and
     * consumed in onResume once the adapter contains the instance.
     */
    @field:State
    var pendingLanriNoToRequestRouteAgain: LanriNoUpdate? = null

    /**
     * Assigned in setupRecyclerView, which onViewCreated runs first. Any handler that touches it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var homeAdapter: HomeAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * True whenever the adapter is not showing content. The error handlers use it so that a
     * failure replaces the list only when nothing is shown: in SUCCESS the rows stay on screen.
     */
    val hasEmptyOrErrorState: Boolean
        get() {
            val states = EnumSet.of(ViewState.EMPTY, ViewState.LOADING, ViewState.ERROR)
            return states.contains(homeAdapter.viewState)
        }

    /**
     * A date pick alone sends nothing to the view model. When the request code is the
     * departure-time one, it only drops the pending item.
     */
    override fun onDateSelected(
        requestCode: Int,
        departureLabel: String,
        departureDateTime: LocalDateTime
    ) {
        if (pendingItemToUpdate != null && requestCode == REQUEST_CODE_CHANGE_TIME_DEPARTURE) {
            pendingItemToUpdate = null
        }
    }

    /**
     * Ignores requestCode and clears only pendingLanriNoToUpdate, so a pending departure-time item
     * is left as it is.
     */
    override fun onRequestCancelled(requestCode: Int) {
        if (pendingLanriNoToUpdate != null) {
            pendingLanriNoToUpdate = null
        }
    }

    override fun onTimeSelected(
        requestCode: Int,
        hour: Int,
        minute: Int,
        departureLabel: String,
        departureDateTime: LocalDateTime
    ) {
        // Handles only the departure-time picker, and only while an item is pending, so picks for
        // other request codes are ignored.
        if (requestCode == REQUEST_CODE_CHANGE_TIME_DEPARTURE && pendingItemToUpdate != null) {
            logEvent.log(
                getLanriNoLogName(),
                "Change Instance Time Confirmed"
            )
            val instance = pendingItemToUpdate!!
            // Takes the fourth and fifth components of the current departure as hour and minute to
            // compare with the pick.
            val (_, _, _, currentHour, currentMinute) = instance.departureDateTime()
            // Sends a change only when the time really differs. Example: current 08:30 and picked
            // 09:00 calls modifyLanriNoTime with LocalTime 9:00 and clears the pending item.
            // Picking 08:30 again sends nothing, and the item stays pending.
            if (currentHour != hour || currentMinute != minute) {
                listLanriNoViewModel.modifyLanriNoTime(
                    pendingItemToUpdate!!.getNavigationKey(),
                    LocalTime.create(hour, minute)
                )
                pendingItemToUpdate = null
            }
        }
    }

    /**
     * Any confirmed request clears the pending instance, but only REQUEST_CODE_COMPLETE actually
     * completes it.
     */
    override fun onRequestConfirmed(requestCode: Int) {
        // Trip Instance update action confirmed
        if (pendingLanriNoToUpdate != null) {
            if (requestCode == REQUEST_CODE_COMPLETE) {
                logEvent.log(
                    getLanriNoLogName(),
                    "Complete Trip Request Confirmed"
                )
                // Passes the instance saved by showPassengerDialog, so the confirmation always
                // acts on the item the dialog was opened for.
                listLanriNoViewModel.completeLanriNo(pendingLanriNoToUpdate!!)
            }
            pendingLanriNoToUpdate = null
        }
    }

    override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate?) {
    }

    /**
     * Category name passed to logEvent for the confirm events of the time-change and completion
     * dialogs.
     */
    private fun getLanriNoLogName(): String {
        return "Trip Instance"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The list view model gets the first chance to handle the result. When it reports that it
        // handled it, nothing below runs.
        if (listLanriNoViewModel.onActivityResultHandled(requestCode, resultCode)) {
            return
        }

        // An OK result from either schedule screen carries the updated instance. data!! makes a
        // missing result intent throw here.
        if ((requestCode == REQUEST_CODE_RSB ||
                requestCode == REQUEST_MODIFY_MARKUP_SCHEDULE) &&
            resultCode == Activity.RESULT_OK
        ) {
            // Only stored here; onResume performs the refresh and the acknowledgement, since it
            // runs after onActivityResult and the adapter is in place by then.
            pendingLanriNoToRequestRouteAgain =
                data!!.getParcelableExtra("extra_trip_instance_update")
        } else if (data != null) {
            val missedUser = data.getParcelableExtra<MissedUser>("extra_missed_user")
            if (missedUser != null) {
                showMissedUserDialog(
                    missedUser,
                    data.getBooleanExtra("extra_is_driving", false)
                )
            }
        }
    }

    override val viewModels: List<BaseViewModel>
        get() = viewModelList

    override fun onBottomBarItemReselected() {
        binding!!.recyclerView.v1(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ListTripInstancesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDisplayServerError(errorCheckResult: ErrorCheckResult) {
        // Base error handling runs first. The adapter then shows the server error only when no
        // content is displayed.
        super.onDisplayServerError(errorCheckResult)
        if (hasEmptyOrErrorState) {
            homeAdapter.showError(errorCheckResult.error)
        }
    }

    override fun onError(event: UiEvent.Error) {
        // After the base handling, a generic error turns a loading, empty or error list into the
        // EMPTY state rather than an error state.
        super.onError(event)
        if (hasEmptyOrErrorState) {
            homeAdapter.setState(ViewState.EMPTY)
        }
    }

    override fun onItemClick(tallyItem: TallyItem, view: View) {
        // A retry row shows LOADING straight away and asks for a refresh with true, unlike the
        // false used in onStart. Rows whose parent is a VacationModeTripItem select that round
        // trip. Any other click is ignored.
        if (tallyItem is HomeAdapter.RetryItem) {
            homeAdapter.setState(ViewState.LOADING)
            listLanriNoViewModel.refreshTripInstances(true)
        } else if (tallyItem.parentItem is VacationModeTripItem) {
            listLanriNoViewModel.onRoundTripSelected(
                (tallyItem.parentItem as VacationModeTripItem).roundTrip
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies a route update left by onActivityResult. instance!! requires the update to carry
        // an instance.
        if (pendingLanriNoToRequestRouteAgain != null) {
            val instance = pendingLanriNoToRequestRouteAgain!!.instance
            val tallyItem =
                homeAdapter.getItemFor(instance!!.id)
            // If the adapter has no row for that id yet, the pending update is kept and tried
            // again on the next onResume.
            if (tallyItem != null) {
                // The row is refreshed before the view model is told, and the field is cleared
                // only after both steps.
                tallyItem.refresh()
                listLanriNoViewModel.onRouteUpdateAcknowledged(
                    pendingLanriNoToRequestRouteAgain!!
                )
                pendingLanriNoToRequestRouteAgain = null
            }
        }

        // The message is read from the arguments until its trip request has been opened.
        openTripRequestFromMessage(arguments?.getParcelable("tripRequestMessage"))
    }

    override fun onStart() {
        super.onStart()
        // Starts the view model with the fragment and asks for a refresh with false on every
        // start. onStop stops it again.
        listLanriNoViewModel.onStart()
        listLanriNoViewModel.refreshTripInstances(false)
    }

    override fun onStop() {
        super.onStop()
        listLanriNoViewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers below, since every state and event handler uses
        // homeAdapter.
        setupRecyclerView()
        setupCalendarButton()

        // Called once per view creation, before the subscriptions are set up.
        listLanriNoViewModel.checkNotificationUpdate()

        // Empty clears the adapter with two empty lists and a null hasCommute. Content passes its
        // groups, vacation-mode trips and commute flag. Loading shows the spinner state.
        observeState(listLanriNoViewModel) { state ->
            when (state) {
                is ListTripInstancesState.Empty ->
                    homeAdapter.setTripInstances(emptyList(), emptyList(), null)
                is ListTripInstancesState.Content -> state.run {
                    setTripInstances(lanriNoGroups, vacationModeTrips, hasCommute)
                }
                is UiState.Loading -> onLoadingState()
            }
        }

        // getContentIfNotHandled marks each event as consumed, so a replayed event yields null, no
        // branch matches, and no navigation or dialog is repeated.
        observeEvents(listLanriNoViewModel) { event ->
            when (val listTripEvent = event.getContentIfNotHandled()) {
                is ListTripInstancesEvent.OpenTrip -> openTrip(listTripEvent.trip)
                is ListTripInstancesEvent.LanriNoUpdated ->
                    handleLanriNoUpdate(listTripEvent.lanriNoUpdate)
                is ListTripInstancesEvent.OpenLanriNo -> openLanriNo(
                    listTripEvent.lanriNo,
                    listTripEvent.isDriving
                )
                is ListTripInstancesEvent.OpenLanriNoDetails -> openLanriNoDetails(
                    listTripEvent.lanriNoId,
                    listTripEvent.isDriving,
                    listTripEvent.confirmedRequestsCount
                )
                is ListTripInstancesEvent.OpenTripRequest -> openTripRequest(listTripEvent.tripRequest)
                is ListTripInstancesEvent.ShowLineMap -> showDisplayMap(
                    listTripEvent.lineMapDataHolder,
                    listTripEvent.zoomInPoints,
                    listTripEvent.mapThemeRes
                )
                is ListTripInstancesEvent.ShowRouteMap -> showRouteMap(
                    listTripEvent.routeData,
                    listTripEvent.zoomInPoints,
                    listTripEvent.mapThemeRes
                )
                is ListTripInstancesEvent.EditTripScheduleRequest -> {
                    // The event's isEditRoute is passed positionally into editRoute's
                    // isEditOneTrip parameter.
                    editRoute(
                        listTripEvent.roundTrip,
                        listTripEvent.isEditRoute,
                        listTripEvent.isDriving,
                        listTripEvent.showDrivingSwitch
                    )
                }
                is ListTripInstancesEvent.ShowTripSummary -> showTripSummary(
                    listTripEvent.lanriNo,
                    listTripEvent.actions
                )
                is ListTripInstancesEvent.OpenInstanceDetails ->
                    openInstanceDetails(listTripEvent.lanriNo)
                is ListTripInstancesEvent.TripRouteChangedEvent -> openBralaNex(
                    listTripEvent.tripRequestUuid,
                    listTripEvent.lanriNoId
                )
                is ListTripInstancesEvent.NoRouteChangeEvent -> openBralaNex(null, null)
                is ListTripInstancesEvent.CreateAltetroSubscription ->
                    createAltetroSubscription(listTripEvent.altetroSubscription)
                is ListTripInstancesEvent.CompleteTripRequest ->
                    showPassengerDialog(listTripEvent.lanriNo)
                is ListTripInstancesEvent.ChangeItemTimeRequest ->
                    showDepartureDialog(listTripEvent.lanriNo)
                is ListTripInstancesEvent.PendingCountEvent -> setPendingRequestCount(listTripEvent.count)
                is ListTripInstancesEvent.NoPendingEvent -> clearAdapter()
                is ListTripInstancesEvent.OpenReferral -> openReferral()
                is ListTripInstancesEvent.NavigateHome -> navigateHome()
                is ListTripInstancesEvent.ShowError -> showErrorAlert()
                is ListTripInstancesEvent.DravoLioEvent -> setActions(listTripEvent.actions)
                is ListTripInstancesEvent.PendingRequestsEvent ->
                    setPendingRequests(listTripEvent.pendingRequestsMap)
                is ListTripInstancesEvent.RouteUpdateEvent ->
                    showRouteUpdate(listTripEvent.routeUpdateRequest)
            }
        }

        // peekContent reads the planning event without marking it handled, unlike the list view
        // model events above. Other observers of this activity-scoped view model still receive it,
        // and the latest banner or title is applied again whenever the observer is re-attached;
        // a schedule action or planning action is marked handled, so its navigation or dialog is
        // not replayed.
        observeEvents(planningViewModel) { event ->
            when (val planningEvent = event.peekContent()) {
                is PlanningEvent.Banner -> handleBannerState(planningEvent.bannerState)
                is PlanningEvent.ScheduleAction -> event.getContentIfNotHandled()?.let { handleScheduleAction(planningEvent.action) }
                is PlanningEvent.VacationModeChanged -> updateTitle(planningEvent.enabled)
                is PlanningEvent.Action -> event.getContentIfNotHandled()?.let { handlePlanningAction(planningEvent.action) }
            }
        }
    }

    private fun setupRecyclerView() {
        val topDividerSize =
            getDimensionPixelSize(requireContext(), R.dimen.planning_top_divider)
        val bottomDividerSize =
            getDimensionPixelSize(requireContext(), R.dimen.planning_bottom_divider)

        // Looked up by id on the root. Other methods reach the same list through
        // binding.recyclerView.
        recyclerView = binding!!.root.findViewById(R.id.recycler_view)
        homeAdapter = createHomeAdapter()
        // The sticky-headers layout manager is typed to HomeAdapter, which supplies the header
        // rows.
        recyclerView.apply {
            layoutManager =
                StickyHeadersLinearLayoutManager<HomeAdapter>(this@ListTripInstancesFragment.context)
            adapter = homeAdapter
            // With a view cache of zero, rows that scroll off screen are rebound from the adapter
            // when they come back rather than reused as they were.
            setItemViewCacheSize(0)
            // Top spacing is added first, then PlanningItemDecoration with the bottom divider size
            // and the cell separator height as offset.
            addItemDecoration(
                SpacingItemDecoration(topDividerSize, false)
            )
            val offset = requireContext().resources.getDimension(R.dimen.binary_cell_separator_height)
            addItemDecoration(
                PlanningItemDecoration(bottomDividerSize, offset)
            )
        }

        // The list shows LOADING until the first state arrives from the view model.
        homeAdapter.setState(ViewState.LOADING)
        homeAdapter.setOnItemClickListener(this)
    }

    private fun createHomeAdapter(): HomeAdapter {
        // Reads the item dependencies from the activity's Hilt component, so the fragment must
        // already be attached when this runs.
        val entryPoint =
            EntryPoints.get(
                activity,
                LanriNoItem.ItemDependency::class.java
            )

        // The add-schedule row runs the lambda from createAddScheduleAction when clicked.
        val itemConfig = AddScheduleItem(createAddScheduleAction())

        // Assigns the field as well as returning it. setupRecyclerView assigns the same instance
        // again.
        homeAdapter = HomeAdapter(
            requireContext(),
            itemConfig,
            listLanriNoViewModel,
            eventTrackerManager,
            entryPoint
        )

        return homeAdapter
    }

    private fun showMissedUserDialog(
        missedUser: MissedUser,
        isDriving: Boolean
    ) {
        // Sends MISSED_USER_DIALOG_CODE as the third argument, along with the user's name and
        // photo location.
        planningInternalNavigator.showMissedUser(
            missedUser.firstName,
            missedUser.photoLocation,
            MISSED_USER_DIALOG_CODE,
            isDriving
        )
    }

    /**
     * Adds the reward to the adapter. handleBannerState calls this only for referral banners that
     * have not been dismissed.
     */
    private fun showReferralReward(referralReward: ReferralReward) {
        homeAdapter.addReferralReward(referralReward)
    }

    private fun scrollToInstance(item: LanriNo) {
        // Scrolls to the instance's row, or to the header just above it so that the header is
        // visible too.
        var itemPosition = homeAdapter.getPositionOf(item)

        // Example: the item at position 5 with a header at 4 scrolls to 4. At position 0 there is
        // nothing before it to check.
        if (itemPosition > 0) {
            val isPreviousItemAHeader = homeAdapter.getItem(itemPosition - 1)?.isHeader() ?: false
            if (isPreviousItemAHeader) {
                itemPosition -= 1
            }
        }
        // A negative position from getPositionOf skips the scroll.
        if (itemPosition >= 0) {
            recyclerView.v1(itemPosition)
        }
    }

    private fun openTripRequestFromMessage(tripRequestMessage: TripRequestMessage?) {
        // Runs on every onResume. Returns straight away when the arguments carry no message.
        tripRequestMessage ?: return

        // The flow ends without any message if the instance is not listed or none of its requests
        // matches the uuid. The item data is expected to be a LanriNo, or the cast throws.
        val instanceToScrollTo = homeAdapter.findItemFor(
            tripRequestMessage.lanriNoId
        ) ?: return

        val tripRequest = (instanceToScrollTo.data as LanriNo)
            .requests
            .firstOrNull { it.uuid == tripRequestMessage.tripRequestUuid }

        if (tripRequest != null) {
            // The argument is removed only once a matching request is found, so a message whose
            // instance is not listed yet is tried again on later resumes.
            arguments?.remove("tripRequestMessage")
            commonNavigator.openTripRequest(tripRequest)
        }
    }

    private fun showTotalBanner(totalVoucher: TotalVoucher) {
        // Shows the banner container. A click logs the offer event and passes it to
        // PlanningViewModel.
        binding!!.totalBannerContainer.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                logEvent.log(
                    "home",
                    "Open Total Driver Offer"
                )
                planningViewModel.onOpenTotalDriverOffer()
            }
        }
        binding!!.root.findViewById<TextView>(R.id.tv_total_banner_title).apply {
            // The title is formatted with the voucher's already formatted amount.
            text = getString(
                R.string.total_driver_offer_banner_title,
                totalVoucher.voucherAmountFormatted
            )
        }
    }

    private fun hideTotalBanner() {
        binding!!.totalBannerContainer.visibility = View.GONE
    }

    /**
     * Uses the status's isMissed flag to decide whether handleLanriNoUpdate shows the missed-user
     * dialog.
     */
    private fun isMissedUpdate(update: LanriNoUpdate): Boolean {
        return update.status.isMissed
    }

    private fun showPassengerDialog(lanriNo: LanriNo) {
        // Stored before the dialog is shown so that onRequestConfirmed completes exactly this
        // instance.
        pendingLanriNoToUpdate = lanriNo

        // The dialog uses REQUEST_CODE_COMPLETE, which is how onRequestConfirmed recognises it,
        // and names the passenger in its message.
        val dialog = DialogBuilder.getInstance(
            REQUEST_CODE_COMPLETE,
            ViewState.SUCCESS,
            getString(R.string.trip_instance_complete_request_title),
            getString(R.string.trip_instance_complete_request_message, lanriNo.passengerName)
        )

        dialog.show(childFragmentManager, "dialog")
    }

    private fun showDepartureDialog(item: LanriNo) {
        // Stored before showing the picker. onTimeSelected reads it back when the picker answers.
        pendingItemToUpdate = item

        // The departure address is shortened to its region form and lowercased with the default
        // locale for the picker's label.
        val excerptAddress = point2RegionFormattedAddress(
            requireContext(),
            item.departureAddress()
        ).toLowerCase(Locale.getDefault())

        // The picker opens on the item's current departure date and time under
        // REQUEST_CODE_CHANGE_TIME_DEPARTURE.
        val pickerDialog =
            BottomSheetDateTimePickerDialog.newInstance(
                REQUEST_CODE_CHANGE_TIME_DEPARTURE,
                item.departureDateTime(),
                excerptAddress
            )
        pickerDialog.show(childFragmentManager, "dialog")
    }

    private fun handleBannerState(state: BannerState) {
        // The total driver offer shows its banner and leaves any referral row alone. A referral
        // state first hides the total banner, then adds the reward only when it has not been
        // dismissed.
        when (state) {
            is BannerState.BannerTotalDriverOffer -> {
                showTotalBanner(state.totalVoucher)
            }
            is BannerState.BannerReferral -> {
                hideTotalBanner()
                if (!state.isDismissed) {
                    showReferralReward(state.referral.reward)
                }
            }
        }
    }

    private fun showErrorAlert() {
        alerterHandler.showError(R.string.generic_error)
    }

    private fun setPendingRequestCount(numOfPendingRequest: Int) {
        // Forwards the count from PendingCountEvent to the adapter. NoPendingEvent clears the
        // pending requests through clearAdapter instead.
        homeAdapter.setPendingRequestCount(numOfPendingRequest)
    }

    private fun createAddScheduleAction(): () -> Unit {
        // The returned lambda first logs the add-schedule button, then asks the view model to
        // propose a trip.
        return {
            logButtonEvent.log(ScheduleButtonEvent.PLANNING_ADD_SCHEDULE)
            listLanriNoViewModel.onProposeTripRequested()
        }
    }

    private fun onLoadingState() {
        homeAdapter.setState(ViewState.LOADING)
    }

    private fun clearAdapter() {
        homeAdapter.clearPendingRequests()
    }

    private fun openLanriNoDetails(
        lanriNoId: LanriNoId,
        isDriving: Boolean,
        confirmedRequestsCount: Int
    ) {
        // Passes the raw id value and this fragment along with the driving flag and the confirmed
        // request count.
        commonNavigator.openLanriNoDetails(
            lanriNoId.value,
            isDriving,
            this,
            confirmedRequestsCount
        )
    }

    private fun openTrip(trip: Trip) {
        commonNavigator.openTrip(trip)
    }

    private fun openLanriNo(
        lanriNo: LanriNo,
        isDriving: Boolean
    ) {
        commonNavigator.openLanriNo(lanriNo, isDriving)
    }

    private fun editRoute(
        roundTrip: RoundTrip,
        isEditOneTrip: Boolean,
        isDriving: Boolean,
        showDrivingSwitch: Boolean
    ) {
        // The event's flags are passed through unchanged.
        tripScheduleNavigator.openTripSchedule(
            roundTrip,
            isEditOneTrip,
            isDriving,
            showDrivingSwitch
        )
    }

    @Suppress("ComplexMethod")
    private fun showTripSummary(
        lanriNo: LanriNo,
        actions: List<TripSummaryActionsEnum>
    ) {
        commonNavigator.showTripSummary(lanriNo, actions)
    }

    private fun showDisplayMap(
        lineMapDataHolder: DisplayMapData,
        zoomInPoints: List<LatLng>,
        boundsZoomBufferResId: Int
    ) {
        commonNavigator.showLineMap(
            lineMapDataHolder,
            zoomInPoints, boundsZoomBufferResId
        )
    }

    private fun showRouteMap(
        routeData: RouteData,
        zoomInPoints: List<LatLng>,
        boundsZoomBufferResId: Int
    ) {
        commonNavigator.showRouteMap(
            routeData, zoomInPoints,
            boundsZoomBufferResId
        )
    }

    private fun openInstanceDetails(lanriNo: LanriNo) {
        commonNavigator.openInstanceDetails(lanriNo)
    }

    private fun openTripRequest(tripRequest: TripRequest) {
        commonNavigator.openTripRequest(tripRequest)
    }

    private fun openBralaNex(
        tripRequestUuid: String?,
        lanriNoId: String?
    ) {
        // Both values are null for NoRouteChangeEvent. TripRouteChangedEvent passes the request
        // uuid and the instance id.
        bralaNexNavigator.openBralaNex(tripRequestUuid, lanriNoId)
    }

    private fun createAltetroSubscription(altetroSubscription: AltetroSubscription) {
        altetroNavigator.openAltetroSubscription(
            altetroSubscription,
            AltetroRequestCodes.CREATE_REQUEST
        )
    }

    private fun navigateHome() {
        // navigate to home
        commonNavigator.navigateHome()
    }

    private fun openReferral() {
        referralNavigator.openReferral()
    }

    private fun handleScheduleAction(action: TripScheduleAction) {
        when (action) {
            // EditSchedule opens the whole schedule (false), takes the driving flag from the
            // departure trip and always shows the driving switch (true).
            TripScheduleAction.NavigateHome ->
                commonNavigator.navigateHome()
            is TripScheduleAction.EditSchedule -> {
                tripScheduleNavigator.openTripSchedule(
                    action.roundTrip,
                    false,
                    action.roundTrip.departureTrip.driving,
                    true
                )
            }
        }
    }

    private fun handlePlanningAction(action: PlanningAction) {
        // Each dialog action goes to the internal or referral navigator. handlePlanningAction only
        // runs for planning actions not yet marked handled.
        when (action) {
            is PlanningAction.ShowConfirmationDialog -> {
                planningInternalNavigator.showConfirmationDialog(
                    action.firstName,
                    action.photoLocation,
                    action.isDriving
                )
            }
            is PlanningAction.ShowCancellationDialog -> {
                planningInternalNavigator.showCancellationDialog(
                    action.firstName,
                    action.photoLocation,
                    action.isDriving
                )
            }
            is PlanningAction.ShowMissedUser -> {
                // Here the third argument is the action's missedCount.
                planningInternalNavigator.showMissedUser(
                    action.user.firstName,
                    action.user.photoLocation,
                    action.missedCount,
                    action.isDriving
                )
            }
            is PlanningAction.ShowReferralDialog -> {
                // The button callback goes back through onReferralDialogButtonClick to
                // PlanningViewModel.
                referralNavigator.showReferralDialog(
                    ::onReferralDialogButtonClick,
                    action.title,
                    action.message,
                    action.amount,
                    true
                )
            }
        }
    }

    private fun onReferralDialogButtonClick() {
        planningViewModel.onReferralDialogButtonClick()
    }

    private fun showRouteUpdate(routeUpdateRequest: RouteUpdateRequest<LanriNo>) {
        // Hands the route update request to the adapter, which decides how the affected row is
        // shown.
        homeAdapter.setRouteUpdateRequest(routeUpdateRequest)
    }

    private fun setTripInstances(
        lanriNoGroups: List<LanriNoGroup>,
        vacationModeTrips: List<RoundTrip>,
        hasCommute: Boolean?
    ) {
        // Called for the Content state. The Empty state calls the adapter directly with empty
        // lists.
        homeAdapter.setTripInstances(
            lanriNoGroups,
            vacationModeTrips,
            hasCommute
        )
    }

    private fun setActions(actions: List<LanriNoAction>) {
        binding!!.recyclerView.x0()
        // Replaces the adapter's action list with the actions from the event.
        homeAdapter.setActions(actions)
    }

    private fun setPendingRequests(pendingRequestsMap: Map<String, Int>) {
        binding!!.recyclerView.x0()
        // The map from the event is passed to the adapter as it is.
        homeAdapter.setPendingRequests(pendingRequestsMap)
    }

    private fun handleLanriNoUpdate(lanriNoUpdate: LanriNoUpdate) {

        // Updates are acted on only while the list shows content. During loading, empty or error
        // they are dropped without a dialog, live observation or scroll.
        if (homeAdapter.viewState == ViewState.SUCCESS) {
            if (isMissedUpdate(lanriNoUpdate)) {
                // A missed update without a missedUser shows no dialog.
                lanriNoUpdate.missedUser?.let { missedUserWithPhoto ->
                    val isDriving = lanriNoUpdate.instance?.isDriving?.let { isDriving ->
                        isDriving()
                    } ?: false
                    showMissedUserDialog(missedUserWithPhoto, isDriving)
                }
            }

            lanriNoUpdate.instance?.let { instance ->
                if (instance.hasLiveRequests) {
                    listLanriNoViewModel.observeLiveRequests(instance)
                }
            }

            // Scrolls after the dialog and observation steps, on every update that has an
            // instance.
            lanriNoUpdate.instance?.let { scrollToInstance(it) }
        }
    }

    private fun updateTitle(enabled: Boolean) {
        // With vacation mode on, the title switches to the vacation-mode text and the calendar
        // icon is hidden. With it off, the planning title and the icon come back.
        if (enabled) {
            binding!!.tvTitlePlanning.text =
                getString(R.string.list_empty_state_cancelled_vacation_mode_title)
            binding!!.icCalendar.visibility = View.GONE
        } else {
            binding!!.tvTitlePlanning.text = getString(R.string.planning_fragment_title)
            binding!!.icCalendar.visibility = View.VISIBLE
        }
    }

    private fun setupCalendarButton() {
        // The view model is told first and the button click is logged afterwards.
        binding!!.icCalendar.setOnClickListener {
            planningViewModel.openCalendar()
            logBtnEvent.log(CalendarButtonEvent.PLANNING_CALENDAR_BUTTON)
        }
    }

    /**
     * Each request code is distinct, so the picker, dialog and activity-result callbacks can tell
     * their sources apart.
     */
    companion object {
        /**
         * Used to open the departure time picker and checked in both onDateSelected and
         * onTimeSelected.
         */
        private const val REQUEST_CODE_CHANGE_TIME_DEPARTURE = 11
        /**
         * Used by the completion dialog and checked in onRequestConfirmed.
         */
        private const val REQUEST_CODE_COMPLETE = 101
        /**
         * Compared in onActivityResult together with REQUEST_MODIFY_MARKUP_SCHEDULE.
         */
        private const val REQUEST_CODE_RSB = 110
        private const val REQUEST_MODIFY_MARKUP_SCHEDULE = 1109

        /**
         * Passed by showMissedUserDialog to the missed-user dialog.
         */
        private const val MISSED_USER_DIALOG_CODE =
            1
    }
}
