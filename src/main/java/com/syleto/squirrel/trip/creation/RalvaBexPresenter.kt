/*
 * Runs a trip-creation flow for a view given through BasePresenter. The chosen start and end
 * addresses go to route suggestion, and the outcome either puts an error on the view or shows
 * routes and moves on to the trip summary. Choosing a route, choosing none or skipping the choice
 * all start one Rx chain: take the user, build a round trip from the view, replace the trips, then
 * look up ESC eligibility, but only for a chosen route. The merged SingleTripResult then leads to
 * onboarding, or, after a permission check, to schedule selection or home.
 */
package com.syleto.squirrel.trip.creation

import planning.analytics.PlanningAnalytics
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.LocationRestrictionStatus
import com.syleto.squirrel.common.model.OnboardingInfo
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrelv2.domain.trip.ReplaceTripResult
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import esc.eligibility.GetEscEligibilityInteractor
import io.reactivex.Single
import kotlinx.coroutines.rx2.asObservable
import app.lifecycle.ViewProvider
import logging.Logger
import referral.navigation.TripRequestNavigator
import strings.CommonStrings as commonResR
import trip.roundtrip.RoundTripRepository
import trip.result.RouteResultNavigator
import route.addresses.RouteSummaryFactory
import rx.RxSchedulers
import app.routes.suggestion.SuggestRoutesUseCase
import app.routes.suggestion.SuggestRoutesUseCase.SuggestionResult
import text.TextResource
import navigation.RalvaBexInternalNavigator
import reactive.RxTransformers
import app.user.UserProviderManager

