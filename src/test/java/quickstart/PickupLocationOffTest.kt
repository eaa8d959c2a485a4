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
 * The pickup step's "current location" entry when the position can't be had: with precise location granted but location
 * services off the step asks the user to turn location on, with the permission denied for good it asks to allow precise
 * location (in both it asked for the permission again, which the system answered at once, in a loop).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PickupLocationOffTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun currentLocationWithLocationOffAsksToTurnLocationOn() =
        tapCurrentLocation(granted = true, locationOn = false, message = "Turn on location to use your current location.")

    @Test
    fun currentLocationWithPermissionDeniedAsksToAllowPreciseLocation() =
        tapCurrentLocation(granted = false, locationOn = true, message = "Allow precise location to use your current location.")

    private fun tapCurrentLocation(granted: Boolean, locationOn: Boolean, message: String) {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        val carpooler = state.signIn("+33698765432").uuid
        // Driving mode and departure are already chosen, so the quick start opens at the pickup step.
        state.collection("quickstart")["${user.uuid}:$carpooler"] =
            JsonObject().apply { addProperty("driving_mode", "DRIVER"); addProperty("departure_datetime", "2030-01-01T08:00:00Z") }
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(locationOn)

        val activity = Robolectric.buildActivity(QuickStartActivity::class.java, QuickstartContract().createIntent(app, QuickstartContract.Input(carpooler))).setup().get()
        val pickup = awaitMain("the pickup step") { (activity.supportFragmentManager.fragments.lastOrNull() as? PickupPlaceFragment)?.takeIf { it.isResumed } }
        val list: RecyclerView = SearchFormListBinding.bind(pickup.requireView()).recyclerView
        awaitMain("the current-location row") { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findText("Use my current location") != null } }
            .performClick()
        // The system answers at once: granted for a granted permission, denied once the user has denied it for good.
        val asked = awaitMain("the permission request") { shadowOf(activity).lastRequestedPermission }
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { answer })

        awaitMain("the message") { activity.window.decorView.findText(message) }
        assertSame("asked for the permission again", asked, shadowOf(activity).lastRequestedPermission)
    }
}
