/*
 * Hosts the steps of commute trip creation in a fragment container. Fragments and the presenter
 * talk to it through RalvaBexCallbacks. Most user choices are passed on to presenter2. The chosen
 * places, route, schedule, route list and eligibility flag live in @State fields, so they survive
 * activity recreation. Two activity-result launchers ask for the schedule and for the notification
 * permission and send their outcomes back to presenter2. setAddresses must run before
 * departureAddress or arrivalAddress is read.
 */
package com.syleto.squirrel.trip.creation

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.chooseroute.RouteViewModel
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TripType
import com.syleto.squirrel.common.viewmodel.ScheduleViewModel
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrel.location.model.PlaceInfo
import com.syleto.squirrel.location.model.toAddress
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.trip.common.search.StartEndSearchTripFragment
import com.evernote.android.state.State
import app.ui.databinding.LinearToolbarBinding
import carpooling.flow.EnergySavingCertificatesContract
import app.lifecycle.LoadingView
import navigation.RalvaBexInternalNavigator
import permission.NotificationsPermissionContract
import app.permission2.Permission
import app.permission2.isGranted
import app.chooseroute.map.AvailableRoutesMapUiModel
import text.StringResolver
import text.TextResource
import androidx.core.os.FragmentAnimations
import androidx.core.os.MessageDisplay

class RalvaBexActivity : RalvaBexActivityBase<RalvaBexPresenter>(), RalvaBexCallbacks {
    /**
     * lateinit: it must be assigned before showOriginError is first called, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alerterHandler: MessageDisplay

    lateinit var internalNavigator: RalvaBexInternalNavigator

    @State
    var startPlaceInfo: PlaceInfo? = null

    @State
    var endPlaceInfo: PlaceInfo? = null

    /**
     * Stays null until requestEscEligibility stores a value; the permission callback treats null
     * as false.
     */
    @State
    var isEligibleToEsc: Boolean? = null

    /**
     * Starts as a fresh schedule; onScheduleSelected and updateDrivingState replace it.
     */
    @State
    override var scheduleViewModel: ScheduleViewModel = ScheduleViewModel.create(false, null, true)

    @State
    override var selectedRoute: Route? = null

    /**
     * These fixed values mark the flow as creating a new trip, not editing one, and with no
     * disabled-until date.
     */
    override val isEditingExistingSchedule = false

    override val isEditingRoute = false

    override fun getBinding(): LinearToolbarBinding =
        super.getBinding() as LinearToolbarBinding

    override val tripDisabledUntil: LocalDate? = null

    /**
     * Filled by showAvailableRoutes; until then getAvailableRouteViewModels reports an empty list.
     */
    @State
    var routeViewModels: ArrayList<RouteViewModel>? = null