class RalvaBexPresenter(
    navigator: TripRequestNavigator,
    private val internalNavigator: RalvaBexInternalNavigator,
    private val commonTripNavigator: RouteResultNavigator,
    private val userProviderManager: UserProviderManager,
    private val processTripOriginDestinationInteractor: SuggestRoutesUseCase,
    private val replaceTripHandler: RoundTripRepository,
    private val getEscEligibilityInteractor: GetEscEligibilityInteractor,
    private val tracker: PlanningAnalytics,
    private val routeViewModelsMapper: RouteSummaryFactory
) : BasePresenter<RalvaBexCallbacks, TripRequestNavigator>(navigator),
    ViewProvider {
    /**
     * Overwritten from the replacement result's onboarding info on every trip replacement, by both
     * the route handler and the skipped-route handler.
     */
    private var onboardingInfo: OnboardingInfo? = null

    /**
     * A non-blank given message wins over the fallback resource. For example, null, "" or "  "
     * give TextResource(resId), while "Area not served" is shown as given.
     */
    private fun textResource(message: String?, resId: Int): TextResource =
        if (message.isNullOrBlank()) TextResource(resId) else TextResource(message)

    /**
     * The view gives the addresses and the schedule; the driving flag is the schedule's.
     */
    private fun buildRoundTripForUser(route: Route?, user: User) = replaceTripHandler.buildRoundTrip(
        user.uuid,
        tripType = view.tripType,
        addressViewModelProvider = view,
        scheduleViewModelProvider = view,
        route = route,
    )

    /**
     * Serves both a chosen route and a null route. The permission flag only matters once the
     * result arrives. Errors from any step of the chain go to the navigation error handler.
     */
    private fun replaceTrip(
        route: Route?,
        isNotificationsPermissionGranted: Boolean,
    ) {
        replaceTripsFor(route).subscribe(
            { handleReplaceResult(isNotificationsPermissionGranted, it) },
            createNavigationErrorHandler(),
        )
    }

    private fun handleReplaceResult(
        isNotificationsPermissionGranted: Boolean,
        result: SingleTripResult
    ) {
        // Destructuring follows the data class order: the replacement result comes first and the
        // eligibility flag second.
        val (replaceTripResult, isEligibleToEsc) = result
        // Pushes the view's current driving flag back to the view before the next step is picked.
        view?.updateDriving(view.isDriving)
        onboardingInfo = replaceTripResult.onboardingInfo
        // With permission granted, the next screen is picked at once: eligible leads to schedule
        // selection, and not eligible leads to home. Without permission, the view receives the
        // eligibility flag instead.
        if (isNotificationsPermissionGranted) {
            handleEscEligibility(isEligibleToEsc)
        } else {
            view.requestEscEligibility(isEligibleToEsc)
        }
    }

    /**
     * No permission flag is involved here. The route is null, so eligibility is always false, and
     * the result always leads to onboarding.
     */
    private fun replaceTripWithoutRoute() {
        replaceTripsFor(null).subscribe(
            { handleReplaceResultOnly(it) },
            createNavigationErrorHandler(),
        )
    }

    /**
     * Only the replacement part is used; the eligibility flag is ignored.
     */
    private fun handleReplaceResultOnly(result: SingleTripResult) {
        val replaceTripResult = result.replaceTripResult
        onboardingInfo = replaceTripResult.onboardingInfo
        internalNavigator.navigateToOnboarding(replaceTripResult.onboardingInfo)
    }

    private fun handleSuggestionResult(result: SuggestionResult) {
        // A result that arrives while no view is attached is dropped with no output.
        if (isViewAttached) {
            // The fixed errors use the incomplete-location string. The unsupported cases and the
            // general error show the result's message when it is non-blank. The general error
            // falls back to the search-not-working string and is shown as an origin error.
            when (result) {
                is SuggestionResult.IdenticalOriginDestination -> view.showRouteError(TextResource(commonResR.clc_error_location_name_incomplete))
                is SuggestionResult.OriginAddressNotFound -> view.showEndError(TextResource(commonResR.clc_error_location_name_incomplete))
                is SuggestionResult.DestinationAddressNotFound -> view.showStartError(TextResource(commonResR.clc_error_location_name_incomplete))
                is SuggestionResult.UnsupportedOrigin -> view.showEndError(
                    textResource(
                        result.errorMessage,
                        commonResR.clc_error_location_name_incomplete
                    )
                )

                is SuggestionResult.UnsupportedDestination -> view.showStartError(
                    textResource(
                        result.errorMessage,
                        commonResR.clc_error_location_name_incomplete
                    )
                )

                is SuggestionResult.Error -> view.showOriginError(
                    textResource(
                        result.errorMessage,
                        commonResR.clc_error_offer_search_not_working
                    )
                )

                is SuggestionResult.Success -> handleSuccess(result)
            }
        }
    }

    private fun handleSuccess(result: SuggestionResult.Success) {
        val suggestions = result.routeSuggestions
        // OK and OUTSIDE_OPEN_AREA are handled alike: show the summarised routes, fill in both
        // addresses, then move to the trip summary.
        when (suggestions.status) {
            LocationRestrictionStatus.OK, LocationRestrictionStatus.OUTSIDE_OPEN_AREA -> {
                view?.showAvailableRoutes(routeViewModelsMapper.createRouteSummary(suggestions.routes))
                view?.setAddresses(result.originPlaceInfo, result.destinationPlaceInfo)
                internalNavigator.navigateToTripSummary()
            }

            LocationRestrictionStatus.NOT_ROUTABLE -> commonTripNavigator.showNotRoutable()
            // Both the too-short and too-long branches need locationRestrictions; a null there
            // throws a NullPointerException inside this handler.
            LocationRestrictionStatus.TOO_SHORT -> commonTripNavigator.showTooCloseResult(
                "Post Too Short",
                suggestions.locationRestrictions!!
            )

            LocationRestrictionStatus.TOO_LONG -> commonTripNavigator.showTooFarResult(
                "Post Too Long",
                suggestions.locationRestrictions!!
            )

            // These two statuses only log a warning, so the view and navigation stay unchanged.
            LocationRestrictionStatus.NO_LINES, LocationRestrictionStatus.IGNORE_STATUS -> Logger.warn(
                "Got unexpected %s response for driver",
                suggestions.status
            )
        }
    }

    /**
     * Chains the user from userProviderManager into a round-trip build, a trip replacement and the
     * eligibility check, each step taking the previous step's output. The subscription is bound
     * with ScopeProvider.UNBOUND and, unlike the one in onAddressesSelected, is not added to the
     * composite.
     */
    private fun replaceTripsFor(route: Route?) =
        userProviderManager.observeUser()
            .flatMapSingle { buildRoundTripForUser(route, it) }
            .flatMap { replaceTripHandler.replaceTrips(it) }
            .flatMap {
                checkEscEligibility(route, it)
            }
            .compose(RxSchedulers.applySingleSchedulers())
            .compose(RxTransformers.lifecycleSingle(this))
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))

    // ESC eligibility is only looked up when a route was chosen; lookup failures count as not eligible.
    private fun checkEscEligibility(
        route: Route?,
        replaceTripResult: ReplaceTripResult
    ): Single<SingleTripResult> = if (route == null) {
        Single.just(
            SingleTripResult(
                replaceTripResult = replaceTripResult,
                isEligibleToEsc = false
            )
        )
    } else {
        // singleOrError fails if the flow completes empty or emits more than one value. The
        // onErrorResumeNext below catches those failures as well as lookup errors.
        getEscEligibilityInteractor()
            .asObservable()
            .singleOrError()
            .map { escEligibilityResult(replaceTripResult, it) }
            .onErrorResumeNext { throwable ->
                handleEscError(
                    replaceTripResult,
                    throwable
                )
            }
    }

    private fun escEligibilityResult(
        result: ReplaceTripResult,
        eligibilityResult: GetEscEligibilityInteractor.EscEligibilityState
    ): SingleTripResult {
        // Only EligibleState counts as eligible; any other state gives false.
        val isEscEligible =
            eligibilityResult == GetEscEligibilityInteractor.EscEligibilityState.EligibleState
        Logger.debug("🚗 Is user eligible to ESC? %s", isEscEligible)
        return SingleTripResult(
            replaceTripResult = result!!,
            isEligibleToEsc = isEscEligible
        )
    }

    private fun handleEscError(
        result: ReplaceTripResult,
        throwable: Throwable
    ): Single<SingleTripResult> {
        // Logging and resuming with false means an eligibility failure never fails the chain. Only
        // build or replacement errors reach the navigation error handler.
        Logger.error(throwable, "🚗 Error while fetching ESC eligibility status")
        return Single.just(
            SingleTripResult(
                replaceTripResult = result!!,
                isEligibleToEsc = false
            )
        )
    }

    fun goToHome() {
        navigator?.navigateToHome()
    }

    fun onAddressesSelected(startAddress: PlaceAutocompleteResult, endAddress: PlaceAutocompleteResult) {
        val routeSuggestions =
            processTripOriginDestinationInteractor
                .suggestRoutes(startAddress, endAddress)
                .compose(RxTransformers.lifecycleSingle(this))

        // This subscription is added to the composite, and its errors go to the generic error
        // handler rather than the navigation one.
        routeSuggestions.subscribe({ handleSuggestionResult(it) }, createErrorHandler()).addToComposite()
    }

    /**
     * Also reached from handleReplaceResult when permission is granted. True asks the view for a
     * schedule; false leaves for home.
     */
    fun handleEscEligibility(isEligibleToEsc: Boolean) {
        if (isEligibleToEsc) {
            view.requestScheduleSelection()
        } else {
            goToHome()
        }
    }

    fun onRouteSelected(
        route: Route,
        isNotificationsPermissionGranted: Boolean,
    ) {
        replaceTrip(route, isNotificationsPermissionGranted)
    }

    fun onRouteSkipped() {
        replaceTripWithoutRoute()
    }

    fun onPublicationIntroContinueClicked() {
        // The click is tracked before navigating, so the event is recorded even if navigation
        // changes the screen.
        tracker.trackPublicationIntroContinueClick()
        internalNavigator.navigateToNextStep()
    }

    /** The schedule is set: the trip creation goes on to its next step. */
    fun onScheduleSet() {
        internalNavigator.navigateToNextStep()
    }

    /** A driver goes on to the places and the route. */
    fun onDrivingSelected() {
        internalNavigator.navigateToNextStep()
    }

    fun onBackPressed() {
        internalNavigator.navigateBack()
    }

    /**
     * Passes a null route, so eligibility is false. With permission granted this ends at home;
     * without it, the view receives false.
     */
    fun onNoRouteSelected(isNotificationsPermissionGranted: Boolean) {
        replaceTrip(null, isNotificationsPermissionGranted)
    }

    /**
     * Carries the replacement outcome and the ESC flag together through the Rx chain to the result
     * handlers.
     */
    private data class SingleTripResult(
        val replaceTripResult: ReplaceTripResult,
        val isEligibleToEsc: Boolean
    )
}
