package chat.data.repository

import app.chat.channel.ChannelData
import app.chat.channel.ChannelListResponse
import app.chat.channel.ChannelSort
import app.chat.channel.ChannelSortField
import app.chat.channel.ChannelType
import app.chat.channel.ChatChannelByUserDataSource
import app.chat.channel.ChatChannelDataSource
import chat.message.MessageData
import app.chat2.BotMessage
import app.chat2.ChatChannelData
import app.chat3.ChatChannelRepository
import app.network3.toOffsetDateTime
import chat.ChatApiCallHandler
import chat.user2.ChatUserDataSource
import chat.user2.UserData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.logging.Logger

/**
 * Every field is a constructor-injected collaborator that is never reassigned, so nothing is kept
 * between calls; LOGGER lives in the companion and is shared by all instances.
 */
internal class ChannelRepositoryImpl(
    private val channelDataSource: ChatChannelDataSource,
    private val channelByUserDataSource: ChatChannelByUserDataSource,
    private val chatUserDataSource: ChatUserDataSource,
    private val chatMessageMapper: BotMessageMapper,
    private val chatApiCallHandler: ChatApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : ChatChannelRepository {

    override fun watchChannel(
        chatChannelId: String
    ): Flow<ChatChannelRepository.ChannelResult> {
        // The handler passes the authenticated UserData to the lambda as `it`. fetchChannelById
        // ignores it and uses only the channel id.
        val channelResult = chatApiCallHandler.callFlowOperation<ChannelData> {
            fetchChannelById(chatChannelId, it)
        }
        val result = channelResult.map { operationResult ->
            when (operationResult) {
                is ChatApiCallHandler.OperationResult.Success<ChannelData> -> {
                    // The Success id decides which member is the interlocutor. A channel with no
                    // other member becomes ChannelError as one emission, and the flow keeps
                    // running.
                    val domainChannel = toDomainChannel(operationResult.data, operationResult.authenticatedUser.id)
                    if(domainChannel == null) {
                        ChatChannelRepository.ChannelResult.ChannelError
                    } else {
                        ChatChannelRepository.ChannelResult.ChannelSuccess(domainChannel)
                    }
                }

                is ChatApiCallHandler.OperationResult.Error -> ChatChannelRepository.ChannelResult.ChannelError
                is ChatApiCallHandler.OperationResult.CannotAuthenticateUser -> ChatChannelRepository.ChannelResult.ChannelUnauthenticated
            }
        }
        return result
    }

    override fun watchUserPresence(
        chatChannelCid: String,
        userId: String
    ): Flow<ChatChannelRepository.UserPresence> {
        // The handler again passes the authenticated user, which fetchPresenceStatus does not use;
        // the Boolean emitted by the presence source means online when true.
        val channelResult = chatApiCallHandler.callFlowOperation<Boolean> {
            fetchPresenceStatus(userId, chatChannelCid, it)
        }
        val result = channelResult.map { operationResult ->
            when (operationResult) {
                is ChatApiCallHandler.OperationResult.Success<Boolean> -> {
                    // Only a successful true counts as online. The Error and
                    // CannotAuthenticateUser branches below also map to UserOffline, so collectors
                    // cannot tell a failure from an offline user.
                    if(operationResult.data) {
                        ChatChannelRepository.UserPresence.UserOnline
                    } else {
                        ChatChannelRepository.UserPresence.UserOffline
                    }
                }

                is ChatApiCallHandler.OperationResult.Error -> ChatChannelRepository.UserPresence.UserOffline
                is ChatApiCallHandler.OperationResult.CannotAuthenticateUser -> ChatChannelRepository.UserPresence.UserOffline
            }
        }
        return result
    }

    override fun watchChannels(): Flow<ChatChannelRepository.ChannelsResult> {
        val channelsResult = chatApiCallHandler.callFlowOperation<ChannelListResponse> {
            fetchChannels(it)
        }
        // The flowOn below moves this mapping and the upstream handler flow onto
        // defaultDispatcher, so per-channel conversion does not run in the collector's context.
        val result = channelsResult.map { operationResult ->
            when (operationResult) {
                is ChatApiCallHandler.OperationResult.Success -> {
                    val authUserId = operationResult.authenticatedUser.id
                    val channels = operationResult.data.channels
                    // mapNotNull drops channels that lack another member. For example, three
                    // channels where one holds only the current user give a success list of two,
                    // not an error.
                    val domainChannels = channels.mapNotNull { toDomainChannel(it, authUserId) }
                    ChatChannelRepository.ChannelsResult.ChannelsSuccess(domainChannels)
                }

                is ChatApiCallHandler.OperationResult.Error -> ChatChannelRepository.ChannelsResult.ChannelsError
                is ChatApiCallHandler.OperationResult.CannotAuthenticateUser -> ChatChannelRepository.ChannelsResult.ChannelsUnauthenticated
            }
        }.flowOn(defaultDispatcher)
        return result
    }

    override fun watchDirectChannel(
        userId: String
    ): Flow<ChatChannelRepository.ChannelResult> {
        LOGGER.info("\uD83D\uDCAC Get single channel with user id `$userId` from datasource")
        // This path does not use chatApiCallHandler. Its data source has a separate
        // InvalidAuthToken case, which is folded into ChannelUnauthenticated just like
        // CannotAuthenticateUser.
        val channelWithUser = channelByUserDataSource.getChannelWithUser(userId).map {
            when (it) {
                is ChatChannelByUserDataSource.ChannelResult.Success -> {
                    val domainChannel = toDomainChannel(it.remoteChatChannel, it.authenticatedUser)
                    if(domainChannel == null) {
                        ChatChannelRepository.ChannelResult.ChannelError
                    } else {
                        ChatChannelRepository.ChannelResult.ChannelSuccess(domainChannel)
                    }
                }

                is ChatChannelByUserDataSource.ChannelResult.CannotAuthenticateUser -> ChatChannelRepository.ChannelResult.ChannelUnauthenticated
                is ChatChannelByUserDataSource.ChannelResult.Error -> ChatChannelRepository.ChannelResult.ChannelError
                is ChatChannelByUserDataSource.ChannelResult.InvalidAuthToken -> ChatChannelRepository.ChannelResult.ChannelUnauthenticated
            }
        }
        return channelWithUser
    }

    override suspend fun queryChannel(
        chatChannelId: String
    ): ChatChannelRepository.QueryChannelResult {
        LOGGER.info("\uD83D\uDCAC Mark chat channel with id `$chatChannelId` as read")
        // The channel type is fixed to Messaging. The Unit payload is discarded, and only the kind
        // of outcome reaches the returned QueryChannelResult.
        val markReadResult = chatApiCallHandler.callSuspendOperation<Unit> {
            channelDataSource.markChannelRead(ChannelType.Messaging, chatChannelId)
        }

        return when (markReadResult) {
            is ChatApiCallHandler.OperationResult.Success ->
                ChatChannelRepository.QueryChannelResult.QuerySuccess

            is ChatApiCallHandler.OperationResult.Error ->
                ChatChannelRepository.QueryChannelResult.QueryError

            is ChatApiCallHandler.OperationResult.CannotAuthenticateUser ->
                ChatChannelRepository.QueryChannelResult.QueryUnauthenticated
        }
    }

    /**
     * authenticatedUser is unused. filterNotNull suppresses null emissions, so a channel that has
     * not loaded yet produces no result, rather than an error.
     */
    private fun fetchChannelById(
        chatChannelId: String,
        authenticatedUser: UserData
    ): Flow<ChannelData> {
        LOGGER.info("\uD83D\uDCAC Get single channel with id `$chatChannelId` from chat API")
        return channelDataSource.watchChannel(chatChannelId).filterNotNull()
    }

    private fun fetchChannels(
        authenticatedUser: UserData
    ): Flow<ChannelListResponse> {
        LOGGER.info("\uD83D\uDCAC Fetch channels from remote API")
        // The authenticated user's id is the only member filter, and results are sorted by most
        // recent message first; the numeric arguments are fixed values passed positionally.
        val channels = channelDataSource.queryChannels(
            ChannelType.Messaging,
            listOf(authenticatedUser.id),
            0,
            30,
            1,
            2,
            ChannelSort.Descending(ChannelSortField.LastMessageAt)
        )
        return channels
    }

    private fun fetchPresenceStatus(
        userId: String,
        chatChannelCid: String,
        authenticatedUser: UserData
    ): Flow<Boolean> {
        LOGGER.info("\uD83D\uDCAC Get presence status of `$userId` from chat API")
        // The presence stream is keyed by the channel cid plus the user id, so the same user can
        // be watched separately in different channels.
        return chatUserDataSource.watchUserPresenceStatus(chatChannelCid, userId)
    }

    // Maps a channel to its domain model from the point of view of the current user; null when no other member exists
    private fun toDomainChannel(
        channel: ChannelData,
        currentChatUserId: String
    ): ChatChannelData? {
        // Takes the first member whose id differs from the current user, in the order the data
        // supplies. For members [me, A, B], A becomes the interlocutor and B is ignored.
        val chatUserData = channel.members.firstOrNull {
            it.user.id != currentChatUserId
        }?.user ?: return null

        // lastMessage maps the final raw message on its own, so it is null whenever the mapper
        // rejects that message, even if earlier messages still appear in allMessages.
        val lastMessage = channel.messages.lastOrNull()?.let {
            mapMember(it, currentChatUserId)
        }
        // Rejected messages are dropped, so allMessages can be shorter than channel.messages;
        // order is preserved.
        val allMessages = channel.messages.mapNotNull {
            mapMember(it, currentChatUserId)
        }
        // A null unreadCount becomes 0, and a missing lastMessageAt stays null rather than getting
        // a default time.
        return ChatChannelData(
            cid = channel.cid,
            id = channel.id,
            interlocutorName = chatUserData.name,
            interlocutorId = chatUserData.id,
            interlocutorAvatarUrl = chatUserData.image,
            lastMessage = lastMessage,
            messages = allMessages,
            unreadMessageCount = channel.unreadCount ?: 0,
            isOnline = chatUserData.isOnline,
            lastMessageAt = channel.lastMessageAt?.toOffsetDateTime()
        )
    }

    /**
     * Every message, including the separately mapped last one, goes through this single delegation
     * with the current user's id.
     */
    private fun mapMember(message: MessageData, userId: String): BotMessage? {
        return chatMessageMapper.mapBotMessage(message, userId)
    }

    companion object {

        /**
         * The logger is named after the class's simple name and is used only for informational
         * messages on each fetch.
         */
        private val LOGGER = Logger.getLogger(ChannelRepositoryImpl::class.java.simpleName)
    }
}
