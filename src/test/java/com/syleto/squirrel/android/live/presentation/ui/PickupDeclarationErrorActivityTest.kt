/*
 * Opens PickupDeclarationErrorActivity through its contract with an OtherCarpooler error holding
 * one tip and the label Got it. It checks that the button shows the label and that the item list
 * holds one entry. A click must then finish the screen with RESULT_OK, which the contract parses
 * back as Result.Ok. No backend rule is used; the whole error travels in the intent.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.app.Activity
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.carpool.ui.CarpoolersProximityState
import com.syleto.squirrel.R
import itinerary.model.ItineraryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ShadowFirebaseApp
import ui.contracts.PickupDeclarationErrorContract

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PickupDeclarationErrorActivityTest {

    @Test
    fun theOtherCarpoolersLocationErrorIsShownAndAcknowledgedWithOk() {
        val contract = PickupDeclarationErrorContract()
        val error = CarpoolersProximityState.OtherCarpooler(
            listOf(ItineraryInfo.Tip("Your carpooler is far away", "Wait for them at the pickup point")), "Got it",
        )
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), PickupDeclarationErrorContract.Input(error))

        val activity = Robolectric.buildActivity(PickupDeclarationErrorActivity::class.java, intent).setup().get()
        // Idling the main looper runs work posted during creation before the views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val button = activity.requireViewById<Button>(R.id.pickup_declaration_location_error_button)
        assertEquals("Got it", button.text.toString())
        // One Tip in the error gives an adapter item count of 1.
        assertEquals(1, activity.requireViewById<RecyclerView>(R.id.pickup_declaration_location_error_items_list).adapter?.itemCount)

        button.performClick()
        // The click's effects are read only after the looper has run any work it posted.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // parseResult gets no data intent, so Result.Ok follows from the result code alone.
        assertEquals(PickupDeclarationErrorContract.Result.Ok, contract.parseResult(shadowOf(activity).resultCode, null))
    }
}
