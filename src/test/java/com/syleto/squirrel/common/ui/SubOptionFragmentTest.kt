/*
 * Shows SubOptionFragment as a dialog over a minimal AppCompat host and checks what it builds and
 * reports. The group holds two options without sub-groups, and the fragment should show two rows
 * with their titles. Tapping a row should report only a top-level selection to the host and then
 * dismiss. The host implements OnSubOptionSelectedListener and records each key it receives, which
 * is how the test sees the choice.
 */
package com.syleto.squirrel.common.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syleto.squirrel.R
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.OptionGroup
import com.syleto.squirrel.common.model.TravelMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubOptionFragmentTest {

    /**
     * Keeps the keys received by each callback in separate lists, so the test can tell which
     * callback fired.
     */
    class HostActivity : AppCompatActivity(), OnSubOptionSelectedListener {
        val selected = mutableListOf<String>()
        val subSelected = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate because AppCompat views need an AppCompat
            // theme when they inflate.
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }

        override fun onOptionSelected(option: Option) {
            selected += option.key()
        }

        override fun onSubOptionSelected(option: Option, arrivalAddress: Address, travelMode: TravelMode) {
            subSelected += option.key()
        }
    }

    /**
     * An option with a fixed title resource and key and no sub-group, so a tap on it can only be a
     * top-level selection.
     */
    class AppOption(private val title: Int, private val key: String) : Option {
        override fun titleRes() = title
        override fun key() = key
        override fun subGroup(): OptionGroup? = null
    }

    @Test
    fun pickingANavigationAppTellsTheHostAndCloses() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val group = OptionGroup(R.string.server_unreachable_title,
            listOf(AppOption(R.string.navigation_app_google_maps, "maps"), AppOption(R.string.navigation_app_waze, "waze")))
        val fragment = SubOptionFragment.newInstance(group)
        fragment.show(activity.supportFragmentManager, "options")
        // Drains the main looper so the show transaction commits and the fragment has a view
        // before requireView.
        ShadowLooper.idleMainLooper()

        val root = fragment.requireView()
        val options = root.requireViewById<ViewGroup>(R.id.options_container)
        assertEquals(2, options.childCount)
        // Rows follow list order, so index 1 is the second option, whose title resource reads
        // "Waze".
        assertEquals("Waze", options.getChildAt(1).requireViewById<TextView>(R.id.option_title).text.toString())

        options.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("waze"), activity.selected)
        // Without an arrival address and travel mode, no navigation is started.
        assertTrue(activity.subSelected.isEmpty())
        // A null lookup by tag shows the dialog was dismissed and removed from the manager.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("options") == null)
    }
}
