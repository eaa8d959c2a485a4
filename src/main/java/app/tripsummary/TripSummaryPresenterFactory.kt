/*
 * Builds the three trip summary presenters for one screen. All of them share the same binding and
 * listener, and each subscribes to the listener's stream on its own once its subscribe is called.
 */
package app.tripsummary

import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsReporter
import app.binding.TripRequestBinding
import app.routemap.RouteMapController
import app.dravolio.NavigationAppProvider

class TripSummaryPresenterFactory(
    private val eventTrackerManager: AnalyticsReporter,
    private val navigationAppOpener: NavigationAppProvider,
    private val childFragmentManager: FragmentManager
) {
    fun createPresenters(
        listener: TripSummaryEventsListener,
        dataBinding: TripRequestBinding,
        mapHandler: RouteMapController
    ) =
        setOf(
            MapBottomSheetPresenter(dataBinding, listener),
            NavigationRoutePresenter(dataBinding, listener, navigationAppOpener, mapHandler, childFragmentManager),
            ChangePointPresenter(dataBinding, listener, eventTrackerManager)
        )
}
