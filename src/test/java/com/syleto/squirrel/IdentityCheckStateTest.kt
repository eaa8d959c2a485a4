/*
 * Reads the identity check state through the datasource that AuthComponents builds from the app's
 * Hilt singleton component, after seeding a per-user identity check record. The flow's first
 * emission is Pending and its second the backend's answer. The second test also shows that a later
 * collection gets the earlier success at once. Each test collects under a 30 second timeout, so a
 * flow that never emits fails instead of hanging.
 */
package com.syleto.squirrel

import com.google.gson.JsonObject
import identitycheck4.IdentityCheckState
import identitycheck4.IdentityCheckStateDatasource.IdentityCheckStateResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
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

/** The signed-in user's identity check state other screens read: pending first, then the backend's status and banner. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class IdentityCheckStateTest {
    @get:Rule val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built on first use inside a test, after the user is signed in and the records are seeded.
     */
    private val datasource by lazy {
        AuthComponents.graph((app as BaseApplication).generatedComponent() as AppComponents.Singleton).identityCheckStateDatasource
    }

    /**
     * The returned user's uuid is the key of the identity check record each test writes.
     */
    private fun signIn(): backend.BackendState.User {
        val user = backend.signIn("+33611223344")
        return user
    }

    @Test
    fun anUnverifiedUserIsPendingThenNotVerifiedWithTheBannerLevel() = runBlocking {
        val user = signIn()
        backend.server.state.collection("identity_check")[user.uuid] = JsonObject().apply { addProperty("banner_level", "MEDIUM") }

        // take(2) ends the collection after Pending and the first backend result.
        val states = withTimeout(30_000) { datasource.getIdentityCheckState().take(2).toList() }

        assertEquals(IdentityCheckStateResult.Pending, states[0])
        // The cast fails the test if the second emission is anything but Success.
        val state = (states[1] as IdentityCheckStateResult.Success).state
        assertEquals(IdentityCheckState.VerificationStatus.NotVerified, state.status)
        assertEquals(
            IdentityCheckState.IncentivizationBanner.MediumLevel("Check your identity to carpool with more members."),
            state.incentivizationBanner,
        )
    }

    @Test
    fun aVerifiedUserHasNoBannerAndTheStateIsCached() = runBlocking {
        val user = signIn()
        // With the profile flagged as verified, no banner is expected even though the record's
        // level is HIGH.
        user.profile.addProperty("identity_verified", true)
        backend.server.state.collection("identity_check")[user.uuid] = JsonObject().apply { addProperty("banner_level", "HIGH") }

        val first = withTimeout(30_000) { datasource.getIdentityCheckState().take(2).toList() }[1] as IdentityCheckStateResult.Success
        // This new collection's first emission equals the earlier success rather than Pending,
        // which is what shows the state was cached.
        val again = withTimeout(30_000) { datasource.getIdentityCheckState().first() }

        assertEquals(IdentityCheckState.VerificationStatus.Verified, first.state.status)
        assertEquals(null, first.state.incentivizationBanner)
        assertEquals(first, again)
    }
}
