/*
 * Sets the title and subtitle through the binding and reads them back by view id from the inflated
 * item, so a binding wired to the wrong view fails.
 */
package app.binding.bralanex

import android.view.LayoutInflater
import android.widget.TextView
import com.syleto.squirrel.R
import com.syleto.squirrelv2.bralanex.BralaNexViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserProfileLayoutBindingImplTest {

    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun titleAndSubtitleTextsShowInTheirOwnViews() {
        // Inflated with no parent, so the view is the item's own top view.
        val view = inflater.inflate(R.layout.list_item_passenger_or_driver, null, false)
        val binding = UserProfileLayoutBindingImpl(null, view)

        binding.titleText.text = "Driver"
        binding.subtitleText.text = "Member since 2020"

        assertEquals("Driver", view.requireViewById<TextView>(BralaNexViewIds.titleText).text.toString())
        // The subtitle lives in the view with id userTitleText, not under a subtitle id.
        assertEquals("Member since 2020", view.requireViewById<TextView>(BralaNexViewIds.userTitleText).text.toString())
    }
}
