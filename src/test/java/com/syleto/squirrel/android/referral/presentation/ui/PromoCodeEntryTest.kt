package com.syleto.squirrel.android.referral.presentation.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.di3.ProfileModule
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import payment.navigation.PaymentMethodNavigator
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** A promo code entered from the payment method screen's promo and referral entry opens the promo-code success screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PromoCodeEntryTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aPromoCodeOpensItsSuccessScreen() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.server.state.signIn("+33600000021")
        ProfileModule.provideNetwork(app).session.saveUser(user.uuid, user.token)
        backend.server.state.collection("promo_codes")["WELCOME10"] = JsonObject().apply { addProperty("title", "10 euros offered") }
        val payment = Robolectric.buildActivity(PaymentMethodActivity::class.java, PaymentMethodNavigator(app).createPaymentOptionsIntent()).setup().get()
        waitUntil { payment.findViewById<View>(R.id.referralButton)?.isShown == true }

        payment.requireViewById<View>(R.id.referralButton).performClick()
        val entry = start(awaitStartedActivity(payment))
        entry.requireViewById<EditText>(R.id.benefitCodeUsageTextInput).setText("welcome10")
        entry.requireViewById<View>(R.id.submitBtn).performClick()

        ShadowChoreographer.setPaused(true)
        awaitText(start(awaitStartedActivity(entry)), "10 euros offered")
    }

    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
}
