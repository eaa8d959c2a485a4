package app.consent

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The class and its methods are open so a subclass can replace how each component is created.
 */
internal open class ComponentFactory {

    open fun createStrategy(contextHelper: ContextHelper,
                       configurationRepository: ConfigurationRepository): ConsentStrategy {
        // CTV devices always get NoOpStrategy whatever the configuration. Other devices get a
        // ConfigStrategy backed by configurationRepository.
        return if (contextHelper.isCtvDevice) {
            NoOpStrategy()
        } else {
            ConfigStrategy(configurationRepository)
        }
    }

    open fun createDefaultInstance() = DefaultInstances.getInstance()

    open fun createImageRepository(configurationRepository: ConfigurationRepository,
                              contextHelper: ContextHelper,
                              imageUrlLoader: ImageUrlLoader,
                              coroutineDispatcher: CoroutineDispatcher): ImageRepository {
        return ImageRepository(
                configurationRepository = configurationRepository,
                contextHelper = contextHelper,
                imageUrlLoader = imageUrlLoader,
                coroutineDispatcher = coroutineDispatcher
        )
    }
}
