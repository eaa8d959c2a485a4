/*
 * Tests the upload of the sign-up's profile picture without any screen: the sign-up is driven
 * through the auth graph's interactors, and WorkManager runs the upload. The order matters. A
 * seeded phone token lets signIn create the sign_ups entry, the test fills that entry's earlier
 * answers directly in the server's state, and then submits the picture. The test then waits for
 * the unique upload work to finish and checks the photo record and the user's photo location on
 * the fake server.
 */
package com.syleto.squirrel

import androidx.work.WorkInfo
import app.user2.SignInMethod2
import com.google.gson.JsonObject
import java.io.File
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
import testsupport.appWorkManager
import testsupport.awaitMain
import testsupport.connectNetwork
import testsupport.whileMainLooperRuns

/** The picture of the sign-up's last step is uploaded by the worker the sign-up schedules, run by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SignUpPictureUploadTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theSignUpPictureReachesTheServerAsTheNewUsersPhoto() {
        val app = RuntimeEnvironment.getApplication()
        // The interactor graph comes from the application's generated singleton component, so it
        // shares the app's WorkManager and settings.
        val graph = AuthComponents.graph((app as BaseApplication).generatedComponent() as AppComponents.Singleton)
        val workManager = appWorkManager()
        val state = backend.server.state
        // A verified number with a sign-up whose steps before the picture are answered.
        state.collection("phone_number_tokens")["phone-token"] = JsonObject().apply { addProperty("phone", "+33622334455"); addProperty("country_code", "FR") }
        // The start link is cleared before signing in.
        graph.setStartLinkUseCase().setStartLink(null)
        // Signing in with the seeded token creates the single sign_ups entry edited next.
        whileMainLooperRuns { graph.signInInteractor().signIn(SignInMethod2.SignInMethodEmail("phone-token")).first() }
        state.collection("sign_ups").values.single().apply {
            addProperty("first_name", "Marie"); addProperty("last_name", "Curie"); addProperty("birth_date", "1990-05-04"); addProperty("email", "marie@example.org")
        }
        val picture = File(app.cacheDir, "picture.jpg").apply { writeText("picture bytes") }

        whileMainLooperRuns { graph.submitSignUpProfilePictureStepInteractor()(picture.toURI()).first() }

        // Each round marks the network as connected, so the upload's work can run, and yields the
        // state only once it is finished. A null answer keeps awaitMain waiting.
        val work = awaitMain("the upload") {
            connectNetwork()
            workManager.getWorkInfosForUniqueWork("one_time_upload_picture_profile_work").get().lastOrNull()?.state?.takeIf { it.isFinished }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work)
        val user = state.users.values.single { it.phone == "+33622334455" }
        val (id, photo) = state.collection("profile_photos").entries.single()
        // 13 is the byte length of "picture bytes", the content written to picture.jpg.
        assertEquals(listOf(user.uuid, "picture.jpg", 13), listOf(photo["user"].asString, photo["file_name"].asString, photo["size"].asInt))
        assertEquals("${backend.server.baseUrl}1/user/photo/$id", user.profile["photo_location"].asString)
    }
}
