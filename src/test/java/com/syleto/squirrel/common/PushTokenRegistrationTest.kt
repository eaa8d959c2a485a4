package com.syleto.squirrel.common

import androidx.core.content.ContextCompat
import androidx.work.WorkInfo
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.appWorkManager
import testsupport.awaitMain
import testsupport.connectNetwork

/** A session start registers the device's push token with the server through the worker it schedules, run by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PushTokenRegistrationTest {
    @get:Rule val backend = BackendRule()

    /**
     * The device's FCM token where Firebase's library keeps it after its first fetch (its store
     * com.google.android.gms.appid, key "|T|<sender id of google_app_id>|*"), so getToken answers from it.
     */
    private fun deviceHasPushToken(token: String) {
        val app = RuntimeEnvironment.getApplication()
        File(ContextCompat.getNoBackupFilesDir(app), "com.google.android.gms.appid-no-backup").createNewFile()
        val appVersion = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
        val stored = JSONObject().put("token", token).put("appVersion", appVersion).put("timestamp", System.currentTimeMillis())
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*", stored.toString()).commit()
    }

    @Test
    fun sessionStartRegistersTheDevicePushToken() {
        val user = backend.signIn()
        deviceHasPushToken("fcm-device-token")
        val workManager = appWorkManager()

        // What BaseApplication does when it starts with a signed-in user.
        (RuntimeEnvironment.getApplication() as BaseApplication).initializers.forEach { it.initialize() }

        val state = awaitMain("the token registration") {
            connectNetwork()
            workManager.getWorkInfosForUniqueWork("daily.worker.push_token_registration_one_time_work").get().lastOrNull()?.state?.takeIf { it.isFinished }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        assertEquals("fcm-device-token", backend.server.state.collection("push_tokens")[user.uuid]!!["registration_id"].asString)
    }
}
