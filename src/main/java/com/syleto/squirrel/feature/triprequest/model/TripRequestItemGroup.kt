/*
 * Pairs a title with its snippet items; both default to empty, so a group can be built with no
 * arguments.
 */
package com.syleto.squirrel.feature.triprequest.model

import app.belmeria.SnippetItem

data class TripRequestItemGroup(
    val title: String = "",
    val tripRequestItems: List<SnippetItem> = emptyList()
)
