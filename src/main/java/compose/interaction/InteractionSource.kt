/*
 * Read-only stream of interactions; because it is sealed, only types in this package and module
 * can implement it.
 */
package compose.interaction

import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.flow.Flow

sealed interface InteractionSource {
    val interactions: Flow<Interaction>
}
