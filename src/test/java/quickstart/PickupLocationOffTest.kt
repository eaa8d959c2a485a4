package quickstart

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.QuickstartContract
import app.ui.binding3.SearchFormListBinding
import com.google.gson.JsonObject
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivity
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quickstart.places.PickupPlaceFragment
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.findText

/**
 * The pickup step's "current location" entry with precise location granted but location services off: the step asks
 * the user to turn location on (it asked for the already granted permission again, which answered at once, in a loop).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PickupLocationOffTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun currentLocationWithLocationOffAsksToTurnLocationOn() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        val carpooler = state.signIn("+33698765432").uuid
        // Driving mode and departure are already chosen, so the quick start opens at the pickup step.
        state.collection("quickstart")["${user.uuid}:$carpooler"] =
            JsonObject().apply { addProperty("driving_mode", "DRIVER"); addProperty("departure_datetime", "2030-01-01T08:00:00Z") }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)

        val activity = Robolectric.buildActivity(QuickStartActivity::class.java, QuickstartContract().createIntent(app, QuickstartContract.Input(carpooler))).setup().get()
        val pickup = awaitMain("the pickup step") { (activity.supportFragmentManager.fragments.lastOrNull() as? PickupPlaceFragment)?.takeIf { it.isResumed } }
        val list: RecyclerView = SearchFormListBinding.bind(pickup.requireView()).recyclerView
        awaitMain("the current-location row") { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findText("Use my current location") != null } }
            .performClick()
        // The system answers the request for the granted permission at once.
        val asked = awaitMain("the permission request") { shadowOf(activity).lastRequestedPermission }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        awaitMain("the turn-on-location message") { activity.window.decorView.findText("Turn on location to use your current location.") }
        assertSame("asked for the permission again", asked, shadowOf(activity).lastRequestedPermission)
    }
}
