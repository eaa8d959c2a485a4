/*
 * Exposes a stream of string values that observers can collect.
 */
package app.trip

import kotlinx.coroutines.flow.Flow

interface StringFlowProvider {
    fun observeStrings() : Flow<String>
}
