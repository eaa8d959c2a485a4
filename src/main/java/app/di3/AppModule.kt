package app.di3

import android.content.Context
import app.network3.AppConfiguration
import java.util.UUID

/**
 * The app's build configuration and random identifiers (AppConfigurationFactory, StringProvider).
 */
object AppModule {
    fun provideAppInfoProvider(context: Context): AppConfiguration = AppConfiguration(context)

    fun provideRandomUuid(): String = UUID.randomUUID().toString()
}
