package app.di3

import serviceconfig.provider.ServiceConfigRepository

/**
 * The service configuration's in-memory repository (SyncConfigFactory), as AppComponents builds it.
 */
class ServiceConfigModule {
    fun provideServiceConfigRepository(): ServiceConfigRepository = ServiceConfigRepository()
}
