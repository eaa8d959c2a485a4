/*
 * Sets up the chat dependencies that live for as long as a fragment does. Each provider is
 * fragment-scoped, so every fragment component gets exactly one instance of each type. Retrofit
 * builds the ChatEdgeService. That service and the user token provider make up the
 * ChatNetProvider. The ChatNetProvider reaches ChatProviderManager lazily, together with the
 * repository, the user provider manager and the StreamChatHelper. Every interactor except
 * BlockUser is built on that same ChatProviderManager instance, so they all share its state within
 * the fragment.
 */
package com.syleto.squirrelinappchat.di

import android.content.Context
import com.syleto.squirrel.base.data.usertoken.UserTokenNetProvider
import com.syleto.squirrel.common.user.UserProviderManager
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState
import com.syleto.squirrel.common.chat.ChatEdgeService
import com.syleto.squirrel.common.chat.ChatNetProvider
import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.interactor.BlockUser
import com.syleto.squirrelinappchat.interactor.GetChannelContactId
import com.syleto.squirrelinappchat.interactor.GetChannelItem
import com.syleto.squirrelinappchat.interactor.GetChannelItems
import com.syleto.squirrelinappchat.interactor.GetMessages
import com.syleto.squirrelinappchat.interactor.GetMoreMessages
import com.syleto.squirrelinappchat.interactor.GetNumberOfMessagesImpl
import com.syleto.squirrelinappchat.interactor.GetTripRequest
import com.syleto.squirrelinappchat.interactor.GetUnreadMessagesCount
import com.syleto.squirrelinappchat.interactor.RefreshChannels
import com.syleto.squirrelinappchat.interactor.SendMessage
import com.syleto.squirrelinappchat.interactor.SetUserIsTyping
import com.syleto.squirrelinappchat.interactor.SubscribeUserEvents
import com.syleto.squirrelinappchat.interactor.UnsubscribeFromUserEvent
import com.syleto.squirrelinappchat.interactor.UpdateMessages
import com.syleto.squirrelinappchat.interactor.UpdatePresence
import com.syleto.squirrelinappchat.repository.ChatRepository
import com.syleto.squirrelinappchat.stream.StreamChatHelper
import com.google.gson.Gson
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.scopes.FragmentScoped
import retrofit2.Retrofit
import shared.domain.chat.messages.GetNumberOfMessages

@Module
@InstallIn(FragmentComponent::class)
class ChatInternalModule {

    /**
     * Retrofit generates the implementation of the ChatEdgeService interface at runtime, so the
     * interface's annotations decide the HTTP calls.
     */
    @Provides
    @FragmentScoped
    fun provideChatEdgeService(
        retrofit: Retrofit
    ): ChatEdgeService {
        return retrofit.create(ChatEdgeService::class.java)
    }

    /**
     * Pairs the token source with the edge service. Requests made through this provider can then
     * use the user's token.
     */
    @Provides
    @FragmentScoped
    fun provideChatNetProvider(
        userTokenNetProvider: UserTokenNetProvider,
        chatEdgeService: ChatEdgeService
    ): ChatNetProvider {
        return ChatNetProvider(userTokenNetProvider, chatEdgeService)
    }

    @Provides
    @FragmentScoped
    fun provideChatProviderManager(
        chatStreamHelper: StreamChatHelper,
        chatNetProviderLazy: Lazy<@JvmSuppressWildcards ChatNetProvider>,
        chatRepository: ChatRepository,
        userProviderManager: UserProviderManager
    ): ChatProviderManager {
        return ChatProviderManager(
            listOf(chatNetProviderLazy),
            chatRepository,
            userProviderManager,
            chatStreamHelper
        )
    }

    /**
     * instanceLocator is an unqualified String, so Dagger needs exactly one unqualified String
     * binding in the graph. Adding another one would cause a duplicate-binding error. The object
     * returned by build() is the one that gets bound.
     */
    @Provides
    @FragmentScoped
    fun provideStreamChatHelper(
        instanceLocator: String,
        context: Context,
        gson: Gson
    ): StreamChatHelper {
        return StreamChatHelper(instanceLocator, context, gson).build()
    }

    /**
     * Has no dependencies. Each fragment component starts with its own fresh state object.
     */
    @Provides
    @FragmentScoped
    fun providePusNotifChatMessageState(): PushNotificationChatMessageState {
        return PushNotificationChatMessageState()
    }

    /**
     * Check if we should update the unread message count
     */
    @Provides
    @FragmentScoped
    fun providesCheckUnreadCountUpdate(
        chatProviderManager: ChatProviderManager
    ) =
        GetUnreadMessagesCount(
            chatProviderManager,
        )

    /**
     * The return type is inferred from the expression, so the concrete class is the binding type
     * that consumers must inject.
     */
    @Provides
    @FragmentScoped
    fun providesSubscribeUserEvents(
        chatProviderManager: ChatProviderManager
    ) =
        SubscribeUserEvents(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesUnsubscribeUserEvents(
        chatProviderManager: ChatProviderManager
    ) =
        UnsubscribeFromUserEvent(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesGetChannelItem(
        chatProviderManager: ChatProviderManager
    ) =
        GetChannelItem(
            chatProviderManager,
        )

    /**
     * Check if we should update the list of channels
     */
    @Provides
    @FragmentScoped
    fun providesCheckChannelItemsUpdate(chatProviderManager: ChatProviderManager) =
        GetChannelItems(
            chatProviderManager,
        )

    /**
     * Define if the User is currently typing a message in this channel
     */
    @Provides
    @FragmentScoped
    fun providesSetUserIsTyping(chatProviderManager: ChatProviderManager) =
        SetUserIsTyping(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesGetMessages(chatProviderManager: ChatProviderManager) =
        GetMessages(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesGetMoreMessages(chatProviderManager: ChatProviderManager) =
        GetMoreMessages(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesGetTripRequest(chatProviderManager: ChatProviderManager) =
        GetTripRequest(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesGetChannelContactId(chatProviderManager: ChatProviderManager) =
        GetChannelContactId(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesUpdatePresence(chatProviderManager: ChatProviderManager) =
        UpdatePresence(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesUpdateMessages(chatProviderManager: ChatProviderManager) =
        UpdateMessages(
            chatProviderManager,
        )

    @Provides
    @FragmentScoped
    fun providesSendMessage(chatProviderManager: ChatProviderManager) =
        SendMessage(
            chatProviderManager,
        )

    /**
     * The explicit interface return type binds GetNumberOfMessages to GetNumberOfMessagesImpl.
     * Consumers therefore inject the shared domain interface, not the implementation.
     */
    @Provides
    @FragmentScoped
    fun providesGetNumberOfMessages(
        chatProviderManager: ChatProviderManager
    ): GetNumberOfMessages {
        return GetNumberOfMessagesImpl(chatProviderManager)
    }

    @Provides
    @FragmentScoped
    fun providesRefreshChannels(
        chatProviderManager: ChatProviderManager
    ): RefreshChannels {
        return RefreshChannels(chatProviderManager)
    }

    /**
     * Unlike the other interactors, BlockUser depends on UserProviderManager and not on
     * ChatProviderManager.
     */
    @Provides
    @FragmentScoped
    fun providesBlockUser(
        userProviderManager: UserProviderManager
    ): BlockUser {
        return BlockUser(userProviderManager)
    }
}
