/*
 * Checks how CustomInAppMessageManagerListener routes Braze in-app messages by their content_type
 * extra, and checks that an opened-push broadcast reaches AppBoyBroadcastReceiver, which then
 * starts an activity. A fake BrazeNavigator records every message it is asked to show in shown and
 * counts landing navigations in landings. Each test can then assert both the operation returned by
 * beforeInAppMessageDisplayed and which navigator call, if any, happened. It runs under
 * Robolectric with a plain Application, so the app's own Application class is not started.
 */
package com.syleto.squirrel.braze

import android.app.Application
import android.content.Intent
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.push.BrazeNotificationUtils
import com.braze.ui.inappmessage.InAppMessageOperation
import com.syleto.squirrel.common.braze.BrazeContentType
import com.syleto.squirrel.common.braze.BrazeMessage
import com.syleto.squirrel.common.braze.CustomInAppMessageManagerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import referral.navigation.BrazeNavigator

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrazeJobsTest {
    /**
     * JUnit makes a fresh instance for each test, so shown starts empty and landings starts at
     * zero every time.
     */
    private val shown = mutableListOf<BrazeMessage>()
    private var landings = 0
    private val listener = CustomInAppMessageManagerListener(object : BrazeNavigator {
        override fun showBrazeMessage(message: BrazeMessage) {
            shown += message
        }

        override fun navigateToBrazeLanding() {
            landings++
        }
    })

    /**
     * Builds a modal message whose extras are exactly the given pairs. With no pairs the extras
     * map is empty, which the second test uses for a message without content_type.
     */
    private fun inAppMessage(vararg extras: Pair<String, String>) = InAppMessageModal().apply { this.extras = mapOf(*extras) }

    @Test
    fun addCompanyMessageOpensTheExplanationInsteadOfBeingDisplayed() {
        val operation = listener.beforeInAppMessageDisplayed(
            inAppMessage("title" to "Add your company", "description" to "Carpool with colleagues", "content_type" to "ADD_COMPANY", "action" to "Add"),
        )

        // DISCARD means Braze's own modal is suppressed and the fields go to the navigator
        // instead. The title, description, content_type and action extras fill BrazeMessage in
        // that order.
        assertEquals(InAppMessageOperation.DISCARD, operation)
        assertEquals(listOf(BrazeMessage("Add your company", "Carpool with colleagues", BrazeContentType.ADD_COMPANY, "Add")), shown)
    }

    @Test
    fun referralMessageLeadsToTheLandingAndOtherMessagesAreDisplayed() {
        // REFERRAL_SCHEME is discarded and sent to the landing, while an unknown type and a
        // missing type both fall through to DISPLAY_NOW. A landing count of 1 after three calls
        // shows that only the first message navigated.
        assertEquals(InAppMessageOperation.DISCARD, listener.beforeInAppMessageDisplayed(inAppMessage("content_type" to "REFERRAL_SCHEME")))
        assertEquals(InAppMessageOperation.DISPLAY_NOW, listener.beforeInAppMessageDisplayed(inAppMessage("content_type" to "SOMETHING_NEW")))
        assertEquals(InAppMessageOperation.DISPLAY_NOW, listener.beforeInAppMessageDisplayed(inAppMessage()))
        assertEquals(1, landings)
        assertTrue(shown.isEmpty())
    }

    @Test
    fun pushIntentReceiverIsDeclaredAndRoutesAnOpenedPush() {
        val context = RuntimeEnvironment.getApplication()
        // Sends the broadcast Braze emits when a notification is opened, with an empty intent.
        // Robolectric records it rather than delivering it, so its target component is checked and
        // the receiver is then invoked by hand.
        BrazeNotificationUtils.sendNotificationOpenedBroadcast(context, Intent())
        val opened = shadowOf(context).broadcastIntents.single()
        assertEquals(AppBoyBroadcastReceiver::class.java.name, opened.component?.className)

        AppBoyBroadcastReceiver().onReceive(context, opened)

        // Any started activity passes; which screen it opens is not asserted.
        assertNotNull(shadowOf(context).nextStartedActivity)
    }
}
