/*
 * Gives Dagger a new EnhancedSearchRepository on each request, since the method is unscoped.
 */
package app.di

import dagger.Module
import dagger.Provides
import triprequest.EnhancedSearchRepository

@Module
class ServiceModule {
    @Provides
    fun provideEnhancedSearchRepository(): EnhancedSearchRepository = EnhancedSearchRepository()
}
