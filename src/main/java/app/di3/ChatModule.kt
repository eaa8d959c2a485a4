package app.di3

import android.app.Activity
import android.app.Application
import analytics.tracking.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.chat.ChatApiFactory
import app.chat.channel.ChatChannelByUserDataSource
import app.chat.channel.ChatChannelDataSource
import app.chat.channel.UserChannelIdsStore
import app.chat.di.ChatProvidersModule
import app.blockeduser.BlockedUsersApi
import app.chat3.AuthRepository
import app.chat3.ChatChannelRepository
import app.chat3.MessageRepository
import app.chat3.TypingRepository
import app.triprequest.net.TripRequestApi
import app.triprequest.net.TripRequestNetProvider
import chat.ChatApiCallHandler
import chat.ChatTokenProvider
import chat.TokenFlowSource
import chat.data.repository.BlockedUserRepositoryImpl
import chat.data.repository.BotMessageMapper
import chat.data.repository.CRMCommunicationRepositoryImpl
import chat.data.repository.ChannelRepositoryImpl
import chat.data.repository.ChatMessageRepositoryImpl
import chat.data.repository.ChatUserRepositoryImpl
import chat.data.repository.CompanyRepositoryImpl
import chat.data.repository.UserStateRepositoryImpl
import chat.interactor.ChannelsInteractor
import chat.interactor.GetChannelMessagesInteractor
import chat.interactor.IsReceiverTypingInteractor
import chat.interactor.MarkChannelAsReadInteractor
import chat.message.ChatMessageDataSource
import app.repository.ChatRepositoryImpl
import messaging.MessagingRepository
import chat.tracking.MessagingAnalytics
import chat.user2.ChatUserDataSource
import chat.interactor.CommunicationCardsInteractor
import chat.viewmodel.CRMChannelViewModel
import chat.viewmodel.CarpoolerChannelViewModel
import chat.viewmodel.ChannelMessagesViewModel
import chat.viewmodel.ChatChannelsViewModel
import chat.viewmodel.ChatMessageMapper
import chat.viewmodel.InterlocutorInfoViewModel
import chat.viewmodel.SendMessageViewModel
import com.syleto.squirrel.android.appsecrets.Secrets
import com.syleto.squirrel.android.chat.presentation.ui.CRMChannelActivity
import com.syleto.squirrel.android.chat.presentation.ui.CarpoolerChannelActivity
import com.syleto.squirrel.android.chat.presentation.ui.CarpoolerChannelActivityMembersInjector
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState
import com.syleto.squirrel.android.chat.presentation.ui.ChatChannelsFragment
import com.syleto.squirrel.android.chat.presentation.ui.ChatFragmentInjector
import com.syleto.squirrel.android.chat.presentation.ui.ChatFragmentMembersInjector
import com.syleto.squirrel.android.chat.presentation.ui.CrmChannelActivityMembersInjector
import com.syleto.squirrel.android.chat.presentation.ui.RelativeTimeFormatter
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import referral.navigation.ActivityTripRequestNavigator
import talvenor.userstate.UserStateApiFactory
import user.state.UserStateCache
import user.state.UserStateDatasource
import user.state.UserStateMapper

/**
 * The chat graph of the app, one a process: the chat client (ChatProvidersModule) pointed at the
 * server endpoint, the chat session (token provider, ChatApiCallHandler over the signed-in user's
 * id) and the channel, message and typing repositories.
 */
object ChatModule {
    @Volatile private var graph: Graph? = null

    /** The application's chat graph; a changed network stack (another endpoint setting) builds a new one. */
    fun graph(context: Context): Graph = synchronized(this) {
        graph?.takeIf { it.network === TalveNorNetwork.get(context) }
            ?: Graph(context.applicationContext as Application).also { graph = it }
    }

