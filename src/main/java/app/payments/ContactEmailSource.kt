/*
 * Publishes contact email state as a flow that reports progress, an error, or a successful email
 * string.
 */
package app.payments

import kotlinx.coroutines.flow.Flow

interface ContactEmailSource {
    val contactEmailState: Flow<ContactEmailState>

    sealed interface ContactEmailState {
        data object Error: ContactEmailState
        data object Progress: ContactEmailState
        data class Success(val contactEmail: String): ContactEmailState
    }
}
