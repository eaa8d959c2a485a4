/*
 * Builds each contract's intent and asks the package manager which activity it resolves to. The
 * result is compared by fully qualified class name, so a renamed activity or a missing intent
 * filter fails here.
 */
package app.carpool.navigation

import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import carpooling.flow.CarpoolingBonusExplanationContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import statistics.navigation.StatisticsNavigationContract
import trip.route.TripRouteContract

/** The implicit navigation actions of the shared models' contracts resolve, through the manifest, to their screens in this app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModelsNavigationContractsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The !! makes an intent that resolves to no activity fail with a NullPointerException instead
     * of a name mismatch. Flags 0 adds no match restrictions.
     */
    private fun target(intent: Intent): String =
        context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun contractsOpenTheirScreens() {
        assertEquals(
            "com.syleto.squirrel.android.statistics.presentation.ui.StatisticsActivity",
            target(StatisticsNavigationContract().createIntent(context, Unit))
        )
        // Only the target and the package are checked here, not where the instance id and the
        // boolean land in the intent.
        val accepted = AcceptedCarpoolsContract().createIntent(context, AcceptedCarpoolsContract.Input("instance-1", true))
        assertEquals("com.syleto.squirrel.android.calnevan.presentation.ui.AcceptedCarpoolsActivity", target(accepted))
        // This intent is also limited to the app's own package, so it can only resolve to this
        // app's activity.
        assertEquals(context.packageName, accepted.`package`)
        assertEquals(
            "com.syleto.squirrel.android.triproute.presentation.ui.TripRouteActivity",
            target(TripRouteContract().createIntent(context, TripRouteContract.Input("instance-1")))
        )
        assertEquals(
            "com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivity",
            target(CarpoolingBonusExplanationContract().createIntent(context, Unit))
        )
    }
}
