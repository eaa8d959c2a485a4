/*
 * Seeds one brand, one model of that brand and the user's vehicle, which references both by uuid.
 * It opens the summary screen through its contract and reads the title from its ViewModel rather
 * than from the views. The title joins the brand and model names resolved from the vehicle's
 * uuids.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.summary.ui

import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil
import vehicle.VehicleSummaryContract
import vehicle.summary.viewmodel.VehicleSummaryViewModel

/** The vehicle summary screen, opened through its contract, shows the user's vehicle from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class VehicleSummaryActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theScreenShowsTheUsersVehicle() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("vehicle_brands")["b1"] = JsonObject().apply { addProperty("uuid", "b1"); addProperty("name", "Renault") }
        backend.server.state.collection("vehicle_models")["m1"] = JsonObject().apply {
            addProperty("uuid", "m1"); addProperty("name", "Clio"); addProperty("brand_uuid", "b1")
        }
        backend.server.state.collection("vehicles")[user.uuid] = JsonObject().apply {
            addProperty("brand_uuid", "b1"); addProperty("model_uuid", "m1"); addProperty("color_hex_code", "#808080")
            addProperty("license_plate", "AB-123-CD")
        }

        val intent = VehicleSummaryContract().createIntent(app, Unit)
        val activity = Robolectric.buildActivity(VehicleSummaryActivity::class.java, intent).setup().get()
        // The provider looks the ViewModel up by class in the activity's store, so it returns the
        // screen's own instance when the screen created it there.
        val viewModel = ViewModelProvider(activity)[VehicleSummaryViewModel::class.java]
        // content stays null until loading ends, and waitUntil polls until it is set.
        waitUntil { viewModel.state.value.content != null }
        // "Renault" and "Clio" come from b1 and m1 and are joined with a space.
        assertEquals("Renault Clio", viewModel.state.value.content?.summary?.title)
    }
}
