/*
 * Starts whatever activity the package manager resolves for AcceptedScreenContract's intent, then
 * checks the title, body, referral card and that the CTA finishes the screen. ShadowFirebaseApp is
 * added and com.google.firebase instrumented so Firebase setup runs under that shadow.
 */
package bralanex.accepted

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.syleto.squirrel.R
import navigation3.AcceptedScreenContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.ShadowFirebaseApp

/** The accepted-request screen opens from its contract's action and shows what its input says. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RequestAcceptedScreenTest {
    @Test
    fun acceptedRequestsAndTheReferralCardAreShown() {
        val app = RuntimeEnvironment.getApplication()
        // The count 2 feeds the title "2 requests accepted"; the two strings are the referral
        // card's title and body.
        val input = AcceptedScreenContract.Input(true, 2, true, "Invite a colleague", "You both earn a reward")
        val intent = AcceptedScreenContract().createIntent(app, input)
        // The activity class comes from intent resolution, so the test follows the contract; !!
        // fails if no activity matches.
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, intent).setup().get()

        fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()
        assertEquals("2 requests accepted", text(R.id.tvAcceptedTitle))
        assertEquals(app.getString(R.string.request_accepted_recommendation_driving), text(R.id.tvAcceptedBody))
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.requestAcceptedReferralCard).visibility)
        assertEquals("Invite a colleague" to "You both earn a reward", text(R.id.tvReferralTitle) to text(R.id.tvReferralBody))

        activity.requireViewById<Button>(R.id.acceptCtaButton).performClick()
        // The CTA click must finish the activity.
        assertTrue(activity.isFinishing)
    }
}
