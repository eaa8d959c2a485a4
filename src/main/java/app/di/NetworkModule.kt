/*
 * Supplies Dagger bindings for item, voice and one-shot networking objects. Retrofit builds
 * OneShotEdgeService, which OneShotRepository combines with UserTokenRepository as the
 * OneShotProvider. OneShotManagerImpl then receives that provider, wrapped in Provider2, inside a
 * one-element list. No method is scoped, so Dagger calls each one per injection request.
 */
package app.di

import android.content.Context
import app.oneshot.data.OneShotEdgeService
import app.oneshot.data.OneShotProvider
import app.oneshot.data.OneShotRepository
import app.tripdetails.ItemAdapterFactory
import app.voice.VoiceFilter
import com.syleto.squirrel.base.item.model.ItemImageLoader
import dagger.Module
import dagger.Provides
import inject.Provider2
import oneshot.OneShotManager
import oneshot.OneShotManagerImpl
import retrofit2.Retrofit
import session.UserTokenRepository

@Module
class NetworkModule {
    @Provides
    fun provideItemPresenter(loader: ItemImageLoader): ItemAdapterFactory {
        return ItemAdapterFactory(loader)
    }

    @Provides
    fun provideContextHelper(context: Context): VoiceFilter {
        return VoiceFilter(context)
    }

    @Provides
    fun provideEdgeService(retrofit: Retrofit): OneShotEdgeService {
        // retrofit.create generates the implementation from the interface's annotated methods, so
        // the service uses this Retrofit's base URL and converters.
        return retrofit.create(OneShotEdgeService::class.java)
    }

    @Provides
    fun provideTokenProvider(provider: Provider2<OneShotProvider>): OneShotManager {
        return OneShotManagerImpl(listOf(provider))
    }

    @Provides
    fun provideUserTokenRepository(
        userTokenNetProvider: UserTokenRepository,
        edgeService: OneShotEdgeService
    ): OneShotProvider {
        return OneShotRepository(userTokenNetProvider, edgeService)
    }
}
