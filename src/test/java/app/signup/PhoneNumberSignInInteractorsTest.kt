/*
 * Runs phone sign-in against the server held by the backend rule. It uses a sign-in repository
 * built over Retrofit with kotlinx serialization and an API call handler holding an
 * unauthenticated and an authenticated caller. The first test walks the steps in the order a user
 * meets them: the phone details from the sign-in flow, a code request, then verification with the
 * code the server stored. It ends in a phone token that the server also recorded. The second test
 * checks how the interactors report a rejected number and a wrong code.
 */
package app.signup

import app.auth.signin.SignInPhoneNumberRepositoryImpl
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.network.TalveNorApiCallHandler
import app.network3.AppConfiguration
import app.network3.CountryNameProvider
import app.network3.UserAgentProvider
import app.user2.SupportedCountry
import auth.AuthenticationTokenRepository
import auth.onboarding.PhoneStep
import auth.onboarding.PhoneVerificationRepository.VerifyCodeState
import authentication.SignInApiFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import java.time.Clock
import testsupport.BackendRule

/** Phone number sign-in: the country list, the code request and the code check, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneNumberSignInInteractorsTest {
    @get:Rule val backend = BackendRule()

    private val france = SupportedCountry("FR", 33, "France")
    private val config by lazy { AppConfiguration(RuntimeEnvironment.getApplication()) }
    /**
     * Built lazily, so the server's base URL is first read inside a test, after the rule has been
     * applied.
     */
    private val repository by lazy {
        val retrofit = Retrofit.Builder().baseUrl(backend.server.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory("application/json".toMediaType()))
            .build()
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1") { Clock.systemUTC() }
        val maintenance = MaintenanceMessageFetcher(OkHttpClient(), "${backend.server.baseUrl}maintenance".toHttpUrl())
        // No user is signed in: the token checks answer false and the refresh and token reads
        // throw. A sign-in call that went through the authenticated path would therefore fail the
        // test.
        val tokens = object : AuthenticationTokenRepository {
            override fun isAuthenticated() = false
            override fun isTokenExpired() = false
            override suspend fun refreshAuthToken() = error("no user")
            override fun getToken2() = error("no user")
        }
        val handler = TalveNorApiCallHandler(
            CallUnauthenticatedApi(Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), { true }, TransientErrorChecker(), maintenance, headers),
            CallAuthenticatedApi(Dispatchers.IO, tokens, RetryOnceOnExpiredTokenPolicy(tokens), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), { true }, TransientErrorChecker(), maintenance, headers),
        )
        // The interactors below and the direct verifyPhoneNumber calls all share this one
        // repository.
        SignInPhoneNumberRepositoryImpl(SignInApiFactory.createSignInApi(retrofit), handler, Dispatchers.Default)
    }

    // Sign-in never reaches the sign-up side.
    private val noSignUp = object : PhoneStep {
        override fun observeStatus() = error("sign-up")
        override fun submitPhoneNumber(deviceId: String, country: SupportedCountry, phoneNumber: String) = error("sign-up")
        override fun submitVerificationCode(deviceId: String, country: SupportedCountry, phoneNumber: String, verificationCode: String) = error("sign-up")
    }
    /**
     * The device id matches the one given to the header provider and to the verifyPhoneNumber
     * calls.
     */
    private val requestCode by lazy { RequestVerificationCodeInteractor("device-1", repository, noSignUp, Dispatchers.Default) }

    @Test
    fun userGetsTheCountriesTypesTheNumberAndTheSmsCodeAndGetsThePhoneToken() = runBlocking {
        // The first emission must be Success; any other result fails at the cast.
        val details = GetPhoneNumberDetailsInteractor(config, repository, noSignUp, CountryNameProvider(), Dispatchers.Default)
            .fromSignInFlow().first() as GetPhoneNumberDetailsInteractor.PhoneDetailsResult.Success
        assertEquals(listOf("FR", "BE", "ES"), details.details.supportedCountries.map { it.code })
        assertEquals("We send a code by SMS to this number.", details.details.description)

        val sent = requestCode.requestSignInCode(france, "06 12 34 56 78").first()
        // The code is read from the server's stored verification, which single() requires to be
        // the only one, so the test never fixes the code itself. Success carries the code's
        // length, so a six-character code would be expected as Success(6).
        val code = backend.server.state.collection("phone_verifications").values.single()["code"].asString
        assertEquals(RequestVerificationCodeInteractor.SignInResult.Success(code.length), sent)

        val verified = repository.verifyPhoneNumber("device-1", france, "06 12 34 56 78", code).first() as VerifyCodeState.VerifyCodeSuccess
        // The returned token must be the only key the server holds in its phone-token collection.
        assertEquals(setOf(verified.phoneNumberToken), backend.server.state.collection("phone_number_tokens").keys)
    }

    @Test
    fun emptyNumberShowsTheServerMessageAndAWrongCodeIsAnInvalidRequest() = runBlocking {
        assertEquals(
            RequestVerificationCodeInteractor.SignInResult.InvalidRequest("This phone number is not valid."),
            requestCode.requestSignInCode(france, "").first(),
        )
        // A code is requested first so that a verification exists for this number. Its result is
        // not checked, and the made-up code then gives VerifyCodeInvalidRequest.
        requestCode.requestSignInCode(france, "0612345678").first()
        assertEquals(VerifyCodeState.VerifyCodeInvalidRequest, repository.verifyPhoneNumber("device-1", france, "0612345678", "xxxx").first())
    }
}
