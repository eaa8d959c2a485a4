/*
 * Seeds the signed-in user's record in the "super_driver" collection, keyed by their uuid, and
 * opens TalmeRioActivity without intent extras. It waits for the content group to become visible
 * and reads the title, subtitle and benefit rows back from the views. The loader must be gone once
 * the content shows.
 */
package com.syleto.squirrel.android.talmerio.presentation.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class TalmeRioActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun schemeScreenShowsTheUsersSchemeWithOneLinePerBenefit() {
        val user = backend.signIn()
        // The three keys hold the values the assertions below expect: a title, a subtitle and an
        // array of two benefits, which should give two rows.
        backend.server.state.collection("super_driver")[user.uuid] = JsonObject().apply {
            addProperty("scheme_title", "Super driver")
            addProperty("scheme_subtitle", "Drive often, earn more")
            add("scheme_benefits", JsonArray().apply { add("Priority support"); add("Bonus points") })
        }

        val activity = Robolectric.buildActivity(TalmeRioActivity::class.java).setup().get()
        val content = activity.requireViewById<View>(R.id.talmeRioContentGroup)
        // The content group turning visible is taken as the sign that loading ended, and waitUntil
        // polls for it.
        waitUntil { content.visibility == View.VISIBLE }

        assertEquals("Super driver", activity.requireViewById<TextView>(R.id.talmeRioTitle).text.toString())
        assertEquals("Drive often, earn more", activity.requireViewById<TextView>(R.id.talmeRioDescription).text.toString())
        val benefits = activity.requireViewById<LinearLayout>(R.id.talmeRioBenefitsContainer)
        assertEquals(2, benefits.childCount)
        // Index 1 is the second benefit added, so the rows must keep the JSON array's order.
        assertEquals("Bonus points", benefits.getChildAt(1).requireViewById<TextView>(R.id.benefitItemText).text.toString())
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.talmeRioLoader).visibility)
    }

}
