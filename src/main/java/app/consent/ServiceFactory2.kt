/*
 * Builds an ApiEventsRepository and registers it as a connectivity listener before returning it.
 * The repository gets the injected helpers, the vendor summary and a notice position derived from
 * the configured notice setting. The class and method are open, so subclasses can replace how the
 * repository is made.
 */
package app.consent

import kotlinx.coroutines.CoroutineDispatcher

internal open class ServiceFactory2 {

    /**
     * Create [ApiEventsRepository] for the given parameters and register it as a connectivity listener.
     */
    open fun createRepository(
        apiEventsFactory: ApiEventFactory,
        connectivityHelper: ConnectivityReceiver,
        contextHelper: ContextHelper,
        httpRequestHelper: JsonHttpClient,
        coroutineDispatcher: CoroutineDispatcher,
        vendorRepository: VendorPurposeIndex,
        configurationRepository: ConfigurationRepository
    ): ApiEventsRepository {
        val consentVendors = vendorRepository.summary
        val legalBasisSetting = configurationRepository.appConfig.notice
        // The notice setting is converted to a legal-basis type, and only that type's notice
        // position is passed on.
        val currentLegalBasis = legalBasisSetting.toLegalBasisType()
        val noticePosition = currentLegalBasis.noticePosition
        val apiEventsRepository = ApiEventsRepository(
            apiEventsFactory,
            connectivityHelper,
            contextHelper,
            httpRequestHelper,
            consentVendors,
            noticePosition,
            coroutineDispatcher
        )
        // The connectivity helper now holds this repository and reports connectivity changes to
        // it.
        connectivityHelper.addListener(apiEventsRepository)
        return apiEventsRepository
    }
}
