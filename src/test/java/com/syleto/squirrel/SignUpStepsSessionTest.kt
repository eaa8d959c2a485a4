/*
 * Takes a new phone number through the whole sign-up by calling the graph's interactors directly,
 * with no screens. The number is first verified with the code that the fake server records.
 * Signing in with the resulting token returns a request for the Name step. Each submitted step
 * returns the next one, until the picture step completes the sign-up. The test then checks that
 * the user on the server has the given name and that the user's token is saved in the global
 * shared preferences.
 */
package com.syleto.squirrel

import android.content.Context
import app.signup.SignInInteractor
import app.signup.SubmitDateOfBirthStepInteractor.SubmitDateOfBirthStepResult
import app.signup.SubmitSignUpEmailStepInteractor.StepResult
import app.signup.SubmitSignUpNameStepInteractor.SignUpNameResult
import app.signup.SubmitSignUpProfilePictureStepInteractor.SignUpProfilePictureResult
import app.signup.PhoneVerificationCodeInteractor.InteractorResult
import app.user2.HomeState
import app.user2.SignInMethod2
import app.user2.SignUpStep
import app.user2.SupportedCountry
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.flow.first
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

/** A new phone number goes through the sign-up steps (name, date of birth, e-mail, picture); the last one stores the new user's session. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SignUpStepsSessionTest {
    @get:Rule val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the graph is resolved from the Robolectric application only when a test first uses
     * it.
     */
    private val graph by lazy { AuthComponents.graph((app as BaseApplication).generatedComponent() as AppComponents.Singleton) }
    /**
     * France with calling code 33, which turns 0622334455 into +33622334455.
     */
    private val france = SupportedCountry("FR", 33, "France")

    @Test
    fun theLastStepCompletesTheSignUpAndStoresTheUser() {
        graph.setStartLinkUseCase().setStartLink(null)
        val token = whileMainLooperRuns {
            graph.requestVerificationCodeInteractor().requestSignInCode(france, "0622334455").first()
            // The server keeps the code it sent under the full international number, so the test
            // reads it there as a user would read the SMS.
            val code = backend.server.state.collection("phone_verifications").getValue("+33622334455").get("code").asString
            graph.phoneVerificationCodeInteractor().submitSignInVerificationCode(france, "0622334455", code).first()
        }.let { (it as InteractorResult.SignInSuccess).phoneNumberToken }

        // Each step answers with the next one: Name, then DateOfBirth, then Email, then
        // ProfilePicture. Submitting the picture completes the sign-up.
        assertEquals(SignInInteractor.SignInResult.SignUpNecessary(SignUpStep.Name),
            whileMainLooperRuns { graph.signInInteractor().signIn(SignInMethod2.SignInMethodEmail(token)).first() })
        assertEquals(SignUpNameResult.SignUpNecessary(SignUpStep.DateOfBirth),
            whileMainLooperRuns { graph.submitSignUpNameStepInteractor()("Marie", "Curie").first() })
        assertEquals(SubmitDateOfBirthStepResult.SignUpNecessary(SignUpStep.Email),
            whileMainLooperRuns { graph.submitDateOfBirthStepInteractor().submit(LocalDate.of(1990, 5, 4)).first() })
        assertEquals(StepResult.SignUpNecessary(SignUpStep.ProfilePicture),
            whileMainLooperRuns { graph.submitSignUpEmailStepInteractor()("marie@example.org", false).first() })
        val done = whileMainLooperRuns { graph.submitSignUpProfilePictureStepInteractor()(URI("file:///photo.jpg")).first() }

        assertEquals(SignUpProfilePictureResult.SignUpCompleted(HomeState.Home(showGalratraWelcomeScreen = false)), done)
        val user = backend.server.state.users.values.single { it.phone == "+33622334455" }
        assertEquals("Marie", user.profile.get("first_name").asString)
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        // Completing the sign-up stores the new user's session token.
        assertEquals(user.token, prefs.getString("user_token_key", null))
    }
}
