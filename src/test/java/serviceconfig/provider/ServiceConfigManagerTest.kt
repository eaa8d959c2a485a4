package serviceconfig.provider

import android.content.Context
import app.lifecycle.ContextAppEnvironment
import com.syleto.baseapp.data.DataSource
import com.syleto.squirrel.base.data.serviceconfig.data.AppUrls
import com.syleto.squirrel.base.data.serviceconfig.data.ServiceConfig
import com.syleto.squirrel.base.data.serviceconfig.data.ServiceConfigResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceConfigManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    private class ConfigSource(private val config: ServiceConfig) : ServiceConfigProvider {
        var asked = 0
        override val serviceConfig: Single<ServiceConfigResponse>
            get() = Single.fromCallable { asked++; ServiceConfigResponse(config) }

        override fun dataSource(): DataSource? = null

        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    @Test
    fun configComesFromTheFirstProviderWithTheInstalledVersionAndPromptsOncePerLatestVersion() {
        val first = ConfigSource(ServiceConfig.createWithCustomVersion(105, 90, 0).copy(appUrls = null))
        val second = ConfigSource(ServiceConfig.createDefault())
        val manager = ServiceConfigManager(
            app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE),
            ContextAppEnvironment(app),
            listOf(Provider { first }, Provider { second }),
            ServiceConfigRepository()
        )

        val config = manager.fetchServiceConfig().blockingGet()

        assertEquals(1, first.asked)
        assertEquals(0, second.asked)
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        assertEquals(installed, config.currentClientVersion)
        assertEquals(AppUrls(), config.appUrls)
        assertTrue(config.isClientVersionUpdateRecommended())
        // The prompt for version 105 shows once; the same latest version does not prompt again.
        assertTrue(manager.shouldPromptForClientUpdate(config))
        assertFalse(manager.shouldPromptForClientUpdate(config))
    }
}
