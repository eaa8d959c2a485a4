/*
 * Turns a stream of card results into UI states for one feed type. Marketing and B2G states use
 * the cards alone, while B2B pairs them with the company stream. Each result is sorted
 * pinned-first, then filtered by each card's feed_type extra, and the kept cards are marked as
 * viewed. Collectors get Progress first, and equal consecutive states are dropped. An error within
 * one result becomes Error while the card watch continues.
 */
package chat.interactor

import app.chat2.Company
import app.chat2.CommunicationContentCard
import app.chat2.CommunicationContentCardData
import app.chat2.CompanyType
import app.chat3.CardRepository
import app.chat3.CardRepository.CardsResult
import app.chat3.CompanyRepository
import app.chat3.CompanyRepository.CompanyResult
import app.network3.logInfo
import app.network3.logSevereThrowable
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CommunicationCardsInteractor(
    private val companyRepository: CompanyRepository,
    private val crmCommunicationRepository: CardRepository,
) {
    /**
     * Subtypes are data classes or data objects that compare by content, which the
     * distinctUntilChanged in communicationCards relies on.
     */
    sealed interface CardsState {
        data class B2B(val company: Company, val cards: List<CommunicationContentCard>) :
            CardsState
        data class B2G(val cards: List<CommunicationContentCard>) :
            CardsState
        data object InvalidAuthToken : CardsState
        data object Error : CardsState
        data object Progress : CardsState
        data class Marketing(val cards: List<CommunicationContentCard>) : CardsState
    }

    fun communicationCards(feedType: CompanyType): Flow<CardsState> {
        // When a new card result arrives, flatMapLatest cancels the work for the previous one,
        // including any running company watch.
        return crmCommunicationRepository.watchCards()
            .flatMapLatest { value: CardsResult ->
                flow { emitAll(toCardsFlow(value, feedType)) }
                    .catch {
                        // Because toCardsFlow runs inside flow {}, errors from the filter or from
                        // checkNotNull surface here during collection. They become Error, and the
                        // card watch keeps running.
                        logger.logSevereThrowable(
                            it,
                            "\uD83D\uDCAC Error while fetching communication cards for channel type $feedType",
                        )
                        emit(CardsState.Error)
                    }
            }
            .onStart {
                logger.logInfo("\uD83D\uDCAC Fetching communication cards for channel type $feedType")
                emit(CardsState.Progress)
            }
            .catch {
                // Reached only for failures outside the per-result flow, such as in watchCards
                // itself. After emitting Error, the flow completes.
                logger.logSevereThrowable(
                    it,
                    "\uD83D\uDCAC Error while fetching communication cards for channel type $feedType",
                )
                emit(CardsState.Error)
            }.distinctUntilChanged()
    }

    /**
     * A descending sort on a Boolean puts pinned cards first. The sort is stable, so cards keep
     * their order within each group.
     */
    private fun toCardsFlow(
        cardsResult: CardsResult,
        feedType: CompanyType,
    ): Flow<CardsState> = when (cardsResult) {
        is CardsResult.CardsError -> flowOf(CardsState.Error)
        is CardsResult.CardsSuccess -> flowForFeedType(
            feedType = feedType,
            allCards = cardsResult.cards.sortedByDescending { it.isPinned },
        )
    }

    private fun flowForFeedType(
        feedType: CompanyType,
        allCards: List<CommunicationContentCardData>,
    ): Flow<CardsState> = when (feedType) {
        CompanyType.MARKETING -> flowOf(
            CardsState.Marketing(
                cards = filterCardsByFeed(allCards, feedType.name),
            ),
        )

        CompanyType.B2B -> b2bFlow(allCards)
        CompanyType.B2G -> flowOf(CardsState.B2G(cards = filterCardsByFeed(allCards, feedType.name)))
    }

    private fun filterCardsByFeed(
        allCards: List<CommunicationContentCardData>,
        feedTypeKey: String,
    ): List<CommunicationContentCard> {
        // A feed_type of "b2g" uppercases to "B2G" and matches CompanyType.B2G.name, while a
        // missing key never matches. No match throws IllegalStateException, which becomes Error
        // upstream.
        val filteredCards = allCards
            .filter { it.extras["feed_type"]?.uppercase() == feedTypeKey }
            .takeIf { it.isNotEmpty() }
            ?: error("No communication cards for feed type $feedTypeKey")

        // Marking repeats each time this runs, so every company emission in the B2B path marks the
        // same cards again.
        filteredCards.forEach {
            crmCommunicationRepository.markCardAsViewed(it.id)
        }
        return filteredCards.map { it.toCardDto() }
    }

    private fun CommunicationContentCardData.toCardDto() = CommunicationContentCard(
        title = title,
        imageUrl = imageUrl,
        description = description,
        linkUrl = linkUrl,
        linkText = linkText,
    )

    /**
     * Filtering runs once per company emission, against the card list captured for this card
     * result.
     */
    private fun b2bFlow(
        allCards: List<CommunicationContentCardData>,
    ): Flow<CardsState> = companyRepository.watchCompany()
        .map { companyResult: CompanyResult ->
            mapToB2bState(companyResult, allCards)
        }

    /**
     * A success with a null company fails checkNotNull, which becomes Error upstream. The literal
     * "B2B" equals CompanyType.B2B.name.
     */
    private fun mapToB2bState(
        companyResult: CompanyResult,
        allCards: List<CommunicationContentCardData>,
    ): CardsState = when (companyResult) {
        is CompanyResult.CompanyError -> CardsState.Error
        is CompanyResult.CompanyInvalidAuthToken -> CardsState.InvalidAuthToken
        is CompanyResult.CompanySuccess -> CardsState.B2B(
            company = checkNotNull(companyResult.company) {
                "The user should have a company when he's targeted by a B2B campaign"
            },
            cards = filterCardsByFeed(allCards, "B2B"),
        )
    }

    companion object {
        private val logger: Logger = Logger.getLogger(CommunicationCardsInteractor::class.java.simpleName)
    }
}
