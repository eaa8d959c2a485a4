/*
 * Inflates the role screen under the app theme and checks that its driver and passenger role views
 * each set and show their own label.
 */
package app.ui.binding3

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarpoolerRoleBindingTest {

    @Test
    fun roleScreenInflatesBothRolesAndEachShowsItsLabel() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.syleto.squirrel.R.style.Theme_App)
        val binding = CarpoolerRoleBinding.inflate(LayoutInflater.from(context), null, false)

        binding.driverRole.setRoleText("Driver")
        binding.passengerRole.setRoleText("Passenger")

        // Each role view holds its own text view with the same id, so the lookup is made inside
        // that role view and finds only its label.
        assertEquals("Driver", binding.driverRole.requireViewById<TextView>(com.syleto.squirrel.R.id.carpooler_role_text).text.toString())
        assertEquals("Passenger", binding.passengerRole.requireViewById<TextView>(com.syleto.squirrel.R.id.carpooler_role_text).text.toString())
    }
}
