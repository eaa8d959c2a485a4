/*
 * Seeds two brands, each with one model, and a vehicle for the user on b1/m1 in #808080. It opens
 * the vehicle summary and taps Edit, and the started intent must resolve in the manifest before
 * the edition screen is built from it. The test then walks the edition's steps in order: brand,
 * model, colour, motorization, plate and save. It expects the summary to be started again and the
 * user's vehicle record to hold the new choices.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import com.google.gson.JsonObject
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.tap
import testsupport.ComposeScreens.type
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import vehicle.VehicleSummaryContract

/** The vehicle summary's edit action opens the edition flow, whose five steps the backend stores. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class VehicleDetailsEditionActivityTest {
    @get:Rule val backend = BackendRule()

    // The steps' loaders animate: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun editFromTheSummaryStoresEachStep() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        // Each brand record repeats its uuid as a field, with the same value as its key.
        listOf("b1" to "Renault", "b2" to "Peugeot").forEach { (uuid, name) ->
            state.collection("vehicle_brands")[uuid] = JsonObject().apply { addProperty("uuid", uuid); addProperty("name", name) }
        }
        // Each model links to its brand through brand_uuid: Clio to b1 and 208 to b2.
        listOf(Triple("m1", "Clio", "b1"), Triple("m2", "208", "b2")).forEach { (uuid, name, brand) ->
            state.collection("vehicle_models")[uuid] = JsonObject().apply {
                addProperty("uuid", uuid); addProperty("name", name); addProperty("brand_uuid", brand)
            }
        }
        // Keyed by the user's uuid. Every value checked at the end differs from this seed: brand,
        // model and colour change, and motorization and plate are absent here.
        state.collection("vehicles")[user.uuid] = JsonObject().apply {
            addProperty("brand_uuid", "b1"); addProperty("model_uuid", "m1"); addProperty("color_hex_code", "#808080")
        }
        val summary = Robolectric.buildActivity(VehicleSummaryActivity::class.java, VehicleSummaryContract().createIntent(app, Unit)).setup().get()

        tap(summary, "Edit")
        val intent = awaitStartedActivity(summary)
        // resolveActivity gives null when no activity matches, and the test then fails with the
        // given message.
        assertNotNull("the edition is declared", app.packageManager.resolveActivity(intent, 0))
        val edition = Robolectric.buildActivity(VehicleDetailsEditionActivity::class.java, intent).setup().get()
        tap(edition, "Peugeot")
        tap(edition, "208")
        tap(edition, "Black")
        tap(edition, "Electric")
        // The plate is stored uppercased as "AB-123-CD", as the final check expects.
        type(edition, "AB-123-CD", "ab-123-cd")
        tap(edition, "Save")

        // The last step ends on the summary again.
        assertEquals(VehicleSummaryActivity::class.java.name, awaitStartedActivity(edition).component?.className)
        // Read again from the same collection and key after the edition has started the summary.
        val vehicle = state.collection("vehicles")[user.uuid]!!
        // Black is stored as #000000 and Electric as ELECTRIC. The five fields are compared as one
        // ordered list.
        assertEquals(
            listOf("b2", "m2", "#000000", "ELECTRIC", "AB-123-CD"),
            listOf("brand_uuid", "model_uuid", "color_hex_code", "motorization", "license_plate").map { vehicle[it].asString },
        )
    }
}
