package com.syleto.squirrel.android.benefits.presentation.ui

import android.view.View
import android.widget.TextView
import app.di3.ProfileModule
import com.google.gson.JsonObject
import com.syleto.squirrel.R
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

/** The company-affiliation benefits screen, opened through its contract, shows the benefits of the user's company. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AffiliationBenefitsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aUserNotYetAffiliatedSeesTheBenefitsAndTheCallToAffiliate() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.server.state.signIn("+33600000023")
        ProfileModule.provideNetwork(app).session.saveUser(user.uuid, user.token)
        backend.server.state.collection("companies")["c1"] = JsonObject().apply {
            addProperty("display_name", "Acme"); addProperty("affiliation_needed", true); addProperty("affiliation_benefits", "Free rides on Fridays")
        }
        backend.server.state.collection("user_companies")[user.uuid] = JsonObject().apply { addProperty("company_uuid", "c1") }

        val screen = Robolectric.buildActivity(AffiliationBenefitsActivity::class.java, AffiliationBenefitsContract().createIntent(app, Unit)).setup().get()

        waitUntil { screen.requireViewById<TextView>(R.id.affiliationBenefitContent).text.toString() == "Free rides on Fridays" }
        assertEquals("Your benefits with Acme", screen.requireViewById<TextView>(R.id.affiliationBenefitTitle).text.toString())
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.affiliationBenefitFooter).visibility)
    }
}
