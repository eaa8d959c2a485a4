package app.chat3

import app.chat2.CommunicationContentCardData
import kotlinx.coroutines.flow.Flow

/**
 * main interface for repository holding chat cards
 */
interface CardRepository {
    /**
     * watch for changes in chat cards
     */
    fun watchCards(): Flow<CardsResult>

    /**
     * mark card as viewed
     */
    fun markCardAsViewed(cardId: String)

    /**
     * possible outcomes of card retrieval and update
     */
    sealed interface CardsResult {
        data class CardsSuccess(
            val cards: List<CommunicationContentCardData>
        ): CardsResult {
            override fun toString() = "Success(cards=$cards)"
        }

        // prints only Error, the same text as the error objects of the other repositories, so a
        // log line alone cannot tell them apart.
        data object CardsError: CardsResult {
            override fun toString() = "Error"
        }
    }
}
