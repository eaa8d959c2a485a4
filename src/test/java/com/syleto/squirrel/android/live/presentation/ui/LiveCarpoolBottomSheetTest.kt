/*
 * Checks what the bottom sheet of the live screen shows for an accepted carpool: the driver's
 * vehicle and, once a pickup declaration exists, the text on how the carpool ends. Backend
 * collections are seeded through a local put helper before the screen opens, and location
 * permissions are granted first.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.Manifest
import com.google.gson.JsonObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.driversTripWithRequests
import testsupport.openLiveScreen

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LiveCarpoolBottomSheetTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theSheetShowsTheDriversVehicleAndOnceThePickupIsDeclaredHowTheCarpoolEnds() {
        val request = backend.driversTripWithRequests("ACCEPTED").single()
        val driver = request.get("driver").asString
        // put stores a JSON object made only of string fields under id in the named collection.
        fun put(collection: String, id: String, vararg fields: Pair<String, String>) {
            backend.server.state.collection(collection)[id] = JsonObject().apply { fields.forEach { (k, v) -> addProperty(k, v) } }
        }
        put("vehicle_brands", "b1", "uuid" to "b1", "name" to "Peugeot")
        put("vehicle_models", "m1", "uuid" to "m1", "name" to "308", "brand_uuid" to "b1")
        // The vehicle is keyed by the driver's uuid and points at brand b1 and model m1, whose
        // names combine into the title checked below.
        put("vehicles", driver, "brand_uuid" to "b1", "model_uuid" to "m1", "color_hex_code" to "#000000", "license_plate" to "AB-123-CD")
        put("pickup_declarations", "d1", "request" to "r0", "user" to driver) // the driver declared the pickup
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted on the application's shadow before the screen
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        val activity = openLiveScreen(request)

        // The trip request's vehicle (the driver's), then the live status' finish explanation.
        awaitText(activity, "Peugeot 308")
        // The colour's hex code is shown as a colour name, joined to the licence plate with " · ".
        awaitText(activity, "Black · AB-123-CD")
        awaitText(activity, "The carpool ends by itself once you part ways. Why share my location?")
    }
}
