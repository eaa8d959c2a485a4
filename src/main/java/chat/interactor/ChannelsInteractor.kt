package chat.interactor

import app.chat2.ChatChannel
import app.chat2.ChatChannel.B2B
import app.chat2.ChatChannel.B2G
import app.chat2.ChatChannel.Carpooler
import app.chat2.ChatChannel.Marketing
import app.chat2.ChatChannelData
import app.chat2.CommunicationContentCardData
import app.chat2.Company
import app.chat2.CompanyType
import app.chat3.CardRepository
import app.chat3.CardRepository.CardsResult
import app.chat3.CardRepository.CardsResult.CardsError
import app.chat3.CardRepository.CardsResult.CardsSuccess
import app.chat3.ChatChannelRepository
import app.chat3.ChatChannelRepository.ChannelsResult
import app.chat3.ChatChannelRepository.ChannelsResult.ChannelsError
import app.chat3.ChatChannelRepository.ChannelsResult.ChannelsSuccess
import app.chat3.ChatChannelRepository.ChannelsResult.ChannelsUnauthenticated
import app.chat3.CompanyRepository
import app.chat3.CompanyRepository.CompanyResult
import app.chat3.CompanyRepository.CompanyResult.CompanyError
import app.chat3.CompanyRepository.CompanyResult.CompanyInvalidAuthToken
import app.chat3.CompanyRepository.CompanyResult.CompanySuccess
import app.chat3.FeatureRepository
import app.chat3.FeatureRepository.FeatureResult
import app.chat3.FeatureRepository.FeatureResult.FeatureError
import app.chat3.FeatureRepository.FeatureResult.FeatureInvalidAuthToken
import app.chat3.FeatureRepository.FeatureResult.FeatureSuccess
import app.network3.logInfo
import app.network3.logSevereThrowable
import java.time.OffsetDateTime
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Interactor fetching the user's chat channels.
 *
 * Combines results from multiple repositories and transforms them into a [ChannelsState] describing
 * the current list of channels.
 */
