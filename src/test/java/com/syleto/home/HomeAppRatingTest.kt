/*
 * Exercises the home screen's app-rating dialogs against the simulated backend. Each test clears
 * the stored rating flag, signs in, starts the bottom-bar activity, then answers the dialogs one
 * at a time by title and button. The private answer helper finds the tagged dialog fragment and
 * clicks only once its showing dialog carries the expected title, so two calls in a row drive the
 * first question and then its follow-up. All four tests end by asserting that the preference was
 * written as false, whether the flow opens the store, opens a mail composer, finds no mail app, or
 * runs across an activity recreation.
 */
package com.syleto.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syleto.squirrel.base.data.serviceconfig.data.AppUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    /**
     * A getter, not a stored value: each access fetches the application's shared preferences
     * again, so reads made after the flow see what the app wrote. The file name and key here must
     * match the ones the app writes.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)

    private fun openHomeNotYetRated(): BottomBarActivity {
        // Removing the key leaves the flag unset rather than forcing a value, and commit writes
        // synchronously before the activity is built. The assertions read it with a default of
        // true, so they pass only if the flow itself wrote false.
        prefs.edit().remove("pref_show_app_ratings_dialog").commit()
        // The session has to exist before setup() takes the activity through create, start and
        // resume.
        backend.signIn()
        return Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
    }

    /**
     * Extension on the activity so it can use its own fragment manager and getString. title is a
     * string resource compared with the dialog's title_text view, and button is a DialogInterface
     * BUTTON constant handed to AlertDialog.getButton.
     */
    private fun BottomBarActivity.answer(title: Int, button: Int) {
        // The lambda yields null until the tagged fragment has a showing dialog with the matching
        // title. A second call therefore waits past the dialog just answered and clicks only the
        // follow-up question, never the old one.
        val dialog = awaitMain("the rating dialog") {
            (supportFragmentManager.findFragmentByTag("app_rating_dialog_tag") as DialogFragment?)
                ?.dialog?.takeIf { it.isShowing && it.findViewById<android.widget.TextView>(R.id.title_text)?.text?.toString() == getString(title) }
        }
        (dialog as AlertDialog).getButton(button).performClick()
    }

    @Test
    fun ratingAppThenStoreOpensTheStorePageAndEndsTheRating() {
        val home = openHomeNotYetRated()
        // Positive on the app question leads to the store question, and positive there sends the
        // user to the store.
        home.answer(R.string.app_rating_app_title, DialogInterface.BUTTON_POSITIVE)
        home.answer(R.string.app_rating_store_title, DialogInterface.BUTTON_POSITIVE)

        val store = awaitStartedActivity(home)
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The market URI is built from the activity's own package name, so it follows whatever
        // application id the test build uses.
        assertEquals("market://details?id=${home.packageName}", store.dataString)
        assertFalse(prefs.getBoolean("pref_show_app_ratings_dialog", true))
    }

    @Test
    fun notLikingTheAppThenGivingFeedbackWritesToTheContactAddressAndEndsTheRating() {
        val home = openHomeNotYetRated()
        home.answer(R.string.app_rating_app_title, DialogInterface.BUTTON_NEGATIVE)
        home.answer(R.string.app_rating_feedback_title, DialogInterface.BUTTON_POSITIVE)

        val mail = awaitStartedActivity(home)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Both sides are compared as lists because arrays use identity equality. The address comes
        // from a fresh AppUrls, so it must equal the one the app put in the intent.
        assertEquals(listOf(AppUrls().contactUsEmail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())
        assertFalse(prefs.getBoolean("pref_show_app_ratings_dialog", true))
    }

    @Test
    fun givingFeedbackWithoutAMailAppStillEndsTheRating() {
        val home = openHomeNotYetRated()
        home.answer(R.string.app_rating_app_title, DialogInterface.BUTTON_NEGATIVE)
        // With checkActivities(true), starting an intent that no activity resolves throws, which
        // simulates a device without a mail app. It is switched on only before the feedback
        // answer, so the first question still runs as usual.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        home.answer(R.string.app_rating_feedback_title, DialogInterface.BUTTON_POSITIVE)

        // No started intent is checked here: passing means the app got past the failed launch and
        // still wrote the flag.
        assertFalse(prefs.getBoolean("pref_show_app_ratings_dialog", true))
    }

    @Test
    fun theRatingDialogShownAcrossARecreationStillEndsTheRating() {
        prefs.edit().remove("pref_show_app_ratings_dialog").commit()
        backend.signIn()
        val controller = Robolectric.buildActivity(BottomBarActivity::class.java).setup()
        // This waits for any showing rating dialog, whatever its title, so the state is saved
        // while the first question is on screen.
        awaitMain("the rating dialog") {
            (controller.get().supportFragmentManager.findFragmentByTag("app_rating_dialog_tag") as DialogFragment?)?.dialog?.takeIf { it.isShowing }
        }

        val saved = Bundle()
        // The lifecycle runs down in order, and the state is captured between stop and destroy, as
        // it would be before a recreation. The restored fragment manager then brings the tagged
        // dialog fragment back.
        controller.pause().stop().saveInstanceState(saved).destroy()
        // A new activity is created from the saved bundle, and both answers go to the dialogs it
        // shows.
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup(saved).get()
        home.answer(R.string.app_rating_app_title, DialogInterface.BUTTON_NEGATIVE)
        // Negative on the feedback question still has to end the rating, so the restored dialog's
        // buttons must reach the same preference write.
        home.answer(R.string.app_rating_feedback_title, DialogInterface.BUTTON_NEGATIVE)

        assertFalse(prefs.getBoolean("pref_show_app_ratings_dialog", true))
    }
}
