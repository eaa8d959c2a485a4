/*
 * Exposes the standard IO, Default and Main coroutine dispatchers so they can be injected and
 * replaced.
 */
package app.di3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherModule {
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}