class ChannelsInteractor(
    private val channelRepository: ChatChannelRepository,
    private val companyRepository: CompanyRepository,
    private val crmCommunicationRepository: CardRepository,
    private val userStateRepository: FeatureRepository,
) {

    /**
     * State of the list of channels.
     */
    sealed interface ChannelsState {

        /** List of channels, pinned and most recent ones first. */
        data class Success(val channels: List<ChatChannel>) : ChannelsState

        /** There is no channel to display. */
        data object Empty : ChannelsState

        /** Fetching the channels failed. */
        data object Error : ChannelsState

        /** The user's authentication token is no longer valid. */
        data object InvalidAuthToken : ChannelsState

        /** The channels are being fetched. */
        data object Loading : ChannelsState
    }

    /**
     * Fetch the list of channels from the different repositories and merge all the results into a single view.
     */
    operator fun invoke(): Flow<ChannelsState> {
        // combine emits only once each of the three sources has emitted, and again on every later
        // change from any of them. flatMapLatest then cancels the previous inner flow, so a stale
        // channel watch never emits after new feature, card or company results arrive.
        return combine(
            userStateRepository.watchChatFeatureEnabled(),
            crmCommunicationRepository.watchCards(),
            companyRepository.watchCompany(),
            ::Triple,
        ).flatMapLatest { (featureResult, cardsResult, companyResult) ->
            featureResult.toStateFlow(cardsResult, companyResult)
        }.onStart {
            logger.logInfo("\uD83D\uDCAC Fetching carpooler and CRM channels")
            // Loading is emitted before any repository is collected, so collectors get a state at
            // once, even while combine is still waiting for all three sources.
            emit(ChannelsState.Loading)
        }.catch { throwable ->
            logger.logSevereThrowable(throwable, "\uD83D\uDCAC Error while fetching carpooler and CRM channels")
            // After catch the stream has completed. No further states follow this Error until the
            // caller collects again.
            emit(ChannelsState.Error)
        }.distinctUntilChanged()
    }

    /**
     * Carpooler and CRM channels share one ordering. sortedByDescending is stable, so on equal
     * weights carpooler channels keep their place ahead of CRM channels.
     */
    private fun List<ChatChannelData>.buildSortedChannels(
        communicationCards: List<CommunicationContentCardData>,
        company: Company?,
    ) = (
        toWeightedChannels() +
            communicationCards.groupCardsByFeedType(company)
        )
        .sortedByDescending(ChannelWithSortingWeight::sortingWeight)
        .map(ChannelWithSortingWeight::channel)

    /**
     * Group all cards by their feed type and transform them into
     * [ChannelWithSortingWeight] objects.
     */
    private fun List<CommunicationContentCardData>.groupCardsByFeedType(
        company: Company?,
    ) = this
        .groupBy { card -> card.parseFeedType() }
        .mapNotNull { (feedType, cards) ->
            // Cards without a known feed type are ignored
            feedType ?: return@mapNotNull null
            // One pinned card is enough to rank the whole feed type channel among the pinned ones.
            val hasPinnedMessage = cards.any { it.isPinned }
            ChannelWithSortingWeight(
                channel = cards.buildChannel(feedType, company),
                sortingWeight = SortingWeight(
                    hasPinnedMessage = hasPinnedMessage,
                    effectiveDateTime = cards.latestCardDate(hasPinnedMessage),
                ),
            )
        }

    /**
     * Pair each carpooler channel with a [SortingWeight] based on its
     * [last message][ChatChannelData.lastMessageAt].
     */
    private fun List<ChatChannelData>.toWeightedChannels() =
        map {
            // Carpooler channels are never pinned. A channel with no last message takes
            // OffsetDateTime.MIN, so it sorts after every dated channel.
            ChannelWithSortingWeight(
                channel = it.toChannelDetails(),
                sortingWeight = SortingWeight(
                    hasPinnedMessage = false,
                    effectiveDateTime = it.lastMessageAt ?: OffsetDateTime.MIN,
                ),
            )
        }

    /**
     * Create a CRM channel of the given feed type from its campaign cards.
     */
    private fun List<CommunicationContentCardData>.buildChannel(feedType: CompanyType, company: Company?) =
        when (feedType) {
            CompanyType.B2B -> {
                // A null company throws IllegalStateException inside the flow. The catch below
                // turns it into Error and ends the stream.
                checkNotNull(company) { "The user should have a company when he's targeted by a B2B campaign" }
                B2B(
                    company = company,
                    lastTitleCard = findLatestCard().title,
                    unreadMessageCount = countVisibleCards(),
                )
            }

            // The list of cards will always have at least one item because they are grouped by feed type
            CompanyType.B2G -> B2G(
                lastTitleCard = first().title,
                unreadMessageCount = countVisibleCards(),
            )

            // Unlike B2G, the title comes from the most recently created card, not the first one
            // in the group.
            CompanyType.MARKETING -> Marketing(
                lastTitleCard = findLatestCard().title,
                unreadMessageCount = countVisibleCards(),
            )
        }

    /**
     * maxBy throws on an empty list. Callers only pass non-empty feed type groups.
     */
    private fun List<CommunicationContentCardData>.findLatestCard() =
        maxBy(CommunicationContentCardData::creationDateTime)

    /**
     * Count the cards that haven't been viewed yet.
     */
    private fun List<CommunicationContentCardData>.countVisibleCards() = count { it.viewed.not() }

    /**
     * Extract the feed type to group the cards with the same user experience together from a content card's extras.
     */
    private fun CommunicationContentCardData.parseFeedType(): CompanyType? =
        extras["feed_type"]?.uppercase()?.let { enumName ->
            CompanyType.values().find { enumValue ->
                enumValue.name == enumName
            }
        }

    /**
     * For a group with a pinned card, only pinned cards set the date. Cards from day 1 (pinned)
     * and day 5 (unpinned) sort at day 1. maxBy cannot fail here: the group is non-empty, and the
     * filter keeps at least one card whenever hasPinnedMessage is true.
     */
    private fun List<CommunicationContentCardData>.latestCardDate(hasPinnedMessage: Boolean) =
        filter { if (hasPinnedMessage) it.isPinned else true }
            .maxBy { it.creationDateTime }
            .creationDateTime

    /**
     * Convert carpooler channel data into a [ChatChannel].
     */
    private fun ChatChannelData.toChannelDetails() = Carpooler(
        cid = cid,
        id = id,
        interlocutorName = interlocutorName,
        interlocutorId = interlocutorId,
        interlocutorAvatarUrl = interlocutorAvatarUrl,
        lastMessage = lastMessage,
        messages = messages,
        unreadMessageCount = unreadMessageCount,
        isOnline = isOnline,
    )

    /**
     * Transform the user's feature state into a [ChannelsState] flow.
     *
     * When the chat feature is enabled, the carpooler channels are watched and merged with the CRM cards;
     * otherwise only the CRM cards are used.
     */
    private fun FeatureResult.toStateFlow(
        cardsResult: CardsResult,
        companyResult: CompanyResult,
    ): Flow<ChannelsState> =
        when (this) {
            is FeatureError -> flowOf(ChannelsState.Error)
            is FeatureInvalidAuthToken -> flowOf(ChannelsState.InvalidAuthToken)

            is FeatureSuccess -> collectChannelsState(
                cardsResult = cardsResult,
                companyResult = companyResult,
            )
        }

    private fun FeatureSuccess.collectChannelsState(
        cardsResult: CardsResult,
        companyResult: CompanyResult,
    ): Flow<ChannelsState> = when (isChatFeatureEnabled) {
        // While the feature is enabled, each channel update rebuilds the state with the card and
        // company results captured for this inner flow.
        true -> channelRepository.watchChannels()
            .map { channelResult -> channelResult.toChannelsState(cardsResult, companyResult) }

        // With the feature disabled there is a single emission, and it holds CRM channels only.
        false -> flowOf(
            cardsResult.toCardsState(
                companyResult = companyResult,
                chatChannels = emptyList(),
            ),
        )
    }

    private fun ChannelsResult.toChannelsState(
        cardsResult: CardsResult,
        companyResult: CompanyResult,
    ): ChannelsState = when (this) {
        is ChannelsUnauthenticated -> ChannelsState.Error
        is ChannelsError -> ChannelsState.Error
        is ChannelsSuccess -> cardsResult.toCardsState(companyResult, chatChannels)
    }

    /**
     * Transform the result of fetching the CRM cards into a [ChannelsState].
     */
    private fun CardsResult.toCardsState(
        companyResult: CompanyResult,
        chatChannels: List<ChatChannelData>,
    ) = when (this) {
        is CardsError -> ChannelsState.Error
        is CardsSuccess -> companyResult.buildChannelsState(chatChannels, cards)
    }

    /**
     * The company result is only checked after the cards loaded. A company error therefore yields
     * Error even when there are no B2B cards.
     */
    private fun CompanyResult.buildChannelsState(
        chatChannels: List<ChatChannelData>,
        communicationCards: List<CommunicationContentCardData>,
    ): ChannelsState = when (this) {
        is CompanyError -> ChannelsState.Error
        is CompanyInvalidAuthToken -> ChannelsState.InvalidAuthToken
        is CompanySuccess -> {
            // Channels without messages are not displayed
            val channelsWithMessages = chatChannels.filter { channel -> channel.messages.isNotEmpty() }
            val allChannels = channelsWithMessages.buildSortedChannels(communicationCards, company)
            // Empty is returned only when no carpooler channel has messages and no card has a
            // known feed type.
            if (allChannels.isNotEmpty()) ChannelsState.Success(allChannels) else ChannelsState.Empty
        }
    }

    private data class ChannelWithSortingWeight(
        val channel: ChatChannel,
        val sortingWeight: SortingWeight,
    )

    /**
     * Sort a chat channel by the most recent message.
     *
     * Channels with pinned messages come before the others.
     */
    private data class SortingWeight(
        val hasPinnedMessage: Boolean,
        val effectiveDateTime: OffsetDateTime,
    ) : Comparable<SortingWeight> {
        /**
         * Pinned is compared first (false before true), then date. Under sortedByDescending,
         * pinned channels come first and newer ones before older, e.g. pinned from Monday before
         * unpinned from Tuesday.
         */
        override fun compareTo(other: SortingWeight) = compareValuesBy(
            this,
            other,
            SortingWeight::hasPinnedMessage,
            SortingWeight::effectiveDateTime,
        )
    }

    companion object {
        /**
         * The logger is named after the class's simple name, not its package-qualified name.
         */
        private val logger = Logger.getLogger(ChannelsInteractor::class.java.simpleName)
    }
}
