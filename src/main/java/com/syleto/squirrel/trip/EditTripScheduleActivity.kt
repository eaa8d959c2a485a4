/*
 * Reads the navigation input from the intent and, on first creation, asks the presenter to show
 * the schedule. Schedule choices from the fragment or the presenter are stored in
 * scheduleViewModel, and confirming the schedule replaces the trip with no route. Editing
 * addresses sets isEditingRoute. The presenter then delivers routes through showAvailableRoutes,
 * and picking one replaces the trip with that route. finishTripScheduleUpdate returns RESULT_OK to
 * the caller with "extra_key_is_trip_edited".
 */
package com.syleto.squirrel.trip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.MessageDisplay
import androidx.databinding.ViewDataBinding
import chooseroute.contract.ChooseRouteForTripContract
import com.syleto.squirrel.chooseroute.ChooseRouteFragment
import com.syleto.squirrel.chooseroute.RouteViewModel
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.R
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TripType
import com.syleto.squirrel.common.viewmodel.ScheduleViewModel
import com.syleto.squirrel.location.model.PlaceInfo
import com.syleto.squirrel.trip.common.schedule.CommuteTripScheduleFragment
import com.syleto.android.localdatetime.LocalDate
import app.chooseroute.map.AvailableRoutesMapUiModel
import text.TextResource
import trip.navigation.EditTripScheduleContract

/**
 * Edits the schedule of the user's round trip (EditTripScheduleContract): hosts the schedule
 * fragment and replaces the trip through [TripPresenter] once the schedule is confirmed.
 */
class EditTripScheduleActivity : EditTripScheduleActivityBase<TripPresenter>(), TripView {

    /**
     * Must be assigned before any show…Error call, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: MessageDisplay

    /**
     * Read lazily, on first use after the intent is available; a missing extra makes
     * requireNotNull throw IllegalArgumentException.
     */
    private val input: EditTripScheduleContract.NavigationInput by lazy {
        requireNotNull(intent.getParcelableExtra("extra_key_navigation_input"))
    }

    /**
     * Holds a default until displaySchedule or onScheduleSelected replaces it; tripDisabledUntil
     * and isDriving are read from whichever value is current.
     */
    override var scheduleViewModel: ScheduleViewModel = ScheduleViewModel.create(false, null, true)
        private set

    /**
     * True only from onEditAddressesRequested until resetTripState.
     */
    override var isEditingRoute: Boolean = false
        private set

    private var routeViewModels: List<RouteViewModel> = emptyList()

    /**
     * The first route marked selected, or null when none is marked or the list is still empty.
     */
    override val selectedRoute: Route?
        get() = routeViewModels.find { it.selected }?.route

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the activity result API requires; the result goes to onScheduleUpdated.
     */
    private val routeUpdateLauncher = registerForActivityResult(ChooseRouteForTripContract()) { presenter2.onScheduleUpdated(it) }

    override fun getLayoutId(): Int = LayoutIds.layoutActivityForFragmentContainer

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, binding)
        // After a restore the fragment is back already; the presenter sets the schedule only once.
        if (savedInstanceState == null) {
            presenter2.showSchedule(input.roundTrip, input.isDriving)
        }
    }

    /** The schedule fragment in the screen's container (TripNavigator.navigateToSchedule), full screen: a modification. */
    fun showScheduleFragment() {
        // The true "extra_full_schedule_screen" flag shows the fragment in full-screen form.
        val schedule = CommuteTripScheduleFragment().apply { arguments = Bundle().apply { putBoolean("extra_full_schedule_screen", true) } }
        // Not added to the back stack, so Back leaves the activity. The route selection below is
        // added, so Back from it returns here.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, schedule, CommuteTripScheduleFragment::class.java.name)
            .commit()
    }

    /** The route selection among the suggested routes (TripNavigator.navigateToRouteSelection). */
    fun showRouteSelection() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, ChooseRouteFragment(), ChooseRouteFragment::class.java.name)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The type and both addresses come from the departure trip only; the return trip is used only
     * for its uuid.
     */
    override fun getTripType(): TripType = input.roundTrip.departureTrip.type

    override fun departureAddress(): Address = input.roundTrip.departureTrip.departureAddress

    override fun arrivalAddress(): Address = input.roundTrip.departureTrip.arrivalAddress

    /**
     * Always true, since this screen only edits a schedule that already exists.
     */
    override val isEditingExistingSchedule: Boolean
        get() = true

    override val tripDisabledUntil: LocalDate?
        get() = scheduleViewModel.disabledUntil

    override val isDriving: Boolean
        get() = scheduleViewModel.driving

    override fun showDrivingSwitch(): Boolean = input.isDriving

    override fun onEditAddressesRequested(departureAddress: Address?) {
        isEditingRoute = true
        presenter2.onDepartureAddressSelected(departureAddress)
    }

    override fun onScheduleSelected(scheduleViewModel: ScheduleViewModel) {
        this.scheduleViewModel = scheduleViewModel
    }

    override fun onScheduleSet() {
        // Passes no route, unlike onRouteSelected. The return uuid is null when the round trip has
        // no return leg.
        presenter2.replaceTrip(input.roundTrip.departureTrip.uuid, input.roundTrip.returnTrip?.uuid, null)
    }

    override fun displaySchedule(scheduleViewModel: ScheduleViewModel) {
        this.scheduleViewModel = scheduleViewModel
    }

    override fun resetTripState() {
        isEditingRoute = false
    }

    override fun finishTripScheduleUpdate() {
        // The caller reads the true "extra_key_is_trip_edited" flag together with RESULT_OK.
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_key_is_trip_edited", true))
        finish()
    }

    override fun openRouteUpdate(input: ChooseRouteForTripContract.Input) {
        routeUpdateLauncher.launch(input)
    }

    override fun showPlaces(originPlaceInfo: PlaceInfo, destinationPlaceInfo: PlaceInfo) {}

    override fun showAvailableRoutes(availableRoutes: AvailableRoutesMapUiModel) {
        // Replaces the whole list each time. Which route is selected is read from each
        // RouteViewModel's selected flag.
        routeViewModels = availableRoutes.routeViewModels
    }

    override fun getAvailableRouteViewModels(): List<RouteViewModel> = routeViewModels

    /** The trip is replaced over the new places with the picked route, then its route choice opens. */
    override fun onRouteSelected(route: Route) {
        presenter2.replaceTrip(input.roundTrip.departureTrip.uuid, input.roundTrip.returnTrip?.uuid, route)
    }

    /**
     * All four error kinds resolve their text with this activity and show it through the same
     * model.
     */
    override fun showOriginError(errorMessageRes: TextResource) = model.showError(errorMessageRes.resolve(this))

    override fun showStartError(errorMessageRes: TextResource) = model.showError(errorMessageRes.resolve(this))

    override fun showRouteError(errorMessageRes: TextResource) = model.showError(errorMessageRes.resolve(this))

    override fun showEndError(errorMessageRes: TextResource) = model.showError(errorMessageRes.resolve(this))
}
