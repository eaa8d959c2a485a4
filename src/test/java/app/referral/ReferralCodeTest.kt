package app.referral

import app.di3.ReferralModule
import app.di3.TalveNorNetwork
import app.referral.repository.ReferralInformationStore
import app.referral.repository.ReferralRepositoryImpl
import app.referral.GetRefereeInformationUseCase.RefereeInformationState
import app.referral.GetReferralInformationUseCase.ReferralInformationState
import app.referral.GetReferrerInformationUseCase.ReferrerInformationState
import app.referral2.RefereeInformation
import app.referral2.ReferralTab
import deeplink.InviteCodeRepository.InviteCodeValidationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import referral.ReferralApiProvider
import testsupport.BackendRule

/** Sharing one's referral code and claiming another user's, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReferralCodeTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aUserSharesTheirCodeAndAnotherClaimsIt() {
        // The referee is only created in the server state; the app first signs in as the referrer.
        val referee = backend.server.state.signIn("+33600000012")
        val referrer = backend.signIn("+33600000011")

        // The cast fails the test unless the first state carries the referrer's information.
        val shared = runBlocking { ReferralModule.provideGetReferrerInformationUseCase(app).invoke().first() }
            as ReferrerInformationState.ReferrerInformationResult
        val code = shared.referrerInformation.code
        // The share message must contain the code itself.
        assertTrue(shared.referrerInformation.shareMessage.contains(code))
        // A user who has only shared a code is expected in OnlyReferrerStatus.
        assertEquals(ReferralInformationState.ReferralStatusState.OnlyReferrerStatus,
            runBlocking { ReferralModule.provideGetReferralInformationUseCase(app).invoke().first() })

        backend.signIn(referee.phone)
        // The code is lower-cased to check that validation accepts it regardless of case.
        val claimed = runBlocking { ReferralModule.provideInviteCodeRepository(app).validateCode(code.lowercase()).first() }

        assertTrue(claimed is InviteCodeValidationResult.Success)
        // getValue throws if no referral was recorded for the referee.
        assertEquals(referrer.uuid, backend.server.state.collection("referrals").getValue(referee.uuid).get("referrer").asString)
        // A fresh cache: the module's one still holds the referrer's information.
        val network = TalveNorNetwork(app)
        // This repository gets its own ReferralInformationStore and runs its work on the Default
        // dispatcher.
        val refereeRepository = ReferralRepositoryImpl(
            ReferralApiProvider.create(network.retrofit), network.talveNorApiCallHandler, ReferralInformationStore(), Dispatchers.Default,
        )
        val refereeState = runBlocking { GetRefereeInformationUseCase(refereeRepository).invoke().first() }
            as RefereeInformationState.RefereeInformationResult
        // The claimed referral appears on the referee's side as PendingNormal.
        assertTrue(refereeState.refereeInformation is RefereeInformation.PendingNormal)
        // The referee now gets the REFEREE tab instead of the referrer-only status.
        assertEquals(ReferralInformationState.ReferralStatusState.ReferralStatus(ReferralTab.REFEREE),
            runBlocking { GetReferralInformationUseCase(refereeRepository).invoke().first() })
    }

    @Test
    fun unknownOwnAndSecondCodesAreRefusedWithTheServersMessage() {
        val referrer = backend.server.state.signIn("+33600000013")
        val other = backend.server.state.signIn("+33600000014")
        val referee = backend.server.state.signIn("+33600000015")
        val codes = backend.server.state.collection("referral_codes")
        // Codes are written straight into the server state, each naming its owner's uuid.
        codes["SQAAAAAA"] = com.google.gson.JsonObject().apply { addProperty("user", referrer.uuid) }
        codes["SQBBBBBB"] = com.google.gson.JsonObject().apply { addProperty("user", other.uuid) }
        // The same repository serves both sign-ins below, so its calls follow the session current
        // at each call.
        val repository = ReferralModule.provideInviteCodeRepository(app)

        backend.signIn(referrer.phone)
        assertEquals(InviteCodeValidationResult.InvalidCode("You cannot use your own code"), runBlocking { repository.validateCode("SQAAAAAA").first() })
        // SQZZZZZZ was never seeded.
        assertEquals(InviteCodeValidationResult.InvalidCode("This code does not exist"), runBlocking { repository.validateCode("SQZZZZZZ").first() })

        backend.signIn(referee.phone)
        assertTrue(runBlocking { repository.validateCode("SQAAAAAA").first() } is InviteCodeValidationResult.Success)
        // After SQAAAAAA is claimed, a second existing code is refused.
        assertEquals(InviteCodeValidationResult.InvalidCode("You have already been referred"), runBlocking { repository.validateCode("SQBBBBBB").first() })
    }

    @Test
    fun signedOutTheCodeCannotBeUsed() {
        // No sign-in happens in this test, so the result is InvalidAuthToken.
        assertEquals(InviteCodeValidationResult.InvalidAuthToken,
            runBlocking { ReferralModule.provideInviteCodeRepository(app).validateCode("SQAAAAAA").first() })
    }
}
