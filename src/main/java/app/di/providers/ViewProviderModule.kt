/*
 * Supplies objects for view code: a route result navigator, a place search result holder, a round
 * trip repository, and four capability interfaces. The four context-based providers return the
 * given Context itself, narrowed to the needed interface. If the Context does not implement that
 * interface, they throw a ClassCastException naming the activity class. The other providers build
 * a new instance from their arguments on every call, so callers never share one.
 */
package app.di.providers

import android.content.Context
import app.lifecycle.BooleanProvider
import app.lifecycle.MvpActivity
import app.user.UserProviderManager
import com.syleto.squirrel.common.viewmodel.ScheduleViewModelProvider
import com.syleto.squirrel.common.viewmodel.TripTypeProvider
import com.syleto.squirrel.trip.common.search.PlaceSearchResults
import app.trip.TripProviderManager
import trip.result.AddressViewModelProvider
import trip.result.RouteResultNavigator
import trip.result.RouteResultNavigatorImpl
import trip.roundtrip.RoundTripRepository

class ViewProviderModule {
    fun provideRouteResultNavigator(activity: MvpActivity<*>): RouteResultNavigator =

        RouteResultNavigatorImpl(activity)

    /**
     * The smart cast makes the inferred return type BooleanProvider, so callers receive the same
     * context object typed as that interface rather than as Context.
     */
    fun providePermissionView(context: Context) = if (context is BooleanProvider) {
        context
    } else {
        throw ClassCastException(
            String.format(
                "activity %s must implement PermissionView",
                context.javaClass.simpleName
            )
        )
    }

    fun provideScheduleViewModelProvider(context: Context) = if (context is ScheduleViewModelProvider) {
        context
    } else {
        throw ClassCastException(
            String.format(
                "activity %s must implement ScheduleViewModelProvider",
                context.javaClass.simpleName
            )
        )
    }

    fun providePlaceSearchResults() = PlaceSearchResults()

    /**
     * Both managers are passed straight into the repository constructor, and a fresh repository is
     * made each time this is called.
     */
    fun provideRoundTripRepository(
        userProviderManager: UserProviderManager,
        tripProviderManager: TripProviderManager,
    ) = RoundTripRepository(userProviderManager, tripProviderManager)

    fun provideTripTypeProvider(context: Context) = if (context is TripTypeProvider) {
        context
    } else {
        throw ClassCastException(
            String.format(
                "activity %s must implement TripTypeProvider",
                context.javaClass.simpleName
            )
        )
    }

    fun provideAddressViewModelProvider(context: Context) = if (context is AddressViewModelProvider) {
        context
    } else {
        throw ClassCastException(
            String.format(
                "activity %s must implement AddressViewModelProvider",
                context.javaClass.simpleName
            )
        )
    }
}
