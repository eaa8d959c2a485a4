/*
 * Builds a ConfigurationRepository from the given helpers and parameters and calls load(context)
 * on it before returning, so callers receive an already-loaded repository. The class and method
 * are open, so a subclass can replace how it is created.
 */
package app.consent

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters

internal open class ConsentComponentFactory {
    open fun createManager(
        context: Context,
        contextHelper: ContextHelper,
        localPropertiesRepository: ConfigParams,
        parameters: DidomiInitializeParameters,
        remoteFilesHelper: RemoteFileCache,
    ): ConfigurationRepository {
        val configurationRepository = ConfigurationRepository(
            remoteFilesHelper, contextHelper, localPropertiesRepository, parameters
        )
        configurationRepository.load(context)

        return configurationRepository
    }
}
