/*
 * Opens the personal information screen and waits for it to show the user. It then ends the user's
 * session on the server and hands the screen a finished crop result directly. The upload is
 * refused, and the test checks for the generic error toast, that the upload request reached the
 * server, and that no photo record was stored.
 */
package com.syleto.squirrel.userprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import com.canhub.cropper.CropImage
import com.syleto.squirrel.R
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.findText

/** The personal information screen's photo upload refused by the backend: the screen shows the generic error. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserPhotoRefusedTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aRefusedUploadShowsTheGenericError() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn(phoneToken = "phone-token-1").apply { profile.addProperty("first_name", "Ada"); profile.addProperty("last_name", "Lovelace") }
        // As navigation.UserProfileNavigator.openUserPersonalInfo opens it.
        val personalInfo = Robolectric.buildActivity(UserPersonalInfoActivity::class.java,
            Intent(app, UserPersonalInfoActivity::class.java)).setup().get()
        // Waiting for the name means the user's data was loaded while the session still existed,
        // so only the upload meets the removed session.
        awaitMain("the user") { personalInfo.window.decorView.findText("Ada Lovelace") }
        // The session ends at the backend meanwhile: it refuses the upload (401).
        backend.server.state.users.remove(user.token)

        val cropped = File(app.cacheDir, "cropped1.jpg").also { ImageIO.write(BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // callOnActivityResult calls the screen's result handling directly with request code 203,
        // so no camera or crop screen is started first.
        shadowOf(personalInfo).callOnActivityResult(203, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(null, Uri.fromFile(cropped), null, FloatArray(8), Rect(0, 0, 300, 300), 0, null, 1)))

        awaitMain("the error") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.generic_error) } }
        // The request must have been sent, so the error comes from the server's refusal and not
        // from an upload that was never attempted.
        assertTrue(backend.server.received.any { it.method == "POST" && it.path.endsWith("1/user/upload_photo") })
        assertEquals(0, backend.server.state.collection("profile_photos").size)
    }
}
