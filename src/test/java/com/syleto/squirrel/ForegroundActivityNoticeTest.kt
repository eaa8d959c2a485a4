package com.syleto.squirrel

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.startResolved
import testsupport.waitUntil

/** The app coming to the foreground with a signed-in user tells the backend the user is active (BaseApplication.onForegroundChanged). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ForegroundActivityNoticeTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun openingTheAppMarksTheSignedInUserActive() {
        val user = backend.signIn(phoneToken = "phone-token-1")
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's startup provider with the process (Robolectric only on first use).
        app.contentResolver.acquireContentProviderClient("com.syleto.squirrel.androidx-startup")!!.close()
        startResolved(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        waitUntil { user.uuid in backend.server.state.collection("active_users") }
    }
}
