/*
 * Plain data holder for a company suggestion with an id, title and optional description.
 */
package com.syleto.squirrel.common.model

data class CompanySuggestion(
    val id: String,
    val title: String,
    val description: String?
)
