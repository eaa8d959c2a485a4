package com.syleto.home

import app.di3.PushEntryPoint
import dagger.hilt.EntryPoints
import org.junit.Rule
import org.junit.Before
import org.robolectric.shadows.ShadowChoreographer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

// The home listens to the app's one push manager (a static graph): this test has its own class (JVM).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class HomeIdentityCheckPushTest {
    @get:Rule val backend = BackendRule()

    // The home's planning tab animates its loader: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun identityCheckOutcomePushFetchesTheStatusAndTheUserAgain() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn("+33600000021")
        Robolectric.buildActivity(BottomBarActivity::class.java).setup()
        val beforePush = backend.server.received.size

        // As the messaging service hands a received push to the app's push manager (no uuid: no acknowledgement).
        EntryPoints.get(app, PushEntryPoint::class.java).pushManager()
            .handleMessageReceived("", "IDENTITY_CHECK", "IDENTITY_CHECK_ID_VALID", "Identity verified", "", "{}")

        waitUntil {
            val sent = synchronized(backend.server.received) { backend.server.received.drop(beforePush).map { it.path } }
            sent.any { it.endsWith("identity_check/status") } && sent.any { it.endsWith("user/update") }
        }
    }
}
