/*
 * Builds the consent components: a prompt controller chosen by device type, the consent state and
 * a logo provider. Every method is open, so a subclass can replace any single product and leave
 * the others as they are.
 */
package app.consent

import kotlinx.coroutines.CoroutineDispatcher

internal open class ComponentFactory {

    open fun createStrategy(contextHelper: ContextHelper,
                       configurationRepository: ConfigurationRepository): PromptController {
        // CTV devices always get TvConsentController whatever the configuration. Other devices get
        // a ConsentNoticeController backed by configurationRepository.
        return if (contextHelper.isCtvDevice) {
            TvConsentController()
        } else {
            ConsentNoticeController(configurationRepository)
        }
    }

    /**
     * Returns whatever ConsentState.getInstance() hands out; no new object is built here.
     */
    open fun createDefaultInstance() = ConsentState.getInstance()

    open fun createImageRepository(configurationRepository: ConfigurationRepository,
                              contextHelper: ContextHelper,
                              imageUrlLoader: ImageUrlLoader,
                              coroutineDispatcher: CoroutineDispatcher): LogoProvider {
        // The four arguments are passed on by name, unchanged. Nothing is checked or kept by the
        // factory.
        return LogoProvider(
                configurationRepository = configurationRepository,
                contextHelper = contextHelper,
                imageUrlLoader = imageUrlLoader,
                coroutineDispatcher = coroutineDispatcher
        )
    }
}
