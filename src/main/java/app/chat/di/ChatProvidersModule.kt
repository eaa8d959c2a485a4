package app.chat.di

import android.app.Application
import android.content.Context
import chat2.ChatApi
import chat2.ChatApiImpl
import com.syleto.squirrel.android.appsecrets.Secrets
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import io.getstream.chat.android.state.plugin.config.StatePluginConfig
import io.getstream.chat.android.state.plugin.factory.StreamStatePluginFactory

/**
 * Provides the Chat client, its plugin factories, API key and coroutine scope.
 */
object ChatProvidersModule {

    /**
     * The Application itself is returned, so dependents get a context that lives as long as the
     * process, not an activity.
     */
    fun provideContext(application: Application): Context {
        return application
    }

    fun provideChatRepository(chatClient: ChatClient): ChatApi =
        ChatApiImpl(client = chatClient)

    fun provideStatePluginFactory(applicationContext: Context): PluginFactory = StreamStatePluginFactory(
        StatePluginConfig(
            true,
            true,
        ),
        applicationContext,
    )

    fun provideOfflinePluginFactory(applicationContext: Context): PluginFactory = StreamOfflinePluginFactory(
        applicationContext,
    )

    /**
     * Both factories share the PluginFactory type, so callers must pass the state and offline
     * factories in their named slots. WARN keeps only warnings and errors in the client log.
     * baseUrl is the chat service's address (a setting: the backend stand-in on this machine).
     */
    fun provideChatClient(
        apiKey: String,
        applicationContext: Context,
        statePluginFactory: PluginFactory,
        offlinePluginFactory: PluginFactory,
        baseUrl: String,
    ): ChatClient = ChatClient.Builder(apiKey = apiKey, appContext = applicationContext)
        .baseUrl(baseUrl)
        .logLevel(ChatLogLevel.WARN)
        .withPlugins(statePluginFactory, offlinePluginFactory)
        .build()

    fun provideApiKey(secrets: Secrets): String {
        return secrets.getStreamApiKey()
    }

    /**
     * SupervisorJob lets one failed child coroutine fail alone without cancelling the scope or its
     * siblings.
     */
    fun provideChatScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope {
        return CoroutineScope(SupervisorJob().plus(defaultDispatcher))
    }
}