    /** The chat screens' view models, made by the app's Hilt view-model factory with each screen's saved state. */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        CarpoolerChannelViewModel::class.java to { handle -> graph(context).carpoolerChannelViewModel(handle) },
        SendMessageViewModel::class.java to { graph(context).sendMessageViewModel() },
        ChannelMessagesViewModel::class.java to { graph(context).channelMessagesViewModel() },
        InterlocutorInfoViewModel::class.java to { graph(context).interlocutorInfoViewModel(analyticsTracker) },
        ChatChannelsViewModel::class.java to { graph(context).chatChannelsViewModel(analyticsTracker) },
        CRMChannelViewModel::class.java to { handle -> graph(context).crmChannelViewModel(handle, analyticsTracker) },
    )

    /** The fragment component of the home's chat tab (the channel list). */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity, analyticsTracker: AnalyticsTracker): FragmentComponentBuilder =
        newFragmentComponentBuilder { Fragments(activity, analyticsTracker) }

    private class Fragments(private val activity: Activity, private val analyticsTracker: AnalyticsTracker) :
        FragmentComponent, ChatFragmentInjector, settings.SettingsFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {
        override fun inject(fragment: ChatChannelsFragment) {
            ChatFragmentMembersInjector.injectAlerterHandler(
                fragment, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
            )
            ChatFragmentMembersInjector.injectCommonNavigator(
                fragment, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
            )
            ChatFragmentMembersInjector.injectTracker(fragment, MessagingAnalytics(analyticsTracker))
        }

        /** The home's settings fragment. */
        override fun inject(fragment: settings.SettingsFragment) {
            ProfileScreens.injectSettingsFragment(fragment, activity as androidx.fragment.app.FragmentActivity)
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity, analyticsTracker) + ProfileScreens.settingsFragmentViewModels(activity))
    }

    /** Members of the carpooler conversation: the app's alerter chain, the activity's navigator and the push manager's chat state. */
    @JvmStatic
    fun inject(target: CarpoolerChannelActivity, activity: Activity, chatMessageState: PushNotificationChatMessageState) {
        CarpoolerChannelActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
        )
        CarpoolerChannelActivityMembersInjector.injectCommonNavigator(target, ActivityTripRequestNavigator(activity))
        CarpoolerChannelActivityMembersInjector.injectChatMessageState(target, chatMessageState)
    }

    /** Members of the CRM channel: the app's alerter chain and the app navigator (maintenance on an invalid token). */
    @JvmStatic
    fun inject(target: CRMChannelActivity, activity: Activity) {
        CrmChannelActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
        )
        CrmChannelActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
    }

    class Graph(private val application: Application) {
        internal val network = TalveNorNetwork.get(application)
        private val context = ChatProvidersModule.provideContext(application)
        private val chatClient = ChatProvidersModule.provideChatClient(
            apiKey = streamApiKey(application),
            applicationContext = context,
            statePluginFactory = ChatProvidersModule.provideStatePluginFactory(context),
            offlinePluginFactory = ChatProvidersModule.provideOfflinePluginFactory(context),
            baseUrl = network.endpoint,
        )
        private val chatApi = ChatProvidersModule.provideChatRepository(chatClient)
        private val chatUserDataSource = ChatUserDataSource(
            chatApi, ChatTokenProvider(ChatApiFactory.createChatApi(network.retrofit), network.talveNorApiCallHandler),
        )

        /** The signed-in user's id, read from the session on each collection; none when signed out. */
        private val signedInUser = object : TokenFlowSource {
            override fun observeToken() = flow { emit(network.session.currentUserId) }.filter { it.isNotEmpty() }
        }
        val chatApiCallHandler = ChatApiCallHandler(
            ChatProvidersModule.provideChatScope(Dispatchers.Default), chatUserDataSource, signedInUser,
        )
        private val channelDataSource = ChatChannelDataSource(chatApi)
        private val botMessageMapper = BotMessageMapper()

        /** Each caller gets its own repository: its store of the rooms with each carpooler is the signed-in user's. */
        val channelRepository: ChatChannelRepository get() = ChannelRepositoryImpl(
            channelDataSource,
            ChatChannelByUserDataSource(
                ChatApiFactory.createChatApi(network.retrofit), network.callAuthenticatedApi, UserChannelIdsStore(),
                channelDataSource, chatApiCallHandler, ChatMessageDataSource(chatApi),
            ),
            chatUserDataSource, botMessageMapper, chatApiCallHandler, Dispatchers.Default,
        )
        val messageRepository: MessageRepository =
            ChatMessageRepositoryImpl(ChatMessageDataSource(chatApi), chatApiCallHandler, botMessageMapper, Dispatchers.Default)
        val typingRepository: TypingRepository = ChatUserRepositoryImpl(chatUserDataSource, chatApiCallHandler)

        /** The signed-in user's one-to-one chat with a carpooler (the trip-request negotiation's message); each caller's own. */
        val messagingRepository: MessagingRepository get() = ChatRepositoryImpl(
            ChatChannelByUserDataSource(
                ChatApiFactory.createChatApi(network.retrofit), network.callAuthenticatedApi, UserChannelIdsStore(),
                channelDataSource, chatApiCallHandler, ChatMessageDataSource(chatApi),
            ),
        )

        /** Blocks a carpooler for the signed-in user (the conversation's block action). */
        val blockedUserRepository: AuthRepository = BlockedUserRepositoryImpl(
            network.retrofit.create(BlockedUsersApi::class.java), network.talveNorApiCallHandler,
        )

        fun carpoolerChannelViewModel(savedStateHandle: SavedStateHandle) =
            CarpoolerChannelViewModel(savedStateHandle, channelRepository, Dispatchers.Default)

        private val tripRequestProvider =
            TripRequestNetProvider(network.tokens, network.gsonRetrofit.create(TripRequestApi::class.java))

        fun channelMessagesViewModel() = ChannelMessagesViewModel(
            messageRepository, GetChannelMessagesInteractor(messageRepository), MarkChannelAsReadInteractor(channelRepository),
            tripRequestProvider, ChatMessageMapper(RelativeTimeFormatter()), Dispatchers.Default,
        )

        fun interlocutorInfoViewModel(analyticsTracker: AnalyticsTracker) = InterlocutorInfoViewModel(
            blockedUserRepository, IsReceiverTypingInteractor(typingRepository, channelRepository), MessagingAnalytics(analyticsTracker),
        )

        /**
         * The channel list: carpooler channels, the user's company and the CRM cards, behind the chat feature flag. The
         * company and user-state caches are each view model's own, so a user signed in after a logout never gets this one's.
         */
        private fun companyRepository() = CompanyRepositoryImpl(ProfileModule.provideCompanyDatasource(application), Dispatchers.Default)
        private val cardRepository = CRMCommunicationRepositoryImpl(BrazeModule.provideBraze(application), Dispatchers.Default)
        private fun channelsInteractor() = ChannelsInteractor(
            channelRepository,
            companyRepository(),
            cardRepository,
            UserStateRepositoryImpl(
                UserStateDatasource(
                    UserStateApiFactory.createApi(network.retrofit), UserStateCache(), network.talveNorApiCallHandler,
                    UserStateMapper(), Dispatchers.Default,
                ),
            ),
        )

        fun chatChannelsViewModel(analyticsTracker: AnalyticsTracker) = ChatChannelsViewModel(
            channelsInteractor(), { Clock.systemDefaultZone() }, MessagingAnalytics(analyticsTracker), Dispatchers.Default,
        )

        /** A CRM channel: its feed's cards (the company's for B2B), from the screen's saved input. */
        fun crmChannelViewModel(savedStateHandle: SavedStateHandle, analyticsTracker: AnalyticsTracker) = CRMChannelViewModel(
            savedStateHandle, CommunicationCardsInteractor(companyRepository(), cardRepository), MessagingAnalytics(analyticsTracker),
        )

        fun sendMessageViewModel() = SendMessageViewModel(messageRepository, typingRepository, Dispatchers.Default)

        /** The chat service key from the native secrets library; empty where that library is absent (a JVM run). */
        private fun streamApiKey(application: Application): String = try {
            ChatProvidersModule.provideApiKey(Secrets(application, app.network3.AppConfiguration(application)))
        } catch (absent: UnsatisfiedLinkError) {
            ""
        }
    }
}
