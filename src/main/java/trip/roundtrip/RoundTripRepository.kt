/*
 * Assembles a round trip from address and schedule view models and hands it to the trip provider,
 * which replaces the user's stored trips. buildRoundTrip creates a departure trip and a return
 * trip with the two addresses swapped, each reusing an existing uuid when one is given, and
 * bundles them with the route and the onboarding flag. replaceTrips then sends that bundle
 * together with this repository's request id. getCurrentUser exposes the observed user as a
 * Single.
 */
package trip.roundtrip

import app.trip.TripProviderManager
import app.user.UserProviderManager
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.ScheduleEntry
import com.syleto.squirrel.common.model.Trip
import com.syleto.squirrel.common.model.TripType
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.viewmodel.ScheduleEntryViewModel
import com.syleto.squirrel.common.viewmodel.ScheduleViewModelProvider
import com.syleto.squirrelv2.domain.trip.ReplaceTripResult
import io.reactivex.Single
import java.util.UUID
import trip.result.AddressViewModelProvider

class RoundTripRepository(
    private val userProviderManager: UserProviderManager,
    private val tripProviderManager: TripProviderManager
) {

    // Request id sent with every trip replacement, generated once per repository instance.
    private val requestId: String = UUID.randomUUID().toString()

    fun getCurrentUser(): Single<User> {
        return userProviderManager.observeUser()
            .toSingle()
    }

    fun buildRoundTrip(
        userUuid: String,
        departureUuid: String? = null,
        returnUuid: String? = null,
        tripType: TripType,
        addressViewModelProvider: AddressViewModelProvider,
        scheduleViewModelProvider: ScheduleViewModelProvider,
        route: Route? = null,
        isOnBoardingInfoEnabled: Boolean = false
    ): Single<RoundTripToCreateOrUpdate> {
        // The departure address takes the trip type's start address type and the arrival address
        // its end type. The return trip reuses these same two objects in reverse order, so its
        // start address carries the end type.
        val departureAddress =
            addressViewModelProvider.departureAddress().copyWithType(tripType.startAddressType)

        val arrivalAddress =
            addressViewModelProvider.arrivalAddress().copyWithType(tripType.endAddressType)

        // scheduleViewModel must be set before this call; if it is null, !! throws here.
        val scheduleViewModel = scheduleViewModelProvider.scheduleViewModel!!

        val departureTrip = Trip.createWithExistingUuid(
            departureUuid,
            tripType,
            userUuid,
            departureAddress,
            arrivalAddress,
            scheduleViewModelProvider.tripDisabledUntil,
            scheduleViewModelProvider.isDriving,
            scheduleEntries = toScheduleEntries(scheduleViewModel.departureEntries)
        )

        // Both trips share tripDisabledUntil and isDriving and differ only in direction and
        // schedule entries.
        val returnTrip = Trip.createWithExistingUuid(
            returnUuid,
            tripType,
            userUuid,
            arrivalAddress,
            departureAddress,
            scheduleViewModelProvider.tripDisabledUntil,
            scheduleViewModelProvider.isDriving,
            scheduleEntries = toScheduleEntries(scheduleViewModel.returnEntries)
        )

        val roundTripToCreate =
            RoundTripToCreateOrUpdate(
                departureTrip = departureTrip,
                returnTrip = returnTrip,
                route = route,
                isOnBoardingInfoEnabled
            )

        // Everything above runs eagerly when buildRoundTrip is called, and Single.just only wraps
        // the finished value. Any exception, such as one from a !!, is thrown to the caller rather
        // than delivered as an onError.
        return Single.just(roundTripToCreate)
    }

    /**
     * Each call made on the same instance sends the same requestId.
     */
    fun replaceTrips(
        roundTripToCreate: RoundTripToCreateOrUpdate
    ): Single<ReplaceTripResult> {
        return tripProviderManager.replaceTrips(
            requestId = requestId,
            departureTrip = roundTripToCreate.departureTrip,
            returnTrip =roundTripToCreate.returnTrip,
            route = roundTripToCreate.route,
            isOnBoardingInfoEnabled = roundTripToCreate.isOnBoardingInfoEnabled
        )
    }

    /**
     * Entries for which isTimeSet() returns false are dropped, and the remaining entries must have
     * a non-null time or !! throws. Recurring entries keep their day and the others keep their
     * date. For example, three view entries with one unset time produce two ScheduleEntry values,
     * in their original order.
     */
    private fun toScheduleEntries(entriesFromView: List<ScheduleEntryViewModel>): List<ScheduleEntry> {
        return entriesFromView.filter { it.isTimeSet() }
            .map {
                if (it.isRecurring()) {
                    val day = it.recurringDay
                    val time = it.time!!
                    ScheduleEntry.createRecurringEntry(day, time, it.enabled)
                } else {
                    val date = it.date
                    val time = it.time!!
                    ScheduleEntry.createNonRecurringEntry(date, time, it.enabled)
                }
            }
    }
}
