/*
 * Follows the photo change from the home screen's settings tab to the personal information screen.
 * It then plays the parts of the camera and the crop screen by writing JPEG files to the cache
 * directory and delivering their results with receiveResult. Finally it waits for exactly one
 * stored photo record, checks its owner, its file name and the profile's photo_location, and waits
 * for the photo view to show a bitmap.
 */
package com.syleto.squirrel.userprofile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.semantics.SemanticsActions
import com.canhub.cropper.CropImage
import com.syleto.home.BottomBarActivity
import com.syleto.photo.PhotoCropActivity
import com.syleto.squirrel.R
import com.syleto.squirrel.userprofile.ui.UserPersonalInfoPhotoView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import navigation2.HomeContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** The personal information screen's photo: taken with the camera, cropped, uploaded as the user's photo and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserPhotoChangeTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theTakenPhotoIsCroppedUploadedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        // Both permissions are granted first, so clicking the photo view goes straight to starting
        // the camera activity that awaitStartedActivity picks up.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java,
            HomeContract().createIntent(app, HomeContract.Input(HomeContract.Input.Tab.Settings))).setup().get()
        awaitNode(home) { it.config.contains(SemanticsActions.OnClick) && it.children.any { c -> c.text() == "Personal information" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val personalInfo = Robolectric.buildActivity(UserPersonalInfoActivity::class.java, awaitStartedActivity(home)).setup().get()

        personalInfo.requireViewById<UserPersonalInfoPhotoView>(R.id.user_personal_info_photo).performClick()
        val camera = awaitStartedActivity(personalInfo)
        // The camera writes the photo to the output file it was given, and answers without data.
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", File(app.cacheDir, "pickImageResult.jpeg"))
        // The result is tied to the intent the camera was started with, so the screen matches it
        // to that pending request.
        shadowOf(personalInfo).receiveResult(camera, Activity.RESULT_OK, null)
        val cropIntent = awaitStartedActivity(personalInfo)
        assertEquals(PhotoCropActivity::class.java.name, cropIntent.component!!.className)
        // The crop screen answers as it does once cropped: its output file in the result under CROP_IMAGE_EXTRA_RESULT.
        val cropped = File(app.cacheDir, "cropped1.jpg").also { ImageIO.write(BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // Apart from the cropped file's URI and its 300 by 300 rectangle, every argument is null,
        // zero or an empty array, with a sample size of 1.
        shadowOf(personalInfo).receiveResult(cropIntent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(null, Uri.fromFile(cropped), null, FloatArray(8), Rect(0, 0, 300, 300), 0, null, 1)))

        // singleOrNull keeps awaitMain waiting while there is no record, and also while there is
        // more than one. The entry destructures into the record id and its JSON.
        val (id, photo) = awaitMain("the upload") { backend.server.state.collection("profile_photos").entries.singleOrNull() }
        assertEquals(listOf(user.uuid, "user_photo_original.jpg"), listOf(photo["user"].asString, photo["file_name"].asString))
        // photo_location is the server's base URL joined with 1/user/photo/ and the record id.
        // With a base URL ending in /api/ and an id of p1, it would end in /api/1/user/photo/p1.
        assertEquals("${backend.server.baseUrl}1/user/photo/$id", user.profile["photo_location"].asString)
        // Waits until the view holds a bitmap. Native graphics mode lets the JPEGs written here
        // decode into a real image.
        waitUntil { personalInfo.requireViewById<UserPersonalInfoPhotoView>(R.id.user_personal_info_photo).drawable is BitmapDrawable }
    }
}
