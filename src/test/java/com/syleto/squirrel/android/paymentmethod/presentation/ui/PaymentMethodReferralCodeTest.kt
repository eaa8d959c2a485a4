/*
 * Signs in a user with an empty payment account and opens the payment options screen through
 * PaymentMethodNavigator. Once the promo and referral group shows, it checks that the referral
 * button starts an activity whose intent resolves to ReferralActivity. Resolving through the
 * package manager checks the intent's manifest target rather than a class name set in the intent.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

import android.view.View
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment.navigation.PaymentMethodNavigator
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** The payment options' promo or referral code entry, shown while the account allows codes, opens the referral dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PaymentMethodReferralCodeTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theCodeEntryOpensTheReferralDashboard() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        // An empty account object is the whole setup; the group must still become visible with it.
        backend.server.state.collection("payment_accounts")[user.uuid] = JsonObject()
        val activity = Robolectric.buildActivity(PaymentMethodActivity::class.java, PaymentMethodNavigator(app).createPaymentOptionsIntent()).setup().get()

        waitUntil { activity.findViewById<View>(R.id.paymentMethodPromoAndReferralGroup)?.visibility == View.VISIBLE }
        activity.requireViewById<View>(R.id.referralButton).performClick()
        // The started intent is resolved below, so an implicit intent passes as long as it maps to
        // ReferralActivity.
        val intent = awaitStartedActivity(activity)
        assertEquals(ReferralActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    }
}
