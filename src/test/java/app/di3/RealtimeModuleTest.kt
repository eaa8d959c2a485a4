/*
 * Checks that, for a release build, RealtimeModule.pickTracker returns the exact crash-reporting
 * tree it is given. The test builds a context that reports release in two places: the application
 * info flags and the build_debug boolean resource. It then passes that context through
 * AppConfiguration and compares the result by identity.
 */
package app.di3

import android.app.Application
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.network3.AppConfiguration
import com.syleto.squirrel.R
import com.syleto.squirrel.common.CrashlyticsTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealtimeModuleTest {

    @Test
    fun aReleaseBuildLogsThroughTheCrashReportingTree() {
        val app = RuntimeEnvironment.getApplication()
        // Wraps the Robolectric application and overrides only the two calls that can tell the
        // build type, so every other call still reaches the real application.
        val releaseBuild = object : ContextWrapper(app) {
            // Copies the real ApplicationInfo and clears only FLAG_DEBUGGABLE with an inverted
            // mask, so every other flag bit keeps its value.
            override fun getApplicationInfo() =
                ApplicationInfo(app.applicationInfo).apply { flags = flags and ApplicationInfo.FLAG_DEBUGGABLE.inv() }

            @Suppress("DEPRECATION")
            override fun getResources(): Resources =
                object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                    // Answers false for build_debug whatever the resource holds, and the real
                    // value for any other boolean id.
                    override fun getBoolean(id: Int) = id != R.bool.build_debug && super.getBoolean(id)
                }
        }
        val crashReporting = CrashlyticsTree(AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())))

        // assertSame compares references, so an equal but distinct tree would fail.
        assertSame(crashReporting, RealtimeModule().pickTracker(AppConfiguration(releaseBuild), crashReporting))
    }
}
