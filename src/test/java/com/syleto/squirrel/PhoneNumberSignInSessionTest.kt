/*
 * Runs the phone number sign-in through the interactors of the auth graph, with no screen: request
 * a code, submit it, then sign in with the returned phone number token. The right code gives an
 * Authenticated result and three values in the global preferences. A wrong code gives
 * InvalidRequest and stores no token. Each test runs under a 30 second timeout, since every
 * first() waits until its flow emits.
 */
package com.syleto.squirrel

import android.content.Context
import app.signup.PhoneVerificationCodeInteractor.InteractorResult
import app.signup.SignInInteractor
import app.user2.HomeState
import app.user2.SignInMethod2
import app.user2.SupportedCountry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.whileMainLooperRuns

/** Phone number sign-in through the app's graph: the right code signs the user in and stores the session; a wrong one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PhoneNumberSignInSessionTest {
    @get:Rule val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val graph by lazy {
        AuthComponents.graph((app as BaseApplication).generatedComponent() as AppComponents.Singleton)
    }
    /**
     * With this country, the national number typed below is expected to match the record kept
     * under its international form.
     */
    private val france = SupportedCountry("FR", 33, "France")

    /**
     * getValue throws if no verification was requested for that exact key.
     */
    private fun sentCode(phone: String) =
        backend.server.state.collection("phone_verifications").getValue(phone).get("code").asString

    @Test
    fun theRightCodeSignsInAndStoresTheSessionTokens() = runBlocking {
        withTimeout(30_000) {
        val user = backend.server.state.signIn("+33611223344")
        // The sign-in screen sets the start link of its launch intent (none here) before any sign-in.
        graph.setStartLinkUseCase().setStartLink(null)
        // first() waits for the request's result, so the code exists before sentCode reads it.
        graph.requestVerificationCodeInteractor().requestSignInCode(france, "06 11 22 33 44").first()

        val verified = graph.phoneVerificationCodeInteractor()
            .submitSignInVerificationCode(france, "06 11 22 33 44", sentCode("+33611223344")).first()
        // The cast fails the test on any other result; the token it yields is both the sign-in
        // argument and a value checked in the preferences.
        val token = (verified as InteractorResult.SignInSuccess).phoneNumberToken
        // Saving the session hands work to the main thread, so the sign-in runs beside it.
        val result = whileMainLooperRuns { graph.signInInteractor().signIn(SignInMethod2.SignInMethodEmail(token)).first() }

        // The whole result is compared, so any other home state or a non-null second field fails
        // the test.
        assertEquals(SignInInteractor.SignInResult.Authenticated(HomeState.Home(showGalratraWelcomeScreen = false), null), result)
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        assertEquals(user.token, prefs.getString("user_token_key", null))
        assertEquals(user.uuid, prefs.getString("current_user_uuid_key", null))
        // All three keys come from one sign-in: the backend user's token and uuid, and the token
        // the code check returned.
        assertEquals(token, prefs.getString("phone_number_token_key", null))
        }
    }

    @Test
    fun aWrongCodeIsRefusedAndNothingIsStored() = runBlocking {
        withTimeout(30_000) {
        backend.server.state.signIn("+33611223344")
        // Here the number is typed without spaces, and it must still lead to the record read by
        // sentCode.
        graph.requestVerificationCodeInteractor().requestSignInCode(france, "0611223344").first()
        // Picks a code that cannot equal the one sent: 0000, or 1111 when 0000 was the code sent.
        val wrong = if (sentCode("+33611223344") == "0000") "1111" else "0000"

        val verified = graph.phoneVerificationCodeInteractor().submitSignInVerificationCode(france, "0611223344", wrong).first()

        assertEquals(InteractorResult.InvalidRequest, verified)
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        // No sign-in call follows the refused code, so this checks that the code check alone
        // stores no session token.
        assertEquals(null, prefs.getString("user_token_key", null))
        }
    }
}
