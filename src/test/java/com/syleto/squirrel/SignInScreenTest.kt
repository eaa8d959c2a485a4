/*
 * Runs Robolectric tests of the sign-in screen against the fake server in BackendRule, whose state
 * collections (sign_in_methods, sign_ups, altetro) a test seeds before it builds SignInActivity.
 * The screen's work runs partly on the paused main looper and partly on background threads, so
 * idleUntil polls a condition while it advances the looper and lets real time pass. texts flattens
 * a view tree into its strings so dialog contents can be compared. The partner tests fake
 * installed apps through the shadow package manager, pass activity results back by hand with
 * receiveResult, and then check which fragment or activity follows and what the server recorded.
 */
package com.syleto.squirrel

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import app.ids2.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import com.syleto.squirrel.android.authentication.external.ui.WebMiteVanAuthenticationActivity
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity
import com.syleto.squirrel.android.authentication.presentation.ui.SignInStateGalratraConnectFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignInStateMiteVanFragment
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

/** The sign-in screen the start opens: it loads the sign-in methods from the backend, offers the phone number and the legal links; the partner sign-ins (MiteVan auto-connect or web page, Galratra transfer link, IDFM Connect) open their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SignInScreenTest {
    /**
     * The server's state belongs to this rule, so a test's seeded collections are in place before
     * the activity loads its sign-in methods.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Advances the main looper in 50 ms simulated steps and sleeps 20 ms of real time between
     * them, so background threads can post back. It stops when done is true or 20 seconds of wall
     * time have passed. A timeout returns silently, so the assertion after the call is what
     * reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Walks the tree depth-first in child order and keeps only TextView text. Buttons are
     * TextViews, so a dialog with three links and a Close button gives four strings in screen
     * order.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun theSignInSheetOffersThePhoneNumberMethod() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // The secondary method button exists only once the sign-in methods have come back from the
        // server.
        idleUntil { signIn.findViewById<View>(R.id.auth_secondary_method) != null }
        assertEquals("Continue with my phone number", signIn.requireViewById<Button>(R.id.auth_secondary_method).text.toString())
        // One more simulated second lets the bottom sheet settle before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sheet = signIn.requireViewById<View>(R.id.scrollFragmentScrollView)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
    }

    @Test
    fun theLegalNoticeOpensTheLegalLinksSheet() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        idleUntil { signIn.findViewById<View>(R.id.auth_secondary_method) != null }
        // The legal notice is reached by clicking the view with id ViewIds.loadingCaption.
        signIn.requireViewById<TextView>(ViewIds.loadingCaption).performClick()
        // The sheet is shown asynchronously, so the test waits until the latest dialog holds its
        // Close button. The exact list that follows also checks order and that no other text is
        // shown.
        idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "Close" in texts(it) } == true }
        assertEquals(listOf("Terms of use", "Privacy policy", "Payment provider terms", "Close"), texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun aSignedInPartnerAppOpensTheMiteVanAutoConnectSheet() {
        // The server offers BLABLA_CONNECT next to PHONE_NUMBER. The values are empty objects.
        backend.server.state.collection("sign_in_methods").apply { put("BLABLA_CONNECT", JsonObject()); put("PHONE_NUMBER", JsonObject()) }
        val app = RuntimeEnvironment.getApplication()
        // The permission, together with an activity that answers MITEVAN_USER_INFO in the default
        // category, makes the partner app look installed. The screen then launches that activity
        // for a result as soon as it is created.
        shadowOf(app).grantPermissions("com.syleto.android.permission.MITEVAN")
        val partner = ComponentName("com.syleto.partner", "com.syleto.partner.UserInfoActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(partner)
        shadowOf(app.packageManager).addIntentFilterForActivity(partner, IntentFilter("com.syleto.android.action.MITEVAN_USER_INFO").apply { addCategory(Intent.CATEGORY_DEFAULT) })

        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // Taking the started activity consumes it. The result returns a display name as if the
        // user were signed in to the partner app.
        val userInfo = shadowOf(signIn).nextStartedActivityForResult
        shadowOf(signIn).receiveResult(userInfo.intent, Activity.RESULT_OK, Intent().putExtra("com.syleto.android.extra.MITEVAN_USER_DISPLAY_NAME", "Ada"))
        idleUntil { signIn.supportFragmentManager.fragments.any { it is SignInStateMiteVanFragment && it.isResumed } }
        // single() checks that the MiteVan sheet is the only fragment, not one stacked on an
        // earlier state.
        assertTrue(signIn.supportFragmentManager.fragments.single() is SignInStateMiteVanFragment)
    }

    @Test
    fun aCancelledMiteVanSignInOffersTheAutoConnectSheetAgain() {
        // The setup is the same as in the previous test, up to the point where the auto-connect
        // sheet is resumed.
        backend.server.state.collection("sign_in_methods").apply { put("BLABLA_CONNECT", JsonObject()); put("PHONE_NUMBER", JsonObject()) }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("com.syleto.android.permission.MITEVAN")
        val partner = ComponentName("com.syleto.partner", "com.syleto.partner.UserInfoActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(partner)
        shadowOf(app.packageManager).addIntentFilterForActivity(partner, IntentFilter("com.syleto.android.action.MITEVAN_USER_INFO").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val userInfo = shadowOf(signIn).nextStartedActivityForResult
        shadowOf(signIn).receiveResult(userInfo.intent, Activity.RESULT_OK, Intent().putExtra("com.syleto.android.extra.MITEVAN_USER_DISPLAY_NAME", "Ada"))
        idleUntil { signIn.supportFragmentManager.fragments.any { it is SignInStateMiteVanFragment && it.isResumed } }

        // The partner app gives no token, so the web page opens; the user leaves it.
        signIn.requireViewById<Button>(ViewIds.profileSecondaryButton).performClick()
        idleUntil { shadowOf(signIn).peekNextStartedActivityForResult() != null }
        val web = shadowOf(signIn).nextStartedActivityForResult.intent
        assertEquals(WebMiteVanAuthenticationActivity::class.java.name, web.component!!.className)
        // The cancel button stays disabled while the web sign-in is open and becomes enabled again
        // only after the cancelled result has been handled.
        val cancel = signIn.requireViewById<View>(ViewIds.signInMitevanCancelBtn)
        assertFalse(cancel.isEnabled)
        shadowOf(signIn).receiveResult(web, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(cancel.isEnabled)
    }

    @Test
    fun withoutThePartnerAppTheMiteVanMethodOpensTheWebSignInPage() {
        // With no permission granted and no partner activity installed, the primary method goes
        // straight to the web page.
        backend.server.state.collection("sign_in_methods").apply { put("BLABLA_CONNECT", JsonObject()); put("PHONE_NUMBER", JsonObject()) }
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        idleUntil { signIn.findViewById<View>(ViewIds.primaryMethod) != null }
        signIn.requireViewById<Button>(ViewIds.primaryMethod).performClick()
        idleUntil { shadowOf(signIn).peekNextStartedActivity() != null }

        val started = shadowOf(signIn).nextStartedActivity
        // The web activity is built from the exact intent the sign-in screen started, so it gets
        // the same extras.
        val web = Robolectric.buildActivity(WebMiteVanAuthenticationActivity::class.java, started).setup().get()
        val page = web.requireViewById<WebView>(R.id.miteVanWebAuthenticationWebview)
        idleUntil { shadowOf(page).lastLoadedUrl != null }
        assertEquals("${backend.server.baseUrl}mitevan/login", shadowOf(page).lastLoadedUrl)

        // The page signs the partner account in: its answer sets the token cookie and loads the page again.
        assertTrue(URL(shadowOf(page).lastLoadedUrl).readText().contains("<form"))
        // Posts the form fields as the page would. The server's answer carries the access token.
        val answer = (URL(shadowOf(page).lastLoadedUrl).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("country_code=FR&phone_number=0612345678".toByteArray()) }
            inputStream.bufferedReader().readText()
        }
        // Takes the cookie value up to the first semicolon or quote, so "access_token=abc; Path=/"
        // gives "abc". The !! fails the test if the answer holds no token.
        val token = Regex("access_token=([^;\"']+)").find(answer)!!.groupValues[1]
        CookieManager.getInstance().setCookie(backend.server.baseUrl, "access_token=$token")
        // Calling onPageStarted by hand stands for the reload the answer asks for. By then the
        // cookie is set, and the web activity goes on to finish.
        shadowOf(page).webViewClient.onPageStarted(page, shadowOf(page).lastLoadedUrl, null)
        idleUntil { web.isFinishing }
        // Activities built one by one are not linked, so the web activity's result code and data
        // are handed back to the sign-in screen by hand.
        shadowOf(signIn).receiveResult(started, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        idleUntil { shadowOf(signIn).peekNextStartedActivity() != null }
        assertEquals(SignUpActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
        // The local number 0612345678 posted with country FR reaches the sign-up as +33612345678:
        // the leading 0 is dropped and +33 is added.
        assertEquals("+33612345678", backend.server.state.collection("sign_ups").values.single().get("phone").asString)
    }

    @Test
    fun aPartnerTransferLinkOpensTheGalratraConnectSheet() {
        backend.server.state.collection("sign_in_methods").apply { put("GALRATRA_CONNECT", JsonObject()); put("PHONE_NUMBER", JsonObject()) }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("squirrel://galratra_sign_up?first_name=Ada"))
        // The deep link is the activity's launch intent, so the screen reads it on creation.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, link).setup().get()
        idleUntil { signIn.supportFragmentManager.fragments.any { it is SignInStateGalratraConnectFragment && it.isResumed } }
        assertTrue(signIn.supportFragmentManager.fragments.single() is SignInStateGalratraConnectFragment)
    }

    @Test
    fun theIdfmConnectMethodOpensThePartnerAuthorizationPage() {
        backend.server.state.collection("altetro")["config"] = JsonObject()
        backend.server.state.collection("sign_in_methods").apply { put("IDFM_CONNECT", JsonObject()); put("PHONE_NUMBER", JsonObject()) }
        val browser = ComponentName("com.syleto.browser", "com.syleto.browser.BrowserActivity")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Installing a package with a signature and an http/https browsable VIEW filter gives
        // AppAuth a browser it can open the authorization page in.
        packages.installPackage(PackageInfo().apply { packageName = browser.packageName; versionName = "1"; signatures = arrayOf(Signature(byteArrayOf(1))) })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })

        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        idleUntil { signIn.findViewById<View>(ViewIds.bannerMethod) != null }
        signIn.requireViewById<Button>(ViewIds.bannerMethod).performClick()
        idleUntil { shadowOf(signIn).peekNextStartedActivity() != null }
        val started = shadowOf(signIn).nextStartedActivity
        // The started activity carries the browser intent under authIntent. Its package and URL
        // show which browser was picked and which page it opens.
        val authorization = started.getParcelableExtra("authIntent", Intent::class.java)!!
        assertEquals(browser.packageName, authorization.`package`)
        assertTrue(authorization.dataString!!.startsWith("${backend.server.baseUrl}altetro/authorize?"))

        // The partner's page answers with an authorization code: its token exchange signs in, a new user signs up.
        val request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
        val answer = AuthorizationResponse.Builder(request).setState(request.state).setAuthorizationCode("partner-code").build().toIntent()
        shadowOf(signIn).receiveResult(started, Activity.RESULT_OK, answer)
        idleUntil { shadowOf(signIn).peekNextStartedActivity() != null }
        assertEquals(SignUpActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component!!.className)
        // This path never verifies a phone number, so the new sign-up has no phone field.
        assertFalse(backend.server.state.collection("sign_ups").values.single().has("phone"))
    }

    @Test
    fun theWebSignInPageOpensASecondPopupWindow() {
        val web = Robolectric.buildActivity(WebMiteVanAuthenticationActivity::class.java).setup().get()
        val page = web.requireViewById<WebView>(R.id.miteVanWebAuthenticationWebview)
        // Each onCreateWindow call hands the chrome client a Message holding a WebViewTransport,
        // and the client puts the popup WebView into that transport. After two calls, only the
        // second popup is still attached.
        val popups = (1..2).map {
            val transport = page.WebViewTransport()
            shadowOf(page).webChromeClient.onCreateWindow(page, false, true, android.os.Message.obtain(android.os.Handler(Looper.getMainLooper()), 0, transport))
            transport.webView!!
        }
        assertTrue(popups[1].isAttachedToWindow)
        assertFalse(popups[0].isAttachedToWindow)
    }
}
