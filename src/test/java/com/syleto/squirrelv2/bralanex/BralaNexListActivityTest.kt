package com.syleto.squirrelv2.bralanex

import android.content.Intent
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import com.syleto.squirrel.common.pushnotification.model.LanriNoMessage
import org.junit.Assert.assertEquals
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
import testsupport.awaitStartedActivity

/** A new trip-request push on the home opens the trip-request list of that trip instance. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BralaNexListActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aTripRequestPushOnTheHomeOpensTheRequestList() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.server.state.signIn("+33612345678")
        app.getSharedPreferences("global_shared_preferences", 0).edit()
            .putString("user_token_key", user.token).putString("current_user_uuid_key", user.uuid).commit()
        ShadowChoreographer.setPaused(true)
        val type = PushNotificationType.NEW_PSGR_TO_DRVR_TRIP_REQUEST
        val push = Intent(app, BottomBarActivity::class.java).putExtra("extra_notification_type", type)
            .putExtra(type.extraName, LanriNoMessage("trip-instance-1"))
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, push).setup().get()

        val started = awaitStartedActivity(home)
        assertEquals(BralaNexListActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        assertEquals("trip-instance-1", started.getStringExtra("extra_trip_instance_id"))
        Robolectric.buildActivity(BralaNexListActivity::class.java, started).setup()
    }
}
