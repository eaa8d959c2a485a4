/*
 * Pairs a text resource shown as a link with the URL it points to.
 */
package ui.location.permission

import text.TextResource

internal data class HyperlinkedTextUiModel(
  val linkTextRes: TextResource,
  val url: String
)
