/*
 * Runs the partner account link flow from the home. It goes from the settings tab to the transport
 * pass row, the subscription screen and its link button, then through the partner sign-in started
 * with an AppAuth authorization request, and ends in the linked state. A browser package is
 * installed first so the sign-in has somewhere to open. The test captures the request, builds a
 * matching response that carries a code, and feeds it back as the activity result. Success means
 * the linked title is on screen and a partner link is stored on the backend for the user.
 */
package com.syleto.home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity

/** The settings tab's partner entry opens the partner subscription, whose link button links the account the partner signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class HomeSettingsPartnerSubscriptionTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun thePartnerEntryLinksThePartnerAccount() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        // The altetro collection gets an empty config object under the key config.
        backend.server.state.collection("altetro")["config"] = JsonObject()
        // A browser for the partner's sign-in page.
        val browser = ComponentName("com.syleto.browser", "com.syleto.browser.BrowserActivity")
        shadowOf(app.packageManager).apply {
            // The fake browser package is given a version name and a signature, so code that
            // inspects installed browsers finds these fields filled.
            installPackage(PackageInfo().apply { packageName = browser.packageName; versionName = "1"; signatures = arrayOf(Signature(byteArrayOf(1))) })
            addActivityIfNotPresent(browser)
            // A VIEW filter on http and https, with the BROWSABLE and DEFAULT categories, is what
            // lets the activity answer web links.
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
            })
        }
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
        home.requireViewById<TextView>(R.id.tab_settings).performClick()
        var row = awaitText(home, "Transport pass")
        while (!row.config.contains(SemanticsActions.OnClick)) row = row.parent!!
        row.config[SemanticsActions.OnClick].action!!.invoke()

        // The subscription screen is built from the intent the home started, so it receives the
        // extras the home passed.
        val screen = Robolectric.buildActivity(IdfmSubscriptionActivity::class.java, awaitStartedActivity(home)).setup().get()
        // The test waits until the unlinked call-to-action shows its final label before clicking
        // it.
        awaitMain("the link button") { screen.findViewById<Button>(R.id.idfm_subscription_unlinked_account_cta_button)?.takeIf { it.text == "Link my account" } }
            .performClick()
        // The partner's sign-in page answers with an authorization code.
        val signIn = awaitMain("the partner's sign-in") { shadowOf(screen).nextStartedActivityForResult?.takeIf { it.intent.hasExtra("authRequest") } }
        // The request is rebuilt from the authRequest extra so that the response can carry the
        // same state.
        val request = AuthorizationRequest.jsonDeserialize(signIn.intent.getStringExtra("authRequest")!!)
        val answer = AuthorizationResponse.Builder(request).setState(request.state).setAuthorizationCode("partner-code").build().toIntent()
        // The response intent comes back as a RESULT_OK result for the sign-in activity that was
        // started for a result.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, answer)

        // The test waits for a non-empty linked title, then checks its exact wording.
        val title = awaitMain("the linked account") { screen.findViewById<TextView>(R.id.idfm_subscription_linked_account_title)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Your transport pass account is linked", title.text.toString())
        // Partner links on the backend are keyed by the user's uuid.
        assertTrue(backend.server.state.collection("partner_links").containsKey(user.uuid))
    }
}
