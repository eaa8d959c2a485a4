/*
 * Holds the title, a linked description, a TextResource code label and value, and sharing text.
 */
package app.referral.ui

import text.TextResource

data class ReferrerUiState(
    val title: String,
    val description: ReferrerDescriptionUiState,
    val codeLabel: TextResource,
    val codeValue: String,
    val sharingTitle: String,
    val sharingMessage: String
)
