/*
 * Signs in a user who has a partner_links entry and an empty config in the altetro collection,
 * then opens IdfmSubscriptionActivity through its contract. It walks the unlink: tap the linked
 * step's unlink button, confirm with the alert dialog's positive button, then wait for the
 * unlinked step's button reading Link my account. The final assertion checks that the backend
 * record for that user is gone.
 */
package com.syleto.squirrel.android.partner.presentation.ui

import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.subscription2.IdfmSubscriptionContract
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain

/** A linked partner account: the linked step's unlink, once confirmed, removes the link and the screen offers to link again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class IdfmSubscriptionUnlinkTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun confirmedUnlinkRemovesTheLink() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        // Both records start as empty objects; only their presence under these keys is set up.
        backend.server.state.collection("altetro")["config"] = JsonObject()
        backend.server.state.collection("partner_links")[user.uuid] = JsonObject()
        val intent = IdfmSubscriptionContract().createIntent(app, IdfmSubscriptionContract.Input(false))
        val screen = Robolectric.buildActivity(IdfmSubscriptionActivity::class.java, intent).setup().get()

        // Waits for the linked step's unlink button to exist before clicking it; the confirmation
        // the click opens is then the latest dialog.
        awaitMain("the unlink button") { screen.findViewById<Button>(R.id.idfm_subscription_linked_account_unlink_button) }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Text equality decides the wait, so a button with other text counts as not yet shown.
        awaitMain("the link step") { screen.findViewById<Button>(R.id.idfm_subscription_unlinked_account_cta_button)?.takeIf { it.text == "Link my account" } }
        // The check runs after the screen changed, so the removal must already be stored when the
        // unlinked step appears.
        assertFalse(backend.server.state.collection("partner_links").containsKey(user.uuid))
    }
}
