/*
 * Holds the process-wide dependency component, which initialize builds from the context,
 * repositories and init parameters. Each of the four optional factory fields is handed to the
 * builder only when it is non-null. Because component is lateinit, reading it before initialize
 * has run throws.
 */
package app.consent

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters

internal object SdkHolder {
    private var consentListener: ConsentComponentFactory? = null
    private var vendorsListener: StorageFactory? = null
    private var purposesListener: DidomiDependenciesModule? = null
    private var storageListener: ComponentFactory2? = null

    lateinit var component: FragmentRouter
        private set

    fun initialize(
        context: Context,
        eventsRepository: EventDispatcher,
        userAgentRepository: UserAgent,
        organizationUserRepository: ItemHolder,
        localPropertiesRepository: ConfigParams,
        parameters: DidomiInitializeParameters,
    ) {
        val builder = ComponentFactory3.builder()
            .sdkModule(ServiceFactory2())
            .contextModule(ContextProvider(context))
            .eventsRepositoryModule(EventsRepositoryHolder(eventsRepository))
            .sdkDependenciesModule(
                SdkDependencies(
                    parameters,
                    userAgentRepository,
                    organizationUserRepository,
                    localPropertiesRepository,
                ),
            )

        // Null fields are skipped, so the builder is called only for the overrides that are set.
        consentListener?.let(builder::consentComponentFactory)
        vendorsListener?.let(builder::storageFactory)
        purposesListener?.let(builder::didomiDependenciesModule)
        storageListener?.let(builder::componentFactory2)

        // Calling initialize again builds a new component and replaces the old one.
        component = builder.build()
    }
}
