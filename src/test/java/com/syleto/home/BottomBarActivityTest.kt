package com.syleto.home

import android.content.Intent
import android.widget.TextView
import navigation2.HomeContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// MainApp (the manifest's application) is not in the build yet; a plain Application hosts the screen.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomBarActivityTest {

    @Test
    fun homeShowsTheThreeTabsWithPlanningSelectedAndSwitchesOnTap() {
        val activity = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
        val tabs = listOf(R.id.tab_chat, R.id.tab_planning, R.id.tab_settings).map { activity.requireViewById<TextView>(it) }

        assertEquals(listOf("Chat", "Planning", "Settings"), tabs.map { it.text.toString() })
        assertEquals(listOf(false, true, false), tabs.map { it.isSelected })

        tabs[2].performClick()
        assertEquals(listOf(false, false, true), tabs.map { it.isSelected })
    }

    @Test
    fun homeContractIntentOpensTheRequestedTab() {
        val context = RuntimeEnvironment.getApplication()
        val intent = HomeContract().createIntent(context, HomeContract.Input(HomeContract.Input.Tab.Settings))
        // The contract's action intent resolves to the home screen through the manifest.
        assertEquals(BottomBarActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val controller = Robolectric.buildActivity(BottomBarActivity::class.java, intent.setClass(context, BottomBarActivity::class.java)).setup()
        assertEquals(R.id.tab_settings, controller.get().selectedTabId)

        controller.newIntent(Intent().putExtra(HomeContract.HOME_SCREEN_INPUT_KEY, HomeContract.Input(HomeContract.Input.Tab.Chat)))
        assertTrue(controller.get().requireViewById<TextView>(R.id.tab_chat).isSelected)
    }
}
