/*
 * Builds the maintenance callbacks on a plain activity and checks that ending a maintenance shows
 * no toast.
 */
package app.di3

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import referral.navigation.ActivityTripRequestNavigator

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppNavigationModuleTest {

    @Test
    fun theEndOfAMaintenanceShowsNoError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callbacks = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))

        callbacks.onMaintenanceEnd()

        // ShadowToast tracks toasts shown in this test; null means none was shown.
        assertNull(ShadowToast.getLatestToast())
    }
}
