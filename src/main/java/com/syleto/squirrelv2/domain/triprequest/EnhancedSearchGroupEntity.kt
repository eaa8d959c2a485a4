/*
 * Holds a titled group of search requests, empty unless given.
 */
package com.syleto.squirrelv2.domain.triprequest

data class EnhancedSearchGroupEntity(
        val title: String,
        val requests: List<EnhancedSearchRequestEntity> = emptyList()
)
