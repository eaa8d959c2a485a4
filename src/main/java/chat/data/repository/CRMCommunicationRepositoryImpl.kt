/*
 * Exposes Braze content cards as a stream of app card models and lets callers log a card's
 * impression. When watchCards starts, it either emits the cached cards at once or requests a
 * refresh. Every later update event from the subscriber emits the full converted list. Any error
 * ends the stream with a single CardsError, and the work runs on the injected dispatcher.
 */
package chat.data.repository

import app.chat2.CommunicationContentCardData
import app.chat3.CardRepository
import app.chat3.CardRepository.CardsResult
import app.chat3.CardRepository.CardsResult.CardsError
import app.chat3.CardRepository.CardsResult.CardsSuccess
import app.network3.logInfo
import app.network3.logSevereThrowable
import app.network3.epochSecondsToOffsetDateTime
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import java.util.logging.Logger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class CRMCommunicationRepositoryImpl(
  private val brazeClient: Braze,
  private val defaultDispatcher: CoroutineDispatcher
) : CardRepository {

  /**
   * Copies the fields shared by every card and picks the rest by subtype. A subtype without a
   * field gets null, so an ImageOnlyCard has an image and link text but no title or description.
   * The created value is read as epoch seconds.
   */
  private fun Card.toContentCard(): CommunicationContentCardData {
    val defaultContentCard = this
    return CommunicationContentCardData(
      id = defaultContentCard.id,
      title = when (defaultContentCard) {
        is CaptionedImageCard -> defaultContentCard.title
        is TextAnnouncementCard -> defaultContentCard.title
        is ShortNewsCard -> defaultContentCard.title
        else -> null
      },
      imageUrl = when (defaultContentCard) {
        is ImageOnlyCard -> defaultContentCard.imageUrl
        is CaptionedImageCard -> defaultContentCard.imageUrl
        is ShortNewsCard -> defaultContentCard.imageUrl
        else -> null
      },
      description = when (defaultContentCard) {
        is CaptionedImageCard -> defaultContentCard.description
        is TextAnnouncementCard -> defaultContentCard.description
        is ShortNewsCard -> defaultContentCard.description
        else -> null
      },
      linkUrl = defaultContentCard.url,
      linkText = when (defaultContentCard) {
        is ImageOnlyCard -> defaultContentCard.domain
        is CaptionedImageCard -> defaultContentCard.domain
        is TextAnnouncementCard -> defaultContentCard.domain
        is ShortNewsCard -> defaultContentCard.domain
        else -> null
      },
      viewed = defaultContentCard.viewed,
      creationDateTime = defaultContentCard.created.seconds.epochSecondsToOffsetDateTime(),
      isPinned = defaultContentCard.isPinned,
      extras = defaultContentCard.extras
    )
  }

  /**
   * Always wraps the list as a success; an empty list gives a CardsSuccess with no cards.
   */
  private fun List<Card>.toCardModels(): CardsResult {
    return CardsSuccess(cards = map { it.toContentCard() })
  }

  /**
   * Fetch all the content cards
   *
   * It **emits** the new list of the content cards whenever the Braze SDK performs a sync with the
   * remote APIs.
   */
  override fun watchCards(): Flow<CardsResult> {
    return callbackFlow {
      // Each event sends the whole current card list, not a delta. If the channel can't accept the
      // value, trySend fails instead of suspending.
      val contentCardSubscriber = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
        trySend(event.allCards.toCardModels())
      }
      brazeClient.subscribeToContentCardsUpdates(contentCardSubscriber)
      // Keeps the flow open until the collector cancels, then removes the subscriber so it does
      // not outlive the collection.
      awaitClose {
        brazeClient.removeSingleSubscription(
          contentCardSubscriber,
          ContentCardsUpdatedEvent::class.java
        )
      }
    }.onStart {
      logger.logInfo("💬 Fetching content cards from Braze")
      // With a stale cache only a refresh is requested, and the cards arrive later through the
      // subscriber.
      if (brazeClient.areCachedContentCardsStale()) {
        brazeClient.requestContentCardsRefresh()
      } else {
        brazeClient.getCachedContentCards()?.let { contentCards ->
          emit(contentCards.toCardModels())
        } ?: run {
          // A missing cache also falls back to a refresh, with no emission on start.
          brazeClient.requestContentCardsRefresh()
        }
      }
    }.catch { failure ->
      logger.logSevereThrowable(failure, "Error while fetching content cards")
      // Catches upstream failures, including ones thrown in onStart, logs them and emits one
      // CardsError, after which the flow completes.
      emit(CardsError)
    }.flowOn(defaultDispatcher)
  }

  /**
   * Acts only on a cached card with this id that is not yet viewed. An unknown id or a missing
   * cache does nothing.
   */
  override fun markCardAsViewed(cardId: String) {
    brazeClient.getCachedContentCards()?.let { cachedCards ->
      cachedCards.find { contentCard -> contentCard.id == cardId }?.let { selectedCard ->
        if (!selectedCard.viewed && selectedCard.logImpression()) {
          // Requests a refresh only when logImpression reports success, so subscribers receive a
          // fresh update event.
          brazeClient.requestContentCardsRefresh()
        }
      }
    }
  }

  companion object {

    private val logger = Logger.getLogger(CRMCommunicationRepositoryImpl::class.java.simpleName)
  }
}
