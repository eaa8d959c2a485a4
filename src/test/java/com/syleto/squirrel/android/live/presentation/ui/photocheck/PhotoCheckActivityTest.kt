/*
 * Exercises PhotoCheckActivity's fragment navigation with the camera permission already granted.
 * The first test checks that the screen opens on PhotoCheckIntroFragment and that its button swaps
 * in PhotoCheckCameraFragment with two back-stack entries. The second stops the activity, calls
 * navigateToSuccess on the navigation view model while stopped, and checks that after restart the
 * intro button still leads to the camera. Each step idles the main looper so fragment transactions
 * and posted work have run before the fragment manager is read.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck

import android.Manifest
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.photocheck.PhotoCheckNavigationViewModel
import app.ui.binding.PhotoCheckIntroBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ShadowFirebaseApp
import ui.contracts.PhotoCheckContract

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PhotoCheckActivityTest {

    @Test
    fun thePhotoCheckOpensOnItsIntroAndGoesToTheCameraOnceThePermissionIsGranted() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before launch, matching the test's condition that the camera opens once the
        // permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = PhotoCheckContract().createIntent(app, PhotoCheckContract.Input("request-1"))
        val activity = Robolectric.buildActivity(PhotoCheckActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one fragment is attached.
        val intro = activity.supportFragmentManager.fragments.single()
        assertTrue(intro is PhotoCheckIntroFragment)
        PhotoCheckIntroBinding.bind(intro.requireView()).photoCheckIntroButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.single() is PhotoCheckCameraFragment)
        // Two back-stack entries are expected even though only one fragment remains attached.
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun aStepSentWhileTheScreenIsStoppedLeavesItsNavigationWorking() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = PhotoCheckContract().createIntent(app, PhotoCheckContract.Input("request-1"))
        val controller = Robolectric.buildActivity(PhotoCheckActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // Stopping first means the navigation call below arrives while the activity is not
        // started.
        controller.pause().stop()
        ViewModelProvider(controller.get())[PhotoCheckNavigationViewModel::class.java].navigateToSuccess()
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // After restart there is still exactly one fragment, and its view binds as the intro, so
        // the step sent while stopped left no other fragment on screen.
        val intro = controller.get().supportFragmentManager.fragments.single()
        PhotoCheckIntroBinding.bind(intro.requireView()).photoCheckIntroButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(controller.get().supportFragmentManager.fragments.single() is PhotoCheckCameraFragment)
    }
}
