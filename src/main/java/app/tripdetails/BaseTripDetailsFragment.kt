package app.tripdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.MessageDisplay
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.LeaveNowTracker
import app.tracking.CategoryTrackerPort
import app.tracking.LogScreenName
import app.ui.resources.RequestListState
import com.syleto.squirrel.feature.triprequest.ui.TripRequestListMapper

/**
 * The trip's request list (app.triprequest.nav.TripRequestNavigator shows it in the trip request
 * screen's fragment container). Each style config says which requests it lists; the Hilt bases
 * (DetailFragment, OnboardingFragment, ProfileFragment, SearchFragment) inject the members below
 * through TripRequestDetailsFragmentMembersInjector.
 */
abstract class BaseTripDetailsFragment : Fragment() {

    abstract val tripRequestState: RequestListState

    lateinit var logScreenName: LogScreenName

    lateinit var logEvent: CategoryTrackerPort

    lateinit var mapper: TripRequestListMapper

    lateinit var leaveNowTracker: LeaveNowTracker

    lateinit var adapter: GenericItemController

    lateinit var alerterHandler: MessageDisplay

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@BaseTripDetailsFragment.adapter
        }
}
