/*
 * Runs the photo-check upload end to end. PhotoCheckFileUploadScheduler enqueues the work on the
 * app's WorkManager, and finalState waits for the unique work to finish while the test network is
 * connected. A non-empty capture must succeed and leave one photo_checks record with the request,
 * the signed-in user, the file name and the byte size. An empty capture must fail without any
 * request to the upload path reaching the backend.
 */
package com.syleto.squirrel.android.live.presentation.worker

import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.appWorkManager
import testsupport.awaitMain
import testsupport.connectNetwork
import java.io.File
import javax.inject.Provider

/** The photo-check upload, enqueued by its scheduler and run by the app's own worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PhotoCheckFileUploadWorkerTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the signed-in user so a test can compare its uuid with the stored upload.
     */
    private fun signIn(): backend.BackendState.User {
        val user = backend.signIn()
        return user
    }

    /**
     * Reads the last WorkInfo of the unique work and returns its state only once finished.
     * lastOrNull covers the moment before anything is enqueued, and takeIf yields null for
     * ENQUEUED, RUNNING or BLOCKED. The network is connected again on every call.
     */
    private fun finalState(workManager: WorkManager): WorkInfo.State = awaitMain("the upload") {
        connectNetwork()
        workManager.getWorkInfosForUniqueWork("daily.worker.photo_check_upload").get().lastOrNull()?.state?.takeIf { it.isFinished }
    }

    @Test
    fun theCapturedPhotoIsUploadedForItsTripRequest() {
        val user = signIn()
        val photo = File(app.cacheDir, "photo_check.jpg").apply { writeText("captured photo bytes") }
        val workManager = appWorkManager()

        PhotoCheckFileUploadScheduler(Provider { workManager }).enqueueUpload("request-42", photo)

        assertEquals(WorkInfo.State.SUCCEEDED, finalState(workManager))
        val stored = backend.server.state.collection("photo_checks").values.single()
        assertEquals("request-42", stored.get("request").asString)
        assertEquals(user.uuid, stored.get("user").asString)
        assertEquals("photo_check.jpg", stored.get("file_name").asString)
        // The content is 20 ASCII characters, and writeText uses UTF-8 by default, which writes
        // them as 20 bytes, so the stored size must be 20.
        assertEquals("captured photo bytes".length, stored.get("size").asInt)
    }

    @Test
    fun anEmptyCaptureFailsWithoutReachingTheBackend() {
        signIn()
        val empty = File(app.cacheDir, "empty.jpg").apply { writeText("") }
        val workManager = appWorkManager()

        PhotoCheckFileUploadScheduler(Provider { workManager }).enqueueUpload("request-42", empty)

        assertEquals(WorkInfo.State.FAILED, finalState(workManager))
        // Only the path suffix is matched, so the check holds whatever prefix the upload endpoint
        // has.
        assertTrue(backend.server.received.none { it.path.endsWith("/photo_check_upload") })
    }
}
