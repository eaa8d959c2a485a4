package serviceconfig.provider

import app.lifecycle.ContextAppEnvironment
import com.syleto.squirrel.common.SquirrelApi
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.BackendRule
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceConfigManagerTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("global_shared_preferences", 0)
    private val repository = ServiceConfigRepository()

    private fun manager(): ServiceConfigManager {
        // JSON keys are read as lower case with underscores and mapped to the camel-case
        // properties.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(backend.server.baseUrl)
            .build()
        val provider = NetworkServiceConfigProvider(retrofit.create(SquirrelApi::class.java))
        return ServiceConfigManager(prefs, ContextAppEnvironment(app), listOf(Provider { provider }), repository)
    }

    @Test
    fun fetchedConfigIsKeptAndAnUpdateIsProposedOncePerVersion() {
        backend.server.state.collection("config")["versions"] = JsonObject().apply {
            addProperty("latest", 7)
            addProperty("mandatory", 3)
        }
        val manager = manager()

        // blockingGet waits for the RxJava single to emit the fetched config.
        val config = manager.fetchServiceConfig().blockingGet()

        // Exactly one request is made, and its path includes the /1 prefix.
        assertEquals(listOf("GET /1/config"), backend.server.received.map { "${it.method} ${it.path}" })
        assertEquals(config, repository.currentConfig)
        assertEquals(7, config.latestClientVersion.android)
        assertEquals(3, config.mandatoryClientVersion.android)
        // The first check prompts and the second, for the same config, does not, so the prompt is
        // recorded per version.
        assertTrue(manager.shouldPromptForClientUpdate(config))
        assertFalse(manager.shouldPromptForClientUpdate(config))
    }

    @Test
    fun firstInstallLastsUntilMarked() {
        val manager = manager()
        assertTrue(manager.isFirstInstall())
        manager.markNotFirstInstall()
        // A new manager over the same preferences sees the mark, so it lives in preferences rather
        // than in one instance.
        assertFalse(manager().isFirstInstall())
    }
}
