/*
 * Builds a SyncRepository from the given repositories, HTTP client and coroutine dispatcher. The
 * class and create are open, so a subclass can override creation. The constructor takes the
 * arguments in a different order from create's parameters: the HTTP client is passed fifth, after
 * the events repository.
 */
package app.consent

import kotlinx.coroutines.CoroutineDispatcher

internal open class ConsentServiceFactory {
    open fun create(
        configurationRepository: ConfigurationRepository,
        httpRequestHelper: JsonHttpClient,
        consentRepository: ConsentManager,
        apiEventsRepository: ApiEventsRepository,
        eventsRepository: EventDispatcher,
        organizationUserRepository: ItemHolder,
        coroutineDispatcher: CoroutineDispatcher
    ): SyncRepository {
        return SyncRepository(
            configurationRepository,
            consentRepository,
            apiEventsRepository,
            eventsRepository,
            httpRequestHelper,
            organizationUserRepository,
            coroutineDispatcher
        )
    }
}
