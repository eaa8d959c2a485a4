package com.syleto.squirrel

import android.widget.TextView
import app.di3.AnalyticsEntryPoint
import app.tracking5.AnalyticsProvider
import app.tracking5.TrackerStatus
import com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity
import com.syleto.tracktor.buffer.TracktorBufferHelper
import com.syleto.tracktor.model.TracktorGraphEvent
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import referral.ReferralContract
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain

/** A tap on the referral dashboard's share button reaches the app's Tracktor client, which queues it to send. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AnalyticsFanOutTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aTappedButtonIsQueuedByTheTracktorClient() {
        backend.signIn()
        val app = RuntimeEnvironment.getApplication()
        val component = EntryPoints.get(app, AnalyticsEntryPoint::class.java) as AppComponents.Singleton
        // The user agreed to analytics (the consent manager sets the trackers' statuses).
        component.trackers().single { it.provider == AnalyticsProvider.TRACKTOR }.setStatus(TrackerStatus.ENABLED)
        val dashboard = Robolectric.buildActivity(ReferralActivity::class.java, ReferralContract().createIntent(app, Unit)).setup().get()
        awaitMain("the referrer tab") { dashboard.findViewById<TextView>(R.id.codeValue)?.takeIf { it.text.isNotEmpty() } }
        // Each buffer the client takes (MainApp's start, and a start of each user load once the session the sign-in
        // begins runs) gets its 2 s flush stopped, and what it holds or a flush under way took is gathered as seen.
        val client = component.tracktorClient()
        val helpers = linkedSetOf<TracktorBufferHelper>()
        val seen = mutableSetOf<Any>()
        fun tapEvent(): TracktorGraphEvent? {
            val current = client.tracktorBufferClient.bufferRepository.tracktorBufferHelper
            if (helpers.add(current)) current.compositeDisposable.clear()
            helpers.forEach { seen.addAll(it.tracktorBuffer.buffer + (runCatching { it.tracktorData.params.events }.getOrNull() ?: emptyList())) }
            return seen.filterIsInstance<TracktorGraphEvent>()
                .firstOrNull { (it.payload as? Map<*, *>)?.get("name") == "referral_referrer_refer_someone_button_click" }
        }
        tapEvent()

        dashboard.requireViewById<TextView>(R.id.referrerShareButton).performClick()

        val queued = awaitMain("the queued event") { tapEvent() }
        assertEquals("button_action", queued.name)
    }
}
