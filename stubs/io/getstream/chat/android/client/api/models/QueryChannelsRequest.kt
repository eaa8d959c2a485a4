/* Stand-in for the chat SDK's io.getstream.chat.android.client.api.models.QueryChannelsRequest (and querysort's QuerySortByField). */
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.models.FilterObject

data class QueryChannelsRequest(
    val filter: FilterObject,
    val offset: Int = 0,
    val limit: Int,
    val querySort: QuerySortByField = QuerySortByField(),
    val messageLimit: Int = 0,
    val memberLimit: Int = 1,
)

/** Sort fields, each name with its direction (1 ascending, -1 descending). */
data class QuerySortByField(val fields: List<Pair<String, Int>> = emptyList()) {
    fun asc(fieldName: String) = QuerySortByField(fields + (fieldName to 1))
    fun desc(fieldName: String) = QuerySortByField(fields + (fieldName to -1))

    companion object {
        fun ascByName(fieldName: String) = QuerySortByField().asc(fieldName)
        fun descByName(fieldName: String) = QuerySortByField().desc(fieldName)
    }
}
