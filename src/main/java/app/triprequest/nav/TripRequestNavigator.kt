/*
 * Chooses which trip screen to show and places it in the activity's shared fragment container.
 * Most show methods build a fragment with an arguments bundle and hand it to replaceFragment.
 * showTripRequestDetails is the exception: it runs its own transaction with a slide-in transition,
 * or starts the CalneVanContract screen when NEW_CARPOOL_DETAILS is on. The departure variants
 * pick one of four style configs from isDriving and share showDepartureFragment for the bundle
 * keys.
 */
package app.triprequest.nav

import android.content.Context
import android.transition.Slide
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.carpool.navigation.CalneVanContract
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import app.tripdetails.BaseTripDetailsFragment
import app.tripdetails.CompactStyleConfig
import app.tripdetails.EnhancedSearchFragment
import app.tripdetails.FlatStyleConfig
import app.tripdetails.OutlinedStyleConfig
import app.tripdetails.RoundedStyleConfig
import app.resources.ids2.ViewResourceIds
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import config.ApiService
import app.trip.mapper2.TripRole
import trip.instance.LanriNoUiData
import trip.request.details.TripRequestDetailsFragment
import trip.request.details.TripSummaryMapper

/**
 * Shows trip screens in ViewResourceIds.fragmentContainer. Fragment screens appear only when
 * context is a FragmentActivity; otherwise those calls do nothing.
 */
class TripRequestNavigator(
    private val context: Context,
    private val tripRequestDetailsUiModelMapper: TripSummaryMapper,
    private val featureFlagProvider: FeatureFlagProvider,
) {

    /**
     * Arguments are set before the transaction, so the fragment already holds them when it is
     * created. This screen is never added to the back stack.
     */
    private fun showDepartureFragment(
        departureFragment: BaseTripDetailsFragment,
        departureDate: LocalDateTime,
        tripSummaryActions: List<TripSummaryActionsEnum> = emptyList(),
        lanriNoUiData: LanriNoUiData? = null,
    ) {
        // The list is copied into an ArrayList, a concrete type bundleOf accepts. A null
        // lanriNoUiData is stored as a null entry.
        departureFragment.arguments = bundleOf(
            "extra_date_time" to departureDate,
            "trip_summary_actions" to ArrayList(tripSummaryActions),
            "extra_trip_instance_ui_data" to lanriNoUiData
        )

        replaceFragment(
            fragment = departureFragment,
            addToBackStack = false
        )
    }

    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        val activity = context as? FragmentActivity ?: return

        activity.supportFragmentManager.beginTransaction().apply {
            // This return exits replaceFragment from inside apply. When the activity is finishing
            // or destroyed, the begun transaction is dropped without a commit.
            if (!activity.isActivityAlive()) {
                return
            }
            if (addToBackStack) {
                addToBackStack(null)
            }
            // replace removes any fragment already in the container. When addToBackStack is set,
            // pressing back restores the removed fragment.
            replace(ViewResourceIds.fragmentContainer, fragment)
        }.commit()
    }

    /**
     * The search mode and trip instance id travel in the arguments bundle, and this screen is not
     * added to the back stack.
     */
    fun showEnhancedSearch(enhancedSearchMode: TripRole, lanriNoId: LanriNoId) {
        replaceFragment(
            EnhancedSearchFragment().apply {
                arguments = bundleOf(
                    "extra_enhanced_search_mode" to enhancedSearchMode,
                    "extra_trip_instance_id" to lanriNoId
                )
            },
            addToBackStack = false
        )
    }

    fun showTripDetailsFragment(
        departureDate: LocalDateTime,
        isDriving: IsDriving,
        tripSummaryActions: List<TripSummaryActionsEnum>,
        lanriNoUiData: LanriNoUiData?,
    ) {
        // Trip details use OutlinedStyleConfig when isDriving() is true and FlatStyleConfig
        // otherwise. showTripDepartureFragment uses Rounded and Compact instead and passes no
        // actions or UI data.
        if (isDriving()) {
            showDepartureFragment(OutlinedStyleConfig(), departureDate, tripSummaryActions, lanriNoUiData)
        } else {
            showDepartureFragment(FlatStyleConfig(), departureDate, tripSummaryActions, lanriNoUiData)
        }
    }

    fun showTripDepartureFragment(
        departureDate: LocalDateTime,
        isDriving: IsDriving,
    ) {
        if (isDriving()) {
            showDepartureFragment(RoundedStyleConfig(), departureDate)
        } else {
            showDepartureFragment(CompactStyleConfig(), departureDate)
        }
    }

    fun showTripRequestDetails(
        tripSummary: TripSummary,
        addToBackStack: Boolean,
        tripSummaryActions: List<TripSummaryActionsEnum>
    ) {
        // With the flag on, the intent is built from the summary's trip instance id value and
        // request uuid, and both addToBackStack and tripSummaryActions are ignored.
        if (featureFlagProvider.isEnabled(FeatureFlag.NEW_CARPOOL_DETAILS)) {
            context.startActivity(
                CalneVanContract().createIntent(
                    context = context,
                        CalneVanContract.Input(
                            lanriNoId = tripSummary.lanriNoId.value,
                            tripRequestId = tripSummary.requestUuid
                        )
                    )
            )
            return
        }
        // The mapper turns the summary into the UI model from which the details fragment is built.
        val uiModel = tripRequestDetailsUiModelMapper.map(tripSummary)

        TripRequestDetailsFragment.newInstance(uiModel, tripSummaryActions).also { fragment ->
            (context as? FragmentActivity)?.takeIf { it.isActivityAlive() }?.also { activity ->
                activity.supportFragmentManager?.let { fragmentManager ->
                    val transaction = fragmentManager.beginTransaction()
                    // The duration resource is read as an int and widened to Long, the type that
                    // Transition.setDuration takes.
                    val transitionDuration = activity.resources.getInteger(
                        ApiService.transitionDuration
                    ).toLong()

                    if (addToBackStack) {
                        transaction.addToBackStack(null)
                    }

                    // The fragment slides in from the right edge when it enters.
                    fragment.enterTransition = Slide(Gravity.RIGHT).setDuration(transitionDuration)

                    transaction.replace(ViewResourceIds.fragmentContainer, fragment)
                    // Unlike the commit in replaceFragment, commitAllowingStateLoss does not throw
                    // once the activity has saved its state, but the change can be lost if that
                    // state is later restored.
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }
}
