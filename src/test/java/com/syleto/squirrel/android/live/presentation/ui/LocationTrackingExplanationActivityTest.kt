/*
 * Stores the location explanation content in the backend for a signed-in user. It then checks that
 * the tracking contract's intent resolves to LocationTrackingExplanationActivity, launches that
 * activity, and waits until its view model's state holds the content. The wait alternates idling
 * the main looper with short sleeps until the content is set or the rounds run out.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.flags.LocationTrackingExplanationViewModel
import app.navigation8.LocationTrackingNavigationContract
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LocationTrackingExplanationActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theLiveScreensExplanationLinkOpensTheExplanationLoadedFromTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        backend.server.state.collection("live_content")["location_explanation"] = JsonObject().apply {
            addProperty("title", "Why we share your location")
            addProperty("description", "Your carpooler sees where you are during the carpool.")
        }

        val intent = LocationTrackingNavigationContract().createIntent(app, Unit)
        // Resolving through the package manager checks where the contract's intent leads in the
        // manifest, not only the class built directly below.
        assertEquals(LocationTrackingExplanationActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(LocationTrackingExplanationActivity::class.java, intent).setup().get()
        val state = ViewModelProvider(activity)[LocationTrackingExplanationViewModel::class.java].getState()
        // At most 200 rounds with a 25 ms sleep each, about five seconds. return@repeat ends only
        // the current round, so once content is present the remaining rounds idle the looper
        // without sleeping.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (state.value.content != null) return@repeat
            Thread.sleep(25)
        }

        assertEquals("Why we share your location", state.value.content?.title)
        // Loading must be over as well as the content being present.
        assertFalse(state.value.isLoading)
    }
}
