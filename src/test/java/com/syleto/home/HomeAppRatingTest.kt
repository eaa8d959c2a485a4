package com.syleto.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity

// The home starts the app's static graphs: this test has its own class (JVM).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class HomeAppRatingTest {
    @get:Rule val backend = BackendRule()

    // The home's planning tab animates its loader: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun ratingAppThenStoreOpensTheStorePageAndEndsTheRating() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        prefs.edit().remove("pref_show_app_ratings_dialog").commit()
        backend.signIn()
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        fun answerYes(title: Int) {
            val dialog = awaitMain("the rating dialog") {
                (home.supportFragmentManager.findFragmentByTag("app_rating_dialog_tag") as DialogFragment?)
                    ?.dialog?.takeIf { it.isShowing && it.findViewById<android.widget.TextView>(R.id.title_text)?.text?.toString() == home.getString(title) }
            }
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        answerYes(R.string.app_rating_app_title)
        answerYes(R.string.app_rating_store_title)

        val store = awaitStartedActivity(home)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${home.packageName}", store.dataString)
        assertFalse(prefs.getBoolean("pref_show_app_ratings_dialog", true))
    }
}
