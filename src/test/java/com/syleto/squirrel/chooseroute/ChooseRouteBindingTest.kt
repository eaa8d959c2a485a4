/*
 * Inflates the route-choice fragment layout in a bare Activity and binds it through the module's
 * DataBinderMapperImpl as ConfirmListBinding. It then drives the header view: setting the title
 * and subtitle texts, then hiding the subtitle. The theme is set before inflating so the layout's
 * themed attributes resolve.
 */
package com.syleto.squirrel.chooseroute

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import app.databinding3.ConfirmListBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChooseRouteBindingTest {

    @Test
    fun chooseRouteScreenBindsItsHeaderAndTheHeaderShowsItsTexts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.syleto.squirrel.R.style.Theme_App)
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_choose_route, null)
        // Binding the inflated view through the mapper, with no DataBindingComponent, checks that
        // this layout id maps to ConfirmListBinding. A wrong mapping fails at the cast.
        val binding = DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_choose_route) as ConfirmListBinding

        val header = binding.headerView
        header.setTitleText("Choose your route")
        header.setSubtitleText("2 routes")
        activity.setContentView(binding.root)

        val title = header.requireViewById<android.widget.TextView>(com.syleto.squirrel.R.id.header_title)
        val subtitle = header.requireViewById<android.widget.TextView>(com.syleto.squirrel.R.id.header_subtitle)
        assertEquals("Choose your route", title.text.toString())
        assertEquals(View.VISIBLE, subtitle.visibility)
        // Without a menu the overflow button is hidden once the header is attached.
        assertEquals(View.GONE, header.requireViewById<View>(com.syleto.squirrel.R.id.header_overflow_button).visibility)

        // The text is cleared and visibility turned off before GONE is checked, so the test does
        // not tell which of the two hides the subtitle.
        header.setSubtitleText("")
        header.setSubtitleVisibility(false)
        assertEquals(View.GONE, subtitle.visibility)
    }
}
