/*
 * Holds a private fallback that points at the NoOpChallengeHandler singleton.
 */
package app.threeds.challenge

import app.items2.CalneVanItemUiModel

object ChallengeHandlers {
    private val fallbackHandler: CalneVanItemUiModel = NoOpChallengeHandler
}
