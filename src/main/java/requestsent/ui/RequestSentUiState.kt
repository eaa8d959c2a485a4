/*
 * Immutable snapshot of the request-sent display, where description and sponsorship may be null.
 */
package requestsent.ui

import text.TextResource

data class RequestSentUiState(
    val imageResId: Int,
    val title: String,
    val description: String?,
    val sponsorship: SponsorshipUiModel?,
    val ctaTitleRes: TextResource
)