    override fun onBindingCreated(savedInstanceState: Bundle?, dataBinding: ViewDataBinding?) {
        super.onBindingCreated(savedInstanceState, dataBinding)
        internalNavigator.initialize()

        // Going through onBackPressedDispatcher lets any registered back callbacks handle the
        // toolbar arrow the same way as system back.
        toolbar?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideSystemUi()
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            FragmentAnimations.enterAnimation,
            FragmentAnimations.exitAnimation,
        )
    }

    override fun getLayoutId(): Int = LayoutIds.layoutActivityForFragmentContainer

    /**
     * Only a current fragment that implements LoadingView mirrors the activity's loading state;
     * other fragments are left as they are.
     */
    override fun hideLoading() {
        super.hideLoading()
        val currentFragment = internalNavigator.currentFragment()
        if (currentFragment is LoadingView) {
            currentFragment.hideLoading()
        }
    }

    override fun showLoading() {
        super.showLoading()
        val currentFragment = internalNavigator.currentFragment()
        if (currentFragment is LoadingView) {
            currentFragment.showLoading()
        }
    }

    /**
     * The launcher is registered as a field initializer because registerForActivityResult must be
     * called before the activity is started. The callback reads the flag stored by
     * requestEscEligibility.
     */
    private val eligibilityLauncher =
        registerForActivityResult(NotificationsPermissionContract()) {
            // The permission result is ignored
            presenter2.handleEscEligibility(isEligibleToEsc ?: false)
        }

    private val tripScheduleLauncher =
        registerForActivityResult(EnergySavingCertificatesContract()) {
            // Any other output leaves the user on the current step.
            if (it == EnergySavingCertificatesContract.Output.SuccessfullyCompleted) {
                presenter2.goToHome()
            }
        }

    override fun onScheduleSelected(scheduleViewModel: ScheduleViewModel) {
        configureToolbarActions()
        this.scheduleViewModel = scheduleViewModel
    }

    // A place the search step's start or end could not use: that field gets the focus back.
    private fun refreshStartSearch() {
        (internalNavigator.currentFragment() as? StartEndSearchTripFragment)?.requestStartFocus()
    }

    private fun refreshEndSearch() {
        (internalNavigator.currentFragment() as? StartEndSearchTripFragment)?.requestEndFocus()
    }

    override fun finishTripScheduleUpdate() {
        // Nothing to do here
    }

    override fun showDrivingSwitch() = false

    /**
     * Derived from scheduleViewModel, so updateDrivingState changes it too.
     */
    override val isDriving: Boolean
        get() = scheduleViewModel.driving

    override fun getAvailableRouteViewModels(): List<RouteViewModel> {
        return routeViewModels ?: emptyList()
    }

    override fun getTripType(): TripType {
        return TripType.COMMUTE_TRIP
    }

    override fun showAvailableRoutes(availableRoutes: AvailableRoutesMapUiModel) {
        // Copied into an ArrayList so the StateSaver can store it as a parcelable ArrayList.
        routeViewModels = ArrayList(availableRoutes.routeViewModels)
    }

    override fun onNextRequested() = presenter2.onPublicationIntroContinueClicked()

    override fun onEditAddressesRequested(departureAddress: Address?) {
        // Nothing to do
    }

    override fun departureAddress(): Address {
        // Throws NullPointerException if setAddresses has not run and no start place was restored;
        // the same holds for arrivalAddress and the end place.
        return startPlaceInfo!!.toAddress()
    }

    override fun arrivalAddress(): Address {
        return endPlaceInfo!!.toAddress()
    }

    override fun showOriginError(errorMessageRes: TextResource) {
        // Unlike the three errors below, this one goes through alerterHandler and moves focus to
        // no field.
        alerterHandler.showLongText(StringResolver.resolve(this, errorMessageRes))
    }

    override fun showStartError(errorMessageRes: TextResource) {
        // runOnUiThread runs the block at once on the UI thread or posts it from any other thread,
        // so refocusing the field and showing the message always happen on the UI thread.
        runOnUiThread {
            refreshStartSearch()
            messenger.showMessage(StringResolver.resolve(this, errorMessageRes))
        }
    }

    override fun showRouteError(errorMessageRes: TextResource) {
        runOnUiThread {
            messenger.showMessage(StringResolver.resolve(this, errorMessageRes))
        }
    }

    override fun showEndError(errorMessageRes: TextResource) {
        runOnUiThread {
            refreshEndSearch()
            messenger.showMessage(StringResolver.resolve(this, errorMessageRes))
        }
    }

    override fun onPlacesSelected(
        departAddress: PlaceAutocompleteResult,
        arrivalAddress: PlaceAutocompleteResult,
    ) {
        presenter2.onAddressesSelected(departAddress, arrivalAddress)
    }

    override fun setAddresses(
        startAddress: PlaceInfo,
        endAddress: PlaceInfo,
    ) {
        startPlaceInfo = startAddress
        endPlaceInfo = endAddress
    }

    override fun onRouteSelected(route: Route) {
        // The route is stored before it is forwarded, so it is saved even if the presenter opens
        // another screen. The presenter also receives whether notifications are currently granted.
        selectedRoute = route
        presenter2.onRouteSelected(route, isGranted(Permission.Notifications))
    }

    override fun onScheduleSet() {
        presenter2.onScheduleSet()
    }

    override fun onPassengerSelected() {
        // A passenger has no own route, so driving is cleared and the presenter gets the no-route
        // path.
        updateDrivingState(driving = false)
        presenter2.onNoRouteSelected(isGranted(Permission.Notifications))
    }

    override fun onDrivingSelected() {
        updateDrivingState(driving = true)
        presenter2.onDrivingSelected()
    }

    private fun updateDrivingState(driving: Boolean) {
        // copy keeps every other schedule field and replaces only driving.
        scheduleViewModel = scheduleViewModel.copy(driving = driving)
    }

    override fun requestScheduleSelection() {
        tripScheduleLauncher.launch(EnergySavingCertificatesContract.Input(true, false))
    }

    override fun requestEscEligibility(isEligibleToEsc: Boolean) {
        // The flag is stored before the launch so the result callback can read it after the
        // permission screen, even if the activity is recreated meanwhile. For example,
        // requestEscEligibility(true) leads to handleEscEligibility(true) whatever the user
        // answers.
        this.isEligibleToEsc = isEligibleToEsc
        eligibilityLauncher.launch(NotificationsPermissionContract.Input(false))
    }

    override fun updateDriving(isDriving: Boolean) {
        // Only logs the state; this flow always reports a commute that is not an edit.
        eventLogger.trackCommuteState(
            isCommute = true,
            isEdit = false,
            isDriving = isDriving,
        )
    }
}
