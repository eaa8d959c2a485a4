/*
 * Pairs a text label with an optional list of logo URLs.
 */
package com.syleto.squirrel.common.net.api

data class SuccessHint(
    val label: String,
    val logoUrls: List<String>?
)
