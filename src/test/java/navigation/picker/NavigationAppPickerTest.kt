/*
 * Hosts NavigationAppPicker in an empty themed activity and fakes installed navigation apps by
 * registering launcher activities on the shadow package manager. With one app installed, the
 * picker starts that app directly with a URI built from the address's coordinates. With two, it
 * starts nothing and shows a SubOptionFragment to choose from, which appears once the main looper
 * runs.
 */
package navigation.picker

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.PackageChecker
import app.navigation3.NavigationUriBuilder
import com.syleto.location.model.LatLng
import com.syleto.squirrel.R
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.common.model.TravelMode
import com.syleto.squirrel.common.ui.SubOptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationAppPickerTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is applied before super.onCreate so that AppCompat's views and the
            // picker's fragment inflate with it.
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh activity and its
     * installs do not carry over.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val office = Address("office-id", AddressType.WORK, "1 rue A", null, null, "Paris", "75001", "France", "FR", LatLng(48.9, 2.25))

    /**
     * A MAIN/LAUNCHER filter on a component named after the package makes that package resolvable
     * as a launchable app. This is how the tests make it look installed.
     */
    private fun install(packageName: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(activity.packageManager).addActivityIfNotPresent(component)
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
    }

    private fun picker() = NavigationAppPicker(activity, PackageChecker(activity), NavigationUriBuilder())

    @Test
    fun theOnlyInstalledAppOpensAtOnce() {
        install("com.waze")

        picker().launchNavigation(office, TravelMode.CAR)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.waze", started.`package`)
        // The URI carries only the office's LatLng, as ll=latitude,longitude. The street fields
        // play no part.
        assertEquals("https://www.waze.com/ul?ll=48.9,2.25&navigate=yes", started.dataString)
    }

    @Test
    fun twoInstalledAppsAreOfferedToChooseFrom() {
        install("com.waze")
        install("com.google.android.apps.maps")

        picker().launchNavigation(office, TravelMode.FOOT)
        // Runs the posted fragment transaction so the fragment can be found by its tag.
        ShadowLooper.idleMainLooper()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(SubOptionFragment::class.java.name))
    }
}
