package com.syleto.squirrel.android.referral.presentation.ui

import android.view.View
import android.widget.EditText
import app.di3.ProfileModule
import com.syleto.squirrel.R
import contracts.BenefitCodeUsageContract
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.findText

/** A code the backend refuses (HTTP 400) leaves the user on the code entry with the refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class InvalidBenefitCodeTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun anUnknownCodeShowsTheRefusal() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.server.state.signIn("+33600000022")
        ProfileModule.provideNetwork(app).session.saveUser(user.uuid, user.token)
        val entry = Robolectric.buildActivity(BenefitCodeUsageActivity::class.java, BenefitCodeUsageContract().createIntent(app, Unit)).setup().get()

        entry.requireViewById<EditText>(R.id.benefitCodeUsageTextInput).setText("NOPE")
        entry.requireViewById<View>(R.id.submitBtn).performClick()

        awaitMain("the refusal") { entry.window.decorView.findText("This code is not valid") }
    }
}
