/*
 * Declares a source that exposes items as an untyped observable Flow.
 */
package app.items2

import kotlinx.coroutines.flow.Flow

interface ItemSource {

    fun observeItems(): Flow<Any>
}
