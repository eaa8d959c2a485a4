/*
 * Opens PaymentMethodActivity with the intent PaymentMethodNavigator builds and checks three flows
 * against the signed-in user's payment_accounts record. With a stored card, the screen shows its
 * masked number and expiry, and confirming the delete removes the card and shows the add-card
 * group. Without one, adding a card calls the payments start endpoint and shows the explanation
 * card once the initialization overlay is gone. Finally, a navigation sent while the activity is
 * stopped must open the registration fragment exactly once after it returns.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import payment.card.form.PaymentMethodInternalNavigationViewModel
import payment.navigation.PaymentMethodNavigator
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

/** The payment method screen, opened the way the app's screens open it (PaymentMethodNavigator). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PaymentMethodActivityTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives the signed-in user an empty payment account record and returns it, so a test can add a
     * card or later inspect it.
     */
    private fun signedInAccount(): JsonObject {
        val user = backend.signIn()
        return JsonObject().also { backend.server.state.collection("payment_accounts")[user.uuid] = it }
    }

    @Test
    fun userSeesTheCardOnFileAndDeletesIt() {
        val account = signedInAccount()
        account.add("card", JsonObject().apply {
            // Month 4 and year 2031 are expected below as 04/31: the month padded to two digits
            // and the year cut to its last two.
            addProperty("id", "card-1"); addProperty("brand", "visa"); addProperty("expiry_month", "4")
            addProperty("expiry_year", "2031"); addProperty("last_four", "4242"); addProperty("logo_url", "${backend.server.baseUrl}logo.svg")
        })
        val intent = PaymentMethodNavigator(app).createPaymentOptionsIntent()
        val activity = Robolectric.buildActivity(PaymentMethodActivity::class.java, intent).setup().get()

        // The number is expected as three masked groups of four followed by last_four.
        waitUntil { activity.findViewById<TextView>(R.id.cardNumberText)?.text?.toString() == "**** **** **** 4242" }
        assertEquals("04/31", activity.requireViewById<TextView>(R.id.expiryText).text.toString())

        // The delete is reached through addTopUpButton and confirmed with the alert dialog's
        // positive button.
        activity.requireViewById<View>(R.id.addTopUpButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.findViewById<View>(R.id.paymentMethodAddPaymentCardGroup)?.visibility == View.VISIBLE }
        // Reading the account object after the confirmation checks that the card field is gone.
        assertFalse(account.has("card"))
    }

    @Test
    fun addingACardOpensTheCardFormOnceTheRegistrationStarted() {
        signedInAccount()
        val intent = PaymentMethodNavigator(app).createPaymentOptionsIntent()
        val activity = Robolectric.buildActivity(PaymentMethodActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<View>(R.id.paymentMethodAddPaymentCardGroup)?.visibility == View.VISIBLE }

        activity.requireViewById<View>(R.id.addPaymentCardButton).performClick()
        // The overlay going GONE marks the end of the registration start; the explanation card and
        // the start request are checked only after it.
        waitUntil { activity.findViewById<View>(R.id.paymentCardRegistrationInitializationOverlay)?.visibility == View.GONE }
        assertTrue(activity.requireViewById<View>(R.id.paymentAddCardPaymentExplanationCard).visibility == View.VISIBLE)
        // trimStart drops leading slashes so the path matches with or without one.
        assertTrue(backend.server.received.any { it.path.trimStart('/') == "1/payments/start" })
    }

    @Test
    fun aNavigationWhileStoppedOpensTheCardFormOnceOnReturn() {
        signedInAccount()
        val controller = Robolectric.buildActivity(PaymentMethodActivity::class.java, PaymentMethodNavigator(app).createPaymentOptionsIntent()).setup()
        val activity = controller.get()
        waitUntil { activity.findViewById<View>(R.id.paymentMethodAddPaymentCardGroup)?.visibility == View.VISIBLE }

        // Saving state before stop, as the platform does, puts the FragmentManager into its saved
        // state, where fragment transactions cannot be committed normally.
        controller.pause().saveInstanceState(Bundle()).stop()
        // The navigation is requested while the activity is stopped with its state saved.
        ViewModelProvider(activity)[PaymentMethodInternalNavigationViewModel::class.java].navigateToAddPaymentMethod()
        controller.start().resume()
        // A second full stop and restart checks that the pending navigation is not replayed: the
        // back stack must hold one entry, not two.
        controller.pause().stop().start().resume()

        waitUntil { activity.supportFragmentManager.fragments.any { it is PaymentMethodRegistrationFragment } }
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
