/*
 * Declares a singleton implementing CalneVanItemUiModel that adds no members or state.
 */
package app.threeds.challenge

import app.items2.CalneVanItemUiModel

object NoOpChallengeHandler : CalneVanItemUiModel
