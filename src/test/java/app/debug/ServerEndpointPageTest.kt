/*
 * Saves a server URL in the shared preferences, builds the server endpoint page's view and reports
 * which server buttons are drawn in the selected text color. The staging and production URLs
 * select their own buttons. Any other URL, or no saved URL at all, selects the custom button.
 */
package app.debug

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import app.popup.ToastHelper
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerEndpointPageTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = activity.getSharedPreferences("global_shared_preferences", 0)

    private fun selectedButtons(savedUrl: String?): List<Int> {
        // commit, not apply, writes the value before the page reads it below; putString with null
        // removes the key.
        prefs.edit().putString("pref_weekly_server_endpoint_key", savedUrl).commit()
        val view = ServerEndpointPage(activity, prefs, ToastHelper(activity))
            .onCreateView(LayoutInflater.from(activity), FrameLayout(activity))
        // Selection is detected only by text color: a button counts as selected when its current
        // color equals this resource color.
        val selected = activity.getColor(R.color.server_endpoint_selected_text)
        return listOf(R.id.staging_server_button, R.id.production_server_button, R.id.custom_server_button)
            .filter { view.findViewById<Button>(it)!!.currentTextColor == selected }
    }

    @Test
    fun theSavedServerIsShownSelected() {
        assertEquals(listOf(R.id.staging_server_button), selectedButtons("https://api-staging.rideshare.example"))
        assertEquals(listOf(R.id.production_server_button), selectedButtons("https://api.rideshare.example"))
        assertEquals(listOf(R.id.custom_server_button), selectedButtons("http://127.0.0.1:8080/"))
        assertEquals(listOf(R.id.custom_server_button), selectedButtons(null))
    }
}
