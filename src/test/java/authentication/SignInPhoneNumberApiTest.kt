/*
 * Runs the SignInApi and SignUpApi that the app's factories build against the BackendRule server,
 * using kotlinx serialization. verify submits a number, reads the code the server stored in
 * phone_verifications and trades it for a phone number token. signInWith sends that token with the
 * HOME flow and the three supported steps. A first sign-in returns InProgress and walks name, date
 * of birth and email; a later sign-in with the same number returns Completed straight away.
 */
package authentication

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import testsupport.BackendRule
import java.time.LocalDate

/** Sign-in by phone number and sign-up through the app's SignInApi / SignUpApi against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInPhoneNumberApiTest {
    @get:Rule val backend = BackendRule()

    /**
     * Lazy, because the rule has started the server only once the test runs, after the field
     * initializers; ignoreUnknownKeys skips extra response fields and explicitNulls = false leaves
     * null fields out of request bodies.
     */
    private val retrofit by lazy {
        Retrofit.Builder().baseUrl(backend.server.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory("application/json".toMediaType()))
            .build()
    }
    private val signIn by lazy { SignInApiFactory.createSignInApi(retrofit) }
    private val signUp by lazy { SignUpApiFactory.createSignUpApi(retrofit) }
    /**
     * Flows and steps the client says it supports; the same lists go with the sign-in and every
     * sign-up step.
     */
    private val flows = listOf(SupportedFlow.HOME)
    private val steps = listOf(SupportedDocumentType.NAME, SupportedDocumentType.DATE_OF_BIRTH, SupportedDocumentType.EMAIL)

    /** The user types the number, receives the code by SMS and types it: returns the phone number token. */
    private suspend fun verify(number: String): String {
        val sent = signIn.postSignInPhoneNumber(RemotePhoneNumberSubmissionRequest("device-1", "FR", number))
        // The code is read from server state, and single() requires exactly one verification entry
        // in that collection.
        val code = backend.server.state.collection("phone_verifications").values.single()["code"].asString
        // The response's codeLength must match the real code's length, for example 4 for a
        // 4-character code.
        assertEquals(code.length, sent.codeLength)
        return signIn.postSignInPhoneNumberCode(RemoteSignInPhoneNumberCodeRequest("device-1", "FR", number, code)).phoneNumberToken
    }

    private suspend fun signInWith(token: String) =
        signIn.postSignIn(SignInRequest.PhoneNumber("device-1", token, null, flows, steps))

    @Test
    fun newNumberSignsUpThroughTheStepsThenSignsInDirectly() = runBlocking {
        // The number is typed with spaces and country "FR"; the stored formatted number checked
        // below is "+33612345678".
        val started = signInWith(verify("06 12 34 56 78")) as RemoteSignUpResponse.InProgress
        assertEquals(SupportedDocumentType.NAME, started.nextStep)
        // Each sign-up step is authorized with the sign-up token in the form "JWT <token>".
        val jwt = "JWT ${started.signUpToken}"
        val afterName = signUp.postSignUpName(emptyMap(), jwt, RemoteSignUpNamePostRequest("Ana", "Roy", flows, steps))
        assertEquals(SupportedDocumentType.DATE_OF_BIRTH, (afterName as RemoteSignUpResponse.InProgress).nextStep)
        // The result is not checked; the date step only has to succeed for the email step to
        // complete the sign-up.
        signUp.postSignUpDateOfBirth(emptyMap(), jwt, RemoteSignUpDateOfBirthPostRequest(LocalDate.of(1990, 5, 1), flows, steps))
        val done = signUp.postSignUpEmail(emptyMap(), jwt, RemoteSignUpEmailPostRequest("ana@example.org", false, flows, steps))
        val user = (done as RemoteSignUpResponse.Completed).authenticatedUser
        assertEquals("Ana", user.user.firstName)
        assertEquals("+33612345678", user.user.phoneNumber.formattedNumber)

        // The same number without spaces must reach the same account: an identical user token
        // proves it, and nextFlow is the HOME flow sent.
        val again = signInWith(verify("0612345678")) as RemoteSignUpResponse.Completed
        assertEquals(user.userToken, again.authenticatedUser.userToken)
        assertEquals(SupportedFlow.HOME, again.nextFlow)
    }

    @Test
    fun wrongCodeOrEmptyNumberIsRefused() = runBlocking {
        signIn.postSignInPhoneNumber(RemotePhoneNumberSubmissionRequest("device-1", "FR", "0612345678"))
        // "xxxx" is not the stored code, so the server answers 400 and Retrofit throws
        // HttpException.
        val wrong = runCatching { signIn.postSignInPhoneNumberCode(RemoteSignInPhoneNumberCodeRequest("device-1", "FR", "0612345678", "xxxx")) }
        assertEquals(400, (wrong.exceptionOrNull() as HttpException).code())
        // An empty number fails validation with 422, and the error body names it as "not valid".
        val empty = runCatching { signIn.postSignInPhoneNumber(RemotePhoneNumberSubmissionRequest("device-1", "FR", "")) }
        val error = empty.exceptionOrNull() as HttpException
        assertEquals(422, error.code())
        assertTrue(error.response()!!.errorBody()!!.string().contains("not valid"))
    }

    @Test
    fun signUpStepNeedsItsToken() = runBlocking {
        // A token with no sign-up behind it gets 401.
        val refused = runCatching { signUp.getSignUpName(emptyMap(), "JWT unknown") }
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())
    }
}
