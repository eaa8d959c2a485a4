/*
 * Runs the consent flow in the app as the manifest starts it, with the Firebase and secrets
 * shadows active. It checks that launch leaves the SDK ready with its locale receiver registered.
 * It also checks that agreeing on the sign-in screen's notice enables every purpose and posts a
 * consent.given event to BackendRule's server. idleUntil polls the main looper because the sheet
 * and the event arrive later.
 */
package app.didomi

import android.view.View
import android.os.Looper
import app.consent.ConsentNoticeBottomSheet
import app.consent.LocaleChangeReceiver
import app.consent.ViewIds
import com.syleto.squirrel.MainApp
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity
import io.didomi.sdk.Didomi
import java.time.Duration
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
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.ShadowSecrets

/** The consent jobs in the running app (MainApp from the manifest, its graph), with the secrets library's key given. */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowFirebaseApp::class, ShadowSecrets::class],
    instrumentedPackages = ["com.google.firebase", "com.syleto.squirrel.android.appsecrets"],
)
class ConsentInTheAppTest {
    @get:Rule val backend = BackendRule()

    private fun idleUntil(done: () -> Boolean) {
        // A 20 000 ms deadline; when it passes, the loop just ends and the following assertion
        // reports the failure.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Advances the looper clock by 50 ms to run delayed tasks, then sleeps 20 ms of real
            // time so work on other threads can post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun launchStartsTheConsentSdk() {
        val app = RuntimeEnvironment.getApplication()

        // No application is named in @Config, so the manifest's MainApp runs.
        assertTrue(app is MainApp)
        assertTrue(Didomi.getInstance().isReady)
        // The SDK's start on this app registers its locale receiver here.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is LocaleChangeReceiver })
    }

    /** Opens the sign-in screen and agrees on the consent notice it shows. */
    private fun agreeOnTheSignInNotice() {
        // reset clears any stored choice, so the notice shows again.
        Didomi.getInstance().reset()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // A local function, so each poll reads the current fragment list; it is null until the
        // sheet is added.
        fun notice() = signIn.supportFragmentManager.fragments.filterIsInstance<ConsentNoticeBottomSheet>().lastOrNull()
        idleUntil { notice()?.dialog?.isShowing == true }

        // The copy's notice: its first footer button agrees to all.
        notice()!!.requireDialog().findViewById<View>(ViewIds.firstButtonId)!!.performClick()
        // Runs the work the click posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSignInSheetShowsTheConsentNoticeAndAgreeIsStored() {
        agreeOnTheSignInNotice()

        // Agreeing enables every id in PURPOSE_IDS.
        assertEquals(Didomi.PURPOSE_IDS.toSet(), Didomi.getInstance().userStatus.purposes.global.enabled)
    }

    @Test
    fun agreeOnTheNoticePostsTheConsentGivenEventToTheBackend() {
        agreeOnTheSignInNotice()
        // Keeps the server's consent_events of type consent.given; an event with no type gives
        // null and is dropped.
        fun given() = backend.server.state.collection("consent_events").values.filter { it.get("type")?.asString == "consent.given" }
        idleUntil { given().isNotEmpty() }

        // single fails if more than one consent.given event was posted.
        val purposes = given().single().getAsJsonObject("parameters").getAsJsonObject("purposes")
        assertEquals(Didomi.getInstance().userStatus.purposes.global.enabled, purposes.getAsJsonArray("enabled").map { it.asString }.toSet())
    }

    @Test
    fun theNoticeShowsWhenTheSignInMethodsComeBeforeTheSheetIsLaidOut() {
        Didomi.getInstance().reset()
        // Resumed but not yet visible: the sheet has had no layout when the methods arrive.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).create().start().postCreate(null).resume()
        // Waits until the sheet fragment exists before the activity becomes visible.
        idleUntil { signIn.get().supportFragmentManager.fragments.isNotEmpty() }
        signIn.visible()
        fun notice() = signIn.get().supportFragmentManager.fragments.filterIsInstance<ConsentNoticeBottomSheet>().lastOrNull()
        idleUntil { notice()?.dialog?.isShowing == true }

        assertTrue(notice()?.dialog?.isShowing == true)
    }
}
